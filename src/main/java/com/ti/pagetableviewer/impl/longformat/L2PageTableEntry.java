/*
 * Specializes the shared L1/L2 decoding for level 2, where a block covers 1 << 21 and a table
 * pointer leads to an L3 table at the entry's base address, with the entry's virtual base passed
 * down unchanged.
 */
package com.ti.pagetableviewer.impl.longformat;

import com.ti.pagetableviewer.IPageTableViewer;
import com.ti.pagetableviewer.impl.common.LevelPageTable;
import com.ti.pagetableviewer.impl.target.Target;

public class L2PageTableEntry extends L1L2PageTableEntry {

	boolean isRootTable = false;
	
	protected L2PageTableEntry(Target target, long entry, int index, LevelPageTable parent, boolean isRootTable) {
		super(target, entry, index, parent);
		this.isRootTable = isRootTable;
	}

	@Override
	protected int getDescriptorNValue() {
		return 21;
	}

	public LevelPageTable nextLevelPageTable() throws IPageTableViewer.PageTableViewerException {
		if (isTerminating()) return null;
		return new L3PageTable(target, target.createAddress(getBaseAddress()), getBaseVirtualAddress(), this);
	}

	@Override
	protected String getEntryTypeString() {
		// Yields, for example, "L2 Block" or "L2 Page Table".
		return "L2 " + descriptor.toString();
	}

	@Override
	public long getRegionSize() {
		return 1L << 21;
	}
}
