/*
 * Specializes the shared L1/L2 decoding for level 1, where a block covers 1 << 30 and a table
 * pointer leads to an L2 table.
 */
package com.ti.pagetableviewer.impl.longformat;

import com.ti.pagetableviewer.IPageTableViewer;
import com.ti.pagetableviewer.impl.common.LevelPageTable;
import com.ti.pagetableviewer.impl.target.Target;

public class L1PageTableEntry extends L1L2PageTableEntry {

	protected L1PageTableEntry(Target target, long entry, int index, LevelPageTable parent) {
		super(target, entry, index, parent);
	}

	@Override
	protected int getDescriptorNValue() {
		return 30;
	}

	public LevelPageTable nextLevelPageTable() throws IPageTableViewer.PageTableViewerException {
		if (isTerminating()) return null;
		// The child L2 table gets n=12, so it has 12 - 3 = 9 index bits and 512 entries, and it is
		// marked as not being a root table.
		return new L2PageTable(
				target, 
				target.createAddress(getBaseAddress()), 
				getBaseVirtualAddress(),
				this,
				12,
				false
				);
	}

	@Override
	protected String getEntryTypeString() {
		return "L1 " + descriptor.toString();
	}

	@Override
	public long getRegionSize() {
		return 1L << 30;
	}
}
