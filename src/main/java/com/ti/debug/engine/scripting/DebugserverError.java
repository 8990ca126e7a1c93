package com.ti.debug.engine.scripting;

/**
 * This class declares various debugger scripting specific error IDs
 * 
 */
public class DebugserverError extends com.ti.ccstudio.scripting.environment.Error
{
	/**
	 * Error unable to initialize
	 */
	public static final int INIT = 4001;
	
	/**
	 * Error Unable to shutdown server
	 */
	public static final int SHUTDOWN = 4002;
	
	/**
	 * Failure in Target Configuration
	 */
	public static final int TARGET_CONFIG = 4003;
	
	/**
	 * Error with breakpoint operation.
	 */
	public static final int BREAKPOINT = 4004;

	/**
	 * Specified breakpoint was not found.
	 */
	public static final int BREAKPOINT_NOT_FOUND = 4005;
	
	/**
	 * Invalid line number specified for code.
	 */
	public static final int INVALID_LINE = 4006;
	
	/**
	 * General expression evaluation failure.
	 */
	public static final int EXPRESSION = 4007;
	
	/**
	 * Error in reading data from target.
	 */
	public static final int MEMORY_READ = 4008;
	/**
	 * Error in writing memory to the target.
	 */
	public static final int MEMORY_WRITE = 4009;

	/**
	 * Register with specified name not found.
	 */
	public static final int REGISTER_NOT_FOUND = 4010;
	
	/**
	 * Error in loading of program to target.
	 */
	public static final int LOAD_FAILED = 4011;
	
	/**
	 * Error in accessing symbol information.
	 */
	public static final int SYMBOL_ERROR = 4012;

	/**
	 * Failure in configuring the profiling interface or counters.
	 */
	public static final int PROFILE_CONFIG = 4013;
	
	/**
	 * Failure in retrieving profile counter data.
	 */
	public static final int PROFILE_DATA = 4014;
	
	/**
	 * Error in Resetting of DSP target.
	 */
	public static final int RESET_ERROR = 4015;
	
	/**
	 * Error in restarting the DSP target.
	 */
	public static final int RESTART_ERROR = 4016;
	
	/**
	 * Error in running the code on target.
	 */
	public static final int RUN_ERROR = 4017;

	/**
	 * Error in step operation.
	 */
	public static final int STEP_ERROR = 4018;
	
	/**
	 * Failure in the debugger Options().
	 */
	public static final int OPTION_ERROR = 4019;
	
	/**
	 * Error was encountered during Flash operations.
	 */
	public static final int FLASH_ERROR = 4020;
	
	/**
	 * Error in accessing call stack information.
	 */
	public static final int CALLSTACK_ERROR = 4021;

}
