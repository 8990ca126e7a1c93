/*
 * Wraps a node property and returns its children as a freshly built Properties wrapper on each
 * call.
 */
package com.ti.debug.properties.impl;

import com.ti.debug.properties.INode;
import com.ti.debug.properties.IProperties;
import com.ti.xpcom.interfaces.dsINode;
import com.ti.xpcom.interfaces.dsIProperties;

public class Node extends Property implements INode
{
	private dsINode wrappedNode;
	
	Node(dsINode node)
	{
		super(node);
		
		wrappedNode = (dsINode) wrappedObject.queryInterface(dsINode.DSINODE_IID);
	}
	
	public IProperties getChildren()
	{
		IProperties properties = null;
		dsIProperties realProperties = wrappedNode.getChildren();
		
		// Null from the wrapped node is passed on as null, so callers must check.
		if (null != realProperties)
		{
			properties =  new Properties(realProperties);
		}
		return properties;
	}
}
