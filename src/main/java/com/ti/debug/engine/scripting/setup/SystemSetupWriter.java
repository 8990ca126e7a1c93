package com.ti.debug.engine.scripting.setup;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.w3c.dom.Node;

public class SystemSetupWriter extends SystemSetupReader
{
 	/**
	 *	The ComponentList is a class that cross links each item found to 
	 * a SetupItem which begins with basic type information about each 
	 * device on the system.
	 */
	public static class SetupItem implements Comparable<SetupItem>
	{
		public String fileName;
	    public String name;
	    public String description; 
	    public String connectionType;
	    public String isa;
	    Type   componentType;
	    
	    enum Type {CONFIGURATION, CONNECTION, CPU, BOARD, DEVICE, EMU_DEVICE, SIM_DEVICE, DRIVER, ROUTER}
	    
	    /***********************************************************************
	     * toString - returns the name associated with this item
	     */
		@Override
		public String toString()
		{
			return name == null ? "" : name;
		}

	    /***********************************************************************
	     * getDescription - returns the description associated 
	     * with this item
	     */
		public String getDescription()
		{
			return description == null ? "" : description;
		}
		
	    /***********************************************************************
	     * compareTo - overloaded function from Comparable to compare the names
	     * of an item (so it can be sorted alphabetically).
	     */
		public int compareTo(SetupItem o)
		{
	        return toString().compareTo(o.toString());
		}
	}
	
    /***********************************************************************
     * 
     * IComponentList
     * 
     * A list of configuration, connection, board or device hardware
     * database components found in a directory.
     *
     ***********************************************************************/
	public static interface IComponentList
	{
	    public List<SetupItem> getComponents();
	    
		public List<SetupItem> findComponents(IFlatSystemSetupFile file);

	    public List<SetupItem> getFilteredListOfComponents(String  isa, String connectionType);

	    public List<SetupItem> getFilteredListOfComponents(String  isa, String connectionType,
	    		String connectionName);

	    public SetupItem addToList(File file) throws HardwareDbException;
	    
	    public SetupItem findComponent(String fileName);
	    
	    public String getComponentName();
	}
	
   /***********************************************************************
     * 
     * ComponentList
     * 
     * A list of configuration, connection, board or device hardware
     * database components found in a directory.
     *
     ***********************************************************************/
	protected class ComponentList implements IComponentList
	{
	    private ArrayList<SetupItem> components;
	    private Map<File, SetupItem> componentIndex;
	    private String componentName;
	    private SetupItem.Type componentType;
	    
	    ComponentList(String componentName)
	    {
	    	SetComponentName(componentName);
	    	initialize();
	    }
	    
	    private void initialize()
	    {
			try
			{
				components = new ArrayList<SetupItem>();
				componentIndex = new HashMap<File, SetupItem>();
				// The user directory comes first, then the install directory for this kind
				// (component name plus "s"). The LinkedHashSet keeps that order and drops a
				// directory listed twice.
				File curDir = new File(getUserDirectory());
				File installDir = new File(getTargetDbDirectory() + componentName + "s");
				Set<File> dirs = new LinkedHashSet<File>();
				if (curDir.exists())
					dirs.add(curDir);
				if (installDir.exists())
					dirs.add(installDir);
				for (File dir : dirs)
				{
					File[] curFiles = dir.listFiles();
					for (int i = 0; i < curFiles.length; i++)
					{
						if (curFiles[i].getName().endsWith(".xml"))
						{
							try
							{
								// Files that fail to parse are skipped silently. The list is
								// sorted once after every directory has been scanned.
								addToListSorted(curFiles[i], false);
							}
							catch (HardwareDbException e) {}
						}
					}
		        }
				Collections.sort(components);
			}
			catch(NullPointerException e){}
	    }
	    
	    /**
	     * Component names other than those listed leave componentType null. Items built from such
	     * a list then match no type-specific filter branch.
	     */
	    private void SetComponentName(String componentName)
	    {
	    	this.componentName = componentName;
	    	if (componentName.compareTo("configuration") == 0)
	    		componentType = SetupItem.Type.CONFIGURATION;
	    	else if (componentName.compareTo("connection") == 0)
	    		componentType = SetupItem.Type.CONNECTION;
	    	else if (componentName.compareTo("board") == 0)
	    		componentType = SetupItem.Type.BOARD;
	    	else if (componentName.compareTo("cpu") == 0)
	    		componentType = SetupItem.Type.CPU;
	    	else if (componentName.compareTo("device") == 0)
	    		componentType = SetupItem.Type.DEVICE;
	    	else if (componentName.compareTo("router") == 0)
	    		componentType = SetupItem.Type.ROUTER;
	    	else if (componentName.compareTo("driver") == 0)
	    		componentType = SetupItem.Type.DRIVER;
	    	else
	    		componentType = null;
	    }
	    
	    /**********************************************************************
	     *  getComponents
	     */
	    public ArrayList<SetupItem> getComponents()
	    {
	        return components;
	    }
	    
	    /**********************************************************************
	     *  findComponent
	     *  
	     *  Description: called to find the existance of a component in this list.

	     * @param componentFileName
	     * @return
	     */
	    public SetupItem findComponent(String componentFileName)
	    {
   		    return componentIndex.get(new File(componentFileName));
	    }
	    
	    
	    /**********************************************************************
	     *  getFilteredListOfComponents
	     *  
	     *  Description: obtains a list devices filtered by connection type
	     */
	    public ArrayList<SetupItem> getFilteredListOfComponents(String isa, String connectionType)
	    {
	    	return getFilteredListOfComponents(isa, connectionType, null);
	    }
	    
	    /**********************************************************************
	     *  getFilteredListOfComponents
	     *  
	     *  Description: obtains a list devices filtered by connection type
	     */
	    public ArrayList<SetupItem> getFilteredListOfComponents(String isa, String connectionType, String connectionName)
	    {
	    	// With no ISA and no connection type, the live backing list is returned rather than a
	    	// copy.
	    	if ((isa == null) && (connectionType == null))
	    		return components;

        	ArrayList<SetupItem> retVal = new ArrayList<SetupItem>();
        	
        	for (int i = 0; i < components.size(); i++)
        	{
       			SetupItem component = components.get(i);
       			String connectionNameByFileName = getConnectionName(component.fileName);
        		// For "TISIM" only non-emulator items pass. For any other connection type,
        		// simulator-only devices are dropped. So are configurations whose connection file
        		// name contains "Simulator".
        		if ((connectionType == null) ||
        			((connectionType.compareTo("TISIM") == 0) ?
        			 (component.componentType != SetupItem.Type.EMU_DEVICE) :
        			 ((component.componentType != SetupItem.Type.SIM_DEVICE) &&
        			  ((component.componentType != SetupItem.Type.CONFIGURATION) ||
        			   !connectionNameByFileName.contains("Simulator")))))
        		{
        			if (component.fileName != null)
	        		{
        				ArrayList<Cpu> cpus = null;
        		        try { cpus = getFilteredListOfCpus(component.fileName, connectionName); }
        		        catch(HardwareDbException e) { cpus = null; }
	        			// Components whose CPU list is empty or unreadable are never added to the
	        			// filtered result.
	        			if ((cpus != null) && (cpus.size() > 0))
	        			{
		        			// keep starts true only without an ISA filter. If there is also no
		        			// connection type, the loop breaks at once and the item is kept. If a
		        			// connection type is given, every non-bypassed, non-subpath CPU must
		        			// have a driver for it.
		        			boolean keep = isa == null ? true : false;
	        				for (int j = cpus.size(); j-- > 0;)
	        				{
	        					Cpu cpu = cpus.get(j);
	        					if (keep && (connectionType == null))
	        						break;		// break out of cpu list loop
	        			        if (!cpu.isBypassed() && !cpu.isSubpath())
	        			        {
	        			        	List<SetupItem> drivers = findDeviceDriver(connectionType, cpu.isa);
		        			        // A CPU with no driver for this connection type rejects the
		        			        // whole component, even when an earlier CPU matched the ISA.
		        			        if (drivers.size() == 0)
		        			        {
		        			        	keep = false;
		        			        	break;
		        			        }
		        			        // Once keep is true, later CPUs are still checked for driver
		        			        // existence, but their ISA is no longer tested.
		        			        for (int n = 0; !keep && n < drivers.size(); ++n)
		        			        {
		        			        	if (HardwareDatabaseReader.isCompatibleISA(drivers.get(n).isa, isa))
		        			        		keep = true;
		        			        }
	        			        } 
	        				}
	           				if (keep)
	           					retVal.add(component);
	        			}
	        		}
        		}
        	}
	        return retVal;
	    }
	    
	    /**********************************************************************
	     *  addToList
	     */
	    public SetupItem addToList(File file)
	    throws HardwareDbException
	    {
	    	return addToListSorted(file, true);
	    }
	    
	    /**********************************************************************
	     *  addToListSorted
	     */
	    private SetupItem addToListSorted(File file, boolean sort)
	    throws HardwareDbException
	    {
			// The index key is the File as passed, but fileName stores the absolute path.
			// findComponent therefore hits only when the caller uses the same path form that was
			// added.
			SetupItem component = componentIndex.get(file);
	        if (component != null)
	        	return component;

	        String filename = file.getAbsolutePath();
	        HardwareDbFileInfo cachedFile = getHardwareDbFileInfo(filename);
	        // The file is accepted only when its cached root tag matches this list's component
	        // name, ignoring case. Any other xml file gives null rather than an exception.
	        if ((cachedFile != null) && (cachedFile.rootTagName.compareToIgnoreCase(componentName) == 0))
	        {
			    component = new SetupItem();
			    component.fileName = filename;
			    component.name = cachedFile.rootName;
				// A blank root name is rejected before the item is added, so toString and sorting
				// always see a non-empty name for listed items.
				if ((component.name == null) || (component.name.length() == 0))
					throw new HardwareDbException("blank name for " + componentName  + " xml file.");
			    component.description = cachedFile.rootDescription;
			    component.connectionType = cachedFile.rootConnectionType;
			    component.componentType = componentType;
			    // A device file gives one of three kinds. A simulation attribute of "only" makes
			    // it SIM_DEVICE. A missing attribute or "no" makes it EMU_DEVICE. Any other value
			    // leaves it as DEVICE, which passes both simulator and emulator filters.
			    if (componentType == SetupItem.Type.DEVICE)
			    {
			    	 if (cachedFile.simulation != null && cachedFile.simulation.compareToIgnoreCase("no") != 0)
			    	 {
			   		     if (cachedFile.simulation.compareToIgnoreCase("only") == 0)
			    		        component.componentType = SetupItem.Type.SIM_DEVICE;
			    	 }
			    	 else
			    		    component.componentType = SetupItem.Type.EMU_DEVICE;
			    }
			    // The initial scan appends unsorted and sorts once at the end. Later single
			    // additions keep the list sorted by name, because getComponents hands out this
			    // same list.
			    if (sort)
			    {
					// Collections.binarySearch returns the index on a hit, else -(insertionPoint)
					// - 1. Adding 1 and taking abs gives index+1 on a hit (the new item goes after
					// its equal) and the insertion point on a miss. Example: a miss with insertion
					// point 3 returns -4, so -4 + 1 = -3, and abs gives 3.
					int insertPos = ((1 + Collections.binarySearch(components, component)));
					components.add(Math.abs(insertPos), component);
			    }
			    else
				    components.add(component);
				componentIndex.put(file, component);  // cross link the file name with the SetupItem
				return component;
	        }
	        return null;
	    }

	    /**********************************************************************
	     *  toString
	     */
	    public String toString()
	    {
	    	StringBuilder text = new StringBuilder(componentName);
	    	// Upper-cases the first letter and pluralises, so "device" becomes "Devices". An empty
	    	// component name would throw here.
	    	text.replace(0, 1, text.substring(0, 1).toUpperCase());
	    	text.append('s');
	    	return text.toString();
	    }
	    
	    public String getComponentName()
	    {
	    	return componentName;
	    }

	    /**********************************************************************
	     *  findComponents
	     *  
	     *  Description: given a top level file instance tree, locate all included
	     *               files with that filename.
	     */
		@Override
		public List<SetupItem> findComponents(IFlatSystemSetupFile setupFile)
		{
			ArrayList<SetupItem> result = new ArrayList<SetupItem>(1);
			
			if (setupFile != null)
			{
				ArrayList<File> instances = setupFile.getInstances(componentName);
				if (instances != null)
				{
					for (File include : instances)
					{
						try
						{
							// addToList returns the existing item when the file is already
							// indexed, so the same file is never listed twice.
							SetupItem found = addToList(include);
							if (found != null)
								result.add(found);
						}
						catch (HardwareDbException e) { }
					}
				}
			}
			return result;
		}    
	}

    /***********************************************************************
     * 
     * ConnectionList
     * 
     * A list of connections found in a directory.
     *
     ***********************************************************************/
	private class ConnectionList extends ComponentList
	{
	    ConnectionList(String componentName)
	    {
	    	super(componentName);
	    }
	    
	    /**********************************************************************
	     *  getFilteredListOfComponents
	     *  
	     *  Description: obtains a list devices filtered by connection type
	     */
	    @Override
	    public ArrayList<SetupItem> getFilteredListOfComponents(String byIsa, String byConnectionType,
	    		String byConnectionName)
	    {
	    	if ((byIsa == null) && (byConnectionType == null))
	    		return getComponents();

	    	HashMap<String, DriverInfo> drivers = getListOfDrivers();
        	LinkedHashSet<String> connectionTypes = new LinkedHashSet<String>();
        	if (byIsa != null)
        	{
        		// For each driver connection type, the first compatible driver adds its connection
        		// type. When byConnectionType is given, that one type is checked and the loop then
        		// breaks. So at most one type is collected, and only if a driver supports the ISA.
        		Iterator iterator = drivers.keySet().iterator();
        		while (iterator.hasNext())
        		{
                	String connectType = (String)iterator.next();
                	if (byConnectionType != null)
                		connectType = byConnectionType;
                	DriverInfo driverList = drivers.get(connectType);
                	if (driverList != null)
	                	for (Iterator iterator1 = driverList.drivers.iterator(); iterator1.hasNext();)
	                	{
	                		SetupItem driver = (SetupItem)iterator1.next();
	    		        	if (HardwareDatabaseReader.isCompatibleISA(driver.isa, byIsa))
	    		        	{
	    		        		connectionTypes.add(driver.connectionType);
	    		        		break;
	    		        	}
	                	}
                	if (byConnectionType != null)
                		break;
        		}
        	}
        	else
        		connectionTypes.add(byConnectionType);
        	
        	ArrayList<SetupItem> retVal = new ArrayList<SetupItem>();
        	ArrayList<SetupItem> connections = getComponents();
        	for (int i = 0; i < connections.size(); i++)
        	{
        		if (connectionTypes.contains(connections.get(i).connectionType))
        			retVal.add(connections.get(i));
        	}
	        return retVal;
	    }
	}
	
	/**********************************************************************
	 * 
	 * DriverInfo
	 * 
	 * Information about the available devices and the types of isas
	 * they include
	 *
	 ***********************************************************************/
	private static class DriverInfo { 
		private ArrayList<SetupItem> drivers = new ArrayList<SetupItem>();
		private TreeSet<String> isas = new TreeSet<String>();
	}
	
	/**********************************************************************
	 *  getListOfISAs
	 *  
	 *  Returns a list of available isas
	 * @return set of isas
	 */
    public Set<String> getListOfISAs()
    {
    	HashMap<String, DriverInfo> drivers = getListOfDrivers();
    	LinkedHashSet<String> isas = new LinkedHashSet<String>();
    	for (DriverInfo driverInfo : drivers.values())
    	{
    		isas.addAll(driverInfo.isas);
    	}
    	return isas;
    }

	/**********************************************************************
	 *  getListOfISAs
	 *  
	 *  Returns a list of available isas for the specified connection
	 * @param connectionType string to match against for connections
	 * @return set of isas
	 */
    public Set<String> getListOfISAs(String connectionType)
    {
    	if ((connectionType == null) || (connectionType.length() == 0))
          	return getListOfISAs();

    	HashMap<String, DriverInfo> drivers = getListOfDrivers();
    	DriverInfo driver = drivers.get(connectionType);
    	if (driver == null)
    		return new LinkedHashSet<String>();
		// Returns the cached driver set itself, not a copy, so callers changing it change the
		// cache.
		return driver.isas;
    }

    /**
     * Obtains a list of drivers of the specified connection type
     * @param connectionType
     * @return
     */
    private List<SetupItem> getListOfDrivers(String connectionType)
    {    	
        HashMap<String, DriverInfo> drivers = getListOfDrivers();
        if (connectionType == null)
        {
        	ArrayList<SetupItem> retVal = new ArrayList<SetupItem>();
        	for (DriverInfo driverList : drivers.values())
        		retVal.addAll(driverList.drivers);
        	return retVal;
        }
        DriverInfo driverInfo = drivers.get(connectionType);
        // Returns null for an unknown connection type, but a list (possibly empty) when the type
        // is null.
        return driverInfo == null ? null : driverInfo.drivers;
    }

	/**********************************************************************
	 *  getListOfDrivers
	 *  
	 *  Returns a hash map keyed by device driver connection types (i.e. it
	 *  returns a list of drivers supported for each connection type)
	 * @return
	 */
    private synchronized HashMap<String, DriverInfo> getListOfDrivers()
    {
		// The driver map is built lazily once and then cached for the life of this object. Drivers
		// added to the directories later are not seen.
		if (drivers == null)
		{
			drivers = new HashMap<String, DriverInfo>();
	
			try
			{
		        File curDir = new File(getUserDirectory());
		        File installDir = new File(getTargetDbDirectory() + "drivers");
		        File[] curFiles = curDir.listFiles();
		        
		        // The loop runs exactly twice. Pass 1 reads the user directory and pass 2 reads
		        // the install drivers directory. curFiles is switched at the end of each pass.
		        for (int j = 0; j++ < 2;)
		        {
			        for (int i = 0; (curFiles != null) && (i < curFiles.length); i++)
			        {
			            // order does not matter here, since we want to get a full list!
						if (curFiles[i].getName().endsWith(".xml"))
			            {
			                try
			                {
    		                	HardwareDbFileInfo driverFile = getHardwareDbFileInfo(curFiles[i].getAbsolutePath());
    		                    if ((driverFile != null) && (driverFile.rootTagName.compareTo("drivers") == 0))
    		                    {
    		                		for (HardwareDbFileInfo.IDriverIterator it = driverFile.getDrivers(); it.next();)
			            			{
			                			ProcessorID nProcessorID = new ProcessorID(it.getProcId());
			                			// Revision 0xff is set so the stored ISA string is
			                			// revision-independent.
			                			nProcessorID.setRevision(0xff);  // Any revision
    		                    		SetupItem component = new SetupItem();
    		                			component.fileName = curFiles[i].getAbsolutePath();
	    		                        component.name = it.getName();
	    		                        component.connectionType = it.getConnectionType();
	    		                        component.isa = nProcessorID.toString();
	    		                        component.description = it.getDescription();
			                			// Entries with no connection type or no name are dropped.
			                			// They could not be keyed or displayed.
			                			if ((component.connectionType != null) && (component.name != null))
			                			{	             
	    		                        	// Since we've reached this point we know that the xml file
	    		                        	// must have parsed without errors
	    		                        	DriverInfo driverList = drivers.get(component.connectionType);
	    		                			if (driverList == null)
	    		                			{
	    		                				driverList = new DriverInfo();
			                        			drivers.put(component.connectionType, driverList);
			                				}
	    		                        	driverList.drivers.add(component);
	    		                        	// Only processor types below 4 add their ISA to the
	    		                        	// public ISA set. Other drivers are still listed as
	    		                        	// drivers.
	    		                        	if (nProcessorID.getType() < ProcessorID.DriverType.NONDEBUG)
	    		                        		driverList.isas.add(nProcessorID.toString());
			                			}
			            			}
    		                    }
			                }
			                catch (HardwareDbException e)
			                {
			               		// skip over file if doesn't parse
			                }
			            }
			        }
			        curFiles = installDir.listFiles();
		        }
		        
			}
	        catch(NullPointerException e){}	// no files found
		}
		return drivers;
    }

	/**********************************************************************
	 *  getListOfConnections
	 *  
	 *  Lists out all the connections available
	 * @return
	 */
    public synchronized IComponentList getListOfConnections()
    {
		if (connections == null)
			connections = new ConnectionList("connection");
        return connections;
    }

	/**********************************************************************
	 *  getFilteredListOfConnections
	 *  
	 *  Description: filters list of connections based on whether the current device
	 *               or board can accept the connection based on isa compatability.
	 */
	public ArrayList<SetupItem> getFilteredListOfConnections(SetupItem boardOrDevice)
	{
		List<SetupItem> connections = getListOfConnections().getComponents();
		ArrayList<SetupItem> result = new ArrayList<SetupItem>(connections.size());
        for (SetupItem connection : connections)
        {
        	// A connection is excluded when its simulator or emulator kind conflicts with the
        	// board or device. "TISIM" conflicts with emulator devices, and any other type
        	// conflicts with simulator-only devices. It is also excluded when the item is a
        	// configuration whose name contains "Simulator" and the type is not "TISIM", or when
        	// no driver can be resolved for its CPUs. A null connection argument means nothing is
        	// written.
        	if (((connection.connectionType != null) &&
        	     (((connection.connectionType.compareTo("TISIM") == 0) ?
   		           (boardOrDevice.componentType == SetupItem.Type.EMU_DEVICE) :
   		           (boardOrDevice.componentType == SetupItem.Type.SIM_DEVICE)) ||
   	              ((boardOrDevice.componentType == SetupItem.Type.CONFIGURATION) &&
   	         	   boardOrDevice.name.contains("Simulator") &&
	               (connection.connectionType.compareTo("TISIM") != 0)))) ||
	            (addDeviceDrivers(null, connection.connectionType, boardOrDevice, null) != null))
	       		continue;
	       	result.add(connection);
        }
		return result;
	}
	
    /**********************************************************************
	 *  getListOfDevices
	 *  
	 *  Returns a list of devices on the system
	 * @return
	 */
    public synchronized IComponentList getListOfDevices()
    {
		if (devices == null)
			devices = new ComponentList("device");
        return devices;
    }

	/**********************************************************************
	 *  getListOfBoards
	 *  
	 *  Returns a list of boards on the system
	 * @return
	 */
    public synchronized IComponentList getListOfBoards()
    {
		if (boards == null)
			boards = new ComponentList("board");
        return boards;
    }

    /**********************************************************************
	 *  getListOfConfigurations
	 * 	
	 *  Returns a list of configurations on the system
	 * @return
	 */
    public synchronized IComponentList getListOfConfigurations()
    {
		if (configurations == null)
			configurations = new ComponentList("configuration");
        return configurations;
    }
    
    public SetupItem findBoard(String boardFilePath)
    {
    	if ((boardFilePath == null) || (boardFilePath.length() == 0))
    		return null;
    	return getListOfBoards().findComponent(boardFilePath);
    }

    public SetupItem findDevice(String deviceFilePath)
    {
    	if ((deviceFilePath == null) || (deviceFilePath.length() == 0))
    		return null;
    	return getListOfDevices().findComponent(deviceFilePath);
    }

    public SetupItem findConnection(String connectionFilePath)
    {
    	if ((connectionFilePath == null) || (connectionFilePath.length() == 0))
    		return null;
    	return getListOfConnections().findComponent(connectionFilePath);
    }

    public ArrayList<Cpu> filterListOfCpus(ArrayList<Cpu> allCpus, String isaFilter, String connectionType)
    {
    	ArrayList<Cpu> result = allCpus;
    	// Without a connection type or an ISA filter, the input list itself is returned
    	// unfiltered.
    	if ((allCpus != null) && ((connectionType != null) || (isaFilter != null)))
    	{
    		result = new ArrayList<Cpu>(allCpus.size());
    		
	        List<SetupItem> driverList =  getListOfDrivers(connectionType);
	        ArrayList<SetupItem> foundDrivers = new ArrayList<SetupItem>();

	        if (driverList != null)
	        	for (SetupItem driver : driverList)
	        		if ((driver.isa != null) && HardwareDatabaseReader.isCompatibleISA(driver.isa, isaFilter))
	        			foundDrivers.add(driver);
	        
            for (Cpu cpu : allCpus)
            {
            	for (SetupItem driver : foundDrivers)
            		if (HardwareDatabaseReader.isCompatibleISA(cpu.isa, driver.name))
    		        {
    		        	result.add(cpu);
    		        	break;
    		        }
            }
    	}
    	return result;
    }

 	/**********************************************************************
	 *  findDeviceDriver
	 *  
	 *  Finds a driver based on the specified connectionType and isa
     * @param connectionType
     * @return
     */
    private List<SetupItem> findDeviceDriver(String connectionType, String isaName)
    {
        ArrayList<SetupItem> foundDrivers = new ArrayList<SetupItem>();
        List<SetupItem> driverList = getListOfDrivers(connectionType);
        if (driverList != null)
        {
        	for (SetupItem driver : driverList)
        	{
        		// Drivers match when their name, not their isa field, is compatible with the CPU
        		// ISA.
        		if (HardwareDatabaseReader.isCompatibleISA(driver.name, isaName))
        			foundDrivers.add(driver);
        	}
        }
        return foundDrivers;
    }

    /**********************************************************************
	 *  addDeviceDriver
	 *  
 	 *  Add a specified device driver (relative path driverXmlFile) to the
 	 *  newly constructed configuration node (connection).
 	 * @param connection
	 * @param relDriverXmlFile
	 * @param absDriverXmlFile
	 * @return
	 */
	protected String addDeviceDriver(Tag connection, File relDriverXmlFile, File absDriverXmlFile)
    {
		// The driver include goes before the first of connectionType, property, drivers or
		// platform, in that order of preference. If none exists, insertBefore is null.
		Node insertBefore = connection.getChildByName("connectionType", 0);
		if (insertBefore == null)
			insertBefore = connection.getChildByName("property", 0);
		if (insertBefore == null)
			insertBefore = connection.getChildByName("drivers", 0);
		if (insertBefore == null)
			insertBefore = connection.getChildByName("platform", 0);
		HardwareDatabaseReader.includeFile(connection, relDriverXmlFile, "drivers", null, insertBefore);
		return null;
    }
	
    /**
     * addDeviceDrivers() - add all drivers supporting all CPUs in the list
     * @param connection - A handle to the connection.  Driver gets added to <drivers> node
     * if not already present
     * @param connectionType - the connection type the drivers must support
     * @param boardOrDevice - device being dealt with
     * @param relativeTo - candidate parent directories for relative driver paths
     * @return
     */
    String addDeviceDrivers(Tag connection, 
    		String connectionType, SetupItem boardOrDevice, File[] relativeTo)
    {
        ArrayList<Cpu> cpus = null;
        try { cpus = getFilteredListOfCpus(boardOrDevice.fileName, null); }
        catch (HardwareDbException e)
        {
        	return "Device or Board xml file contains errors\n" + e.getMessage() + 
			"\nPlease select a different device or board";
        }
		if (cpus == null)
		{
          	return "Device or Board does not contain any debuggable CPU's\n" + 
			"Please select a different device or board";
		}
		HashSet<String> driversAlreadyIncluded = new HashSet<String>(3);
        for (int i = 0; i < cpus.size(); i++)
        {
        	Cpu cpu = cpus.get(i);

	        if (!cpu.isBypassed())
	        {
	        	Node isa = null;
	        	// An ISA already present in the connection needs no driver. When connection is
	        	// null, every non-bypassed CPU is checked for a driver.
	        	try { if (connection != null) isa = HardwareDatabaseReader.getISA(connection, cpu.isa); }
	        	catch (HardwareDbException e) {}
	        	if (isa == null)
	        	{
			        List<SetupItem> driversToPickFrom = findDeviceDriver(connectionType, cpu.isa);
			        if (driversToPickFrom.size() == 0)
			        {
		            	return "Unable to find an appropriate device driver for the connection type \"" + connectionType + 
		            	       "\" and isa \"" + cpu.isa + "\"";
			        }
			        SetupItem selectedDriver = driversToPickFrom.get(0);

		        	// give the user a chance to choose a driver if we have any choices
			        if ((driversToPickFrom.size() > 1) && (selectDriverCallbackHandler != null) && (connection != null))
			        	selectedDriver = selectDriverCallbackHandler.selectDriver(driversToPickFrom);
		        	if (selectedDriver == null)
		        		return "User Aborted";
		        	// Each driver file is included at most once, even when several CPUs share it.
		        	if ((connection != null) && !driversAlreadyIncluded.contains(selectedDriver.fileName))
		        	{
		        		driversAlreadyIncluded.add(selectedDriver.fileName);
		        		File driverXmlFile = new File(selectedDriver.fileName);
			        	String errMsg = addDeviceDriver(connection, getRelativePath(driverXmlFile, relativeTo), driverXmlFile);
		                if (errMsg != null)
		                	return errMsg;
		        	}
	        	}
	        }
        }
        return null;
    }

	/**********************************************************************
	 *  createNewConfiguration
	 *  
	 *  Creates a configuration based on filename and the selected connection and
	 *  board or device and writes an xml file if possible.
	 * @param xmlFilename
	 * @param connection
	 * @param boardOrDevice
	 * @return
	 */
	public String createNewConfiguration(String xmlFilename, SetupItem connection, SetupItem boardOrDevice)
    {
    	try
    	{
			return createNewConfiguration(new FileOutputStream(xmlFilename), xmlFilename, connection, boardOrDevice);
		}
    	catch (FileNotFoundException e)
    	{
   			return e.getLocalizedMessage();
		}
    }

	/**********************************************************************
	 *  createNewConfiguration
	 *  
	 *  Creates a configuration based on filename and the selected connection and
	 *  board or device and writes out a stream if possible.
	 * @return
	 */
    public String createNewConfiguration(OutputStream outputStream, String xmlFilename, SetupItem connection, SetupItem boardOrDevice)
    {
   		// Candidate roots are the output file's directory first, then each root directory.
   		// getRelativePath picks the deepest common one.
   		int nRootDirectories = getRootDirectories().length;
        File[] relativeTo = new File[nRootDirectories + 1];
   		relativeTo[0] = new File(xmlFilename).getAbsoluteFile().getParentFile();
   		for (int i = 0; i < nRootDirectories; ++i)
   			relativeTo[i + 1] = new File(getRootDirectories()[i]);
        // A configuration source is included whole as configuration_0. Otherwise the connection
        // and platform are built and drivers added.
        Tag configuration = HardwareDatabaseReader.newConfig(boardOrDevice.componentType != SetupItem.Type.CONFIGURATION);
        if (boardOrDevice.componentType == SetupItem.Type.CONFIGURATION)
        	HardwareDatabaseReader.includeFile(configuration, getRelativePath(new File(boardOrDevice.fileName), relativeTo), 
        			"configuration_0", null, configuration.getChildByName("configuration", 0));
        else
        {
        	HardwareDatabaseReader.includeFile(configuration, getRelativePath(new File(connection.fileName), relativeTo), 
        			connection.name, connection.name, configuration.getChildByName("connection", 0));
	        
            // Add the connecion element
            Tag emulator = new Tag(configuration, configuration.createChild("connection", connection.name, "1.2"));
	             
            String errMsg = addDeviceDrivers(emulator, connection.connectionType, boardOrDevice, relativeTo);
            // On a driver error the method returns before anything is written to the stream.
            if (errMsg != null)
            	return errMsg;
        	Tag platform = new Tag(emulator, emulator.createChild("platform", 0, "1.2"));
        	HardwareDatabaseReader.includeFile(platform, getRelativePath(new File(boardOrDevice.fileName), relativeTo), 
        			boardOrDevice.name, boardOrDevice.name, null);
        	
            try
            {
            	HardwareDatabaseReader flatFileGenerator = new HardwareDatabaseReader();
            	flatFileGenerator.addTagsToFilter(new String[]{"connection", "platform", "board", "processors", "cpu", "device", 
            			                                       "router", "subpath", "property", "choice", "jtag"});
            	flatFileGenerator.addAttributesToFilter(new String[]{"id", "desc", "Name", "Value", "value", "Type", "ID"});
            	// The flattened copy is used only to read default JTAG properties. Overrides are
            	// written into emulator, which belongs to the written document.
            	Tag flatConfiguation = flatFileGenerator.convertToFlatFile(configuration, xmlFilename, getRootDirectories());
            	Node flatConnection = flatConfiguation.getChildByName("connection", 0);
            	if (flatConnection != null)
            		setDefaultJtagProperties(new Tag(flatConfiguation, flatConnection), emulator); 
            }
            catch (HardwareDbException e) {}
        }
        configuration.writeXMLDocument(outputStream);
        return null;
	}
    
    /***********************************************************************
     * getRelativePath() - computes the relative path of absPath relative to
     * whatever parent is closest to relativeTo.
     *
     *  This costly operation is used by the file serializer to improve
     *  readability of the xml files.
     *
     * @param absPath - the absolute path
     * @param relativeTo - a set of candidate parent directories
     * @return relative path
     */
    public static File getRelativePath(File absPath, File[] relativeTo)
    {
    	try
    	{
	        String absFile = absPath.getCanonicalPath();
	        String commonRoot = "";
	        int upDirCount = 0;
	        // Candidates are scanned from last to first. The longest common root wins, and on
	        // equal length the one needing fewer "..". Example: a file /a/b/c.xml against /a/x
	        // gives common root /a and one "..", so the result is ../b/c.xml.
	        for (int i = relativeTo.length; i-- > 0;)
	        {
	        	int tmpDirCount = 0;
	        	File tmpRoot = relativeTo[i].getCanonicalFile();
	        	// The match is on whole path components, so /a/bc does not count as inside /a/b.
	        	while ((tmpRoot != null) && !isWithin(absFile, tmpRoot.getPath()))
	        	{
	        		tmpRoot = tmpRoot.getParentFile();
	        		++tmpDirCount;
	        	}
	        	if ((tmpRoot != null) && ((tmpRoot.getPath().length() > commonRoot.length()) ||
	        		((tmpRoot.getPath().length() == commonRoot.length()) && (tmpDirCount < upDirCount))))
	        	{
	        		upDirCount = tmpDirCount;
	        		commonRoot = tmpRoot.getPath();
	        	}
	        } 
            StringBuilder result = new StringBuilder();
            // With no common root the canonical absolute path is returned unchanged.
            if (commonRoot.length() > 0)
            {
            	while (upDirCount-- > 0)
            		result.append(".." + File.separator);
            	absFile = absFile.substring(commonRoot.length());
            	if (absFile.startsWith(File.separator))
            		absFile = absFile.substring(File.separator.length());
            }
            result.append(absFile);
            return new File(result.toString());
    	}
    	catch (IOException e)
    	{}
    	// On an IOException from canonicalisation, the original path is returned.
    	return absPath;
    }

    private static boolean isWithin(String absFile, String root)
    {
    	return absFile.startsWith(root) && ((absFile.length() == root.length()) ||
    		root.endsWith(File.separator) || absFile.startsWith(File.separator, root.length()));
    }
    
   /**
     * createCpuXmlFile() - method to help create a default cpu xml file
     */
    private static void createCpuXmlFile(String isaType, String location)
    {
    	String cpuName = isaType.trim();
    	// A leading "TMS320" is dropped from the file name. The isa attribute keeps the full name.
    	if (cpuName.startsWith("TMS320"))
	    	cpuName = cpuName.substring(6);
    	File xmlFile = new File(location + "/new/" + cpuName.toLowerCase() + ".xml");
		// An existing cpu file is never overwritten.
		if (!xmlFile.exists())
		{
    		XMLParser parser = new XMLParser();
    		Node root = parser.CreateNewDocument("cpu");
    		if (root != null)
    		{
    			Tag cpu = new Tag(parser, root);
    			cpu.setAttribute("id", cpuName);
    			cpu.setAttribute("XML_version", "1.2");
    			cpu.setAttribute("HW_revision", "1.0");
                cpu.setAttribute("isa", isaType);
                cpu.writeXMLDocument(xmlFile.getPath());
    		}
		}
    }

    /**
     * Sets the default JTAG properties found in the JTAG section 
     * of the Device or Board setup xml file to the connection specific xml file.
     * 
     * The node pointers referenced by platform and taps MUST be from 
     * the same xml document.
     * 
     * @param connectionDefaults - connection defaults
     * @param connectionOverrides - connection defaults overridden by jtagDefaults
     */
    protected void setDefaultJtagProperties(Tag connectionDefaults, Tag connectionOverrides)
    {
    	Node platformNode = connectionDefaults.getChildByName("platform", 0);
    	if (platformNode != null)
    	{
    		Tag platform = new Tag(connectionDefaults, platformNode);
    		setDefaultJtagPropertyForDevices(platform, connectionDefaults, connectionOverrides);
    	}
    }
    
    /**
     * Sets the default JTAG properties (from a Device or Board setup xml file)
     * to this device and all of it's subdevices. (see wrapper above).
     * 
     * @param parent - next level of device to consider
     * @param connectionDefaults - connection defaults
     * @param connectionOverrides - connection defaults overridden by jtagDefaults
     */
    private void setDefaultJtagPropertyForDevices(Tag parent, 
    		                                      Tag connectionDefaults,
    		                                      Tag connectionOverrides)
    {
        if (parent != null)
        {
        	// for each child of the parent    		
        	for (Node deviceNode = parent.getFirstChild(); deviceNode != null; deviceNode = deviceNode.getNextSibling())
        	{
        		Tag device = new Tag(parent, deviceNode);
                // if child contains the default properties in a jtag element, and 
        		// set the jtag default properties (if any) on the current child
        		Node jtagNode = device.getChildByName("jtag", 0);
        		if (jtagNode != null)
        			setDefaultJtagProperties(connectionDefaults, connectionOverrides, new Tag(device, jtagNode));
        		
        		// recursively find all this devices children
        		setDefaultJtagPropertyForDevices(device, connectionDefaults, connectionOverrides);
        	}
        }
    }
    
    /**
     * Sets the default JTAG properties (from a Device or Board setup xml file)
     * to a jtag element within a device or a subpath within an cpu node of a 
     * connection specific xml file.  This method will recurse to set the default
     * property for all sub choices.
     * 
     * The node pointer my MUST be from the same xml document as the jtag
     * 
     * @param connectionDefaults - connection defaults
     * @param connectionOverrides - connection defaults overridden by jtagDefaults
     * @param jtagDefaults - specific defaults for this <jtag> element
     * 
     */
    private void setDefaultJtagProperties(Tag connectionDefaults, 
    		                              Tag connectionOverrides,
    		                              Tag jtagDefaults)
    {
    	int nProperties = connectionDefaults.countChildrenByName("property");
    	for (int i = 0; i < nProperties; ++i)
    	{
    		Tag connectionDefault = new Tag(connectionDefaults, connectionDefaults.getChildByName("property", i));
    		String idAttribute = "id";
    		String id = connectionDefault.getAttribute(idAttribute);
    		// A property is identified by "id", falling back to "Name". "ID" is tried as a second
    		// lookup key in the jtag defaults.
    		if ((id == null) || (id.length() == 0))
    		{ 
    			idAttribute = "Name";
    			id = connectionDefault.getAttribute(idAttribute);
    		}
    		Node jtagDefaultNode = jtagDefaults.getChildByID("property", id);
			if (jtagDefaultNode == null)
			{
	    		String ID = connectionDefault.getAttribute("ID");
		    	if ((ID != null) && (ID.length() > 0))
					jtagDefaultNode = jtagDefaults.getChildByID("property", ID);
			}
    		if (jtagDefaultNode != null)
    		{
    			Node connectionOverrideNode = connectionOverrides.getChildByID("property", id, idAttribute);
    			// Existing overrides are left alone, so a property is written only once per
    			// connection.
    			if (connectionOverrideNode == null)
    			{
    				Tag jtagDefault = new Tag(jtagDefaults, jtagDefaultNode);
            		String value = jtagDefault.getAttribute("Value");
            		String type = jtagDefault.getAttribute("Type");
            		// Value and Type must both be present on the jtag property, or this throws. An
            		// empty value makes charAt throw for choicelist.
            		value = value.trim();
					// A non-numeric choicelist value is mapped to its choice index by the "value"
					// attribute. An unknown name skips the property.
					if ((type.compareTo("choicelist") == 0) && !Character.isDigit(value.charAt(0)))
					{
						int choice = connectionDefault.getChildIndexByID("choice", value, "value");
						if (choice < 0)
							continue;
						value = Integer.toString(choice);
					}
					connectionDefault.setAttribute("Value", value);
					connectionDefault.setAttribute("Type", type);
					
					connectionOverrideNode = connectionOverrides.createChild("property", id, null);
					Tag connectionOverride = new Tag(connectionOverrides, connectionOverrideNode);
					connectionOverride.setAttribute("Value", value);
					connectionOverride.setAttribute("Type", type);
					
					// deal with the choices
					if (type.compareTo("choicelist") == 0)
					{
						// Reads back the index just stored so the matching choice can carry its
						// own nested defaults, handled by recursion.
						long choice  = connectionDefault.getAttributeInteger("Value");
						Node connectionDefaultChoiceNode = connectionDefault.getChildByName("choice", (int)choice);
						if (connectionDefaultChoiceNode != null)
						{
							Tag connectionDefaultChoice = new Tag(connectionDefault, connectionDefaultChoiceNode);
				    		idAttribute = "Name";
				    		id = connectionDefaultChoice.getAttribute(idAttribute);
				    		if ((id == null) || (id.length() == 0))
				    		{ 
				    			idAttribute = "value";
				    			id = connectionDefaultChoice.getAttribute(idAttribute);
				    		}
							Node jtagDefaultChoiceNode = jtagDefault.getChildByID("choice", id, idAttribute);
							if (jtagDefaultChoiceNode != null)
							{
		                		Tag connectionOverrideChoice = new Tag(connectionOverride, connectionOverride.createChild("choice", null, null));
		                	    connectionOverrideChoice.copyAttribute(connectionDefaultChoice, "value");
		                	    connectionOverrideChoice.copyAttribute(connectionDefaultChoice, "Name");	
		                	    setDefaultJtagProperties(connectionDefaultChoice, connectionOverrideChoice, new Tag(jtagDefault, jtagDefaultChoiceNode));
							}
						}
					}
    			}
    		}
    	}
	}    

    /**
     * ISelectDriverCallback - a callback handler the user of this class
     * can implement to allow the user to override the decision on what 
     * XML files to load when creating a configuration file.
     */
	public interface ISelectDriverCallback
	{
		/**
		 * selectDriver - if overridden causes the user to be presented with
		 * a list of available drivers whenever we are loading a driver and
		 * one can not be decided upon.
		 * 
		 * @param drivers - a list of available drivers to pick from.
		 * 
		 * @return the selected driver, or null to abort.
		 */
		SetupItem selectDriver(List<SetupItem> drivers);
	}
	
	/**
	 * setSelectDriverCallbackHandler - if we pass in a callback handler for
	 * selecting a driver we will present the user has the option of select a 
	 * driver.  Otherwise we simply pick the first in the list.
	 * 
	 * @param handler - the callback handler
	 */
	public void setSelectDriverCallbackHandler(ISelectDriverCallback handler)
	{
		selectDriverCallbackHandler = handler;
	}
	
    /**
     * Test utility for the SystemSetupWriter
     * @param args
     */
    public static void main(String[] args)
    {
        if ((args.length != 2) && (args.length != 1))
            System.out.println("Usage: SystemSetupWriter systemSetupDir hwDataBaseDir");
        else
        {
  			long startTime = System.currentTimeMillis();

  			SystemSetupWriter setup = new SystemSetupWriter();

  			// With one argument the install directory is set to null.
  			setup.setInstallDirectory(args.length == 2 ? args[1] : null);
  			File systemSetupDir = new File(args[0]);
  			setup.setUserDirectory(systemSetupDir.getAbsolutePath());
            setup.loadHardwareDatabaseCache();
            
  			long loadTime = System.currentTimeMillis();
  			
            File[] setupFiles = systemSetupDir.isDirectory() ? setup.getListOfSetupXMLFiles(args[0]) : new File[] {systemSetupDir};
            if (setupFiles == null)
                System.out.println("No system setup xml files found in directory " + args[0]);
            else
            {
                for (int i = 0; i < setupFiles.length; i++)
                {
                    System.out.println("System Setup xml file " + setupFiles[i]);
                    try
                    {
                    	ArrayList<Cpu> debuggableCpus = 
                            setup.getListOfCpus(setupFiles[i].getPath(), false);
                        if ((debuggableCpus == null) || (debuggableCpus.size() == 0))
                            System.out.println("\tThere are no Debuggable Cpus.");
                        else
                        {
                            for (int j = 0; j < debuggableCpus.size(); j++)
                                System.out.println("\t" + debuggableCpus.get(j).toString());
                            Map<String, String> deviceProperties = setup.getDeviceProperties(setupFiles[i].getPath(), null);
                            if ((deviceProperties != null) && (deviceProperties.size() != 0))
                            {
                                System.out.println("\tDevice Properties");
                                Set<String> propNames = deviceProperties.keySet();
                                for (Iterator<String> j = propNames.iterator(); j.hasNext();)
                                {
                                    String name = j.next();
                                    System.out.println("\t\t"+name+" = " + deviceProperties.get(name).toString());
                                }
                            }
                        }
                    }
                    catch (HardwareDbException e)
                    {
                    	System.out.print("\tError Parsing file (");
                    	System.out.print(setupFiles[i].getPath());
                    	System.out.print(" @ line ");
                    	System.out.print(Integer.toString(e.getLineNumber()));
                    	System.out.print(")\n\t\t");
                        System.out.println(e.getMessage());
                    }
                }
            }

            List<SetupItem> connections = setup.getListOfConnections().getComponents();
            if (connections.size() == 0)
                System.out.println("No Connections Found");
            else
            {
                System.out.println("Available Connections");
                for (int i = 0; i < connections.size(); i++)
                    System.out.println("\t" + connections.get(i).toString());
            }

            List<SetupItem> devices = setup.getListOfDevices().getComponents();
            if (devices.size() == 0)
                System.out.println("No Devices Found");
            else
            {
                System.out.println("Available Devices");
                for (int i = 0; i < devices.size(); i++)
                    System.out.println("\t" + devices.get(i).toString());
            }

            List<SetupItem> deviceDrivers = setup.getListOfDrivers(null);
            if (deviceDrivers.size() == 0)
                System.out.println("No Drivers Found");
            else
            {
                System.out.println("Device Drivers");
                for (int i = 0; i < deviceDrivers.size(); i++)
                    System.out.println("\t" + deviceDrivers.get(i).toString() + 
                    		" - " + deviceDrivers.get(i).connectionType);
            }

            if ((connections.size() > 0) && (devices.size() > 0))
            {
            	String errorMsg = setup.createNewConfiguration(setup.getUserDirectory() + "/systemSetupTest.xml", 
            			connections.get(connections.size() - 1), devices.get(Math.max(0, devices.size() - 5)));
                if (errorMsg != null)
                    System.out.println("Trouble writing system setup XML file\n\t" + errorMsg);
            }

            Set<String> isaList = setup.getListOfISAs();
            if (isaList.size() == 0)
                System.out.println("No ISAs found");
            else
            {
                System.out.println("ISAs");
                for (Iterator<String> i = isaList.iterator(); i.hasNext();)
                {
            		String isa = i.next();
                    System.out.println("\t" + isa);
                    if (args.length == 2)
                    	createCpuXmlFile(isa, args[1] + "/TargetDB/Cpus");
                }
            }
            long endTime = System.currentTimeMillis();
            System.out.format("\nElapsed Time = %d milliseconds", endTime - startTime);
            System.out.format(" (load time = %d milliseconds)\n", loadTime - startTime);

            // The cache is saved so later runs load faster.
            setup.storeHardwareDatabaseCache();
        }
    }

	// class variables
	private ComponentList devices;
	private ComponentList boards;
	private ComponentList configurations;
	private HashMap<String, DriverInfo> drivers;
	private ConnectionList connections;
    private ISelectDriverCallback selectDriverCallbackHandler = null;

}
