package com.ti.ccstudio.scripting;

import java.util.logging.Logger;

import com.ti.ccstudio.scripting.environment.ScriptingEnvironment;

/**
 * Base of the scripting sessions: the environment and the server that opened the session.
 */
public abstract class ScriptSession implements IScriptSession {
	protected Logger traceLog;
	protected ScriptingEnvironment environment;
	/**
	 * This class sets neither server nor traceLog, so both stay null until a subclass assigns
	 * them.
	 */
	protected ScriptServer server;

	protected ScriptSession(ScriptingEnvironment environment) {
		this.environment = environment;
	}
}
