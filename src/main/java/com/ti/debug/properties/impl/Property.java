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
		// A root property has no parent, so create receives null and this returns null.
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
			// Each property type code maps to one wrapper class and interface ID, and the same ID
			// is queried again in that wrapper's constructor; both places must change together.
			switch(property.getPropertyType())
			{
				case 0:
					return new BooleanProperty((dsIBooleanProperty) property.queryInterface("{d6e56d04-50fc-4e65-8f51-a8abe72babea}"));
					
				case 1:
					return new NumericProperty((dsINumericProperty) property.queryInterface("{e32258af-e6f1-413d-b79a-0765cc4c8d23}"));
					
				case 2:
					return new StringListProperty((dsIStringListProperty) property.queryInterface("{d763738d-2e86-4dab-8565-e6b015e52f3d}"));
					
				case 3:
					return new ChoiceListProperty((dsIChoiceListProperty) property.queryInterface("{8f64613b-0708-4761-a2e7-4ac55545677a}"));
					
				case 4:
					return new StringProperty((dsIStringProperty) property.queryInterface("{a8b0359a-1306-4b1c-905f-0f2f23e8d872}"));
					
				case 5:
					return new Node((dsINode) property.queryInterface("{bd2faf2a-481e-4189-95d0-477be52c878f}"));
					
				case 6:
					return new Group((dsIGroup) property.queryInterface("{f8e9c111-0a8b-44a3-9869-0befad087f22}"));
					
				case 7:
					return new TextProperty((dsITextProperty) property.queryInterface("{669f702a-4f23-4b50-a5bb-0fd3608c43f8}"));
					
				case 8:
					return new Button((dsIButton) property.queryInterface("{66e67350-ba2e-44a6-ba21-8c979e47b07a}"));
					
				// An unknown type code trips the assertion only when assertions are enabled;
				// otherwise it falls through and returns null, the same as a null property.
				default:
					//We should never get here!
					assert(false);	
			}
		}
		return null;
	}
}
