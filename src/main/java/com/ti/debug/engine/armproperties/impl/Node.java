/*
 * A container node; the three-argument form inherits its parent's DebugProperties, while the
 * four-argument form is given one for roots.
 */
package com.ti.debug.engine.armproperties.impl;

import com.ti.debug.properties.INode;

public class Node extends PropertyContainer implements INode  {

	Node(String id, String name, Property parent) {
		super(id, name, parent, false);
	}

	Node(String id, String name, Property parent, DebugProperties debugProp) {
		super(id, name, parent, debugProp);
	}

}
