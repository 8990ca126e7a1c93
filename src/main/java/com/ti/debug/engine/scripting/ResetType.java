/*
 * Wraps one IAdvancedReset for scripts, forwarding whether it is allowed, its name and its
 * description, and issuing the reset on the target. Each accessor traces entry and return at FINER
 * together with the owning session. issueReset checks allowed() before forwarding, so a reset that
 * is not allowed fails with a RESET_ERROR and never reaches the reset object.
 */
package com.ti.debug.engine.scripting;

import com.ti.ccstudio.scripting.environment.ScriptingEnvironment;
import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.debug.engine.IAdvancedReset;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Specific container for advanced reset type
 */
public class ResetType extends APIContainer
{
	/** Advanced reset object */
	private IAdvancedReset	advancedReset;

	/**
	 * Reset type container
	 * 
	 * @param environment Scripting environment
	 * @param session Parent session
	 * @param resetObj Advanced reset object to contain
	 * @throws ScriptingException
	 */
	ResetType(ScriptingEnvironment environment, DebugSession session, IAdvancedReset resetObj) throws ScriptingException
	{
		super(environment, session);
		// Points the inherited traceLog at a logger named after the runtime class, so FINER
		// tracing for reset types is configured separately from other containers.
		traceLog = Logger.getLogger(getClass().getName());
		advancedReset = resetObj;
	}

	/**
	 * @return if advanced reset is allowed
	 */
	public boolean isAllowed()
	{
		String myName = "isAllowed";
		if (traceLog.isLoggable(Level.FINER))
		{
			traceLog.entering(this.getClass().getName(), myName, session);
		}
		// The value is read once, so the value logged is the same one returned.
		boolean rtnVal = advancedReset.allowed();
		// The guard avoids building the argument array and boxing the boolean when FINER is
		// disabled.
		if (traceLog.isLoggable(Level.FINER))
		{
			traceLog.logp(Level.FINER, this.getClass().getName(), myName, "RETURN {0} {1}", new Object[] {session,
					Boolean.valueOf(rtnVal)});
		}
		return rtnVal;
	}

	/**
	 * @return reset name
	 */
	public String getName()
	{
		String myName = "getName";
		if (traceLog.isLoggable(Level.FINER))
		{
			traceLog.entering(this.getClass().getName(), myName, session);
		}
		String rtnVal = advancedReset.getName();
		if (traceLog.isLoggable(Level.FINER))
		{
			traceLog.logp(Level.FINER, this.getClass().getName(), myName, "RETURN {0} {1}", new Object[] {session, rtnVal});
		}
		return rtnVal;
	}

	/**
	 * @return reset description
	 */
	public String getDescription()
	{
		String myName = "getDescription";
		if (traceLog.isLoggable(Level.FINER))
		{
			traceLog.entering(this.getClass().getName(), myName, session);
		}
		String rtnVal = advancedReset.getDescription();
		if (traceLog.isLoggable(Level.FINER))
		{
			traceLog.logp(Level.FINER, this.getClass().getName(), myName, "RETURN {0} {1}", new Object[] {session, rtnVal});
		}
		return rtnVal;
	}

	/**
	 * Blocking
	 * 
	 * Issue reset to target
	 * 
	 * @throws ScriptingException
	 */
	public void issueReset() throws ScriptingException
	{
		try
		{
			String myName = "issueReset";
			if (traceLog.isLoggable(Level.FINER))
			{
				traceLog.entering(this.getClass().getName(), myName, session);
			}
			// if not allowed
			if (!advancedReset.allowed())
			{
				// The reset name is read again here only for the message; the reset is not issued.
				throw new ScriptingException(DebugserverError.RESET_ERROR, "The reset type, "
						+ advancedReset.getName() + ", is not currently allowed.");
			}
			traceLog.log(Level.FINER, "Requesting target reset: " + advancedReset.getName(), session);
			advancedReset.issueReset();
			if (traceLog.isLoggable(Level.FINER))
			{
				traceLog.exiting(this.getClass().getName(), myName, session);
			}
		}
		catch (ScriptingException e)
		{
			// Any ScriptingException from the try block, including the not-allowed one above, is
			// rethrown with its error ID kept and the message prefixed. Exceptions of other types
			// pass through unwrapped.
			throw new ScriptingException(e.getErrorID(), "Error reseting target: " + e.getMessage());
		}
	}
}
