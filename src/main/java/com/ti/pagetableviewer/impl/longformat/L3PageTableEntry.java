/*
 * Decodes a last-level long-format entry, which always ends the walk. The constructor sets
 * isInvalid once from the descriptor type, and the validity check, the attribute list, the
 * physical region size and both bit operations all depend on that flag. The operations are built
 * on first use and cached, but only after assertValid passes, so an invalid entry throws
 * InvalidEntryException on every call instead of yielding an operation.
 */
package com.ti.pagetableviewer.impl.longformat;

import com.ti.pagetableviewer.IPageTableViewer;
import com.ti.pagetableviewer.impl.common.BitOperator;
import com.ti.pagetableviewer.impl.common.IPageTableEntry;
import com.ti.pagetableviewer.impl.common.LevelPageTable;
import com.ti.pagetableviewer.impl.common.LevelPageTableEntry;
import com.ti.pagetableviewer.impl.common.PageTableEntryAttribute;
import com.ti.pagetableviewer.impl.target.Target;

import java.util.ArrayList;
import java.util.List;

public class L3PageTableEntry extends LevelPageTableEntry {

	boolean isInvalid = false;
	protected L3PageTableEntry(long entry, Target target, int index, LevelPageTable parent) {
		super(entry, target, index, parent);

		BitOperator.IBitOperation op = new BitOperator.IndexOperation(0, 2);
		int type_i = (int) BitOperator.apply(entry, op);
		// Unlike the L1/L2 decoding, types 1 and 3 both count as valid here; only 0 and 2 are
		// invalid.
		isInvalid = (type_i == 0) || (type_i == 2);
	}

	private void assertValid() throws IPageTableEntry.InvalidEntryException
	{
		if (isInvalid) throw new IPageTableEntry.InvalidEntryException();
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.ti.pagetableviewer.impl.common.IPageTableEntry#isTerminating()
	 */
	public boolean isTerminating() throws IPageTableViewer.PageTableViewerException {
		return true;
	}

	public LevelPageTable nextLevelPageTable() throws IPageTableViewer.PageTableViewerException {
		return null;
	}

	@Override
	protected List<PageTableEntryAttribute> getAttributesToRead() {
		List<PageTableEntryAttribute> attributes = new ArrayList<PageTableEntryAttribute>();
		// An invalid entry gets an empty list; a valid one gets the same lower then upper
		// attributes as a block.
		if (!isInvalid) {
			attributes.addAll(LongFormatFactory.getLowerBlockPageAttributes());
			attributes.addAll(LongFormatFactory.getUpperBlockPageAttributes());
		} 
		return attributes;
	}

	private BitOperator.IBitOperation phyRegionIndexOp = null;
	@Override
	protected BitOperator.IBitOperation getPhysicalRegionIndexOp()
			throws IPageTableEntry.NonTerminatingEntryException, IPageTableEntry.InvalidEntryException {
		assertValid();
		// A 12-bit index from bit 0 spans the 4096 reported by getPhysicalRegionSize.
		if (phyRegionIndexOp == null) phyRegionIndexOp = new BitOperator.IndexOperation(0, 12);
		return phyRegionIndexOp;
	}

	private BitOperator.IBitOperation baseAddressOp = null;
	@Override
	protected BitOperator.IBitOperation getBaseAddressOp() throws IPageTableEntry.InvalidEntryException {
		assertValid();
		if (baseAddressOp == null) baseAddressOp = new BitOperator.AddressOperation(12, 28);
		return baseAddressOp;
	}

	@Override
	protected String getEntryTypeString() {
		return "L3 Page";
	}

	@Override
	public long getRegionSize() {
		// Returns 4096 even for an invalid entry, whereas getPhysicalRegionSize reports 0 for it.
		return 1L<<12;
	}

	@Override
	protected long getPhysicalRegionSize() {
		if (isInvalid) {
			return 0;
		}
		return 1L<<12;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.ti.pagetableviewer.impl.common.IPageTableEntry#isValid()
	 */
	@Override
	public boolean isValid()
	{
		return !isInvalid;
	}
}
