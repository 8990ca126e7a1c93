package com.ti.ccstudio.scripting;

import com.ti.ccstudio.scripting.environment.ScriptingException;

/**
 * A scripting server: it opens sessions and is stopped as a whole.
 */
public interface IScriptServer {
	String getName();

	/**
	 * Only looks a session up by name; the base class returns null when none has that name.
	 */
	IScriptSession getSession(String name);

	/**
	 * Acts on the server as a whole rather than on one session.
	 */
	void stop() throws ScriptingException;
}
