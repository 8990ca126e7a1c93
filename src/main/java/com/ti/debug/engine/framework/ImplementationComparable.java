package com.ti.debug.engine.framework;

import com.ti.xpcom.interfaces.dsIImplementationComparable;

/**
 * Implementation of Disposable with an added way to compare two wrappers for equality,
 * despite the objects being separate instances: they are compared by the identifier
 * of the wrapped object.
 */
public abstract class ImplementationComparable<X extends dsIImplementationComparable> extends AComparableDisposable<X>
{
	// Protected member methods
	/**
	 * Constructor - initializes the base class
	 */
	protected ImplementationComparable(X object)
	{
		super(object);
	}
	
	/**
	 * Overrides the default Object.equals() method, comparing the identifiers of the wrapped objects.
	 * 
	 * @param obj Object to compare this object with.
	 * @return true if this object equals obj. Otherwise false.
	 * 
	 * @see #hashCode()
	 */
	@Override
	public boolean equals(Object obj)
	{
		// Only ImplementationComparable instances can match, so a plain AComparableDisposable
		// wrapping the same object is not equal to this one.
		if (!(obj instanceof ImplementationComparable)) {
			return false;
		}
		
		// Separate wrapper instances are equal when their wrapped objects report the same
		// identifier.
		return  (this == obj) || (getIdentifier() == ((ImplementationComparable<?>)obj).getIdentifier());
	}
	
	/**
	 * Overrides the default Object.hashCode() method, based on the identifier.
	 * 
	 * @see #equals(Object)
	 */
	@Override
	public int hashCode()
	{
		// Truncating the long identifier is fine: equal identifiers still give equal hash codes.
		return (int) getIdentifier();
	}
	
	
	/////////////////////////////////////
	//// Identifier stuff ///////////////
	/////////////////////////////////////

	/**
	 * Cached identifier of the wrapped object; 0 means not fetched yet.
	 */
	private long identifier = 0;
	
	
	private long getIdentifier() {
		// 0 marks "not fetched", so an object whose identifier really is 0 is queried again on
		// every call.
		if (0 == identifier) {
			identifier = wrappedObject.getIdentifier();
		}
		return identifier;
	}	
}
