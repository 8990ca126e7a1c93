package com.ti.ccstudio.scripting.environment;

/**
 * Something that says how long a scripting command may wait, in milliseconds; -1 waits forever.
 */
public interface ScriptingTimeout {
	/**
	 * ScriptingEnvironment answers with the value that setScriptTimeout stored.
	 */
	int getScriptTimeout();
}
