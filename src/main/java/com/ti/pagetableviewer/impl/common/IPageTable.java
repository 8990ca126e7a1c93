package com.ti.pagetableviewer.impl.common;

import com.ti.debug.engine.IDspValue;
import com.ti.pagetableviewer.IPageTableViewer;

import java.util.List;

/**
 * Interface to a page table. A full set of page tables constitute a page table hierarchy
 */
public interface IPageTable
{
    /**
     * Retrieves the IPageTableEntry for index into the table
     * @param index
     * @return
     */
    IPageTableEntry getEntry(int index) throws IPageTableViewer.PageTableViewerException;

    /**
     * Retrieves the IPageTableEntry for a given virtual address
     * @param virtualAddress
     * @return
     */
    IPageTableEntry getEntry(IDspValue virtualAddress) throws IPageTableViewer.PageTableViewerException;

    /**
     * Retrieves a List of entries starting at beginIndex and ending at endIndex
     * @param beginIndex
     * @param endIndex
     * @return
     */
    List<IPageTableEntry> getEntries(int beginIndex, int endIndex)
        throws IPageTableViewer.PageTableViewerException;

    /**
     * @return parent IPageTableEntry to this table
     */
    IPageTableEntry getParentEntry();

    /**
     * @param virtualAddress
     * @return The index into the table for a given virtual address
     */
    int getIndexIntoTable(IDspValue virtualAddress);

    /**
     * @returns The size of the table
     */
    int getTableSize();

    /**
     * @return The index into the table at which the beginning of the table starts
     * Typically, this will be zero.
     */
    int getTableBeginIndex();

    /**
     * @return The index into the table at which the end is
     * Typically, this will be the table size minus one
     */
    int getTableEndIndex();

    /**
     * @return The smallest virtual address that can be mapped by the table
     */
    IDspValue getBaseVirtualAddress();

    /**
     * @return The smallest region size that can be mapped by this table
     */
    long getMinimumEntryRegionSize();
}
