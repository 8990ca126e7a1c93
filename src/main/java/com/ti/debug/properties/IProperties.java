package com.ti.debug.properties;

import com.ti.debug.engine.framework.IDisposable;

/**
 * see dsIProperties.idl
 * 
 * A list of IProperty elements
 * 
 *
 */
public interface IProperties extends IDisposable
{
	/**
	 * see dsIProperties.idl  getCount()
	 * 
	 * @return int  See dsIProperties.idl documentation
	 */
	public int getCount();
	
	/**
	 * see dsIProperties.idl  getProperty()
	 * 
	 * @return IProperty
	 */
	public IProperty getProperty(int index);
}
