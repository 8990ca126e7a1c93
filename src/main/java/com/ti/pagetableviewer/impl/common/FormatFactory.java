package com.ti.pagetableviewer.impl.common;

import com.ti.pagetableviewer.IPageTableViewer;
import com.ti.pagetableviewer.impl.longformat.LongFormatFactory;
import com.ti.pagetableviewer.impl.shortformat.ShortFormatFactory;
import com.ti.pagetableviewer.impl.target.Target;

/**
 * Creates the page table format (long or short) matching the
 * target's MMU configuration
 */
public abstract class FormatFactory
{
    public abstract IPageTable getRootPageTable() 
        throws IPageTableViewer.PageTableViewerException;

    /**
     * TTBRNum selects the root entry. Each element of parentLevelIndices then descends one more
     * level, so an empty array returns the first-level table.
     */
    public static IPageTable getPageTable
    (
        IPageTable rootTable, 
        int TTBRNum, 
        int[] parentLevelIndices
    )   throws IPageTableViewer.PageTableViewerException
    {
        // Get the first level table from the root table TTBR register
        IPageTable pageTable = rootTable.getEntry(TTBRNum).nextLevelPageTable();
        IPageTableEntry entry = null;

        // Walk through the subsequent parent tables specified by parentLevelIndices 
        // in order to reach the actual desired page table
        for(int i = 0; i < parentLevelIndices.length; i++)
        {
            // Get the current level's index page table entry
            entry = pageTable.getEntry(parentLevelIndices[i]);

            // Get the next level page table from the entry
            pageTable = entry.nextLevelPageTable();

            // If the pageTable is not valid, then an exception is thrown
            if(pageTable == null)
            {
                // Levels are numbered from 1 for the first table under the root.
                throw (new IPageTableViewer.PageTableViewerException("Entry at index "
                    + parentLevelIndices[i] + " at Level " + (i+1)
                    + " page table does not point to a page table"));
            }
        }
        return pageTable;
    }

    public static FormatFactory create(Target target)
    {
        if(isLongFormat(target))
        {
            return new LongFormatFactory(target);
        }
        else
        {
            return new ShortFormatFactory(target);
        }
    }
    
    public static boolean isLongFormat(Target target)
    {
        boolean isLongFormat = false;
        try
        {
            // The TTBCR's EAE bit indicates LPAE addressing
            BitOperator.IBitOperation op = new BitOperator.IndexOperation(31, 1);
            // Any failure to read the MMU config is swallowed here, which falls back to the short
            // format.
            isLongFormat = BitOperator.apply(target.getMMUConfig().getTTBCRReg(), op) != 0;
        }
        catch (IPageTableViewer.PageTableViewerException e)
        {
        }
        return isLongFormat;
    }
}
