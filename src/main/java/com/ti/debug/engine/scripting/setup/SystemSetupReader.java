package com.ti.debug.engine.scripting.setup;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import org.w3c.dom.Node;

public class SystemSetupReader {
	
	// Error report returned by the getErrorMessages method
	public static class ErrorReport implements Comparable<ErrorReport> {
		private String errorMessage;	// User readable (English) error message
		private String location;		// For GUI editors, the location description of 
										// the Cpu, router or subpath as the label 
										// text of a tree node.  null for file level errors.
		
		// Accessors:
		public String getErrorMessage() { return errorMessage; }
		public String getLocation() { return location; }
		
		protected ErrorReport(String errorMessage, String location) {
			this.location = location;
			this.errorMessage = errorMessage;
		}
		
		// Comparators for sorting
		public int compareTo(ErrorReport errorReport) {
			int result = this.errorMessage.compareTo(errorReport.errorMessage);
			if (result == 0) {
				// Null Location is first
				if (this.location == null) {
					result = errorReport.location == null ? 0 : -1;
				}
				else if (errorReport.location == null) {
					result = this.location == null ? 0 : 1;
				}
				else {
					result = this.location.compareTo(errorReport.location);
				}
			}
			return result;
		}
	}
	
	/**
	 * CpuIdentifier, used to uniquely identify a Cpu, is made up of 
	 * the Cpu's id and a list of id attribute (some id attributes may be left blank):
	 * 
	 * router.subpath.jtagProcessorName.BoardId.
	 * If necessary, upper paths (jtagProcessorName, BoardId,...)
	 * can be assumed to be empty.
	 */
	private static class CpuIdentifier implements Comparable<CpuIdentifier>, java.io.Serializable {
		// id and parent represent one level of the path
		private String id = null;
		private CpuIdentifier parent;
		
		// Constructors:
		
		// Create a CpuIdentifier from an id and its parent
		CpuIdentifier(String id, CpuIdentifier parent) {
			this.id = (id == null) ? "" : id;
			// If the parent has an empty id, then get its parent instead (implicit empty node)
			this.parent = (parent != null && parent.id.length() == 0) ? parent.parent : parent;
		}

		// Create a copy of a CpuIdentifier, attaching every level of the copied path to the new parent.
		CpuIdentifier(CpuIdentifier copy, CpuIdentifier newParent) {
			// If the copy has no id, this becomes the new parent (or empty if there is none).
			if (copy == null || copy.id.length() == 0) {
				// An empty or null copy adds no level, so the result is the new parent itself, or
				// the empty identifier when there is none.
				if (newParent == null) {
					this.id = "";
					this.parent = null;
				}
				else {
					// collapse the new parent.
					this.id = newParent.id;
					this.parent = newParent.parent;
				}
				return;
			}
			
			this.id = copy.id;
			this.parent = newParent;
			CpuIdentifier newNewParent = null;
			// Each level of the copied chain is rebuilt onto newParent, and the previously built
			// level is relinked to point at it, so the original copy is never modified.
			for (CpuIdentifier cur = copy.parent; cur != null; cur = cur.parent) {
				CpuIdentifier curNewParent = new CpuIdentifier(cur.id, newParent);
				if (newNewParent != null)
					newNewParent.parent = curNewParent;
				else
					this.parent = curNewParent;
				newNewParent = curNewParent;
			}
		}
		
		// Create a copy of a CpuIdentifier that keeps only its first num_parents parents.
		public CpuIdentifier(CpuIdentifier copy, int num_parents) {
			// Copy ID at this level and reset parent to null
			this.id = copy.id;
			this.parent = null;
			
			// Copy the parents up the chain.
			CpuIdentifier cur = this;
			int i = num_parents;
			while (i-- > 0) {
				cur.parent = new CpuIdentifier(copy.parent.id, null);
				cur = cur.parent;
				copy = copy.parent;
			}
		}

		// Comparator so that it can be used in collections such as Hashtables and ArrayLists
		public int compareTo(CpuIdentifier to) {
			// A null argument equals only the empty identifier with no parent; anything else
			// compares as greater.
			if (to == null)
				return (this.id == null || this.id.length() == 0) && this.parent == null ? 0 : 1;
			int result = this.id.compareTo(to.id);
			if (result == 0) {
				// If one and only one parent is null, it compares smaller than the one
				// that isn't (because parent nodes are more general and hence "smaller).
				if (this.parent == null) {
					result = to.parent == null ? 0 : -1;
				}
				else {
					// Levels are compared from the leaf upward, so identifiers with the same leaf
					// id are ordered by their parent chains.
					result = to.parent == null ? 1 : this.parent.compareTo(to.parent);
				}
			}
			return result;
		}
		
		// Is "this" a child of the given id in the parent tree
		public int isChildOf(CpuIdentifier obj) {
			int result = 0;
			
			// A null obj matches nothing.
			if (obj == null) {
				return result;
			}

			// Walk the parents of this CpuIdentifier at look for a matching ID.  Each time increment 
			// a counter, which is the number of levels that we had to go up before finding a match.
			// Result != 0 if we found a match
			for (CpuIdentifier cur = this.parent; cur != null; cur = cur.parent) {
				result++;
				if (obj.compareTo(cur) == 0)
					return result;
			}
			
			return 0;	// not a child
		}
		
		// Convert to string for debugging
		@Override
		public String toString() {
			StringBuilder result = new StringBuilder(id);
			// Walk the parents
			for (CpuIdentifier cur = this.parent; cur != null; cur = cur.parent) {
				result.append('.');
				result.append(cur.id);
			}
			return result.toString();
		}
	}
	

	/**
	 * Abstract parent class of the setup components returned from this cache.
	 */
	abstract static class AbstractSystemSetupComponent implements ISystemSetupComponent, Serializable {
		protected String name;
		protected CpuIdentifier id;
		private transient ArrayList<ISystemSetupComponent> children = null;

		// Constructors are defined in subclasses (Board, Connection, Cpu, Device)

		// ISystemSetupComponent interface
		@Override
		public String getName() {
			return this.name != null && this.name.length() != 0 ? this.name :
				   this.id == null ? "" :
				   this.id.id;
		}
		
		@Override
		public String getDecoratedLabelText() {
			// Subclasses may override
			return getName();
		}
		

		@Override
		public String toString() {
			return getName();
		}

		@Override
		abstract public String getIconDescriptor();
		
		@Override
		public ArrayList<ISystemSetupComponent> getChildren() {
			return children;
		}

		// Internal methods to build the tree
		
		// Add a child to the tree
		void addChild(ISystemSetupComponent child) {
			if (children == null) {
				children = new ArrayList<ISystemSetupComponent>();
			}
			children.add(child);
		}
		
		// Return the parent from a list of elements
		AbstractSystemSetupComponent findParent(ArrayList<ISystemSetupComponent> elements) {
			// Pick the lowest score
			int bestScore = Integer.MAX_VALUE;
			AbstractSystemSetupComponent result = null;
			for (ISystemSetupComponent element : elements) {
				// Every element must have a non-null id, or this throws.
				int score = this.id.isChildOf(((AbstractSystemSetupComponent)element).id);
				if (score > 0 && score < bestScore) {
					bestScore = score;
					result = (AbstractSystemSetupComponent)element;
				}
			}
			
			return result;
		}
		
		
		protected void assign(AbstractSystemSetupComponent from) {
			if (from != null) {
				this.id = from.id;
				// Only take the name if one was given
				if (from.name != null && from.name.length() > 0) {
					this.name = from.name;
				}
			}
		}
		
		// Static helper function to find an element in the list
		protected static ISystemSetupComponent findElementInList(ArrayList<ISystemSetupComponent> setupElements, CpuIdentifier setupElementId) {
			for (ISystemSetupComponent setupElement : setupElements) {
				if (((AbstractSystemSetupComponent)setupElement).id.compareTo(setupElementId) == 0) {
					return setupElement;
				}
			}
			return null;
		}
	}

	/**
	 * SystemRoot object implements ISystemSetupComponent only.  It is the root
	 * object of all SetupComponents.
	 */
	public static class SystemRoot extends AbstractSystemSetupComponent {
		@Override
		public String getName() { return "System"; }
		
		@Override
		public String getIconDescriptor() { return "system"; }
	}
	
	/**
	 * Board object implements ISystemSetupComponent only.  It is a container
	 * object of Device and Cpu objects that physically resides on the same
	 * board.  <board> XML tags.
	 */
	public static class Board extends AbstractSystemSetupComponent {
		private Board(String name, CpuIdentifier id) {
			this.name = name == null || name.length() == 0 ? null : name;
			this.id = id;
		}
		
		Map<String, String> getProperties(IHardwareDbCachedFile cacheFile, String fileName, String[] installDirectories) { 
			ArrayList<Property> properties = cacheFile.getListOfProperties(this.id, /* subPathPropertiesOnly */false, fileName, installDirectories);
			return properties != null ? Property.getProperties(properties, null) : Collections.unmodifiableMap(new HashMap<String,String>());
		}

		@Override
		public String getIconDescriptor() {
			return "board";
		}
	}
	
	/**
	 * Connection object implements ISystemSetupComponent only.  It is a container
	 * for Board and Cpu objects.  It also contains Drivers records.
	 */
	public static class Connection extends AbstractSystemSetupComponent {
		private String connectionName;	// id of the connection
		private String connectionType;	// connection type the drivers are matched against
		private ArrayList<Driver> drivers;
		
		private Connection(String name, String connectionType, String connectionName, CpuIdentifier id) {
			this.name = name == null || name.length() == 0 ? null : name;
			this.id = id;
			this.connectionName = connectionName == null || connectionName.length() == 0 ? null : connectionName;
			this.connectionType = connectionType == null || connectionType.length() == 0 ? null : connectionType;
		}
		
		// Custom copy constructor
		private Connection(Connection copy) {
			this.name = null;
			this.connectionName = null;
			this.connectionType = null;
			assign(copy);
		}
		
		// Helper method to support copy constructor
		private void assign(Connection from) {
			if (from != null) {
				super.assign(from);
				if (this.connectionName == null) {
					this.connectionName = from.connectionName;
				}
				if (this.connectionType == null) {
					this.connectionType = from.connectionType;
				}
			}
		}
		
		// Add a driver, or update the driver with the same id
		private void addDriver(Driver driver) {
			if (this.drivers == null) {
				this.drivers = new ArrayList<Driver>(3);
			}
			for (Driver item : drivers) {
				if (item.id.compareTo(driver.id) == 0) {
					item.assign(driver);
					return;
				}
			}
			this.drivers.add(driver);
		}
		
		// Internal helper function that returns a Driver object if one exists for the ISA
		private Driver findDriver(String isaType) {
			if (this.drivers != null) {
				for (Driver driver : this.drivers) {
					if (driver.isa != null && HardwareDatabaseReader.isCompatibleISA(driver.isa, isaType)) {
						return driver;
					}
				}
			}
			return null;
		}
		
		private static Connection findConnectionInList(ArrayList<ISystemSetupComponent> setupElements, CpuIdentifier setupElementId) {
			ISystemSetupComponent connection = AbstractSystemSetupComponent.findElementInList(setupElements, setupElementId);
			return connection == null || (! (connection instanceof Connection)) ? null : (Connection) connection;
		}

		@Override
		public String getIconDescriptor() {
			return "connection";
		}

	}

	/**
	 * Device object
	 */
	public static class Device extends AbstractSystemSetupComponent {
		private String fileName;
		private String partnum;
		
		Device(CpuIdentifier id, String name, String fileName, String partnum) {
			this.id = id;
			this.name = name == null || name.length() == 0 ? null : name;
			this.fileName = fileName;
			this.partnum = partnum;
		}
		
		// Custom copy constructor
		Device(Device copyFrom) {
			assign(copyFrom);
		}
		
		// Helper method to support copy constructor
		private void assign(Device from) {
			if (from != null) {
				super.assign(from);
				this.partnum = from.partnum;
			}
		}
		
		Map<String, String> getProperties(IHardwareDbCachedFile cacheFile, String fileName, String[] installDirectories) {
			ArrayList<Property> properties = cacheFile.getListOfProperties(this.id, /* subPathPropertiesOnly */false, fileName, installDirectories);
			return properties != null ? Property.getProperties(properties, null) : Collections.unmodifiableMap(new HashMap<String,String>());
		}
		
		String getFileName() { return this.fileName; }
		String getPartNumber() { return this.partnum; }
		
		@Override
		public String getIconDescriptor() {
			return "device";
		}

	}

	/**
	 * Property with an id, a name and a default value
	 */
	static protected class Property implements Serializable {

		protected CpuIdentifier id;
		protected String name;
		protected String defaultValue;
		
		private Property (CpuIdentifier id, String name, String defaultValue) {
			this.id = id;
			this.name = name;
			this.defaultValue = defaultValue;
		}
		
		Property[] getSubProperties(String overrideValue) {
			return null;	// Overridden by ChoiceListProperty
		}
		
		String getValue(String overrideValue) {
			return overrideValue != null && overrideValue.length() != 0 ? overrideValue : defaultValue;
		}
		
		String getName() {
			return this.name;
		}
		
		// For debugging
		@Override
		public String toString() {
			return "Property " + this.name + " = " + this.defaultValue;
		}
		
		////////////////////////////////////////
		// Internal Methods
		
		// To support getProperties, find the last entry matching the given id in an 
		// ArrayList of properties.
		private static Property findLastProperty(ArrayList<Property> properties, String id) {
			int i = properties.size();
			while (i-- > 0) {
				Property property = properties.get(i);
				if (property.id.id.compareTo(id) == 0) {
					return property;
				}
			}
			return null;
		}
		
		// For all properties in "defaults" list, look to see if the property was 
		// overridden in the "overrides" list.
		// If it was then report the override, otherwise report the default value.
		private static Map<String, String> getProperties(ArrayList<Property> defaults, ArrayList<Property> overrides) {
			HashMap<String, String> result = new HashMap<String, String>();
			for (Property property : defaults) {
				Property override = null;
				if (overrides != null) {
					// The last matching override wins, because later operations in the list come
					// from later or more deeply included declarations.
					override = findLastProperty(overrides, property.id.id);
				}
				result.put(property.getName(), property.getValue(override == null ? null : override.defaultValue));
			}
			return result;
		}

	}
	
	/**
	 * NumericProperty is a Property whose value can be read as a number
	 * (decimal or 0x prefixed hexadecimal).
	 */
	static protected class NumericProperty extends Property {
		private NumericProperty(CpuIdentifier id, String name, String value) {
			super(id, name, value);
		}
		
		// Get a numeric value
		long getIntValue(String overrideValue) {
			String value = overrideValue != null && overrideValue.length() != 0 ? overrideValue : defaultValue;
			// Only a lowercase "0x" prefix marks hexadecimal. A non-numeric value throws
			// NumberFormatException, and a null default with no override throws a
			// NullPointerException.
			return value.startsWith("0x") ? Long.parseLong(value.substring(2), 16) : Long.parseLong(value);
		}
	}
	
	static protected class ChoiceListProperty extends NumericProperty {
		
		/**
		 * Nested class: Choice
		 */
		static protected class Choice implements Serializable {
			private String value;
			
			private ArrayList<Property> subProperties;
			
			private Choice(String value) {
				this.value = value;
			}
			
			void addSubProperty(Property subProperty) {
				if (this.subProperties == null) {
					this.subProperties = new ArrayList<Property>(2);
				}
				this.subProperties.add(subProperty);
			}
			
			// Accessors
			Property[] getSubProperties() { return this.subProperties == null ? new Property[0] : this.subProperties.toArray(new Property[this.subProperties.size()]); }
			String getValue() { return this.value; }
			
			// For debugging
			@Override
			public String toString() {
				return "Choice " + this.value;
			}

		}

		// Members of Choice List
		ArrayList<Choice> choices;	// Array of all possible alternatives
		
		
		/////////////////////////////////////////////////
		// Private Methods

		// Constructor
		private ChoiceListProperty(CpuIdentifier id, String name, String value) {
			super(id, name, value);
		}
		
		// Return the values of all choices, or null if there are none
		String[] getChoices() {
			// choices stays null until addChoice is called, so this throws on a choice list that
			// has no choices.
			if (this.choices.size() > 0) {
				String[] result = new String[this.choices.size()];
				for (int i = 0; i < this.choices.size(); i++) {
					result[i] = this.choices.get(i).getValue();
				}
				return result;
			}
			return null;
		}
		
		// Internal helper functions 
		
		// Get the given choice (zero based, from the overrideValue string).
		// If the value is out of range then return the first choice.
		private Choice getChoice(String overrideValue) {
			// The override or default is read as a zero-based index; for example "0x1" selects the
			// second choice, and an index outside the list falls back to the first.
			long index = getIntValue(overrideValue);
			if (index < 0 || index >= this.choices.size()) {
				index = 0;
			}
			return this.choices.get((int)index);
		}
		
		// Override methods of parent class
		
		@Override
		Property[] getSubProperties(String overrideValue) {
			return getChoice(overrideValue).getSubProperties();
		}
		

		@Override
		String getValue(String overrideValue) {
			return getChoice(overrideValue).getValue();
		}
		
		///////////////////////////////////////////////
		// Internal Methods called only by factory method below
		
		// Add a possible choice to the list of choices and return the choice object.
		Choice addChoice(String value) {
			Choice choice = new Choice(value);
			if (this.choices == null) {
				this.choices = new ArrayList<Choice>(2);
			}
			this.choices.add(choice);
			return choice;
		}
		
		// Find sub properties, given a search string.
		Property[] findSubProperties(String choiceValue) {
			for (Choice choice : this.choices) {
				if (choice.getValue().compareTo(choiceValue) == 0)
					return choice.getSubProperties();
			}
			return null;
		}
	
	}
	
	/**
	 * Cpu object represents a cpu, router or subpath.
	 */
	public static class Cpu extends AbstractSystemSetupComponent {
		private static final String SUB_PATH = "<subpath>";
		private Connection connection;
		public String isa;

		
		///////////////////////////////////////////////////////////////////////////
		// Package private members used by SystemSetupReader
		
		private Cpu(CpuIdentifier id, String name, String isa, Connection connection) {
			this.id = id;
			this.name = name == null || name.length() == 0 ? null : name;
			this.isa = isa == null || isa.length() == 0 ? null : isa;
			this.connection = connection;
		}
		
		public Cpu(Cpu cpu) {
			assign(cpu);
		}

		
		@Override
		public String toString() {
			return
				this.name == null && this.id == null ? "" :
					this.connection == null ? 
						this.name == null ? this.id.id :
											this.name 
					:
						this.connection.toString() + '\\' +
							(this.name == null ? this.id.id : this.name);
		}
		
		@Override
		public String getDecoratedLabelText() {
			return isBypassed() && !isRouter() && !isSubpath() ?
						getName() + " (bypassed)" :
						getName();
		}
		
		public String getBoardName() {
			return this.connection == null ? null : this.connection.toString();
		}

		public Cpu findParentCpu(ArrayList<Cpu> potentialParents) {
			// Pick the lowest score
			int bestScore = Integer.MAX_VALUE;
			Cpu result = null;
			for (Cpu parent : potentialParents) {
				// A Cpu never parents itself, and subpaths are skipped here because
				// findParentSubPath handles them.
				if (this.id.compareTo(parent.id) != 0 && ! parent.isSubpath()) {
					 int score = this.id.isChildOf(parent.id);
					 if (score > 0 && score < bestScore) {
						 bestScore = score;
						 result = parent;
					 }
				}
			}
			
			return result;
		}
		
		Cpu findParentSubPath(ArrayList<Cpu> potentialParents) {
			// Pick the lowest score
			int bestScore = Integer.MAX_VALUE;
			Cpu result = null;
			for (Cpu parent : potentialParents) {
				if (this.id.compareTo(parent.id) != 0 && parent.isSubpath()) {
					int score = this.id.isChildOf(parent.id);
					if (score > 0 && score < bestScore) {
						bestScore = score;
						result = parent;
					}
				}
			}
			
			return result;
		}

		Device findParentDevice(ArrayList<Device> devices) {
			// Pick the lowest score
			int bestScore = Integer.MAX_VALUE;
			Device result = null;
			for (Device device : devices) {
				int score = this.id.isChildOf(device.id);
				if (score > 0 && score < bestScore) {
					bestScore = score;
					result = device;
				}
			}
			
			return result;
		}

		private void assign(Cpu from) {
			if (from != null) {
				super.assign(from);
				this.isa = from.isa == null ? this.isa : from.isa;
				this.connection = from.connection == null ? this.connection : from.connection;
			}
		}

		////////////////////////////////////////////////////////////////////////////////
		// Parent's properties are aliased with the following accessor functions.
		
		boolean isSubpath() {
			return this.isa == null ? false : (this.isa.compareTo(SUB_PATH)) == 0;
		}

		boolean isDebuggable() {
			if (this.isa == null || this.isa.startsWith("BYPASS")) {
				return false;
			}
			if (this.connection == null) {
				return true;
			}
			
			Driver driver = this.connection.findDriver(this.isa);
			return driver != null ? driver.isDebuggable() : false;
		}
		

		boolean isBypassed() {
			return this.isa != null && this.isa.startsWith("BYPASS");
		}
		

		boolean isMissingDriver() {
			if (this.connection != null && this.isa != null && ! this.isa.startsWith("BYPASS")) {
				Driver driver = this.connection.findDriver(this.isa);
				return driver == null;
			}
			
			return false;
		}

		boolean isMultiBoard(String boardLocation) {
			if (this.connection != null && this.isa != null && ! this.isa.startsWith("BYPASS")) {
				Driver driver = this.connection.findDriver(this.isa);
				if (driver != null) {
					return driver.isMultiBoard(boardLocation);
				}
			}
			return true;
		}
		
		boolean isMultiProcessor() {
			if (this.connection != null && this.isa != null && ! this.isa.startsWith("BYPASS")) {
				Driver driver = this.connection.findDriver(this.isa);
				if (driver != null) {
					return driver.isMultiProcessor();
				}
			}
			return true;
		}
		
		String getDriverLocation() {
			if (this.connection != null && this.isa != null && ! this.isa.startsWith("BYPASS")) {
				Driver driver = this.connection.findDriver(this.isa);
				if (driver != null) {
					return driver.getDriverLocation();
				}
			}
			return null;
		}

		public boolean isRouter() {
			if (this.connection != null && this.isa != null) {
				Driver driver = this.connection.findDriver(this.isa);
				if (driver != null) {
					return driver.isRouter();
				}
			}
			return false;
		}
		
		public ProcessorID getProcID() {
			if (this.connection != null && this.isa != null) {
				Driver driver = this.connection.findDriver(this.isa);
				if (driver != null) {
					return new ProcessorID(driver.procId);
				}
			}
			return null;
		}
		
		public boolean isNonDebug() {
			ProcessorID procID = getProcID();
			return procID == null ? false : procID.isNonDebug();
		}
		
		static Map<String, String> getProperties(Cpu cpu, ArrayList<Cpu> cpusAndRouters, IHardwareDbCachedFile cacheFile, String fileName, String[] installDirectories) {
			ArrayList<Property> defaultProperties = null;
			// A subpath has no driver of its own, so its defaults come from the nearest
			// non-subpath ancestor's driver, while the overrides still come from the subpath's own
			// id.
			Cpu router = cpu.isSubpath() ?
								cpu.findParentCpu(cpusAndRouters) :
								cpu;
			if (router != null && router.connection != null && router.isa != null) {
				Driver driver = router.connection.findDriver(router.isa);
				if (driver != null) {
					// The subPathPropertiesOnly flag selects sub-path property defaults when the
					// Cpu is a subpath and ordinary defaults otherwise.
					defaultProperties = cacheFile.getListOfProperties(driver.id, /* subPathPropertiesOnly */cpu.isSubpath(), fileName, installDirectories);
					if (defaultProperties != null) {
						ArrayList<Property> overrideProperties = cacheFile.getListOfProperties(cpu.id, /* subPathPropertiesOnly */false, fileName, installDirectories);
						return Property.getProperties(defaultProperties, overrideProperties);
					}
				}
			}
			else if (router != null) {
				defaultProperties = cacheFile.getListOfProperties(cpu.id, /* subPathPropertiesOnly */false, fileName, installDirectories);
				if (defaultProperties != null) {
					return Property.getProperties(defaultProperties, null);
				}
			}
			// An empty immutable map is returned when no properties apply, so callers must not try
			// to add entries to it.
			return Collections.unmodifiableMap(new HashMap<String,String>());
		}

		@Override
		public String getIconDescriptor() {
			return isRouter() ? "router" :
				   isSubpath() ? "subpath" :
				   isBypassed() ? "bypass" :
				   isNonDebug() ? "nondebug" :
				   isDebuggable() ? "cpu" :
				   "nodriver";
		}
	}
	
	/**
	 * Driver record for an isa.  The driver
	 * records are stored in Connection objects.
	 */
	private static class Driver implements java.io.Serializable {
		private String isa;
		private long procId;
		private CpuIdentifier id;
		private boolean debuggable;
		private String description;
		private String driverFilename;
		private boolean multiProcessorSupport;
		
		// Constructor
		Driver(String isa, long procId, CpuIdentifier id, boolean isDebuggable, String description, String driverFilename, boolean multiProcessorSupport) {
			this.isa = isa == null || isa.length() == 0 ? null : isa;
			this.procId = procId;
			this.id = id;
			this.debuggable = isDebuggable;
			this.description = description == null || description.length() == 0 ? null : description;
			this.driverFilename = driverFilename;
			this.multiProcessorSupport = multiProcessorSupport;
		}
		
		// Custom copy constructor
		Driver(Driver copyFrom) {
			// debuggable starts as true so that assign can only clear it: a non-debuggable record
			// is never turned back into a debuggable one.
			this.debuggable = true;
			assign(copyFrom);
		}

		private void assign(Driver obj) {
			if (obj != null) {
				this.id = obj.id;
				// An empty isa or a procId of 0 leaves the current value unchanged, while
				// description, file name and multiprocessor support are always overwritten.
				if (obj.isa != null && obj.isa.length() > 0)
					this.isa = obj.isa;
				if (obj.procId != 0)
					this.procId = obj.procId;
				if (! obj.debuggable)
					this.debuggable = false;
				this.description = obj.description;
				this.driverFilename = obj.driverFilename;
				this.multiProcessorSupport = obj.multiProcessorSupport;
			}
		}

		boolean isDebuggable() {
			return this.debuggable;
		}

		boolean isRouter() {
			return new ProcessorID(this.procId).isRouter();
		}

		boolean isMultiProcessor() {
			return this.multiProcessorSupport;
		}
		
		boolean isMultiBoard(String driverLocation) {
			// A null driver file name means the driver has no location restriction; otherwise the
			// location must match exactly.
			return this.driverFilename == null ? true : this.driverFilename.compareTo(driverLocation) == 0;
		}
		
		String getDriverLocation() { return this.driverFilename; }
		
		@Override
		public String toString() {
			return "Driver for " + this.isa;
		}
	}

	/**
	 * Base class used internally by the cache to return a small subset
	 * of the header information of a file.
	 */
	abstract protected static class HardwareDbFileInfo implements java.io.Serializable {
		protected abstract static interface IDriverIterator {
			// Accessors:
			public boolean next();
			public String getConnectionType();
			public String getName();
			public String getDescription();
			public long getProcId();
		}
		
		// This method is overridden in each file type since it requires 
		// access to the data type used to store the object
		protected abstract IDriverIterator getDrivers();
		
		// id attribute of the root tag
		protected String rootId		= null;	
		
		// desc attribute of the root tag (or of its connection)
		protected String rootName 	= null;
		
		// Text description of the cpu, router, or device
		protected String rootDescription = null;

		// Connection Type associated with device or connection
		protected String rootConnectionType = null;
		
		// Tag name that indicates its type (device, board, router, connection, etc.)
		protected String rootTagName = null;
		
		// The simulation attribute of the root tag
		protected String simulation = null;
		
		protected HardwareDbFileInfo(Tag root) {
			if (root != null) {
			    this.rootId = root.getAttribute("id");
			    if (this.rootId != null && this.rootId.length() == 0)
			    	this.rootId = null;
			    this.rootName = root.getAttribute("desc");
			    if (this.rootName != null && this.rootName.length() == 0)
			    	this.rootName = this.rootId;
			    if (this.rootName != null && this.rootName.compareTo("configuration_0") == 0) {
					Node connection = root.getChildByName("connection", 0);
					if (connection != null) {
						this.rootName = XMLParser.GetAttributeString(connection, "desc");
						if (this.rootName == null || this.rootName.length() == 0)
							this.rootName = XMLParser.GetAttributeString(connection, "id");
					}
			    }
			    this.rootDescription = root.getAttribute("description");
			    if (this.rootDescription != null && this.rootDescription.length() == 0)
			    	this.rootDescription = null;
			    this.rootConnectionType = root.getChildAttribute("connectionType", "Type");
			    if (this.rootConnectionType != null && this.rootConnectionType.length() == 0)
			    	this.rootConnectionType = null;
			    this.rootTagName = root.getName();
			    if (this.rootTagName != null && this.rootTagName.length() == 0)
			    	this.rootTagName = null;
			    this.simulation = root.getAttribute("simulation");
			    if (this.simulation != null && this.simulation.length() == 0)
			    	this.simulation = null;
			}
		}
	}
	
	/**
	 * A ISystemSetupFileStamp object can be used only to detect whether the
	 * file has been changed since the file stamp was created.  It doesn't
	 * provide any access to the contents of the XML file.
	 */
	public static interface ISystemSetupFileStamp extends Comparable<ISystemSetupFileStamp> {
		
	}
	
	/**
	 * Interface used by the CpuCacheItem and the CpuCache to indicate 
	 * non-public methods that must be implemented.
	 */
	static interface IHardwareDbCachedFile {
		
		ArrayList<ISystemSetupComponent> getSetupElements(String connectionNameFilter, String fileName, String[] installDirectories) throws HardwareDbException;
		ArrayList<Connection> getConnections(String fileName, String[] installDirectories) throws HardwareDbException;
		ArrayList<Property> getListOfProperties(CpuIdentifier id, boolean subPathPropertiesOnly, String fileName, String[] installDirectories);
		String getRootId();
		
		// The next two are only useful if we know we are looking at a device or board file
		String getDevicePartNum();
		boolean doesDeviceHaveProcessorsTag();
		
		// This method searches for instances of the requested tagName (e.g. "device" or "board")
		// in this file OR in another file included from this file.
		ArrayList<File> getInstances(String type, String fileName, String[] installDirectories) throws HardwareDbException;
	}
	
	/**
	 * Cache of parsed system setup files, keyed by file name.
	 */
	private static class CpuCache {
		
		/**
		 * FileStamp records the last modified times of a file and all of its includes.
		 */
		private static class FileStamp implements ISystemSetupFileStamp {
			private ArrayList<CpuCacheItem> includedFiles = new ArrayList<CpuCacheItem>(5);
			
			FileStamp() {}
			
			void addIncludeFile(CpuCacheItem file) {
				this.includedFiles.add(file);
			}

			@Override
			public int compareTo(ISystemSetupFileStamp obj) {
				if (obj instanceof FileStamp) {
					FileStamp fileStamp = (FileStamp)obj;
					// Stamps are equal only if they list the same number of files in the same
					// order with the same last-modified times; any other stamp type compares as
					// different.
					if (this.includedFiles.size() != fileStamp.includedFiles.size())
						return -1;
					// The loop walks from the last entry to the first; only the result matters, so
					// the order does not change the outcome.
					for (int i = this.includedFiles.size(); i-- > 0; ) {
						if (this.includedFiles.get(i).lastModified != fileStamp.includedFiles.get(i).lastModified)
							return -1;
					}
					return 0;
				}
				return -1;
			}
		}

		// An operation recorded while reading a file; replaying the operations 
		// rebuilds the list of setup elements or properties.
		private interface ICpuOperation extends Serializable {
			// Add or replace the elements within 'setupElements'.
			void addToListOfSetupElements(ArrayList<ISystemSetupComponent> setupElements, String newName, String newIsa, Connection newConnection, String filterByConnectionName, CpuIdentifier newParentId, String fileName, String[] installDirectories) throws HardwareDbException;
			// Get the properties that match the given id
			void addToListOfProperties(ArrayList<Property> properties, CpuIdentifier parentId, boolean subPathPropertiesOnly, String fileName, String[] installDirectories);
		}

		// Default operation that does nothing
		private static abstract class AbstractCpuOperation implements ICpuOperation {
			
			@Override
			public void addToListOfSetupElements(ArrayList<ISystemSetupComponent> setupElements, String newName, String newIsa, Connection newConnection, String filterByConnectionName, CpuIdentifier newParentId, String fileName, String[] installDirectories) throws HardwareDbException {
				return;
			}
			
			@Override
			public void addToListOfProperties(ArrayList<Property> properties, CpuIdentifier parentId, boolean subPathPropertiesOnly, String fileName, String[] installDirectories) {
				return;
			}
		}

		// Nested Classes
		private static class AddCpuOperation extends AbstractCpuOperation {
			private Cpu cpuToAdd;

			AddCpuOperation(Cpu cpuToAdd) {
				this.cpuToAdd = cpuToAdd;
			}

			@Override
			public void addToListOfSetupElements(ArrayList<ISystemSetupComponent> cpus, String newName, String newIsa, Connection newConnection, String connectionName, CpuIdentifier parentId, String fileName, String[] installDirectories) {
				if (cpus == null) {
					return;
				}

				Cpu newCpu = new Cpu(this.cpuToAdd);
				// The instance's name and isa apply only to an element whose id is null, which
				// marks the root element of an included file.
				if (newName != null && newCpu.id == null) {
					newCpu.name = newName;
				}
				if (newIsa != null && newCpu.id == null) {
					newCpu.isa = newIsa;
				}
				if (parentId != null) {
					newCpu.id = new CpuIdentifier(newCpu.id, parentId);
				}
				if (newCpu.connection != null)
					newCpu.connection = Connection.findConnectionInList(cpus, new CpuIdentifier(newCpu.connection.id, parentId));
				else
					newCpu.connection = newConnection;
				// With a connection filter, Cpus that have no connection or no connection name are
				// dropped.
				if (connectionName == null || (newCpu.connection != null && newCpu.connection.connectionName != null && connectionName.compareTo(newCpu.connection.connectionName) == 0)) {
					addCpu(cpus, newCpu);
				}
			}

			private void addCpu(ArrayList<ISystemSetupComponent> cpuList, Cpu newCpu) {
				for (ISystemSetupComponent item : cpuList) {
					// An element with the same full id updates the existing entry rather than
					// adding a new one, so later declarations refine earlier ones.
					if (((AbstractSystemSetupComponent)item).id.compareTo(newCpu.id) == 0) {
						((Cpu)item).assign(newCpu);
						return;
					}
				}
				cpuList.add(newCpu);
			}

			@Override
			public String toString() {
				return this.cpuToAdd.isSubpath() ? "Add subpath " + this.cpuToAdd.getName() :
					"Add Cpu " + this.cpuToAdd.getName();
			}
		}

		private static class AddDriverOperation extends AbstractCpuOperation {
			private Driver driverToAdd;
			private String connectionType;
			private CpuIdentifier connectionId;

			AddDriverOperation(String connectionType, Driver driverToAdd, CpuIdentifier connectionId) {
				this.connectionType = connectionType;
				this.driverToAdd = driverToAdd;
				this.connectionId = connectionId;
			}

			@Override
			public void addToListOfSetupElements(ArrayList<ISystemSetupComponent> setupElements, String newName, String newIsa, Connection newConnection, String filterByConnectionName, CpuIdentifier newParentId, String fileName, String[] installDirectories) {
				Connection connection = newConnection == null ?
										Connection.findConnectionInList(setupElements, new CpuIdentifier(connectionId, newParentId)) :
										newConnection;
				// A driver attaches only to a connection whose type matches exactly; otherwise the
				// operation adds nothing.
				if (connection != null && connection.connectionType != null && connection.connectionType.compareTo(this.connectionType) == 0) {
					Driver newDriver = new Driver(this.driverToAdd);
					if (newParentId != null) {
						newDriver.id = new CpuIdentifier(newDriver.id, newParentId);
					}
					connection.addDriver(newDriver);
				}
			}

			@Override
			public String toString() {
				return "Add Driver " + this.driverToAdd.id.toString();
			}
		}

		private static class AddPropertyOperation extends AbstractCpuOperation {
			private Property propertyToAdd;
			private boolean subPathProperty;

			AddPropertyOperation(Property propertyToAdd, boolean subPathProperty) {
				this.propertyToAdd = propertyToAdd;
				this.subPathProperty = subPathProperty;
			}

			@Override
			public void addToListOfProperties(ArrayList<Property> properties, CpuIdentifier parentId, boolean subPathPropertiesOnly, String fileName, String[] installDirectories) {
				// A property is taken only when its parent id equals the id being asked for
				// exactly, so properties of deeper or shallower levels are ignored here.
				if (parentId.compareTo(this.propertyToAdd.id.parent) == 0) {
					// Must match the subPathProperty setting too
					if (this.subPathProperty == subPathPropertiesOnly)
						properties.add(this.propertyToAdd);
				}
			}

			@Override
			public String toString() {
				return "Add Property " + this.propertyToAdd.id.toString();
			}
		}

		private static class AddDeviceOperation extends AbstractCpuOperation {
			private CpuIdentifier id;
			private String name;
			private String partnum;
			private boolean hasProcessorsTag;

			AddDeviceOperation(CpuIdentifier id, String name, String partnum, boolean hasProcessorsTag) {
				this.id = id;
				this.name = name == null || name.length() == 0 ? null : name;
				this.partnum = partnum;
				this.hasProcessorsTag = hasProcessorsTag;
			}

			@Override
			public void addToListOfSetupElements(ArrayList<ISystemSetupComponent> setupElements, String newName, String newIsa, Connection newConnection, String filterByConnectionName, CpuIdentifier newParentId, String fileName, String[] installDirectories) throws HardwareDbException {
				if (setupElements == null) {
					return;
				}
				CpuIdentifier newId = new CpuIdentifier(this.id, newParentId);
				addDevice(setupElements, new Device(newId, newName != null && this.id == null ? newName : this.name, fileName, this.partnum));
			}

			private void addDevice(ArrayList<ISystemSetupComponent> setupElements, Device newDevice) {
				for (ISystemSetupComponent item : setupElements) {
					if (((AbstractSystemSetupComponent)item).id.compareTo(newDevice.id) == 0) {
						((Device)item).assign(newDevice);
						return;
					}
				}
				setupElements.add(newDevice);
			}

			@Override
			public String toString() {
				return "Add Device " + this.id;
			}
		}

		private static class AddBoardOperation extends AbstractCpuOperation {
			private CpuIdentifier id;
			private String name;
			private boolean hasProcessorsTag;

			AddBoardOperation(CpuIdentifier id, String name, boolean hasProcessorsTag) {
				this.id = id;
				this.name = name == null || name.length() == 0 ? null : name;
				this.hasProcessorsTag = hasProcessorsTag;
			}

			@Override
			public void addToListOfSetupElements(ArrayList<ISystemSetupComponent> setupElements, String newName, String newIsa, Connection newConnection, String filterByConnectionName, CpuIdentifier newParentId, String fileName, String[] installDirectories) throws HardwareDbException {
				if (setupElements == null) {
					return;
				}
				CpuIdentifier newId = new CpuIdentifier(this.id, newParentId);
				addBoard(setupElements, new Board(newName != null && this.id == null ? newName : this.name, newId));
			}

			private void addBoard(ArrayList<ISystemSetupComponent> setupElements, Board newBoard) {
				for (ISystemSetupComponent item : setupElements) {
					if (((AbstractSystemSetupComponent)item).id.compareTo(newBoard.id) == 0) {
						((Board)item).assign(newBoard);
						return;
					}
				}
				setupElements.add(newBoard);
			}

			@Override
			public String toString() {
				return "Add Board " + this.id;
			}
		}

		private static class AddConnectionOperation extends AbstractCpuOperation {
			private Connection connectionToAdd;

			AddConnectionOperation(Connection connectionToAdd) {
				this.connectionToAdd = connectionToAdd;
			}

			@Override
			public void addToListOfSetupElements(ArrayList<ISystemSetupComponent> setupElements, String newName, String newIsa, Connection newConnection, String filterByConnectionName, CpuIdentifier newParentId, String fileName, String[] installDirectories) {
				Connection newConn = new Connection(this.connectionToAdd);
				if (newName != null && newConn.id == null) {
					newConn.name = newName;
				}
				if (newParentId != null) {
					newConn.id = new CpuIdentifier(newConn.id, newParentId);
				}
				addConnection(setupElements, newConn);
			}

			private void addConnection(ArrayList<ISystemSetupComponent> connectionList, Connection newConnection) {
				if (newConnection == null || connectionList == null)
					return;
				
				for (ISystemSetupComponent item : connectionList) {
					if (((AbstractSystemSetupComponent)item).id.compareTo(newConnection.id) == 0) {
						((Connection)item).assign(newConnection);
						return;
					}
				}
				connectionList.add(newConnection);
			}

			@Override
			public String toString() {
				return "Add Connection " + this.connectionToAdd.id;
			}
		}

		private static class IncludeFileOperation implements ICpuOperation {
			private String newName;
			private String newId;
			private String newIsa;
			private String includeFile;
			private CpuIdentifier parentId;
			private Connection newConnection;

			IncludeFileOperation(Tag instanceTag, CpuIdentifier parentId, Connection newConnection) throws HardwareDbException {
				this.newName = instanceTag.getAttribute("desc");
				if (this.newName == null || this.newName.length() == 0)
					this.newName = null;
				this.newId = instanceTag.getAttribute("id");
				if (this.newId == null || this.newId.length() == 0)
					this.newId = null;
				this.newIsa = instanceTag.getAttribute("isa");
				if (this.newIsa == null || this.newIsa.length() == 0)
					this.newIsa = null;
				this.includeFile = instanceTag.getAttribute("href");
				this.newConnection = newConnection;
				this.parentId = parentId;
			}
			
			File getAbsolutePath(String fileName, String[] installDirectories) throws HardwareDbException {
				// Get the absolute path
				File file = new File(this.includeFile);
				File includingFile = new File(fileName);
				file = HardwareDatabaseReader.convertToAbsPath(file, includingFile.getParent(), installDirectories);

				// Make a canonical path
				try {
					file = file.getCanonicalFile();
				} catch (IOException e) {
					// Keep the non-canonical path
				}
				// Check the file exists
				if (! file.exists()) {
					throw new HardwareDbException("File " + this.includeFile + " does not exist.  Was included by file " + fileName);
				}
				
				return file;
			}

			@Override
			public void addToListOfSetupElements(ArrayList<ISystemSetupComponent> setupElements, String name, String isa, Connection connection, String connectionName, CpuIdentifier parentId, String fileName, String[] installDirectories) throws HardwareDbException {
				if (this.includeFile == null)
					return;

				File file = getAbsolutePath(fileName, installDirectories);

				String includeFilePath = file.getPath();
				// A null schema is passed, so included files are parsed without schema validation.
				CpuCacheItem cpuCacheItem = cacheOfCpus.getListOfCpus(includeFilePath, null);
				if (cpuCacheItem == null)
					return;
				
				// A parse error in an included file is raised while building setup elements,
				// whereas the properties path below ignores it.
				if (cpuCacheItem.lastErrorMessage != null)
					throw cpuCacheItem.lastErrorMessage;

				String id;
				if (this.newId != null && this.newId.length() > 0) {
					id = this.newId;
				}
				else
					id = cpuCacheItem.getRootId();
				// The new parent chain is this include's declared parent re-rooted under the
				// caller's parent, with the included file's id (or the instance id when given) on
				// top, so elements read from the included file end up nested beneath the instance.
				CpuIdentifier newParentId = new CpuIdentifier(id, new CpuIdentifier(this.parentId, parentId));
				
				// Use the connection the instance was declared in, if there is one
				if (this.newConnection != null) {
					connection = Connection.findConnectionInList(setupElements, new CpuIdentifier(this.newConnection.id, parentId));
				}
				cpuCacheItem.addToListOfSetupElements(setupElements, this.newName, this.newIsa, connection, connectionName, newParentId, includeFilePath, installDirectories);
			}
			
			@Override
			public void addToListOfProperties(ArrayList<Property> properties, CpuIdentifier parentId, boolean subPathPropertiesOnly, String fileName, String[] installDirectories) {
				try {
					if (this.includeFile == null)
						return;

					File file = getAbsolutePath(fileName, installDirectories);

					String includeFilePath = file.getPath();
					CpuCacheItem cpuCacheItem = cacheOfCpus.getListOfCpus(includeFilePath, null);
					if (cpuCacheItem == null || cpuCacheItem.lastErrorMessage != null) {
						return;
					}
					
					String id;
					if (this.newId != null && this.newId.length() > 0) {
						id = this.newId;
					}
					else
						id = cpuCacheItem.getRootId();
					CpuIdentifier newParentId = new CpuIdentifier(id, this.parentId);
					int score = parentId.isChildOf(newParentId);
					if (score > 0) {
						// The cpu this properties is supposed to be applying to is under the cpu/router/subpath that we are filtering for
						cpuCacheItem.addToListOfProperties(properties, new CpuIdentifier(parentId, score - 1), subPathPropertiesOnly, includeFilePath, installDirectories);
					}
					else if (newParentId.compareTo(parentId) == 0) {
						// When the requested id is the instance itself, the included file is asked
						// for its root-level properties, which have an empty parent id.
						cpuCacheItem.addToListOfProperties(properties, new CpuIdentifier("", null), subPathPropertiesOnly, fileName, installDirectories);
					}
				} catch (HardwareDbException e) {
					;	// if there is an error, just ignore this property list
				}
			}

			@Override
			public String toString() {
				return "Instance " + this.includeFile.toString();
			}
		}

		/**************************************************************************************
		 * Items that represents one file.  Used as value in list of Cpus
		 */
		private static class CpuCacheItem extends HardwareDbFileInfo implements ICpuOperation, IHardwareDbCachedFile {
			private static final long serialVersionUID = 2L;
			
			private static class DriverIterator implements IDriverIterator {
				
				private Iterator<ICpuOperation> it;
				private AddDriverOperation cur;
				
				private DriverIterator(Iterator<ICpuOperation> listOfOperations) {
					this.it = listOfOperations;
				}

				@Override
				public boolean next() {
					// Loop through the elements in the list
					if (this.it != null) {
						while (this.it.hasNext()) {
							ICpuOperation op = this.it.next();
							if (op instanceof AddDriverOperation) {
								this.cur = (AddDriverOperation)op;
								return true;	// return that we found one
							}
						}
					}
					return false;
				}
				
				// Accessors:
				public String getConnectionType() { return this.cur.connectionType; }
				public String getName() { return this.cur.driverToAdd.isa; }
				public String getDescription() { return this.cur.driverToAdd.description; }
				public long getProcId() { return this.cur.driverToAdd.procId; }
				
			}

			// Constructors:
			private CpuCacheItem(long lastModified, File file, Tag root) {
				super(root);
				this.lastModified = lastModified;
				// readOnly is transient and is lost after deserialization, so loadCachedCpus sets
				// it again for every entry that survives the purge.
				this.setReadOnly(file);
				this.cpuOperations = null;
			}
			
			private CpuCacheItem(Tag root) {
				super(root);
				this.lastModified = 0;
				this.readOnly = false;
				this.cpuOperations = null;		// don't create the ArrayList yet in case there aren't any elements
			}
			
			// Accessors
			// Return an iterator over the driver list that overrides the 
			// HardwareDbFileInfo abstract method.
			@Override
			protected IDriverIterator getDrivers() {
				Iterator<ICpuOperation> it = cpuOperations == null ? null : cpuOperations.iterator();
				return new DriverIterator(it);
			}
			
			@Override
			public void addToListOfSetupElements(ArrayList<ISystemSetupComponent> setupElements, String newName, String newIsa, Connection newConnection, String filterByConnectionName, CpuIdentifier newParentId, String fileName, String[] installDirectories) throws HardwareDbException {
				if (this.cpuOperations != null) {
					for (ICpuOperation operation : this.cpuOperations) {
						operation.addToListOfSetupElements(setupElements, newName, newIsa, newConnection, filterByConnectionName, newParentId, fileName, installDirectories);
					}
				}
			}

			@Override
			public void addToListOfProperties(ArrayList<Property> properties, CpuIdentifier parentId, boolean subPathPropertiesOnly, String fileName, String[] installDirectories) {
				if (this.cpuOperations != null) {
					for (ICpuOperation operation : this.cpuOperations) {
						operation.addToListOfProperties(properties, parentId, subPathPropertiesOnly, fileName, installDirectories);
					}
				}
			}
			
			@Override
			public ArrayList<ISystemSetupComponent> getSetupElements(String connectionNameFilter, String fileName, String[] installDirectories) throws HardwareDbException {
				if (this.cpuOperations != null && this.cpuOperations.size() > 0) {
					ArrayList<ISystemSetupComponent> elements = new ArrayList<ISystemSetupComponent>(8);
					addToListOfSetupElements(elements, null, null, null, connectionNameFilter, null, fileName, installDirectories);
					return elements.size() > 0 ? elements : null;
				}
				return null;
			}
			
			@Override
			public ArrayList<Connection> getConnections(String fileName, String[] installDirectories) throws HardwareDbException {
				ArrayList<Connection> connections = null;
				if (this.cpuOperations != null && this.cpuOperations.size() > 0) {
					connections = new ArrayList<Connection>(1);
					ArrayList<ISystemSetupComponent> setupElements = new ArrayList<ISystemSetupComponent>();
					addToListOfSetupElements(setupElements, null, null, null, null, null, fileName, installDirectories);
					for (ISystemSetupComponent setupElement : setupElements) {
						if (setupElement instanceof Connection) {
							connections.add((Connection)setupElement);
						}
					}
					if (connections.size() == 0) {
						connections = null;
					}
				}
				return connections;
			}
			
			@Override
			public ArrayList<Property> getListOfProperties(CpuIdentifier id, boolean subPathPropertiesOnly, String fileName, String[] installDirectories) {
				ArrayList<Property> properties = null;
				if (this.cpuOperations != null && this.cpuOperations.size() > 0) {
					properties = new ArrayList<Property>(5);
					addToListOfProperties(properties, id, subPathPropertiesOnly, fileName, installDirectories);
					if (properties.size() == 0)
						properties = null;
				}
				
				return properties;
			}
			
			@Override
			public String getDevicePartNum() { 
				// cpuOperations is null when the file recorded no operations, and then this loop
				// throws.
				for (ICpuOperation cpuOperation : this.cpuOperations) {
					if (cpuOperation instanceof AddDeviceOperation) {
						return ((AddDeviceOperation)cpuOperation).partnum;
					}
				}
				
				return null;
			}
			
			@Override
			public boolean doesDeviceHaveProcessorsTag() { 
				for (ICpuOperation cpuOperation : this.cpuOperations) {
					if (cpuOperation instanceof AddBoardOperation) {
						return ((AddBoardOperation)cpuOperation).hasProcessorsTag;
					}
					else if (cpuOperation instanceof AddDeviceOperation) {
						return ((AddDeviceOperation)cpuOperation).hasProcessorsTag;
					}
				}
				
				// The default if there is no board or device is false.  
				return false;	
			}
			
			private void clear() {
				this.cpuOperations = null;
			}
			
			@Override
			public String getRootId() {
				return this.rootId;
			}
			
			
			///////////////////////////////////////////////
			// Private Interface
			
			private void add(ICpuOperation newOperation) {
				if (cpuOperations == null) {
					cpuOperations = new ArrayList<ICpuOperation>(2);
				}
				cpuOperations.add(newOperation);
			}
			
			private void addToFileStamp(CpuCache cpuCache, FileStamp fileStamp, String fileName, String[] installDirectories) { 
				if (this.cpuOperations != null) {
					for (ICpuOperation operation : this.cpuOperations) {
						if (operation instanceof IncludeFileOperation) {
							try {
								File includeFile = ((IncludeFileOperation)operation).getAbsolutePath(fileName, installDirectories);
								String includeFilePath = includeFile.getPath();
								CpuCacheItem cacheItem = cpuCache.getListOfCpus(includeFilePath, null);
								if (cacheItem != null) {
									fileStamp.addIncludeFile(cacheItem);
									// Includes are added depth first, so the order of the list
									// matches the order that compareTo relies on.
									cacheItem.addToFileStamp(cpuCache, fileStamp, includeFilePath, installDirectories);
								}
							} catch (HardwareDbException e) {
								// ignore errors (system setup errors are tracked elsewhere)
							}
						}
					}
				}
			}
			
			@Override
			public String toString() {
				StringBuilder result = new StringBuilder();

				result.append(" last modified = ");
				result.append(this.lastModified);
				if (this.lastErrorMessage != null) {
					result.append("\n\tException = ");
					result.append(this.lastErrorMessage.getMessage());
					result.append("\n\tClass = ");
					result.append(this.lastErrorMessage.getClass().toString());
					result.append("\n");
				}
				else {
					result.append("\n<");
					result.append(this.rootTagName);
					if (this.rootId != null) {
						result.append(" id=");
						result.append(this.rootId);
					}
					if (this.rootName != null) {
						result.append(" desc=");
						result.append(this.rootName);
					}
					if (this.rootDescription != null) {
						result.append(" description=");
						result.append(this.rootDescription);
					}
					if (this.simulation != null) {
						result.append(" simulation=");
						result.append(this.simulation);
					}
					result.append(">\n");
					if (this.rootConnectionType != null) {
						result.append("\t<connectionType type=");
						result.append(this.rootConnectionType);
						result.append(">\n");
					}
					if (this.cpuOperations != null) {
						for (ICpuOperation operation : this.cpuOperations) {
							result.append("\t");
							result.append(operation.toString());
							result.append("\n");
						}
					}
				}
				
				return result.toString();
			}
			
			void setReadOnly(File file) { 
				// Allow editing files that end in .ccxml
				if (file.getPath().endsWith(".ccxml")) {
					this.readOnly = false;
				}
				else {
					this.readOnly = ! file.canWrite(); 
				}
			}

			// Private data members of CpuCacheItem
			private long lastModified = 0;
			private transient boolean readOnly = false;
			private ArrayList<ICpuOperation> cpuOperations;
			
			// Last Error when we tried to open the file.  Thrown by getListOfCpus if non-null.
			private HardwareDbException lastErrorMessage;
			
			
			@Override
			public ArrayList<File> getInstances(String type, String fileName, String[] installDirectories) throws HardwareDbException {
				ArrayList<File> result = new ArrayList<File>(1);
				if (cpuOperations != null) {
					for (ICpuOperation operation : this.cpuOperations) {
						if (operation instanceof IncludeFileOperation) {
							File file = ((IncludeFileOperation)operation).getAbsolutePath(fileName, installDirectories);
							String includeFilePath = file.getPath();
							CpuCacheItem cpuCacheItem = cacheOfCpus.getListOfCpus(includeFilePath, null);
							if (cpuCacheItem != null) {
								// A matching include is reported without searching further inside
								// it; any other include is searched recursively.
								if (cpuCacheItem.rootTagName.compareTo(type) == 0) {
									result.add(file);
								}
								else {
									// add in any recursive files that have this tag type.
									result.addAll(cpuCacheItem.getInstances(type, includeFilePath, installDirectories));
								}
							}
						}
					}
				}
				return result;
			}
		}
		
		// Number of changes to the cache that have not been stored to disk yet.
		private int dirtyCount = 0;
		
		//////////////////
		// Cached Cpu Files
		
		// Store the cached CPU lists to disk 
		private synchronized void storeCachedCpus(String cpuCacheFilename) { 
			// Nothing is written unless there are changes since the last store or load. Write
			// errors are ignored, so the dirty count stays the same and a later call tries again.
			if (cacheOfCpuListsByFilename != null && dirtyCount > 0) {
				try {
					OutputStream fos   = new FileOutputStream(cpuCacheFilename);
					OutputStream buffer = new BufferedOutputStream(fos);
					ObjectOutputStream out  = new ObjectOutputStream(buffer);

					out.writeObject(cacheOfCpuListsByFilename);
					out.close();
					dirtyCount = 0;
				}
				catch(IOException e) {
					// If we can't write the cached file, we don't care
				}
			}
		}
		
		// Load the cached CPUs and, if doPurgeAfter is true, remove any obsolete files 
		private synchronized void loadCachedCpus(String cpuCacheFilename, boolean doPurgeAfter) { 
			if (cacheOfCpuListsByFilename == null) {
				long start = System.currentTimeMillis();
	
				// Clean mode starts with an empty cache instead of reading the stored file.
				if (! Boolean.parseBoolean(System.getProperty("ccs.inCleanMode")))		// don't load the cached file if we are supposed to do a clean
					try {
			            InputStream fis  = new FileInputStream(cpuCacheFilename);
			            InputStream buffer = new BufferedInputStream(fis);
			            ObjectInputStream in = new ObjectInputStream(buffer);
			            // A stored file whose classes or format no longer match is thrown away,
			            // and the cache is rebuilt from scratch.
			            cacheOfCpuListsByFilename = (Hashtable<String, CpuCacheItem>)(in.readObject());
			            in.close();
			        } catch(InvalidClassException icx) {
			        	// The cache is out of date.  Start it from scratch.
						cacheOfCpuListsByFilename = null;
			        }
			        catch (IOException ex) {
						cacheOfCpuListsByFilename = null;
			        }
					catch (ClassNotFoundException ex) {
						cacheOfCpuListsByFilename = null;
					}
				if (cacheOfCpuListsByFilename == null)
					cacheOfCpuListsByFilename = new Hashtable<String, CpuCacheItem>();
				dirtyCount = 0;
				
				if (doPurgeAfter) {
					// Delete any obsolete entries from the file
					start = System.currentTimeMillis();
					Iterator<Map.Entry<String, CpuCacheItem>> elements = cacheOfCpuListsByFilename.entrySet().iterator();
					while(elements.hasNext()){
						Map.Entry<String, CpuCacheItem> element = elements.next();
						CpuCacheItem item = element.getValue();
						// Entries whose time is 0 or whose file's modified time has changed are
						// purged; a deleted file reports 0 from lastModified, so it is purged as
						// well.
						if (item.lastModified == 0 || new File(element.getKey()).lastModified() != item.lastModified) {
							elements.remove();
							dirtyCount++;
						}
						else
							item.setReadOnly(new File(element.getKey()));
					}
				}
			}
		}
		
		private Hashtable<String, CpuCacheItem> cacheOfCpuListsByFilename = null;
	
		// Return the cached item for the file.
		// null is returned if it isn't in the cache or is out of date
		private synchronized CpuCacheItem getListOfCachedCpus(File file) {
			CpuCacheItem cpus = cacheOfCpuListsByFilename.get(file.getPath());
			// A read-only entry is kept even if the file has changed on disk; only writable files
			// are checked again here.
			if (cpus != null && ! cpus.readOnly && file.lastModified() != cpus.lastModified) {
				cacheOfCpuListsByFilename.remove(file.getPath());
				cpus = null;
			}
	
			return cpus;
		}
		
		ArrayList<ISystemSetupComponent> getFilteredListOfSetupElements(String fileName, String connectionName, String[] installDirectories, String schemaFilename) throws HardwareDbException {
			CpuCacheItem cpus = getListOfCpus(fileName, schemaFilename);
			return cpus == null ? null : cpus.getSetupElements(connectionName, fileName, installDirectories);
		}

		/*****************************************************************************
		 * Update the cache with the passed node, recording its operations.
		 */
		private synchronized CpuCacheItem updateListOfCachedCpus(Tag node, File fileName, HardwareDbException error) {
			// The modified time is taken before the file is parsed, so a change made during
			// parsing makes the entry stale on the next lookup.
			CpuCacheItem cpus = new CpuCacheItem(fileName.lastModified(), fileName, node);
			cpus.lastErrorMessage = error;
			if (node != null) {
				try {
					addToListOfCpuOperations(node, null, cpus, /* includeRouters */true, null);
				} catch (HardwareDbException e1) {
					// If recording the operations fails, the partial operations are dropped and
					// the error is stored, so every later lookup throws it until the file changes.
					cpus.clear();
					cpus.lastErrorMessage = e1;
				}
			}
	
			// Add the new list of CPUs with its cached timestamp to cache
			cacheOfCpuListsByFilename.put(fileName.getPath(), cpus);
			dirtyCount++;
			return cpus;
		}
		
		/* Return a list of cpu's from the cache. Most of the time, there is no need to read the file since the
		 * last modified date cached here matches the last modified data of the file.
		 */
		private CpuCacheItem getListOfCpus(String systemSetupXmlFilename, String schemaFile) throws HardwareDbException {
			// First look for, systemSetupXmlFilename in the cache.  If it is there and its value 
			// matches the timestamp of the file, then just return that one.
			CpuCacheItem cachedCpus = getListOfCachedCpus(new File(systemSetupXmlFilename));
			if (cachedCpus == null) {
				// We aren't in the cache or out of date, so we need to scan the system's xml file one more time.
	
				HardwareDbException error = null;
				Tag rootNode = null;
				try {
					XMLParser instanceParser = new XMLParser();
					instanceParser.ParseAndValidate(systemSetupXmlFilename, schemaFile);
					Node root = instanceParser.GetDocumentElement();
					if (root != null)
						rootNode = new Tag(instanceParser, root);
				} catch (HardwareDbException e) {
					// The message is rewrapped to include the file name, while the original line
					// and column are kept.
					error = new HardwareDbException(e.getLocalizedMessage() + " in file " + systemSetupXmlFilename, e.getLineNumber(), e.getColumnNumber());
				}
				
	
				cachedCpus = updateListOfCachedCpus(rootNode, new File(systemSetupXmlFilename), error);
			}
	
			// A cached error is raised again on every lookup, without parsing the file again.
			if (cachedCpus.lastErrorMessage != null)
				throw cachedCpus.lastErrorMessage;
			
			return cachedCpus;
		}
	
		// Record the operations for the node and its children.
		private static void addToListOfCpuOperations(Tag node, CpuIdentifier parentId, CpuCacheItem cpus, boolean includeRouters, Connection connection) throws HardwareDbException {
			String tag = node.getName();
			if (tag.compareTo("module") == 0) {
				// Modules are skipped
				return;
			}
			if (tag.compareTo("connection") == 0) {
				// Create a new connection, and add its name
				connection = new Connection(node.getAttribute("desc"), node.getChildAttribute("connectionType", "Type"), node.getAttribute("id"), parentId);
				cpus.add(new AddConnectionOperation(connection));
			}
			else if (tag.compareTo("isa") == 0) {
				String isaType = node.getAttribute("id");
				if (isaType == null || isaType.length() == 0) {
					isaType = node.getAttribute("Type");
				}
				String isaDescription = node.getAttribute("description");
				long procId = node.getAttributeInteger("ProcID");
				CpuIdentifier driverId = new CpuIdentifier(isaType, parentId);
				int nDrivers = node.countChildrenByName("driver");
				for (int i = 0; i < nDrivers; i++) {
					// Read the file attribute of the i-th driver.
					String driverFilename = new Tag(node, node.getChildByName("driver", i)).getAttribute("file");
					boolean debuggable = true;
					if (driverFilename != null && driverFilename.endsWith("NONE"))
						debuggable = false;
					Tag driver = new Tag(node, node.getChildByName("driver", i));
					int nConnectionTypes = driver.countChildrenByName("connectionType");
					for (int j = 0; j < nConnectionTypes; j++) {
						Tag connectionType = new Tag(driver, driver.getChildByName("connectionType", j));
						// <driver multiBoard=  attribute assumed to be yes, if it is not set
						if (driver.getPropertyString("multiBoard", "yes").compareToIgnoreCase("yes") == 0)
							driverFilename = null; // multi-board capable drivers have no location restriction
						boolean capableMultiProccessor =
							driver.getPropertyString("multiProcessor", "yes").compareToIgnoreCase("yes") == 0;
						Driver newdriver = new Driver(isaType, procId, driverId, debuggable, isaDescription, driverFilename, capableMultiProccessor);
						cpus.add(new AddDriverOperation(connectionType.getAttribute("Type"), newdriver, connection == null ? null : connection.id));
					}
					// Record the driver's properties
					int nProperties = driver.countChildrenByName("property");
					for (int p = 0; p < nProperties; p++) {
						Tag property = new Tag(driver, driver.getChildByName("property", p));
						addToListOfCpuOperations(property, new CpuIdentifier(property.getAttribute("id"), driverId), cpus, includeRouters, connection);
					}
				}
				
				// The other children of an isa are not walked.
				return;
			}
			else if (tag.compareTo("cpu") == 0 || (includeRouters && tag.compareTo("router") == 0)) {
				String isaType = node.getAttribute("isa");
				// A bypassed Cpu is recorded with the isa "BYPASS", which hides its real isa from
				// driver lookup.
				if (node.getPropertyString("bypass", "0").compareTo("1") == 0)
					isaType = "BYPASS";
				cpus.add(new AddCpuOperation(new Cpu(parentId, node.getAttribute("desc"), isaType, connection)));
			} else if (tag.compareTo("subpath") == 0) {
				cpus.add(new AddCpuOperation(new Cpu(parentId, node.getAttribute("desc"), Cpu.SUB_PATH, connection)));
			} else if (tag.compareTo("device") == 0) {
				cpus.add(new AddDeviceOperation(parentId, node.getAttribute("desc"), node.getAttribute("partnum"), node.countChildrenByName("processors") != 0));
			} else if (tag.compareTo("board") == 0) {
				cpus.add(new AddBoardOperation(parentId, node.getAttribute("desc"), node.countChildrenByName("processors") != 0));
			} else if (tag.compareTo("property") == 0) {
		    	String subpathAttr = node.getAttribute("SubPath");
		    	boolean subPathProperty = subpathAttr != null && subpathAttr.compareTo("true") == 0;
		    	// A root-level property gets a fresh empty identifier, because
		    	// createProperty writes into the parent id it is given.
		    	cpus.add(new AddPropertyOperation(createProperty(node, parentId == null ? new CpuIdentifier("", null) : parentId), subPathProperty));
				// The children of a property are handled by createProperty.
				return;
			} else if (tag.compareTo("jtag") == 0) {
				return;
			}
	
			// Add all children to the list.
			Node childNode = node.getFirstChild();
			while (childNode != null) {
				Tag child = new Tag(node, childNode);
				tag = child.getName();
				// The children of a processors tag are walked with the same parent id, so no id
				// level is added, and the siblings that follow the processors tag are then visited.
				if (tag.compareTo("processors") == 0) {
					// Drill into processors without adding a level to the id
					addToListOfCpuOperations(child, parentId, cpus, includeRouters, connection);
					childNode = childNode.getNextSibling();
					continue;
				}
				// The Include file, pulls in all of the files that the file includes
				// we treat instance and include tags identically when they have an href.
				if (tag.compareTo("instance") == 0 || tag.compareTo("include") == 0) {
					// Files under a Modules directory are not included.
					String href = child.getAttribute("href");
					// The href attribute must be present, otherwise this throws.
					if (! (href.contains("/Modules/") || href.contains("\\Modules\\") || href.startsWith("Modules\\") || href.startsWith("Modules/"))) {
						cpus.add(new IncludeFileOperation(child, parentId, connection));
					}
				}
				else {
					addToListOfCpuOperations(child, new CpuIdentifier(child.getAttribute("id"), parentId), cpus, includeRouters, connection);
				}
				childNode = childNode.getNextSibling();
			}
		}
	
	
		private static Property createProperty(Tag node, CpuIdentifier parentId) throws HardwareDbException {
			String propertyType = node.getAttribute("Type");
			String propertyName = node.getAttribute("Name");
			// Properties don't roll up their parents into their id
			if (parentId.id == null || parentId.id.length() == 0)
				parentId.id = propertyName;
			if (parentId.id == null || parentId.id.length() == 0)
				parentId.id = node.getAttribute("ID");
			if (propertyName == null || propertyName.length() == 0)
				propertyName = node.getAttribute("desc");
			if (propertyName == null || propertyName.length() == 0) {
				propertyName = parentId.id;
			}
			// A missing Type attribute throws here.
			if (propertyType.compareTo("choicelist") != 0) {
				return new Property(parentId, propertyName, node.getAttribute("Value"));
			}
			ChoiceListProperty choiceList = new ChoiceListProperty(parentId, propertyName, node.getAttribute("Value"));
			Node childNode = node.getFirstChild();
			while (childNode != null) {
				Tag child = new Tag(node, childNode);
				String tag = child.getName();
				if (tag.compareTo("choice") == 0) {
					String value = child.getAttribute("Name");
					if (value == null || value.length() == 0)
						value = child.getAttribute("value");
					ChoiceListProperty.Choice choice = choiceList.addChoice(value);
					Node subPropertyNode = childNode.getFirstChild();
					while (subPropertyNode != null) {
						Tag subProperty = new Tag(node, subPropertyNode);
						
						// The choice can have properties nested one level deeper
						tag = subProperty.getName();
						if (tag.compareTo("property") == 0) {
							// Sub-properties share the same parent id object, whose id was already
							// set above, so they do not replace the leaf id.
							choice.addSubProperty(createProperty(subProperty, parentId));
						}
						
						subPropertyNode = subPropertyNode.getNextSibling();
					}
				}
				
				childNode = childNode.getNextSibling();
			}
			return choiceList;
		}
		
		String getConnectionName(String fileName, String[] installDirectories) {
			try {
				CpuCacheItem cachedConnection = getListOfCpus(fileName, null);
				if (cachedConnection == null)
					return null;
				ArrayList<Connection> connections = cachedConnection.getConnections(fileName, installDirectories);
	
				return connections != null && connections.size() > 0 ? connections.get(0).connectionName : null;
			} catch (HardwareDbException e) {
				return null;
			}
		}
	
		/**
		 * Get the file stamp from ccxml file located in the filename and return that stamp.
		 * This stamp can be compare to another stamp generated later, to detect whether the
		 * underlying file changed on disk between the calls to getSystemSetupFildStamp.
		 * @param ccxmlFilename location of path to ccxml file to get the timestamp of
		 * @return returns a ISystemSetupFileStamp interface representing a snapshot of the current 
		 * state of the file.  It should be compared to another ISystemSetupFileStamp (via it's
		 * compareTo method) to know if the file has been modified on disk. 
		 */
		ISystemSetupFileStamp getSystemSetupFileStamp(String ccxmlFilename, String[] installDirectories, String schemaFile) {
			FileStamp result = new FileStamp();
			try {
				CpuCacheItem cachedFile = getListOfCpus(ccxmlFilename, schemaFile);
				result.addIncludeFile(cachedFile);
				cachedFile.addToFileStamp(this, result, ccxmlFilename, installDirectories);
			} catch (HardwareDbException e) {
				// Return the stamp built so far
			}
			return result;
		}
		
		//////////////////////////////////////////////////////////////
		// Debugging Method
		
		// Print the cached entries whose file name contains the filter.  Null filters are allowed.
		protected synchronized void printCachedCpus(String filter) {
			Iterator<Map.Entry<String, CpuCacheItem>> elements = cacheOfCpuListsByFilename.entrySet().iterator();
			while(elements.hasNext()){
				Map.Entry<String, CpuCacheItem> element = elements.next();
				if (filter == null || element.getKey().contains(filter)) {
					CpuCacheItem item = element.getValue();
					System.out.print(element.getKey());
					System.out.print(" hash = " );
					System.out.print(element.getKey().hashCode());
					System.out.print(item.toString());
				}
	        }
		}
	}

	private String schemaDirectory;
	private String[] installDirectories;
	private String userDirectory;
	private static final String SchemaDir = "/../schemas";

	public SystemSetupReader() {
		this.installDirectories = new String[1];
	}
	
	public SystemSetupReader(String installDir) {
		this.installDirectories = new String[1];
		this.setInstallDirectory(installDir);
	}
	
	protected String getSchemaDirectory() {
		return this.schemaDirectory;
	}
	
	public String getTargetDbDirectory() {
		return this.installDirectories[0] + "/";
	}
	
	public String[] getRootDirectories() {
		return this.installDirectories;
	}
	
	public void setInstallDirectory(String installDir) {
		this.installDirectories[0] = installDir;
		// Checks for the existence of the schema file
		if (installDir != null) {
			File file = new File(this.installDirectories[0]);
			// The schema is looked for in the schemas directory beside the install directory, and
			// the install directory itself is used when setup_parser.xsd is not there.
			this.schemaDirectory = file.getParent() + SchemaDir;
			file = new File(this.schemaDirectory + '/' + "setup_parser.xsd");
			if (! file.isFile()) { 
				this.schemaDirectory = this.installDirectories[0];
			}
			this.schemaDirectory += '/';
		}
		else {
			this.installDirectories[0] = null;
			this.schemaDirectory = null;
		}
	}
	
	public String getUserDirectory() {
		return this.userDirectory == null ? "" : this.userDirectory;
	}
	public void setUserDirectory(String userDir) {
		this.userDirectory = userDir;
		// A null user directory makes the path begin with "null".
		cacheOfCpus.loadCachedCpus(userDir + this.cpuCacheFilename, true);
	}
	
	public File[] getListOfSetupXMLFiles(String directory) {
	    File curDir = new File(directory);
	    // listFiles returns null when the directory does not exist, which makes the loop throw.
	    File[] curFiles = curDir.listFiles();
	    ArrayList<File> setupFiles = new ArrayList<File>();
	    for (int i = 0; i < curFiles.length; i++) {
	        if (curFiles[i].getName().endsWith(".xml") 
	        		|| curFiles[i].getName().endsWith(".ccxml")) {
	        	// ok this is potentially a valid system setup xml file
	        	// but is it valid
		        HardwareDatabaseReader xmlReader;
		        xmlReader = new HardwareDatabaseReader();
		        String[] tagFilter = new String[2];
		        tagFilter[0] = "configurations";
		        tagFilter[1] = "configuration";
		        xmlReader.addTagsToFilter(tagFilter);
	        	try {
	    	        Tag modsRoot = xmlReader.loadFlatConfig(
	    	        		curFiles[i].getAbsolutePath(),
	        				this.installDirectories,
	        				this.schemaDirectory
	        				);
		
	    	        // has to be a file with configurations as the root and configuration underneath
	        		if (modsRoot == null || modsRoot.getName().compareTo("configurations") != 0) {
	        			throw new HardwareDbException("XML configuration file has no configurations root node\n", 1, 1);
	        		}

	        		Node configuration = modsRoot.getChildByName("configuration", 0);
	        		if (configuration == null)
	        			throw new HardwareDbException("XML configuration file has no configuration\n", 1, 1);
	        		
	        		setupFiles.add(curFiles[i]);
	        	}
	        	catch (HardwareDbException e) {
	        		// skip, it isn't a system setup file
	        		System.out.println("Non System Setup XML File - " + curFiles[i].getName());
	        		System.out.println("\t" + e.getMessage());
	        	}
	        }
	    }
	    
    	// null is returned rather than an empty array when no files qualify.
    	return setupFiles.size() > 0 ?
			setupFiles.toArray(new File[setupFiles.size()]) : 
			null;
	}
	
	
	// Cache of parsed files shared by all readers.
	private static CpuCache cacheOfCpus = new CpuCache();
	
	
	/********************************************************
	 *  Return the debuggable Cpu's (and optionally routers) 
	 *  included in the file systemSetupXmlFilename.
	 * 
	 * @param systemSetupXmlFilename string path and name of the ccxml file
	 * @param includeRouters whether routers are included in the result
	 * 
	 * @return ArrayList of the Cpu's in the file, or null if there are no setup elements.
	 * 
	 * @throws HardwareDbException is thrown if the file cannot be read
	 */
	public ArrayList<Cpu> getListOfCpus(String systemSetupXmlFilename, boolean includeRouters) throws HardwareDbException {
		String schemaFilename = getSchemaDirectory() + "setup_parser.xsd";
		ArrayList<Cpu> results = null;
		ArrayList<ISystemSetupComponent> setupElements = cacheOfCpus.getFilteredListOfSetupElements(systemSetupXmlFilename, null, this.installDirectories, schemaFilename);
		// filter out any Boards or Devices, so that we return a list of only Cpu's and Routers
		if (setupElements != null) {
			results = new ArrayList<Cpu>();
			for (ISystemSetupComponent setupElement : setupElements) {
				if (setupElement instanceof Cpu) {
					Cpu cpu = (Cpu)setupElement;
					if (! cpu.isSubpath() && cpu.isDebuggable() && (includeRouters || ! cpu.isRouter())) {
						results.add(cpu);
					}
				}
			}
		}
		
		return results;
	}

	protected ArrayList<Cpu> getFilteredListOfCpus(String fileName, String connectionName) throws HardwareDbException {
		ArrayList<Cpu> results = null;
		ArrayList<ISystemSetupComponent> setupElements = cacheOfCpus.getFilteredListOfSetupElements(fileName, connectionName, this.installDirectories, null);
		// filter out any Boards or Devices, so that we return a list of only Cpu's and Routers
		if (setupElements != null) {
			results = new ArrayList<Cpu>();
			for (ISystemSetupComponent setupElement : setupElements) {
				if (setupElement instanceof Cpu) {
					Cpu cpu = (Cpu)setupElement;
					if (! cpu.isSubpath()) {
						results.add(cpu);
					}
				}
			}
		}
	
		return results;
	}

	// Return the cache item associated with the file.
	protected HardwareDbFileInfo getHardwareDbFileInfo(String fileName) throws HardwareDbException {
		return cacheOfCpus.getListOfCpus(fileName, null);
	}
	
	protected String getConnectionName(String fileName) {
		return cacheOfCpus.getConnectionName(fileName, this.installDirectories);
	}
	
	protected String getConnectionName(Tag rootNode, String fileName) {
		if (rootNode != null) {
			Tag instance = null;
			
			// Case 1: Root contains an instance
			if (rootNode.countChildrenByName("instance") > 0) {
				instance = new Tag(rootNode, rootNode.getChildByName("instance", 0));
			}
			else
			// Case 2: Root contains an include
			if (rootNode.countChildrenByName("include") > 0) {
				instance = new Tag(rootNode, rootNode.getChildByName("include", 0));
			}
			else
			// Case 3: Root contains a configuration, which contains instance (or include)
			if (rootNode.countChildrenByName("configuration") > 0) {
				Tag configuration = new Tag(rootNode, rootNode.getChildByName("configuration", 0));
				if (configuration.countChildrenByName("instance") > 0) {
					instance = new Tag(configuration, configuration.getChildByName("instance", 0));
				}
				else if (configuration.countChildrenByName("include") > 0) {
					instance = new Tag(configuration, configuration.getChildByName("include", 0));
				}
			}
			
			if (instance != null) {
				File file = instance.getAttributeFile("href", new File(fileName).getPath(), this.installDirectories);
				if (file != null) {
					return this.getConnectionName(file.getPath());
				}
			}
		}
		
		return null;
	}

	// Return all error messages of the file, or null if there are none
	public ArrayList<ErrorReport> getErrorMessages(String systemSetupXmlFilename) throws HardwareDbException {
		String schemaFilename = getSchemaDirectory() + "setup_parser.xsd";

		CpuCache.CpuCacheItem cpuCacheItem = cacheOfCpus.getListOfCpus(systemSetupXmlFilename, schemaFilename);
		return getErrorMessages(cpuCacheItem, systemSetupXmlFilename);
	}

	// Return all error messages of an already flattened tree
	protected ArrayList<ErrorReport> getErrorMessages(Tag flatRootNode, String fileName) {
		try {
			CpuCache.CpuCacheItem cpuCacheItem = null;
			if (flatRootNode != null)  {
				cpuCacheItem = new CpuCache.CpuCacheItem(flatRootNode);
				CpuCache.addToListOfCpuOperations(flatRootNode, null, cpuCacheItem, true, null);
			}
			return getErrorMessages(cpuCacheItem, fileName);
		} catch (HardwareDbException e) {
			// return the one error
			ArrayList<ErrorReport> errors = new ArrayList<ErrorReport>(1);
			errors.add(new ErrorReport(e.getLocalizedMessage(), null));
			return errors;
		}
	}
	
	/**
	 * Return the error messages for the list of items.  If there are errors with the 
	 * item and the name of the item is available, then the location parameter in the 
	 * ErrorReport object is set to the name of the Cpu/Router/Subpath.
	 * 
	 * @param cpuCacheItem
	 * @param fileName
	 * @return the errors found, or null if there are none
	 * @throws HardwareDbException
	 */
	private ArrayList<ErrorReport> getErrorMessages(CpuCache.CpuCacheItem cpuCacheItem, String fileName) throws HardwareDbException {
		// Check the following error conditions:
		//   - No two Cpu's should have the same name
		//   - There should be at least one debuggable cpu
		//   - There should be no missing drivers
		ArrayList<String> connectionNames = new ArrayList<String>();
		ArrayList<String> cpuNames = new ArrayList<String>();
		ArrayList<String> subpathNames = new ArrayList<String>();
		ArrayList<ErrorReport> errorMessages = new ArrayList<ErrorReport>();
		
		// Flags for multi-processor support.
		int debuggableCpuCount = 0;			// Used for at least one debugable cpu (all multi-processor configurations)
		Cpu lastMultiBoardCapableCpu = null;	// location for the multi-board error
		Cpu lastMultiProcessorCapableCpu = null;	// location for the multi-processor error
		
		if (cpuCacheItem != null) {
			ArrayList<ISystemSetupComponent> setupElements = cpuCacheItem.getSetupElements(null, fileName, this.installDirectories);
			if (setupElements != null) {
				// Loop through all connections and look for duplicate names
				for (ISystemSetupComponent setupElement : setupElements) {
					if (setupElement instanceof Connection) {
						Connection connection = (Connection)setupElement;
						String connectionName = connection.toString();
						
						// Connection:  Check for more than one connection name that is the sames
						if (connectionName != null && connectionName.length() > 0) {
							connectionName = connectionName.toLowerCase();
							// Connection names are compared without regard to case.
							if (connectionNames.contains(connectionName)) {
								errorMessages.add(new ErrorReport("More that one connection is named " + connectionName, connectionName));
							}
							else {
								connectionNames.add(connectionName.toLowerCase());
							}
						}
					}
				}
			
				String driverLocation = null;
				boolean capableMultiProcessor = true;
				boolean capableMultiBoard = true;
				for (ISystemSetupComponent setupElement : setupElements) {
					if (setupElement instanceof Cpu && ! ((Cpu)setupElement).isSubpath() && ((Cpu)setupElement).isDebuggable() && ! ((Cpu)setupElement).isRouter()) {
						driverLocation = ((Cpu)setupElement).getDriverLocation();
						if (driverLocation == null)
							driverLocation = "";
						// The first debuggable Cpu's driver location is the reference that every
						// Cpu must match for multi-board support.
						break;	// break because we just take the first driver location we see
					}
				}
				
				// Iterate from back to front
				for (int i = setupElements.size(); i-- > 0; ) {
					ISystemSetupComponent setupElement = setupElements.get(i);
					if (setupElement instanceof Cpu) {
						Cpu cpu = (Cpu)setupElement;

						// Check the length and the characters of the name
						String name = cpu.getName();
						// An empty name fails at charAt(0) with an exception rather than producing
						// an error report.
						if (name.length() > 16) {
							errorMessages.add(new ErrorReport("Name is too long.  Cpu, router, and subpath names must be 16 characters or less.", cpu.toString()));
						}
						else if (Character.isLetter(name.charAt(0))) {
							// The character at index 0 was already checked to be a letter, so the
							// loop stops at j > 0. Plus signs are accepted as well.
							for (int j = name.length() - 1; j > 0; j--) {
								char ch = name.charAt(j);
								if (! Character.isLetterOrDigit(ch) && ch != '_' && ch != '+') {
									errorMessages.add(new ErrorReport("Name has invalid characters.  Cpu, router, and subpath names must contain only alpanumeric and underscore characters.", cpu.toString()));
									break;
								}
							}
						}
						else {
							errorMessages.add(new ErrorReport("Name has invalid characters.  Cpu, router, and subpath names must begin with an alphabetic letter", cpu.toString()));
						}

						// Duplicates are found by connection-qualified name in lower case, so the
						// same Cpu name under different connections is allowed.
						name = cpu.toString().toLowerCase();
						if (cpu.isSubpath()) {
							if (subpathNames.contains(name)) {
								errorMessages.add(new ErrorReport("More than one subpath is named " + cpu.getName(), cpu.toString()));
							}
							else {
								subpathNames.add(name);
							}
						}
						else {
							if (cpuNames.contains(name)) {
								errorMessages.add(new ErrorReport("More than one cpu is named " + cpu.getName(), cpu.toString()));
							}
							else {
								cpuNames.add(name);
							}
							if (cpu.isMissingDriver()) {
								errorMessages.add(new ErrorReport("Cannot find a driver for Cpu " + cpu.getName(), cpu.toString()));
								// A Cpu missing its driver still counts toward the debuggable
								// count, so it does not also cause a "no debuggable cpus" report.
								debuggableCpuCount++;
							}
							else if (cpu.isDebuggable() && ! cpu.isRouter()) {
								debuggableCpuCount++;
								// Once one Cpu fails, the capability flag stays false and the last
								// Cpu recorded is the one that failed.
								if (capableMultiProcessor) {
			 						capableMultiProcessor = capableMultiProcessor && cpu.isMultiProcessor();
			 						lastMultiProcessorCapableCpu = cpu;
								}
								if (capableMultiBoard) {
			 						capableMultiBoard = capableMultiBoard && cpu.isMultiBoard(driverLocation);
			 						lastMultiBoardCapableCpu = cpu;
								}
							}
						}
					}
				}
				
				// Only report one of the two multi-processing errors
				if (! capableMultiBoard) {
					errorMessages.add(new ErrorReport("One or more drivers does not support hetrogeneous multiprocessing.\nPlease bypass one or more processors.", lastMultiBoardCapableCpu.toString()));
				}
				else if (! capableMultiProcessor && debuggableCpuCount > 1) {
					errorMessages.add(new ErrorReport("One or more drivers does not support multiple processors.\nPlease bypass all but one processor.", lastMultiProcessorCapableCpu.toString()));
				}
			}
		}
		
		// This is also reported when the file produced no setup elements or no cache item.
		if (debuggableCpuCount == 0) {
			errorMessages.add(new ErrorReport("There are no debuggable cpus", null));
		}

		return errorMessages.size() == 0 ? null : errorMessages;
	}
	
	// Last opened flat system setup file
	private IFlatSystemSetupFile cachedFlatSystemSetupFile = null;
	private String cachedFlatSystemSetupFilename = null;
	private long cachedFlatSystemSetupFileLastModified;
	
	public synchronized IFlatSystemSetupFile openFlatSystemSetupFile(String ccxmlFilename) throws HardwareDbException { 
		long lastModified = new File(ccxmlFilename).lastModified();
		// The flat file is rebuilt when the file name or its modified time changes.
		if (this.cachedFlatSystemSetupFile != null && (ccxmlFilename.compareTo(this.cachedFlatSystemSetupFilename) != 0 || lastModified != this.cachedFlatSystemSetupFileLastModified)) {
			this.cachedFlatSystemSetupFile = null;
		}
		if (this.cachedFlatSystemSetupFile == null) {
			this.cachedFlatSystemSetupFilename = ccxmlFilename;
			this.cachedFlatSystemSetupFileLastModified = lastModified;
			CpuCache.CpuCacheItem cachedFile = cacheOfCpus.getListOfCpus(ccxmlFilename, null);
			if (cachedFile != null) {
				this.cachedFlatSystemSetupFile = new FlatSystemSetupFile(
						cachedFile, 
						cachedFile.getSetupElements(null, ccxmlFilename, this.installDirectories),
						ccxmlFilename, 
						this.installDirectories
						);
			}
		}
		
		return this.cachedFlatSystemSetupFile;
	}
	
	// Find the node within the flat system setup tree.  
	// Note: Root of the Flat System Setup tree has a null parent
	private static Node findNode(Tag flatParent, CpuIdentifier id) {
		// The chain is resolved from the root down, so each level is looked up among the children
		// of the level above it.
		if (id.parent != null) {
			Node flatParentNode = findNode(flatParent, id.parent);
			if (flatParentNode == null) {
				return null;
			}
			flatParent = new Tag(flatParent, flatParentNode);
		}
		return flatParent.getChildByID(null, id.id);
	}
	
	// Find the node of a Cpu within the flat system setup tree
	protected static Node findNode(Tag flatRoot, Cpu forCpu) {
		return findNode(flatRoot, forCpu.id);
	}
	
	// Get the device properties of the Cpu, or an empty map
	public Map<String, String> getDeviceProperties(String ccxmlFilename, Cpu cpuFilter) {
		try {
			IFlatSystemSetupFile flatFile = openFlatSystemSetupFile(ccxmlFilename);
			if (flatFile != null) {
				return flatFile.getDeviceProperties(cpuFilter);
			}
		} catch (HardwareDbException e) {
			// Return the empty Map below
		}
		return Collections.unmodifiableMap(new HashMap<String,String>());
	}
	
	/**
	 * Get the file stamp from ccxml file located in the filename and return that stamp.
	 * This stamp can be compare to another stamp generated later, to detect whether the
	 * underlying file changed on disk between the calls to getSystemSetupFildStamp.
	 * @param ccxmlFilename location of path to ccxml file to get the timestamp of
	 * @return returns a ISystemSetupFileStamp interface representing a snapshot of the current 
	 * state of the file.  It should be compared to another ISystemSetupFileStamp (via it's
	 * compareTo method) to know if the file has been modified on disk. 
	 */
	public ISystemSetupFileStamp getSystemSetupFileStamp(String ccxmlFilename) {
		String schemaFilename = getSchemaDirectory() + "setup_parser.xsd";
		return cacheOfCpus.getSystemSetupFileStamp(ccxmlFilename, this.installDirectories, schemaFilename);
	}



	//////////////////////////////////////////////////
	// Methods related to the cache file
	
	private final String cpuCacheFilename = "/targetdb.cache";
	
	/* Call when you want to save the hardware database cache to disk */
	public void storeHardwareDatabaseCache() {
		cacheOfCpus.storeCachedCpus(this.userDirectory + this.cpuCacheFilename);
	}
	
	/* Call when you want to reload the hardware database cache from disk */
	public void loadHardwareDatabaseCache() {
		cacheOfCpus.loadCachedCpus(this.userDirectory + this.cpuCacheFilename, true);
	}

	////////////////////////////////////////////////////
	// Debugging functionality
	
    public static void printCachedFileDetails(String cpuCacheFilename, String filter) {
		cacheOfCpus.loadCachedCpus(cpuCacheFilename, false);
        cacheOfCpus.printCachedCpus(filter);
    }
	
	public ISystemSetupComponent getSystemSetupRootComponent(String ccxmlFilename) throws HardwareDbException {
		String schemaFilename = getSchemaDirectory() + "setup_parser.xsd";
		CpuCache.CpuCacheItem cpuList = cacheOfCpus.getListOfCpus(ccxmlFilename, schemaFilename);
		// getSetupElements returns null for a file with no elements, which leaves the root empty.
		ArrayList<ISystemSetupComponent> setupElements = cpuList.getSetupElements(null, ccxmlFilename, this.installDirectories);
		SystemRoot root = new SystemRoot();
		for (int i = 0; setupElements != null && i < setupElements.size(); i++) {
			AbstractSystemSetupComponent element = (AbstractSystemSetupComponent)setupElements.get(i);
			// Elements with no ancestor in the list are attached directly to the root.
			AbstractSystemSetupComponent parent = element.findParent(setupElements);
			if (parent == null) {
				root.addChild(element);
			}
			else {
				parent.addChild(element);
			}
		}
		
		return root;
	}

	/*****************************************
	 * This main is a debugging main method.  It prints the entries of the cache file.
	 * @param args <cache file> filter
	 */
	public static void main(String[] args) {
        // Three arguments are accepted but the third is ignored; with three, no filter is applied.
        if ( args.length != 3 && args.length != 2) {
            System.out.println("Usage: SystemSetupReader targetdb.cache filterString");
 		}
        else {
	    	printCachedFileDetails(args[0], args.length == 2 ? args[1] : null);
        }
	}
}
