package com.ti.debug.engine.cce;

import com.ti.debug.engine.IApplication;
import com.ti.debug.engine.events.types.IObjectEventListener;
import com.ti.debug.engine.events.types.ISimpleEventListener;
import com.ti.debug.engine.impl.Application;
import com.ti.xpcom.internal.NativeXPCOMInterface;

import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;

/**
 * Tcl debug engine wrapper for communication via the
 * native legacy xpcom interfaces.
 *
 */
public class TclDebugEngine extends Application
                            implements IDebugEngine {

	/**
	 * Create a Tcl debug engine whose trace log is also written to standard output.
	 */
	public TclDebugEngine() {
    	super();
    	traceLog = Logger.getLogger(getClass().getName()); //$NON-NLS-1$
    	// Records go both to the logger's normal handlers and to standard output; a StreamHandler
    	// buffers, so output may lag until it is flushed.
    	handler = new StreamHandler(System.out, new SimpleFormatter());
    	traceLog.addHandler(handler);
    }

    /**
     * Get the Tcl debug engine instance, creating it if it does not exist yet.
     */
	public static synchronized IApplication createInstance()
    {
    	if (null==instance) {
    		instance = new TclDebugEngine();
    	}
		return instance;
    }

	//-----------------------------------------------------

	private class TclConfigurer implements IObjectEventListener<InitializationException> {
    	/**
    	 * Set by the event callback and read by go() on the configuring thread; the flags are not
    	 * volatile, so both are expected to run on the thread that polls.
    	 */
    	private InitializationException exception = null;
    	private boolean gotEvent = false;
		private boolean doDeconfigure = false;

    	public void onEvent(InitializationException data) {
    		exception = data;
    		gotEvent = true;
    	}

    	private void go() throws InitializationException {
    		// Events are delivered only while poll() is driven here, so the loop spins until the
    		// configure event arrives or a deconfigure is requested.
    		while (!gotEvent && !doDeconfigure) {
    			poll();
    		}
    		// A deconfigure requested during configuration runs here, after the loop stops, rather
    		// than on the caller's thread.
    		if (doDeconfigure) {
    			pollingDeconfigure();
    		}
    		// A failure reported by the configure event is rethrown to the caller of configure().
    		if (null!=exception) throw exception;
    	}

		private void deconfigure() {
			doDeconfigure = true;
		}
    }

	private TclConfigurer configurer = null;

	/**
	 * Configure with ctools enabled, blocking until configuration completes.
	 * @param systemSetupXmlPath
	 * @throws InitializationException
	 * 
	 */
	public void configure(String systemSetupXmlPath) throws InitializationException {
		configure(systemSetupXmlPath, false);
	}
	
	/**
	 * Configure, blocking until configuration completes.
	 */
	public void configure(String systemSetupXmlPath, boolean disableCtools) throws InitializationException {
		// Stored in the field so deConfigure() can see that a configure is in progress and defer
		// to it.
		configurer = new TclConfigurer();
		configure(systemSetupXmlPath, configurer, false, disableCtools);
		try {
			configurer.go(); // Block until configured
		} finally {
			configurer = null;
		}
	}

	/**
	 * While a configure is in progress, the deconfigure is deferred to the
	 * configuring loop; otherwise it runs immediately.
	 *
	 * @see com.ti.debug.engine.IApplication#deConfigure()
	 */
	@Override
	public void deConfigure() {
		if (null!=configurer) {
			configurer.deconfigure();
		} else {
			pollingDeconfigure();
		}
	}

	/**
	 * Deconfigure, polling until the deconfigure event arrives.
	 */
	private void pollingDeconfigure() {
		class TclDeconfigurer implements ISimpleEventListener {
			
			private boolean gotEvent = false;

			public void onEvent() {
				gotEvent=true;
			}

			private void go() {
				// Blocks until the deconfigure event arrives; this never returns if no event is
				// delivered.
				while (!gotEvent) {
					poll();
				}
			}

		}
		TclDeconfigurer listener = new TclDeconfigurer();
		deConfigure(listener);
		listener.go(); // Block until deconfigured
	}
	
	/**
	 * Returns the currently allocated objects as a String.
	 *
	 * @return allocated objects reported by the wrapped object
	 */
	public String getAllocatedObjects(boolean bIncludeLocations)
	{
		return getWrappedObject().getCurrentAllocatedObjects(bIncludeLocations);
	}

	/**
	 * Poll the wrapped object for outstanding events to process.
	 *
	 * @return the value returned by the wrapped object's poll
	 */
	public long poll() {
		return wrappedObject.poll();
	}

	  /**
     * Runs the Java garbage collector and then flushes the native XPCOM interface.
     *
     * @throws IllegalArgumentException
     * @throws InterruptedException
     */
    public int gc() throws IllegalArgumentException, InterruptedException
    {
    	// Invoke java garbage collector.
    	System.gc();
    	
    	// now flush the xpcom native interface 
    	return NativeXPCOMInterface.flush();
    }    
	    
	private final StreamHandler handler;
}
