package com.ti.debug.engine.armproperties.impl;

import com.ti.debug.properties.IGroup;

public class Group extends PropertyContainer implements IGroup {

	Group(String id, String name, Property parent, boolean disableStatus) {
		super(id, name, parent, disableStatus);
	}

	/**
	 * Static, so alignment node IDs stay unique across every group in the process.
	 */
	private static int buttonCount = 0;

	
	/**
	 * This function adds a node which provides alignment for a group of buttons that will be aligned vertically.
	 * 
	 * @return Node The node that is created
	 */
	public Node alignButtonsVertically()
	{
		// IDs run ButtonAlignment0, ButtonAlignment1 and so on.
		return addNode("ButtonAlignment"+buttonCount++, ""); //$NON-NLS-1$ //$NON-NLS-2$
	}	

}
