package com.ti.debug.properties.impl;

import com.ti.debug.engine.framework.IDisposable;
import com.ti.xpcom.interfaces.nsISupports;

/**
 * Base class of the XPCOM wrappers; all disposal hooks do nothing.
 */
public abstract class Disposable implements IDisposable
{
	/**
	 * This class is not really reference counted. This exists just so every object
	 * defines a consistent API.
	 */
	public void acquire() {}
	
	/**
	 * Disposal does nothing, so a wrapper still works after dispose is called.
	 */
	public void dispose() { }
	
	public boolean isDisposed() {
		// This always reports false, even after dispose.
		return false;
	}

	protected void finalDispose() { }

	protected void disposeSingleWrappedInterface(nsISupports item) { }
	
	protected void disposeWithEventListeners(nsISupports item) { }	

	protected void beginMultiWrappedInterfaceDispose() { }
	
	protected void disposeOneOfMulti(nsISupports item) {}
	
	protected void endMultiWrappedInterfaceDispose() { }
	
	protected void removeFromDisposableList() {}
}
