/*
 * Declares reads and writes of target memory in an address space, moving a count of data between a
 * start address and a byte buffer.
 */
package com.ti.transport.target;

public interface ITargetMemoryAccess
{
    
    public void readMemory(long eAddressSpaceId, 
            long dwStartAddress, long countInDsp, 
            byte[] buffer) 
    throws TargetCommException;
    
    public void writeMemory(long eAddressSpaceId, 
            long dwStartAddress, long countInDsp, 
            byte[] buffer) 
    
    throws TargetCommException;
  
}
