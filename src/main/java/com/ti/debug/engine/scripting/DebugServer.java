/*
 * Keeps one scripting server that connects to the debug engine, configures it with a target
 * configuration file if needed, and lists the devices found on each board. Each openSession
 * overload builds a SessionFactory, whose constructor runs start, then picks a Device by exact
 * name, regular expression, board and CPU name, or ISA index. It then opens the DebugSession
 * registered under that device name, or reuses it, and fires listener events around the open. When
 * no session remains open, disposeAndUnload deconfigures the engine, clears the device list and
 * unregisters the server. A default dialog response survives restarts through cachedChoice.
 */
package com.ti.debug.engine.scripting;

import com.ti.ccstudio.scripting.IScriptServer;
import com.ti.ccstudio.scripting.ScriptServer;
import com.ti.ccstudio.scripting.environment.ScriptingEnvironment;
import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.debug.engine.IApplication;
import com.ti.debug.engine.IDspBoard;
import com.ti.debug.engine.IDspBoards;
import com.ti.debug.engine.IDspTask;
import com.ti.debug.engine.IDspTasks;
import com.ti.debug.engine.IRegister;
import com.ti.debug.engine.IRegisterBitfield;
import com.ti.debug.engine.IRegisterGroup;
import com.ti.debug.engine.IRegisterServer;
import com.ti.debug.engine.cce.CCEDebugEngine;
import com.ti.debug.engine.cce.CCEPropertiesEngine;
import com.ti.debug.engine.dialogs.IBaseDialog;
import com.ti.debug.engine.dialogs.IMessageDialog;
import com.ti.debug.engine.events.types.IObjectEventListener;
import com.ti.debug.engine.events.types.ISimpleEventListener;
import com.ti.debug.engine.scripting.setup.HardwareDbException;
import com.ti.debug.engine.scripting.setup.SystemSetupEditor;
import com.ti.debug.engine.scripting.setup.SystemSetupReader;
import com.ti.utility.filesystem.DirectoryService;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Scripting server that connects to the debug engine and opens DebugSession
 * servers for the devices found in the current target configuration.
 */

public class DebugServer extends ScriptServer {
	
	/**
	 * Created in the constructor and bound to this server; public so scripts can reach it
	 * directly.
	 */
	public final Simultaneous simultaneous;

	/**
	 * Null while the server is stopped. start sets it from CCEDebugEngine.instance() and
	 * disposeAndUnload clears it, and many methods test it to tell whether the server is running.
	 */
	private IApplication application;
	/**
	 * Registered on the application's message dialog events; it exists only while a default choice
	 * is set and application is non-null.
	 */
	private DialogListener dialogListener;
	/**
	 * Holds the default dialog response while no listener is attached; an empty string means none.
	 * start attaches a non-empty value, and disposeAndUnload copies the live listener's choice
	 * back here.
	 */
	private String cachedChoice = "";
	/**
	 * Registered name of a companion server that disposeAndUnload stops before shutting this one
	 * down.
	 */
	static String RTDX_SERVER = "RTDXServer.1";
	/**
	 * Null until the first start, rebuilt by listDevices on every start, and cleared by
	 * disposeAndUnload. Order is board by board: the debuggable tasks of a board, then its
	 * non-debug tasks.
	 */
	private ArrayList<Device> deviceList;
	private ArrayList<IDebugServerEventListener> serverListeners;
	/**
	 * Absolute path from setConfig. When non-null it takes precedence over the application's own
	 * configuration.
	 */
	private String userSetConfiguration;
	/**
	 * Configuration resolved when start last connected; it is passed to opening listeners and
	 * stored on each session opened.
	 */
	private String currentlyUsedConfiguration;
	
	/**
	 * Snapshot of one task on one board, built by listDevices. boardIndex is the board's position,
	 * and cpuIndex is the position within whichever task list the task came from.
	 */
	static class Device {
		private String name;
		private String boardName;
		private String cpuName;
		private int majorISA;
		private int minorISA;
		private int platform;
		private boolean debuggable;
		private int boardIndex;
		private int cpuIndex;
		
		Device(String name, String boardName, String cpuName, 
				int majorISA, int minorISA, int platform, int boardIndex, int cpuIndex, boolean debuggable) {
			this.name = name;
			this.boardName = boardName;
			this.cpuName = cpuName;
			this.majorISA = majorISA;
			this.minorISA = minorISA;
			this.platform = platform;
			this.boardIndex =  boardIndex;
			this.cpuIndex = cpuIndex;
			this.debuggable = debuggable;
		}
		
		int getBoardIndex() {
			return boardIndex;
		}
		
		int getCpuIndex() {
			return cpuIndex;
		}
		
		String getName() {
			return name;
		}
		
		boolean isDebuggable() {
			return debuggable;
		}
		
		String getBoardName() {
			return boardName;
		}
		
		String getCpuName() {
			return cpuName;
		}

		int getMajorISA() {
			return majorISA;
		}
		
		int getMinorISA() {
			return minorISA;
		}
		
		int getPlatform() {
			return platform;
		}
	}
	
	/**
	 * Constructing one runs start, so every openSession call rebuilds deviceList before matching.
	 * Being an inner class, it reads deviceList and uses the enclosing server's session registry.
	 */
	class SessionFactory {
		SessionFactory() throws ScriptingException {
			try {
				// On a running server start skips the connection steps, but it still registers the
				// server if needed and rebuilds deviceList.
				start();
			} catch (ScriptingException e) {
				//Could not start the DebugServer.  Try to stop it and close
				stop();
				// The stop call above unloads the engine when no sessions are open, and the cause
				// is then rewrapped with error code 1006 and the server name.
				throw new ScriptingException(1006, "Could not start server: " + getName() + ": " + e.getMessage());
			}
		}
		
		/**
		 * One match returns that device; zero returns null so the caller can try another strategy.
		 * Two or more throw, listing each name on its own line. For example, the pattern '.*CPU_.'
		 * matching 'b/CPU_1' and 'b/CPU_2' reports 2 devices.
		 */
		Device processMatches(ArrayList<Device> matches, String pattern) throws ScriptingException {
			if (matches.size() == 1) {
				return matches.get(0);
			} 
			if (matches.size() == 0) {
				return null;
			}
			if (matches.size() > 1) {
				String[] tooManyMatches = new String[matches.size()];
				Iterator<Device> iterator = matches.iterator();
				for (int i=0;i<matches.size();i++) {
					tooManyMatches[i] = iterator.next().getName();
				}
				// With no sessions open, the failed attempt leaves nothing to keep, so the engine
				// is unloaded before the error is thrown.
				if (getSessionCount() == 0) {
					//Stop DebugServer, the user should be trying again
					disposeAndUnload();
				}
				throw new ScriptingException(DebugserverError.TARGET_CONFIG, 
					"Could not open session. Found " + Integer.toString(matches.size()) + " devices matching: " + pattern + "\n" 
						+ ScriptingEnvironment.arrayToString(tooManyMatches, "\n"));
			}
			return null;
		}
		
		/**
		 * Uses exact, case-sensitive equality on the full path name. Duplicate names in deviceList
		 * produce the many-match error rather than null.
		 */
		Device matchByName(String name) throws ScriptingException {
			ArrayList<Device> matches = new ArrayList<Device>();
			for (Device device : deviceList) {
				String currentName = device.getName();
				if (currentName.equals(name)) {
					matches.add(device);
				}
			}
			return processMatches(matches, name);
		}
		
		/**
		 * String.matches requires the whole name to match, so '.*C64.*' finds a name containing
		 * C64 but 'C64' alone does not. An invalid pattern throws on the first name; it is logged
		 * and leaves an empty match list, so the result is null.
		 */
		Device matchByRegularExpression(String regEx) throws ScriptingException {
			ArrayList<Device> matches = new ArrayList<Device>();
			try {
				for (Device device : deviceList) {
					String name = device.getName();
					if (name.matches(regEx)) {
						matches.add(device);
					}
				}
			} catch (Exception e) {
				traceLog.warning("Invalid regular expression: " + e.getMessage());
			}
			return processMatches(matches, regEx);
		}
		
		/**
		 * Either name may be '*' as a wildcard, and the first device in list order wins with no
		 * ambiguity check. For example, ('*', 'C28') returns the first device on any board whose
		 * CPU name is C28.
		 */
		Device matchByBoardAndCPUName(String boardName, String cpuName) {
			if (boardName.equals("*") && cpuName.equals("*")) {
				//  Use the first board and first CPU on that board in the debug table
				return deviceList.get(0);
			}
			// When a wildcard search finds nothing, control falls through to the exact loop below,
			// which then compares against the literal '*'.
			if (boardName.equals("*")) {
				for (Device device : deviceList) {
					String currentCpuName = device.getCpuName();
					if (currentCpuName.equals(cpuName)) {
						return device;
					}
				} 
			}
			if (cpuName.equals("*")) {
				for (Device device : deviceList) {
					String currentBoardName = device.getBoardName();
					if (currentBoardName.equals(boardName)) {
						return device;
					}
				}				
			}
			for (Device device : deviceList) {
				String currentBoardName = device.getBoardName();
				String currentCPUName = device.getCpuName();
				if (	(currentBoardName.equals(boardName)) 
					&&  (currentCPUName .equals(cpuName)) ) {
					return device;
				}
			}
			return null;
		}
		
		/**
		 * cpuIndex counts only devices whose platform and major ISA both match, in deviceList
		 * order; minorISA is accepted but ignored. Example: with devices A(p1,5), B(p2,5),
		 * C(p1,5), the call (5, any, 1, p1) skips B and returns C.
		 */
		Device matchByISA(int majorISA, int minorISA, int cpuIndex, int platform) {
			int currentIndex = 0;
			// The minor ISA is not used for matching
			for (Device device : deviceList) {
				if (    (device.getPlatform() == platform)
					 && (device.getMajorISA() == majorISA) 
				) {
					if (cpuIndex == currentIndex) {
						return device;
					}
					currentIndex++;
				}
			}
			return null;				
		}
		
		/**
		 * Reuses a session already registered under the device name. Otherwise it fires
		 * onSessionOpening, gets the component from the application, attaches this server and the
		 * configuration, registers the session and fires onSessionOpened. The environment
		 * parameter is not read.
		 */
		DebugSession open(Device device, ScriptingEnvironment environment, DebugServer server) throws ScriptingException {
			DebugSession session = null;
			
			session = (DebugSession) getSession(device.getName());
			
			if (session == null) {
				try {
					fireOnSessionOpening(device.getName(), currentlyUsedConfiguration);
					
					try {
						// Any Throwable here, including a failed cast to DebugSession, becomes
						// error 1007, which the outer handler then wraps with the device name.
						session = (DebugSession)server.application.getComponent(device.getName(), DebugSession.class.toString());
					} catch (Throwable e) {
						e.printStackTrace();
						throw new ScriptingException(1007, String.valueOf(e.getMessage()));
					}
						
					session.setServer(server);
					session.setConfig(currentlyUsedConfiguration);
					registerSession(session);
					fireOnSessionOpened(session);
				} catch (ScriptingException e) {
					// A session that was created but not fully set up is terminated so it does not
					// stay half-open.
					if (session != null) {
						session.terminate();
						session = null;
					}
					throw new ScriptingException(1007, "Could not open DebugSession : " + device.getName() + ": " + e.getMessage());
				}
			}
			
			// Runs for reused sessions too, so opening the same device a second time also waits on
			// every listener.
			waitForSafeStart(session);
			
			return session;
		}
	}
	
	/**
	 * Shared by every caller of instance; the constructor is private.
	 */
	private static DebugServer debugServer = null;

	/**
	 * Returns the singleton DebugServer, creating it on first use.
	 */
	public static ScriptServer instance(String sServerName, ScriptingEnvironment environment) throws ScriptingException {
		// Later calls return the first instance and ignore the sServerName and environment
		// arguments.
		if (null == debugServer) {
			debugServer = new DebugServer(sServerName, environment);
		}
		return debugServer;
	}
	
	/**
	 * Provide one time initialization of server to the DebugEngine underpinnings.
	 * 
	 * @param sServerName
	 * @throws ScriptingException 
	 */
	private DebugServer(String sServerName, ScriptingEnvironment environment)  throws ScriptingException {
		super(sServerName, environment);
		// Only sets up logging, listeners and Simultaneous; no engine connection is made until a
		// SessionFactory calls start.
		traceLog = Logger.getLogger(getClass().getName());
		serverListeners = new ArrayList<IDebugServerEventListener>();
		simultaneous = new Simultaneous(this);
	}
	
	/**
	 * Add and remove are synchronized on this server, like the fire methods, so a change from
	 * another thread waits until any fire in progress finishes.
	 */
	synchronized public void addListener(IDebugServerEventListener listener) {
		serverListeners.add(listener);
	}

	synchronized public void removeListener(IDebugServerEventListener listener) {
		serverListeners.remove(listener);
	}
	
	/**
	 * Listeners are called in the order they were added; an exception from one stops the rest from
	 * hearing this event.
	 */
	synchronized void fireOnServerStarting(DebugServer server) {
		Iterator<IDebugServerEventListener> i = serverListeners.iterator();
		while (i.hasNext()) {
			i.next().onServerStarting(server);
		}
	}
	
	synchronized void fireOnServerStarted(DebugServer server) {
		Iterator<IDebugServerEventListener> i = serverListeners.iterator();
		while (i.hasNext()) {
			i.next().onServerStarted(server);
		}
	}
	
	synchronized void fireOnServerStopping(DebugServer server) {
		Iterator<IDebugServerEventListener> i = serverListeners.iterator();
		while (i.hasNext()) {
			i.next().onServerStopping(server);
		}
	}
	
	synchronized void fireOnServerStopped(DebugServer server) {
		Iterator<IDebugServerEventListener> i = serverListeners.iterator();
		while (i.hasNext()) {
			i.next().onServerStopped(server);
		}
	}
	
	/**
	 * Listeners receive the arguments as config then name, the reverse of this method's parameter
	 * order.
	 */
	synchronized void fireOnSessionOpening(String name, String config) {
		Iterator<IDebugServerEventListener> i = serverListeners.iterator();
		while (i.hasNext()) {
			i.next().onSessionOpening(config, name);
		}
	}
	
	synchronized void fireOnSessionOpened(DebugSession session) {
		Iterator<IDebugServerEventListener> i = serverListeners.iterator();
		while (i.hasNext()) {
			i.next().onSessionOpened(session);
		}
	}
	
	synchronized void fireOnSessionTerminating(DebugSession session) {
		Iterator<IDebugServerEventListener> i = serverListeners.iterator();
		while (i.hasNext()) {
			i.next().onSessionTerminating(session);
		}
	}
	
	synchronized void fireOnSessionTerminated(DebugSession session) {
		Iterator<IDebugServerEventListener> i = serverListeners.iterator();
		while (i.hasNext()) {
			i.next().onSessionTerminated(session);
		}
	}
	
	//Listener provides a callback mechanism for configuring and deconfiguring the application
    private class Callback extends AbstractListener implements IObjectEventListener<IApplication.InitializationException>, 
	  													       ISimpleEventListener {

    	/**
    	 * Hands this server's logger and the shared scripting environment to the inherited waiting
    	 * logic.
    	 */
    	private Callback() {
    		super(DebugServer.this.traceLog, ScriptingEnvironment.instance());
    	}

    	/**
    	 * Set by the exception-carrying event. A non-null value after the wait becomes an INIT
    	 * error.
    	 */
    	private IApplication.InitializationException data = null;
    	
		/**
		 * Records the initialization failure, then releases the waiter just as the plain event
		 * does.
		 */
		public void onEvent(IApplication.InitializationException data) {   		
	    	this.data = data;
			eventReceived();
		}
		
		public void onEvent() {  
			eventReceived();
		}

		/**
		 * Blocks in the inherited waitUntil until one of the events arrives, so the callback must
		 * be handed to configure or deConfigure before this call.
		 */
		private void waitForConfigure() throws ScriptingException {
			waitUntil();
			if (null != data) {
				throw new ScriptingException(DebugserverError.INIT, data.getMessage());
			}
		}
	} //End class Callback

	/**
	 * Registration with the environment happens on every call. The connection and configuration
	 * steps run only while application is null, so repeated calls from SessionFactory just rebuild
	 * deviceList.
	 */
	void start() throws ScriptingException {
    	String myName = "start";
    	if (traceLog.isLoggable(Level.FINER)) traceLog.entering(getClass().getName(), myName);
		if (!environment.isRegistered(getName())) {
			environment.registerServer(this);
		}
		
		if (application == null) {
			traceLog.finer("Firing: onServerStarting()");
			fireOnServerStarting(this);

			traceLog.finer("Connecting to XPCOM DebugServer");
			
			try {
				application = CCEDebugEngine.instance();
			} catch (Exception e) {
				// Reset so that a later start retries the connection from scratch.
				application = null;
				throw new ScriptingException (DebugserverError.INIT, "Can not connect to DebugServer. " + e.getMessage());
			}
			
			// A response set before the server ran is attached here, before configure, so dialogs
			// raised during configuration are answered.
			if (cachedChoice.length() > 0) {
				if (dialogListener == null) {
					dialogListener = new DialogListener();
					application.onMessageDialog().addIObjectEventListener(dialogListener);
				}
	    	    dialogListener.setDefaultChoice(cachedChoice);
			}
			
			// Throws INIT when no configuration resolves. At that point application is already set
			// but onServerStarted has not fired.
			currentlyUsedConfiguration = getConfigInternal();

			// An engine that is already configured keeps its setup; only the resolved path is
			// recorded.
			if (!application.isConfigured()) {
				Callback callback = new Callback();
				traceLog.finer("Initializing DebugServer using specified configuration: \"" 
						+ currentlyUsedConfiguration
						+ "\"");
				application.configure(currentlyUsedConfiguration, callback);
				// Blocks until the engine signals completion; an initialization failure is
				// rethrown as an INIT error.
				callback.waitForConfigure();
			}
			
			traceLog.finer("Firing: onServerStarted()");
			fireOnServerStarted(this);
		}

		// Every failure above throws, so this holds both after a fresh connection and on an
		// already running server.
		if (application != null) {
			traceLog.finer("Searching for devices");
			listDevices();
		}
    	if (traceLog.isLoggable(Level.FINER)) traceLog.exiting(getClass().getName(), myName);
	}

	/**
	 * Stop the DebugServer, terminating any open DebugSessions.
	 * 
	 * @throws ScriptingException
	 */
	public void stop() throws ScriptingException {
    	String myName = "stop";
    	if (traceLog.isLoggable(Level.FINER)) traceLog.entering(getClass().getName(), myName);
    	
		if (application != null) {
			int sessionCount = getSessionCount();
				
			if (sessionCount > 0) {
				traceLog.finer(String.valueOf(sessionCount) + " Debug Session(s) still active.");
				String[] openSessions = getSessionNames();
				// Iterates up to the count read before the loop, over names taken before any
				// session is terminated.
				for (int i = 0; i < sessionCount; ++i) {
					String name = openSessions[i];
					traceLog.finer("Terminating DebugSession: " + name);
					DebugSession session = (DebugSession) getSession(name);
					session.terminate();
				}
			} else {
				openSessionFailure();
			}
		}
		
    	if (traceLog.isLoggable(Level.FINER)) traceLog.exiting(getClass().getName(), myName);
	}
	
	/**
	 * For each listener in turn, polls isSafeToStart every 10 ms until it returns true or the
	 * script timeout passes; a negative timeout waits without limit. The timeout applies per
	 * listener, so two listeners with 1000 ms can take about 2000 ms, and each waits at least 10
	 * ms. Interrupts are ignored, and the server lock is held throughout.
	 */
	synchronized void waitForSafeStart(DebugSession session) {
		Iterator<IDebugServerEventListener> i = serverListeners.iterator();
		while (i.hasNext()) {
			long maxWaitTime = environment.getScriptTimeout();
			long actualWaitTime = 0;
			long startTime = System.currentTimeMillis();
			IDebugServerEventListener listener = i.next();
			do {
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
				}
				actualWaitTime = System.currentTimeMillis() - startTime;
			} while ((maxWaitTime < 0 || actualWaitTime <= maxWaitTime) && 
						listener.isSafeToStart(session) == false);
		}
	}
	
	/**
	 * Same per-listener polling as waitForSafeStart, but on isSafeToTerminate.
	 */
	synchronized void waitForSafeTermination(DebugSession session) {
		Iterator<IDebugServerEventListener> i = serverListeners.iterator();
		while (i.hasNext()) {
			long maxWaitTime = environment.getScriptTimeout();
			long actualWaitTime = 0;
			long startTime = System.currentTimeMillis();
			IDebugServerEventListener listener = i.next();
			do {
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
				}
				actualWaitTime = System.currentTimeMillis() - startTime;
			} while ((maxWaitTime < 0 || actualWaitTime <= maxWaitTime) && 
						listener.isSafeToTerminate(session) == false);
		}
	}
	
	/**
	 * Does nothing unless the application exists and no sessions are open. It stops the companion
	 * server first, ignoring its errors, then fires stopping, deconfigures and waits, clears the
	 * devices and fires stopped, all while holding the application's lock.
	 */
	void disposeAndUnload() throws ScriptingException {
		
		if (application != null) {
			//If the RTDX server has been registered, then close it here
			try {
				if (environment.isRegistered(RTDX_SERVER)) {
					IScriptServer rtdxServer = environment.getServer(RTDX_SERVER);
					rtdxServer.stop();
				}
			} catch (Exception e) {
				//Ignore any exception
			}
			
			// A failed open on a server that still has sessions leaves the engine loaded.
			int sessionCount = getSessionCount();
			if (sessionCount == 0) {
				traceLog.finer("Firing: onServerStopping()");
				fireOnServerStopping(this);
				synchronized(application) {
				
					try {
						traceLog.finer("Stopping DebugServer");
						if (application.isConfigured()) {
							Callback callback = new Callback();
							application.deConfigure(callback);
							callback.waitForConfigure();
						}
						if (null != deviceList) {
							deviceList.clear();
						}
						traceLog.finer("Firing: onServerStopped()");
						fireOnServerStopped(this);
					}
					catch (Exception e) {
						throw new ScriptingException(DebugserverError.SHUTDOWN,
							"Cannot shut down DebugServer: " + e.getMessage());
					} finally {
						// A default dialog response goes back to the cache, so the next start
						// attaches it again.
						if (dialogListener != null) {
							application.onMessageDialog().removeIObjectEventListener(dialogListener);
							cachedChoice = dialogListener.defaultChoice;
							dialogListener = null;
						}
						// Runs even when deconfigure fails, so the server ends stopped and
						// unregistered; a later start then reconnects through
						// CCEDebugEngine.instance().
						application = null;
						environment.unregisterServer(this);
					}
				}
			}
		}
	}
	
	/**
	 * Builds a fresh deviceList from each board's debuggable tasks and then its non-debug tasks,
	 * skipping null boards, task lists and tasks. Names come from each task's full path, and the
	 * ISA and platform numbers from its processor info. A null or empty board collection leaves an
	 * empty, non-null list.
	 */
	private void listDevices() {
		String myName = "listDevices";
    	if (traceLog.isLoggable(Level.FINER)) traceLog.entering(getClass().getName(), myName);
    	
		deviceList = new ArrayList<Device>();

		IDspBoards boards = getApplication().getDspBoards();
		if (boards != null) {
			int boardCount = boards.getCount();
			if (boardCount > 0) {
				for (int i=0; i<boardCount; ++i) {
					IDspBoard board = boards.getItem(i);
					if (board != null) {
						
						IDspTasks tasks = board.getDspTasks();
						if (tasks != null) {
							int taskCount = tasks.getCount();
							if (taskCount > 0) {
								for (int j=0; j<taskCount; ++j) {
									IDspTask task = tasks.getItem(j);
									if (task != null) {
										String name = task.getFullPathName();
										String boardName = board.getName();
										String cpuName = task.getName();
										int majorISA = task.getProcessorInfo().getTargetSubFamilyID();
										int minorISA = task.getProcessorInfo().getTargetRev();
										int platform = task.getProcessorInfo().getTargetType();

										traceLog.finer("Found debuggable device: " + name);
										deviceList.add(new Device(name, boardName, cpuName,
														majorISA, minorISA, platform, i, j, true));
									}
								}
							}
						}
						
						// Non-debug tasks follow the board's debuggable tasks, and j restarts at
						// 0, so cpuIndex is a position within this list.
						IDspTasks nonDebugTasks = board.getNonDebugTasks();
						if (nonDebugTasks != null) {
							int taskCount = nonDebugTasks.getCount();
							if (taskCount > 0) {
								for (int j=0; j<taskCount; ++j) {
									IDspTask task = nonDebugTasks.getItem(j);
									if (task != null) {
										String name = task.getFullPathName();
										String boardName = board.getName();
										String cpuName = task.getName();
										int majorISA = task.getProcessorInfo().getTargetSubFamilyID();
										int minorISA = task.getProcessorInfo().getTargetSubFamilyID();
										int platform = task.getProcessorInfo().getTargetType();

										traceLog.finer("Found non-debuggable device: " + name);
										deviceList.add(new Device(name, boardName, cpuName,
														majorISA, minorISA, platform, i, j, true));										
									}
								}
							}
						}
					}
				}
			}
		}
    	if (traceLog.isLoggable(Level.FINER)) traceLog.exiting(getClass().getName(), myName);
	}

	/**
	 * Provides handle to a DebugSession server for the first device found.
	 * 
	 * @return A handle to the open DebugSession server
	 *  
	 * @throws ScriptingException
	 */
	public DebugSession openSession() throws ScriptingException {
		// Starting the server lists the devices; the first one is opened by its exact name.
		new SessionFactory();
		// With no devices the pattern '.*' is used; it matches nothing and produces the no-devices
		// error. A second start runs inside this call through another SessionFactory.
		return openSession(deviceList.isEmpty() ? ".*" : deviceList.get(0).getName());
	}
	
	/**
	 * Tries an exact name first, so a name containing regex characters still opens by name. The
	 * pattern is tried as a regular expression only when no exact match exists, and several exact
	 * matches throw before that step.
	 */
	public DebugSession openSession(String sPattern) throws ScriptingException {
		String myName = "openSession";
    	if (traceLog.isLoggable(Level.FINER)) traceLog.entering(getClass().getName(), myName, new Object[] {"sPattern: " + sPattern});

		SessionFactory factory = new SessionFactory();
		
		traceLog.finer("Searching for device exactly matching name: " + sPattern);
		Device match = factory.matchByName(sPattern);
		
		if (match == null) {
			traceLog.finer("No exact name matches found.  Searching for device matching regular expression: " + sPattern);
			match = factory.matchByRegularExpression(sPattern);
		}
		
		if (match == null) {
			// The engine is unloaded only if this attempt would leave it idle, so existing
			// sessions keep running.
			if (getSessionCount() == 0) {
				openSessionFailure();
			}
			throw new ScriptingException(DebugserverError.TARGET_CONFIG, 
				"Could not open session. No devices found matching: " + sPattern);
		}
		
		DebugSession session = factory.open(match, environment, this);
		
    	if (traceLog.isLoggable(Level.FINER)) traceLog.exiting(getClass().getName(), myName, session.getName());
		return session;
	}
	
	/**
	 * Unloads the engine through disposeAndUnload, which does nothing while sessions remain open.
	 */
	private void openSessionFailure() throws ScriptingException {
		boolean reCreateDP = false;
		int refCountDP = 0;
		
		disposeAndUnload();
		
		if (reCreateDP) {
			try {
				for (int i = 1; i <= refCountDP; ++i) {
					CCEPropertiesEngine.createInstance();
				}
			} catch (Exception e) {
				 // Not able to handle Reconstruct error
			}
		}
	}
	
	/**
	 * Matches by platform and major ISA, then by index among devices of that pair. On no match it
	 * raises the error through the environment's errorHandler and returns null instead of throwing
	 * directly.
	 */
	public DebugSession openSession(int nMajorISA, int nMinorISA, int nCPUIndex, int nPlatform) throws ScriptingException {
		String myName = "openSession";
    	if (traceLog.isLoggable(Level.FINER)) traceLog.entering(getClass().getName(), 
					myName, new Object[] {"nMajorISA: " + nMajorISA, "nMinorISA: " + nMinorISA, "nCPUIndex: " + nCPUIndex, "nPlatform: " + nPlatform});

		SessionFactory factory = new SessionFactory();
		
		Device match = factory.matchByISA(nMajorISA, nMinorISA, nCPUIndex, nPlatform);
		
		if (match == null) {
			if (getSessionCount() == 0) {
				openSessionFailure();
			}
			environment.errorHandler.raise(new ScriptingException(DebugserverError.TARGET_CONFIG, 
											"Could not open session. No matching devices found."));
			return null;
		}
		
		DebugSession session = factory.open(match, environment, this);
		
    	if (traceLog.isLoggable(Level.FINER)) traceLog.exiting(getClass().getName(), myName, session.getName());
		return session;
	}
	
	/**
	 * Uses the wildcard rules of matchByBoardAndCPUName, so an ambiguous pair opens the first
	 * device in list order instead of failing.
	 */
	public DebugSession openSession(String sBoardName, String sCPUName) throws ScriptingException {
		String myName = "debuggerOpen";
    	if (traceLog.isLoggable(Level.FINER)) traceLog.entering(getClass().getName(), myName, 
    																new Object[] {"sBoardName: " + sBoardName, "sCPUName: " + sCPUName});

		SessionFactory factory = new SessionFactory();
		
		Device match = factory.matchByBoardAndCPUName(sBoardName, sCPUName);
		
		if (match == null) {
			if (getSessionCount() == 0) {
				openSessionFailure();
			}
			throw new ScriptingException(DebugserverError.TARGET_CONFIG, 
				"Could not open session. No matching devices found.");
		}
		
		DebugSession session = factory.open(match, environment, this);
		
    	if (traceLog.isLoggable(Level.FINER)) traceLog.exiting(getClass().getName(), myName, session.getName());
		return session;
	}

	/**
	 * Set the configuration file of the target environment.
	 * 
	 * @param sConfigurationFile
	 *            Name of the configuration file to use, resolved to an
	 *            absolute path. null clears the user set configuration.
	 */
	public void setConfig(String sConfigurationFile) {
    	String myName = "setConfig";
    	if (traceLog.isLoggable(Level.FINER)) traceLog.entering(getClass().getName(), 
    			myName, new Object[]{"sConfigurationFile: " + (sConfigurationFile == null ? "null" : sConfigurationFile)});

		if (null == sConfigurationFile) {
			userSetConfiguration = null;
		}
		else {
			// Read only when start connects, so it does not reconfigure an application that is
			// already running.
			userSetConfiguration = environment.toAbsolutePath(sConfigurationFile);
		}
		
    	if (traceLog.isLoggable(Level.FINER)) traceLog.exiting(getClass().getName(), myName);
		return;
	}
	
	/**
	 * Get the configuration file of the target environment
	 * 
	 */
	public String getConfig() {
    	String myName = "getConfig";
    	if (traceLog.isLoggable(Level.FINER)) traceLog.entering(getClass().getName(), myName);
    	
    	String toReturn = userSetConfiguration;
		
    	if (traceLog.isLoggable(Level.FINER)) traceLog.exiting(getClass().getName(), myName,
    			toReturn == null ? "null" : toReturn);    		    		
		return toReturn;
	}

	/**
	 * Helper methods to get the Scripting Directory path
	 * 
	 * @returns String representing scripting directory path
	 * @throws ScriptingException
	 */
	public String getScriptingDirectory() throws ScriptingException {
    	String myName = "getScriptingDirectory";
    	if (traceLog.isLoggable(Level.FINER)) traceLog.entering(getClass().getName(), myName);
    	
    	String path = DirectoryService.instance().getScriptingDir();

    	if (traceLog.isLoggable(Level.FINER)) traceLog.exiting(getClass().getName(), myName, path);
		return path;
	}
	
	/**
	 * Write to a file a comma separated listing of the registers of all devices.
	 * 
     * @param sFileName  Fully qualified file path name to file that register list will be dumped into
	 */
	public void listRegisters(String sFileName) throws ScriptingException {
    	String myName = "listRegisters";
    	if (traceLog.isLoggable(Level.FINER)) traceLog.entering(getClass().getName(), myName,
    			new Object[]{"sFileName: " + sFileName});
		
		
		if (null == application) {
			throw new ScriptingException(1002, 
					"Cannot dump list of registers to file. Must call " +
					"openSession() first to initialize a valid DebugSession.");
		}

		PrintWriter registerPrintWriter = null;
		try {
			registerPrintWriter = new PrintWriter(environment.toAbsolutePath(sFileName));
		} catch (FileNotFoundException e) {
			throw new ScriptingException(1002, 
											"Cannot dump list of registers to file. File \""  
												+ sFileName + "\" does not exist");
		}
		
		registerPrintWriter.println(ScriptingEnvironment.arrayToString(new String[] {
				"DebugSession", "RegisterGroup", "RegisterName", 
				"RegisterAlias", "RegisterPage", "RegisterAddress", "RegisterID", "Bitfields"
		}, ","));

		for (Device device : deviceList) {
			// Device names are quoted because they are written into a comma separated row.
			String deviceName = "\"" + device.getName() + "\"";

			traceLog.finer("Getting register list for: " + deviceName);
			
			DebugSession session = (DebugSession)application.getComponent(device.getName(), DebugSession.class.toString());
			IRegisterServer registerServer = session.getDspTask().getRegisterServer();
			for (IRegisterGroup group : registerServer.getGroups()) {
				printGroup(registerPrintWriter, deviceName, group);
			}
		}
		
		registerPrintWriter.flush();
		registerPrintWriter.close();
		registerPrintWriter = null;
		
    	if (traceLog.isLoggable(Level.FINER)) traceLog.exiting(getClass().getName(), myName);
	}
	
	/**
	 * Depth first: each sub group is fully printed before the parent's own registers, and each row
	 * carries the name of the group it was found in.
	 */
	private void printGroup(PrintWriter registerPrintWriter, String deviceName, IRegisterGroup group) {
		String groupName = group.getName();
		List<IRegisterGroup> groups = group.getSubGroups();
		traceLog.finer("Processing " + String.valueOf(groups.size())
				+ " sub groups in group " + groupName);
		
		for (IRegisterGroup subGroup : groups) {
			// Recursively print all sub groups
			printGroup(registerPrintWriter, deviceName, subGroup);
		}
		
		List<IRegister> registers = group.getRegisters();
		traceLog.finer("Processing " + String.valueOf(registers.size())
				+ " registers in group " + groupName);

		for (IRegister register : registers) {
			String registerName = register.getName();
			String registerAlias = register.getAlias();
			int page = register.getPage();
			int address = register.getAddress();
			String sID;
			String sPage;
			String sAddress;
			
			// When page equals 0x79 the address value fills the ID column in decimal, and page and
			// address become '-'. Otherwise the page is decimal and the address hex: page 0 with
			// address 4096 gives '0' and '0x1000'.
			if (page !=  0x79) {
				sID = "-";
				sPage = String.valueOf(page);
				sAddress =  "0x" + Integer.toHexString(address);
			} else {
				sID = String.valueOf(address);
				sPage = "-";
				sAddress = "-";
			}
			
			List<IRegisterBitfield> bitfields = register.getBitfields();
			String sBitfields = "";
			
			// Aliases are joined as '<A> <B> ' with a trailing space; with no bitfields the column
			// is '-'.
			if (!bitfields.isEmpty()) {
				for (IRegisterBitfield bitfield : bitfields) {
					sBitfields += "<" + bitfield.getAlias() + "> ";
				}
			} else {
				sBitfields = "-";
			}
			
			registerPrintWriter.println(ScriptingEnvironment.arrayToString(
					new String[] {deviceName, groupName, registerName, 
									registerAlias, sPage, sAddress, sID, sBitfields}, ","));
		}
		
	}
	
	IApplication getApplication() {
		return application;
	}
	
	
	/**
	 * Create a target configuration generator class with which to create new
	 * .ccxml and .ccxbl files.
	 * 
	 * @return target configuration generator object
	 */
	public TargetConfigurationGenerator createTargetConfigurationGenerator() {
		return new TargetConfigurationGenerator();
	}
	
	/**
	 * Create a target configuration editor.
	 * 
	 * @return target configuration editor object
	 */
	public TargetConfigurationEditor createTargetConfigurationEditor() {
		return new TargetConfigurationEditor();
	}	
	
    /**
     * Returns null when no configuration resolves or the hardware database read fails; otherwise
     * one 'board/cpu' string per CPU read from the configuration file. Before start, only a
     * user-set path can resolve.
     */
    public String[] getListOfCPUs() {
    	String currentConfiguration = getConfigNoThrow();

    	if (null == currentConfiguration) {
    		return null;
    	}
    	
		SystemSetupReader systemSetupReader = createSystemSetupReader();

		ArrayList<SystemSetupReader.Cpu> cpuList;
		try {
			cpuList = systemSetupReader.getListOfCpus(currentConfiguration, true);
		} catch (HardwareDbException e) {
			return null;
		}
		
		String[] cpuPath = new String[cpuList.size()];
		int i = 0;
		for (SystemSetupReader.Cpu cpu : cpuList) {
			cpuPath[i] = cpu.getBoardName() + "/" + cpu.getName();
			i++;
		}
		
		return cpuPath;
    }
    
    /**
     * Points both the install and user directories at the same target database directory; the
     * editor type serves as a reader as well.
     */
    private SystemSetupEditor createSystemSetupReader() {
		SystemSetupEditor systemSetupReader = new  SystemSetupEditor();

		String defaultTargetDBPath = DirectoryService.instance().getTargetDBDir();
		systemSetupReader.setInstallDirectory(defaultTargetDBPath);
		systemSetupReader.setUserDirectory(defaultTargetDBPath);
		return systemSetupReader;
	}
    
    /**
     * Runs the connection's diagnostic utility and copies its output to stdout on a separate
     * thread, blocking until the process ends and its output is copied. The stream is closed in
     * finally even on failure.
     */
    public void testConnection() throws ScriptingException {
    	InputStream pipe = null; 
    	try {
    		// The configuration is resolved both for the engine call and inside
    		// getDiagnosticUtility. Any failure, including a missing diagnostic command, becomes
    		// error 4001.
    		Process diagnosticUtility = CCEDebugEngine.instance().testConnection(getConfigInternal(), 0, getDiagnosticUtility());
    		pipe = diagnosticUtility.getInputStream();
    		Thread reader = pipeToStdout(pipe);
    		diagnosticUtility.waitFor();
    		// Waiting for the process and then joining the reader ensures all output is printed
    		// before returning.
    		reader.join();
    	}
    	catch (Exception e) {
			throw new ScriptingException(4001, e.getMessage());
		}
    	finally {
        	try {if (null != pipe) pipe.close();} catch (IOException e) {};
    	}
    }
    
    /**
     * Before the server runs, the choice is only cached for start to attach. While it runs, a
     * listener is created on first use and updated in place.
     */
    public void setDefaultDialogResponse(String choice) throws ScriptingException {
    	String myName = "setDefaultDialogResponse";
    	if (traceLog.isLoggable(Level.FINER)) traceLog.entering(getClass().getName(), myName,
    			new Object[]{this, "Default Choice: " + choice});
    	
    	if (application == null) {
    		cachedChoice = choice;  
    	}
    	else {
	    	if (dialogListener == null) {
	    		dialogListener = new DialogListener();
	    		application.onMessageDialog().addIObjectEventListener(dialogListener);
	    	}
	    	dialogListener.setDefaultChoice(choice);
    	}
    	
    	if (traceLog.isLoggable(Level.FINER)) traceLog.exiting(getClass().getName(), myName, this);
    }
    
    /**
     * Clears both the cache and the live listener. A listener exists only while application is
     * set, so the removal call has a target.
     */
    public void unsetDefaultDialogResponse() {
    	String myName = "unsetDefaultDialogResponse";
    	if (traceLog.isLoggable(Level.FINER)) traceLog.entering(getClass().getName(), myName, this);
    	
    	cachedChoice = "";
    	if (dialogListener != null) {
    		application.onMessageDialog().removeIObjectEventListener(dialogListener);
    		dialogListener = null;
    	}
    	
    	if (traceLog.isLoggable(Level.FINER)) traceLog.exiting(getClass().getName(), myName, this);
    }
    /**
     * Answers message dialogs automatically by pressing the button labelled with defaultChoice.
     */
    private class DialogListener implements IObjectEventListener<IBaseDialog> {
    	
    	private String defaultChoice;
    	private int retryCount;
    	DialogListener() {
    		retryCount = 0;
    	}
    	void setDefaultChoice(String choice) {
    		defaultChoice = choice;
    	}
		public void onEvent (IBaseDialog data) { 
			if (data instanceof IMessageDialog) {
				//
				// Retry is a non-final option and can get put into an endless 
				// loop based upon the erroneous connection. Thus, we 
				// autocancel after the 10th occurrence of the Retry button.
				//
				IMessageDialog curDialog = (IMessageDialog)data;
				int choiceIndex = -1;
				int cancelIndex = -1;
				// A later button overwrites an earlier index. A button equal to the default choice
				// is never recorded as cancel, even when the default is 'Cancel'.
				for (int index=0; index < curDialog.getNumButtons(); index++) {
					if (curDialog.getButtonLabel(index).equals(defaultChoice)) {
						choiceIndex = index;
					}
					else if (curDialog.getButtonLabel(index).equals("Cancel")) {
						cancelIndex = index;
					}
				}
				// Acts only on dialogs not yet marked displayed and then marks them, so each
				// dialog is answered once.
				if (!curDialog.isDisplayed() && choiceIndex != -1) {			
					curDialog.setDisplayed();
					// Only consecutive automatic Retry answers count; any other automatic choice
					// resets the count to 0.
					if (defaultChoice.equals("Retry")) {
						retryCount++;
					}
					else {
						retryCount = 0;
					}
					String customChoice = defaultChoice;
					// On the tenth consecutive Retry, Cancel is pressed instead and the count
					// restarts. The first nine press Retry and the tenth cancels.
					if (retryCount >= 10) {
						choiceIndex = cancelIndex;
						customChoice = "Cancel";
						retryCount = 0;
					}
					curDialog.setButtonResponse(choiceIndex);
					traceLog.log(Level.INFO,"Dialog " + curDialog.getTitle() + " has been set to response: " + customChoice);
				}
				else {
					if (choiceIndex == -1) {
						traceLog.log(Level.FINER, "Choice: " +  defaultChoice + " not found for current dialog.");
					}
				}
			}
		}
	}

    /**
     * Loads the configuration file into a setup editor, takes the first child of the root, and
     * returns the value of its property described as 'Diagnostic Command'. If that property is
     * absent, a FileNotFoundException is thrown, which testConnection turns into error 4001.
     */
    private String getDiagnosticUtility() throws HardwareDbException, FileNotFoundException, ScriptingException{

    	SystemSetupEditor reader = createSystemSetupReader();
    	//Load the configuration and read the properties of its first connection
    	reader.load(new FileInputStream(new File(getConfigInternal())), getConfigInternal());
    	ArrayList<SystemSetupEditor.AbstractProperty> properties = reader.getProperties(reader.getChildren(reader.getRoot())[0], false);
    	String diagnosticCommand = null;
    	for (SystemSetupEditor.AbstractProperty property: properties) {
    		if (property.description.equals("Diagnostic Command")) {
    			//Get the command from the SystemSetupEditor
    			diagnosticCommand = (String)reader.getProperty(property.id);
    			break;
    		}
    	}
    	if (null == diagnosticCommand) {
    		throw new FileNotFoundException("No diagnostic utility exists for the connection type defined " + getConfigInternal());
    	}
    	
    	
    	return diagnosticCommand;
    	
    }
    
    /**
     * Copies the stream line by line to System.out until end of stream or a read error. The caller
     * joins the returned thread and closes the stream.
     */
    private Thread pipeToStdout(final InputStream pipe) {
    	//Launch a separate thread and pipe the InputStream to stdout
    	
		Thread reader = new Thread(new Runnable() {
			public void run() {
				BufferedReader stdout = new BufferedReader(new InputStreamReader(pipe));
				while(true) {
					try {
						String line = stdout.readLine();
						if (null == line) {
							break;
						}
						System.out.println(line);
					} catch (IOException e) {
						break;
					}
				}
			}});
		reader.start();
		return reader;
		
    }
    
    /**
     * Same lookup as getConfigNoThrow, but a missing configuration throws INIT.
     */
    private String getConfigInternal() throws ScriptingException {
    	String currentConfiguration = getConfigNoThrow();

    	if (null == currentConfiguration) {
    		throw new ScriptingException(DebugserverError.INIT, "No configuration was supplied");
    	}
    	
    	return currentConfiguration;
    }
 
    /**
     * Resolution order is the user-set path, then the running application's configuration, then
     * the DEFAULT_CCS_TARGET_CONFIGURATION system property. The last two are consulted only while
     * application is non-null.
     */
    private String getConfigNoThrow() {
    	String currentConfiguration = userSetConfiguration;
    	if (null == currentConfiguration && null != application) {
    		currentConfiguration = application.getConfiguration();
    		if (null == currentConfiguration) {
    			currentConfiguration = System.getProperty("DEFAULT_CCS_TARGET_CONFIGURATION");
    		}
    	}

    	return currentConfiguration;
    }
}
