package com.ti.pagetableviewer.impl.longformat;

import com.ti.debug.engine.IDspValue;
import com.ti.pagetableviewer.impl.common.BitOperator;
import com.ti.pagetableviewer.impl.common.IPageTableEntry;
import com.ti.pagetableviewer.impl.common.LevelPageTable;
import com.ti.pagetableviewer.impl.common.LevelPageTableEntry;
import com.ti.pagetableviewer.impl.target.Target;

/**
 * A second-level table indexed by virtual address bits from 21 upwards, each entry covering 2MB.
 */
public class L2PageTable extends LevelPageTable
{
	int n;
	int numOfIndexBits;

	/*
	 * True when this table is reached directly from a translation
	 * table base register (a single-entry first level with n=12),
	 * false when it is reached from an L1 entry.
	 */
	boolean isRootTable;
	
	BitOperator.IndexOperation tableIndexOperation;

	public L2PageTable(Target target, IDspValue baseAddress, IDspValue virtualBaseAddress, IPageTableEntry parent, int n, boolean isRootTable) {
		super(target, baseAddress, virtualBaseAddress, parent, LongFormatFactory.ENTRY_SIZE);
		this.n = n;
		numOfIndexBits = (n-3);
		// With n=12 this gives 9 index bits (21..29), so 512 entries.
		tableIndexOperation = new BitOperator.IndexOperation(21, numOfIndexBits);
		this.isRootTable = isRootTable;
	}

	protected LevelPageTableEntry createEntry(long entryValue, int index)
	{
		return new L2PageTableEntry(target, entryValue, index, this, isRootTable);
	}

	protected BitOperator.IBitOperation getIndexOperation() {
		return tableIndexOperation;
	}

	public int getTableSize() {
		return 1<<numOfIndexBits;
	}
	
	public long getMinimumEntryRegionSize() {
		return (long)1<<21;
	}
}
