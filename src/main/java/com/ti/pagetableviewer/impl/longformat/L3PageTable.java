/*
 * Models the last-level long-format table: a fixed 512 entries, indexed from virtual address bits
 * starting at bit 12, each created as an L3PageTableEntry.
 */
package com.ti.pagetableviewer.impl.longformat;

import com.ti.debug.engine.IDspValue;
import com.ti.pagetableviewer.impl.common.BitOperator;
import com.ti.pagetableviewer.impl.common.LevelPageTable;
import com.ti.pagetableviewer.impl.common.LevelPageTableEntry;
import com.ti.pagetableviewer.impl.target.Target;

public class L3PageTable extends LevelPageTable
{
	BitOperator.IndexOperation tableIndexOperation;

	public L3PageTable(Target target, IDspValue baseAddress, IDspValue virtualBaseAddress, LevelPageTableEntry entry) {
		super(target, baseAddress, virtualBaseAddress, entry, LongFormatFactory.ENTRY_SIZE);
		// Nine index bits give the 512 entries of getTableSize, and 512 entries of 0x1000 each
		// cover 0x200000, the same 1 << 21 span as one L2 entry.
		tableIndexOperation = new BitOperator.IndexOperation(12, 9);
	}

	protected LevelPageTableEntry createEntry(long entryValue, int index)
	{
		return new L3PageTableEntry(entryValue, target, index, this);
	}
	
	protected BitOperator.IBitOperation getIndexOperation() {
		return tableIndexOperation;
	}

	public int getTableSize() {
		return 512;
	}
	
	public long getMinimumEntryRegionSize() {
		return 0x1000L;
	}
}
