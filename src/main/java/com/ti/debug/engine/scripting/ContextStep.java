package com.ti.debug.engine.scripting;

import com.ti.ccstudio.scripting.environment.ScriptingEnvironment;
import com.ti.ccstudio.scripting.environment.ScriptingException;

/**
 * Each step builds an ExecutionOperation that pairs the command it issues with the session's
 * permission flag for that step.
 */
public class ContextStep extends APIContainer {
	ContextStep(ScriptingEnvironment environment, DebugSession session) throws ScriptingException {
		super(environment, session);
	}
	
	/**
	 * Steps into a single statement within the currently executing context.
	 * @see Target#run()
	 */
	public void into() throws ScriptingException {
		// go() runs the operation this anonymous subclass defines.
		new ExecutionOperation(environment, session, getClass().getName(), "into") {
			@Override protected void issueExecution() {
				session.getDspUser().stepInto();
			}
			// Reports whether the session currently allows this kind of step.
			@Override protected boolean isCapable() {
				return session.getDspUser().getStepIntoAllowed();
			}
		}.go();
	}
	
	/**
	 * Steps over a single statement within the currently executing context.
	 * @see Target#run()
	 */
	public void over() throws ScriptingException {
		new ExecutionOperation(environment, session, getClass().getName(), "over") {
			@Override protected void issueExecution() {
				session.getDspUser().stepOver();
			}
			@Override protected boolean isCapable() {
				return session.getDspUser().getStepOverAllowed();
			}
		}.go();		
	}
	
	/**
	 * Steps out of the current context.
	 * @see Target#run()
	 */
	public void out() throws ScriptingException {
		new ExecutionOperation(environment, session, getClass().getName(), "out") {
			@Override protected void issueExecution() {
				session.getDspUser().stepOut();
			}
			@Override protected boolean isCapable() {
				return session.getDspUser().getStepOutAllowed();
			}
		}.go();						
	}
}
