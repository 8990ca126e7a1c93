package com.ti.debug.properties;

/**
 * see dsIGroup.idl
 * 
 * A Node used for grouping together similar properties into tabs.
 *
 */
public interface IGroup extends IProperty 
{
	/**
	 * see dsIGroup.idl  getChildren()
	 * 
	 * @return IProperties
	 */
	public IProperties getChildren();
}
