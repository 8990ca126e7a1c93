package com.ti.debug.properties;

import com.ti.debug.engine.framework.IDisposable;

/**
 * see dsIProperty.idl
 *
 */
public interface IProperty extends IDisposable 
{
	/**
	 * Returns the property's identifier; getName gives the name shown for it.
	 */
	public String getIden();
	
	/**
	 * Getters on a root property still work; only getParent returns null for it.
	 */
	public String getName();

	/*
	 * the parent is null if the property is the root of the debug properties.
	 */
	public IProperty getParent();
	
	/**
	 * see dsIProperty.idl  getDisableStatus()
	 * 
	 * @return boolean
	 */
	public boolean getDisableStatus();
	
	/**
	 * see dsIProperty.idl  getReadOnly()
	 * 
	 * @return boolean
	 */
	public boolean getReadOnly();
	
	/**
	 * see dsIProperty.idl  getNoDefault()
	 * 
	 * @return boolean
	 */
	public boolean getNoDefault();
}
