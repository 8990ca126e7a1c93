/*
 * Looks up directory locations once and serves them as strings. The single instance asks a
 * directory-service component from the XPCOM runtime for each base directory and caches the
 * answers in final fields, so every later getter call returns the stored values. The derived
 * getters append fixed names and the platform separator to a cached base or DS bin directory with
 * no separator in between, so those base strings must already end in one.
 */
package com.ti.utility.filesystem;

import com.ti.xpcom.interfaces.dsIDirectoryService;

import java.io.File;
import java.io.IOException;

/**
 *
 * This class wraps dsIDirectoryService which manages CCS directory access
 * and is useful in determining where various system resources are located.
 *
 */

public class DirectoryService
{
	private final String sTemporaryFileDir;
	private final String sSharedTemporaryFileDir;
	private final String sConfigurationFileDir;
	private final String sInstallDir;
	private final String sBaseDir;
	private final String sCommonBinDir;
	private final String sDSBinDir;
	private final String sGlobalFileDir;
	private final String sUserHomeDir;
	private final String sDumpFileDir;
	private final String sUnresponsiveFileDir;
	
	/**
	 * The JVM initializes this holder, and so runs the constructor, only on the first call to
	 * instance(), and runs that initialization only once even if callers race.
	 */
	private static class SingletonHolder 
	{ 
		private static final DirectoryService instance = new DirectoryService();
	}
	
	public static DirectoryService instance() 
	{
		return SingletonHolder.instance;
	}
	
	/**
	 * If the component or any of its getters fails here, the error surfaces during the holder's
	 * class initialization, and later calls to instance() fail as well.
	 */
	private DirectoryService()
	{
		dsIDirectoryService ds = (dsIDirectoryService)com.ti.debug.engine.xpcom.Runtime.getInstance ().createComponent (
				"@ti.com/DirectoryService;1", dsIDirectoryService.DSIDIRECTORYSERVICE_IID);
		sTemporaryFileDir = ds.getTemporaryFileDir();
		sSharedTemporaryFileDir = ds.getSharedTemporaryFileDir();
		sConfigurationFileDir = ds.getConfigurationFileDir();
		sInstallDir = ds.getInstallDir();
		sBaseDir = ds.getBaseDir();
		sCommonBinDir = ds.getCommonBinDir();
		sDSBinDir = ds.getDSBinDir();
		sGlobalFileDir = ds.getGlobalFileDir();
		sUserHomeDir = ds.getUserHomeDir();
		sDumpFileDir = ds.getDumpFileDir();
		sUnresponsiveFileDir = ds.getUnresponsiveFileDir();
	}
	
	public String getAppDataDir()
	{
		return getTemporaryFileDir();
	}
	
	public String getTemporaryFileDir() {
		return sTemporaryFileDir;
	}

	public String getSharedTemporaryFileDir() {
		return sSharedTemporaryFileDir;
	}

	public String getConfigurationFileDir() {
		return sConfigurationFileDir;
	}

	public String getInstallDir() {
		return sInstallDir;
	}

	public String getBaseDir() {
		return sBaseDir;
	}

	public String getCommonBinDir() {
		return sCommonBinDir;
	}

	public String getDSBinDir() {
		return sDSBinDir;
	}

	public String getProfileActivitiesDir()
	{
		// For example, a DS bin dir of "/ccs/bin/" gives "/ccs/bin/SerializedProfileActivities/".
		return getDSBinDir() + "SerializedProfileActivities" + File.separator;
	}
	
	public String getLicenseDir()
	{
		// Climbs one level from the DS bin dir: "/ccs/bin/" gives "/ccs/bin/../license", which
		// canonicalization turns into "/ccs/license".
		File temp = new File(getDSBinDir() + ".." + File.separator + "license");
		
		try 
		{
			// The canonical path resolves ".." and has no trailing separator, so one is appended
			// to match the other getters.
			return temp.getCanonicalPath() + File.separator;
		}
		catch (IOException e)
		{
			return temp.getPath() + File.separator; // fall back to the non-canonical path
		}
	}

	public String getScriptingDir()
	{
		return getBaseDir() + "scripting" + File.separator;
	}
	
	public String getScriptingExamplesDir()
	{
		return getScriptingDir() + "examples" + File.separator;
	}
	
	public String getTargetDBDir()
	{
		// For example, a base dir of "/ccs/" gives "/ccs/common/targetdb/".
		return getBaseDir() + "common" + File.separator + "targetdb" + File.separator;
	}
	
	public String getJavaDir()
	{
		File temp = new File(getDSBinDir() + ".." + File.separator + "packages" + File.separator + "ti" + File.separator + "dss" + File.separator + "java");
		
		try 
		{
			return temp.getCanonicalPath() + File.separator;
		}
		catch (IOException e)
		{
			return temp.getPath() + File.separator; // fall back to the non-canonical path
		}
	}
	
	public String getGlobalFileDir() {
		return sGlobalFileDir;
	}

	public String getUserHomeDir() {
		return sUserHomeDir;
	}

	public String getDumpFileDir() {
		return sDumpFileDir;
	}
	
	public String getUnresponsiveFileDir() {
		return sUnresponsiveFileDir;
	}	
}
