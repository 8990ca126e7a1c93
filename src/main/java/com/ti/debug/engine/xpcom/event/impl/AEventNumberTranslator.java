package com.ti.debug.engine.xpcom.event.impl;

/**
 * This class is to be used when constructing a manager used in an IObjectEvent where DataType is an Integer, Long etc...
 *
 * @param <DataType> The object type.  The object type will be either Integer, Long etc...
 */
public abstract class AEventNumberTranslator<DataType> 
{
	/**
	 * Translates a number into its debugger version.
	 * 
	 * @param number Long value to be translated.
	 * @return The translated value.
	 */
	public abstract DataType translate(
		final long number
	);
}
