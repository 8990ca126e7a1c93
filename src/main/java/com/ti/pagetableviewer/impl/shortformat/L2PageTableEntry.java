/*
 * Interprets one second-level short-format entry. The constructor decodes the low two bits into an
 * L2EntryDescriptor, which supplies the label, validity, region size, attribute layout and the bit
 * operations for page base address and offset. Every entry here ends the walk, so
 * nextLevelPageTable always returns null.
 */
package com.ti.pagetableviewer.impl.shortformat;

import com.ti.pagetableviewer.impl.common.BitOperator;
import com.ti.pagetableviewer.impl.common.IPageTableEntry;
import com.ti.pagetableviewer.impl.common.LevelPageTable;
import com.ti.pagetableviewer.impl.common.LevelPageTableEntry;
import com.ti.pagetableviewer.impl.common.PageTableEntryAttribute;
import com.ti.pagetableviewer.impl.target.Target;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class L2PageTableEntry extends LevelPageTableEntry {

	private enum L2EntryDescriptor {
		
		INVALID,
		
		LARGEPAGE,
				
		SMALLPAGE;
		
		/**
		 * The base and index operations split the address at the same bit as the region size: bit
		 * 16 for 64 KB large pages, bit 12 for 4 KB small pages.
		 */
		BitOperator.IBitOperation createBaseAddressOp() throws IPageTableEntry.InvalidEntryException
		{
			switch ( this ){
				case LARGEPAGE: return new BitOperator.AddressOperation(16, 16);
				case SMALLPAGE: return new BitOperator.AddressOperation(12, 20);
				default :
					throw new IPageTableEntry.InvalidEntryException();
			}
		}
		
		BitOperator.IBitOperation createIndexOp() throws IPageTableEntry.InvalidEntryException
		{
			switch ( this ){
				case LARGEPAGE: return new BitOperator.IndexOperation(0, 16);
				case SMALLPAGE: return new BitOperator.IndexOperation(0, 12);
				default :
					throw new IPageTableEntry.InvalidEntryException();
			}
		}

		public List<PageTableEntryAttribute> createAttributes() {
			List<PageTableEntryAttribute> attributes = new ArrayList<PageTableEntryAttribute>();
			attributes.addAll(Arrays.asList(new PageTableEntryAttribute[] { new PageTableEntryAttribute("AP", 4, 2),
					new PageTableEntryAttribute("AP[2]", 9, 1), new PageTableEntryAttribute("S", 10, 1),
					new PageTableEntryAttribute("nG", 11, 1), new PageTableEntryAttribute("B", 2, 1),
					new PageTableEntryAttribute("C", 3, 1) }));
			// The six common attributes come first. Large and small pages keep TEX and XN at
			// different bit positions, and a fault entry clears the list so it shows none.
			switch ( this ){
				case LARGEPAGE:
					attributes.addAll(Arrays.asList(new PageTableEntryAttribute[] { new PageTableEntryAttribute("XN", 15, 1),
							new PageTableEntryAttribute("TEX", 12, 3) }));
					break;
				case SMALLPAGE:
					attributes.addAll(Arrays.asList(new PageTableEntryAttribute[] { new PageTableEntryAttribute("TEX", 6, 3),
							new PageTableEntryAttribute("XN", 0, 1) }));
					break;
				default :
					attributes.clear();
					break;
			}
			return attributes;
		}

		public String toString() {
			switch ( this ){
				case LARGEPAGE: return "L2 Large Page"; 
				case SMALLPAGE : return "L2 Small Page";
				case INVALID:
				default :
					return "Fault";
				
			} 
		}
		
		public long getPhysicalRegionSize() {
			switch ( this ){
				case LARGEPAGE: return 0x10000;
				case SMALLPAGE: return 0x1000;
				default :
					return 0;
			}
		}

		static L2EntryDescriptor getDescriptor(long entry)
		{			
			// Bit 0 of a small-page entry holds XN, which is why type bits 2 and 3 both decode as
			// SMALLPAGE: 0x00001002 and 0x00001003 are both small pages, while 0x00001001 is a
			// large page.
			BitOperator.IBitOperation op = new BitOperator.IndexOperation(0,2);
			int typeBits = (int) BitOperator.apply(entry, op);
			
			switch ( typeBits ) {
			case 0: return INVALID;
			case 1: return LARGEPAGE;
			case 2:
			case 3:  
				return SMALLPAGE;
			default:
				return INVALID;
			}							
		}
	};	
	
	/**
	 * Set once by the constructor from the raw entry.
	 */
	L2EntryDescriptor descriptor; 
	
	
	
	protected L2PageTableEntry(long entry, Target target, int index,
			LevelPageTable parent) {
		super(entry, target, index, parent);
		descriptor = L2EntryDescriptor.getDescriptor(entry);
	}
			
	/**
	 * The second level is the last one, so even a fault entry reports terminating.
	 */
	@Override
	public boolean isTerminating() {
		return true;
	}
	
	@Override
	public LevelPageTable nextLevelPageTable() {
		return null;
	}

	@Override
	protected List<PageTableEntryAttribute> getAttributesToRead() {
		return descriptor.createAttributes();
	}

	/**
	 * A new operation is built on each call; for a fault entry both this and getBaseAddressOp
	 * throw InvalidEntryException.
	 */
	@Override
	protected BitOperator.IBitOperation getPhysicalRegionIndexOp() throws IPageTableEntry.NonTerminatingEntryException, IPageTableEntry.InvalidEntryException {
		return descriptor.createIndexOp();
	}

	@Override
	protected BitOperator.IBitOperation getBaseAddressOp()
			throws IPageTableEntry.NonTerminatingEntryException, IPageTableEntry.InvalidEntryException {
		return descriptor.createBaseAddressOp();
	}

	@Override
	protected String getEntryTypeString() {
		return descriptor.toString();
	}

	@Override
	protected long getPhysicalRegionSize() {
		return descriptor.getPhysicalRegionSize();
	}

	@Override
	public long getRegionSize() {
		return getPhysicalRegionSize();
	}

	@Override
	public boolean isValid() {
		// Only type bits 0 decode as invalid.
		return descriptor != L2EntryDescriptor.INVALID;
	}
	
}
