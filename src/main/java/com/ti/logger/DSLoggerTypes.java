package com.ti.logger;

/**
 * The numeric values here are passed straight to the native logger, so changing them changes what
 * the native side receives.
 */
public interface DSLoggerTypes 
{
	/************************************************************************************************/
	/** Log message type */
	/************************************************************************************************/
	public enum LogMessageType
	{
		
		/** Debug Log message */
		LOG_DEBUG(0),
		
		/** Informational Log message */
		LOG_INFORMATION(0x1),
		
		/** Call Log message */
		LOG_CALL(0x2),
		
		/** Return Log message */
		LOG_RETURN(0x3),
		
		/** Warning Log message */
		LOG_WARNING(0x4),
		
		/** Error Log message */
		LOG_ERROR(0x5);
		
		/**
		 * This is the code sent as the message type in DSLogger.log.
		 */
		private int intVal;

		LogMessageType(int val) { intVal = val; }
        
		/************************************************************************************************/
		/** Method that gets the Int value for LogMessageType enum
		 */
		/************************************************************************************************/
		public int getValue() { return intVal; }
	}
	
	/************************************************************************************************/
	/** Defines a Log component */
	/************************************************************************************************/
	public enum LogComponent
	{
		
		/** Log component category for generic java clients agnostic to logging category */
		LOG_JAVA_MEMORY_SERVER(0x1E),
		
		/** Log component category for web socket. */
		LOG_WEB_SOCKET(0x2A),
		
		/** Log component category for DSS test framework. */
		LOG_DSS_TEST_FRAMEWORK(0x2C);
		      
		/**
		 * This is the component code passed as the first argument to the native logMessage call.
		 */
		private int intVal;

		/**
		 * The values are not contiguous (0x1E, 0x2A, 0x2C), so do not derive them from ordinal().
		 */
		LogComponent(int val) { intVal = val; }
   
		/************************************************************************************************/
		/** Method that gets the Int value for LogComponent enum
		 */
		/************************************************************************************************/
		public int getValue() { return intVal; }
	}
}
