package com.ti.debug.engine.scripting;

import com.ti.ccstudio.scripting.environment.ScriptingEnvironment;
import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.debug.engine.ICallStack;
import com.ti.debug.engine.ICallStacks;
import com.ti.debug.engine.IDspValue;
import com.ti.debug.engine.events.data.ICallStackEventData;
import com.ti.debug.engine.events.data.IStackAnalysisEventData;
import com.ti.debug.engine.events.types.IObjectEventListener;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CallStack extends APIContainer {
	CallStack(ScriptingEnvironment environment, DebugSession session) throws ScriptingException {
		super(environment, session);
		traceLog = Logger.getLogger(getClass().getName());
	}
	
    /**
     * Allows a group of registers to be specified in order to build a custom register context.  This
     * provides a utility useful manually unwinding a call stack.  The register values are *not*
     * checked for validity before they are used.  
     */
    public class RegisterContext {
    	/**
    	 * Keyed by register name, so setting the same name twice keeps only the latest value.
    	 */
    	Map<String,BigInteger> registerContext = new HashMap<String,BigInteger>();
    	private RegisterContext() {
    		
    	}
    	/**
    	 * Adds a register to the specified context with the specified value.
    	 * @param name the register name
    	 * @param value the value
    	 */
		@Deprecated
    	public void set(String name, long value) {
    		set(name, BigInteger.valueOf(value));
    	}
    	
    	/**
    	 * Adds a register to the specified context with the specified value.
    	 * @param name the register name
    	 * @param value the value
    	 */
    	public void set(String name, BigInteger value) {
    		// Replaces any value already stored under this name.
    		registerContext.put(name, value);
    	}
    	
    	/**
    	 * Removes all registers 
    	 */
    	public void clear() {
    		// Leaves an empty context that can be filled again and reused.
    		registerContext.clear();
    	}
    }

    /**
     * Creates an new register context
     * @return the new register context
     */
    public RegisterContext createRegisterContext() {
    	
    	return new RegisterContext();
    }
	
    /**
     * Prints the currently executing call stack. (Ex. lets you know what called the
     *  function you are currently in plus everything that called the caller.)
     */
    public void print() throws ScriptingException {
        String myName = "print";
        if (traceLog.isLoggable(Level.FINER)) { traceLog.entering(this.getClass().getName(), myName,session); }

        // Printed without a trailing newline.
        System.out.print(this.getCallStack());
        
        if (traceLog.isLoggable(Level.FINER)) { traceLog.exiting(this.getClass().getName(), myName,session); }
    }

    /**
     * Returns the stack trace for the current stack.
     * 
     * @return A string representing the stack trace.
     */
    public String getStackTrace() throws ScriptingException {
    	String myName = "getStackTrace";
    	if (traceLog.isLoggable(Level.FINER)) { traceLog.entering(this.getClass().getName(), myName,session); }
        // Builds a new call stack on every call; nothing is cached between calls.
        String ret = this.getCallStack().toString();
        if (traceLog.isLoggable(Level.FINER)) { traceLog.exiting(this.getClass().getName(), myName,session); }
    	return ret;
    }
    
    /**
     * Returns the stack trace for the register context provided by the given RegisterContext.
     * 
     * @param context The register context that will be used to generate the stack.
     * @return A string representing the stack trace.
     */
    public String getStackTrace(RegisterContext context) throws ScriptingException {
    	String myName = "getStackTrace";
    	if (traceLog.isLoggable(Level.FINER)) { traceLog.entering(this.getClass().getName(), myName,session); }
        String ret = this.getCallStack(context).toString();
        if (traceLog.isLoggable(Level.FINER)) { traceLog.exiting(this.getClass().getName(), myName,session); }
    	return ret;
    }

    /**
     * Single-use listener: it keeps the last event's data and signals the waiting caller through
     * eventReceived.
     */
    private class AnalysisListener extends AbstractListener implements IObjectEventListener<IStackAnalysisEventData> {
    	private AnalysisListener() {
    		super(CallStack.this.traceLog, CallStack.this.session);
    	}
    	IStackAnalysisEventData data = null;
		private IStackAnalysisEventData getData() {
			return data;
		}
		@Override
		public void onEvent(IStackAnalysisEventData data) {
			this.data = data;
			eventReceived();
		}
    	
    }
    /**
     * Parses a section of the stack memory in order to reconstruct all potential call stacks.  Only
     * physical data memory may be parsed via this mechanism.  The results of this operation are printed out.
     * 
     * @param address The starting address of the stack to be analyzed.
     * @param page The memory page identifier of the stack to be analyzed.
     * @param length The number of words which will be scanned for potential stack contents (i.e. return addresses).
     * @param printDiagnosticInfo Whether diagnostic information is requested from the analysis.
     */
    public void analyzeStackMemory(long address, int page, int length, boolean printDiagnosticInfo) throws ScriptingException {
        String myName = "analyzeStackMemory";
        if (traceLog.isLoggable(Level.FINER)) { traceLog.entering(this.getClass().getName(), myName,session); }
        // error check the page number
        if (0 > page || session.getDspUser().numberOfMemoryPages() <= page) throw new ScriptingException(DebugserverError.CALLSTACK_ERROR,"Invalid page number specified");
    	AnalysisListener listener = new AnalysisListener();
    	session.getDspTask().getStackAnalysis().analyze(session.getDspUser().createDspValue(IDspValue.Type.POINTER, address), length, (short)page, printDiagnosticInfo, listener);
    	// The analysis reports back through the listener, so this blocks until onEvent has stored
    	// the result; getData is null before that.
    	listener.waitUntil();
    	IStackAnalysisEventData data = listener.getData();
        // An empty error message means the analysis succeeded; any other text becomes the
        // exception message.
        if (0 != data.getErrorMessage().length()) throw new ScriptingException(DebugserverError.CALLSTACK_ERROR,data.getErrorMessage());
        ICallStacks result = data.getResult();
        int count = result.getCount();
        // Each reconstructed candidate stack is printed, followed by a blank line to separate it
        // from the next one.
        for (int i = 0; i < count; i++) {
        	System.out.print(result.getItem(i));
            System.out.print("\n\n");
        }
        if (traceLog.isLoggable(Level.FINER)) { traceLog.exiting(this.getClass().getName(), myName,session); }
    }

    /**
     * See {@link #analyzeStackMemory(long, int, int, boolean)}.
     */    
    public void analyzeStackMemory(long address, int page, int length) throws ScriptingException {
    	this.analyzeStackMemory(address, page, length, false);
    }

	/**
	 * Each request gets its own listener; getCallStack blocks until the single result event
	 * arrives.
	 */
	class CallStackListener extends AbstractListener implements IObjectEventListener<ICallStackEventData> {
		private ICallStack callstack = null;
		private String errorMessage = null;
		CallStackListener() {
			super(CallStack.this.traceLog, CallStack.this.environment);
		}
		@Override
		@SuppressWarnings("synthetic-access")
		public void onEvent(ICallStackEventData data) {
			this.errorMessage = data.getErrorMessage();
			this.callstack = data.getCallStack();
			eventReceived();
		}
		public ICallStack getCallStack() throws ScriptingException {
			waitUntil();
            // A null or empty error message counts as success, and the stored call stack is
            // returned as is.
            if (null != this.errorMessage && 0 != this.errorMessage.length()) throw new ScriptingException(DebugserverError.CALLSTACK_ERROR,"Unable to build call stack: " + this.errorMessage);
			return this.callstack;
		}
	}

	/**
	 * Like getCallStack(), but the number of levels in the request is limited by maxLevels.
	 */
	ICallStack getCallStack(int maxLevels) throws ScriptingException {
		CallStackListener callStackListener = new CallStackListener();
		// The request completes asynchronously; the listener turns it into a blocking call.
		session.getDspTask().getCallStackRequestor().requestCallStack(maxLevels, callStackListener);
		return callStackListener.getCallStack();
	}
	private ICallStack getCallStack() throws ScriptingException {
		CallStackListener callStackListener = new CallStackListener();
		session.getDspTask().getCallStackRequestor().requestCallStack(callStackListener);
		return callStackListener.getCallStack();
	}
    private ICallStack getCallStack(RegisterContext context) throws ScriptingException {
    	CallStackListener callStackListener = new CallStackListener();
    	// The context's register map is passed to the requestor in place of the target's current
    	// registers.
    	session.getDspTask().getCallStackRequestor().requestCallStackWithRegisterContext(context.registerContext,callStackListener);
		return callStackListener.getCallStack();
    }
}
