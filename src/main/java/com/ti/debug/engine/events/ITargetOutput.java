package com.ti.debug.engine.events;

import com.ti.debug.engine.dialogs.IStdInDialog;
import com.ti.debug.engine.events.types.IObjectEvent;
import com.ti.debug.engine.events.types.IStringEvent;

/**
 * The methods defined herein provide a way for clients to listen for text sent from the target to stdin, stdout or
 * stderr.
 */
public interface ITargetOutput
{
	/**
	 * Contains data written by the target to standard output.
	 * event data - string containing the received data.
	 */
	IStringEvent onStdOut();

	/**
	 * Contains data written by the target to standard error.
	 * event data - string containing the received data.
	 */
	IStringEvent onStdErr();

	/**
	 * Called when the debug target requests text input from the user.
	 * event data - Simple Prompt object passed to caller - this object is used to set the response.
	 */
	IObjectEvent<IStdInDialog> onStdIn();
}
