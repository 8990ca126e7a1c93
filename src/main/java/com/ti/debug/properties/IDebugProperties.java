package com.ti.debug.properties;

import com.ti.debug.engine.framework.IDisposable;
import com.ti.debug.properties.events.IDebugPropertiesEvents;

/**
 * see dsIDebugProperties.idl
 *
 */
public interface IDebugProperties extends IDisposable, IDebugPropertiesEvents
{
	/**
	 * See dsIDebugProperties.idl  getTargetFullPath()
	 * 
	 * @return String
	 */
	public String getTargetFullPath();
	
	/**
	 * See dsIDebugProperties.idl  getTargetType()
	 * 
	 * @return String
	 */
	public String getTargetType();

	/**
	 * See dsIDebugProperties.idl  getRootMenuElements()
	 * 
	 * @return IProperties
	 */
	public IProperties getRootMenuElements();

	/**
	 * See dsIDebugProperties.idl  getProperty()
	 * 
	 * @param propertyID
	 * @return
	 */
	public IProperty getProperty(String propertyID);

	/**
	 * See dsIDebugProperties.idl  saveSettings()
	 * 
	 * @return String
	 */
	public String saveSettings();

	/**
	 * See dsIDebugProperties.idl  saveSettingsById()
	 * 
	 * @return String
	 */
	public String saveSettingsById(String Id);

	/**
	 * See dsIDebugProperties.idl  loadSettings()
	 * 
	 * @param value
	 */
	public void loadSettings(String value);

	/**
	 * See dsIDebugProperties.idl loadDefaultSettings()
	 * 
	 * @param value
	 */
	public void loadDefaultSettings(String value);


	/**
	 * See dsIDebugProperties.idl  restoreDefault()
	 */
	public void restoreDefault();
	
	/**
	 * Returns whether the given option belongs to the given module.
	 */
	 public boolean isModuleProperty(String moduleName, String optionName);

}
