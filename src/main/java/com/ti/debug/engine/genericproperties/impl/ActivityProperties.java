package com.ti.debug.engine.genericproperties.impl;

import com.ti.debug.genericproperties.IProperties;
import com.ti.debug.genericproperties.IProperty;
import com.ti.debug.genericproperties.IPropertyOperations;

import java.util.AbstractList;
import java.util.Vector;

/**
 * A collection of properties shown in the property view
 *
 */
public class ActivityProperties implements IProperties
{
	/**
	 * Initial capacity 10, grown by 10 at a time; insertion order is kept and getItem relies on
	 * it.
	 */
	AbstractList<IProperty> knownProps = new Vector<IProperty>(10, 10);

	/**
	 * Adds a property to the list unless an equal one is already present
	 * @param newProperty
	 */
	public boolean addProperty(final IProperty newProperty) throws IPropertyOperations.PropertyException
	{
		// Uses equalTo rather than equals, so a property that matches in content is rejected as a
		// duplicate and false is returned.
		for (IProperty curProp : knownProps) {
			if (curProp.equalTo(newProperty))
				return false;
		}
		return knownProps.add(newProperty);
	}

	/**
	 * Gets the count of properties in the list
	 * @return
	 */
	@Override
	public int getCount()
	{
		return knownProps.size();
	}

	/**
	 * Gets a particular item in the list
	 */
	@Override
	public IProperty getItem(final int i) throws IPropertyOperations.PropertyException
	{
		if (0 <= i && i < knownProps.size())
			return knownProps.get(i);
		throw new IPropertyOperations.PropertyException("Invalid propery index specified");
	}

	@Override
	public boolean equalTo(IProperties obj)
	{
		// The comparison is positional: the same properties in a different order are not equal.
		if ((obj == null) || (obj.getCount() != getCount()))
			return false;
		for (int i = 0; i < getCount(); i++) {
			try {
				if (!(getItem(i).equalTo(obj.getItem(i))))
					return false;
			} catch (IPropertyOperations.PropertyException e) {
				// An index error on the other collection counts as not equal instead of
				// propagating.
				return false;
			}
		}
		return true;
	}

}
