/*
 * Decodes an L1 or L2 long-format table entry. The constructor classifies the raw value once into
 * an L1L2EntryDescriptor, and every later query branches on that descriptor: validity,
 * termination, attributes, the two bit operations and the region size. Subclasses supply only the
 * level's N through getDescriptorNValue, which is 30 for L1 and 21 for L2; N sets both the block
 * size and the bit where a block's base address begins. The bit operations are built on first use
 * and then cached, so they rely on the descriptor never changing after construction.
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

abstract public class L1L2PageTableEntry extends LevelPageTableEntry {
	
	L1L2EntryDescriptor descriptor;
	
	enum L1L2EntryDescriptor {
		INVALID, BLOCK, PAGETABLE;
		
		/**
		 * Classifies by the value that IndexOperation(0, 2) extracts: 1 gives BLOCK, 3 gives
		 * PAGETABLE, and 0 or 2 give INVALID.
		 */
		static L1L2EntryDescriptor getDescriptor(long entry)
		{
			BitOperator.IBitOperation op = new BitOperator.IndexOperation(0, 2);
			int type_i = (int) BitOperator.apply(entry, op);
			switch (type_i) {
			case 1:
				return BLOCK;
			case 3:
				return PAGETABLE;
			default:
				return INVALID;
			}
		}
		
		BitOperator.IBitOperation createBaseAddressOp(int n) throws IPageTableEntry.InvalidEntryException	
		{
			switch(this) {
			case PAGETABLE:
				// A table pointer ignores n, so the next table's address always comes from the
				// operation at bit 12 with 28 bits.
				return new BitOperator.AddressOperation(12,28);
			// For a block, start plus width always totals 40: n=30 gives (30, 10) for an L1 block,
			// and n=21 gives (21, 19) for an L2 block.
			case BLOCK:
				// Base address bits start at bit n.
				return new BitOperator.AddressOperation(n,40-n);
			default:
				throw new IPageTableEntry.InvalidEntryException();
			}
		}
		
		BitOperator.IBitOperation createIndexOp(int n) throws IPageTableEntry.NonTerminatingEntryException, IPageTableEntry.InvalidEntryException
		{
			switch(this) {
			case PAGETABLE:
				throw new IPageTableEntry.NonTerminatingEntryException();
			case BLOCK:
				// A block's index spans n bits from bit 0, matching the 1 << n reported by
				// getPhysicalRegionSize; a table pointer has no region of its own, so it throws
				// instead.
				return new BitOperator.IndexOperation(0, n);
			default:
				throw new IPageTableEntry.InvalidEntryException();
			}
		}
		
		/**
		 * Builds a new list on each call: a block gets the lower then the upper attributes, a
		 * table pointer gets the table attributes, and an invalid entry gets an empty list.
		 */
		public List<PageTableEntryAttribute> createAttributes() {
			List<PageTableEntryAttribute> attributes = new ArrayList<PageTableEntryAttribute>();
			switch(this) {
			case PAGETABLE:
				attributes.addAll(LongFormatFactory.getPageTableAttributes());
				break;
			case BLOCK:
				attributes.addAll(LongFormatFactory.getLowerBlockPageAttributes());
	            attributes.addAll( LongFormatFactory.getUpperBlockPageAttributes());
				break;
			default:
				// No attributes
				break;
			}
			return attributes;
		}
		
		public String toString() {
			switch (this) {
			case PAGETABLE: return "Page Table"; 
			case BLOCK: return "Block"; 
			default: return "Invalid";
			}
		}
		
		/**
		 * INVALID counts as terminating, so the subclasses' nextLevelPageTable returns null for it
		 * rather than building a next-level table.
		 */
		public boolean isTerminating() {
			switch (this) {
			case PAGETABLE: return false; 
			default: return true;
			}
		}
	}

	protected L1L2PageTableEntry(Target target, long entry, int index, LevelPageTable parent) {
		super(entry, target, index, parent);
        descriptor = L1L2EntryDescriptor.getDescriptor(entry);
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.ti.pagetableviewer.impl.common.IPageTableEntry#isTerminating()
	 */
	public boolean isTerminating() throws IPageTableViewer.PageTableViewerException {
		return descriptor.isTerminating();
	}
	
	protected abstract int getDescriptorNValue();
	
	@Override
	protected List<PageTableEntryAttribute> getAttributesToRead() {
        return descriptor.createAttributes();
	}
	
	private BitOperator.IBitOperation phyRegionIndexOp = null;
	
	@Override
	protected BitOperator.IBitOperation getPhysicalRegionIndexOp() throws IPageTableEntry.NonTerminatingEntryException,
			IPageTableEntry.InvalidEntryException {
		// If createIndexOp throws, the field stays null and the next call throws again.
		if (phyRegionIndexOp == null) phyRegionIndexOp = descriptor.createIndexOp(getDescriptorNValue());
		return phyRegionIndexOp;
	}

	private BitOperator.IBitOperation baseAddressOp = null;
	@Override
	protected BitOperator.IBitOperation getBaseAddressOp() throws IPageTableEntry.InvalidEntryException {
		if (baseAddressOp == null) baseAddressOp = descriptor.createBaseAddressOp(getDescriptorNValue());
		return baseAddressOp;
	}

	@Override
	protected long getPhysicalRegionSize() {
		if (descriptor != L1L2EntryDescriptor.INVALID) {
			// Example: L1 gives 1 << 30 = 1073741824 and L2 gives 1 << 21 = 2097152; an invalid
			// entry reports 0.
			return 1 << (getDescriptorNValue());
		}
		return 0;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.ti.pagetableviewer.impl.common.IPageTableEntry#isValid()
	 */
	@Override
	public boolean isValid()
	{
		return descriptor != L1L2EntryDescriptor.INVALID;
	}
}
