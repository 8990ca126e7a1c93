/*
 * Describes the second level of the short translation format to LevelPageTable. It has 256
 * entries, each covering 4 KB, wrapped as L2PageTableEntry objects and placed under the parent
 * entry passed to the constructor.
 */
package com.ti.pagetableviewer.impl.shortformat;

import com.ti.debug.engine.IDspValue;
import com.ti.pagetableviewer.impl.common.BitOperator;
import com.ti.pagetableviewer.impl.common.LevelPageTable;
import com.ti.pagetableviewer.impl.common.LevelPageTableEntry;
import com.ti.pagetableviewer.impl.target.Target;

public class L2PageTable extends LevelPageTable {
	
	/**
	 * Eight address bits from bit 12 pick the entry: for address 0x00123456 they are 0x23, so
	 * entry 35.
	 */
	BitOperator.IndexOperation tableIndexOperation = new BitOperator.IndexOperation(12,8);
	
	
	protected L2PageTable(Target target, IDspValue baseAddress, IDspValue virtualBaseAddress,LevelPageTableEntry parent) {
		super(target, baseAddress, virtualBaseAddress, parent,ShortFormatFactory.ENTRY_SIZE);
		
	}

	@Override
	protected LevelPageTableEntry createEntry(long entryValue, int index) {
		return new L2PageTableEntry(entryValue, target, index, this);
	}

	@Override
	protected BitOperator.IBitOperation getIndexOperation() {		
		return tableIndexOperation;
	}

	@Override
	public int getTableSize() {
		return 0x100; // Table size is 1 KB; entry size is 4 bytes, so number of entries is 256
	}

	@Override
	public long getMinimumEntryRegionSize() {
		return 0x1000;
	}
}
