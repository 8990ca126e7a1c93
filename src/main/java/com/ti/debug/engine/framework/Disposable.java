package com.ti.debug.engine.framework;

import com.ti.xpcom.interfaces.nsISupports;

/**
 * Base class for wrapper objects. All disposal methods are no-ops here.
 * 
 * @see AComparableDisposable
 */
public abstract class Disposable implements IDisposable
{

	/**
	 * Constructor
	 */
	public Disposable()
	{
		
	}
	
	/**
	 * Final dispose step; does nothing.
	 */
	protected void finalDispose()
	{

	}
	
	/**
	 * Does nothing.
	 */
	public void dispose()
	{

	}

	/**
	 * Disposes a single wrapped XPCOM interface; does nothing.
	 * 
	 * @param item Wrapped XPCOM object
	 */
	protected void disposeSingleWrappedInterface(nsISupports item)
	{	

	}
	
	/**
	 * Disposal of an item that has event listeners; does nothing here.
	 */
	protected void disposeWithEventListeners(nsISupports item)
	{
		
	}
	
	/**
	 * Begins disposal of multiple wrapped XPCOM interfaces; does nothing.
	 */
	protected void beginMultiWrappedInterfaceDispose()
	{

	}
	
	/**
	 * Disposes one of multiple wrapped XPCOM interfaces; does nothing.
	 * @param item Wrapped XPCOM object
	 */
	protected void disposeOneOfMulti(nsISupports item)
	{

	}
	
	/**
	 * Ends disposal of multiple wrapped interfaces; does nothing here.
	 */
	protected void endMultiWrappedInterfaceDispose()
	{

	}

	/**
	 * Does nothing.
	 */
	protected void removeFromDisposableList()
	{

	}
	
	/**
	 * Checks to see if this object has been disposed.
	 * 
	 * @return false - i.e. this is not disposed by default
	 * @see IDisposable#isDisposed()
	 */
	public boolean isDisposed()
	{
		// Subclasses that track disposal must override this, since the base class never reports
		// disposed.
		return false;
	}

	/**
	 * Acquires a reference on this object; does nothing.
	 */
	public void acquire()
	{

	}
}
