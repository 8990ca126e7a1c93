/*
 * Wraps an XPCOM property list, reporting its size and turning each indexed element into a typed
 * IProperty wrapper.
 */
package com.ti.debug.properties.impl;

import com.ti.debug.properties.IProperties;
import com.ti.debug.properties.IProperty;
import com.ti.xpcom.interfaces.dsIProperties;

public class Properties extends AComparableDisposable<dsIProperties> implements IProperties 
{
	Properties(dsIProperties properties)
	{
		super(properties);
	}
	
	public int getCount()
	{
		return wrappedObject.getCount();
	}
	
	public IProperty getProperty(int index)
	{
		// Returns null when the list yields a null element.
		return Property.create(wrappedObject.getProperty(index));
	}
}
