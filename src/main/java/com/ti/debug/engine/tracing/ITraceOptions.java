package com.ti.debug.engine.tracing;

/**
 * This interface defines all possible options that are generally available
 * in the tracing mechanism. Checking whether the particular option is enabled
 * or disabled is possible using the ITraceController interface.
 */
public interface ITraceOptions {

	/**
	 * Option keys are path-style strings passed to isOptionEnabled.
	 */
	public static final String TRACE__COM_CALLS = "/debug/comCalls";
	public static final String TRACE__POLL_INTERVAL = "/debug/pollInterval";
}
