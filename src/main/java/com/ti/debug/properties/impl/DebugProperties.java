/*
 * Wraps one XPCOM debug-properties object. Target details, settings save and load, and default
 * restore pass straight through. The root menu and single-property lookups come back as Java
 * wrappers built on demand. The constructor also obtains the events interface and wraps both event
 * sources once, so listeners always see the same event objects.
 */
package com.ti.debug.properties.impl;

import com.ti.debug.engine.events.impl.ManagedStringEvent;
import com.ti.debug.engine.events.types.IStringEvent;
import com.ti.debug.properties.IDebugProperties;
import com.ti.debug.properties.IProperties;
import com.ti.debug.properties.IProperty;
import com.ti.xpcom.interfaces.dsIDebugProperties;
import com.ti.xpcom.interfaces.dsIDebugPropertiesEvents;
import com.ti.xpcom.interfaces.dsIProperties;

public class DebugProperties extends AComparableDisposable<dsIDebugProperties> implements IDebugProperties
{
	private dsIDebugPropertiesEvents wrappedDebugPropertiesEvents;
	private ManagedStringEvent managedOnDisableStatusChanged;
	private ManagedStringEvent managedOnPropertyValueChanged;
	
	DebugProperties(dsIDebugProperties debugProperties)
	{
		super(debugProperties);
		
		// Needs wrappedObject, which super sets, and must run before the two event wrappers below,
		// which read from this interface.
		wrappedDebugPropertiesEvents = (dsIDebugPropertiesEvents) wrappedObject.queryInterface(dsIDebugPropertiesEvents.DSIDEBUGPROPERTIESEVENTS_IID);
		managedOnDisableStatusChanged =  new ManagedStringEvent(wrappedDebugPropertiesEvents.onDisableStatusChanged());
		managedOnPropertyValueChanged = new ManagedStringEvent(wrappedDebugPropertiesEvents.onPropertyValueChanged());
	}

	public String getTargetFullPath()
	{
		return wrappedObject.getTargetFullPath();
	}
	
	public String getTargetType()
	{
		return wrappedObject.getTargetType();
	}

	public IProperties getRootMenuElements()
	{
		// Stays null when the wrapped object has no root list, so callers must check before use.
		IProperties properties = null;
		dsIProperties realProperties = wrappedObject.getRootMenuElements();
		
		if (null != realProperties)
		{
			properties =  new Properties(realProperties);
		}
		
		return properties;
	}

	public IProperty getProperty(String propertyID)
	{
		// Property.create picks the wrapper class from the property's type and returns null when
		// the wrapped lookup yields null.
		return Property.create(wrappedObject.getProperty(propertyID));
	}
	
    public String saveSettings()
    {
    	return wrappedObject.saveSettings();
    }
    
    public String saveSettingsById(String Id)
    {
    	return wrappedObject.saveSettingsById(Id);
    }
    
    public void loadSettings(String data)
    {
    	wrappedObject.loadSettings(data);
    }
    
    public void loadDefaultSettings(String data)
    {
    	wrappedObject.loadDefaultSettings(data);
    }
    
	public void restoreDefault()
	{
		wrappedObject.restoreDefault();
	}

	
	public IStringEvent onDisableStatusChanged()
	{
		// Returns the instance built in the constructor rather than a new one per call.
		return managedOnDisableStatusChanged;
	}
	
	public IStringEvent onPropertyValueChanged()
	{
		return managedOnPropertyValueChanged;
	}
	
	/**
	 * Only the disassembly module's display options are recognized.
	 */
	public boolean isModuleProperty(String moduleName, String optionName)
	{
		// The module match ignores case, so "Disassembly" counts; a null moduleName or optionName
		// throws NullPointerException.
		if ((moduleName.equalsIgnoreCase("disassembly"))) //$NON-NLS-1$
		{ 
			// This is a substring test, not equality: "DisplayOpCodeWidth" or "c6x.HexDisplay"
			// both return true because each contains a listed name.
			if ( (optionName.contains("AddrModeOffset")) || (optionName.contains("AddrRadix")) ||
				(optionName.contains("AliasRegSP")) || (optionName.contains("AliasRegDP")) || 
				(optionName.contains("AliasRegFP")) || (optionName.contains("DisassemblyStyle")) ||
				(optionName.contains("DisassMode")) || (optionName.contains("DisplayAddress")) ||
				(optionName.contains("DisplayAtOperand")) || (optionName.contains("DisplayCondCode")) ||
				(optionName.contains("DisplayDelaySlot")) || (optionName.contains("DisplayFuncUnit")) ||
				(optionName.contains("DisplayOpCode")) || (optionName.contains("DisplaySymbolically")) ||
				(optionName.contains("HexDisplay")) || (optionName.contains("ImmediateValue")) ||
				(optionName.contains("Immedradix")) || (optionName.contains("OpcodeDisplayWidth")) )
				
					return true;
		}
		
		return false;
	}
	
}
