package com.ti.pagetableviewer.impl.shortformat;

import com.ti.debug.engine.IDspValue;
import com.ti.pagetableviewer.IPageTableViewer;
import com.ti.pagetableviewer.impl.common.BitOperator;
import com.ti.pagetableviewer.impl.common.IPageTable;
import com.ti.pagetableviewer.impl.common.IPageTableEntry;
import com.ti.pagetableviewer.impl.common.NumericDisplayAttribute;
import com.ti.pagetableviewer.impl.target.Target;

import java.util.List;

/**
 * An entry in one of the Translation Table Base Registers
 */
public class TTBREntry implements IPageTableEntry {

    /**
     * The N value of the TTBCR. It determines the boundary between the TTBR0
     * and TTBR1 regions and the size of the TTBR0 base address field.
     */
    int N = 0;

    /**
     * Used to create the DSP values this entry hands out, and to build the L1 table it points to.
     */
    Target target;

    /**
     * Parent page table of this entry.
     */
    IPageTable parent;

    /**
     * 0 means TTBR0; 1 means TTBR1
     */
    int index;

    /**
     * Raw register value
     */
    long entry;

    /**
     * Base address of the page table that this entry points to.
     */
    long baseAddress = -1;
    
    /**
     * Created once in the constructor from the raw lower bound, so every call returns the same
     * value object.
     */
    IDspValue virtualBaseAddress;

    /**
     * Inclusive upper bound. Only shown as an attribute; it is not used in translation.
     */
    long maxVirtualAddress;

    /**
     * @param entry
     *            Raw register value
     * @param target
     *            Target the tables are read from
     * @param index
     *            0 for TTBR0, 1 for TTBR1
     * @param baseVirutalAddress
     *            Lowest virtual address covered by this entry
     * @param maxVirtualAddress
     *            Highest virtual address covered by this entry
     * @param parent
     *            Parent page table
     * @param N
     *            N value to use for this entry
     */
    protected TTBREntry(long entry, Target target, int index, long baseVirutalAddress, long maxVirtualAddress,
            IPageTable parent, int N) {
        this.entry = entry;
        this.index = index;
        this.parent = parent;
        this.N = N;
        this.target = target;
        this.virtualBaseAddress = target.createAddress(baseVirutalAddress);
        this.maxVirtualAddress = maxVirtualAddress;
    }

    /**
     * @return False. This is not an entry in a level terminating level table.
     */
    @Override
    public boolean isTerminating() throws IPageTableViewer.PageTableViewerException {
        return false;
    }

    /**
     * @return The L1 page table this register points to
     * @throws InvalidEntryException
     *             If this entry is invalid
     */
    @Override
    public IPageTable nextLevelPageTable() throws IPageTableViewer.PageTableViewerException {
        // TTBR1 tables begin at the L1 index of their lowest address. TTBR0 tables
        // start at index 0 and are sized by N.
        return new L1PageTable(target, target.createAddress(getBaseAddress()), 
                target.createAddress(0), N, getL1TableBeginIndex());
    }

    /**
     * @return The parent page table
     */
    @Override
    public IPageTable getParentTable() {
        return parent;
    }

    /**
     * Adds the display attributes of this entry to the given list.
     *
     * @param attributes
     *            List the attributes are added to
     */
    @Override
    public void getAttributes(List<IPageTableViewer.IDisplayAttribute> attributes) {
        try {
        String ttbrAddressFormatString = "TTBR%d Base Address";
            attributes.add(new NumericDisplayAttribute(
                    String.format(ttbrAddressFormatString, index), getBaseAddress(), false));
            attributes.add(new NumericDisplayAttribute("Min VA", getBaseVirtualAddress().toLongLong(), false));
            attributes.add(new NumericDisplayAttribute("Max VA", maxVirtualAddress, false));
        } catch (IPageTableEntry.InvalidEntryException e) {
            // an invalid register leaves the attributes incomplete
        }
    }

    /**
     * The result does not depend on the entry. A fresh zero address is created on each call.
     */
    public IDspValue getVirtualAddressBits() {
        return target.createAddress(0);
    }

    /**
     * A TTBR only points at a table, so translation must go through the next level.
     */
    @Override
    public IDspValue getPhysicalAddress(IDspValue virtualAddress)
            throws IPageTableEntry.NonTerminatingEntryException, IPageTableEntry.InvalidEntryException {
        throw new IPageTableEntry.NonTerminatingEntryException();
    }

    @Override
    public long getPhysicalSegmentIndex(IDspValue address)
            throws IPageTableEntry.NonTerminatingEntryException, IPageTableEntry.InvalidEntryException {
        throw new IPageTableEntry.NonTerminatingEntryException();
    }

    @Override
    public boolean isPhysicalAddressInRange(IDspValue physicalAddress)
            throws IPageTableEntry.NonTerminatingEntryException {
        throw new IPageTableEntry.NonTerminatingEntryException();
    }
    
    /**
     * The result is cached in baseAddress, with -1 meaning "not yet computed". This works because
     * a decoded field that starts at bit 14 - N can never equal -1.
     */
    private long getBaseAddress()  throws IPageTableEntry.InvalidEntryException {
        // TTBR0 base address starts at bit 14 - N, TTBR1 base address is bits 31:14
        int startingBit = 0;
        BitOperator.IBitOperation baseAddressOp = null;
        if (baseAddress == -1) {
            if (index == 0) {
                startingBit = 14 - N;
                // With N = 2 the field is bits 31:12, so 20 bits from bit 12. With N = 0 it is
                // bits 31:14, 18 bits wide.
                baseAddressOp = new BitOperator.AddressOperation(startingBit, 32 - startingBit);
            }
            else if (index == 1) {
                startingBit = 14;
                baseAddressOp = new BitOperator.AddressOperation(startingBit, 18);
            }
            else {
                // Only indexes 0 and 1 exist. Any other index leaves the cache unset and throws on
                // every call.
                throw new IPageTableEntry.InvalidEntryException();
            }
            baseAddress = BitOperator.apply(entry, baseAddressOp);
        }
        return baseAddress;        
    }
    
    private int getL1TableBeginIndex() {
        // The first L1 index is that of the lowest address, one index per 1MB. For example,
        // TTBR1 with a TTBCR N of 2 starts at 0x40000000, index 0x400. TTBR0 always starts at 0.
        return (int) (virtualBaseAddress.toLongLong() >>> 20);
    }

    /**
     * @return Size of the region represented by this entry
     */ 
    @Override
    public long getRegionSize() {
        // 4GB, the full 32-bit address space, whatever the N value.
        return 0x100000000L;
    }
    
    @Override
    public IDspValue getBaseVirtualAddress() {
        return virtualBaseAddress;
    }

    /**
     * @return Always return true.
     */
    @Override
    public boolean isValid() {
        return true;
    }
}
