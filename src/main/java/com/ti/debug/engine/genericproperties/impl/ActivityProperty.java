package com.ti.debug.engine.genericproperties.impl;

import com.ti.debug.genericproperties.IProperties;
import com.ti.debug.genericproperties.IProperty;
import com.ti.debug.genericproperties.IPropertyOperations;

/**
 * Represents a property shown in the property view
 *
 */
public class ActivityProperty implements IProperty 
{
	// member Name
	String sName;

	// member Description
	String sDescription;

	// member Parent
	IProperty myParent;

	// member SubProperties
	ActivityProperties mySubProperties;

	private boolean bDisabled;
	private boolean bEditable;

	private ActivityProperty()
	{
		
	}

	/**
	 * Default constructor
	 * @param name
	 * @param description
	 * @param parent
	 */
	public ActivityProperty(final String name, final String description, final IProperty parent, boolean disabled, boolean editable)
	{
		sName=name;
		sDescription=description;
		myParent=parent;

		// Each property owns its own sub-property collection, created empty.
		mySubProperties=new ActivityProperties();

		setDisabled(disabled);
		setEditable(editable);
	}
	
	/**
	 * sets the editable attribute of a property
	 * @param editable
	 */
	public void setEditable(boolean editable)
	{
		bEditable = editable;
	}
	
	/**
	 * sets the disabled status attribute of a property
	 * @param disabled
	 */
	public void setDisabled(boolean disabled)
	{
		bDisabled = disabled;
	}
	

	/**
	 * Method to determine if the property is disabled
	 * 
	 * @return
	 */
	@Override
	public boolean disabled()
	{
		return bDisabled;
	}
	
	/**
	 * Method to determine if the property is editable
	 * 
	 * @return
	 */
	@Override
	public boolean editable()
	{
		return bEditable;
	}

	/**
	 * Gets the description
	 * @return
	 */
	@Override
	public String getDescription()
	{
		return sDescription;
	}

	/**
	 * Gets the name
	 * @return
	 */
	@Override
	public String getName()
	{
		return sName;
	}

	/**
	 * Gets the parent of the property
	 * @return
	 */
	@Override
	public IProperty getParentProperty()
	{
		return myParent;
	}

	/**
	 * Used to add a sub-property to another property
	 * @param newProperty
	 * @return
	 */
	public boolean addProperty(final IProperty newProperty) throws IPropertyOperations.PropertyException
	{
		if(newProperty == null)
			throw new IPropertyOperations.PropertyException("null property is trying to be added as property");
		// Duplicates, judged by equalTo, are skipped and false is returned.
		return mySubProperties.addProperty(newProperty);
	}

	/**
	 * Returns child sub-properties for this property
	 * @return
	 */
	@Override
	public IProperties getSubProperties()
	{
		return mySubProperties;
	}

	@Override
	public boolean equalTo(IProperty obj)
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// The parent is not compared. A null name or description in this object's fields is fine,
		// but a null in obj's fields throws.
		if (obj instanceof ActivityProperty)
			return (((ActivityProperty)obj).getDescription().equals(sDescription) &&
				((ActivityProperty)obj).getName().equals(sName) &&
				((ActivityProperty)obj).disabled() == disabled() &&
				((ActivityProperty)obj).editable() == editable() &&
				mySubProperties.equalTo(obj.getSubProperties()));
		return false;
	}
}
