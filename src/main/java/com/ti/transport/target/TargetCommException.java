package com.ti.transport.target;

/**
 * This is the checked exception that every transport and memory-access method declares.
 */
public class TargetCommException
extends Exception
{
    /**
     * This is the fixed serialization version, which keeps serialized instances compatible while
     * the fields stay the same.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Creates a new instance of <code>TargetCommException</code> without detail message.
     */
    public TargetCommException()
    {
    }


    /**
     * Constructs an instance of <code>TargetCommException</code> with the specified detail message.
     * @param msg the detail message.
     */
    public TargetCommException(String msg)
    {
        super(msg);
    }

    
    /**
     * 
     * @param msg the detail message
     * @param inner the cause
     */
    public TargetCommException(String msg, Throwable inner)
    {
        super(msg, inner);
    }
    
    
    /**
     * 
     * @param inner the cause
     */
    public TargetCommException(Throwable inner)
    {
        // When only a cause is given, the detail message is taken from the cause.
        super(inner);
    }
}
