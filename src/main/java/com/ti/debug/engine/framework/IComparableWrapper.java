package com.ti.debug.engine.framework;

/**
 * See javadoc for {@link AComparableDisposable#equal(IComparableWrapper)}
 */
public interface IComparableWrapper 
{

	/**
	 * @param obj
	 * @return true is the specified object represents the same implementation as this object (a.k.a. the same underlying server object)
	 */
	boolean equal(IComparableWrapper obj);
}
