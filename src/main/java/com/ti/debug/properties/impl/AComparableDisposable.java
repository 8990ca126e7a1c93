package com.ti.debug.properties.impl;

import com.ti.debug.engine.IServerObject;
import com.ti.debug.engine.framework.IComparableWrapper;
import com.ti.debug.engine.framework.IInternalXPCOMWrapper;
import com.ti.xpcom.interfaces.nsISupports;

/**
 * A class that wraps a XPCOM object and provides equality method which
 * can be used when managing the object in a hash collection.
 * 
 * @param <X> Entry type parameter must be an XPCOM pointer.
 */
public abstract class AComparableDisposable<X extends nsISupports> extends Disposable 
		implements IServerObject, IInternalXPCOMWrapper, IComparableWrapper {

	/**
	 * The XPCOM object being wrapped.
	 */
	protected X wrappedObject;
	
	/**
	 * Construct and wrap the XPCOM object.
	 * 
	 * @param object pre-wrapped object.
	 */
	public AComparableDisposable(X object){
		wrappedObject = object;
	}
	
	/** 
	 * @see java.lang.Object#equals(Object)
	 */
	public boolean equals(Object obj) {
		// Two wrappers are equal when they wrap equal XPCOM objects, even if the wrapper classes
		// differ, so a Node and a Group over the same object compare equal.
		if(!(obj instanceof IInternalXPCOMWrapper)) {
			return false;
		}
		else {
			// A wrapper whose wrapped object is null throws NullPointerException here unless it is
			// this same instance.
			return ((this == obj) || (((IInternalXPCOMWrapper)obj).getWrappedObject().equals(wrappedObject)));
		}
	}
	
	/** 
	 * @see com.ti.debug.engine.framework.IComparableWrapper#equal(com.ti.debug.engine.framework.IComparableWrapper)
	 */
	public boolean equal(IComparableWrapper obj) {
		return this.equals(obj);
	}
	
	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		// The hash comes from the wrapped object, which keeps it consistent with equals; a null
		// wrapped object throws here.
		return wrappedObject.hashCode();
	}
	
	/**
	 * see IWrapper.getWrappedObject()
	 */
	public X getWrappedObject() {
		return wrappedObject;
	}
	
	/**
	 * see IServerObject.resolve()
	 */
	@SuppressWarnings("nls")
	public IServerObject resolve() {
		return this;
	}
}
