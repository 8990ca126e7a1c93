package com.ti.debug.engine.tracing;

/**
 * Receives pieces of trace output.
 *
 */
public interface ITraceListener
{
	/**
	 * Called once for each piece of output, possibly a partial line.
	 */
	public void handleTraceOutput(String output);
}
