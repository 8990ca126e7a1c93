package com.ti.debug.engine.tracing;

import java.io.PrintStream;

/**
 * This interface defines the basic tracing facility that can be used for logging
 * and debugging purposes.
 */
public interface ITraceController {

	/**
	 * Checks whether a specific option is enabled or not.
	 *
	 * @param optionName Name of a specific option that can be checked. All available
	 * 					 options are defined in ITraceOptions interface.
	 * @return true whether given option is enabled, false otherwise
	 */
	public boolean isOptionEnabled(String optionName);

	/**
	 * Returns current tracing stream that can be used for logging etc.
	 *
	 * @return an instance of tracing stream (which is basically a PrintStream)
	 */
	public PrintStream getTraceStream();
}
