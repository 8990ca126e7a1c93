/*
 * Keeps a server's name and its open sessions, keyed by session name in insertion order, and
 * leaves the rest of IScriptServer to subclasses. registerSession adds a session under its own
 * name and unregisterSession removes it, telling the caller whether the server is now empty. Every
 * method that reads or changes the map synchronizes on the server.
 */
package com.ti.ccstudio.scripting;

import java.util.LinkedHashMap;
import java.util.logging.Logger;

import com.ti.ccstudio.scripting.environment.ScriptingEnvironment;
import com.ti.ccstudio.scripting.environment.ScriptingException;

/**
 * Base of the scripting servers: a name and the sessions it has open, by session name.
 */
public abstract class ScriptServer implements IScriptServer {
	protected Logger traceLog;
	protected ScriptingEnvironment environment;

	private final String name;
	/**
	 * A second session registered under a name already present replaces the first in the map.
	 */
	private final LinkedHashMap<String, ScriptSession> sessions = new LinkedHashMap<>();

	protected ScriptServer(String name, ScriptingEnvironment environment) {
		this.name = name;
		this.environment = environment;
		traceLog = Logger.getLogger(getClass().getName());
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public synchronized IScriptSession getSession(String sessionName) {
		return sessions.get(sessionName);
	}

	public synchronized int getSessionCount() {
		return sessions.size();
	}

	public synchronized String[] getSessionNames() {
		return sessions.keySet().toArray(new String[0]);
	}

	public synchronized void registerSession(ScriptSession session) throws ScriptingException {
		sessions.put(session.getName(), session);
	}

	/**
	 * Returns true when no session is left.
	 */
	public synchronized boolean unregisterSession(ScriptSession session) {
		// Removes by value rather than by name, so only an entry equal to this session goes; one
		// that was replaced under its name is left untouched.
		sessions.values().remove(session);
		return sessions.isEmpty();
	}
}
