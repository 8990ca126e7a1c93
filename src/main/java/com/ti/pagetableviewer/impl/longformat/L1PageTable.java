/*
 * Models a first-level long-format table whose index comes from virtual address bits starting at
 * bit 30 and whose entries are L1PageTableEntry objects; its width follows from the n that
 * TTBREntry passes in.
 */
package com.ti.pagetableviewer.impl.longformat;

import com.ti.debug.engine.IDspValue;
import com.ti.pagetableviewer.impl.common.BitOperator;
import com.ti.pagetableviewer.impl.common.IPageTableEntry;
import com.ti.pagetableviewer.impl.common.LevelPageTable;
import com.ti.pagetableviewer.impl.common.LevelPageTableEntry;
import com.ti.pagetableviewer.impl.target.Target;

public class L1PageTable extends LevelPageTable
{
	int n;
	BitOperator.IndexOperation tableIndexOperation;

	int numOfIndexBits = 0;
	
	public L1PageTable(Target target, IDspValue baseAddress, IDspValue virtualBaseAddress, IPageTableEntry entry, int n) {
		super(target, baseAddress, virtualBaseAddress, entry, LongFormatFactory.ENTRY_SIZE);
		this.n = n;
		// Example: n=5 gives 2 index bits, so getTableSize is 4 entries, each covering at least 1
		// << 30.
		numOfIndexBits = (n-3);
		tableIndexOperation = new BitOperator.IndexOperation(30, numOfIndexBits);
	}

	protected LevelPageTableEntry createEntry(long entryValue, int index)
	{
		return new L1PageTableEntry(target, entryValue, index, this);
	}

	protected BitOperator.IBitOperation getIndexOperation() {
		return tableIndexOperation;
	}

	public int getTableSize() {
		return 1<<numOfIndexBits;
	}
	
	public long getMinimumEntryRegionSize() {
		return (long)1<<30;
	}

}
