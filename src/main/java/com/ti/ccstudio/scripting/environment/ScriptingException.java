package com.ti.ccstudio.scripting.environment;

/**
 * Raised by the scripting API; the error ID says what went wrong (1001 timeout, 1002 bad argument,
 * 1003 not allowed, 4001-4021 debugger errors, see DebugserverError).
 */
public class ScriptingException extends Exception {
	private static final long serialVersionUID = 1L;

	private final int errorID;

	public ScriptingException(int errorID, String message) {
		super(message);
		this.errorID = errorID;
	}

	public ScriptingException(int errorID, Throwable cause) {
		// The cause must not be null, because its message becomes this exception's message.
		super(cause.getMessage(), cause);
		this.errorID = errorID;
	}

	public int getErrorID() {
		return errorID;
	}
}
