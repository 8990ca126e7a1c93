package com.ti.transport.target;

public interface ITargetCommTransport
{
    
    /**
     * This is declared to throw TargetCommException, so a property a transport rejects is reported
     * that way.
     */
    public void setProperty (String name, String value)
    throws TargetCommException;
    
    /**
     * This method will start the session.
     * @throws TargetCommException 
     */
    public void startSession ()
    throws TargetCommException;
    
    /**
     * This is declared to throw TargetCommException, like every other method here.
     */
    public ITargetMemoryAccess createMemoryAccessInstance (String name) 
    throws TargetCommException;
    
    /**
     * This method will stop the session.
     * @throws TargetCommException 
     */
    public void stopSession ()
    throws TargetCommException;
}
