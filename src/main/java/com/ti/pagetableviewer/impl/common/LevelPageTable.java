/*
 * Base for one level of a page table held in target memory. Entry i is read at baseAddress plus i
 * times the entry size in bytes. Subclasses turn each raw word into an entry through createEntry
 * and choose which virtual-address bits index the table through getIndexOperation. A single lookup
 * reads through a one-entry accessor, while a range is fetched with one multi-entry accessor and
 * then decoded index by index.
 */
package com.ti.pagetableviewer.impl.common;

import com.ti.debug.engine.IDspValue;
import com.ti.pagetableviewer.IPageTableViewer;
import com.ti.pagetableviewer.impl.PageTableViewer;
import com.ti.pagetableviewer.impl.target.Target;

import java.util.ArrayList;
import java.util.List;

public abstract class LevelPageTable implements IPageTable
{
    /**
     * Supplies the raw entry word stored at a given target address.
     */
    public interface IPageTableData
    {
        long getEntry(long entryAddress)
                throws PageTableViewer.TargetReadException;
    }

    protected IDspValue baseAddress;
    /**
     * Lowest virtual address this table maps; entries add their index times the minimum region
     * size to it.
     */
    protected IDspValue virtualBaseAddress;
    protected Target target;
    IPageTableEntry parent;
    /**
     * Entry size in bits, divided by 8 for byte offsets: 32 gives 4 bytes per entry, 64 gives 8.
     */
    int entrySize = 0;

    public LevelPageTable
    (
        Target target, 
        IDspValue baseAddress,
        IDspValue virtualBaseAddress,
        IPageTableEntry parent,
        int entrySize
    )
    {
        this.target = target;
        this.baseAddress = baseAddress;
        this.parent = parent;
        this.entrySize = entrySize;
        
        this.virtualBaseAddress = virtualBaseAddress;
    }

    @Override
    public IPageTableEntry getParentEntry()
    {
        return parent;
    }

    @Override
    public LevelPageTableEntry getEntry(IDspValue virtualAddress)
        throws IPageTableViewer.PageTableViewerException
    {
        return getEntry(getIndexIntoTable(virtualAddress), 
            target.getSingleEntryPageTableDataAccess(entrySize));
    }

    @Override
    public LevelPageTableEntry getEntry(int index)
        throws IPageTableViewer.PageTableViewerException
    {
        return getEntry(index,
            target.getSingleEntryPageTableDataAccess(entrySize));
    }

    @Override
    public List<IPageTableEntry> getEntries(int beginIndex, int endIndex)
          throws PageTableViewer.TargetReadException
    {
        // Both ends are inclusive, so endIndex may equal getTableEndIndex.
        if((beginIndex < this.getTableBeginIndex()) 
            || (endIndex > this.getTableEndIndex()))
        {
            throw (new PageTableViewer.TargetReadException("Invalid beginIndex or endIndex. Index must be between " + this.getTableBeginIndex() + " and " + this.getTableEndIndex()));
        }

        List<IPageTableEntry> entries = new ArrayList<IPageTableEntry>();

        // For beginIndex 2 and endIndex 5 this is 4 entries, read starting at the address of entry
        // 2.
        int numEntries = endIndex - beginIndex + 1;
        // calculate address of entry at beginIndex
        long address = getEntryAddress(beginIndex);
        // get all entries from target in one call (potentially optimized)
        IPageTableData pageTableData =
            target.getMultiEntryPageTableDataAccess(address, numEntries, entrySize);
        // populate list of entries
        for(int i = beginIndex; i <= endIndex; i++)
        {
            LevelPageTableEntry entry = getEntry(i, pageTableData);
            entries.add(entry);
        }
        return entries;
    }
    
    @Override
    public int getTableBeginIndex()
    {
        return 0;
    }

    @Override
    public int getTableEndIndex()
    {
        return getTableSize() - 1;
    }

    @Override
    public int getIndexIntoTable(IDspValue virtualAddress)
    {
        // The index operation masks the bits and shifts them down to bit 0: for an operation
        // starting at bit 20 with 12 bits, address 0x40100000 gives index 0x401.
        return (int) BitOperator.apply(virtualAddress.toLongLong(),getIndexOperation());
    }

    @Override
    public IDspValue getBaseVirtualAddress()
    {
        return virtualBaseAddress;
    }

    protected abstract LevelPageTableEntry createEntry(long val, int index);

    protected abstract BitOperator.IBitOperation getIndexOperation();

    private long getEntryAddress(int index)
    {
        // offset = (index * (entrySize in bytes))
        long entryOffset = index * (entrySize / 8);
        return baseAddress.toLongLong() + entryOffset;
    }

    private LevelPageTableEntry getEntry(int index, IPageTableData data)
          throws PageTableViewer.TargetReadException
    {
        long address = getEntryAddress(index);
        long entry = data.getEntry(address);
        return createEntry(entry, index);
    }
}
