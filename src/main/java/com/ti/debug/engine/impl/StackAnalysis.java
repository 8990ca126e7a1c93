/*
 * Wraps a dsIStackAnalysis so callers can start an analysis over an address range and be told when
 * it ends. The wrapped object's completion event is adapted once, in the constructor, into a
 * ManagedObjectEvent that translates the raw event data. The callback form of analyze registers a
 * one-time filtered listener on that event first and only then starts the analysis.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.ICancelable;
import com.ti.debug.engine.IDspValue;
import com.ti.debug.engine.IStackAnalysis;
import com.ti.debug.engine.events.data.IStackAnalysisEventData;
import com.ti.debug.engine.events.data.impl.StackAnalysisEventData;
import com.ti.debug.engine.events.impl.ManagedObjectEvent;
import com.ti.debug.engine.events.types.IObjectEvent;
import com.ti.debug.engine.events.types.IObjectEventListener;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.debug.engine.xpcom.event.impl.StackAnalysisEventDataTranslator;
import com.ti.xpcom.interfaces.dsIStackAnalysis;

import java.math.BigInteger;

public class StackAnalysis extends AComparableDisposable<dsIStackAnalysis> implements IStackAnalysis, com.ti.debug.engine.tcl.IStackAnalysis{

	private final ManagedObjectEvent<IStackAnalysisEventData> onAnalysisComplete;
	
	StackAnalysis(dsIStackAnalysis object){
		super(object);
        // Built once here, so every OnAnalysisComplete call returns the same event object.
        onAnalysisComplete = new ManagedObjectEvent<IStackAnalysisEventData>(wrappedObject.onAnalysisComplete(), new StackAnalysisEventDataTranslator());
	}

    public ICancelable analyze(IDspValue startAddress, int length, short pageNumber, boolean printDiagnosticInfo) {
        // startAddress must be a DspValue, or the cast throws ClassCastException, and length is
        // widened to BigInteger for the wrapped call.
        return new Cancelable(wrappedObject.analyze(((DspValue)startAddress).getWrappedObject(),
        		BigInteger.valueOf(length), pageNumber, printDiagnosticInfo));
    }

    public IObjectEvent<IStackAnalysisEventData> OnAnalysisComplete() {
    	return onAnalysisComplete;
    }
    
    public ICancelable analyze(IDspValue startAddress, final int length,
    		final short pageNumber, boolean printDiagnosticInfo, IObjectEventListener<IStackAnalysisEventData> callback)
    {
    	// The filter returns true when the start address, the length or the page number of an
    	// event differs from this request; for example, a completion with length 64 gives true
    	// when 32 was requested.
    	ObjectEventListenerOneTimeFilter<IStackAnalysisEventData> listenerFilter = 
    		new ObjectEventListenerOneTimeFilter<IStackAnalysisEventData>(callback, OnAnalysisComplete(), new IFilterStrategy<IStackAnalysisEventData>()
    	{
    		public boolean filter(IStackAnalysisEventData dataInterface) {
    			// Event data of any class other than StackAnalysisEventData makes this cast throw
    			// ClassCastException.
    			StackAnalysisEventData data = (StackAnalysisEventData)dataInterface;
    			return data.getStartAddress().equal(startAddress) == false ||
    				   data.getLength().equals(BigInteger.valueOf(length)) == false ||
    				   data.getPageNumber() != pageNumber;
			}
    	});
    	// The listener already exists when the analysis starts; if analyze throws, the listener is
    	// unregistered before the exception is rethrown, so a request that never started leaves no
    	// listener behind.
    	try {
        	return analyze(startAddress, length, pageNumber, printDiagnosticInfo);
    	}
    	catch(RuntimeException ex)
    	{
    		listenerFilter.unregister();
    		throw ex;
    	}
    }
}
