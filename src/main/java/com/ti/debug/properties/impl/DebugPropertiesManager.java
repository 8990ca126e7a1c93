/*
 * Wraps the XPCOM debug-properties manager and hands out DebugProperties wrappers for generic,
 * ISA-specific, file-based and attribute-based lookups, returning null whenever the wrapped call
 * yields null. The attribute lookups share one path that flattens the map into parallel key and
 * value arrays. The task-aware overload can divert to the task's own ARM properties. The database
 * name is read and written directly on the wrapped manager.
 */
package com.ti.debug.properties.impl;

import com.ti.debug.engine.IDspTask;
import com.ti.debug.properties.IDebugProperties;
import com.ti.debug.properties.IDebugPropertiesManager;
import com.ti.xpcom.interfaces.dsIDebugProperties;
import com.ti.xpcom.interfaces.dsIDebugPropertiesManager;

import java.lang.ref.WeakReference;
import java.util.Map;

public class DebugPropertiesManager extends AComparableDisposable<dsIDebugPropertiesManager> implements IDebugPropertiesManager
{
	/**
	 * Reference count for the wrapped debug properties manager.
	 */
	protected static long instanceRefCnt = 0;
	
	/**
	 * A reference to the wrapper class for the actual DebugPropertiesManager instance.
	 */
	protected static WeakReference<IDebugPropertiesManager> instance = new WeakReference<IDebugPropertiesManager>(null);
	
	/**
	 * Contract ID of the debug properties component.
	 */
	@SuppressWarnings("nls")
	private static final String NS_XDEBUGPROPERTIESCONTRACTID = "@ti.com/DebugProperties;1"; 
	
	public DebugPropertiesManager()
	{
		// Creates a fresh component from the runtime by contract ID and interface ID, then casts
		// it to the manager interface.
		super((dsIDebugPropertiesManager)com.ti.debug.engine.xpcom.Runtime.getInstance().
				createComponent(NS_XDEBUGPROPERTIESCONTRACTID, 
								dsIDebugPropertiesManager.DSIDEBUGPROPERTIESMANAGER_IID));
	}
	  
	/**
	 * Wraps an already obtained manager without creating a component.
	 */
	DebugPropertiesManager(dsIDebugPropertiesManager debugPropertiesManager)
	{
		super(debugPropertiesManager);
	}
	
	public IDebugProperties getGenericProperties()
	{	
		IDebugProperties debugProperties = null;
		// A null result from the wrapped manager comes back as a null return rather than an empty
		// wrapper.
		dsIDebugProperties realDebugProperties = wrappedObject.getGenericProperties();
		
		if(null != realDebugProperties)
		{
			debugProperties =  new DebugProperties(realDebugProperties);
		}
		
		return debugProperties;
	}
	
	public IDebugProperties getISAProperties(String isaName) {
		
		IDebugProperties debugProperties = null;
		dsIDebugProperties realDebugProperties = wrappedObject.getISAProperties(isaName);
		
		if(null != realDebugProperties) {
			debugProperties =  new DebugProperties(realDebugProperties);
		}
		
		return debugProperties;
	}
	
	public IDebugProperties getDebugProperties(String filePath, String isaName)
	{
		IDebugProperties debugProperties = null;
		dsIDebugProperties realDebugProperties = wrappedObject.getDebugProperties(filePath, isaName);
		
		if(null != realDebugProperties)
		{
			debugProperties =  new DebugProperties(realDebugProperties); 
		}
		
		return debugProperties;
	}
	
	@SuppressWarnings("nls")
	public IDebugProperties getDebugPropertiesWithAttribute(String filePath, String isaName, Map<String, String> attribMap)
	{
		// Delegates with an empty string as the database name.
		return getDebugPropertiesWithDB(filePath, isaName, attribMap, "");
	}
	
	@SuppressWarnings("nls")
	public IDebugProperties getDebugPropertiesWithDB(String filePath, String isaName, Map<String, String> attribMap, String databaeName)
	{
		IDebugProperties debugProperties = null;
		// Keys and values become parallel arrays, with the count passed first; e.g. {a=1, b=2}
		// gives 2, [a, b], [1, 2]. This relies on keySet and values iterating in the same order. A
		// null map throws NullPointerException.
		dsIDebugProperties realDebugProperties = 
			wrappedObject.getDebugPropertiesWithAttributes(filePath, isaName, databaeName, 
														   attribMap.size(), attribMap.keySet().toArray(new String[0]), 
														   attribMap.values().toArray(new String[0]));
		
		if(null != realDebugProperties)
		{
			debugProperties =  new DebugProperties(realDebugProperties); 
		}
		
		return debugProperties;
	}
	
	public IDebugProperties getDebugPropertiesWithDB(String filePath, String isaName, Map<String, String> attribMap, String dbName, IDspTask dspTask)
	{
		@SuppressWarnings("nls")
		String kArmAdvancedFeature  = "ArmAdvancedFeatures";
		IDebugProperties debugProperties;
		// Diverts only when dbName exactly equals "ArmAdvancedFeatures" (case-sensitive) and a
		// task is given; otherwise the four-argument lookup runs. A null dbName throws
		// NullPointerException.
		if (dbName.equals(kArmAdvancedFeature) && (dspTask != null) )
			debugProperties = dspTask.getArmDebugProperties(); 
		else
			debugProperties = getDebugPropertiesWithDB(filePath, isaName, attribMap, dbName);	
		return debugProperties;
	}
	
	public String getDatabaseName()
	{
		return wrappedObject.getDatabaseName();
	}
	
	public void setDatabaseName(String value)
	{
		wrappedObject.setDatabaseName(value);
	}

	public static synchronized boolean hasInstance()
	{
		return (null != instance);
	}
}
