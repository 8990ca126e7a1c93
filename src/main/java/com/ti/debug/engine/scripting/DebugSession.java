package com.ti.debug.engine.scripting;

import com.ti.ccstudio.scripting.IScriptServer;
import com.ti.ccstudio.scripting.IScriptSession;
import com.ti.ccstudio.scripting.ScriptSession;
import com.ti.ccstudio.scripting.environment.ScriptingEnvironment;
import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.ccstudio.scripting.environment.ScriptingTimeout;
import com.ti.debug.engine.IApplication;
import com.ti.debug.engine.IDspMemory;
import com.ti.debug.engine.IDspTask;
import com.ti.debug.engine.IDspUser;
import com.ti.debug.engine.IDspValue;
import com.ti.debug.engine.IGenericComponent;
import com.ti.debug.engine.IPinConnect;
import com.ti.debug.engine.IPortConnect;
import com.ti.debug.engine.dialogs.IBaseDialog;
import com.ti.debug.engine.dialogs.IMessageDialog;
import com.ti.debug.engine.events.IServerListener;
import com.ti.debug.engine.events.types.IObjectEventListener;
import com.ti.debug.engine.events.types.IStringEventListener;
import com.ti.debug.engine.scripting.events.internal.EventHandler;

import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Provides access to debugger commands.
 */
public class DebugSession extends ScriptSession implements IGenericComponent, ScriptingTimeout {
	/**
	 * Starts true so that terminate does nothing until setServer has attached a server; terminate
	 * sets it back to true, so each setServer allows one termination.
	 */
	private boolean bTerminated = true;
	private IStringEventListener stdOutListener,stdErrListener;
	private PrintWriter cioPrintWriter;
	private IStringEventListener fatalListener;
	private IStringEventListener errorListener;
	private IStringEventListener warningListener;
	private IStringEventListener infoListener;
	private DialogListener dialogListener;
	private String boardName;
	private String cpuName;
	private String partNum;
	private String sessionName;
	private String targetConfig;
	private IDspTask dspTask;
	private IDspUser dspUser;
	private IApplication application;
	private HashMap<Integer,IDspMemory> dspMemory;
	private IPinConnect pinConnect;
	private IPortConnect portConnect;
	/**
	 * -1 means an infinite timeout. It is used only while bHasTimeout is true; otherwise the
	 * environment's timeout applies.
	 */
	private int debuggerTimeout = -1;
	private boolean bHasTimeout = false; 
	private ArrayList<AbstractListener> listenerList = new ArrayList<>();

	/**
	 * Breakpoint methods
	 * @see Breakpoint
	 */
	public final Breakpoint breakpoint;
	/**
	 * GlobalBreakpoint methods
	 * @see GlobalBreakpoint
	 */
	public final GlobalBreakpoint globalBreakpoint;
	/**
	 * Expression methods
	 * @see Expression
	 */
	public final Expression expression;
	/**
	 * Memory methods
	 * @see Memory
	 */
	public final Memory memory;
	/**
	 * Pin methods
	 * @see Pin
	 */
	public final Pin pin; 
	/**
	 * Port methods
	 * @see Port
	 */
	public final Port port;
	/**
	 * Symbol methods
	 * @see Symbol
	 */
	public final Symbol symbol;
	/**
	 * Target methods
	 * @see Target
	 */
	public final Target target;
	/**
	 * Profile/Clock methods
	 * @see ProfileClock
	 */	
	public final ProfileClock clock;
	/**
	 * Options methods
	 * @see Options
	 */
	public final Options options;
	/**
	 * ArmAdvancedFeatures methods
	 * @see ArmAdvancedFeatures
	 */
	public final ArmAdvancedFeatures armAdvancedFeatures;
	/**
	 * Flash methods
	 * @see Flash
	 */
	public final Flash flash;
	/**
	 * PageTable methods
	 * @see PageTable
	 */
	public final PageTable pageTable;
	
	EventHandler eventHandler;
	
	/**
	 * CallStack methods
	 * @see CallStack
	 */	
	public final CallStack callStack;

    /**
     * The order matters: dspUser must be non-null before the output and log listeners are
     * registered on it, and cpuName must be read before boardName is derived from the full path.
     */
    public DebugSession(IApplication application, IDspTask task) throws ScriptingException {
		super(ScriptingEnvironment.instance());
		this.application = application;
		dspMemory = new HashMap<>();
		traceLog = Logger.getLogger(this.getClass().getName());
        breakpoint = new Breakpoint(environment, this);
        globalBreakpoint = new GlobalBreakpoint(environment, this);
        expression = new Expression(environment, this);
		memory = new Memory(environment, this);
		pin = new Pin(environment, this);
		port = new Port(environment, this);
		symbol = new Symbol(environment, this);
		target = new Target(environment, this);
		clock = new ProfileClock(environment, this);
		callStack = new CallStack(environment, this);
		pageTable = new PageTable(environment, this);
		boardName = "";
		cpuName = "";
		sessionName = "";
		stdOutListener = new CIOStdOutListener(this);
		stdErrListener = new CIOStdErrListener(this);
		fatalListener = new DebuggerFatalListener(this);
		errorListener = new DebuggerErrorListener(this);
		warningListener = new DebuggerWarningListener(this);
		infoListener = new DebuggerInfoListener(this);
		
		// get the name of the CPU from the task
		cpuName = task.getName();
		traceLog.finer("CPU Name: " + cpuName);
		partNum = task.getPartnum();
		traceLog.finer("PartNum: " + partNum);
		dspTask = task;
		// Get the DspUser
		dspUser = task.createDspUser();
		// In the case that dspUser returned is null, we should throw a ScriptingException.
		if (dspUser == null) {
			// Thrown before any listener is registered, so a failed construction leaves nothing
			// attached to the task.
			throw new ScriptingException (DebugserverError.BREAKPOINT, "Task's createDspUser returned a null DspUser");
		}
		// get other info about the target
		traceLog.finer("Family: " +  Integer.toString(dspTask.getProcessorInfo().getTargetFamilyID()));
		traceLog.finer("SubFamily/MajorISA: " + Integer.toHexString(dspTask.getProcessorInfo().getTargetSubFamilyID()));
		traceLog.finer("Revision/MinorISA: " + Integer.toString(dspTask.getProcessorInfo().getTargetRev()));
		traceLog.finer("Platform: " + Target.Platform.lookupPlatform(dspTask.getProcessorInfo().getTargetType()));
		int nProcessorId = dspTask.getProcessorInfo().getProcessorID();
		traceLog.finer("Processor ID: " + Integer.toString(nProcessorId));
		//
		// Grab and register with the StdOut & StdErr streams and log events
		dspUser.onStdOut().addIStringEventListener(stdOutListener);
		dspUser.onStdErr().addIStringEventListener(stdErrListener);
		// Grab and register with the Fatal, Error, Warning & Info
		dspUser.onFatal().addIStringEventListener(fatalListener);
		dspUser.onError().addIStringEventListener(errorListener);
		dspUser.onWarning().addIStringEventListener(warningListener);
		dspUser.onInfo().addIStringEventListener(infoListener);

        sessionName = dspTask.getFullPathName();
		// The board name is the full path up to the last "/"+cpuName, e.g. "MyBoard/C674X_0" with
		// CPU "C674X_0" gives "MyBoard". If the path lacks that suffix, lastIndexOf returns -1 and
		// substring throws StringIndexOutOfBoundsException.
		boardName = sessionName.substring(0, sessionName.lastIndexOf("/"+cpuName));

		// Uses getDspUser, so it must follow the assignment and null check of dspUser above.
		eventHandler = new EventHandler(this.getDspUser());
		
		options = new Options(environment,this);
		armAdvancedFeatures = new ArmAdvancedFeatures(environment, this);
		// Flash takes options, so options has to be built first.
		flash = new Flash(environment, this, partNum, options);
    }

	void setConfig(String config) {
		targetConfig = config;
	}

	public String getConfig() {
		return targetConfig;
	}

	/**
	 * Set a default dialog response. Message dialogs that have not been displayed yet
	 * are answered with the button whose label matches the given choice.
	 * To go back to the dialogs' own behaviour, call unsetDefaultDialogResponse.
	 * @param choice defaultChoice to set for dialogs
	 */
	public void setDefaultDialogResponse(String choice) {
		final String myName = "setDefaultDialogResponse";
		if (traceLog.isLoggable(Level.FINER)) {
			traceLog.entering(this.getClass().getName(), myName, new Object[]{this, "Default Choice: " + choice});
		}
		// The listener is registered once; later calls only replace the choice, so repeated calls
		// never add duplicate listeners.
		if (dialogListener == null) {
			dialogListener = new DialogListener(this);
			application.onMessageDialog().addIObjectEventListener(dialogListener);
		}
		dialogListener.setDefaultChoice(choice);

		if (traceLog.isLoggable(Level.FINER)) {
			traceLog.exiting(this.getClass().getName(), myName, this);
		}
	}

	/**
	 * Clears the default dialog response that you previously set through a call to 
	 * setDefaultDialogResponse.
	 */	
	public void unsetDefaultDialogResponse() {
		final String myName = "unsetDefaultDialogResponse";
		if (traceLog.isLoggable(Level.FINER)) {
			traceLog.entering(this.getClass().getName(), myName, this);
		}
		if (dialogListener != null) {
			// A later setDefaultDialogResponse creates a fresh listener, so the retry count starts
			// again from 0.
			application.onMessageDialog().removeIObjectEventListener(dialogListener);
			dialogListener = null;
		}

		if (traceLog.isLoggable(Level.FINER)) {
			traceLog.exiting(this.getClass().getName(), myName, this);
		}
	}
	
	/**
	 * Answers only message dialogs not yet displayed. It marks each dialog displayed before
	 * choosing, so a dialog is handled at most once.
	 */
	private class DialogListener implements IObjectEventListener<IBaseDialog> {
		private DebugSession mySession;
		private String defaultChoice;
		private int retryCount = 0;
		
		/**
		 * Constructor
		 * @param session
		 */
		DialogListener (DebugSession session) {
			mySession = session;
		}

		void setDefaultChoice(String choice) {
			defaultChoice = choice; 
		}

		public void onEvent(IBaseDialog data) {
			// Check data's instance
			if (data instanceof IMessageDialog) {
				IMessageDialog curDialog = (IMessageDialog)data;
				// Check if the dialog was displayed.
				if (curDialog.isDisplayed() == false) {
					curDialog.setDisplayed();
					String customChoice = defaultChoice;
					// Counter gives a limited quantity of retries otherwise "Cancel" is selected.
					if (defaultChoice.equals("Retry")) {
						retryCount++;
					} else {
						retryCount = 0;
					}
					// If max number of retries met, automatically select "Cancel" instead.
					if(retryCount >= 10) {
						customChoice = "Cancel";
						retryCount = 0;
					}
					// Labels are compared with String.equals, so the match is case-sensitive. With
					// zero buttons the loop body never runs, so the dialog is neither answered nor
					// dismissed.
					for (int index = 0; index < curDialog.getNumButtons(); index++) {						
						if (customChoice.equals(curDialog.getButtonLabel(index))) {
							curDialog.setButtonResponse(index);
							traceLog.log(Level.INFO, "Dialog " + 
									curDialog.getTitle() +
									" has been set to response: " +
									customChoice, mySession);
							return;
						} else if (index == curDialog.getNumButtons() - 1) {
							traceLog.log(Level.FINER, "Choice: " + 
									customChoice +
									" not found for current dialog.", mySession);								
							curDialog.dismiss();
						}
					}
				}
			}
		}
	}

	/**
	 * Returns the timeout of debugger scripting commands. A timeout set through
	 * setScriptTimeout takes precedence over the environment's timeout.
	 * @return the timeout value in milliseconds
	 */
    @Override
	public int getScriptTimeout() {
		// A value from setScriptTimeout, including -1 for infinite, overrides the environment
		// until resetScriptTimeout is called.
		if (bHasTimeout) {
			return debuggerTimeout;
		}
		return environment.getScriptTimeout();
	}

	/** 
	 * Sets the timeout value of a CCS debugger scripting command.
	 * 
	 * The timeout value set by this method takes precedence over the timeout of the
	 * ScriptingEnvironment. A call to resetScriptTimeout goes back to the
	 * ScriptingEnvironment timeout.
	 * 
	 * @param nTimeout The timeout value in milliseconds. A negative value means an infinite timeout. 
	 */ 
	public void setScriptTimeout(int nTimeout) {
		final String myName = "setScriptTimeout";
		if (traceLog.isLoggable(Level.FINER)) {
			traceLog.entering(this.getClass().getName(), myName, new Object[]{this, "nTimeout: " + nTimeout});
		}
		// If less than 0, convert it to -1.
		if (nTimeout < 0) {
			debuggerTimeout = -1;
			traceLog.log(Level.FINER, "Timeout is infinite", this);					
		} else {
			debuggerTimeout = nTimeout;
			traceLog.log(Level.FINER, "Timeout is " + nTimeout + "ms", this);		
		}
		// Toggle bHasTimeout to indicate that the debugger has a timeout set, overriding the Environment timeout.
		bHasTimeout = true;
		if (traceLog.isLoggable(Level.FINER)) {
			traceLog.exiting(this.getClass().getName(), myName, this);
		}		
	}

	/**
	 * Clears the override, so getScriptTimeout follows the environment's timeout again.
	 */
	public void resetScriptTimeout() {
		final String myName = "resetScriptTimeout";
		if (traceLog.isLoggable(Level.FINER)) {
			traceLog.entering(this.getClass().getName(), myName, this);
		}
		debuggerTimeout = -1;		
		bHasTimeout = false;
		if (traceLog.isLoggable(Level.FINER)) {
			traceLog.exiting(this.getClass().getName(), myName, this);
		}		
	}

	void setDspMemory(IDspMemory dspMemory) {
        int page = dspMemory.getPageNumber();
            
		// One entry per page number; a second memory for the same page replaces the first.
		this.dspMemory.put(page, dspMemory);
	}
	
	void setDspTask(IDspTask dspTask) {
		this.dspTask = dspTask;
	}

	void setDspUser(IDspUser dspUser) {
		this.dspUser = dspUser;
	}

	void setPinConnect(IPinConnect pinConnect) {
		this.pinConnect = pinConnect;
	}

	void setPortConnect(IPortConnect portConnect) {
		this.portConnect = portConnect;
	}

	void setName(String name) {
		this.sessionName = name;
	}

	/**
	 * Synchronized with the check in terminate, so attaching a server and the first terminate
	 * cannot interleave.
	 */
	synchronized void setServer(DebugServer server) {
		this.bTerminated = false;
		this.server = server;
	}

	@Override
    public void terminate() throws ScriptingException {
		final String myName = "terminate";
		if (traceLog.isLoggable(Level.FINER)) {
			traceLog.entering(this.getClass().getName(), myName, this);
		}
		// This terminates the session.
		boolean doTerminate = false;
		// Only the first caller gets to terminate the session.
		synchronized(this) {
		  if(bTerminated == false) {
			doTerminate = true;
			bTerminated  = true;
		  }
		}
		if (doTerminate == true) {
			// Commands still waiting on this session stop waiting and throw 4002.
			ArrayList<AbstractListener> waiting;
			synchronized (listenerList) {
				waiting = new ArrayList<>(listenerList);
			}
			for (AbstractListener listener : waiting) {
				listener.terminate();
			}
			// Waits for all threads to exit the server before we terminate this one.
			((DebugServer)this.server).waitForSafeTermination(this);
			traceLog.log(Level.FINER, "Firing: " + "onSessionTerminating()", this);		
			((DebugServer)this.server).fireOnSessionTerminating(this);

			// Terminates the RTDX session
			try {
				// The RTDX session is found by this session's name. Any failure here is swallowed,
				// so termination always continues to unregistration.
				if (environment.isRegistered(DebugServer.RTDX_SERVER)) {
					IScriptServer rtdxServer = environment.getServer(DebugServer.RTDX_SERVER);
					if (null != rtdxServer) {
						IScriptSession rtdxSession = rtdxServer.getSession(sessionName);
						if (null != rtdxSession) {					
							traceLog.log(Level.FINER, "Terminating RTDXSession: "+sessionName, this);
							rtdxSession.terminate();
						}
					}
				}
			} catch (Exception e) {
		  		// Do Nothing
			}
			traceLog.log(Level.FINER, "Unregistering this session from the DebugServer",this);

			// True when this was the last registered session.
			boolean bNoMoreSessions = this.server.unregisterSession(this);
			traceLog.log(Level.FINER, "Firing: " + "onSessionTerminated()", this);		
			((DebugServer)this.server).fireOnSessionTerminated(this);

			// Detach the output, log and dialog listeners registered by this session.
			dspUser.onStdOut().removeIStringEventListener(stdOutListener);
			dspUser.onStdErr().removeIStringEventListener(stdErrListener);
			dspUser.onFatal().removeIStringEventListener(fatalListener);
			dspUser.onError().removeIStringEventListener(errorListener);
			dspUser.onWarning().removeIStringEventListener(warningListener);
			dspUser.onInfo().removeIStringEventListener(infoListener);
			unsetDefaultDialogResponse();
			
			// If there are no more sessions, unload scripting and exit
			if (bNoMoreSessions) {
				((DebugServer)this.server).disposeAndUnload();
			}
			// Cleared last because the steps above use server. A second call does not reach here,
			// since bTerminated is already true.
			this.server = null;
		}
		if (traceLog.isLoggable(Level.FINER)) {
			traceLog.exiting(this.getClass().getName(), myName, this);
		}
	}

	/**
	 * @return is this session terminated?
	 */
	synchronized boolean isTerminated() {
		return bTerminated;
	}

	/**
	 * @return the name of the board (i.e. NAFE)
	 * @throws ScriptingException 
	 */
	public String getBoardName() throws ScriptingException{
		return boardName;
	}

	/**
	 * @return the name of the CPU (i.e. C674X_0)
	 * @throws ScriptingException 
	 */
	public String getCPUName() throws ScriptingException {
		return cpuName;
	}

	/**
	 * @return the family of the target
	 * @throws ScriptingException 
	 */
	public int getFamily() throws ScriptingException {
		return dspTask.getProcessorInfo().getTargetFamilyID();
	}

	/**
	 * @return the major ISA of the target
	 * @throws ScriptingException 
	 */
	public int getMajorISA() throws ScriptingException {
		return dspTask.getProcessorInfo().getTargetSubFamilyID();
	}

	/**
	 * @return the minor ISA of the target
	 * @throws ScriptingException 
	 */
	public int getMinorISA() throws ScriptingException {
		return dspTask.getProcessorInfo().getTargetRev();
	}

	/**
	 * @return the platform of the target (displays as decimal int)
	 * @throws ScriptingException 
	 */
	public int getPlatform() throws ScriptingException {
		return dspTask.getProcessorInfo().getTargetType();
	}
	
	/**
	 * @return the part number
	 * @throws ScriptingException 
	 */
	public String getPartnum() throws ScriptingException {
		return partNum;
	}

	class DebuggerErrorEventListener implements IServerListener {}

	/**
	 * Returns interface to manipulate memory
	 * @param nPage page of the DspMemory
	 * @return IDspMemory interface to use for all memory accesses
	 */
	IDspMemory getDspMemory(int nPage) {
		// Memory accessors are created lazily and cached per page, starting at address 0. The page
		// is narrowed to short, so 40000 becomes -25536.
		if (dspMemory.containsKey(nPage)) {
			return dspMemory.get(nPage);
		}
		IDspValue startAddress = getDspUser().createDspValue(IDspValue.Type.UINT,0L);
		IDspMemory currentMemory = getDspTask().getMemoryAccess().createDspMemory(startAddress, 1,(short)nPage);
		dspMemory.put(nPage, currentMemory);

		return currentMemory;
	}

	/** Returns the IDspTask interface associated with this session.
	 * @return IDspTask object used by the session
	 */
	IDspTask getDspTask() {
		return dspTask;
	}

	/** Returns the IDspUser interface associated with this session.
	 * @return IDspUser object used by the session
	 */
	IDspUser getDspUser() {
		return dspUser;
	}

	/**
	 * Returns interface to connect/disconnect pins
	 * @return interface to connect/disconnect pins, or null if task doesn't support the capability
	 */
	IPinConnect getPinConnect() {
		// Caches the first non-null result; if the task returns null, every call asks the task
		// again.
		if (pinConnect == null) {
			pinConnect = dspTask.getPinConnect();
			return pinConnect;
		} else {
			return pinConnect;
		}
	}

	/**
	 * Returns interface to connect/disconnect ports
	 * @return interface to connect/disconnect ports, or null if task doesn't support the capability
	 */
	IPortConnect getPortConnect() {
		if (portConnect == null) {
			portConnect = dspTask.getPortConnect();
			return portConnect;
		} else {
			return portConnect;
		}
	}

	/**
	 * A StdOut listener that keeps the last string received, writes it to the
	 * CIO log file if one is open and logs it
	 */
	class CIOStdOutListener implements IStringEventListener {
		private String buffer;
		private DebugSession mySession;

		CIOStdOutListener(DebugSession session) {
			buffer = "";
			mySession = session;
		}

		/**
		 * Get the last string received
		 * @return the last string received
		 */
		public String getBuffer() {
			return buffer;
		}

		public void onEvent(String data) {
			// Keeps only the latest string, not an accumulation of all output.
			this.buffer = data;
			if (cioPrintWriter != null) {
				cioPrintWriter.print(buffer);
				// Flushed after each string so the file holds all output so far even if
				// endCIOLogging is never called.
				cioPrintWriter.flush();
			}
			traceLog.log(Level.INFO, buffer, mySession);
		}
	}

	/**
	 * A StdErr listener that keeps the last string received, writes it to the
	 * CIO log file if one is open and logs it
	 */
    class CIOStdErrListener implements IStringEventListener {
		private String buffer;
		private DebugSession mySession;

		CIOStdErrListener(DebugSession session) {
			buffer = "";
			mySession = session;
		}
		
		/**
		 * Get the last string received
		 * @return the last string received
		 */
		public String getBuffer() {
			return buffer;
		}

		public void onEvent(String data) {
			this.buffer = data;
			if (cioPrintWriter != null) {
				cioPrintWriter.print(buffer);
				cioPrintWriter.flush();
			}
			// Stderr text is logged at SEVERE, while stdout text uses INFO.
			traceLog.log(Level.SEVERE, buffer, mySession);
		}
	}

    /**
     * Get the standard output text
     * @return The standard output text
     */
    public String getStdOut() {
    	// Returns only the most recent stdout string.
    	return ((CIOStdOutListener)stdOutListener).getBuffer();
    }

    /**
     * Get the standard error text
     * @return The standard error text
     */
    public String getStdErr() {
    	return ((CIOStdErrListener)stdErrListener).getBuffer();
    }

    /**
     * Print all incoming CIO into the specified text file
     * @param sFileName The output file name where received CIO will be written
     * @throws ScriptingException If the file cannot be opened for writing.
     */
    public void beginCIOLogging(String sFileName) throws ScriptingException {
    	final String myName = "beginCIOLogging";
    	if (traceLog.isLoggable(Level.FINER)) {
    	  traceLog.entering(this.getClass().getName(), myName, new Object[]{this,"sFileName: "+sFileName});
    	}
		// Any earlier log file is closed first, so at most one CIO file is open. If the new file
		// cannot be opened, logging stays off.
		if (cioPrintWriter != null) {
			cioPrintWriter.flush();
			cioPrintWriter.close();
			cioPrintWriter = null;
		}
		try {
			// A PrintWriter opened on a file name creates the file or truncates an existing one.
			cioPrintWriter = new PrintWriter(environment.toAbsolutePath(sFileName));
		} catch (FileNotFoundException e) {
			throw new ScriptingException(1002, "Cannot log CIO to file. File \"" + sFileName + "\" does not exist");
		}
    	if (traceLog.isLoggable(Level.FINER)) {
    	  traceLog.exiting(this.getClass().getName(), myName, this);
    	}
	}

    /**
     * Stop logging CIO to the output file.
     */
    public void endCIOLogging() {
    	final String myName = "endCIOLogging";
    	if (traceLog.isLoggable(Level.FINER)) {
    	  traceLog.entering(this.getClass().getName(), myName, this);
    	}
		// Safe to call when logging was never started, since a null writer is skipped.
		if (cioPrintWriter != null) {
			cioPrintWriter.flush();
			cioPrintWriter.close();
			cioPrintWriter = null;
		}
		if (traceLog.isLoggable(Level.FINER)) {
		  	traceLog.exiting(this.getClass().getName(), myName, this);
		}
	}

    /**
     * Used by the DebuggerFatalListener class to capture and log fatal messages
     * from the debugger
     */
    class DebuggerFatalListener implements IStringEventListener {
    	private DebugSession mySession;

		/**
		 * Constructor
		 * @param session
		 */
		DebuggerFatalListener (DebugSession session) {
			mySession = session;
		}
		/**
	     * Used by the DebuggerFatalListener class to receive the fatal message
		 */
		public void onEvent(String data) {
			traceLog.log(Level.SEVERE, data, mySession);
		}
	}

    /**
     * Used by the DebuggerErrorListener class to capture and log error messages
     * from the debugger
     */
    class DebuggerErrorListener implements IStringEventListener {
    	private DebugSession mySession;

		/**
		 * Constructor
		 * @param session
		 */
		DebuggerErrorListener (DebugSession session) {
			mySession = session;
		}
		/**
	     * Used by the DebuggerErrorListener class to receive the error message
		 */
		public void onEvent(String data) {
			traceLog.log(Level.SEVERE, data, mySession);
		}
	}

    /**
     * Used by the DebuggerWarningListener class to capture and log warning messages
     * from the debugger
     */
    class DebuggerWarningListener implements IStringEventListener {
    	private DebugSession mySession;

		/**
		 * Constructor
		 * @param session
		 */
		DebuggerWarningListener (DebugSession session) {
			mySession = session;
		}
		/**
	     * Used by the DebuggerWarningListener class to receive the warning message
		 */
		public void onEvent(String data) {
			traceLog.log(Level.WARNING, data, mySession);
		}
	}

    /**
     * Used by the DebuggerInfoListener class to capture and log info messages
     * from the debugger
     */
    class DebuggerInfoListener implements IStringEventListener {
    	private DebugSession mySession;

		/**
		 * Constructor
		 * @param session
		 */
		DebuggerInfoListener (DebugSession session) {
			mySession = session;
		}
		/**
	     * Used by the DebuggerInfoListener class to receive the info message
		 */
		public void onEvent(String data) {
			traceLog.log(Level.INFO, data, mySession);
		}
	}

    /**
     * Retrieves the CCS Debug Session name.
     * @return Name of the session.
     * @throws ScriptingException
     */
	public String getName() throws ScriptingException {
		return sessionName;
	}

	/**
	 * Returns list of listeners associated with this session.
	 *
	 * Used internally
	 * @return list of listeners
	 */
	ArrayList<AbstractListener> getListenerList() {
		// Returns the list itself, not a copy, so callers' changes affect this session.
		return listenerList;
	}
}
