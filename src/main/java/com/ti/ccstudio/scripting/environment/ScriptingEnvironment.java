package com.ti.ccstudio.scripting.environment;

import java.io.File;
import java.util.HashMap;
import java.util.logging.Logger;

import com.ti.ccstudio.scripting.IScriptServer;
import com.ti.ccstudio.scripting.ScriptServer;
import com.ti.debug.engine.scripting.DebugServer;

/**
 * The entry point of a user script: ScriptingEnvironment.instance().getServer("DebugServer.1").
 * Holds the registry of started servers and the script timeout (-1 waits forever).
 */
public class ScriptingEnvironment implements ScriptingTimeout {

	/** Answers the errors that a server reports instead of returning them: it throws them. */
	public static class ErrorHandler {
		/**
		 * Rethrows the exception unchanged, so a reported error ends the script call that caused
		 * it.
		 */
		public void raise(ScriptingException e) throws ScriptingException {
			throw e;
		}
	}

	private static final String DEBUG_SERVER = "DebugServer.1";
	/**
	 * The single shared environment; instance() always returns this object.
	 */
	private static final ScriptingEnvironment INSTANCE = new ScriptingEnvironment();

	public final ErrorHandler errorHandler = new ErrorHandler();

	/**
	 * Holds only servers that registered themselves; getServer does not add the server it creates.
	 */
	private final HashMap<String, IScriptServer> servers = new HashMap<>();
	private final Logger traceLog = Logger.getLogger(ScriptingEnvironment.class.getName());
	private int scriptTimeout = -1;

	public static ScriptingEnvironment instance() {
		return INSTANCE;
	}

	/**
	 * Returns the server of that name; "DebugServer.1" is created on first use and registers
	 * itself when it starts.
	 */
	public synchronized IScriptServer getServer(String name) throws ScriptingException {
		IScriptServer server = servers.get(name);
		// Any other unknown name gives null rather than an exception.
		if (server == null && DEBUG_SERVER.equals(name)) {
			// Until the server registers, each call asks DebugServer.instance again.
			server = DebugServer.instance(name, this);
		}
		return server;
	}

	public synchronized boolean isRegistered(String name) {
		return servers.containsKey(name);
	}

	public synchronized void registerServer(ScriptServer server) {
		// A server with the same name replaces the earlier entry.
		servers.put(server.getName(), server);
	}

	public synchronized void unregisterServer(ScriptServer server) {
		// Removes by name, so whichever server holds that name now is dropped.
		servers.remove(server.getName());
	}

	@Override
	public int getScriptTimeout() {
		return scriptTimeout;
	}

	/** A negative value waits forever. */
	public void setScriptTimeout(int timeout) {
		// Every negative value is stored as -1; for example, -5 becomes -1. Zero and positive
		// values are kept as given.
		scriptTimeout = timeout < 0 ? -1 : timeout;
	}

	public String toAbsolutePath(String path) {
		// A relative path resolves against the process's working directory; an absolute path comes
		// back unchanged.
		return new File(path).getAbsolutePath();
	}

	/**
	 * The separator goes only between items: {1, 2, 3} with ", " gives "1, 2, 3", and an empty
	 * array gives "". A null item prints as "null".
	 */
	public static String arrayToString(Object[] array, String separator) {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < array.length; i++) {
			if (i > 0) {
				text.append(separator);
			}
			text.append(array[i]);
		}
		return text.toString();
	}

	public void traceWrite(String message) {
		traceLog.info(message);
	}
}
