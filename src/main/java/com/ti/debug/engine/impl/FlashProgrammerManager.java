/*
 * Forwards flash programming queries and operations to a native dsIFlashProgrammerManager.
 * Asynchronous results come back through two private adapters that implement the native string and
 * number callback interfaces and pass each event on to the Java listener. Both adapters reject a
 * null listener in their constructor, so performOperation and getData throw NullPointerException
 * before any native call is made.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.IFlashProgrammerManager;
import com.ti.debug.engine.events.types.INumberEventListener;
import com.ti.debug.engine.events.types.IStringEventListener;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIFlashProgrammerManager;
import com.ti.xpcom.interfaces.dsINumberEventCallback;
import com.ti.xpcom.interfaces.dsIStringEventCallback;
import com.ti.xpcom.interfaces.nsISupports;

public class FlashProgrammerManager extends AComparableDisposable<dsIFlashProgrammerManager> implements IFlashProgrammerManager {

	FlashProgrammerManager(dsIFlashProgrammerManager flashProgrammerManager){
		super(flashProgrammerManager);
	}
	
	@Override
	public boolean getTargetSupported(){
		return wrappedObject.getTargetSupported();
	}
	
	@Override
	public String listSupportedOperation(){
		return wrappedObject.listSupportedOperation();
	}

    private static final class StringCallbackAdapter
    implements dsIStringEventCallback
    {
        final IStringEventListener callback;
        
        StringCallbackAdapter(IStringEventListener callback)
        {
            if (null == callback)
            {
            	throw new NullPointerException();
            }
            this.callback = callback;
        }
        
        @Override
        public void onEvent(String data)
        {
            callback.onEvent(data);
        }

        @Override
        public nsISupports queryInterface(String iid)
        {
            // The adapter answers only for the string callback interface and for nsISupports; any
            // other id gets null.
            if (!iid.equals(dsIStringEventCallback.DSISTRINGEVENTCALLBACK_IID) &&
                !iid.equals(nsISupports.NS_ISUPPORTS_IID))
            {
                return null;
            }
            return this;
        }
    }

    private static final class NumberCallbackAdapter
    implements dsINumberEventCallback
    {
    	final INumberEventListener callback;
        
        NumberCallbackAdapter(INumberEventListener callback)
        {
        	if (null == callback)
            {
            	throw new NullPointerException();
            }
            this.callback = callback;
        }
        
        @Override
        public void onEvent(long data)
        {
            // The native long is passed straight to the listener.
            callback.onEvent(data);
        }

        @Override
        public nsISupports queryInterface(String iid)
        {
            if (!iid.equals(dsINumberEventCallback.DSINUMBEREVENTCALLBACK_IID) &&
                !iid.equals(nsISupports.NS_ISUPPORTS_IID))
            {
                return null;
            }
            return this;
        }
    }
    
    @Override
	public void performOperation(String opCode, IStringEventListener callback)
	{
		wrappedObject.performOperation(opCode, new StringCallbackAdapter(callback));
	}

    @Override
	public void getData(String id, INumberEventListener onSuccess, IStringEventListener onFailure)
	{
		// Both adapters are built before the native call, so a null onSuccess or onFailure throws
		// without starting the request. onSuccess receives a number and onFailure a string.
		wrappedObject.getData(id, new NumberCallbackAdapter(onSuccess), new StringCallbackAdapter(onFailure));
	}
	
    @Override
	public void multiLoadMode(boolean toggle)
	{
		wrappedObject.multiLoadMode(toggle);
	}
}
