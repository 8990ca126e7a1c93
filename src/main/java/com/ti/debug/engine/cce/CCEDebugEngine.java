package com.ti.debug.engine.cce;

import com.ti.debug.engine.IApplication;
import com.ti.debug.engine.impl.Application;
import com.ti.xpcom.interfaces.dsIDebugger;

import java.util.logging.Logger;

/**
 * Implementation of the IDebugEngine interface for the Code Composer
 * Essentials debug engine.
 */
public class CCEDebugEngine extends Application implements
		IDebugEngine, ICCEDebugEngine {

	/**
	 * Factory class for creating instances of CCE debug engines.
	 */
	public static class Factory implements IDebugEngine.IFactory {

		public IApplication createInstance() throws Exception {
			return CCEDebugEngine.createInstance();
		}

		public IApplication createInstanceNoAddref() throws Exception {
			return CCEDebugEngine.createInstanceNoAddref();
		}

		/**
		 * @return whether the factory has a (globally unique) debug engine instance created.
		 * @see IDebugEngine.IFactory#hasInstance()
		 */
		public boolean hasInstance() {
			return CCEDebugEngine.hasLegacyInstance();
		}

	}

    /**
     * Get the instance of the CCE debug engine, creating it if it
     * does not exist yet. This routine does not connect or load any
     * configurations.<p>
     *
     * The reference count of the returned debug engine is incremented.
     * Match each call to this method with a call to dispose().
     *
     * @return the IApplication interface of the debug engine.
     * @see IApplication
     */
    public synchronized static IApplication createInstance() throws Exception {
    	// The shared instance is created on first use; acquire() then raises the legacy count that
    	// hasLegacyInstance() and dispose() rely on.
    	IApplication app = instance();
    	app.acquire();
		return app;
    }

    /**
     * Get a reference to "the" instance of the CCE debug engine.
     * No reference count is incremented by calling this method.
     *
     * @return the IApplication interface of the debug engine.
     * @see IApplication
     */
    public synchronized static IApplication createInstanceNoAddref()  throws Exception {
		// Callers of this method must not call dispose(), since no count was taken and the count
		// could otherwise drop below zero.
		return instance();
    }

    /**
     * Get the instance of the CCE debug engine, creating it if it
     * does not exist yet. This routine does not connect or load any
     * configurations and does not change the reference count.
     *
     * @return the instance of the debug engine.
     * @see IApplication
     */
    public synchronized static IApplication instance() {
    	if (null==instance) {
    		instance = new CCEDebugEngine();
    	}
    	return instance;
    }

	//---------------------------------------------------------

    /**
     * Only call from static create method!
     */
    private CCEDebugEngine() {
    	super();

		// Replaces the trace logger set up by the superclass so records go under this class name.
		traceLog = Logger.getLogger(getClass().getName()); //$NON-NLS-1$
    	
    	// Background daemon thread that runs the native polling loop.
    	Thread pollingThread = new Thread(new Runnable() {
    		public void run() {
    			((dsIDebugger)wrappedObject).pollThreadMain();
    		}
    	});
    	pollingThread.setName("polling thread"); //$NON-NLS-1$
    	pollingThread.setDaemon(true);
    	pollingThread.start();
    }

	/**
	 * Only the release that brings the count to exactly zero deconfigures. Extra releases drive
	 * the count negative, and later acquires then never reach zero again.
	 */
	@Override
	public synchronized void dispose() {
		if (--nLegacyDisposeCount==0) {
			if (isConfigured()) {
				deConfigure();
			}
		}
	}

	@Override
	public synchronized void acquire() {
		nLegacyDisposeCount++;
	}

	/**
	 * Counts acquire() calls minus dispose() calls; the engine counts as in use only while this is
	 * positive.
	 */
	private int nLegacyDisposeCount = 0;

	protected synchronized static boolean hasLegacyInstance() {
		// The instance can exist with a count of zero or less, for example after
		// createInstanceNoAddref(), and is then reported as absent.
		return null!=instance && ((CCEDebugEngine)instance).nLegacyDisposeCount>0;
	}

}
