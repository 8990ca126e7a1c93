/*
 * Models the top of the short-descriptor walk as a table of one or two translation base registers.
 * The count comes from the N value read from TTBCR when the table is built. Lookups by virtual
 * address and by index both go through createEntry, which reads the matching TTBR from the
 * target's MMU config and builds a TTBREntry holding that register's virtual address range; that
 * entry then leads to the L1 table. The split point 2^(32 - N) is shared by the address lookup,
 * the index lookup and the ranges handed to each entry, so all three agree on which register owns
 * an address.
 */
package com.ti.pagetableviewer.impl.shortformat;

import com.ti.debug.engine.IDspValue;
import com.ti.pagetableviewer.IPageTableViewer;
import com.ti.pagetableviewer.impl.PageTableViewer;
import com.ti.pagetableviewer.impl.common.BitOperator;
import com.ti.pagetableviewer.impl.common.IPageTable;
import com.ti.pagetableviewer.impl.common.IPageTableEntry;
import com.ti.pagetableviewer.impl.target.Target;

import java.util.ArrayList;
import java.util.List;

public class TTBRPageTable implements IPageTable {

    /**
     * Number of registers in use: 1 when N is 0, otherwise 2; it also fixes the end index of the
     * table.
     */
    int size;
    
    /**
     * The N value of the TTBCR. When it is 0 only TTBR0 is used, otherwise
     * addresses from 2^(32 - N) upwards are translated through TTBR1.
     */
    int N = 0;

    Target target;
     
    public TTBRPageTable(Target target) throws IPageTableViewer.PageTableViewerException {
        this.target = target;
        // N is read once here, so later changes to TTBCR on the target are not seen by this
        // object.
        N = getNValue();
        size = (N == 0? 1 : 2);
    }

    @Override
    public int getTableSize() {
        return size;
    }

    /**
     * @param virtualAddress - virtual address to translate
     * @return The TTBR entry responsible for the virtual address
     */
    @Override
    public IPageTableEntry getEntry(IDspValue virtualAddress)
            throws IPageTableViewer.PageTableViewerException {
        boolean isInTTBR1Range = isAddressInTTBR1Range(virtualAddress);
        // Example with N = 2: the split is 1 << 30 = 0x40000000, so 0x80000000 goes to TTBR1 and
        // 0x3FFFFFFF to TTBR0. With N = 0 the split is 2^32, which no 32-bit address reaches, and
        // the N check sends every address to TTBR0.
        if (N != 0 && isInTTBR1Range) {
            return createEntry(1);
        } else {
            return createEntry(0);
        }
    }

    @Override
    public List<IPageTableEntry> getEntries(int beginIndex, int endIndex)
            throws PageTableViewer.TargetReadException {
        List<IPageTableEntry> entries = new ArrayList<IPageTableEntry>();
        // endIndex is inclusive, so getEntries(0, getTableEndIndex()) returns every register in
        // use.
        for (int i = beginIndex; i <= endIndex; i++) {
            entries.add(createEntry(i));
        }
        return entries;
    }

    @Override
    public IPageTableEntry getEntry(int index) throws IPageTableViewer.PageTableViewerException {
        return createEntry(index);
    }

    @Override
    public IPageTableEntry getParentEntry() {
        return null;
    }
    
    @Override
    public int getIndexIntoTable(IDspValue virtualAddress) {
        // Unlike getEntry this does not check N, but with N = 0 the split is 2^32, so any 32-bit
        // address still gives index 0.
        return isAddressInTTBR1Range(virtualAddress)? 1 : 0;
    }

    @Override
    public int getTableBeginIndex() {
        return 0;
    }

    @Override
    public int getTableEndIndex() {
        return size - 1;
    }
    
    private long ttbr1MinAddress() {
        return 1L << (32 - N);
    }
    
    private boolean isAddressInTTBR1Range(IDspValue virtualAddress) {
        return virtualAddress.toLongLong() >= ttbr1MinAddress();
    }
    
    private IPageTableEntry createEntry(int i) throws PageTableViewer.TargetReadException {
        long entryValue = 0;
        int nValueToPassToTheEntry = 0;
        long ttbrEntryMinVA = 0;
        // The default upper bound is 0xFFFFFFFF; TTBR1 keeps it, while TTBR0 drops to just below
        // the split when both registers are in use (0x3FFFFFFF for N = 2).
        long ttbrEntryMaxVA = getMinimumEntryRegionSize() - 1L;
        if (i == 0) {
            // Each call reads the register from the target again through the MMU config; the value
            // is not cached here.
            entryValue = target.getMMUConfig().getTTBR0Reg();
            nValueToPassToTheEntry = N;
            ttbrEntryMinVA = 0;
            if (size > 1) {
                ttbrEntryMaxVA = ttbr1MinAddress() - 1L;
            }
        } else if (i == 1) {
            entryValue = target.getMMUConfig().getTTBR1Reg();
            // TTBR1 always decodes its base from bits 31:14, so it gets N = 0; its L1 table
            // begins at the index of its lowest address.
            nValueToPassToTheEntry = 0;
            ttbrEntryMinVA = ttbr1MinAddress();
        } else {
            // Any index other than 0 or 1 is rejected with a TargetReadException.
            throw new PageTableViewer.TargetReadException("Invalid TTBR register " + i);
        }
        return new TTBREntry(entryValue, this.target, i, ttbrEntryMinVA, ttbrEntryMaxVA, this,
                nValueToPassToTheEntry);
    }
    
    private int getNValue() throws IPageTableViewer.PageTableViewerException {
        long regTTBCR = target.getMMUConfig().getTTBCRReg();
        // N is the field that IndexOperation(0, 3) extracts from the raw TTBCR value.
        return (int) BitOperator.apply(regTTBCR, new BitOperator.IndexOperation(0, 3));
    }

    IDspValue baseAddress = null;
    @Override
    public IDspValue getBaseVirtualAddress() {
        // Built on first use and reused; the table always starts at virtual address 0.
        if (baseAddress == null) {
            baseAddress = target.createAddress(0);
        }
        return baseAddress;
    }
    
    /**
     * @return Size of the region represented by the virtual address
     */ 
    @Override
    public long getMinimumEntryRegionSize() {
        return 0x100000000L;
    }
}
