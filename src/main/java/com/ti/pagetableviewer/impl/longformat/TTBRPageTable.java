/*
 * Builds the root of the translation view. The constructor reads the TTBCR size fields through the
 * target and splits the 32-bit virtual space between TTBR0 and, unless both fields are zero,
 * TTBR1. It keeps one BaseRegisterRange per register, with TTBR0 first. Address lookups search
 * these ranges, index lookups use list position, and createEntry wraps the chosen range in a
 * TTBREntry.
 */
package com.ti.pagetableviewer.impl.longformat;

import com.ti.debug.engine.IDspValue;
import com.ti.pagetableviewer.IPageTableViewer;
import com.ti.pagetableviewer.impl.common.BitOperator;
import com.ti.pagetableviewer.impl.common.IPageTable;
import com.ti.pagetableviewer.impl.common.IPageTableEntry;
import com.ti.pagetableviewer.impl.target.Target;

import java.util.ArrayList;
import java.util.List;

public class TTBRPageTable implements IPageTable  {

	/**
	 * Filled once by the constructor; index 0 is TTBR0 and index 1, when present, is TTBR1.
	 */
	List<BaseRegisterRange> ranges;
	
	int numBaseRegistersUsed;
	
	Target target;
	
	public static class BaseRegisterRange{
		public int txSZ;
		public long ttbrMin;
		public long ttbrMax;
		public long ttbrValue;		
	}
	
	/**
	 * TTBR1 contains the base address for the page table which translates the upper part of the 
     * virtual address space. The size of the upper part is controlled by the TTBCR.T1SZ field.
     * Computes the virtual address ranges covered by TTBR0 and, if used, TTBR1.
	 */
	private List<BaseRegisterRange> getBaseRegisterRanges() throws IPageTableViewer.PageTableViewerException {
		List<BaseRegisterRange> ranges = new ArrayList<BaseRegisterRange>();
				
		BaseRegisterRange rangeTTBR0 = new BaseRegisterRange();
		BaseRegisterRange rangeTTBR1 = new BaseRegisterRange();
		
		rangeTTBR0.txSZ = getT0SZValue();
		rangeTTBR1.txSZ = getT1SZValue();
		
		 long ttbr0Min = 0;
		 long ttbr0Max = 0;
		
		 long ttbr1Min = 0;
		 long ttbr1Max = 0;
		
		 
		/* Both T0SZ and T1SZ are zero */
		if( rangeTTBR1.txSZ == 0 && rangeTTBR0.txSZ == 0) {
		
			// With both fields zero, TTBR0 spans the whole 32-bit space and, by the check further
			// down, TTBR1 is not listed at all.
			ttbr0Max = 0xffffffffL;
		
		/* T1SZ is zero and T0SZ is not zero */
		}else if( (rangeTTBR1.txSZ == 0 && rangeTTBR0.txSZ!= 0)){
		
			// Shift binds looser than subtraction, so this is 2^(32-T0SZ) - 1: with T0SZ 2, TTBR0
			// ends at 0x3FFFFFFF and TTBR1 covers 0x40000000 to 0xFFFFFFFF.
			ttbr0Max = (1L << 32 - rangeTTBR0.txSZ) -1L;
		
			ttbr1Min = ttbr0Max + 1L;
			ttbr1Max = 0xffffffffL;
		
		}else if( (rangeTTBR0.txSZ == 0 & rangeTTBR1.txSZ !=0 )){
		
			 // TTBR1 takes the top 2^(32-T1SZ) bytes and TTBR0 everything below: with T1SZ 2,
			 // TTBR0 ends at 0xBFFFFFFF and TTBR1 starts at 0xC0000000.
			 ttbr0Max = 0x100000000L - (1L << 32 - rangeTTBR1.txSZ) - 1L;
		
			 ttbr1Min = ttbr0Max + 1L;
			 ttbr1Max = 0xffffffffL;
		
		}else if( rangeTTBR0.txSZ != 0 && rangeTTBR1.txSZ != 0 ){
		
			ttbr0Min = 0;
			ttbr0Max = (1L << 32 - rangeTTBR0.txSZ) - 1L;

			// Here the two ranges need not meet: with both fields 2, TTBR0 covers 0 to 0x3FFFFFFF
			// and TTBR1 covers 0xC0000000 to 0xFFFFFFFF, leaving the addresses between them in no
			// range.
			ttbr1Min = 0X100000000L - (1L << 32 - rangeTTBR1.txSZ);
			ttbr1Max = 0XFFFFFFFFL;
		}
		
		rangeTTBR0.ttbrMin = ttbr0Min;
		rangeTTBR0.ttbrMax = ttbr0Max;
		rangeTTBR0.ttbrValue = target.getMMUConfig().getTTBR0Reg();
		ranges.add(rangeTTBR0);
		
		if( rangeTTBR1.txSZ != 0 || rangeTTBR0.txSZ != 0 )
		{
			rangeTTBR1.ttbrMin = ttbr1Min;
			rangeTTBR1.ttbrMax = ttbr1Max;
			rangeTTBR1.ttbrValue = target.getMMUConfig().getTTBR1Reg();
			ranges.add(rangeTTBR1);
		}
		
		return ranges;												
	}
	
	protected TTBRPageTable(Target target) throws IPageTableViewer.PageTableViewerException {
		this.target = target;
		// The target must be assigned first, since computing the ranges reads TTBCR, TTBR0 and
		// TTBR1 through it.
		ranges = getBaseRegisterRanges();
		numBaseRegistersUsed = ranges.size();
	}	
	
	
	@Override
	public IPageTableEntry getEntry(IDspValue virtualAddress) throws IPageTableViewer.PageTableViewerException {
		// Ranges are scanned in list order and the first one containing the address wins; an
		// address in no range, such as one in the gap left when both size fields are nonzero,
		// reaches the exception.
		long address = virtualAddress.toLongLong();
		for( int i = 0 ; i < ranges.size(); i++ )
		{
			BaseRegisterRange range = ranges.get(i);
			if( address >= range.ttbrMin && address <= range.ttbrMax)
			{
				return createEntry(i);				
			}
		}
		throw new IPageTableViewer.PageTableViewerException("Could not determine base address register ( TTBR0 / TTBR1 ). Pleae make sure TTBCR is set up correctly");
	}

	@Override
	public List<IPageTableEntry> getEntries(int beginIndex, int endIndex) throws IPageTableViewer.PageTableViewerException {
		List<IPageTableEntry> entries = new ArrayList<IPageTableEntry>();
		// Both bounds are inclusive and must lie within 0 to getTableEndIndex, because createEntry
		// looks the index up in ranges directly.
		for( int i = beginIndex ; i <= endIndex; i++ )	
			entries.add(createEntry(i));
		
		return entries;
	}

	@Override
	public IPageTableEntry getEntry(int index) throws IPageTableViewer.PageTableViewerException {
		return createEntry(index);
	}

	@Override
	public int getTableSize() {
		return numBaseRegistersUsed;
	}

	@Override
	public int getIndexIntoTable(IDspValue virtualAddress) {
		long address = virtualAddress.toLongLong();
		for( int i = 0 ; i < ranges.size(); i++ )
		{
			BaseRegisterRange range = ranges.get(i);
			if( address >= range.ttbrMin && address <= range.ttbrMax)
			{
				return i;			
			}
		}
		// -1 marks an address covered by no range, the same case in which getEntry throws.
		return -1;
	}

	@Override
	public IPageTableEntry getParentEntry() {
		return null;
	}

	@Override
	public int getTableBeginIndex() {
		return 0;
	}

	@Override
	public int getTableEndIndex() {
		return numBaseRegistersUsed -1 ;
	}

	protected IPageTableEntry createEntry(int index) {
		BaseRegisterRange range = ranges.get(index);		
		return new TTBREntry(range.ttbrValue, target,index,this,range);
	}

	


	private int getT1SZValue() throws IPageTableViewer.PageTableViewerException {
		BitOperator.IBitOperation op = new BitOperator.IndexOperation(16,3);
		long value = BitOperator.apply(target.getMMUConfig().getTTBCRReg(), op);
		return (int) value;
	}

	private int getT0SZValue() throws IPageTableViewer.PageTableViewerException {
		BitOperator.IBitOperation op = new BitOperator.IndexOperation(0,3);		
		long value = BitOperator.apply(target.getMMUConfig().getTTBCRReg(), op);
		return (int) value;
	}

	IDspValue baseAddress = null;
	/**
	 * Created on the first call and reused afterwards; the root always begins at virtual address
	 * 0.
	 */
	@Override
	public IDspValue getBaseVirtualAddress() {
		if( baseAddress == null)
			baseAddress = target.createAddress(0);
		
		return baseAddress;
	}

	@Override
	public long getMinimumEntryRegionSize() {
		return 0x40000000;
	}

		
}
