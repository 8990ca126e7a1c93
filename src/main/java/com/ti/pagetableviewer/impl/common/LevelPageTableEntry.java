/*
 * Base for one decoded page table entry, holding its raw word, its index in the parent table and
 * that table. A physical address is the entry's base-address bits OR'd with an offset taken from
 * another address by the subclass's region-index operation. Display attributes are decoded on the
 * first getAttributes call and cached. The base virtual address is likewise computed once from the
 * parent table's base, its minimum entry region size and this entry's index. Subclasses supply the
 * bit layouts, region sizes and type name.
 */
package com.ti.pagetableviewer.impl.common;

import com.ti.debug.engine.IDspValue;
import com.ti.pagetableviewer.IPageTableViewer;
import com.ti.pagetableviewer.impl.target.Target;

import java.util.ArrayList;
import java.util.List;

public abstract class LevelPageTableEntry implements IPageTableEntry
{
    /**
     * Makes decoding happen once, so repeated getAttributes calls do not append the same
     * attributes to the cached lists again.
     */
    private boolean attributesRead = false;
    protected List<PageTableEntryAttribute> attributesToRead = new ArrayList<PageTableEntryAttribute>();
    protected List<IPageTableViewer.IDisplayAttribute> additionalDisplayAttributes = new ArrayList<IPageTableViewer.IDisplayAttribute>();
    protected long entry;
    protected Target target;
    protected int index;
    IPageTable parent;
    
    protected LevelPageTableEntry(long entry, Target target, int index, IPageTable parent)
    {
        this.entry = entry;
        this.target = target;
        this.index = index;
        this.parent = parent;
    }
    
    @Override
    public IPageTable getParentTable()
    {
        return parent;
    }
    
    @Override
    public void getAttributes(List<IPageTableViewer.IDisplayAttribute> attributes)
    {
        // If any of the derived values throws, the ones added before it are kept, the rest are
        // skipped, and the flag is still set, so the failed values are not tried again.
        if(!attributesRead)
        {
            attributesToRead.addAll(getAttributesToRead());
            // Each attribute is its own bit operation: its field is masked, shifted down to bit 0
            // and stored as an int.
            readAttributes(attributesToRead, entry);

            additionalDisplayAttributes.add(new DisplayAttribute("Type", getEntryTypeString(), false));
            additionalDisplayAttributes.add(new NumericDisplayAttribute("Index", index, false));
            try
            {
                additionalDisplayAttributes.add(new NumericDisplayAttribute("Min VA", getBaseVirtualAddress().toLongLong(), false));
                if(isTerminating())
                {
                    additionalDisplayAttributes.add(new NumericDisplayAttribute("Min PA", getPhysicalAddress(0), false));
                    additionalDisplayAttributes.add(new NumericDisplayAttribute("Region Size", getRegionSize(), false));
                }
                else
                {
                    // For a non-terminating entry, the base-address bits with zero offset give the
                    // next table's address.
                    additionalDisplayAttributes.add(new NumericDisplayAttribute("Next Level Table", getPhysicalAddress(0), false));
                }
            }
            catch (IPageTableViewer.PageTableViewerException e)
            {
                //ignore the additional attributes
            }
            attributesRead = true;
        }

        // Derived values (type, index, addresses, size) come before the decoded bit fields in the
        // caller's list.
        attributes.addAll(additionalDisplayAttributes);
        attributes.addAll(attributesToRead);
    }

    @Override
    public IDspValue getPhysicalAddress(IDspValue virtualAddress) throws NonTerminatingEntryException, InvalidEntryException
    {
        // If the region operation keeps the low 20 bits and the base is 0x80000000, virtual
        // address 0x40012345 gives offset 0x12345 and physical address 0x80012345.
        long regionOffset = BitOperator.apply(virtualAddress.toLongLong(), getPhysicalRegionIndexOp());
        long physicalAddress = getPhysicalAddress(regionOffset);
        return target.createAddress(physicalAddress);
    }

    @Override
    public long getPhysicalSegmentIndex(IDspValue address) throws NonTerminatingEntryException, InvalidEntryException
    {
        return BitOperator.apply(address.toLongLong(), getPhysicalRegionIndexOp());
    }
    
    @Override
    public boolean isPhysicalAddressInRange(IDspValue physicalAddress) throws NonTerminatingEntryException
    {
        // A zero physical region size makes the entry match no address.
        if(getPhysicalRegionSize() == 0)
        {
            return false;
        }
        
        long minPhysAdd = 0;
        long maxPhysAdd = 0;
        try
        {
            // The range is inclusive; with base 0x80000000 and size 0x100000 it covers 0x80000000
            // to 0x800FFFFF. An InvalidEntryException leaves both bounds at zero.
            minPhysAdd = getPhysicalAddress(0);
            maxPhysAdd = getPhysicalAddress(getPhysicalRegionSize() - 1);
        }
        catch(InvalidEntryException exception)
        {
        }
        
        long longPhyAddress = physicalAddress.toLongLong();
        
        if((longPhyAddress >= minPhysAdd) && (longPhyAddress <= maxPhysAdd))
        {
            return true;
        }
        return false;
    }
    
    protected abstract List<PageTableEntryAttribute> getAttributesToRead();
    protected abstract BitOperator.IBitOperation getPhysicalRegionIndexOp() throws NonTerminatingEntryException, InvalidEntryException;
    protected abstract BitOperator.IBitOperation getBaseAddressOp() throws InvalidEntryException, NonTerminatingEntryException;
    protected abstract String getEntryTypeString();
    protected abstract long getPhysicalRegionSize();
    
    protected long getBaseAddress() throws IPageTableViewer.PageTableViewerException
    {
        return BitOperator.apply(entry, getBaseAddressOp());
    }
    
    private void readAttributes(List<PageTableEntryAttribute> attributes, long entryValue)
    {
        for(PageTableEntryAttribute att : attributes)
        {
            long value = BitOperator.apply(entryValue, att);
            att.setValue((int) value);
        }
    }
    
    private long getPhysicalAddress(long regionOffset) throws InvalidEntryException, NonTerminatingEntryException
    {
        long baseAddress = BitOperator.apply(entry, getBaseAddressOp());
        // OR rather than addition assumes the base-address bits and the offset bits do not
        // overlap.
        return baseAddress | regionOffset;
    }
       
    /**
     * Filled on the first getBaseVirtualAddress call and then reused.
     */
    private IDspValue virtualBaseAddress = null;
    
    @Override
    public IDspValue getBaseVirtualAddress()
    {
        if(virtualBaseAddress == null)
        {
            long va = 0;
            long tableVA = getParentTable().getBaseVirtualAddress().toLongLong(); 
            // With a table base of 0x40000000, a minimum region of 0x1000 and index 5, this gives
            // 0x40005000.
            va = (tableVA + (getParentTable().getMinimumEntryRegionSize() * (long)index));
            
            //if this entry is a page table, the virtual address 
            //  is equal to the parent entries base address + the minimum region size * the index.
            if(getRegionSize() != getParentTable().getMinimumEntryRegionSize())
            {
                //Else, if this is a terminating entry, the base virtual address actually needs to to 
                //have the bits less significant than the region bit mask zero.
                //For example, in the case of an 1 MB region the table VA does not contribute to the bottom 20 bits.
                long regionBitMask = getRegionSize();
                // This equals the negated size, so a power-of-two size of 0x100000 gives a mask
                // with bits 20 and up set and every lower bit clear.
                regionBitMask = (~regionBitMask) + 1L;
                va = va & regionBitMask; 
            }
            virtualBaseAddress = target.createAddress(va);
        }
        return virtualBaseAddress;
    }
}
