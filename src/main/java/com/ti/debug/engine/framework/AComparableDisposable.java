package com.ti.debug.engine.framework;

import com.ti.debug.engine.IServerObject;
import com.ti.xpcom.interfaces.nsISupports;

/**
 * Abstract base class for wrapper objects that hold an XPCOM object and are compared by it.
 * Two wrappers are equal when they wrap equal XPCOM objects, so equals() and hashCode()
 * are overridden to delegate to the wrapped object.
 * 
 * @see Disposable
 */
public abstract class AComparableDisposable<X extends nsISupports> extends Disposable implements IServerObject, IInternalXPCOMWrapper, IComparableWrapper
{
	// Private member variables
	/**
	 * The wrapped XPCOM object
	 */
	protected X wrappedObject;
	
	/**
	 * Constructor - initializes the base class
	 */
	protected AComparableDisposable(X object)
	{
		wrappedObject = object;
	}
	
	/**
	 * Copy constructor: the new wrapper shares the same wrapped object, so it is equal to the
	 * source and has the same hash code.
	 */
	protected AComparableDisposable(AComparableDisposable<X> object)
	{
		this.wrappedObject=object.wrappedObject;
	}
	
	/**
	 * Overrides the default Object.equals() method (since Java Object is being wrapped)
	 * 
	 * @param obj Object to compare this object with.
	 * @return true if this object equals obj. Otherwise false.
	 * 
	 * @see #hashCode()
	 */
	@Override
	public boolean equals(Object obj)
	{		
		if( false == (obj instanceof IInternalXPCOMWrapper))
			return false;
		// Any IInternalXPCOMWrapper can match, even one of another class, as long as the wrapped
		// objects are equal; a null wrappedObject would throw here.
		return  (this == obj) || wrappedObject.equals(((IInternalXPCOMWrapper)obj).getWrappedObject());
	}
	
	/**
	 * Compares this wrapper with another wrapper; same as {@link #equals(Object)}.
	 */
	@Override
	public boolean equal(IComparableWrapper obj)
	{
		// Defined through equals so that both comparisons always agree.
		return this.equals(obj);
	}
	
	/**
	 * Overrides the default Object.hashCode() method (since Java Object is being wrapped)
	 * 
	 * @see #equals(Object)
	 */
	@Override
	public int hashCode()
	{	
		// Must stay consistent with equals: equal wrapped objects give equal hash codes.
		return wrappedObject.hashCode();
	}
	
	/**
	 * Gets the XPCOM wrapped object.
	 * 
	 * @return The XPCOM wrapped object, which is specified when this object is constructed.
	 * 
	 * @see IInternalXPCOMWrapper#getWrappedObject()
	 */
	@Override
	public X getWrappedObject()
	{
		return wrappedObject;
	}
	
	/**
	 * Gets this server object.
	 * 
	 * @return (IServerObject) this object.
	 * 
	 * @see IServerObject#resolve()
	 */
	@Override
	public IServerObject resolve()
	{
		// The wrapper is itself the server object, so resolving needs no lookup.
		return this;
	}
}
