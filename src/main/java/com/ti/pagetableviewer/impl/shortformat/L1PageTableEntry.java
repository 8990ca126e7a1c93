/*
 * Interprets one first-level short-format entry. The constructor decodes the raw value into an
 * L1EntryDescriptor, and every type-specific answer (label, validity, region size, attribute
 * layout, address and index bit operations) is delegated to that descriptor. A page-table entry is
 * the only non-terminating kind: nextLevelPageTable turns its base address into an L2PageTable,
 * while sections and supersections map memory directly.
 */
package com.ti.pagetableviewer.impl.shortformat;

import com.ti.debug.engine.IDspValue;
import com.ti.pagetableviewer.IPageTableViewer;
import com.ti.pagetableviewer.impl.common.BitOperator;
import com.ti.pagetableviewer.impl.common.IPageTableEntry;
import com.ti.pagetableviewer.impl.common.LevelPageTable;
import com.ti.pagetableviewer.impl.common.LevelPageTableEntry;
import com.ti.pagetableviewer.impl.common.PageTableEntryAttribute;
import com.ti.pagetableviewer.impl.target.Target;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class L1PageTableEntry extends LevelPageTableEntry {
	
			
	private enum L1EntryDescriptor {
		
		INVALID,
		PAGETABLE,
		SECTION,
		SUPERSECTION,
		RESERVED;
				

		/**
		 * Only kinds that carry an address have a base operation; INVALID and RESERVED throw
		 * InvalidEntryException.
		 */
		BitOperator.IBitOperation createBaseAddressOp() throws IPageTableEntry.InvalidEntryException
		{
			switch ( this ){
				case PAGETABLE: return new BitOperator.AddressOperation(10, 22);
				case SUPERSECTION: return new BitOperator.AddressOperation(24, 8);
				case SECTION: return new BitOperator.AddressOperation(20, 12);
				default:
					throw new IPageTableEntry.InvalidEntryException();
			}
		}
		
		/**
		 * PAGETABLE throws here too, as do INVALID and RESERVED, so only sections and
		 * supersections yield an index operation.
		 */
		BitOperator.IBitOperation createIndexOp() throws IPageTableEntry.InvalidEntryException
		{
			switch ( this ){
				case SUPERSECTION: return new BitOperator.IndexOperation(0, 24);
				case SECTION: return new BitOperator.IndexOperation(0, 20);
				default:
					throw new IPageTableEntry.InvalidEntryException();
			}
		}

		public List<PageTableEntryAttribute> createAttributes() {
			List<PageTableEntryAttribute> attributes = new ArrayList<PageTableEntryAttribute>();
			// Invalid and reserved kinds show no attributes, and a page-table descriptor shows
			// only its domain.
			if ((this == L1PageTableEntry.L1EntryDescriptor.INVALID) || (this == L1PageTableEntry.L1EntryDescriptor.RESERVED))
				return attributes;

			if (this == L1PageTableEntry.L1EntryDescriptor.PAGETABLE) {
				attributes.add(new PageTableEntryAttribute("Domain", 5, 4));

				return attributes;
			}

			attributes.addAll(Arrays.asList(new PageTableEntryAttribute[] { new PageTableEntryAttribute("S", 16, 1), new PageTableEntryAttribute("AP", 10, 2), 
					new PageTableEntryAttribute("nG", 17, 1), new PageTableEntryAttribute("AP[2]", 15, 1), 
					new PageTableEntryAttribute("NS", 19, 1), new PageTableEntryAttribute("TEX", 12, 3), 
							new PageTableEntryAttribute("XN", 4, 1) }));


			// Sections add Domain; supersections instead add the extended physical address fields,
			// reading PA[39:36] from the bit positions a section uses for Domain.
			if (this == L1PageTableEntry.L1EntryDescriptor.SECTION)
				attributes.add(new PageTableEntryAttribute("Domain", 5, 4));
			else if (this == L1PageTableEntry.L1EntryDescriptor.SUPERSECTION) {
				attributes.addAll(Arrays.asList(new PageTableEntryAttribute[] { new PageTableEntryAttribute("S", 16, 1), new PageTableEntryAttribute("PA[39:36]", 5, 4), 
						new PageTableEntryAttribute("PA[35:32]", 20, 4) }));
			}
			return attributes;
		}

		public String toString() {
			switch ( this ){
				case PAGETABLE: return "L1 Page Table"; 
				case SECTION : return "L1 Section";
				case SUPERSECTION : return "L1 Super Section";
				case RESERVED:
				case INVALID:
				default :
					return "Invalid";
				
			} 
		}
		
		/**
		 * Only PAGETABLE leads to another table; every other kind, INVALID included, ends the
		 * walk.
		 */
		public boolean isTerminating() {
			switch ( this ){
				case PAGETABLE: return false;
				default :
					return true;
			}
		}
		
		static L1EntryDescriptor getDescriptor(long entry)
		{			
			// The low two bits give the kind. For example, 0x00040002 has type bits 2 and bit 18
			// set, so it decodes as SUPERSECTION, while 0x00000C02 decodes as SECTION.
			BitOperator.IBitOperation typeOp = new BitOperator.IndexOperation(0,2);
			int typeBits = (int) BitOperator.apply(entry, typeOp);
			
			BitOperator.IBitOperation sectionOp = new BitOperator.IndexOperation(18,1);
			int sectionBit = (int) BitOperator.apply(entry, sectionOp);

			switch ( typeBits ) {
			case 0: return INVALID;
			case 1: return PAGETABLE;
			// Bit 18 is examined only when the type bits are 2 or 3. For other types it can hold
			// other data. Type bits 3 mark a section or supersection with PXN set.
			case 2:
			case 3: return sectionBit == 1 ? SUPERSECTION : SECTION;
			default:
				return INVALID;
			}							
		}

		/**
		 * PAGETABLE reports the 1 MB its second-level table spans, supersections report 16 MB, and
		 * the other kinds report 0.
		 */
		public long getPhysicalRegionSize() {
			switch ( this ){
				case PAGETABLE:
				case SECTION: return 0x100000;
				case SUPERSECTION: return 0x1000000;
				default :
					return 0;
			}
		}


	};
	
	/**
	 * Set once by the constructor from the raw entry.
	 */
	L1EntryDescriptor descriptor;
	
	int N = 0;


	
	protected L1PageTableEntry(long entry, Target target, int index, int N,
			LevelPageTable parent) {
		super(entry, target, index, parent);
		this.N = N;
				
		descriptor = L1EntryDescriptor.getDescriptor(entry);		
		
	}

	@Override
	public boolean isTerminating() {
		return descriptor.isTerminating();
	}
	
	@Override
    public LevelPageTable nextLevelPageTable() throws IPageTableViewer.PageTableViewerException {
    	// Terminating kinds, including INVALID, have no lower table, so callers get null rather
    	// than an exception.
    	if( isTerminating() )
    		return null;
    	
		// The L2 table lives at this entry's base address and starts at the same virtual base
		// address as this entry.
		IDspValue pageTableAddress = target.createAddress( getBaseAddress() );
		
		return new L2PageTable( target, pageTableAddress, getBaseVirtualAddress(), this );
    }

	@Override
	protected List<PageTableEntryAttribute> getAttributesToRead() {
		
		return descriptor.createAttributes();
	}

	private BitOperator.IBitOperation phyRegionIndexOp = null;
	@Override
	protected BitOperator.IBitOperation getPhysicalRegionIndexOp() throws IPageTableEntry.NonTerminatingEntryException, IPageTableEntry.InvalidEntryException {
		
		// Built on first use and cached for this entry; kinds without an index operation throw on
		// every call, since nothing gets cached.
		if( phyRegionIndexOp == null )
			phyRegionIndexOp = descriptor.createIndexOp();
		
		return phyRegionIndexOp;
	}
	
	private BitOperator.IBitOperation baseAddressOp = null;
	@Override
	protected BitOperator.IBitOperation getBaseAddressOp()  throws IPageTableEntry.NonTerminatingEntryException, IPageTableEntry.InvalidEntryException 
	{
		
		// Cached the same way; INVALID and RESERVED throw on each call.
		if( baseAddressOp == null )
			baseAddressOp = descriptor.createBaseAddressOp();
		
		return baseAddressOp;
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

	/**
	 * Only INVALID is rejected, so a page-table descriptor counts as valid even though it maps no
	 * memory itself.
	 */
	@Override
	public boolean isValid() {
		return descriptor != L1EntryDescriptor.INVALID;
	}

}
