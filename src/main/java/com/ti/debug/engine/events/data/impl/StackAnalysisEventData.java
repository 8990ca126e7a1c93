/*
 * Exposes the outcome of a stack analysis held by a wrapped XPCOM object: the resulting call
 * stacks, an error message, and the start address, length and page of the analyzed memory range.
 * Nothing is cached; each getter reads the wrapped object when called.
 */
package com.ti.debug.engine.events.data.impl;

import com.ti.debug.engine.ICallStacks;
import com.ti.debug.engine.IDspValue;
import com.ti.debug.engine.events.data.IStackAnalysisEventData;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.debug.engine.impl.CallStacks;
import com.ti.debug.engine.impl.DspValue;
import com.ti.xpcom.interfaces.dsIStackAnalysisEventData;

import java.math.BigInteger;

/**
 * Stack Analysis Event Data.
 */
public class StackAnalysisEventData extends AComparableDisposable < dsIStackAnalysisEventData >implements IStackAnalysisEventData
{
	public StackAnalysisEventData(dsIStackAnalysisEventData object)
	{
        super(object);
	}

	@Override
	public ICallStacks getResult()
	{
		// Builds a new CallStacks wrapper on every call, so two calls return distinct objects over
		// the same result.
		return new CallStacks(wrappedObject.getResult());
	}

	@Override
	public String getErrorMessage()
	{
	    return wrappedObject.getErrorMessage();
	}
    public IDspValue getStartAddress()
    {
        // Likewise wraps the address in a new DspValue each time.
        return new DspValue(wrappedObject.getStartAddress());
    }

    public BigInteger getLength()
    {
        return wrappedObject.getLength();
    }

    public short getPageNumber() {
        return wrappedObject.getPageNumber();
    }
}
