/*
 * Acts as the single non-terminating entry behind a translation table base register. From the
 * register's virtual range it decides whether the walk starts at level 1 or level 2, and it
 * derives the n that sizes that first table; nextLevelPageTable then uses both. The base address
 * and the virtual base are computed on first use and cached. Every physical-address query throws,
 * because this entry never maps memory itself.
 */
package com.ti.pagetableviewer.impl.longformat;

import com.ti.debug.engine.IDspValue;
import com.ti.pagetableviewer.IPageTableViewer;
import com.ti.pagetableviewer.impl.common.BitOperator;
import com.ti.pagetableviewer.impl.common.IPageTable;
import com.ti.pagetableviewer.impl.common.IPageTableEntry;
import com.ti.pagetableviewer.impl.common.LevelPageTable;
import com.ti.pagetableviewer.impl.common.NumericDisplayAttribute;
import com.ti.pagetableviewer.impl.target.Target;

import java.util.List;

public class TTBREntry implements IPageTableEntry
{
	TTBRPageTable.BaseRegisterRange range;	
	int n;
	boolean isSecondLevelLookup;

	long baseAddress = -1;

	long entry;
	Target target;
	
	IPageTable parent;
	int index;

	protected TTBREntry(long entry, Target target, int index, IPageTable parent, TTBRPageTable.BaseRegisterRange range)
	{
		this.target = target;
		this.entry = entry;
		this.range = range;
		isSecondLevelLookup = isSecondLevelLookup(range.ttbrMin, range.ttbrMax);
		// Needs isSecondLevelLookup set on the line above, since the level picks the formula for
		// n.
		n = isSecondLevelLookup ? getSmallNValueStage1Level2(range.txSZ) : getSmallNValueStage1Level1(range.txSZ);
		this.parent = parent;
		this.index = index;
	}

	/*
	 * (non-Javadoc)
	 * @see com.ti.pagetableviewer.impl.common.IPageTableEntry#isTerminating()
	 */
	public boolean isTerminating() throws IPageTableViewer.PageTableViewerException {
		return false;
	}

	public LevelPageTable nextLevelPageTable() throws IPageTableViewer.PageTableViewerException {
		if (isSecondLevelLookup) {
			return new L2PageTable(target, target.createAddress(getBaseAddress()), getBaseVirtualAddress(), this, n, true);
		} 
		else {
			return new L1PageTable(target, target.createAddress(getBaseAddress()), getBaseVirtualAddress(), this, n);
		}
	}
	
	public IDspValue getVirtualAddressBits()
	{
		/* The virtual address bits of ttbrMin start at bit 26+N. */
		int startingBit = 26+n;
		// Example: n=5 starts at bit 31 and takes 32 - 31 = 1 bit of ttbrMin.
		long addressBits = BitOperator.apply(range.ttbrMin, new BitOperator.AddressOperation(startingBit,32-startingBit));
		return target.createAddress(addressBits);
	}
	
	public IPageTable getParentTable()
	{
		return parent;
	}
	
	public void getAttributes(List<IPageTableViewer.IDisplayAttribute> attributes) 
	{
		String ttbrAddressFormatString = "TTBR%d Base Address";
		// The label uses index, so entry 1 shows as "TTBR1 Base Address".
		attributes.add(new NumericDisplayAttribute(String.format(ttbrAddressFormatString,  index), getBaseAddress(),false));
		attributes.add(new NumericDisplayAttribute("Min VA", range.ttbrMin, false));
		attributes.add(new NumericDisplayAttribute("Max VA", range.ttbrMax, false));
	}

	public IDspValue getPhysicalAddress(IDspValue virtualAddress) throws IPageTableEntry.NonTerminatingEntryException {
		// All three physical queries throw, since isTerminating is always false and a walk must go
		// on through nextLevelPageTable.
		throw new IPageTableEntry.NonTerminatingEntryException();
	}

	public long getPhysicalSegmentIndex(IDspValue address) throws IPageTableEntry.NonTerminatingEntryException
	{
		throw new IPageTableEntry.NonTerminatingEntryException();
	}

	@Override
	public boolean isPhysicalAddressInRange(IDspValue physicalAddress)
			throws IPageTableEntry.NonTerminatingEntryException {
		throw new IPageTableEntry.NonTerminatingEntryException();
	}
	
	private long getBaseAddress()
	{
		// -1 marks the value as not yet computed; for n=5 the address is read with
		// AddressOperation(5, 35).
		if (baseAddress  == -1) {
			baseAddress = BitOperator.apply(entry, new BitOperator.AddressOperation(n,40-n));
		}
		return baseAddress;
	}

	private long caclulateNumEntries(long minAddress, long maxAddress)
	{
		long regionSize = (maxAddress-minAddress) + 1;
		// Counts 1 << 30 regions: 0 to 0x3FFFFFFF gives a size of 0x40000000 and 1 region, so the
		// walk starts at level 2; 0 to 0xFFFFFFFF gives 4 regions and starts at level 1.
		long numL1Entries = regionSize >> 30;
		return numL1Entries;
	}

	private boolean isSecondLevelLookup(long minAddress, long maxAddress)
	{
		// A range of at most one 1GB region needs no level 1 table and starts the walk at level 2.
		return caclulateNumEntries(minAddress, maxAddress) <= 1;
	}

	private int getSmallNValueStage1Level1(int TxSz)
	{
		// TxSz 0 gives n=5, so L1PageTable gets 2 index bits and 4 entries.
		return 5 - TxSz;
	}

	private int getSmallNValueStage1Level2(int TxSz)
	{
		// TxSz 2 gives 14 - 2 = 12, the same 9 index bits and 512 entries as an L1 entry's child
		// table; smaller TxSz values fall back to 12.
		if (TxSz >= 2) {
			return 14 - TxSz;
		} 
		else {
			/* Default to 12 */
			return 12;
		}
	}

	@Override
	public long getRegionSize() {
		// Equals 1L << 32.
		return 4294967296L;
	}
	
	IDspValue virtualBaseAddress = null;
	public IDspValue getBaseVirtualAddress()
	{
		// Created once from ttbrMin and then reused; nextLevelPageTable passes it down as the
		// first table's virtual base.
		if (virtualBaseAddress== null) virtualBaseAddress = target.createAddress(range.ttbrMin);
		return virtualBaseAddress;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.ti.pagetableviewer.impl.common.IPageTableEntry#isValid()
	 */
	@Override
	public boolean isValid()
	{
		return true;
	}

}
