package com.ti.debug.engine.scripting;

import com.ti.ccstudio.scripting.environment.ScriptingEnvironment;
import com.ti.ccstudio.scripting.environment.ScriptingException;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This base class implements the logic for operations that cause the target to
 * execute.
 */
abstract class ExecutionOperation extends APIContainer {

	private final String sClass;
	private final String sFunction;
	
	/**
	 * Constructor for logging implementation
	 * 
	 * @param environment scripting env
	 * @param session debugger scripting session
	 * @param sClass name of operation for logging
	 * @param sFunction name of operation for logging
	 * @throws ScriptingException
	 */
	ExecutionOperation(ScriptingEnvironment environment,
					   DebugSession session,
					   String sClass,
					   String sFunction) throws ScriptingException {
		super(environment, session);
		this.sClass = sClass;
		this.sFunction = sFunction;
		// The logger is named after sClass, so records go under the operation's class name, not
		// ExecutionOperation.
		traceLog = Logger.getLogger(sClass);
	}

	/**
	 * 
	 * @return true if this execution is able to be run in the target's current state
	 */
	protected abstract boolean isCapable();
	
	/**
	 * Issues the request to the target
	 */
	protected abstract void issueExecution();
	
	/**
	 * synchronously execute the operation, only returns on halt
	 * 
	 * @throws ScriptingException
	 */
	void go() throws ScriptingException {
		try {
			if (traceLog.isLoggable(Level.FINER)) {
				traceLog.entering(sClass,sFunction,session);
			}
	
			// make sure the target is connected
			ensureTargetIsConnected();
	
			// check precondition state of target
			if (!isCapable()) {
				// Checked before the halt listener is registered, so a refused operation attaches
				// nothing.
				throw new ScriptingException(1003,
						"operation not allowed at current location");
			}
	
			// set up the halt watcher
			OnHaltListener haltListener = new OnHaltListener();
			// Registered before issueExecution, so a halt arriving right after the request is not
			// missed.
			session.getDspUser().onHalt().addIObjectEventListener(haltListener);
			traceLog.log(Level.FINER,"Requesting target execution", session);
			
			// request the execution on the target
			issueExecution();
	
			// wait for halt
			haltListener.waitUntil();
			if (traceLog.isLoggable(Level.FINER)) {
				traceLog.exiting(sClass,sFunction,session);
			}

		} catch (ScriptingException e) {
			// prefix the source of the exception and rethrow
			throw new ScriptingException(e.getErrorID(), sClass + "." + sFunction +  "(): " +  e.getMessage());
		}
			
	}
}
