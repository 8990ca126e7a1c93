package com.ti.logger;

import com.ti.debug.engine.IDspTask;

/**
 * Entry point for writing log messages; DSLogger writes nothing while isEnabled() is false.
 */
public interface IDSLogger
{
	/************************************************************************************************/
	/** Method that writes log messages
	 * @param context IDspTask context
	 * @param eComponent LogComponent the log message belongs to
	 * @param level int indicating verbosity level The higher the more verbose
	 * @param eType LogMessageType indicating the type of log message. i.e Error, Call, Return, 
	 * Information or Debug
	 * @param msg String message indicating the log message that is being written to the log
	 */
	/************************************************************************************************/
	public void log(IDspTask context, DSLoggerTypes.LogComponent eComponent, int level,
			DSLoggerTypes.LogMessageType eType, String msg);
	
	/************************************************************************************************/
	/** Method that indicates if logging is enabled
	 * @return boolean indicating if logging is enabled.
	 */
	/************************************************************************************************/
	public boolean isEnabled();
}
