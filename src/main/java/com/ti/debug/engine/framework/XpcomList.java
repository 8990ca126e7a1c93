package com.ti.debug.engine.framework;

import java.util.AbstractList;

/**
 * A list backed by a wrapped XPCOM object.
 *
 * @param <E>
 */
public abstract class XpcomList<E, X> extends AbstractList<E>
{
	// Private member variables
	/**
	 * The wrapped XPCOM List<X>
	 */
	protected X wrappedObject;
	
	/**
	 * Constructor - stores the wrapped object
	 */
	protected XpcomList(X object)
	{
		wrappedObject = object;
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
		// Other lists fall back to element-by-element comparison from AbstractList.
		if (!(obj instanceof XpcomList<?, ?>)) {
			return super.equals(obj); 
		}
		
		XpcomList<?, ?> xpcomList = (XpcomList<?, ?>) obj;
		
		// Equal wrapped objects count as equal without comparing elements; otherwise the elements
		// are compared.
		return  (this == obj)
		 || (wrappedObject.equals(xpcomList.wrappedObject))
		 || super.equals(obj);
	}
	
	/**
	 * Overrides the default Object.hashCode() method (since Java Object is being wrapped)
	 * 
	 * @see #equals(Object)
	 */
	@Override
	public int hashCode()
	{
		// Hash on the elements, so lists with equal elements hash alike whatever they wrap.
		return super.hashCode();
	}
}
