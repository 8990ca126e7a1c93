/*
 * Gives callers one shared logger that forwards messages and logging settings to a native logger
 * component created through the xpcom runtime. getLogger and getLoggerConfiguration hand out the
 * same instance, held only weakly, so a fresh component is created once no caller still holds the
 * old one. log crosses into native code only when EnabledCache reports logging as enabled, and
 * that cache is refreshed after the component fires its enabled-changed event. The configuration
 * methods pass straight through to wrappedObject, except that setLogFile first checks or creates
 * the target file.
 */
package com.ti.logger.impl;

import com.ti.debug.engine.IDspTask;
import com.ti.debug.engine.events.impl.ManagedSimpleEvent;
import com.ti.debug.engine.events.types.ISimpleEventListener;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.logger.DSLoggerTypes;
import com.ti.logger.IDSLogger;
import com.ti.logger.IDSLoggerConfiguration;
import com.ti.xpcom.Mozilla;
import com.ti.xpcom.interfaces.dsILogger;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class DSLogger extends AComparableDisposable<dsILogger> implements IDSLogger, IDSLoggerConfiguration
{
	/**Contract ID of the logger component */
	private static final String NS_DSLOGGERCONTRACTID = "@ti.com/DSLogger;1";
	
	/**Cache for the enabled flag */
	private EnabledCache enabledCache = new EnabledCache();

	/************************************************************************************************/
	/** Constructor*/
	/************************************************************************************************/
	private DSLogger()
	{
		// Java runs the enabledCache field initializer after this super call returns, and that
		// initializer reads the component through getWrappedObject() to subscribe to its event.
		super((com.ti.xpcom.interfaces.dsILogger) com.ti.debug.engine.xpcom.Runtime.getInstance().createComponent(NS_DSLOGGERCONTRACTID, dsILogger.DSILOGGER_IID));
	}
	
	private static WeakReference<DSLogger> instance = new WeakReference<DSLogger>(null);
	static DSLogger instance()
	{
		// get() returns null on the first call and after the earlier instance has been garbage
		// collected, and either case creates a new component.
		DSLogger logger = instance.get();
		if(null == logger)
		{
			logger = new DSLogger();
			instance = new WeakReference<DSLogger>(logger);
		}
		// The local strong reference keeps the instance reachable until it is returned.
		return logger;
	}
	public static IDSLogger getLogger()
	{
		return instance();
	}
	public static IDSLoggerConfiguration getLoggerConfiguration()
	{
		return instance();
	}
	/************************************************************************************************/
	/** @see Documentation in IDSLogger*/
	/************************************************************************************************/
	@Override
	public void log(IDspTask context, DSLoggerTypes.LogComponent eComponent, int level,
			DSLoggerTypes.LogMessageType eType, String msg)
	{
		// Checking the cached flag first skips the native call when logging is off. The enum codes
		// are sent as ints, so LOG_ERROR with LOG_WEB_SOCKET arrives as type 5 and component 0x2A.
		if (isEnabled())
		{
			Mozilla.getInstance().logMessage(eComponent.getValue(), level, eType.getValue(), msg);
		}
	}

	
	/************************************************************************************************/
	/** @see Documentation in IDSLogger*/
	/************************************************************************************************/
	@Override
	public boolean isEnabled() {
		return enabledCache.isEnabled();
	}

	/************************************************************************************************/
	/** @see Documentation in IDSLoggerConfiguration*/
	/************************************************************************************************/
	@Override
	public void enable(boolean enable) {
		wrappedObject.enable(enable);
	}

	/************************************************************************************************/
	/** @see Documentation in IDSLoggerConfiguration*/
	/************************************************************************************************/
	@Override
	public void setLogFile(File file) throws IOException
	{
		// A null file leaves this empty, so redirect receives the same empty path that
		// redirectToStdOut(false) sends.
		String absPath = "";
		if(file != null)
		{
			File parent = file.getParentFile();
			// For a missing file the parent directories and the file are created, and canWrite is
			// not checked. An existing file must be a writable non-directory, or an IOException is
			// thrown before the component is touched.
			if(!file.exists())
			{
				if(parent != null && !parent.exists())
				{
					parent.mkdirs();
				}
				file.createNewFile();
			}
			else if (file.isDirectory())
			{
				throw new IOException("The file specified is a directory: " + file.getAbsolutePath());
			}
			else if(!file.canWrite())
			{
				throw new IOException("File is not writable: " + file.getAbsolutePath());
			}
			absPath = file.getAbsolutePath();
			
			//On Windows, writes to protected directories may be virtualized into
			//LOCALAPPDATA/virtualStore, so canWrite() succeeds although the log file
			//itself never receives the output. If a virtualStore entry exists for the
			//path, treat the file as not writable.
			if (System.getProperty("os.name").contains("Windows"))
			{			
				String localAppData = System.getenv("LOCALAPPDATA");
				if(null !=localAppData)
				{
					File virtStore = new File(localAppData,"virtualStore");
					// substring(2) drops the drive prefix, so "C:\logs\run.txt" is looked up as
					// LOCALAPPDATA\virtualStore\logs\run.txt.
					File virtRepresentation = new File(virtStore.getAbsolutePath() + absPath.substring(2));
					if (virtRepresentation.exists())
					{
						throw new IOException("File is not writable: " + absPath);
					}
				}
			}		
			
		}
		wrappedObject.redirect(absPath);
	}

	@Override
	public void redirectToStdOut(boolean enable)
	{
		if(enable)
		{
			// The literal "stdout" is the value this class passes to redirect to select standard
			// output.
			wrappedObject.redirect("stdout");
		}
		else
		{
			wrappedObject.redirect("");
		}
	}
	
	/************************************************************************************************/
	/** @see Documentation in IDSLoggerConfiguration*/
	/************************************************************************************************/
	@Override
	public File getLogFile() {
		// An empty name from the component becomes new File(""), which matches the never-null
		// contract of getLogFile.
		String logFileName = wrappedObject.getLogFile();
		return new File(logFileName);
	}

	/************************************************************************************************/
	/** @see Documentation in IDSLoggerConfiguration*/
	/************************************************************************************************/
	@Override
	public void bufferInMemory(long bufferSize) {
		wrappedObject.bufferInMemory(bufferSize);
	}

	/************************************************************************************************/
	/** @see Documentation in IDSLoggerConfiguration*/
	/************************************************************************************************/
	@Override
	public void writeBufferedOutput() {
		wrappedObject.writeBufferedOutput();
	}

	/************************************************************************************************/
	/** @see Documentation in IDSLoggerConfiguration*/
	/************************************************************************************************/
	@Override
	public long getMemoryBufferSize() {
		return wrappedObject.getMemoryBufferSize();
	}

	/************************************************************************************************/
	/** Private class that is created so that we do not repeatedly call into xpcom and check the enabled property */
	/************************************************************************************************/
	private class EnabledCache
	{
		/**
		 * It starts dirty so that the first isEnabled call reads the real value from the
		 * component.
		 */
		private volatile boolean cacheDirty = true;
		private volatile boolean eventFired = false;
		
		private boolean cachedValue = false;
		
		//managed event used when  cachedValue needs to be kept up to date
        private ManagedSimpleEvent managedEnableEvent = new ManagedSimpleEvent(getWrappedObject().onEnabledChanged());
          
    	/**
    	 * The listener only marks the cache dirty. The component is read again lazily, on the next
    	 * isEnabled call.
    	 */
    	private ISimpleEventListener enableChangedListner = new ISimpleEventListener()
    	{
    		@Override
    		public void onEvent()
    		{
    			eventFired = true;
    			cacheDirty = true;
    		}
    	};

    	public EnabledCache()
    	{
    		managedEnableEvent.addISimpleEventListener(enableChangedListner);
    	}
		
		private void cacheEnableValue()
		{
			// eventFired is cleared before the read, so an event that arrives while isEnabled() is
			// running leaves cacheDirty true. For example, if the listener fires just after the
			// read returns false, the next call reads the component again and does not keep the
			// stale false.
			eventFired = false;
			cachedValue = getWrappedObject().isEnabled();
			cacheDirty = eventFired;
		}
		
		public boolean isEnabled()
		{
			// When the cache is clean, no call is made into the component.
			if(cacheDirty)
			{
				cacheEnableValue();
			}
			return cachedValue;
		}
	}
}
