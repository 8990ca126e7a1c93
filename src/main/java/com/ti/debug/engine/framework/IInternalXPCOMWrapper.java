package com.ti.debug.engine.framework;

import com.ti.xpcom.interfaces.nsISupports;

/**
 * Gives access to the underlying XPCOM object of a wrapper.
 * 
 * @see AComparableDisposable#getWrappedObject()
 */
public interface IInternalXPCOMWrapper {
	
	/**
	 * Gets the XPCOM wrapped object.
	 * @return The XPCOM wrapped object, which is specified when this object is constructed.
	 */
	public nsISupports getWrappedObject();
}
