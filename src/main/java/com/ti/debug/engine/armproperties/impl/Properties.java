/*
 * An indexed view over a property list handed in by the caller and shared with it rather than
 * copied.
 */
package com.ti.debug.engine.armproperties.impl;

import com.ti.debug.engine.framework.Disposable;
import com.ti.debug.properties.IProperties;
import com.ti.debug.properties.IProperty;

import java.util.ArrayList;

/**
 * Array of ARM properties
 *
 */
public class Properties extends Disposable implements IProperties {
	
	private ArrayList<Property> properties;
	
	Properties() {
	}
	
	Properties(ArrayList<Property> properties) {
		this.properties = properties;
	}
	
	@Override
	public int getCount() {
		return properties.size();
	}

	@Override
	public IProperty getProperty(int index) {
		// An index equal to or past the list size yields null instead of throwing.
		if (!properties.isEmpty() && index < properties.size()) {
			return properties.get(index);
		}
		else {
			return null;
		}
	}
}
