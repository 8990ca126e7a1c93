/*
 * Wraps a group property and exposes its children as a Properties list built on each call.
 */
package com.ti.debug.properties.impl;

import com.ti.debug.properties.IGroup;
import com.ti.debug.properties.IProperties;
import com.ti.xpcom.interfaces.dsIGroup;
import com.ti.xpcom.interfaces.dsIProperties;

public class Group extends Property implements IGroup
{
	private dsIGroup wrappedGroup;
	
	Group(dsIGroup group)
	{
		super(group);
		
		wrappedGroup = (dsIGroup) wrappedObject.queryInterface(dsIGroup.DSIGROUP_IID);
	}
	
	public IProperties getChildren()
	{
		IProperties properties = null;
		dsIProperties realProperties = wrappedGroup.getChildren();
		
		// A missing child list from the wrapped group yields null, not an empty list.
		if (null != realProperties)
		{
			properties =  new Properties(realProperties);
		}
		
		return properties;
	}
}
