package com.ti.pagetableviewer.impl.common;

import com.ti.debug.engine.IDspValue;
import com.ti.pagetableviewer.IPageTableViewer;

import java.util.List;

/**
 * An interface to a page table entry
 */
public interface IPageTableEntry
{
    /**
     * Exception class indicating the operation cannot be performed 
     * with a non-terminating entry 
     */
    public static class NonTerminatingEntryException extends IPageTableViewer.PageTableViewerException
    {
        /**
         * Thrown when an operation needs a terminating entry, one that maps memory, and is given
         * an entry that points to a further table.
         */
        private static final long serialVersionUID = 8004692032110999147L;
        
        public NonTerminatingEntryException()
        {
            super("This is a non terminating entry");
        }
    }
    
    /**
     * Exception class indicating the operation cannot be performed 
     * with a invalid entry
     */
    public static class InvalidEntryException extends IPageTableViewer.PageTableViewerException
    {
        private static final long serialVersionUID = -125291315535577687L;
        
        public InvalidEntryException()
        {
            super("Invalid Entry");
        }
    }
    
    /**
     * @return parent IPageTable of this entry
     */
    IPageTable getParentTable();
    
    /**
     * @return Whether this entry is terminating or not
     * @throws PageTableViewerException
     */
    boolean isTerminating() throws IPageTableViewer.PageTableViewerException;

    /**
     * @return The next level IPageTable for the entry or null if it is terminating
     * @throws PageTableViewerException
     */
    IPageTable nextLevelPageTable() throws IPageTableViewer.PageTableViewerException;

    /**
     * @param attributes List of attributes for the entry
     * This list may include variable attributes depending on the type 
     * of the entry (terminating or non-terminating)
     */
    void getAttributes(List<IPageTableViewer.IDisplayAttribute> attributes);

    /**
     * @param virtualAddress
     * @return The corresponding physical address for a virtual address
     * @throws NonTerminatingEntryException
     * @throws InvalidEntryException
     */
    IDspValue getPhysicalAddress(IDspValue virtualAddress)
        throws NonTerminatingEntryException, InvalidEntryException;

    /**
     * Returns the index of the given physical address within the terminating region of the entry.
     * This is essentially the offset of the physical address modulo the entry's region size
     * @param address The physical address to find the offset from the beginning of the segment
     * @return THe calculated offset in bytes.
     * @throws NonTerminatingEntryException
     * @throws InvalidEntryException
     */
    long getPhysicalSegmentIndex(IDspValue address)
        throws NonTerminatingEntryException, InvalidEntryException;

    /**
     * Determines if the given physical address is within the region of the entry.
     *
     * @param physicalAddress The address to determine if it's within the region or not.
     * @return True if the physical address is within the region of the entry.
     * @throws NonTerminatingEntryException
     */
    boolean isPhysicalAddressInRange(IDspValue physicalAddress)
        throws NonTerminatingEntryException;

    /**
     * @return The size of the region that this entry points to in bytes
     */
    long getRegionSize();

    /**
     * @return The minimum virtual address that can map to this entry
     */
    IDspValue getBaseVirtualAddress();

    /**
     * @return Whether this entry is valid or not. Invalid entries
     * are not considered translated and are ignored by the MMU. They cannot be used.
     */
    boolean isValid();
}
