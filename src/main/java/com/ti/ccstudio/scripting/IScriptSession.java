package com.ti.ccstudio.scripting;

import com.ti.ccstudio.scripting.environment.ScriptingException;

/**
 * A session opened by a scripting server.
 */
public interface IScriptSession {
	/**
	 * ScriptServer files the session under this name when it registers it.
	 */
	String getName() throws ScriptingException;

	void terminate() throws ScriptingException;
}
