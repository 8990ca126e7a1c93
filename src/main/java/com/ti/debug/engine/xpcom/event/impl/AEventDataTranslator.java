package com.ti.debug.engine.xpcom.event.impl;

import com.ti.xpcom.interfaces.nsISupports;

/**
 * This class defines the method signature to be able to translate from a native object to a debugger object.
 * The extending classes will need to implement the cast from the native object to the debugger object.
 *
 * @param <DataType> The type of the object after it has been translated.
 */
public abstract class AEventDataTranslator<DataType>
{
	/**
	 * Translates a native object into its debugger version.
	 * 
	 * @param unknown Reference to the native object that needs to be translated.
	 * @return The unknown object as its debugger version.
	 */
	public abstract DataType translate(
		final nsISupports unknown
	);
}
