package com.ti.debug.properties;

/**
 * see dsINode.idl
 * 
 * A node used for grouping together similar properties
 *
 */
public interface INode extends IProperty 
{
	/**
	 * see dsINode.idl  getChildren ()
	 * 
	 * @return IProperties
	 */
	public IProperties getChildren();
}
