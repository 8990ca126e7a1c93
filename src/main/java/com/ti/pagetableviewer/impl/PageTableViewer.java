/*
 * Answers address and page table queries against a debug target's MMU tables. Each query picks a
 * long or short format factory from the target, starts at its root table and walks down through
 * IPageTable and IPageTableEntry objects. A forward lookup follows one entry per level down to a
 * terminating entry and translates the address there. A reverse lookup searches every table
 * depth-first for terminating entries whose physical region holds the address, then rebuilds the
 * virtual address from each entry's base virtual address. Instances can only be made through
 * getPageTableViewer, which keeps one per task in a static map.
 */
package com.ti.pagetableviewer.impl;

import com.ti.debug.engine.IDspTask;
import com.ti.debug.engine.IDspValue;
import com.ti.pagetableviewer.IPageTableViewer;
import com.ti.pagetableviewer.impl.common.FormatFactory;
import com.ti.pagetableviewer.impl.common.IPageTable;
import com.ti.pagetableviewer.impl.common.IPageTableEntry;
import com.ti.pagetableviewer.impl.target.Target;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PageTableViewer implements IPageTableViewer
{   
    /**
     * Wraps the task given at construction and is passed to a new FormatFactory on every query, so
     * the long or short format is chosen again each time.
     */
    Target target;

    private PageTableViewer(IDspTask dspTask)
    {
        target = new Target(dspTask);
    }
    
    @Override
    public MMUMode currentMode() throws PageTableViewerException
    {
        // isLongFormat tests bit 31 of the TTBCR and returns false if reading the configuration
        // throws, so a failed read reports Short rather than an error.
        if(FormatFactory.isLongFormat(target))
        {
            return MMUMode.Long;
        }
        else
        {
            return MMUMode.Short;
        }
    }
    
    @Override
    public AddressLookup lookupAddress(IDspValue virtualAddress)
        throws PageTableViewerException
    {
        // Collects the attributes of every level visited, in walk order, and is returned even when
        // the walk stops early on an invalid entry.
        List<IDisplayAttribute> attributesList = new ArrayList<IDisplayAttribute>();
        FormatFactory factory = FormatFactory.create(target);
        IPageTable pageTable = factory.getRootPageTable();
        IPageTableEntry entry = null;
        IDspValue physicalAddress = null;
        // Stays true unless an InvalidEntryException is caught; any other PageTableViewerException
        // leaves the method instead.
        boolean found = true;
        
        try
        {
            do
            {
                // add a level separator to the list
                attributesList.add(new IDisplayAttribute()
                {
                    
                    @Override
                    public String getDisplayValue()
                    {
                        return ">";
                    }
                    
                    @Override
                    public String getDisplayName()
                    {
                        return "";
                    }
                    
                    @Override
                    public boolean IsLevelMarker()
                    {
                        return true;
                    }
                });
                
                entry = pageTable.getEntry(virtualAddress);
                entry.getAttributes(attributesList);
                // A null next table ends the loop, which leaves entry holding the terminating
                // entry that is used for the translation below.
                pageTable = entry.nextLevelPageTable();
            } 
                while(pageTable != null);
            
            physicalAddress = entry.getPhysicalAddress(virtualAddress);
        }
        catch(IPageTableEntry.InvalidEntryException exception)
        {
            // physicalAddress stays null here, and attributesList keeps whatever the levels
            // reached so far added.
            found = false;
        }
        
        // The final flag is false for this forward lookup and true for every result built by the
        // reverse lookups below.
        return
            new AddressLookup
            (
                virtualAddress, 
                physicalAddress,
                attributesList, 
                found, 
                false
            );
    }
    
    @Override
    public PageTableEntriesLookup lookupPageTableEntries
    (
        int TTBRNum, 
        int[] parentLevelIndices, 
        int beginIndex,
        int endIndex
    )   throws PageTableViewerException
    {
        IPageTable rootPageTable =
            FormatFactory.create(target).getRootPageTable();
        // The root entry numbered TTBRNum gives the first-level table, and each of
        // parentLevelIndices then selects one entry per level; an index that reaches a terminating
        // entry throws.
        IPageTable pageTable = 
            FormatFactory.getPageTable
            (
                rootPageTable, 
                TTBRNum,
                parentLevelIndices
            ); 
        // For LevelPageTable tables, a range outside the table's begin and end index throws
        // TargetReadException.
        List<IPageTableEntry> pageTableEntries = 
            pageTable.getEntries(beginIndex, endIndex);

        List<List<IDisplayAttribute>> entriesDisplayAttributes = 
            new ArrayList<List<IDisplayAttribute>>();

        for(IPageTableEntry entry : pageTableEntries)
        {
            // Invalid entries are left out, so list positions do not match table indices: for
            // indices 0 to 3 with index 1 invalid, three lists come back, for 0, 2 and 3.
            if(entry.isValid())
            {
                List<IDisplayAttribute> attributesList = 
                    new ArrayList<IDisplayAttribute>();
                entry.getAttributes(attributesList);
                entriesDisplayAttributes
                    .add(attributesList);
            }
        }
        
        return new PageTableEntriesLookup(entriesDisplayAttributes);
    }

    @Override
    public AddressLookup reverseLookup(IDspValue physicalAddress)
        throws PageTableViewerException
    {
        List<IPageTableEntry> mappingEntries = 
            reverseLookup(physicalAddress, false);
        // Only the first match is wanted, so the search stops at the first terminating entry that
        // covers the address.
        if(mappingEntries.size() > 0)
        {
            return createReverseAddressLookup
            (
                mappingEntries.get(0), physicalAddress);
        }
        else
        {
            // With no mapping, the result has no virtual address and no attributes and is flagged
            // not found.
            return 
                new AddressLookup
                (
                    null, 
                    physicalAddress,  
                    null, 
                    false, 
                    true
                );
        }
    }

    @Override
    public List<AddressLookup> reverseLookupAll(IDspValue physicalAddress)
          throws PageTableViewerException
    {
        List<AddressLookup> lookup = new ArrayList<AddressLookup>();
        List<IPageTableEntry> mappingEntries = 
          reverseLookup(physicalAddress, true);
        // Each mapping entry gives one result; with none, a single not-found result is added, so
        // the returned list is never empty.
        if(mappingEntries.size() > 0)
        {
            for(IPageTableEntry entry : mappingEntries)
            {
                lookup.add(createReverseAddressLookup(entry, physicalAddress));
            }
        }
        else
        {
            lookup.add(new AddressLookup(null, physicalAddress,  
                null, false, true));
        }
        return lookup;
    }

    private AddressLookup createReverseAddressLookup
    (
        IPageTableEntry entry, 
        IDspValue physicalAddress
    )  throws PageTableViewerException
    {
          long virtualAddress = 0;
          // OR-ing works because the offset bits lie below the region size and the entry's base
          // virtual address has those bits clear; for a base of 0x40000000 and an offset of
          // 0x12345 this gives 0x40012345.
          virtualAddress = entry.getBaseVirtualAddress().toLongLong() | 
              entry.getPhysicalSegmentIndex(physicalAddress);
          return new AddressLookup
          (
              target.createAddress(virtualAddress), 
              physicalAddress,  
              null, 
              true, 
              true
          );
    }
    
    private List<IPageTableEntry> reverseLookup
    (
        IDspValue physicalAddress,
        boolean all
    )  throws PageTableViewerException
    {
        FormatFactory factory = FormatFactory.create(target);
        IPageTable rootPageTable = factory.getRootPageTable();
        List<IPageTableEntry> mappingEntries = 
            new ArrayList<IPageTableEntry>();
        reverseLookup(physicalAddress, rootPageTable, mappingEntries, all);
        return mappingEntries;
    }
    
    private boolean reverseLookup
    (
        IDspValue physicalAddress, 
        IPageTable pageTable, 
        List<IPageTableEntry> mappingEntries,
        boolean all
    ) throws PageTableViewerException
    {
        boolean found = false;
        // Every index of the table is visited, from getTableBeginIndex to getTableEndIndex
        // inclusive.
        for(IPageTableEntry entry : 
            pageTable.getEntries(
                pageTable.getTableBeginIndex(), 
                pageTable.getTableEndIndex()))
        {
            if(entry.isTerminating())
            {
                if(entry.isPhysicalAddressInRange(physicalAddress))
                {
                    mappingEntries.add(entry);
                    found = true;
                }
            }
            else
            {
                // Non-terminating entries are searched recursively, and the returned flag lets
                // this level stop as soon as a deeper level has found a match.
                found = reverseLookup
                (
                    physicalAddress, 
                    entry.nextLevelPageTable(), 
                    mappingEntries,
                    all
                );
            }
            // In first-match mode the true result also reaches every caller up the recursion, so
            // the whole search ends at the first hit.
            if(found && !all)
            {
                break;
            }
        }
        return found;
    }
    
    /**
     * Shared by all callers and filled lazily, so repeated calls with the same task return the
     * same viewer and its Target.
     */
    private static HashMap<IDspTask, IPageTableViewer> taskViewerMap = new HashMap<IDspTask, IPageTableViewer>();
    public static IPageTableViewer getPageTableViewer(IDspTask dspTask)
    {
        IPageTableViewer pageTableViewer = taskViewerMap.get(dspTask);
        if(pageTableViewer == null)
        {
            pageTableViewer = new PageTableViewer(dspTask);
            taskViewerMap.put(dspTask, pageTableViewer);
        }
        return pageTableViewer;
    }

    /**
     * Thrown by LevelPageTable.getEntries for an index range outside the table, and declared by
     * IPageTableData.getEntry for failed reads.
     */
    public static class TargetReadException extends PageTableViewerException
    {
        private static final long serialVersionUID = 1L;

        public TargetReadException(String message)
        {
            super(message);
        }
    }

    @Override
    public Summary summary() throws PageTableViewerException
    {
        FormatFactory factory = FormatFactory.create(target);
        IPageTable rootPageTable = factory.getRootPageTable();
        
        // Unlike lookupPageTableEntries, every root entry is listed here, valid or not.
        List<IPageTableEntry> pageTableEntries = rootPageTable.getEntries
          (
              rootPageTable.getTableBeginIndex(), 
              rootPageTable.getTableEndIndex()
          );
        List<List<IDisplayAttribute>> entriesDisplayAttributes = 
            new ArrayList<List<IDisplayAttribute>>();

        for(IPageTableEntry entry : pageTableEntries)
        {
            List<IDisplayAttribute> attributesList = 
                new ArrayList<IDisplayAttribute>();
            entry.getAttributes(attributesList);
            entriesDisplayAttributes
                .add(attributesList);
        }
        
        // currentMode runs its own format check, separate from the factory created above.
        return new Summary
        (
            currentMode(), 
            new PageTableEntriesLookup(entriesDisplayAttributes)
        );
    }
}
