/*
 * Reads a block of target I/O bytes from the wrapped XPCOM object, either decoded as text or as
 * the raw array.
 */
package com.ti.debug.engine.events.data.impl;

import com.ti.debug.engine.events.data.ITargetIOEventData;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsITargetIOEventData;

public class TargetIOEventData extends AComparableDisposable < dsITargetIOEventData >implements ITargetIOEventData
{
    public TargetIOEventData(dsITargetIOEventData toWrap)
    {
        super(toWrap);

        assert(toWrap != null);
    }
    
    @Override
    public String getEventData()
    {
        // getIOData fills these one-element arrays as out parameters: element 0 of the first holds
        // the byte count and element 0 of the second holds the bytes.
        long[] arrayLength = new long[1];
        byte[][] dataContent = new byte[1][];

        try 
        {
            wrappedObject.getIOData(arrayLength, dataContent);
        } 
        catch(Exception ex)
        {
            // A failure is printed and not rethrown; if the length was not filled in it stays 0,
            // and an empty string is returned.
            System.out.println(ex.toString());
        }

        // Bytes are decoded with the platform default charset; a zero length yields an empty
        // string.
        return arrayLength[0] > 0 ? new String(dataContent[0]) : new String();
    }
    
    @Override
    public byte[] getRaw()
    {
        long[] arrayLength = new long[1];
        byte[][] dataContent = new byte[1][1];

        // Unlike getEventData, failures from this call propagate to the caller.
        wrappedObject.getIOData(arrayLength, dataContent);
        return dataContent[0];
    }
}
