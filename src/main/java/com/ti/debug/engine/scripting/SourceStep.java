package com.ti.debug.engine.scripting;

import com.ti.ccstudio.scripting.environment.ScriptingEnvironment;
import com.ti.ccstudio.scripting.environment.ScriptingException;

/**
 * SourceStep - Provides source level stepping operations against an open
 * debug connection to a target.
 */
public class SourceStep extends APIContainer
{
	SourceStep(ScriptingEnvironment environment, DebugSession session) throws ScriptingException
	{
		super(environment, session);
	}

    /**
     * over - Step over high level software statements.
     * @throws ScriptingException
     */
	public void over() throws ScriptingException
	{
     	// ExecutionOperation carries out the check-issue-wait sequence; these overrides only
     	// supply the source-level call and its capability check.
     	ExecutionOperation op = new ExecutionOperation(environment, session, this.getClass().getName(), "over")
     	{
     		@Override
     		protected void issueExecution()
     		{
     			session.getDspUser().srcStepOver();
     		}

     		@Override
     		protected boolean isCapable()
     		{
     			// Capability is asked of the session's user object each time, so it reflects the
     			// target's present state.
     			return session.getDspUser().getSrcStepOverAllowed();
     		}
     	};
     	op.go();
	}

    /**
     * into - Step into software statements.
     * @throws ScriptingException
     */
	public void into() throws ScriptingException
	{
     	ExecutionOperation op = new ExecutionOperation(environment, session, this.getClass().getName(), "into")
     	{
     		@Override
     		protected void issueExecution()
     		{
     			session.getDspUser().srcStepInto();
     		}

     		@Override
     		protected boolean isCapable()
     		{
     			return session.getDspUser().getSrcStepIntoAllowed();
     		}
     	};
     	op.go();
	}

    /**
     * out - Step out of the current stack frame or function.
     * @throws ScriptingException
     */
	public void out() throws ScriptingException
	{
     	ExecutionOperation op = new ExecutionOperation(environment, session, this.getClass().getName(), "out")
     	{
     		@Override
     		protected void issueExecution()
     		{
     			// Step out uses the general step-out call and allowance, not a source-specific
     			// one.
     			session.getDspUser().stepOut();
     		}

     		@Override
     		protected boolean isCapable()
     		{
     			return session.getDspUser().getStepOutAllowed();
     		}
     	};
     	op.go();
	}

}
