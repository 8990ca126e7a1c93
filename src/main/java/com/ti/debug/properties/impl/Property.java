/*
 * Forms the common base of the property wrappers: identifier, name, and the disable, read-only and
 * no-default flags are read from the wrapped dsIProperty. The static create factory maps a raw
 * property to its typed wrapper by property type. Lists, nodes, groups and the debug-properties
 * lookup all build wrappers through create, so each call yields a new wrapper object, and wrappers
 * compare equal through their wrapped object.
 */
package com.ti.debug.properties.impl;

import com.ti.debug.properties.IProperty;
import com.ti.xpcom.interfaces.dsIBooleanProperty;
import com.ti.xpcom.interfaces.dsIButton;
import com.ti.xpcom.interfaces.dsIChoiceListProperty;
import com.ti.xpcom.interfaces.dsIGroup;
import com.ti.xpcom.interfaces.dsINode;
import com.ti.xpcom.interfaces.dsINumericProperty;
import com.ti.xpcom.interfaces.dsIProperty;
import com.ti.xpcom.interfaces.dsIStringListProperty;
import com.ti.xpcom.interfaces.dsIStringProperty;
import com.ti.xpcom.interfaces.dsITextProperty;

public abstract class Property extends AComparableDisposable<dsIProperty> implements IProperty
{
	Property(dsIProperty property)
	{
		super(property);
	}
	
	public String getIden()
	{
		return wrappedObject.getIden();
	}
	
	public String getName()
	{
		return wrappedObject.getName();
	}
	
	public boolean getDisableStatus()
	{
		return wrappedObject.getDisableStatus();
	}
	
	public boolean getReadOnly()
	{
		return wrappedObject.getReadOnly();
	}
	
	public boolean getNoDefault()
	{
		return wrappedObject.getNoDefault();
	}
	
	public IProperty getParent() {
		// For the root property there is no parent, so create receives null and returns null.
		return create(wrappedObject.getParent());		
	}
	
	/*
	 * Wraps the given property in the class that matches its property type.
	 * Returns null for a null property.
	 */
	static IProperty create(dsIProperty property)
	{
		if (null != property)
		{
			// The type code decides which subclass wraps the property; each case queries the
			// matching interface before constructing the wrapper.
			switch(property.getPropertyType())
			{
				case dsIProperty.TYPE_BOOLEAN_PROPERTY:
					return new BooleanProperty((dsIBooleanProperty) property.queryInterface(dsIBooleanProperty.DSIBOOLEANPROPERTY_IID));
					
				case dsIProperty.TYPE_NUMERIC_PROPERTY:
					return new NumericProperty((dsINumericProperty) property.queryInterface(dsINumericProperty.DSINUMERICPROPERTY_IID));
					
				case dsIProperty.TYPE_STRING_LIST_PROPERTY:
					return new StringListProperty((dsIStringListProperty) property.queryInterface(dsIStringListProperty.DSISTRINGLISTPROPERTY_IID));
					
				case dsIProperty.TYPE_CHOICE_LIST_PROPERTY:
					return new ChoiceListProperty((dsIChoiceListProperty) property.queryInterface(dsIChoiceListProperty.DSICHOICELISTPROPERTY_IID));
					
				case dsIProperty.TYPE_STRING_PROPERTY:
					return new StringProperty((dsIStringProperty) property.queryInterface(dsIStringProperty.DSISTRINGPROPERTY_IID));
					
				case dsIProperty.TYPE_NODE:
					return new Node((dsINode) property.queryInterface(dsINode.DSINODE_IID));
					
				case dsIProperty.TYPE_GROUP:
					return new Group((dsIGroup) property.queryInterface(dsIGroup.DSIGROUP_IID));
					
				case dsIProperty.TYPE_TEXT_PROPERTY:
					return new TextProperty((dsITextProperty) property.queryInterface(dsITextProperty.DSITEXTPROPERTY_IID));
					
				case dsIProperty.TYPE_BUTTON:
					return new Button((dsIButton) property.queryInterface(dsIButton.DSIBUTTON_IID));
					
				// An unknown type fails the assertion when assertions are enabled; otherwise
				// control falls through to return null.
				default:
					//We should never get here!
					assert(false);	
			}
		}
		return null;
	}
}
