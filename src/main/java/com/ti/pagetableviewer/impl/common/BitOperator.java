package com.ti.pagetableviewer.impl.common;

/**
 * Common class to perform bit operations that do not differ between
 * LPAE and non LPAE MMUs
 */
public abstract class BitOperator
{
    public interface IBitOperation
    {
        int getStartingBit();
        int getNumBits();
        boolean shouldShiftRight();
    }
    
    /**
     * Extracts the bits described by the given bit operation from the
     * encoded data, e.g. a page table attribute from an entry value.
     *
     * @param encodedData The entry data that is being decoded
     * @param op The bit operation to apply
     * @return The decoded bits, or encodedData unchanged if op covers no bits
     */
    public static long apply(long encodedData, IBitOperation op)
    {
        // A zero-width operation returns the data untouched instead of producing a 64-bit shift
        // that Java would reduce modulo 64.
        if(op.getNumBits() == 0)
        {
            return encodedData;
        }
        
        // calculate the mask used for the attribute, starting with all F
        // This value is used to clear all other bits in the entry not used for the attribute
        long attributeMask = 0xFFFFFFFFFFFFFFFFl >>> (64 - op.getNumBits());
        
        //Shift the mask to the correct location for the attribute being calculated.
        attributeMask = attributeMask << op.getStartingBit();
        
        long decodedData = encodedData & attributeMask;
        
        //A number of attributes need to be shifted back right 
        //after they are masked. For example,
        //bit 0 of the L1 index needs to be shifted back to 
        //position 0 in order to serve as the proper
        //index.
        if(op.shouldShiftRight())
        {
           // Index operations shift right to a 0-based value. Address operations keep the bits in
           // place, so they can be ORed with other address parts.
           decodedData = decodedData >>> op.getStartingBit();
        }
        return decodedData;
    }

    public static class AddressOperation implements IBitOperation
    {
        int startingBit;
        int numBits;
                
        public AddressOperation(int startingBit, int numBits)
        {
            this.startingBit = startingBit;
            this.numBits = numBits;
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
            return false;
        }
        
        public boolean shouldPreShiftLeft()
        {
            return false;
        }
    }
    
    public static class IndexOperation extends AddressOperation
    {
        public IndexOperation(int startingBit, int numBits)
        {
            super(startingBit, numBits);
        }
        @Override
        public boolean shouldShiftRight()
        {
            return true;
        }
    }
}
