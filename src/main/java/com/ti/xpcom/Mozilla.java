/*
 * Holds the single entry point to the XPCOM bridge. initialize() creates fresh implementation
 * objects and starts the runtime from the given directory. getComponentManager and logMessage then
 * delegate to the XPCOM implementation, whose field stays null until initialize() has run.
 */
package com.ti.xpcom;

import com.ti.xpcom.interfaces.nsIComponentManager;
import com.ti.xpcom.internal.MozillaImpl;
import com.ti.xpcom.internal.XPCOMImpl;

import java.io.File;

/**
 * Mozilla singleton. Must call {@link #initialize(File)} in order to use this.
 *
 */
public class Mozilla implements IMozilla, IXPCOM {
	
	private static Mozilla mozillaInstance = new Mozilla();
	
    private IMozilla mozilla = null;
	private IXPCOM xpcom = null;
	
	/**
	 * Singleton accessor
	 * @return  Mozilla instance
	 */
	public static Mozilla getInstance ( )
	{
   		return mozillaInstance; 
    }
	
	/**
	 *  Private c-tor intentionally empty
	 */
	private Mozilla ( ) {
	}
	
    /** {@inheritDoc} */
	@Override
    public void initialize (File aXpcomBinDirectory) throws XPCOMInitializationException {
		
		// Each call replaces both delegates with new instances before starting the runtime.
		mozilla = new MozillaImpl();
		xpcom = new XPCOMImpl();
		
		mozilla.initialize(aXpcomBinDirectory);
	}
	
    /** {@inheritDoc} */
	@Override
    public nsIComponentManager getComponentManager() throws XPCOMException {
		
		try {
			// Before initialize() the delegate is null, and the resulting NullPointerException is
			// rethrown as an initialization error that names the call needed.
			return xpcom.getComponentManager();
		} catch (NullPointerException e) {
			throw new XPCOMInitializationException("Must call Mozilla.getInstance().initialize() before using this method", e);
		}
	}
	
    /** {@inheritDoc} */
	@Override
    public void logMessage(long eComponent, long nLevel, long eType, String sMessage) throws XPCOMException {
    	xpcom.logMessage(eComponent, nLevel, eType, sMessage);
    }
}
