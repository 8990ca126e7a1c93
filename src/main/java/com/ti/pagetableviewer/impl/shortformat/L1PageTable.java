/*
 * Describes the first level of the short translation format to LevelPageTable. tableIndexOperation
 * picks one of 4096 entries from a virtual address, each entry covers 1 MB, and createEntry wraps
 * each raw value in an L1PageTableEntry carrying N and this table.
 */
package com.ti.pagetableviewer.impl.shortformat;

import com.ti.debug.engine.IDspValue;
import com.ti.pagetableviewer.impl.common.BitOperator;
import com.ti.pagetableviewer.impl.common.LevelPageTable;
import com.ti.pagetableviewer.impl.common.LevelPageTableEntry;
import com.ti.pagetableviewer.impl.target.Target;

public class L1PageTable extends LevelPageTable {
	
    int N = 0;
    int beginIndex = 0;
    
	/**
	 * Field initializers run before the constructor assigns N, so this operation is built while N
	 * is still 0.
	 */
	BitOperator.IndexOperation tableIndexOperation = new BitOperator.IndexOperation(20,12-N);	
	

	protected L1PageTable(Target target, IDspValue baseAddress,
			IDspValue virtualBaseAddress,int N,int beginIndex) {
		super(target, baseAddress, virtualBaseAddress, null, ShortFormatFactory.ENTRY_SIZE);
		this.N = N;
		this.beginIndex = beginIndex;
	}

	@Override
	protected LevelPageTableEntry createEntry(long entryValue, int index) {
		return new L1PageTableEntry(entryValue, target, index, N, this);
	}

	@Override
	protected BitOperator.IBitOperation getIndexOperation() {		
		return tableIndexOperation;
	}

	@Override
	public int getTableSize() {
		return 0x1000;  // 4096 entries, one per 1 MB of virtual address space
	}

	@Override
	public int getTableBeginIndex() {
		return beginIndex;
	}

	@Override
	public long getMinimumEntryRegionSize() {
		return 0x100000;
	}

}
