package com.ti.debug.engine.events;

import com.ti.debug.engine.events.types.IStringEvent;

/**
 * The methods defined herein provide feedback regarding the outcome of debug operations initiated through the user
 * interface, where the methods themselves return void.
 */
public interface IErrorOutput
{
	/**
	 * Used to communicate fatal errors that result in the debug session terminating.
	 * event data - error message.
	 */
	IStringEvent onFatal();

	/**
	 * Used to communicate error messages.
	 * event data - error message.
	 */
	IStringEvent onError();

	/**
	 * Used to communicate warnings.
	 * event data - warning message.
	 */
	IStringEvent onWarning();

	/**
	 * Used to communicate general information.
	 * event data - information message.
	 */
	IStringEvent onInfo();
}
