package com.ti.debug.properties;

import com.ti.debug.engine.IDspTask;
import com.ti.debug.engine.framework.IDisposable;

import java.util.Map;

/**
 * Hands out debug property sets wrapped from the native manager, looked up by ISA, file path,
 * attributes or database.
 */
public interface IDebugPropertiesManager extends IDisposable
{
	/**
	 * Factory for the debug properties manager, queried through 'hasInstance'
	 * and 'createInstance'.
	 */
	public interface IFactory 
	{
		/**
		 * Checks to see if an instance of this class exists.
		 * 
		 * @return true if an instance exists, false if an instance of this class hasn't been 
		 * created yet.
		 */
		public boolean hasInstance();
		
		/**
		 * Causes an instance of the associate class to be created.
		 * 
		 * @return a new instance of the associated class.
		 * @throws Exception
		 */
		public IDebugPropertiesManager createInstance() throws Exception;
	}
	public IDebugProperties getGenericProperties();
	
	public IDebugProperties getISAProperties(String isaName);
	
	public IDebugProperties getDebugProperties(String filePath, String isaName);
	
	/**
	 * The attribute map is passed as matching key and value arrays; a null map throws.
	 */
	public IDebugProperties getDebugPropertiesWithAttribute(String filePath, String isaName, Map<String, String> attribMap);

	public IDebugProperties getDebugPropertiesWithDB(String filePath, String isaName, Map<String, String> attribMap, String databaeName);
	
	/**
	 * @param filePath
	 * @param isaName
	 * @param attribMap
	 * @param databaeName
	 * @param dspTask
	 * @return The DebugProperties for the given database, or the task's ARM debug properties
	 *         for the ARM advanced features database.
	 */
	public IDebugProperties getDebugPropertiesWithDB(String filePath, String isaName, Map<String, String> attribMap, String databaeName, IDspTask dspTask);
	
	/**
	 * Reads and writes the database name that the native manager holds.
	 */
	public String getDatabaseName();
	
	public void setDatabaseName(String value);
}
