package com.ti.pagetableviewer.impl.common;

/**
 * This class represents the configuration for a particular page table attribute.
 * This mainly includes the bit vector positions of the attribute within the entry
 * and the names of the attribute.  
 */
public class PageTableEntryAttribute extends
    NumericDisplayAttribute implements BitOperator.IBitOperation
{
    int numBits;
    int startingBit;
    
    /**
     * The value starts at 0 and is filled in when the owning entry decodes its attributes.
     */
    public PageTableEntryAttribute(String name, int startingBit, int numBits)
    {
        super(name, 0, false);
        this.startingBit = startingBit;
        this.numBits = numBits;
    }
    
    @Override
    public String getDisplayName()
    {
        String displayName = super.getDisplayName();
        int numBits = getNumBits();
        if(numBits > 1)
        {
            // A multi-bit field gets its width added to its name, for example "AP[1:0]" for 2
            // bits. Single-bit fields keep their bare name.
            displayName += "[" + (numBits - 1) + ":0]";
        }
        return displayName;
    }
    
    @Override
    public int getStartingBit()
    {
        return startingBit;
    }

    @Override
    public int getNumBits()
    {
        return numBits;
    }

    @Override
    public boolean shouldShiftRight()
    {
        // Attribute values are always shown right-aligned to bit 0, as a plain number rather than
        // a masked in-place field.
        return true;
    }
    
    public boolean shouldPreShiftLeft()
    {
        return false;
    }
}
