package com.ti.debug.engine.xpcom;

import com.ti.debug.engine.cce.IXPCOMRuntime;
import com.ti.utility.filesystem.DirectoryService;
import com.ti.xpcom.Mozilla;
import com.ti.xpcom.XPCOMException;
import com.ti.xpcom.interfaces.nsIComponentManager;
import com.ti.xpcom.interfaces.nsISupports;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URISyntaxException;
import java.net.URL;

/**
 * Singleton class that provides access to the XPCOM runtime and its components.
 */
public class Runtime implements IXPCOMRuntime
{
	// Singleton instance
	private static Runtime instance = null;



	/**
	 * Get Method to retrieve the instance of the Runtime singleton
	 * @return the Runtime Singleton instance
	 */
	public static synchronized Runtime getInstance() {

		// Lazy creation under the class lock, so concurrent callers always get the same instance.
		if(null == instance) {
			instance = new Runtime();
		}

		return instance;
	}

	/**
	 * This method allows the developer to set the XPCOM Runtime path for testing
	 */
	@Override
	public void setRuntimeLocation(String rtLocation) {
		// nothing yet to do here
	}

	/**
	 * Returns the XPCOM.RUNTIME system property, or otherwise the "bin" directory
	 * found five levels above the location of this class's code source.
	 */
	private static String getRuntimeLocation()
	{
			// An explicit XPCOM.RUNTIME property overrides the location derived from the code
			// source.
			String path = System.getProperty("XPCOM.RUNTIME");
			if (null == path)
			{

				URL url = Runtime.class.getProtectionDomain().getCodeSource().getLocation();
				File xpcomBinPath = null;
				try
				{
					// toURI decodes escaped characters such as %20 in the location. getPath is the
					// fallback when the URL is not a valid URI.
					xpcomBinPath = new File(url.toURI());
				}
				catch (URISyntaxException e)
				{
					xpcomBinPath = new File(url.getPath());
				}
				// Five parent steps are taken, then "bin" is appended. For a code source at
				// R/a/b/c/d/x.jar the result is R/bin. Too few ancestors cause a
				// NullPointerException here.
				xpcomBinPath = xpcomBinPath.getParentFile();
				xpcomBinPath = xpcomBinPath.getParentFile();
				xpcomBinPath = xpcomBinPath.getParentFile();
				path = xpcomBinPath.getParentFile().getParent();
				path = path + File.separator + "bin";
			}
			return path;
	}

	//
	//
	//========================
	// Member Data
	//========================
	//
	private Mozilla cachedRuntime = null;
	private String cachedRuntimePath = null;

	//
	//
	//========================
	// Methods
	//========================
	//
	/**
	 * Private Constructor
	 *
	 * Locks down the Constructor to only be from within the class
	 */
	private Runtime()
	{
		super();
	}

	/**
	 * Starts the XPCOM runtime if it has not been started yet.
	 */
	private synchronized void startBare() throws IllegalArgumentException, XPCOMException
	{
		// The path is resolved again on every call, so the cached path check below reflects the
		// current XPCOM.RUNTIME value.
		final String sXPCOMRuntimePath = getRuntimeLocation();
		File runtimePath;
		try
		{
			runtimePath = new File(sXPCOMRuntimePath);
			if (!runtimePath.exists())
				throw new FileNotFoundException();
		}
		catch(FileNotFoundException e)
		{
			throw new IllegalArgumentException("Path not found: '" + sXPCOMRuntimePath + "'");
		}
		catch(NullPointerException e)
		{
			// A null path makes the File constructor throw NullPointerException, and this is
			// reported as an invalid path instead.
			throw new IllegalArgumentException("Invalid path specified for XPCOM Runtime.");
		}


		if (null == cachedRuntime)
		{
			try
			{
				// preXPCOMInit runs before Mozilla initialization so that LibraryLoader.dll is
				// loaded first.
				preXPCOMInit(runtimePath);
				cachedRuntime = Mozilla.getInstance();
				// The path is recorded before initialize so that a later call can compare against
				// it. If initialization throws, both fields are reset so the next call retries.
				cachedRuntimePath = runtimePath.getAbsolutePath();
				cachedRuntime.initialize(runtimePath);
			}
			catch (RuntimeException e)
			{
				cachedRuntime = null;
				cachedRuntimePath = null;
				e.printStackTrace();
				throw e;
			}
		}
		else if (!cachedRuntimePath.equals(runtimePath.getAbsolutePath()))
			throw new IllegalArgumentException("XPCOM Runtime has alread been started in \"" + cachedRuntimePath + "\"");
	}

	@Override
	public void initialize()
	{
		// Nothing to do; the runtime is started on demand.
	}


	static boolean preXPCOMInitRun = false;
	
	private void preXPCOMInit(File runtimePath)
	{
		// The flag is set before loading, so a failed load is never retried and a missing DLL is
		// silently ignored.
		if (!preXPCOMInitRun)
		{
			preXPCOMInitRun = true;
			
			File component = new File(runtimePath + File.separator + "LibraryLoader.dll");
			if (component.exists())
				System.load(component.getPath());
		}
	}

	/**
	 * Starts the runtime if needed, then creates an object exposing the interface specified in
	 * componentInterfaceIID (Interface ID).
	 * @param componentContractID Contract ID of the component to create
	 * @param componentInterfaceIID Identifier of the interface to return for the object
	 * @return The created component
	 * @throws IllegalArgumentException The runtime path is invalid or differs from the one already started
	 * @throws XPCOMException The component could not be created
	 */
	public nsISupports createComponent(String componentContractID, String componentInterfaceIID) throws IllegalArgumentException
	{
		// startBare makes sure the runtime is running before cachedRuntime is used.
		startBare();
		nsISupports newComponent = null;
		try
		{

			nsIComponentManager componentManager = cachedRuntime.getComponentManager();
			newComponent = componentManager.createInstanceByContractID(componentContractID, null, componentInterfaceIID);

		}
		catch(XPCOMException e)
		{
			// The exception is rethrown with the contract and interface IDs added to help
			// diagnosis.
			throw new XPCOMException("Could not createInstance(" + componentContractID + "," + componentInterfaceIID + ") " + e.getMessage());
		}
		return newComponent;
	}

	public static void main(String[] args)
	{
		try
		{
			getInstance().startBare();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			// System.exit runs even after a failure, so the process ends with status 0 whether or
			// not startup worked.
			System.exit(0);
		}
	}

	public static boolean isASCII(String s)
	{
		for(int i = 0; i < s.length(); ++i)
		{
			// Any char above 0x7F counts as non-ASCII. An empty string returns true.
			if(s.charAt(i) > 0x7f)
				return false;
		}
		return true;
	}

	/**
	 * Get the directory that can be used to write some temporary files under
	 * the XPCOM data directory.  This should return the location of the local
	 * ${userdata} working dir.
	 * 
	 * @return The temporary directory used by XPCOM to write files to.
	 */
	public String getAppDataDir() 
	{
		return DirectoryService.instance().getTemporaryFileDir();
	}

	/**
	 * Get the directory that can be used to write some temporary files under
	 * the XPCOM data directory.  This should return the location of the shared
	 * ${uniquedata} dir.
	 * 
	 * @return The temporary directory used by XPCOM to write files to.
	 */
	public String getSharedAppDataDir() 
	{
		return DirectoryService.instance().getSharedTemporaryFileDir();
	}
}
