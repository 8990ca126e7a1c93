/*
 * Edits a hardware system-setup XML document held as two DOM trees: rootNode, the top-level
 * document that getXmlText writes out, and flatRootNode, a flattened copy with every include
 * expanded so ISA, driver and property data can be read in place. A TreeElement hierarchy, built
 * as the GUI asks for children, shows only the tags in nodesToShow and walks through the container
 * tags in nodesToSuppress as if they were not there. Property queries return AbstractProperty rows
 * whose id is a descriptor; setProperty writes a value through that descriptor into the flat tree
 * and then copies it into the top-level tree through gotoNode, creating any missing path nodes.
 * Adding, deleting, moving and renaming touch both trees, recompute the error reports and notify
 * the registered IChangedListener objects. load, or createFlatRootNode for a setup built from
 * nothing, must run first, since most operations check or need flatRootNode.
 */
package com.ti.debug.engine.scripting.setup;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * This class manages editing a system setup file.
 * 
 */
public class SystemSetupEditor extends SystemSetupWriter
{						
	// This is the tree element node that has essential info to be able search for the node in the parsed xml tree.
	@SuppressWarnings("unused")
	private static class TreeElement
	{	
		/**
		 * DOM node in the flat tree that this element displays; getChildren points a reused
		 * element at a new node when a refresh has recreated it.
		 */
		private Node item;
		/**
		 * Children cached by the last getChildren call, or null if there were none; findElement
		 * and fireExpandEvent search only this cache.
		 */
		private TreeElement children[];
		/**
		 * Element this one was created under; null only for the root element made by getRoot.
		 */
		private TreeElement parent;
		/**
		 * The node's "id" attribute, used to match old children with new DOM nodes after a
		 * refresh.
		 */
		String id;
		
		/**
		 * A null id is stored as "", so the stored side of the id comparison in getChildren is
		 * never null.
		 */
		TreeElement(String id, Node item, TreeElement parent)
		{
			this.item = item;
			this.parent = parent;
			children = null;
			this.id = id == null ? "" : id; 
		}
		
		/**
		 * Builds a new child array from rawChildren and reuses an old TreeElement whose id
		 * matches, so listeners that hold element objects keep valid references across refreshes.
		 * For example, old children with ids [a, b, c] and new raw children with ids [c, a] give
		 * [old c, old a], and b is dropped.
		 */
		TreeElement[] getChildren(SystemSetupEditor systemSetup, Node[] rawChildren)
		{
			// An empty or null child list clears the cache and returns null, not an empty array.
			if(rawChildren == null || rawChildren.length == 0)
				children = null;
			else
			{
				TreeElement[] newChildren = new TreeElement[rawChildren.length];
				// Count of old children not yet reused; it shrinks as matches are taken, so no old
				// element is reused twice even when ids repeat.
				int nOldChildren = children == null ? 0 : children.length; 
				// Walks the new children from last to first; the output keeps raw order because
				// each result is stored at index i.
				for(int i = rawChildren.length; i-- > 0; )
				{
					TreeElement newChild = null;
					// Reads the id straight from the DOM node, since a new element does not exist
					// yet to hold it.
					String childID = XMLParser.GetAttributeString(rawChildren[i], "id");
					if(children != null)
						// try to find this child amongst the old children.  
						// This is used when the child has been recreated by a refresh call but might have been stored in the old tree.
						for(int j = nOldChildren; j-- > 0; )
							if(children[j].id.compareTo(childID) == 0)
							{	
								newChild = children[j];
								// Re-points the reused element at the new DOM node, because the
								// refresh may have replaced the node that carries this id.
								newChild.item = rawChildren[i];
								// Removes the matched old element by moving the last unused one
								// into its slot; with three old children and a match at 0, slot 0
								// takes element 2 and the count drops to 2.
								children[j] = children[--nOldChildren];
								break;
							}

					// No match among the old children, so a fresh element is created with this
					// element as its parent.
					if(newChild == null)
						newChild = new TreeElement(childID, rawChildren[i], this);

					newChildren[i] = newChild;
				}
				children = newChildren;
			}
			return children;
		}
		
		TreeElement getParent()
		{
			return parent;
		}
		
		/**
		 * Builds the key that ErrorReport locations are matched against, case-insensitively, in
		 * getErrorMessage. A cpu, subpath or router below a connection labelled "conn" and itself
		 * labelled "core0" gives "conn\core0"; a connection gives just its own label. The root
		 * element, any other tag, and a cpu with no connection ancestor give null.
		 */
		String getErrorLocation(SystemSetupEditor systemSetup)
		{
			if(this.parent != null)
			{
				String type = XMLParser.GetName(item);
				if(type.compareTo("cpu") == 0 || type.compareTo("subpath") == 0 || type.compareTo("router") == 0)
				{
					// The walk starts at this element itself and climbs through getParent until it
					// reaches a connection element or runs out of parents.
					TreeElement parentConnection = this;
					while(parentConnection != null)
					{
						type = XMLParser.GetName(parentConnection.item);
						if(type.compareTo("connection") == 0)
						{
							StringBuilder location = new StringBuilder();
							location.append(getLabel(parentConnection.item, systemSetup));
							location.append("\\");
							location.append(getLabel(this.item, systemSetup));
							return location.toString();
						}
						parentConnection = parentConnection.getParent();
					}				
				}
				else if(type.compareTo("connection") == 0)
				{
					return getLabel(item, systemSetup);
				}
			}
			return null;
		}
		
		String getTextToDisplay(SystemSetupEditor systemSetup)
		{
			return getLabel(item, systemSetup);
		}
		
		/**
		 * Label shown for a node: its "desc" attribute, or its "id" when desc is null or empty.
		 * Returns "" when there is no node or no flat tree.
		 */
		private static String getLabel(Node item, SystemSetupEditor systemSetup)
		{
			String label = "";
			if(item != null && systemSetup.flatRootNode != null)
			{
				// The Tag is built with flatRootNode as context, so attribute lookups run against
				// the flat document.
				Tag node = new Tag(systemSetup.flatRootNode, item);
				label = node.getAttribute("desc");
				if(label == null || label.length() == 0)
					label = node.getAttribute("id");
			}
			return label;
		}
		
		/**
		 * Returns "(bypassed)" for a cpu whose "bypass" property string is "1" (default "0") and
		 * null for every other node; the GUI shows it next to the label.
		 */
		String getDecoratorText(SystemSetupEditor systemSetup)
		{
			if(item != null && systemSetup.flatRootNode != null)
			{
				Tag node = new Tag(systemSetup.flatRootNode, item);
				if(node.getName().compareTo("cpu") == 0)
				{
					if(node.getName().compareTo("cpu") == 0)
					{	
						if(node.getPropertyString("bypass", "0").compareTo("1") == 0)
							return "(bypassed)"; 
					}
				}
			}
			return null;
		}
		
		/**
		 * Depth-first search by node identity over cached children only. An element whose children
		 * were never fetched is not searched below, so a node under an unexpanded element gives
		 * null.
		 */
		TreeElement findElement(Node node)
		{
			TreeElement found = null;
			if(item == node)
				return this;
			// The loop runs from the last child back to the first and stops at the first hit.
			if(children != null && children.length > 0)
				for(int i = children.length; i-- > 0 && found == null; )	
					found = children[i].findElement(node);
			return found; 
		}

		String getErrorMessage()
		{
			String tag = item.getNodeName(); 
			if(tag.compareTo("connection") == 0)
			{
				if(parent != null)
					for(int i = parent.children.length; i-- > 0; )
					{	
						@SuppressWarnings("unused")
						TreeElement element = parent.children[i];
						
					}
			}
			else if(tag.compareTo("cpu") == 0 || tag.compareTo("router") == 0 || tag.compareTo("subpath") == 0)
			{
			}
			return null;
		}

		/**
		 * Prefers the node's "desc", then the stored id; the final fallback is Object's default
		 * text.
		 */
		public String toString()
		{
			String result = null;
			if(item != null)
				result = XMLParser.GetAttributeString(item, "desc");
			if(result == null || result.length() == 0)
				result = this.id;
			if(result == null)
				result = super.toString();
			return result;
		}		
	}
	
	/**
	 * One row of a property sheet. id carries the descriptor object that is passed back to
	 * getProperty, setProperty and isPropertyReadOnly.
	 */
	public static abstract class AbstractProperty
	{
		public final static int TEXT_PROPERTY = 0;
		public final static int NUMBER_PROPERTY = 1;
		public final static int DROPLIST_PROPERTY = 2;
		public final static int CHECKBOX_PROPERTY = 3;
		public final static int DISPLAY_PROPERTY = 4;

		/**
		 * Usually an IPropertyDescriptor; the editor's getProperty and setProperty cast it without
		 * checking.
		 */
		public Object id;
		public String name;		// used for GUI's where 'name' is displayed in a properties sheet 
		public String description;
		public String toolTip;
		public String initialValue;
		
		public String getName()
		{
			// setPropertyByName matches property names through this, so a row with no name is
			// found by its description.
			return name == null ? description : name;
		}
	}

	/**
	 * Plain text row; addProperties and addSimulatorDriverProperties also use it for hidden fields
	 * when these are requested.
	 */
	public static class TextProperty extends AbstractProperty
	{
	}
	/**
	 * Drop-list whose default entry can show a label that differs from its value, e.g. value "X"
	 * shown as "X [Default]"; getConnectionAndDevice swaps that label into choices.
	 */
	public static class ConnectionDropListProperty extends DropListProperty
	{
		/**
		 * Connection type that goes with initialValue; getConnectionAndDevice uses it when the
		 * setup has no connection yet.
		 */
		public String initialConnectionType;
		protected String defaultValueLabel;
		protected String defaultValue;
		
		public ConnectionDropListProperty()
		{
			super();
		}
			
		public void setDefaultLabel(String label)
		{
			defaultValueLabel = label;
		}
		/**
		 * When no label is set, the inherited method calls getDefaultChoiceValue, which this class
		 * overrides, so the label falls back to defaultValue rather than initialValue.
		 */
		public String getDefaultChoiceLabel()
		{
			if(defaultValueLabel == null)
				return super.getDefaultChoiceLabel();
			else
				return defaultValueLabel;
		}
		/**
		 * Returns defaultValue, which getBasicProperties sets separately from initialValue.
		 */
		public String getDefaultChoiceValue()
		{
			return defaultValue;
		}
	}

	/**
	 * Drop-list of display strings. Its constructor also tells the descriptor whether any choice
	 * carries nested content, which decides if a change must rebuild the property list.
	 */
	public static class DropListProperty extends AbstractProperty
	{
		public String choices[];
		
		private DropListProperty()
		{
		}
		
		/**
		 * For each of the nChoices "choice" children it takes "Name", or "value" when Name is
		 * empty, as the display string. If any choice holds a nested property or choicelist, or an
		 * advice or summary inference, the descriptor is marked as having sub-properties.
		 * initialValue becomes the first choice.
		 */
		private DropListProperty(Tag property, IPropertyDescriptor propStruct, String name, int nChoices)
		{
			boolean hasSubProperties = false;
			this.id = propStruct;
			this.description = name;
			
			// With nChoices 0, choices stays null and the loop never runs, so a null property Tag
			// is never read; SelectAndBrowseProperty relies on this.
			if(nChoices > 0)
				choices = new String[nChoices];
			for(int j = 0; j < nChoices; j++)
			{
				Tag choice = new Tag(property, property.getChildByName("choice", j));
				String value = choice.getAttribute("Name");
				if(value == null || value.length() == 0)
					value = choice.getAttribute("value");
				choices[j] = value;
				
				// Scanning stops for later choices too once a single nested item has been found.
				for(Node child = choice.getFirstChild(); child != null && !hasSubProperties; child = child.getNextSibling())
				{
					String tag = XMLParser.GetName(child);
					if(tag.compareTo("property") == 0 || tag.compareTo("choicelist") == 0)
						hasSubProperties = true;
					else if(tag.compareTo("inference") == 0)
					{
						String key = XMLParser.GetAttributeString(child, "key");
						if(key.compareTo("advice") == 0 || key.compareTo("summary") == 0)
							hasSubProperties = true;
					}
				}
			}
			if(nChoices > 0)
				initialValue = choices[0];

			// propStruct must be non-null: this call runs even when there are no choices.
			propStruct.setHasSubProperties(hasSubProperties);
		}

		/**
		 * The default label and the default value are both initialValue, the first choice, unless
		 * a subclass overrides them.
		 */
		public String getDefaultChoiceLabel()
		{
			return getDefaultChoiceValue();
		}
		public String getDefaultChoiceValue()
		{
			return initialValue;
		}
	}
	
	/**
	 * Drop-list whose entries are kept as objects in elements (getConnectionAndDevice stores
	 * SetupItem objects) rather than only as strings.
	 */
	public static class FilteredListProperty extends DropListProperty
	{
		public String filter;
		public Object elements[];
		
		private FilteredListProperty()
		{
			super();
		}
		
		private FilteredListProperty(Tag property, IPropertyDescriptor propStruct, String name, int nChoices)
		{
			super(property, propStruct, name, nChoices);
		}
	}
	
	/**
	 * File-path row; extensions and extensionNames line up index by index when both are set.
	 */
	public static class FileProperty extends AbstractProperty
	{
		public String extensions[];
		public String extensionNames[];

		/**
		 * Splits on ',', ';' or '|' and reads the parts as name/extension pairs.
		 * "Data;*.dat;All;*.*" gives names [Data, All] and extensions [*.dat, *.*]. A single part
		 * such as "*.out" sets only extensions and leaves extensionNames null. With an odd count
		 * above one, the last part is dropped: "a,b,c" gives name [a] and extension [b].
		 */
		private void setExtensions(String extensionAttribute)
		{			
			if(extensionAttribute != null && extensionAttribute.length() > 0)
			{
				String exts[] = extensionAttribute.split("[,;|]");
				if(exts != null && exts.length > 0)
				{
					int nExts = exts.length / 2;
					if(nExts == 0)
					{
						extensions = new String[1];
						extensions[0] = exts[0];
					}
					else
					{
						extensionNames = new String[nExts];
						extensions = new String[nExts];
						for(int j = 0; j < nExts; j++)
						{
							extensionNames[j] = exts[j*2];
							extensions[j] = exts[j*2+1];
						}
					}
				}
			}
		}
	}

	/**
	 * Numeric row; callers set the bounds from attributes and use Long.MAX_VALUE and
	 * Long.MIN_VALUE when those attributes are missing.
	 */
	public static class NumberProperty extends AbstractProperty
	{
		public long upperbound;
		public long lowerbound;
	}
	
	/**
	 * Read-only block of text; description serves as its title and may be null, as in
	 * getBasicProperties.
	 */
	public static class InfoBoxProperty extends AbstractProperty
	{
		public String infoText;
		public String imageFileName;
		
		public InfoBoxProperty(String title, String content)
		{
			this(title, content, null);
		}
		public InfoBoxProperty(String title, String content, String image)
		{
			this.description = title;
			this.infoText = content;
			this.imageFileName = image;
		}
	}
	
	/**
	 * Drop-list built from a ready-made string array. It passes zero choices up so the base
	 * constructor never reads the null property, then installs the given choices and extensions.
	 */
	public static class SelectAndBrowseProperty extends DropListProperty
	{
		public String extensions[];
		
		SelectAndBrowseProperty(IPropertyDescriptor propStruct,	String name, String[] choices, String extensions[])
		{
			super(null, propStruct, name, 0);
			this.choices = choices;
			this.extensions = extensions;
		}
	}
	
	/**
	 * Bridge between a property row and the DOM. setProperty writes into the flat tree and returns
	 * the Tag whose getValueAttributeName attribute the editor then copies into the top-level
	 * tree; a null return means there is nothing to copy.
	 */
	private interface IPropertyDescriptor
	{
		Object getProperty();
		Tag setProperty(Object value);
		String getValueAttributeName();	
		boolean hasSubProperties();
		void setHasSubProperties(boolean hasSubProperties);
		boolean isFilePathProperty();
		boolean isReadOnly();
	}
	
	/**
	 * Shared flag for descriptors; the field named fireEvent holds the hasSubProperties value, and
	 * when it is true the editor's setProperty fires a change event so the GUI asks for the
	 * property list again.
	 */
	private static abstract class APropertyDescriptor implements IPropertyDescriptor
	{
		private boolean fireEvent = false;

		public boolean hasSubProperties() 
		{
			return fireEvent;
		}
		public void setHasSubProperties(boolean hasSubProperties)
		{
			fireEvent = hasSubProperties;
		}
	}
	
	/**
	 * Edits the bypass width kept in a node's "isa" attribute, e.g. "BYPASS08" read as 8.
	 */
	private static class BypassBitsPropertyDescriptor extends APropertyDescriptor
	{
		private Tag node;
		private Tag root;
		
		BypassBitsPropertyDescriptor(Tag node, Tag rootNode)
		{
			this.node = node;
			this.root = rootNode;
		}
		
		/**
		 * Returned as a decimal string; getBypassBits gives -1 for a node that is not a bypass
		 * block.
		 */
		public Object getProperty()
		{
			return Integer.toString(getBypassBits(node));
		}
		
		/**
		 * Accepts decimal or "0x"-prefixed hex input and returns the node, so the editor copies
		 * its "isa" into the top-level tree.
		 */
		public Tag setProperty(Object value)
		{
			String bypassBits = value.toString();
			// "0x10" parses to 16 and is stored as "BYPASS16"; "8" is stored as "BYPASS08".
			// Non-numeric input throws NumberFormatException to the caller.
			setBypassBits(node, root, bypassBits.startsWith("0x") ? Integer.parseInt(bypassBits.substring(2), 16) : Integer.parseInt(bypassBits));
			return node;
		}
		
		public String getValueAttributeName()
		{
			return "isa";
		}
		
		@Override
		public boolean isFilePathProperty()
		{
			return false;
		}

		@Override
		public boolean isReadOnly()
		{
			return false;
		}
	}

	/**
	 * Reads a value from the user's override node when there is one, otherwise from the defaults.
	 * Every write goes to an override node, which is created on the first write together with any
	 * enclosing override choice it needs.
	 */
	private static class PropertyDescriptor extends APropertyDescriptor
	{
		/**
		 * The property element in the defaults; its "Type" decides whether values are stored as
		 * choice indexes.
		 */
		protected Tag defaultProperty;
		/**
		 * The user's override element, or null until createOverriddenProperty makes one.
		 */
		private Tag overriddenProperty;
		/**
		 * Node under which a new override is created; it is null for a property nested in a choice
		 * that has no override yet, and then it is built through parentProperty.
		 */
		protected Tag overrideParent;
		/**
		 * The choicelist descriptor that owns this property, or null at the top level.
		 */
		private PropertyDescriptor parentProperty;
		/**
		 * Set by SimulationPropertyDescriptor; it switches the default attribute names to "key"
		 * and "value" and turns off index translation.
		 */
		protected boolean simulationProperty;
		
		/**
		 * Records where the default and override data live; nothing is created until the first
		 * write.
		 */
		PropertyDescriptor(Tag defaultProperty, Tag overriddenProperty, Tag overrideParent, PropertyDescriptor parentProperty)
		{
			this.defaultProperty = defaultProperty;
			this.overriddenProperty = overriddenProperty;
			this.overrideParent = overrideParent;		
			this.parentProperty = parentProperty;
		}
		
		/**
		 * Creates the override element on first use. When overrideParent is missing, it first asks
		 * the owning choicelist descriptor for its own override, then adds a "choice" child that
		 * copies the default choice's "value" and, if set, "Name", so the override tree mirrors
		 * the defaults. In that case parentProperty must be non-null.
		 */
		private Tag createOverriddenProperty()
		{
			if(overriddenProperty == null)
			{
				if(overrideParent == null)
				{	
					overrideParent = this.parentProperty.createOverriddenProperty();
					// The parent of a nested default property is the "choice" element that
					// contains it, which supplies the identifiers copied onto the new override
					// choice.
					Node defaultParentNode = defaultProperty.getParent(null);
					overrideParent = new Tag(overrideParent, overrideParent.createChild("choice", null, null));
					overrideParent.setAttribute("value", XMLParser.GetAttributeString(defaultParentNode, "value"));
					String name = XMLParser.GetAttributeString(defaultParentNode, "Name");
					if(name != null && name.length() > 0)
						overrideParent.setAttribute("Name", name);
				}
				
				overriddenProperty = new Tag(overrideParent, overrideParent.createChild("property", null, null));
				// Simulation defaults name the property by "key", while ordinary defaults use
				// "id".
				overriddenProperty.setAttribute("id", defaultProperty.getAttribute(this.simulationProperty ? "key" : "id"));
				if(!this.simulationProperty)
				{	
					overriddenProperty.setAttribute("ID", defaultProperty.getAttribute("ID"));
					overriddenProperty.setAttribute("Value", defaultProperty.getAttribute("Value"));
				}
				// Overrides for simulation properties are always typed "stringfield", whatever the
				// driver definition declares.
				String type = this.simulationProperty ? "stringfield" : defaultProperty.getAttribute("Type");
				overriddenProperty.setAttribute("Type", type);
			}
			return overriddenProperty;
		}
	
		/**
		 * Makes sure an override exists, converts the value and stores it in the override's
		 * "Value", then returns the override Tag for the editor to mirror.
		 */
		public Tag setProperty(Object value)
		{
			createOverriddenProperty();
			String valueToWrite = null;
			String type = defaultProperty.getAttribute("Type");
			// For an ordinary choicelist the stored value is the index of the choice whose Name
			// (or value) equals the input: with choices [Off, On], "On" stores "1". Input that
			// matches no choice stores "0".
			if(type.compareTo("choicelist") == 0 && !this.simulationProperty)		// must translate choice value to index
			{
				valueToWrite = "0";
				// The search runs from the last choice back to the first, so when two choices
				// share a label, the higher index is stored.
				for(int i = defaultProperty.countChildrenByName("choice"); i-- > 0; )
				{
					Node choice = defaultProperty.getChildByName("choice", i);
					String val = XMLParser.GetAttributeString(choice, "Name");
					if(val == null || val.length() == 0)
						val = XMLParser.GetAttributeString(choice, "value");
					if(val != null && val.compareTo(value.toString()) == 0)
					{
						valueToWrite = Integer.toString(i);
						break;
					}
				}
			}
			// All other types, and simulation choicelists, store the input's string form
			// unchanged.
			if(valueToWrite == null)		// default case for normal properties
				valueToWrite = value.toString();
			overriddenProperty.setAttribute("Value", valueToWrite);
					
			return overriddenProperty;
		}
		
		/**
		 * Takes the override's "Value" when an override exists, otherwise the default's "Value"
		 * (or "value" for simulation properties).
		 */
		public Object getProperty()
		{
			String value = null;
			if(overriddenProperty != null)
				value = overriddenProperty.getAttribute("Value");
			else
				value = defaultProperty.getAttribute(this.simulationProperty ? "value" : "Value");

			// Turns a stored choicelist index back into the choice's display string, the reverse
			// of setProperty.
			if(!this.simulationProperty && defaultProperty.getAttribute("Type").compareTo("choicelist") == 0)	// must translate choice index to string value
			{
				int index;
				try
				{	
					// Accepts decimal or "0x" hex: "0x1" gives index 1. An unparseable value gives
					// 0.
					index = value.startsWith("0x") ? Integer.parseInt(value.substring(2), 16) : Integer.parseInt(value); 
				}
				catch(NumberFormatException e)
				{
					index = 0;
				}
				
				// An index outside the choices falls back to the first choice: "7" with three
				// choices shows choice 0.
				if(index < 0 || index >= defaultProperty.countChildrenByName("choice"))
					index = 0;
	
				Node choice = defaultProperty.getChildByName("choice", index);
				value = XMLParser.GetAttributeString(choice, "Name");
				if(value == null || value.length() == 0)
					value = XMLParser.GetAttributeString(choice, "value");
			}
			return value;
		}

		public String getValueAttributeName()
		{
			return "Value";
		}
				
		/**
		 * True when a row already in the list uses this same override node, so addProperties never
		 * lists one override twice. A null override is never a duplicate.
		 */
		private static boolean isDuplicateProperty(Node override, ArrayList<AbstractProperty> properties)
		{
			if(override == null)
				return false;
			
			for(int i = 0; i < properties.size(); i++)
			{
				Object id = properties.get(i).id;
				if(id instanceof PropertyDescriptor)
				{
					Tag overrideProperty = ((PropertyDescriptor)id).overriddenProperty;
					if(overrideProperty != null && overrideProperty.getNode() == override)
						return true;				
				}
			}
			return false;
		}
		/**
		 * File-path types make validatePropertyInput turn absolute paths into relative ones.
		 */
		public boolean isFilePathProperty()
		{
			String type = defaultProperty.getAttribute("Type");  
			return type.compareTo("filepathfield") == 0 || type.compareTo("FILE_PATH_EXTN") == 0;
		}
		public boolean isReadOnly()
		{
			return false;
		}
	}

	/**
	 * Descriptor for a simulator driver option: defaults come from a "cchoice" entry and overrides
	 * are written straight under overrideParent, with no owning choicelist.
	 */
	private static class SimulationPropertyDescriptor extends PropertyDescriptor
	{
		private Tag driverProperty;		

		/**
		 * overrideParent must be non-null for writes, since there is no parentProperty to build it
		 * from.
		 */
		SimulationPropertyDescriptor(Tag driverProperty, Tag defaultPropertyValue, Tag overriddenProperty, Tag overrideParent)
		{
			super(defaultPropertyValue, overriddenProperty, overrideParent, null);
			this.simulationProperty = true;
			this.driverProperty = driverProperty;
		}
		
		/**
		 * Starts from the container of the default cchoice entries and the user's override node,
		 * then follows the current selections of this option.
		 */
		String getBoardName()
		{
			if(driverProperty != null)
			{
				Node defaults = defaultProperty.getParent(null);
				if(defaults != null)
					return getBoardName(new Tag(defaultProperty, defaults), overrideParent, driverProperty);
			}
			return null;
		}
		
		/**
		 * For a "string_list" option, finds the selected choice, using the override's "Value"
		 * first and then the default cchoice "value". It returns the "value2" of the first
		 * inference whose key is FixedEntry and whose value is BOARDNAME, otherwise the first
		 * non-empty result from that choice's nested choicelists, searched depth first. Any other
		 * option type, or no matching choice, gives null.
		 */
		private static String getBoardName(Tag defaults, Tag overrides, Tag property)
		{
			String type = property.getAttribute("type");
			if(type.compareTo("string_list") == 0)
			{
				String name = property.getAttribute("id");
				Node overriddenProperty = null;
				if(overrides != null)
					overriddenProperty = overrides.getChildByID("property", name); 

				String value = null;
				if(overriddenProperty != null)
					value = XMLParser.GetAttributeString(overriddenProperty, "Value");
				else
				{
					// Defaults are matched by the "key" attribute of a cchoice, not by id.
					Node defaultProperty = defaults.getChildByID("cchoice", name, "key"); 
					if(defaultProperty != null)
						value = XMLParser.GetAttributeString(defaultProperty, "value");			
				}
				if(value != null && value.length() > 0)
				{
					// The stored value is a choice's "value" attribute, not an index.
					Node currentChoice = property.getChildByID("choice", value, "value");
					if(currentChoice != null)
					{
						Tag choice = new Tag(property, currentChoice);
			
						int nInferences = choice.countChildrenByName("inference");
						for(int i = 0; i < nInferences; i++)
						{
							Node inference = choice.getChildByName("inference", i);
							String key = XMLParser.GetAttributeString(inference, "key");
							if(key != null && key.compareTo("FixedEntry") == 0)
							{	
								String var = XMLParser.GetAttributeString(inference, "value");
								if(var != null && var.compareTo("BOARDNAME") == 0)
									return XMLParser.GetAttributeString(inference, "value2");
							}
						}
						
						// Nested choicelists inside the selected choice are searched only after
						// its own inferences.
						int nProperties = choice.countChildrenByName("choicelist");
						for(int i = 0; i < nProperties; i++)
						{
							Tag subProperty = new Tag(choice, choice.getChildByName("choicelist", i));
							String boardName = getBoardName(defaults, overrides, subProperty);
							if(boardName != null && boardName.length() > 0)
								return boardName;
						}
					}
				}
			}
			return null;
		}
	}		
		
	/**
	 * Inner class because a change must rebuild the editor's setup. The value is a component name
	 * matched against SetupItem.toString(); getValueAttributeName is null and setProperty returns
	 * null, so the editor's setProperty does no DOM copying for it.
	 */
	private class ComponentPropertyDescriptor extends APropertyDescriptor
	{
		private List<SetupItem> listOfComponents;
		private String curComponentName = null;
		private Tag existingComponent;
		
		public ComponentPropertyDescriptor(Tag parent, Tag existingComponent, List<SetupItem> components)
		{
			this(parent, existingComponent, components, "");
		}
		
		/**
		 * Works out the current name from existingComponent when possible, otherwise uses
		 * defaultComponentName.
		 */
		public ComponentPropertyDescriptor(Tag parent, Tag existingComponent, List<SetupItem> components, String defaultComponentName)
		{
			this.listOfComponents = components;
			this.existingComponent = existingComponent;									
			// Called for its side effect: it sets curComponentName when existingComponent matches
			// an item in the list.
			getProperty();										// determine current value
			if(curComponentName == null || curComponentName.length() == 0)
				curComponentName = defaultComponentName;
		}

		/**
		 * A new name rebuilds the whole setup from both drop-lists' selections; an equal name does
		 * nothing.
		 */
		@Override
		public Tag setProperty(Object value)
		{
			String newComponentName = value.toString();
			if(newComponentName.compareTo(curComponentName) != 0)
			{
				curComponentName = newComponentName;
				regenerateSystemSetup();
			}
			return null;
		}

		/**
		 * The list is searched from the end, so with duplicate names the item with the highest
		 * index is returned; null when nothing matches.
		 */
		public SetupItem getSetupItem()
		{
			for(int i = listOfComponents.size(); i-- > 0; )
			{
				SetupItem item = listOfComponents.get(i);
				if(curComponentName.compareTo(item.toString()) == 0)
					return item;
			}
			return null;
		}
		
		/**
		 * The match is resolved again on every call, so it follows the current state of the setup.
		 */
		public Object getProperty()
		{
			if(existingComponent != null)
			{
				SetupItem component = findSetupItem(existingComponent, listOfComponents);
				if(component != null)
					curComponentName = component.toString();
			}
			return curComponentName == null ? "" : curComponentName;
		}

		@Override
		public String getValueAttributeName()
		{
			return null;
		}

		@Override
		public boolean isFilePathProperty()
		{
			return false;
		}

		/**
		 * A missing or empty component list leaves nothing to choose from.
		 */
		@Override
		public boolean isReadOnly()
		{
			return this.listOfComponents == null || this.listOfComponents.size() == 0;
		}		
	}
	
	private static class DriverSelectPropertyDescriptor extends APropertyDescriptor
	{
		@SuppressWarnings("unused")
		private Tag driverInstance;
		@SuppressWarnings("unused")
		private Tag flatFileInstance;
		
		private DriverSelectPropertyDescriptor()
		{
		}
		
		public Object getProperty()
		{
			return null;
		}
		
		public Tag setProperty(Object value)
		{
			return null;
		}
		
		public String getValueAttributeName()
		{
			return null;
		}
		
		@Override
		public boolean isFilePathProperty()
		{
			return false;
		}

		@Override
		public boolean isReadOnly()
		{
			return false;
		}

	}
	
	/**
	 * Wraps another component list and always applies the connection type given at construction.
	 * The caller's connectionType and connectionName arguments are ignored.
	 */
	public class FilteredComponentList implements IComponentList
	{
		private IComponentList originalList;
		private String connectionTypeFilter;
		
		FilteredComponentList(IComponentList componentsToFilter, String connectionType)
		{
			this.originalList = componentsToFilter;
			this.connectionTypeFilter = connectionType;
		}

		public SetupItem addToList(File file) throws HardwareDbException
		{
			return originalList.addToList(file);
		}

		/**
		 * Passes a null ISA, so the only filter applied is the stored connection type.
		 */
		public List<SetupItem> getComponents()
		{
			return this.getFilteredListOfComponents(null, connectionTypeFilter);
		}

		public SetupItem findComponent(String componentFileName)
		{
			throw new UnsupportedOperationException();
		}

		public List<SetupItem> getFilteredListOfComponents(String isa,
				String connectionType, String connectionName)
		{
			return getFilteredListOfComponents(isa, connectionType);
		}

		/**
		 * The stored connectionTypeFilter replaces the argument; the ISA filter is passed through.
		 */
		public List<SetupItem> getFilteredListOfComponents(String isa,
				String connectionType)
		{
			return originalList.getFilteredListOfComponents(isa, connectionTypeFilter);
		}

		public String getComponentName()
		{
			return originalList.getComponentName();
		}
		
		public String toString()
		{
			return originalList.toString();
		}
		public List<SetupItem> findComponents(IFlatSystemSetupFile setupFile)
		{
			return originalList.findComponents(setupFile);
		}
	}
	
	/**
	 * Also drops the ISA filter, so every item of the stored connection type is listed;
	 * getComponents uses it to offer routers.
	 */
	private class FilteredComponentListAllISAs extends FilteredComponentList
	{		
		public FilteredComponentListAllISAs(IComponentList componentsToFilter, String connectionType)
		{
			super(componentsToFilter, connectionType);
		}
		
		/**
		 * Passing null here reaches the base method, which applies the stored connection type.
		 */
		public List<SetupItem> getFilteredListOfComponents(String isa, String connectionType)
		{
			return super.getFilteredListOfComponents(null, connectionType);
		}
	}
	
	/**
	 * Fixed list holding the one pseudo-component "subpath"; addComponent recognises its item type
	 * and calls addSubPath instead of including a file.
	 */
	private class SubpathComponentList implements IComponentList
	{			
		/**
		 * The same list object is returned by every query.
		 */
		ArrayList<SetupItem> subpaths = new ArrayList<SetupItem>(1);
		
		private class SubPathSetupItem extends SetupItem
		{
			SubPathSetupItem()
			{
				super();
				this.name = "subpath";
			}
			
			public String toString()
			{
				return this.name;
			}
		}
		
		SubpathComponentList()
		{
			subpaths.add(new SubPathSetupItem());
		}

		/**
		 * Returns null because the list holds only the fixed subpath item.
		 */
		public SetupItem addToList(File file) throws HardwareDbException
		{
			return null;			// not relevant since only 'subpath' is in the list.
		}

		public ArrayList<SetupItem> getComponents()
		{
			return subpaths;
		}

		public SetupItem findComponent(String componentFileName)
		{
			throw new UnsupportedOperationException();
		}

		public ArrayList<SetupItem> getFilteredListOfComponents(String isa, String connectionType)
		{
			return subpaths;
		}		

		public ArrayList<SetupItem> getFilteredListOfComponents(String isa,	String connectionType, String connectionName)
		{
			return subpaths;
		}

		public String getComponentName()
		{
			return "subpath";
		}
		
		public String toString()
		{
			return "subpath";
		}

		/**
		 * Returns a new empty list each time.
		 */
		public List<SetupItem> findComponents(IFlatSystemSetupFile setupFile)
		{
			return new ArrayList<SetupItem>(1);
		}
	}
	
	/**
	 * Sets up the reader's tag and attribute filters and the two tag sets that decide which nodes
	 * the tree shows.
	 */
	public SystemSetupEditor()
	{    
	    xmlReader = new HardwareDatabaseReader(); 
		// Registers the tags handed to the hardware database reader's tag filter.
		xmlReader.addTagsToFilter(new String[] { 
				"configurations",
				"configuration",
				"connection",
				"connectionType",
				"drivers",
				"isa",
				"driver",
				"platform",
				"board",
				"processors",
				"cpu",
				"core",
				"device", 
				"subpath",
				"router",
				"property",
				"choice",
				"driverProperties",
				"choicelist",
				"current",
				"inference",
    		    "cchoice",
    		    "jtag"});
	    
		// Registers the attribute names handed to the reader's attribute filter.
		xmlReader.addAttributesToFilter(new String[] {
				"id",
				"ProcID",
				"isa",
				"HW_revision",
				"partnum",
				"XML_version",
				"desc",
				"Name",
				"description",
				"Value",	
				"key",
				"extn",
				"upper_range",
				"lower_range",
				"UpperBound",
				"LowerBound",
				"advice",
				"summary",
				"value",
				"type",
				"SubPath",
				"Type",
				"value2",
				"ID"});
		 					  
	    // Tags that become TreeElements. The HIDE_CONFIGURATIONS field initializer has already run
	    // at this point, so its default decides whether configurations appear.
	    nodesToShow = new HashSet<String>(10);
		if(!HIDE_CONFIGURATIONS)
			nodesToShow.add("configuration");			
		nodesToShow.add("connection");
		nodesToShow.add("cpu");
		nodesToShow.add("core");
		nodesToShow.add("router");
		nodesToShow.add("subpath");
		nodesToShow.add("board");
		nodesToShow.add("device");
		
		// Containers the tree walks through: their shown descendants appear as children of the
		// nearest shown ancestor. Changing HIDE_CONFIGURATIONS later leaves these two sets as
		// built here.
		nodesToSuppress = new HashSet<String>(8);
		nodesToSuppress.add("configurations");
		if (HIDE_CONFIGURATIONS)		// only suppress configuration node if not showing them.
			nodesToSuppress.add("configuration");
		nodesToSuppress.add("platform");
		nodesToSuppress.add("processors");
	}

	/***********
	* Public APIs
	***********/

	/**
	 * Reloads the editor from the given XML text, e.g. text obtained from another editor's getXmlText().
	 * @param xmlText is the new XML description, as a string of text.
	 * @throws HardwareDbException 
	 */
	public void reload(String xmlText) throws HardwareDbException
	{	
		// Dropping the root element discards all cached children, so the new document gets fresh
		// elements; the current fileName is kept.
		rootTreeElement = null;
		StringReader xmlInput = new StringReader(xmlText);
		load(new InputSource(xmlInput), fileName);
	}
	
	/**
	 * Wraps the stream and keeps the given file name as the base for relative paths.
	 */
	public void load(InputStream input, String fileName) throws HardwareDbException
	{
		load(new InputSource(input), fileName);
	}
	
	/**
	 * Current validation results; null when getErrorMessages reported none.
	 */
	private ArrayList<SystemSetupReader.ErrorReport> errorReports = null;
	/**
	 * Root of the cached display tree; created by getRoot and discarded by reload.
	 */
	private TreeElement rootTreeElement;	

	/**
	 * The top-level document is loaded first and the flat document is derived from it, then the
	 * error reports are computed on the flat tree.
	 */
	private void load(InputSource xmlInput, String fileName) throws HardwareDbException
	{
		this.fileName = fileName;
		String rootDirectories[] = getRootDirectories();
		
		// Both trees are cleared first, so a failed loadConfig leaves them null when its exception
		// propagates.
		rootNode = null;
		flatRootNode = null;
		// Loads the top-level document; HardwareDbException propagates to the caller.
		rootNode = xmlReader.loadConfig(xmlInput, rootDirectories, getSchemaDirectory());	// throws HardwareDbException

		// Also load the whole file as the flat file in order to merge ISA with CPUs etc.
		flatRootNode = xmlReader.convertToFlatFile(rootNode, fileName, rootDirectories);

	   // Recomputes the reports; the return value does not matter because a full refresh follows.
	   generateErrorReports();
	   // A null node with refreshChildren true asks listeners to repaint the whole tree.
	   fireChangedEvent(null, true);	// repaint whole editor (can't just expand root as it is hidden.)
	}

	public void save(OutputStream outputStream)
	{
	}
		
	/***********
	 * Private functions
	 ***********/
	private static boolean isLegacyProperty(String id)
	{
		// Old-style properties that are excluded from the property list.
		return id.compareTo("portAddr1") == 0 || id.compareTo("portAddr2") == 0 ||
				id.compareTo("irq") == 0 || id.compareTo("dma") == 0 ||
				id.compareTo("driver") == 0 || id.compareTo("dataFile") == 0;
	}
	
	/**
	 * private addProperties() routine.
	 * 
	 * @param defaultNode	The Default property values
	 * @param overrideNode	The properties overridden by the user (null if none)
	 * @param properties  the list of Properties
	 * @param subPathPropertiesOnly whether to add all properties -or only those with subpath="true"
	 * @param parentProperty the choicelist property owning these properties (or null)
	 */
	private void addProperties(Tag defaultNode, Tag overrideNode, ArrayList<AbstractProperty> properties, boolean subPathPropertiesOnly, PropertyDescriptor parentProperty)
	{
		// Hidden properties are always excluded through this overload.
		addProperties(defaultNode, overrideNode, properties, true /* exclude hidden properties */, subPathPropertiesOnly, parentProperty);
	}
	
	/**
	 * private addProperties() routine.
	 * 
	 * @param defaultNode	The Default property values
	 * @param overrideNode	The properties overridden by the user (null if none)
	 * @param properties  the list of Properties
	 * @param excludeHiddenProperty whether to exclude properties of type="hiddenfield"
	 * @param subPathPropertiesOnly whether to add all properties -or only those with subpath="true"
	 * @param parentProperty the choicelist property owning these properties (or null)
	 */
	private void addProperties(Tag defaultNode, Tag overrideNode, ArrayList<AbstractProperty> properties, boolean excludeHiddenProperty, boolean subPathPropertiesOnly, PropertyDescriptor parentProperty)
	{	
		// Lists the "property" children of defaultNode, pairs each with its override under
		// overrideNode and adds one row per supported Type. A choicelist adds its own row and
		// then, recursively, the rows of its current choice.
		int n = defaultNode.countChildrenByName("property");
		for(int i = 0; i < n; i++)
		{
			Node property = defaultNode.getChildByName("property", i);
			String subpathAttr = XMLParser.GetAttributeString(property, "SubPath");
			// A property with a null SubPath attribute is skipped.
			if(subpathAttr != null)
			{
				// SubPath "true" passes only when subPathPropertiesOnly is set and any other value
				// only when it is clear; e.g. SubPath="false" is listed for a cpu but not for a
				// subpath.
				if(subpathAttr.compareTo("true") == 0 ? subPathPropertiesOnly : !subPathPropertiesOnly)
				{
					Tag defaultProperty = new Tag(defaultNode, property);												// Property from defaults nel.
					// The id comes from "id", or from "ID" when id is empty.
					String id = defaultProperty.getAttribute("id");
					if(id == null || id.length() == 0)
						id = defaultProperty.getAttribute("ID");	// newer property use "ID" (all caps) instead of "id"
					// The display name is "Name", then "desc", then the id.
					String name = defaultProperty.getAttribute("Name");							// newer property use name instead of desc
					if(name == null || name.length() == 0)
						name = defaultProperty.getAttribute("desc");
					if(name == null || name.length() == 0)
						name = id;
					// The override is found by id among overrideNode's property children.
					Node overriddenPropertyNode = overrideNode == null ? null :	overrideNode.getChildByID("property", id);		// Find override of that property
					// Duplicate overrides and the legacy names rejected by isLegacyProperty are
					// skipped.
					if(!PropertyDescriptor.isDuplicateProperty(overriddenPropertyNode, properties) && !isLegacyProperty(name))	// skip child properties that are 'exposed' by the choicelist.
					{
						Tag overriddenProperty = overriddenPropertyNode == null ? null :	new Tag(overrideNode, overriddenPropertyNode);
						PropertyDescriptor propStruct = new PropertyDescriptor(defaultProperty, overriddenProperty, overrideNode, parentProperty);	// create a node to give to the property display control
						// A Type on the override takes precedence over the default's Type.
						String type = overriddenProperty == null ? null : overriddenProperty.getAttribute("Type");
						if(type == null || type.length() == 0)
							type = defaultProperty.getAttribute("Type");
						if(type.compareTo("stringfield") == 0)
						{
							TextProperty prop = new TextProperty();
							prop.id = propStruct;
							prop.description = name;
							prop.name = id;
							prop.toolTip = defaultProperty.getAttribute("description");
							properties.add(prop);
						}
						else if(type.compareTo("numericfield") == 0)
						{
							NumberProperty prop = new NumberProperty();
							prop.id = propStruct;
							prop.description = name;
							prop.name = id;
							prop.toolTip = defaultProperty.getAttribute("description");

							// Missing bounds fall back to the full long range.
							prop.upperbound = defaultProperty.getAttributeInteger("UpperBound", Long.MAX_VALUE);
							prop.lowerbound = defaultProperty.getAttributeInteger("LowerBound", Long.MIN_VALUE);
							properties.add(prop);
						}
						else if(type.compareTo("filepathfield") == 0)
						{
							FileProperty prop = new FileProperty();
							prop.id = propStruct;
							prop.description = name;
							prop.name = id;
							prop.toolTip = defaultProperty.getAttribute("description");
							// The "Extensions" attribute is split into name/extension pairs by
							// setExtensions.
							prop.setExtensions(defaultProperty.getAttribute("Extensions"));
							properties.add(prop);
						}
						else if(type.compareTo("choicelist") == 0)		// special case where choosing one property adds additional properties
						{
							// A choicelist with no choices adds nothing, neither a row nor
							// sub-properties.
							int nChoices = defaultProperty.countChildrenByName("choice");
							if(nChoices > 0)
							{
								DropListProperty prop = new DropListProperty(defaultProperty, propStruct, name, nChoices);
								prop.toolTip = defaultProperty.getAttribute("description");
								prop.name = id;
								properties.add(prop);
								// The current choice comes from the override's "Value", else the
								// default's. An index outside 0..nChoices-1 uses choice 0: with 3
								// choices, Value 5 shows choice 0's sub-properties.
								long curChoice = (overriddenProperty == null ? defaultProperty : overriddenProperty).getAttributeInteger("Value");
								if(curChoice < 0 || curChoice >= nChoices)			// if the current choice is one of the rows we care about then 
									curChoice = 0;									//    insert those additional properties, otherwise use the default choice (which is identified by Value=0 or no "Value" attribute) 

								// The default choice element whose nested properties are listed
								// next.
								Tag defaultChoice = new Tag(defaultProperty, defaultProperty.getChildByName("choice", (int)curChoice));
								Node overriddenChoiceNode = null;
								if (overriddenProperty != null)
								{
									// The override choice is matched by "Name", or by "value" when
									// Name is empty; gotoNode and createOverriddenProperty use the
									// same rule.
									String idAttribute = "Name";
									String identifier = defaultChoice.getAttribute(idAttribute);
									if (identifier == null || identifier.length() == 0)
									{
										idAttribute = "value";
										identifier = defaultChoice.getAttribute(idAttribute);
									}
									overriddenChoiceNode = overriddenProperty.getChildByID("choice", identifier, idAttribute);								
								}
								Tag overriddenChoice = overriddenChoiceNode == null ? null : new Tag(overriddenProperty, overriddenChoiceNode);
								// Recursing with propStruct as the owner lets nested writes build
								// the override chain; the nested rows follow their choicelist row.
								addProperties(defaultChoice, overriddenChoice, properties, excludeHiddenProperty, subPathPropertiesOnly, propStruct);
							}
						}
						else if(type.compareTo("hiddenfield") == 0)
						{
							// Hidden fields are listed as text rows only when
							// excludeHiddenProperty is false. Types not handled here add no row.
							if(!excludeHiddenProperty)
							{	
								TextProperty prop = new TextProperty();
								prop.id = propStruct;
								prop.description = name;
								prop.name = id;
								prop.toolTip = defaultProperty.getAttribute("description");
								properties.add(prop);
							}
						}
					}
				}
			}
		}
	}
	
	
	/**
	 * Appends text as an HTML list item after trimming it and removing one leading dash: "  - Use
	 * X " becomes "<li>Use X</li>". Null or empty text adds nothing.
	 */
	private static void addBulletToFormattedText(StringBuilder formattedText, String newBullet)
	{
		if(newBullet != null && newBullet.length() > 0)
		{
			formattedText.append("<li>");
			newBullet = newBullet.trim();
			// Only one leading dash is removed, and the text is trimmed again afterwards.
			if(newBullet.startsWith("-"))
			{
				newBullet = newBullet.substring(1);
				newBullet = newBullet.trim();
			}
			formattedText.append(newBullet);
			formattedText.append("</li>");
		}
	}

	/**
	 * private addSimulatorDriverProperties() routine.
	 * 
	 * @param driverProperties	The properties declare in <driverProperties>
	 * @param defaultValues	The <current> block of defaults to be applied
	 * @param overrideNode	The node holding the properties overridden by the user
	 * @param properties  the list of Properties
	 * @param tips receives the "advice" inferences as list items
	 * @param summary receives the "summary" inferences as list items
	 */				
	private void addSimulatorDriverProperties(Tag driverProperties, Tag defaultValues, Tag overrideNode, ArrayList<AbstractProperty> properties, StringBuilder tips, StringBuilder summary)
	{					
		// Adds a row for each "choicelist" child of driverProperties, recursing into the selected
		// choice of string_list options. It collects "advice" and "summary" inferences as list
		// items into tips and summary.
		int nProperties = driverProperties.countChildrenByName("choicelist");
		for(int i = 0; i < nProperties; i++)
		{
			Tag property = new Tag(driverProperties, driverProperties.getChildByName("choicelist", i));
			String type = property.getAttribute("type");
			String name = property.getAttribute("id");
			// overrideNode must be non-null; overrides are looked up by the option's id.
			Node overriddenProperty = overrideNode.getChildByID("property", name);
			// An option whose override is typed "hiddenfield" gets no row and no recursion.
			if(overriddenProperty == null || XMLParser.GetAttributeString(overriddenProperty, "Type").compareTo("hiddenfield") != 0)		// hidden properties are not shown
			{	
				// The default value is the cchoice in the "current" block whose key equals the
				// option id.
				Tag defaultValue = new Tag(defaultValues, defaultValues.getChildByID("cchoice", name, "key"));

				// The override node is passed as the parent, so a first write creates the override
				// directly under it.
				PropertyDescriptor propStruct = new SimulationPropertyDescriptor(property, defaultValue, overriddenProperty != null ? new Tag(overrideNode, overriddenProperty) : null, overrideNode);
				
				if(type.compareTo("string_list") == 0)			// special case where choosing one property adds additional properties
				{	
					int nChoices = property.countChildrenByName("choice");
					if(nChoices > 0)
					{
						// The row's name is left unset, so getName returns the option id passed
						// here as its description.
						properties.add(new DropListProperty(property, propStruct, name, nChoices));

						// The current value picks the choice whose nested options are added next,
						// with the same defaults and override nodes.
						String value = propStruct.getProperty().toString();											
						Node currentChoice = property.getChildByID("choice", value, "value");
						if(currentChoice != null)
						{
							Tag choice = new Tag(property, currentChoice);
							addSimulatorDriverProperties(choice, defaultValues, overrideNode, properties, tips, summary);
						}
					}
				}
				else if(type.compareTo("string") == 0)
				{
					TextProperty prop = new TextProperty();
					prop.id = propStruct;
					prop.description = name;
					properties.add(prop);
				}
				else if(type.compareTo("FILE_PATH_EXTN") == 0)
				{
					FileProperty prop = new FileProperty();
					prop.id = propStruct;
					prop.description = name;
					prop.setExtensions(property.getAttribute("extn"));
					properties.add(prop);
				}
				else if(type.compareTo("numeric") == 0)
				{
					NumberProperty prop = new NumberProperty();
					prop.id = propStruct;
					prop.description = name;
					prop.upperbound = property.getAttributeInteger("upper_range", Long.MAX_VALUE);
					prop.lowerbound = property.getAttributeInteger("lower_range", Long.MIN_VALUE);
					properties.add(prop);
				}
			}
		}

		// This level's inferences are added after the loop, so inferences from nested choices come
		// before those of their enclosing level.
		int nInferences = driverProperties.countChildrenByName("inference");
		for(int i = 0; i < nInferences; i++)
		{
			Node inference = driverProperties.getChildByName("inference", i);
			String key = XMLParser.GetAttributeString(inference, "key");
			if(key.compareTo("advice") == 0)
				addBulletToFormattedText(tips, XMLParser.GetAttributeString(inference, "value"));
			else if(key.compareTo("summary") == 0)
				addBulletToFormattedText(summary, XMLParser.GetAttributeString(inference, "value"));
		}
	}

	/**
	 * private addSimulatorDriverProperties() routine (wrapper method).
	 * 
	 * @param defaultNode	The default values, which includes the <driverProperties> block. 
	 * @param overrideNode	The properties as overridden by the user
	 * @param properties  the list of Properties
	 */
				
	private void addSimulatorDriverProperties(Tag defaultNode, Tag overrideNode, ArrayList<AbstractProperty> properties)
	{
		// Only the first "driverProperties" block is used; without one, nothing is added.
		Node driverPropertiesNode = defaultNode.getChildByName("driverProperties", 0);
		if(driverPropertiesNode != null)
		{
			Tag driverProperties = new Tag(defaultNode, driverPropertiesNode);
			// The first "current" child holds the default cchoice values for every option.
			Tag defaultValues = new Tag(driverProperties, driverProperties.getChildByName("current", 0));
			StringBuilder tips = new StringBuilder();
			StringBuilder summary = new StringBuilder();
			addSimulatorDriverProperties(driverProperties, defaultValues, overrideNode, properties, tips, summary);
			// Non-empty tips and summaries are added as info boxes after all option rows.
			if(tips.length() != 0)
				properties.add(new InfoBoxProperty("Tips", tips.toString()));	
			if(summary.length() != 0)
				properties.add(new InfoBoxProperty("Summary", summary.toString()));
		}
	}

	/**
	 * A bypass block gets a single numeric row for its width, edited through
	 * BypassBitsPropertyDescriptor.
	 */
	private void addBypassProperties(Tag flatNode, ArrayList<AbstractProperty> properties)
	{
		createFlatRootNode();
		NumberProperty prop = new NumberProperty();
		prop.id = new BypassBitsPropertyDescriptor(flatNode, flatRootNode);
		prop.description = "Bypass Bits";
		// The row allows 1 to 1024.
		prop.upperbound = 1024L;
		prop.lowerbound = 1L;
		properties.add(prop);
	}
	
	private void addBuiltInProperties(Tag flatNode, ArrayList<AbstractProperty> properties)
	{
		addBuiltInProperties(flatNode, true, properties);
	}
	
	/**
	 * Loads the defaultProperties.dat file that belongs to the node's tag, e.g. "cpu" reads
	 * "<target db>cpus/defaultProperties.dat", caches it by tag name and lists its properties with
	 * the flat node as override source.
	 */
	private void addBuiltInProperties(Tag flatNode, boolean excludeHiddenProperty, ArrayList<AbstractProperty> properties)
	{
		String componentName = flatNode.getName();
		if(builtinProperties == null)
			builtinProperties = new HashMap<String, Tag>(6);
		// Each tag name is parsed once; later calls reuse the cache.
		if(!builtinProperties.containsKey(componentName))
		{
			Tag builtinPropertiesRoot = null;
			try
			{
				// The directory name is the tag name with "s" appended.
				File defaultPropertiesFile = new File(getTargetDbDirectory() + componentName + "s/defaultProperties.dat");
			    XMLParser instanceParser = new XMLParser();
			    instanceParser.ParseAndValidate(defaultPropertiesFile.getPath(), null);
				Node root = instanceParser.GetDocumentElement();
				if(root != null)
					builtinPropertiesRoot = new Tag(instanceParser, root);
			}
			catch(HardwareDbException e)
			{
			}
			// A file that fails to parse is cached as null, so it is not parsed again and adds no
			// rows.
			builtinProperties.put(componentName, builtinPropertiesRoot);
		}
		Tag defaultProperties = builtinProperties.get(componentName);
	    // Built-ins always use non-subpath mode and have no owning choicelist.
	    if (defaultProperties != null)
		    addProperties(defaultProperties, flatNode, properties, excludeHiddenProperty, false, null);
	}
	
	private void addDriverProperties(Tag flatNode, ArrayList<AbstractProperty> properties)
	{
		addDriverProperties(flatNode, properties, true);
	}
	
	/**
	 * Lists driver properties from the node's ISA: cpu and router nodes use their own ISA; a
	 * subpath uses its enclosing router's ISA and takes only SubPath="true" properties. Other tags
	 * add nothing.
	 */
	private void addDriverProperties(Tag flatNode, ArrayList<AbstractProperty> properties, boolean excludeHiddenProperty)
	{
		try
		{
			String type = flatNode.getName();
			Tag isaTag = null;
			boolean subPath = false;
		    // getISA may throw HardwareDbException, which the catch at the end turns into an early
		    // stop.
		    if(type.compareTo("cpu") == 0 || type.compareTo("router") == 0)
		    	isaTag = HardwareDatabaseReader.getISA(flatNode);
		    else if (type.compareTo("subpath") == 0)
		    {
		    	// A subpath with no router ancestor gets no ISA and so no driver rows.
		    	Node router = flatNode.getParent("router");
		    	if(router != null)
		    		isaTag = HardwareDatabaseReader.getISA(new Tag(flatNode, router));
		    	// Subpath mode is set even when no router is found.
		    	subPath = true;	// only subpath-specific properties are of interest
		    }
		    if(isaTag != null)
			{	
				// Only the first "driver" child of the ISA is read.
				Node driverNode = isaTag.getChildByName("driver", 0);
				if(driverNode != null)
					addProperties(new Tag(isaTag, driverNode), flatNode, properties, excludeHiddenProperty, subPath, null);
				
				// Simulator driver options exist only for cpus.
				if(type.compareTo("cpu") == 0)
					addSimulatorDriverProperties(isaTag, flatNode, properties);
			}
		}
		catch(HardwareDbException e)
		{	
			// Parse errors are ignored; the properties found so far are still shown.
		}
	}
	
	/***********
	* Public APIs
	***********/	
	public ArrayList<AbstractProperty> getProperties(Object object)
	{
		// Bypass blocks (isa BYPASS with a positive width) get only the width row. Otherwise the
		// built-in rows come first and the first of them decides what follows: a connection adds
		// its own properties unless that row is a "dataFileRequired" drop-list set to "specify
		// custom"; a "bypass" row removes everything after itself when it reads "Yes" and adds
		// driver properties otherwise; any other node adds driver properties.
		ArrayList<AbstractProperty> properties = new ArrayList<AbstractProperty>();
		if(object instanceof TreeElement && flatRootNode != null)
		{
			// Getting properties for the tree node element <=> using existing node in ISA
			Tag flatNode = new Tag(flatRootNode, ((TreeElement)object).item);
			// getBypassBits returns -1 for a node that is not a bypass block, so only a positive
			// width takes this branch.
			if(getBypassBits(flatNode) > 0)
				addBypassProperties(flatNode, properties);
			else
			{
				// Built-ins go first, so index 0 holds the row that chooses the branch below.
				addBuiltInProperties(flatNode, properties);
				AbstractProperty prop = properties.size() > 0 ? properties.get(0) : null;
				
				// For a connection, its own property children are listed with the node serving as
				// both default and override.
				if(flatNode.getName().compareTo("connection") == 0)
				{
					// With "specify custom" selected, the connection's own rows are left out.
					if(prop == null || !(prop instanceof DropListProperty && prop.description.compareTo("dataFileRequired") == 0 && getProperty(prop.id).toString().compareTo("specify custom") == 0))
						addProperties(flatNode, flatNode, properties, false, null);		// exclude hidden properties from showing up			
				}
				else if(prop != null && prop.description.compareToIgnoreCase("bypass") == 0)
				{
					((APropertyDescriptor)prop.id).setHasSubProperties(true);		// force callback when value changes.
					// Removing every row after the first leaves only the bypass choice itself.
					if(getProperty(prop.id).toString().compareTo("Yes") == 0)		// user decided to bypass core.
					{
						// Index 1 is removed repeatedly until only row 0 is left.
						while(properties.size() > 1)		// remove all the properties from the device (they are invalid when bypassed)
							properties.remove(1); 						// except the first property ("bypass") itself.		
					}
					else 		// user decided to add device to core	
						addDriverProperties(flatNode, properties);
				} 
				else
					addDriverProperties(flatNode, properties);
			}
		}
		return properties;
	}
	
	/**
	 * Same selection logic as the one-argument form, except that excludeHiddenProperty applies
	 * only to a connection's own properties; built-in and driver rows still exclude hidden fields.
	 */
	public ArrayList<AbstractProperty> getProperties(Object object, boolean excludeHiddenProperty)
	{
		ArrayList<AbstractProperty> properties = new ArrayList<AbstractProperty>();
		if(object instanceof TreeElement && flatRootNode != null)
		{
			// Getting properties for the tree node element <=> using existing node in ISA
			Tag flatNode = new Tag(flatRootNode, ((TreeElement)object).item);
			if(getBypassBits(flatNode) > 0)
				addBypassProperties(flatNode, properties);
			else
			{
				// The two-argument built-in call excludes hidden fields whatever the caller asked.
				addBuiltInProperties(flatNode, properties);
				AbstractProperty prop = properties.size() > 0 ? properties.get(0) : null;
				
				if(flatNode.getName().compareTo("connection") == 0)
				{
					if(prop == null || !(prop instanceof DropListProperty && prop.description.compareTo("dataFileRequired") == 0 && getProperty(prop.id).toString().compareTo("specify custom") == 0))
						addProperties(flatNode, flatNode, properties, excludeHiddenProperty, false, null);
				}
				else if(prop != null && prop.description.compareToIgnoreCase("bypass") == 0)
				{
					((APropertyDescriptor)prop.id).setHasSubProperties(true);		// force callback when value changes.
					if(getProperty(prop.id).toString().compareTo("Yes") == 0)		// user decided to bypass core.
					{
						while(properties.size() > 1)		// remove all the properties from the device (they are invalid when bypassed)
							properties.remove(1); 						// except the first property ("bypass") itself.		
					}
					else 		// user decided to add device to core	
						addDriverProperties(flatNode, properties);
				} 
				else
					addDriverProperties(flatNode, properties);
			}
		}
		return properties;
	}
	
	/**
	 * Writes "" through setProperty, so nothing happens when the value is already ""; for a
	 * choicelist, "" matches no choice and index "0" is stored.
	 */
	public void resetProperty(Object id)
	{
		setProperty(id, "");
	}
	
	/**
	 * Unlike the other property methods, id must be a Tag here and is cast directly.
	 */
	public boolean isPropertySet(Object id)
	{
		return ((Tag)id).getAttribute("Value").length() > 0;
	}
	
	/**
	 * The descriptor's value goes through validatePropertyInput, so file paths come back in
	 * relative form.
	 */
	public Object getProperty(Object id)
	{
		return validatePropertyInput(id, ((IPropertyDescriptor)id).getProperty().toString());
	}

	/**
	 * Display name of the connection that contains the given node.  May be null.
	 * @return the connection's name (may be null)
	 */
	public String getBoardName(Object object)
	{
		// Finds the enclosing connection in the flat tree, then its cached TreeElement; null when
		// that element is not in the cache.
		if(object instanceof TreeElement && flatRootNode != null)
		{
			Tag flatProperty = new Tag(flatRootNode, ((TreeElement)object).item);
			Node connectionNode = flatProperty.getParent("connection");
			// findElement needs rootTreeElement; only cached children are searched.
			TreeElement connection = rootTreeElement.findElement(connectionNode);
			if(connection != null)
				return connection.getTextToDisplay(this);
		}
		return null;
	}
	
	/**
	 * String containing the smallest reasonable name that does not conflict with other boards.  May be null.
	 * @return boardname (may be null)
	 */
	public String getRecommendedBoardName(Object object)
	{
		// Takes the BOARDNAME inference reached through the current driver option selections, then
		// makes it unique among the names in the enclosing configuration.
		String boardName = null;
		Tag flatNode = null;
		if(object instanceof TreeElement && flatRootNode != null)
		{
			flatNode = new Tag(flatRootNode, ((TreeElement)object).item);
			String type = flatNode.getName();
			Tag isaTag = null;
		    // Only cpus carry driver options; any other tag leaves boardName null.
		    if(type.compareTo("cpu") == 0)
	    	{
		    	try
		    	{	
		    		isaTag = HardwareDatabaseReader.getISA(flatNode);
		    		if(isaTag != null)
		    		{	
		    			Node driverPropertiesNode = isaTag.getChildByName("driverProperties", 0);
		    			if(driverPropertiesNode != null)
		    			{
		    				Tag driverProperties = new Tag(isaTag, driverPropertiesNode);
		    				Tag defaultValues = new Tag(driverProperties, driverProperties.getChildByName("current", 0));
		    				
		    				int nProperties = driverProperties.countChildrenByName("choicelist");
		    				for(int i = 0; i < nProperties; i++)
		    				{
		    					Tag property = new Tag(driverProperties, driverProperties.getChildByName("choicelist", i));
		    					// The first choicelist whose selection yields a non-empty name
		    					// wins.
		    					boardName = SimulationPropertyDescriptor.getBoardName(defaultValues, flatNode, property);
		    					if(boardName != null && boardName.length() > 0)
		    							break;
		    				}
		    			}
		    		}
		    	}
				catch(HardwareDbException e)
				{
				}
	    	}
		}
		else if(object instanceof SimulationPropertyDescriptor)
		{
			// For a descriptor, the name comes from its own option, and the configuration lookup
			// below starts from its driver option tag.
			boardName = ((SimulationPropertyDescriptor)object).getBoardName();
			flatNode = ((SimulationPropertyDescriptor)object).driverProperty;
		}

		if(flatNode != null && boardName != null && boardName.length() > 0)
		{
			// The name is made unique only when a configuration ancestor exists.
			Node configurationNode = flatNode.getParent("configuration");
			if(configurationNode != null && flatRootNode != null)
			{
				Tag parent = new Tag(flatRootNode, configurationNode);
				// A clash adds or bumps a suffix: if "Board" is taken, "Board_0" is returned.
				boardName =	createUniqueId(parent, boardName, getComponentNames(parent));
			}
		}
		return boardName;
	}
	
	/**
	 * Renames the selected CPU with the given boardName (by renaming the connection).
	 * 
	 * @param object is any node in the connection's hierarchy.  This method will find the connection that object is 'in'.
	 * @param recommendedBoardName is the board name to be used.
	 * 
	 */
	public void renameBoard(Object object, String recommendedBoardName)
	{
		// Renames the connection that contains the element, then asks listeners to refresh that
		// connection's children.
		if(object instanceof TreeElement && recommendedBoardName != null)
		{
			Tag cpuNode = new Tag(flatRootNode, ((TreeElement)object).item);
			Node connection = cpuNode.getParent("connection");
			// The connection element comes from the cache, so it must already have been shown.
			TreeElement connectionNode = rootTreeElement.findElement(connection);
			rename(connectionNode, recommendedBoardName);
			// refreshChildren false: only the connection is redrawn.
			fireChangedEvent(connectionNode, false);		// call for visual update of the connection's children
		}
	}

	/**
	 * 
	 * @param object is the tree node for which the description is being queried
	 * @return the node's error message if any, otherwise its description attribute text
	 */
	public String getNodeDescriptionToDisplay(Object object)
	{
		// An error message takes priority over the node's "description"; the result is never null.
		String description = getErrorMessage(object);
		if(description == null && object instanceof TreeElement && flatRootNode != null)
		{
			Tag flatNode = new Tag(flatRootNode, ((TreeElement)object).item);
			description = flatNode.getAttribute("description");
		}
		return description == null ? "" : description;
	}

	/**
	 * Maps a flat node to its counterpart in the top-level tree by mapping its parent first, then
	 * matching a child with the same tag name and id. The flat root maps to rootNode. For example,
	 * configuration c / connection x resolves to rootNode's configuration c and then its
	 * connection x. With createNode set, missing nodes are created with the identifying attributes
	 * copied over; otherwise a missing node gives null.
	 */
	private Tag gotoNode(Tag flatNode, boolean createNode)
	{
		if(flatRootNode == null)
			return null;
		
		// Recursion ends at the flat root, which maps to rootNode.
		if(flatNode.getNode() == flatRootNode.getNode())
			return rootNode;
		
		// A null parent result, from a missing node in read-only mode, passes straight up.
		Tag parentTag = gotoNode(new Tag(flatNode, flatNode.getParent(null)), createNode);			
		if(parentTag == null)
			return null;
		
		String nodeName = flatNode.getName();
		boolean isChoiceTag = nodeName.compareTo("choice") == 0;
		String idAttribute;
		// A choice is identified by "Name", or by "value" when Name is empty; every other tag is
		// identified by "id".
		if(isChoiceTag)
		{
			idAttribute = "Name";
			String propName = flatNode.getAttribute(idAttribute);
			if(propName == null || propName.length() == 0)
				idAttribute = "value";
		}
		else
			idAttribute = "id";
		String id = flatNode.getAttribute(idAttribute);
		// Looks up the child by tag name and the chosen identifying attribute.
		Node child = parentTag.getChildByID(nodeName, id, idAttribute);
		if(!createNode && child == null)
			return null;
		
		// Creates the missing node under the mapped parent, then copies the attributes that
		// identify it.
		if(child == null)
		{
			// The new node gets version "1.2" when the flat node has any XML_version, and none
			// otherwise.
			String version = flatNode.getAttribute("XML_version");
			if(version != null && version.length() > 0)
				version = "1.2";
			else
				version = null;
			child = parentTag.createChild(nodeName, null, version);
			Tag childTag = new Tag(parentTag, child);
			// The identifier is set first, so later lookups by gotoNode find this node.
			childTag.setAttribute(idAttribute, id);
			childTag.copyAttribute(flatNode, "partnum");
			childTag.copyAttribute(flatNode, "HW_revision");
			childTag.copyAttribute(flatNode, "isa");
			childTag.copyAttribute(flatNode, "Type");
			childTag.copyAttribute(flatNode, "description");
			if(isChoiceTag)
			{
				// A choice copies its "value" and "Name"; other tags copy "Value".
				childTag.copyAttribute(flatNode, "value");
				childTag.copyAttribute(flatNode, "Name");
			}
			else
				childTag.copyAttribute(flatNode, "Value");	
		}
		return new Tag(parentTag, child);
	}

	private ArrayList<Tag> findNodesOrIncludeTags(Tag flatNode)
	{
		// Returns every top-level child, under the top-level counterpart of the flat parent, whose
		// id equals the flat node's id; these can be the node itself or the include that produced
		// it. Returns null when the parent has no counterpart, when nothing matches, or when the
		// node's CanChildNodesBeMoved is "no".
		ArrayList<Tag> retVal = null;
		Tag flatParent = new Tag(flatNode, flatNode.getParent(null));
		Tag parent = gotoNode(flatParent, false); 
		if(parent != null && flatNode.getAttribute("CanChildNodesBeMoved").compareTo("no") != 0)
		{
			// Matching is by id alone, whatever the tag name.
			String id = flatNode.getAttribute("id");
			for(Node child = parent.getFirstChild(); child != null; child = child.getNextSibling())
				if(id.compareTo(XMLParser.GetAttributeString(child, "id")) == 0)
				{
					if (retVal == null)
						retVal = new ArrayList<Tag>(2);
					retVal.add(new Tag(parent, child));
				}
		}
		return retVal;
	}
			
	/**
	 * Validate and transform user input into something suitable for an XML file.
	 * File path values that are absolute are converted to relative paths.
	 * 
	 * @param value	 is the input value
	 * @return		the value to store
	 */
	public String validatePropertyInput(Object id, String value)
	{	
		// For file-path properties, an absolute path is rewritten relative to the setup file's
		// directory or one of the root directories, using the inherited getRelativePath. Relative
		// paths and other property types come back unchanged.
		IPropertyDescriptor prop = (IPropertyDescriptor)id;
		if(prop.isFilePathProperty() && value != null)
		{
			File absFileName = new File(value);
			if(absFileName.isAbsolute())
			{
				int nRootDirectories = getRootDirectories().length;
				File relativeTo[] = new File[nRootDirectories + 1];
				// The setup file's own directory is listed first, ahead of the root directories.
				relativeTo[0] = new File(fileName).getParentFile();		// least desirable, but the default solution.
				for(int i = 0;i<nRootDirectories; i++)
					relativeTo[i+1] = new File(getRootDirectories()[i]);
			
				String relPathValue = getRelativePath(new File(value), relativeTo).toString();
				if(relPathValue != value.toString())
					value = relPathValue;
			}
		}
		return value;	
	}

	/**
	 * Sets a property by searching for the component given by cpuId then the property named by propId.
	 * 
	 * @param root is the node to search from (null for the tree root); all descendants are searched
	 * @param cpuId is the id of the component to look in, if null then all nodes are searched.
	 * @param propId is the name of the property to search for.
	 * @param value is the value to write 
	 */
	public void setPropertyByName(Object root, String cpuId, String propId, String value)
	{	
		// Walks the display tree from root (the tree root when null). On every element whose id
		// equals cpuId, or on all elements when cpuId is null, it sets each property whose getName
		// equals propId, then recurses into all children whether or not this element matched.
		if(root == null)
			root = getRoot();
		if(root != null && (root instanceof TreeElement))
		{
			TreeElement r = (TreeElement)root;
			// The root element's id is "", so a non-null cpuId matches only on deeper elements.
			if(cpuId == null || (r.id != null && cpuId.compareTo(r.id) == 0))
			{			
				// Builds the full property list for this element, as the GUI would.
				ArrayList<AbstractProperty> properties = getProperties(root);
				if(properties != null)
				{
					for(AbstractProperty property : properties)
						if(propId.compareTo(property.getName()) == 0)
							setProperty(property.id, value);
				}
			}
		}

		// getChildren also refreshes the element's child cache.
		Object[] children = getChildren(root);
		if(children != null)
			for(Object child : children)
				setPropertyByName(child, cpuId, propId, value);
	}

	/**
	 * Feeds a property back into the DOM tree. Choice values are converted back into an index.
	 * 
	 * @param id is the property descriptor of the property.
	 * @param value	The property to be put back into DOM tree.
	 * @return true if the value changed, false otherwise
	 */	
	public boolean setProperty(Object id, Object value)
	{
		// Compares the current value with the new one as strings and returns false with no write
		// when they are equal. Otherwise the descriptor writes into the flat tree and the editor
		// mirrors the value attribute into the top-level tree. Returns true even when the
		// descriptor returned null, as component selections do.
		IPropertyDescriptor prop = (IPropertyDescriptor)id;				
		// The current value is the validated form, so a file path is compared in relative form.
		String curValue = getProperty(id).toString();
		String newValue = value.toString();
		if(curValue.compareTo(newValue) != 0)
		{
			// A null result means the descriptor did its own work, e.g. rebuilding the setup, and
			// nothing is mirrored.
			Tag flatProperty = prop.setProperty(value);
			if(flatProperty != null)
			{
				// Creates the top-level path if needed; a PropertyDescriptor returns its override
				// element, and its "Value" is copied.
				Tag newProperty = gotoNode(flatProperty, true);
				newProperty.setAttribute(prop.getValueAttributeName(), flatProperty.getAttribute(prop.getValueAttributeName()));
				// Descriptors with sub-properties make the GUI rebuild around the changed node; no
				// event fires before the tree exists.
				if(prop.hasSubProperties() && rootTreeElement != null)
				{
					// A width change alters "isa", so the error reports are recomputed first.
					if(prop instanceof BypassBitsPropertyDescriptor)
						generateErrorReports();
					fireChangedEvent(getParent(flatProperty.getNode()), false);
				}
			}
			// The value was written, whether or not an event fired.
			return true;
		}
		return false;
	}
	
	/**
	 * Preferred initial connection; getBasicProperties reads these only when it builds its cached
	 * drop-list, so they must be set before the first call.
	 */
	private String defaultConnectionName;
	private String defaultConnectionType;
	
	/**
	 * Both values are used only when both are non-empty.
	 */
	public void setDefaultConnection(String type, String name)
	{
		defaultConnectionType = type;
		defaultConnectionName = name;		
	}
	
	/**
	 * Builds the basic properties so the connection drop-list has its descriptor, then selects the
	 * connection by name, which rebuilds the setup when the name changes.
	 */
	public void setConnection(SetupItem connection)
	{
		getBasicProperties();
		setProperty(connectionDropListProperty.id, connection.name);
	}
	
	/**
	 * Delegates to the descriptor: component drop-lists are read-only when there is nothing to
	 * choose from.
	 */
	public boolean isPropertyReadOnly(Object id)
	{
		IPropertyDescriptor prop = (IPropertyDescriptor)id;
		return prop.isReadOnly();
	}
	
	/**
	 * Sets "desc" on the flat node and on its top-level counterpart, creating that counterpart if
	 * needed. The tree is refreshed only when the rename changes the error reports.
	 */
	public void rename(Object element, String value)
	{
		if(element != null && element instanceof TreeElement && flatRootNode != null)
		{
			// Error locations are built from labels, so a rename can change which reports match.
			Tag node = new Tag(flatRootNode, ((TreeElement)element).item);
			node.setAttribute("desc", value);
			Tag topLevelNode = gotoNode(node, true);
			topLevelNode.setAttribute("desc", value);
			if(generateErrorReports())
				fireChangedEvent(null, true);
		}
	}
	
	// The basic properties are cached across calls.
	private ConnectionDropListProperty connectionDropListProperty = null;
	/**
	 * Board or device drop-list; its description and elements are set again whenever
	 * getConnectionAndDevice runs.
	 */
	private FilteredListProperty deviceDropListProperty = null;
	/**
	 * Note shown under the drop-lists for simple setups.
	 */
	private InfoBoxProperty infoBoxProperty = null;
	
	/**
	 * Gets the basic user questions required to uniquely identify a CPU or Board setup.
	 * 
	 * @return a list of questions whose responses can be fed back into the system by
	 * calling setProperty(id, selectedValue) to modify the model.
	 */
	public ArrayList<AbstractProperty> getBasicProperties()
	{
		// Builds the connection drop-list once and picks its initial and default entries in this
		// order: the configured default connection when it is found in the list of its type; then,
		// within one fixed connection type, the first name ending in "USB1" or else the first of
		// that type, which also sets the default label; then another fixed type, then any
		// connection, and finally a hardcoded name and type.
		if(connectionDropListProperty == null)
		{
			connectionDropListProperty = new ConnectionDropListProperty();
			connectionDropListProperty.description = "Connection";
			connectionDropListProperty.toolTip = "Select a single connection from the list";
			List<SetupItem> simulators = null;
			boolean initialConnectionSet = false;
			boolean defaultLabelSet = false;
			// The configured default is used only when its name appears among the connections of
			// its type.
			if(defaultConnectionType != null && defaultConnectionType.length() > 0 && defaultConnectionName != null && defaultConnectionName.length() > 0)
			{
			    simulators = getListOfConnections().getFilteredListOfComponents(null, defaultConnectionType);    
			    if(simulators != null && simulators.size() > 0)
			    {
			    	for(SetupItem simulator : simulators)
			    	{
			    		if(simulator.name.equals(defaultConnectionName))
			    		{
							connectionDropListProperty.initialValue = simulator.name;
							connectionDropListProperty.initialConnectionType = defaultConnectionType;
							initialConnectionSet = true;
			    			break;
			    		}
			    	}
			    }
			}
		    // Entries of this fixed type set the default label even when the configured default
		    // already set the initial value.
		    simulators = getListOfConnections().getFilteredListOfComponents(null, "MSP430");
		    if(simulators != null && simulators.size() > 0)
		    {
		    	for(SetupItem simulator : simulators)
		    	{
		    		// Entries whose names do not end in "USB1" are skipped here.
		    		if(!simulator.name.endsWith("USB1"))		// only default to connections ending in "USB1"
		    			continue;
		    		if(!initialConnectionSet)
		    		{
		    			connectionDropListProperty.initialValue = simulator.name;
		    			connectionDropListProperty.initialConnectionType = simulator.connectionType;
						initialConnectionSet = true;
		    		}
		    		// The default entry is shown with " [Default]" appended, e.g. "X" becomes "X
		    		// [Default]".
		    		connectionDropListProperty.defaultValue = simulator.name;
					connectionDropListProperty.setDefaultLabel(simulator.name + " [Default]");
					defaultLabelSet = true;
		    		break;
		    	}
		    	// When no name ends in "USB1", the first entry of the type becomes the initial
		    	// choice.
		    	if(!initialConnectionSet)
		    	{
					connectionDropListProperty.initialValue = simulators.get(0).name;
					connectionDropListProperty.initialConnectionType = simulators.get(0).connectionType;
					initialConnectionSet = true;
		    	}
		    	if(!defaultLabelSet)
		    	{
		    		connectionDropListProperty.setDefaultLabel(simulators.get(0).name + " [Default]");
					connectionDropListProperty.defaultValue = simulators.get(0).name;
					defaultLabelSet = true;
		    	}
		    }
		    // Runs only when neither earlier step picked an initial connection.
		    if(!initialConnectionSet)
		    {
			    // Tries another fixed connection type, then the unfiltered list.
			    simulators = getListOfConnections().getFilteredListOfComponents(null, "TISIM");
			    if(simulators == null || simulators.size() <= 0)
			    	simulators = getListOfConnections().getComponents();				// last resort - use the first one in the list
			    if(simulators != null && simulators.size() > 0)
			    {
					connectionDropListProperty.initialValue = simulators.get(0).name;
					connectionDropListProperty.initialConnectionType = simulators.get(0).connectionType;
			    }
			    else
			    {	
					connectionDropListProperty.initialValue = "Texas Instruments Simulator";
					connectionDropListProperty.initialConnectionType = "TISIM";
			    }
			    // Here the default entry is the same as the initial one.
			    connectionDropListProperty.defaultValue = connectionDropListProperty.initialValue;
		    }
		}
		
		// The device drop-list is created once; its id, description and elements are filled in by
		// getConnectionAndDevice.
		if(deviceDropListProperty == null)
		{
			deviceDropListProperty = new FilteredListProperty();
			deviceDropListProperty.toolTip = "Select a single board or device from the list";
		}
		if(this.infoBoxProperty == null)
		{
			this.infoBoxProperty = new InfoBoxProperty(null, "Note: Support for more devices may be available from the update manager.");
		}
		
		ArrayList<AbstractProperty> properties = new ArrayList<AbstractProperty>();
		// Checked on every call: a simple setup gets the two drop-lists and the note, anything
		// else gets one info box pointing to Advanced Setup.
		if(getConnectionAndDevice(null))
		{
			properties.add(connectionDropListProperty);
			properties.add(deviceDropListProperty);
			properties.add(this.infoBoxProperty);
		}
		else
			properties.add(new InfoBoxProperty(null, "<p>You have a complicated " +
					"system.  Please use Advanced Setup to configure your system.</p>"));
		return properties;
	}
	
	/**
	 * @return true if the AdvancedProperties should be displayed at GUI startup   
	 * (i.e. when the system setup is too complicated for the basic properties)
	 */
	public boolean showAdvancedPropertiesByDefault()
	{
		// True when getBasicProperties found the setup too complex, because the info box is then
		// its first and only row.
		return getBasicProperties().get(0) instanceof InfoBoxProperty;
	}
		
	/**
	 * 
	 * @param oldComponentNode is component to delete and 'replace'
	 * @param newComponent is the new file to replace the old component node with
	 * @param xmlSystemSetupFile is the system setup file that paths are made relative to
	 * @return an error message describing the error (if it can be recovered from) or null for success
	 */
	public String replaceComponent(Object oldComponentNode, SetupItem newComponent, File xmlSystemSetupFile)
	{
		// Removes the old component and adds the new one under the same parent, then applies
		// default JTAG properties to every connection. Returns addComponent's error text, or null.
		String errMsg = null;
		if(oldComponentNode != null && oldComponentNode instanceof TreeElement)
		{
			// The parent is read before deletion, while the element is still linked.
			Object parent = getParent(oldComponentNode);
			delete(oldComponentNode);
			errMsg = addComponent(parent, newComponent, null, xmlSystemSetupFile);
			// Runs even when addComponent reported an error.
			setAllDefaultJtagProperties();
		}
		return errMsg;
	}

	/**
	 * Applies setDefaultJtagProperties to each connection directly under each configuration in the
	 * flat tree; flatRootNode must be non-null.
	 */
	private void setAllDefaultJtagProperties()
	{
		int nConfigurations = flatRootNode.countChildrenByName("configuration");
		for(int i = 0; i < nConfigurations; i++)
		{
			Tag flatConfiguration = new Tag(flatRootNode, flatRootNode.getChildByName("configuration", i));
			int nConnections = flatConfiguration.countChildrenByName("connection");
			for(int j = 0; j < nConnections; j++)
			{
				Tag flatConnection = new Tag(flatConfiguration, flatConfiguration.getChildByName("connection", j));							
				// Top-level counterparts are created when missing.
				setDefaultJtagProperties(flatConnection, gotoNode(flatConnection, true));
			}
		}
	}
	
	/**
	 * Connections two levels down (flat root, configuration, connection); an empty list when there
	 * is no flat tree.
	 */
	private ArrayList<Node> getFlatConnections()
	{
		ArrayList<Node> retVal = new ArrayList<Node>(1);
		if(flatRootNode != null)
		{	
			int nConfigurations = flatRootNode.countChildrenByName("configuration");
			for(int i = 0; i < nConfigurations; i++)
			{
				Tag flatConfiguration = new Tag(flatRootNode, flatRootNode.getChildByName("configuration", i));
				int nConnections = flatConfiguration.countChildrenByName("connection");
				for(int j = 0; j < nConnections; j++)
					retVal.add(flatConfiguration.getChildByName("connection", j));
			}
		}
		return retVal;
	}
	
	// Given a node in the tree (connection or any of it's child nodes), find the 'setup item' associated with the selected node.
	public SetupItem findSetupItem(Object object, List<SetupItem> listOfComponents)
	{
		// Accepts a flat Tag or a TreeElement; any other object, or no flat tree, gives null.
		if(flatRootNode == null)
			return null;
		else if(object instanceof Tag)
		{
			return findSetupItem((Tag)object, listOfComponents);
		}
		else if(object instanceof TreeElement)
		{
			Tag flatNode = new Tag(flatRootNode, ((TreeElement)object).item);
			return findSetupItem(flatNode, listOfComponents);
		}
		else
			return null;
	}
	
	/**
	 * Given a configuration, connection or cpu node in the tree,
	 * find the 'setup item' associated with it.
	 * @param device is a configuration, a connection or any of it's child nodes.
	 * @param listOfComponents is current set of filter members
	 * @return the SystemSetupWriter.SetupItem that matches the filter if found, else null. 
	 */
	private SetupItem findSetupItem(Tag device, List<SetupItem> listOfComponents)
	{
		// When the node has top-level tags and the first is an "instance", its href is resolved to
		// an absolute path and compared case-insensitively with each item's fileName. When the
		// node has no top-level tags, the connection name read from the setup file is matched
		// case-insensitively with item names. In both cases the list is searched from the end.
		ArrayList<Tag> deviceTags = findNodesOrIncludeTags(device);
		if(deviceTags != null && deviceTags.size() > 0)
		{
			Tag instanceTag = deviceTags.get(0);
			// A first tag of any other kind matches nothing.
			if(instanceTag.getName().compareTo("instance") == 0)
			{
			    String relIncludeFilename = instanceTag.getAttribute("href");
			    if(relIncludeFilename != null && relIncludeFilename.length() > 0)
			    {
				    // The href is resolved against the setup file's directory and the root
				    // directories.
				    File absIncludeFile = HardwareDatabaseReader.convertToAbsPath(new File (relIncludeFilename), new File(fileName).getParent(), getRootDirectories() );
				    String absIncludeFilename = absIncludeFile.getPath();
			    
				    for(int i = listOfComponents.size(); i-- > 0; )
				    {
					    SetupItem item =listOfComponents.get(i);
					    if(item.fileName.compareToIgnoreCase(absIncludeFilename) == 0)
						    return item;
				    }
			    }
			}
		}
		else
		{
			// Reached when findNodesOrIncludeTags found nothing for the node.
			String connectionName = getConnectionName(rootNode, fileName);
			if(connectionName != null)
			{
			    for(int i = listOfComponents.size(); i-- > 0; )
			    {
				    SetupItem item =listOfComponents.get(i);
				    if(item.name.compareToIgnoreCase(connectionName) == 0)
				    	return item;
			    }
		    }
		}
	    return null;
	}
	
	/**
	 * Decides whether the setup is simple enough for the two drop-lists and, if it is, fills in
	 * their descriptors and entries. Simple means: no connections; or exactly one connection plus
	 * either one top-level "instance" or "include", or at most one shown child that fits the
	 * connection type.
	 */
	private boolean getConnectionAndDevice(String isaFilter)
	{
		boolean simpleSetup = false;			// assume complicated setup until proven otherwise

		String connectionType = null;
		String connectionName = null;
		Tag flatConnection = null;
		Tag flatDevice = null;
		ArrayList<Node> flatConnectionNodes = getFlatConnections(); 
		// Exactly one connection is needed here; two or more make the setup complex.
		if(flatConnectionNodes != null && flatConnectionNodes.size() == 1 && flatRootNode != null)
		{
			flatConnection =  new Tag(flatRootNode, flatConnectionNodes.get(0));
			connectionType = flatConnection.getChildAttribute("connectionType", "Type");
			connectionName = getConnectionName(rootNode, fileName);
			// A single top-level instance is a whole included configuration, which becomes the
			// selected device.
			if(rootNode != null && rootNode.countChildrenByName("instance") == 1)		// is top node a single configuration
			{	
				simpleSetup = true;
				flatDevice = new Tag(flatRootNode, flatRootNode.getChildByName("configuration", 0));
			}
			else if(rootNode != null && rootNode.countChildrenByName("include") == 1)			// else is this a single (simple) configuration definition?
			{	
				simpleSetup = true;
				flatDevice = new Tag(flatRootNode, flatRootNode.getChildByName("configuration", 0));
			}
			else
			{
				// Otherwise the connection's shown children decide.
				Node[] children = getChildNodes(flatConnectionNodes.get(0));
				if(children != null && children.length== 1)
				{
					Node deviceNode = children[0];			
					String tag = XMLParser.GetName(deviceNode);
					// For this literal connection type the one child must be a device or cpu; for
					// other types, a device or board.
					if(connectionType.compareTo("TISIM") == 0)
					{
						if(tag.compareTo("device") == 0 || tag.compareTo("cpu") == 0)
						{	
							simpleSetup = true;
							flatDevice = new Tag(flatRootNode, children[0]);
						}
					}
					else if(tag.compareTo("device") == 0 || tag.compareTo("board") == 0)
					{	
						simpleSetup = true;
						flatDevice = new Tag(flatRootNode, children[0]);
					}
				}
				else if(children == null || children.length == 0)
					simpleSetup = true;
			}
		}
		else if(flatConnectionNodes == null || flatConnectionNodes.size() == 0)
			simpleSetup = true;						// connection is deleted so any choice is acceptable
		// A complex setup leaves both drop-lists as they were and returns false.
		if(simpleSetup)
		{
			List<SetupItem> connections = getListOfConnections().getFilteredListOfComponents(isaFilter, null);
			// The current connection is the flat connection when there is one; otherwise the
			// drop-list's initial value.
			connectionDropListProperty.id = new ComponentPropertyDescriptor(flatRootNode, flatConnection, connections, connectionDropListProperty.initialValue);
			// Choices are rebuilt on every call from the connection list filtered by ISA.
			connectionDropListProperty.choices = new String[connections.size()];
			for(int i=connections.size(); i-- > 0; )
			{
				connectionDropListProperty.choices[i] = connections.get(i).toString();
				// The default entry shows its label: with connections [A, B] and default B,
				// choices become [A, "B [Default]"].
				if(connectionDropListProperty.choices[i].equals(connectionDropListProperty.getDefaultChoiceValue()))
					connectionDropListProperty.choices[i] = connectionDropListProperty.getDefaultChoiceLabel();
			}
			
			// With no existing connection, the initial connection type and name decide which
			// boards and devices are offered.
			ArrayList<SetupItem> boardsAndDevices = getBoardsAndDevices(isaFilter, connectionType != null ? connectionType : connectionDropListProperty.initialConnectionType, connectionName != null ? connectionName : connectionDropListProperty.initialValue);
			// The current device is the flat device found above, if any.
			deviceDropListProperty.id = new ComponentPropertyDescriptor(flatConnection, flatDevice, boardsAndDevices);
			deviceDropListProperty.elements = new SetupItem[boardsAndDevices.size()];
			for(int i = boardsAndDevices.size(); i-- > 0; )
				deviceDropListProperty.elements[i] = boardsAndDevices.get(i);		
		}
		
		return simpleSetup;
	}
	
	/**
	 * Lists what can sit under a connection: for this literal type only devices, for other types
	 * boards then devices, followed by configurations for the named connection. It also sets the
	 * device drop-list's description. An empty or null type gives an empty list.
	 */
	public ArrayList<SetupItem> getBoardsAndDevices(String isaFilter, String connectionType, String connectionName)
	{
		ArrayList<SetupItem> boardsAndDevices = new ArrayList<SetupItem>(30);
		if(connectionType != null && connectionType.length() > 0)
		{	
			List<SetupItem> devices = getListOfDevices().getFilteredListOfComponents(isaFilter, connectionType);
			// Under this literal connection type no boards are offered, and the drop-list is
			// labelled "Device".
			if(connectionType.compareTo("TISIM") == 0)
			{	
				boardsAndDevices.addAll(devices);				// simulated connection does not have boards
				if(deviceDropListProperty != null)
					deviceDropListProperty.description = "Device";
			}
			else
			{
				// Boards come before devices in the list.
				List<SetupItem> boards = getListOfBoards().getFilteredListOfComponents(isaFilter, connectionType);
				boardsAndDevices.addAll(boards);
				boardsAndDevices.addAll(devices);	
				if(deviceDropListProperty != null)
					deviceDropListProperty.description = "Board or Device";
			}
			// Configurations are matched by connection name as well as type.
			if(connectionName != null)
			{
				List<SetupItem> configurations = getListOfConfigurations().getFilteredListOfComponents(isaFilter, connectionType, connectionName);
				boardsAndDevices.addAll(configurations);
			}
		}
		return boardsAndDevices;
	}

	/**
	 * Rebuilds the setup from the two drop-list selections. The current device is kept only when
	 * it suits the new connection; otherwise a device with the same name is looked up for that
	 * connection. Then the old connection is deleted and either the configuration, or the
	 * connection followed by the device, is added.
	 */
	private void regenerateSystemSetup()
	{	
		// This is the selected connection
		SetupItem connection = ((ComponentPropertyDescriptor)connectionDropListProperty.id).getSetupItem();
		SetupItem device = null;
		String deviceName = null;
		// A connection without a type cannot carry a device.
		if(connection != null && connection.connectionType != null)
		{
			device = ((ComponentPropertyDescriptor)deviceDropListProperty.id).getSetupItem();
		}
		
		// Checks that the kept device suits the new connection.
		if(connection != null && connection.connectionType != null && device != null)		// If possible, then keep the current device
		{
			deviceName = device.toString();
			// A configuration must belong to the selected connection, compared by name.
			if(device.componentType == SetupItem.Type.CONFIGURATION)
			{
			    String connectionName = getConnectionName(device.fileName);
			    if(connectionName == null || connection.name == null || connection.name.compareTo(connectionName) != 0)
			    	device = null;			// the configuration doesn't match the connection name
			}
			else
			{
				// This literal type rules out emulator devices and boards; any other type rules
				// out simulator devices and cpus.
				if(connection.connectionType.compareTo("TISIM") == 0)			// if simulated, then emulator devices and boards are not allowed
				{
					if(device.componentType == SetupItem.Type.EMU_DEVICE || device.componentType == SetupItem.Type.BOARD)
						device = null;
				}
				else if(device.componentType == SetupItem.Type.SIM_DEVICE || device.componentType == SetupItem.Type.CPU)
					device = null;
			}
			
			// If the device no longer fits, look for a device of the same name for the new connection
			if(device == null && deviceName != null && deviceName.length() > 0)
			{
				// A device that was dropped may still exist for the new connection under the same
				// display name.
				ArrayList<SetupItem> boardsAndDevices = getBoardsAndDevices(null, connection.connectionType, getConnectionName(connection.fileName));
				if(boardsAndDevices != null)
				{
			        int nChoices = boardsAndDevices.size(); 
			        for(int i = 0; i < nChoices; i++)
			        {
			        	SetupItem item = boardsAndDevices.get(i);
			        	if(deviceName.compareTo(item.toString()) == 0)
			        	{	
			        		device = item;
			        		break;
			        	}
			        }
				}
			}
		}
		
		// Rebuild the system setup
		createFlatRootNode();
		// The first shown child of the root is taken as the current connection.
		Object[] connections = getChildren(getRoot());
		// Deleted without a refresh, since the additions below fire their own events.
		if(connections != null && connections.length > 0)
			delete(connections[0], false);
		// A configuration already holds its connection, so it is added on its own.
		if(device != null && device.componentType == SetupItem.Type.CONFIGURATION)
			addComponent(null, device, null, new File(fileName));
		else if(connection != null)
		{
			String errMsg = addComponent(null, connection, null, new File(fileName));
			if(errMsg == null)
			{
			    ArrayList<Node> connectionNodes = getFlatConnections();
				// The device goes under the first flat connection, and only when the display tree
				// exists.
				if(connectionNodes != null && connectionNodes.size() > 0 && device != null && rootTreeElement != null)
				{
					// A flat DOM node is passed as the parent, so addComponent refreshes from the
					// root.
					errMsg = addComponent(connectionNodes.get(0), device, null, new File(fileName)); 
					if(errMsg == null)
						setAllDefaultJtagProperties();
				}
			}
		}
	}
	
	/**
	 * When there is no flat tree yet, creates two new documents with a "configurations" root,
	 * XML_version "1.2" and id "configurations_0": one becomes the flat tree and the other
	 * replaces the top-level tree.
	 */
	private void createFlatRootNode()
	{
		if(flatRootNode == null)
		{
			System.out.println("SystemSetupEditor.regenerateSystemSetup()");
	
		    XMLParser xmlParser = new XMLParser();
		    // The flat tree gets its own parser and document.
		    Node root = xmlParser.CreateNewDocument("configurations");
		    xmlParser.SetAttribute(root, "XML_version", "1.2");
		    xmlParser.SetAttribute(root, "id", "configurations_0");	
		    flatRootNode = new Tag(xmlParser, root);
	
		    // The top-level document is created separately, so edits to one tree do not show in
		    // the other.
		    XMLParser topLevelParser = new XMLParser();
		    Node topLevelRoot = topLevelParser.CreateNewDocument("configurations");
		    topLevelParser.SetAttribute(topLevelRoot, "XML_version", "1.2");
		    topLevelParser.SetAttribute(topLevelRoot, "id", "configurations_0");
		    rootNode = new Tag(topLevelParser, topLevelRoot);
		} 
	}

	/**
	 * Command-line check of the hardware database: args[0] is the user directory and an optional
	 * args[1] is the install directory. It prints the configurations, connections and devices
	 * found, with timings, and then stores the cache.
	 */
	public static void main(String[] args)
	{
		// Any other argument count prints the usage line and does nothing else.
		if (args.length != 2 && args.length != 1)
		{
			System.out.println("Usage: SystemSetupEditor systemSetupDir hwDataBaseDir");
		}
		else
		{
			long startTime = System.currentTimeMillis();
			if (args.length == 2)
			{
				File hwDataBaseDir = new File(args[1]);
				System.out.println("Hardware database root directory = " + hwDataBaseDir.getPath());		
			}
			
			SystemSetupEditor setup = new SystemSetupEditor();
			// With one argument, a null install directory is passed.
			setup.setInstallDirectory(args.length == 2 ? args[1] : null);
			setup.setUserDirectory(args[0]);
			setup.loadHardwareDatabaseCache();
			// The load time covers only creating the editor and loading the cache.
			long loadTime = System.currentTimeMillis();
		    List<SetupItem> configurations = setup.getListOfConfigurations().getComponents();
		    if (configurations.size() == 0)
		    	System.out.println("No Configurations Found");
		    else
		    {
		    	System.out.println("Available Configurations");
		    	for (int i = 0; i < configurations.size(); i++)
		    		System.out.println("\t" + configurations.get(i).toString());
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
	
			long endTime = System.currentTimeMillis(); 
			System.out.format("\nElapsed Time = %d milliseconds", endTime - startTime);
			System.out.format(" (load time = %d milliseconds)\n", loadTime - startTime);
	
			setup.storeHardwareDatabaseCache();
		}
	}
	
	/**
	 * Receives tree notifications; load passes a null node with refreshChildren true to repaint
	 * the whole tree.
	 */
	public interface IChangedListener
	{
		/**
		 * node is the element whose display changed, or null for the whole tree.
		 */
		void changedEvent(Object node, boolean refreshChildren);	
		/**
		 * Asks the GUI to expand node; fireExpandEvent sends it first for an unexpanded parent and
		 * then for the new child.
		 */
		void expandEvent(Object node, boolean refreshChildren);	
	}

	/**
	 * Get the IDE style name of the node
	 * @param element is a node in the tree
	 */
	public String getIconNameToDisplay(Object element)
	{
		// With no element, the icon depends on whether configurations are hidden.
		String iconName = "configuration";	// default icon
		if(HIDE_CONFIGURATIONS)		// then replace with something other than configuration
			iconName = "connection";
		if(element != null && element instanceof TreeElement)
		{
			// The icon name is the node's tag name.
			iconName = XMLParser.GetName(((TreeElement)element).item);
			if(iconName.compareTo("cpu") == 0 && this.flatRootNode != null)
			{
				Tag node = new Tag(this.flatRootNode, ((TreeElement)element).item);
				// A cpu shows the "bypass" icon when its isa holds a positive bypass width or its
				// "bypass" property is "1".
				if(getBypassBits(node) > 0 || node.getPropertyString("bypass","0").compareTo("1") == 0)
					iconName = "bypass";
			}
		}
		return iconName;
	}
	
	public String getTextToDisplay(Object element)
	{
		String text = "";
		if(element != null && element instanceof TreeElement)
			text = ((TreeElement)element).getTextToDisplay(this);
		return text;
	}
	
	public String getDecoratorText(Object element)
	{
		if(element != null && element instanceof TreeElement)
			return ((TreeElement)element).getDecoratorText(this);
		else
			return null;
	}

	/**
	 * One root element is kept and re-pointed at the current flat root on every call; null when
	 * there is no flat tree.
	 */
	public Object getRoot()
	{
		if(rootTreeElement == null)
			rootTreeElement = new TreeElement(null, null, null);
		// Keeping the same element preserves its cached children across calls.
		if (this.flatRootNode != null)
			rootTreeElement.item = flatRootNode.getNode();
		return rootTreeElement.item == null ? null : rootTreeElement;
	}

	/**
	 * Returns the element's refreshed children, reusing old elements by id; other objects give
	 * null.
	 */
	public Object[] getChildren(Object object)
	{
		if(object != null && (object instanceof TreeElement))
			return ((TreeElement)object).getChildren(this, getChildNodes(((TreeElement)object).item));
		else
			return null;
	}

    /**
     * Counts the shown children first, then collects them in a second walk; null when there are
     * none.
     */
    private Node[] getChildNodes(Node parentNode)
    {
        int count = countChildNodes(parentNode);
        if (count > 0)
        {
	        Node result[] = new Node[count];
	        // Uses the same visibility walk as countChildNodes, so both walks yield the same
	        // number of nodes.
	        Node node = getFirstVisibleChild(parentNode);
	        for (int i = 0; i < count; i++)
	        {
	        	result[i] = node;
	           	node = getNextVisibleChild(node);
	        }
            return result;
        }
        else
        	return null;
    }

    /**
     * Starts at the first DOM child and moves to the first shown node, entering suppressed
     * containers.
     */
    private Node getFirstVisibleChild(Node parent)
    {
        return findNextVisibleChild(parent, XMLParser.GetFirstChild(parent));
    }

    /**
     * The search resumes from the child's real DOM parent, which may be a suppressed container
     * that findNextVisibleChild then leaves when it runs out.
     */
    private Node getNextVisibleChild(Node child)
    {
        if (child != null)
            child = findNextVisibleChild(child.getParentNode(), child.getNextSibling());
        return child;
    }

    // Walks forward to the next shown node, descending into suppressed nodes and climbing out of them when exhausted.
    private Node findNextVisibleChild(Node parent, Node child)
    {
        // Loops until it finds a shown node or runs out of suppressed containers to leave. For a
        // connection whose only child is a suppressed platform holding cpu A and cpu B, it returns
        // A and then B; after B it climbs out of platform and continues with platform's next
        // sibling.
        while (true)
        {
            // Nodes that are neither shown nor suppressed are skipped together with all their
            // descendants.
            while (child != null && !nodesToShow.contains(child.getNodeName()))
            {
                // A suppressed container is entered, and its children are treated as siblings of
                // its own.
                if (nodesToSuppress.contains(child.getNodeName()))
                {
                    parent = child;
                    child = XMLParser.GetFirstChild(parent);
                }
                else
                    child = child.getNextSibling();
            }
            // It climbs only out of suppressed containers, so the search never leaves the shown
            // parent it started in.
            if (child == null && parent != null && nodesToSuppress.contains(parent.getNodeName()))
            {
            	child = parent.getNextSibling();
            	parent = parent.getParentNode();
            }
            else
                return child;
        }
    }

    /**
     * Counts shown children without building elements; non-elements count as 0.
     */
    public int countChildren(Object object)
	{
    	if(object instanceof TreeElement)
    		return countChildNodes(((TreeElement)object).item);
    	else
    		return 0;
	}	

    /**
     * Walks every shown child once.
     */
    private int countChildNodes(Node parentNode)
    {
        int count = 0;
        Node node = getFirstVisibleChild(parentNode);
        while (node != null)
        {
        	count++;
           	node = getNextVisibleChild(node);
        }
        return count;
    }
    
    // If it's a Node rather than a TreeNode then we assume object.getParent() is the flattened tree node.
	public Object getParent(Object object)
	{
		// An element returns its cached parent. A DOM node returns the cached element of its
		// nearest shown ancestor. When nothing is found the root element is returned, which is
		// null when there is no flat tree.
		TreeElement parent = null;
		if(object instanceof TreeElement)
			parent = ((TreeElement)object).getParent();
		else if (object instanceof Node)
		{
			Node parentNode = null;
			// Climbs the DOM until a tag in nodesToShow is reached.
			for(parentNode = ((Node)object).getParentNode(); parentNode != null; parentNode = parentNode.getParentNode())
			{
				if(nodesToShow.contains(parentNode.getNodeName()))
				{
					// Only cached elements can be found, so an ancestor that was never shown gives
					// the root.
					if(rootTreeElement != null)
						parent = this.rootTreeElement.findElement(parentNode);
					break;
				}
			}
		}
		return parent == null ? getRoot() : parent;
	}
	
	/**
	 * Depth-first search for the element whose error location equals errorLocation; getChildren
	 * refreshes caches along the way.
	 */
	private Object findErrorLocation(String errorLocation, Object parent)
	{
		Object result = null;
		if(parent != null && parent instanceof TreeElement)
		{
			String thisErrorLocation = ((TreeElement)parent).getErrorLocation(this);
			// Elements whose location is null never match.
			if(thisErrorLocation != null && thisErrorLocation.compareTo(errorLocation) == 0)	// null can never be equal to another string.
				return parent;
			Object[] children = getChildren(parent);
			if(children != null)
				for(int i = 0; result == null && i < children.length; i++)
					result = findErrorLocation(errorLocation, children[i]);
		}
		return result;
	}
	
	/**
	 * Searches the whole tree from the root.
	 */
	public Object findErrorLocation(String errorLocation)
	{
		return findErrorLocation(errorLocation, getRoot());
	}
	
	/**
	 * An element's message is the first report whose location matches its error location, ignoring
	 * case. A null id gives the first report's message; any other input, or no match, gives null.
	 */
	public String getErrorMessage(Object id)
	{
		if(errorReports != null && id instanceof TreeElement)
		{
			// Elements with a null location have no error of their own.
			String location = ((TreeElement)id).getErrorLocation(this);
			if(location != null)
				for(SystemSetupReader.ErrorReport errorReport : errorReports)
					if(errorReport.getLocation() != null && errorReport.getLocation().compareToIgnoreCase(location) == 0)
						return errorReport.getErrorMessage();
		}
		else if(id == null && errorReports != null && errorReports.size() > 0)		// return first error message if root node is queried
			return errorReports.get(0).getErrorMessage();
		return null;
	}
	
	/**
	 * True only when at least one report exists.
	 */
	public boolean hasErrors()
	{
		return errorReports != null && errorReports.size() > 0; 
	}
	
	/**
	 * Serialises only the top-level document. ByteArrayOutputStream.toString() decodes with the
	 * platform default charset. With no document the result is "".
	 */
	public String getXmlText()
	{
		ByteArrayOutputStream xmlOutput = new ByteArrayOutputStream();
		if (rootNode != null)
		{
			rootNode.writeXMLDocument(xmlOutput);
			return xmlOutput.toString();
		}
		else
			return "";
	}
	
	/**
	 * Get the number of Bypass Bits as decoded from the ISA name
	 * @param node is ISA node corresponding to the selected bypass block
	 * @return the number of bypass bits, or -1 if node is not correct ISA.
	 */
	private static int getBypassBits(Tag node)
	{
		String isa = node.getAttribute("isa");
		// "BYPASS08" gives 8; a null isa or one without this prefix gives -1. A suffix that is not
		// a decimal number, including an empty one, throws NumberFormatException.
		if(isa != null)
			if(isa.startsWith("BYPASS"))
				return Integer.parseInt(isa.substring(6), 10);
		return -1;
	}
	
	/**
	 * Writes the width with at least two digits: 8 becomes "BYPASS08" and 12 becomes "BYPASS12",
	 * which getBypassBits reads back as 8 and 12.
	 */
	private static void setBypassBits(Tag node, Tag flatRootNode, int bits)
	{
		node.setAttribute("isa", (bits < 10 ? "BYPASS0" : "BYPASS") + Integer.toString(bits));
	}
	
	/**
	 * Returns the node's tag name, e.g. "cpu"; null for anything that is not an element or when
	 * there is no flat tree.
	 */
	public String getNodeType(Object element)
	{
		if(element != null && element instanceof TreeElement && flatRootNode != null)
		{
			Tag tag = new Tag(flatRootNode, ((TreeElement)element).item);
			return tag.getName();
		}
		else
			return null;
	}
	
	/**
	 * Returns the component lists that can be added under a node. A null node gets configurations,
	 * plus connections while configurations are hidden; a configuration gets connections; a router
	 * gets subpaths; a cpu gets null. Other nodes get lists filtered by their connection's type:
	 * boards, devices, cpus and routers, with fewer kinds for cores, devices, boards and subpaths.
	 */
	public ArrayList<IComponentList> getComponents(Object node)
	{	
		ArrayList<IComponentList> componentLists = null;
		// A null node stands for the top of the setup.
		if(node == null)
		{	
			componentLists= new ArrayList<IComponentList>(2);
			componentLists.add(getListOfConfigurations());
			if(HIDE_CONFIGURATIONS)
				componentLists.add(getListOfConnections());	// add simplified view that still provides means to fully define hardware platform
		}
		else if(node instanceof TreeElement)
		{
			Node element = ((TreeElement)node).item;
			String type = XMLParser.GetName(element);
			// Only connections can go under a configuration.
			if(type.compareTo("configuration") == 0)
			{	
				componentLists= new ArrayList<IComponentList>(1);
				componentLists.add(getListOfConnections());
			}
			else
			{
				// A cpu leaves the result null, so nothing can be added under it.
				if(type.compareTo("cpu") == 0)
				{}
				else if(type.compareTo("router") == 0)
				{	
					componentLists= new ArrayList<IComponentList>(1);
					componentLists.add(getListOfSubpaths());
				}
				else
				{
					// Any node below a connection is replaced by its connection ancestor, whose
					// "connectionType" child gives the filter.
					if(type.compareTo("connection") != 0)									// in case device was passed in, find connection by parent traversal.
					{
						if(flatRootNode != null)
						{
							Tag device = new Tag(flatRootNode, element);
							// A node with no connection ancestor gives a null element and so a
							// null filter.
							element = device.getParent("connection");
						}
					}
					String connectionType = null;
					// The type is read from the "Type" attribute of the connection's
					// "connectionType" child.
					if(element != null && flatRootNode != null)
					{
						Tag connection = new Tag(flatRootNode, element);
						connectionType = connection.getChildAttribute("connectionType", "Type");
					}
					
					componentLists= new ArrayList<IComponentList>(4);						
					// Cores and devices get neither boards nor devices.
					if(type.compareTo("core") != 0 &&  type.compareTo("device") != 0)
					{	
						// Boards and subpaths get devices but no boards.
						if(type.compareTo("board") != 0 &&  type.compareTo("subpath") != 0)
							componentLists.add(new FilteredComponentList(getListOfBoards(), connectionType));
						componentLists.add(new FilteredComponentList(getListOfDevices(), connectionType));
					}
					// Cpus are offered under every node that reaches this point.
					componentLists.add(new FilteredComponentList(getListOfCpus(), connectionType));						// always add cores
					if(type.compareTo("core") != 0)	
					{
						// Routers ignore the ISA filter, and cores never get them.
						FilteredComponentListAllISAs routers = new FilteredComponentListAllISAs(getListOfRouters(), connectionType);
						// The router list is added only when it has at least one entry.
						if(!routers.getComponents().isEmpty())
							componentLists.add(routers);
					}
				}
			}
		}
		return componentLists;
	}
	
	/**
	 * Returns the ISAs for the enclosing connection's type. A null node, a non-element or a
	 * configuration passes a null type.
	 */
	public Set<String> getIsaFilters(Object node)
	{
		String connectionType = null;
		if(node != null && node instanceof TreeElement)
		{
			Node element = ((TreeElement)node).item;
			String type = XMLParser.GetName(element);
			// Any node other than a configuration resolves its connection first, as getComponents
			// does.
			if(type.compareTo("configuration") != 0)
			{
				if(type.compareTo("connection") != 0)									// in case device was passed in, find connection by parent traversal.
				{
					if(flatRootNode != null)
					{
						Tag device = new Tag(flatRootNode, element);
						element = device.getParent("connection");
					}
				}
				if(element != null && flatRootNode != null)
				{
					Tag connection = new Tag(flatRootNode, element);
					connectionType = connection.getChildAttribute("connectionType", "Type");
				}
			}
		}
		// The lookup is delegated to the inherited getListOfISAs.
		return this.getListOfISAs(connectionType);
	}
	
	/**
	 * Inserts a deep copy of the source's flat node just before the destination, under the
	 * destination's parent; nothing happens when insertAfter is true.
	 */
	public void paste(Object source, Object destination, boolean insertAfter)
	{
		if(source instanceof TreeElement && destination instanceof TreeElement && !insertAfter)
			((TreeElement)destination).item.getParentNode().insertBefore(((TreeElement)source).item.cloneNode(true), ((TreeElement)destination).item);
	}
	
	/**
	 * Dry run: reports whether moveUp would succeed, without changing anything.
	 */
	public boolean canMoveUp(Object node)
	{
		return doMove(node, true, false);
	}
	
	/**
	 * Dry run for moveDown.
	 */
	public boolean canMoveDown(Object node)
	{
		return doMove(node, false, false);
	}
	
	/**
	 * Moves the node one place towards the start of its siblings.
	 */
	public void moveUp(Object node)
	{
		doMove(node, true, true);
	}
	/**
	 * Moves the node one place towards the end of its siblings.
	 */
	public void moveDown(Object node)
	{
		doMove(node, false, true);
	}
	/** 
	 * Move the node either "up" or "down"
	 * @param node is the node to move
	 * @param up is true if the node should be moved towards the top of the list
	 * @param doit, if false then will just return whether move would be successful.
	 * @return true if the move is valid, otherwise false.  If doit is false, the return value indicates if the move is valid.
	 */
	private boolean doMove(Object node, boolean up, boolean doit)
	{
		// Non-null only once matching top-level tags for the neighbour are found; the return value
		// is based on it.
		ArrayList<Tag> siblingTags = null;
		if(node != null && node instanceof TreeElement)
		{
			Node flatChild = ((TreeElement)node).item;
			Object flatParent = getParent(node);
			Object[] siblings = getChildren(flatParent);
			// flatSibling starts at the sibling at the far end in the move direction; if that is
			// the node itself, it cannot move.
			Node flatSibling = ((TreeElement)siblings[up ? 0 : siblings.length-1]).item;
			// A node already first when moving up, or last when moving down, cannot move.
			if(flatSibling == flatChild || flatRootNode == null)
				return false;
			
			// Steps inward from that end while flatSibling tracks the previous entry. For siblings
			// [A, B, C] moving C up: start at A, then i=1 gives B, then i=2 finds C, so C swaps
			// with its neighbour B.
			for(int i=1; true; i++)
			{
				Node nextFlatSibling = ((TreeElement)siblings[up ? i : (siblings.length - 1 - i)]).item;
				if(nextFlatSibling == flatChild)
				{	
					Tag flatChildTag = new Tag(flatRootNode, flatChild);
					Tag flatSiblingTag = new Tag(flatRootNode, flatSibling);
					
					// The node must have top-level tags, its own or an include, for the move to be
					// written to the file.
					ArrayList<Tag> childTags = findNodesOrIncludeTags(flatChildTag);
					if(childTags == null || childTags.size() == 0)
						break;
					siblingTags = findNodesOrIncludeTags(flatSiblingTag);
					if(siblingTags == null)
						break;
					// Connections swap only their first top-level tags, and only when those tags
					// have the same tag name.
					if(flatChildTag.getName().compareTo("connection") == 0)
					{
						// Tags of different kinds clear siblingTags, so the move is reported as
						// invalid.
						if(childTags.get(0).getName().compareTo(siblingTags.get(0).getName()) != 0)
							siblingTags = null;	// connections can only be swapped when their top-level nodes match
						else if(doit)
							swap(childTags.get(0), siblingTags.get(0));
					}
					else if (doit)
					{
						// Moving up puts the node's tags before the neighbour's first tag; moving
						// down puts the neighbour's tags before the node's first tag. Either way,
						// the two swap places in the file.
						Tag insertBefore = (up ? siblingTags : childTags).get(0);
						ArrayList<Tag> TagsToMove = up ? childTags : siblingTags;
						Node parent = insertBefore.getParent(null);
						for(int i1 = 0; i1 < TagsToMove.size(); i1++)
							parent.insertBefore(TagsToMove.get(i1).getNode(), insertBefore.getNode());
					}

					// The flat nodes are swapped last, and the parent's children are refreshed.
					if(doit && siblingTags != null)
					{
						swap(flatChildTag, flatSiblingTag);
						fireChangedEvent(getParent(node), true);
					}
					break;
				}
				flatSibling = nextFlatSibling;
			}
		}
		return siblingTags != null;
	}
	
	/**
	 * Helper routine to exchange the positions of two nodes in the document.
	 * @param tag1
	 * @param tag2
	 */
	private void swap(Tag tag1, Tag tag2)
	{
		// A temporary entity node holds tag2's place, so each node can be moved without losing the
		// other's position, even when they have different parents.
		Node tmp = tag1.m_pXmlParser.CreateEntityNode("junk");	
		Node tag2Parent = tag2.getParent(null);
		// Step 1: the placeholder takes tag2's place.
		tag2Parent.replaceChild(tmp, tag2.getNode());
		Node tag1Parent = tag1.getParent(null);
		// Step 2: tag2 takes tag1's place.
		tag1Parent.replaceChild(tag2.getNode(), tag1.getNode());
		// Step 3: tag1 takes the placeholder's place, and the placeholder leaves the document.
		tag2Parent.replaceChild(tag1.getNode(), tmp);		
	}
	
	/**
	 * Add a component (configuration, connection, device/board/cpu or subpath) to parent node
	 * @param parent is the node to create the component under (null for the root)
	 * @param newComponent is the selected component
	 * @param id is the id of the new node (or null to derive it from the component name)
	 * @param xmlSystemSetupFile is the destination filename to create or add to
	 * @return a string describing any error(s) that occured or null if success
	 */
	public String addComponent(Object parent, SetupItem newComponent, String id, File xmlSystemSetupFile)
	{
		// Returns null on success or the include error text. Subpath items go to addSubPath;
		// everything else is included from its file, after which JTAG defaults are applied.
		String errMsg = null;
		
		Node parentNode = null;
		// An element parent is refreshed after the change; a raw DOM node parent is used only for
		// placement.
		if(parent != null && parent instanceof TreeElement)
			parentNode = ((TreeElement)parent).item;
		else if(parent != null && parent instanceof Node)
		{	
			// Clearing parent makes the refresh and expand events start at the root.
			parentNode = (Node)parent;
			parent = null;
		}
			
		// A missing id becomes the component name, with "_0" appended when there is a parent or
		// the item has a connection type: "Board" under a connection becomes "Board_0".
		if(id == null || id.length() == 0)
		{
			id = newComponent.name;
			// Names already ending in "_0" are kept as they are.
			if (!id.endsWith("_0"))
			{
				if(parentNode != null || (newComponent.connectionType != null && newComponent.connectionType.length() != 0))
					id = id + "_0";
			}
		}
		createFlatRootNode();

		// With no parent, an item with a connection type gets a new configuration under the flat
		// root; any other item goes straight under the flat root.
		if(parentNode == null)
		{		
			if(newComponent.connectionType != null && newComponent.connectionType.length() != 0)
			{	
				// The configuration id is checked only against ids already under the flat root.
				parentNode = flatRootNode.createChild("configuration", createUniqueId(flatRootNode, id, null), "1.2");
			}
			else
				parentNode = flatRootNode.getNode();
		}
			
		if(parentNode != null)
		{
			Tag flatParent = new Tag(flatRootNode, parentNode);
			
			// Subpaths are plain nodes with no file to include.
			if(newComponent instanceof SubpathComponentList.SubPathSetupItem)
			    addSubPath(flatParent, id, parent);
			else
			{			    
				errMsg = includeComponent(flatParent, newComponent, id, xmlSystemSetupFile, parent);
				if(errMsg == null)
					setAllDefaultJtagProperties();
			}
		}
		return errMsg;
	}

	/**
	 * Add "bypass" to parent as a child
	 * @param parentNode is the parent to add bypass node
	 * @param id is the node id for the bypass (or null)
	 * @return always null
	 */
	public String addBypassComponent(Object parentNode, String id)
	{
	    // Adds a cpu node typed as an 8-bit bypass block under the given element; it always
	    // returns null and does nothing for non-elements.
	    if(parentNode != null && parentNode instanceof TreeElement)
		{
	    	createFlatRootNode();
	
			Tag flatParent = new Tag(flatRootNode, ((TreeElement)parentNode).item);
			if(id == null || id.length() == 0)
			{
				id = "bypass_0";
			}
	
			// Under a connection, the node goes into its "platform" child, which is created if
			// missing.
			if(flatParent.getName().compareTo("connection") == 0)
			{
				Node platform = flatParent.getChildByName("platform", 0);
				if(platform == null)
					platform = flatParent.createChild("platform", 0, "1.2");
				flatParent = new Tag(flatParent, platform);
			}
								
			// The id is made unique against the names in the enclosing connection, e.g. "bypass_0"
			// becomes "bypass_1" when taken.
			id = createUniqueId(flatParent, id, getComponentNames(flatParent));

			Node newChild = flatParent.createChild("cpu", id, "1.2");
			Tag bypass = new Tag(flatParent, newChild);
			// "BYPASS08" makes getBypassBits return 8, so getProperties shows the width row for
			// it.
			bypass.setAttribute("isa", "BYPASS08");
			bypass.setAttribute("description", "Bypass Cpu");
			bypass.setAttribute("HW_revision", "1.0");
			// Mirrors the new node into the top-level tree.
			gotoNode(bypass, true);
			// Refreshes the parent, then expands it to show the new node.
			fireChangedEvent(parentNode, true);
			fireExpandEvent(parentNode, bypass);
		}
		return null;
	}
				
	/**
	 * Include a component file under the parent node
	 * @param flatParent is the node to create the component under
	 * @param device is the selected config or device/cpu
	 * @param id is the id of the new node
	 * @param xmlFileName is the destination filename to create or add to
	 * @param parentTreeNode is the tree node to refresh
	 * @return a string describing any error(s) that occurred or null if success
	 */
	private String includeComponent(Tag flatParent, SetupItem device, String id, File xmlFileName, Object parentTreeNode)
	{	
		// Null on success; otherwise the driver error or the HardwareDbException message, which
		// stops the include.
		String errMsg = null;
		
		try
		{
			Tag connection = null;
			// The candidate base directories for relative paths: the destination file's directory
			// first, then each root directory.
			int nRootDirectories = getRootDirectories().length;
			File relativeTo[] = new File[nRootDirectories + 1];
			relativeTo[0] = xmlFileName.getParentFile();		// least desirable, but the default solution.
			for(int i = 0; i < nRootDirectories; i++)
				relativeTo[i+1] = new File(getRootDirectories()[i]);
			// Devices under a connection go into its "platform" child, which is created if
			// missing.
			if(flatParent.getName().compareTo("connection") == 0)
			{
				Node platform = flatParent.getChildByName("platform", 0);
				if(platform == null)
					platform = flatParent.createChild("platform", 0, "1.2");
				connection = flatParent;
				flatParent = new Tag(flatParent, platform);
			}
			else
			{
				// For any other parent, the connection ancestor, if there is one, decides which
				// drivers are needed.
				Node connectionNode = flatParent.getParent("connection");
				if(connectionNode != null)
					connection = new Tag(flatParent, connectionNode);				
			}
			// Drivers for the connection type are added before the component, and an error there
			// stops the include.
			if(connection != null)
				errMsg = addDeviceDrivers(connection, connection.getChildAttribute("connectionType", "Type"), device, relativeTo);
			if (errMsg == null)
			{					
				// The top-level parent is created if missing, since the include is written there.
				Tag parent = gotoNode(flatParent, true);			
				File relFilePath = getRelativePath(new File(device.fileName), relativeTo);
				// The include goes before the first configuration child, or else the first
				// connection child, so includes come ahead of them.
				Node insertBefore = parent.getChildByName("configuration", 0);
				if(insertBefore == null)
					insertBefore = parent.getChildByName("connection", 0);
	
				// Go to the expanded file and generate a unique ID
				ArrayList<String> existingNames = getComponentNames(flatParent);
	
				// existingNames is reused below so the new node's descendants also avoid names
				// already in the connection.
				id = createUniqueId(flatParent, id, existingNames);
								
		    	// Include the selected file into the main file
		    	HardwareDatabaseReader.includeFile(parent, relFilePath, id, id, insertBefore);
			    // The top-level insertion point is mapped to the flat child with the same id, so
			    // both trees place the new node in the same position.
			    if(insertBefore != null)
			    	insertBefore = flatParent.getChildByID(null, XMLParser.GetAttributeString(insertBefore, "id"));
		    	// Builds the flat nodes from the component file at the matching position.
		    	Tag newFlatChild = xmlReader.createFlatNodeFromFile(flatParent, device.fileName, id, id, getRootDirectories(), insertBefore);
	
		    	// Make the names of the new nodes unique.
		    	createUniqueNames(newFlatChild.getNode(), existingNames);
		    	
				// A change in the error reports refreshes the whole tree; otherwise only the
				// parent is refreshed.
				if(generateErrorReports())
					fireChangedEvent(null, true);
				else
					fireChangedEvent(parentTreeNode, true);
				// Expands the parent to show the first shown node of the new component.
				fireExpandEvent(parentTreeNode, newFlatChild);
			}
		}
		catch(HardwareDbException e)			// report failure to update system setup file
		{
			// On failure the exception's message is returned as the error text.
			errMsg = e.getMessage();
		}
		return errMsg;
	}

	/**
	 * Adds a driver file under the flat connection, then lets the base class write the include
	 * into the top-level connection.
	 */
	@Override
	protected String addDeviceDriver(Tag flatConnection, File relDriverXmlFile, File absDriverXmlFile)
	{	
		try
		{
			// The top-level connection is created if missing, since the base method writes there.
			Tag connection = gotoNode(flatConnection, true);
			// The driver file becomes a "drivers" node placed before the connection's platform
			// child.
			xmlReader.createFlatNodeFromFile(flatConnection, absDriverXmlFile.getPath(), "drivers", null /*id*/, getRootDirectories(), flatConnection.getChildByName("platform", 0));
	    	// The base class receives the top-level connection, not the flat one.
	    	return super.addDeviceDriver(connection, relDriverXmlFile, absDriverXmlFile);
		}
		catch(HardwareDbException e)
		{
			// A parse failure becomes this user message instead of an exception.
			return "Can't use device driver due to parsing errors in " + relDriverXmlFile.getName() + ".\nPlease select a different driver or a different device.";
		}
	}
	
	/**
	 * Inside a connection, collects the lowercase names of all shown descendants of that
	 * connection. Outside any connection, only the flat root's shown children are collected.
	 */
	private ArrayList<String> getComponentNames(Tag parent)
	{
		// The search scope is the connection that contains parent, not parent itself.
		Node connection = parent.getParent("connection");
		ArrayList<String> result = new ArrayList<String>();		
		// Recursion is used only within a connection.
		getComponentNames(connection == null ? (flatRootNode != null ? flatRootNode.getNode() : null) : connection, result, connection != null);
		return result;
	}

	/**
	 * Appends each shown child's "desc", or its "id" when desc is empty, in lowercase.
	 */
	private void getComponentNames(Node parent, ArrayList<String> elementNames, boolean recursive)
	{
		for(Node child = getFirstVisibleChild(parent); child != null; child = getNextVisibleChild(child))
		{
			// Names are compared in lowercase everywhere, so "Board" and "board" clash.
			String childName = XMLParser.GetAttributeString(child, "desc");
			if(childName == null || childName.length() == 0)
				childName = XMLParser.GetAttributeString(child, "id");
			if(childName != null && childName.length() > 0)
				elementNames.add(childName.toLowerCase());
			// Recursion continues through every shown child.
			if(recursive)
				getComponentNames(child, elementNames, true);
		}
	}
	
	/**
	 * Renames each node under parent whose name clashes with existingNames by applying
	 * generateUniqueString until it is free: if "cpu" and "cpu_0" are taken, "cpu" becomes
	 * "cpu_1". The new "desc" is written to both trees.
	 */
	private void createUniqueNames(Node parent, ArrayList<String> existingNames)
	{
		for(Node child = getFirstVisibleChild(parent); child != null; child = XMLParser.GetNextSibling(child))
		{
			String childName = XMLParser.GetAttributeString(child, "desc");
			if(childName == null || childName.length() == 0)
				childName = XMLParser.GetAttributeString(child, "id");
			if(childName != null && childName.length() > 0)
			{
				boolean nameChanged = false;
				// Comparison is in lowercase, so case-only differences still count as clashes.
				while(existingNames.contains(childName.toLowerCase()))
				{
					childName = generateUniqueString(childName);
					nameChanged = true;
				}
				// Only renamed nodes are written, in both the flat and top-level trees.
				if(nameChanged && flatRootNode != null)
				{
					Tag flatNode = new Tag(flatRootNode, child);
					flatNode.setAttribute("desc", childName);
					Tag topLevelNode = gotoNode(flatNode, true);
					topLevelNode.setAttribute("desc", childName);
				}
				// Each kept name is recorded, so later siblings cannot reuse it.
				existingNames.add(childName.toLowerCase());
			}
			// Descendants are checked against the same growing list.
			createUniqueNames(child, existingNames);
		}
	}
	
	// Appends "_0" to the name, or increments its numeric or single-letter suffix.
	private static String generateUniqueString(String name)
	{
        // Used when the name has no usable suffix: "board" becomes "board_0".
        String newSuffix = "_0";
        
        // t must be above 0, so a name starting with '_', such as "_5", becomes "_5_0".
        int t = name.lastIndexOf('_');
        if (t > 0)
        {
            String suffix = name.substring(t+1);
            try
            {
                // A numeric suffix is bumped: "board_3" becomes "board_4".
                newSuffix = Integer.toString(Integer.parseInt(suffix) + 1);
                name = name.substring(0, t+1);
            }
            catch (NumberFormatException e)
            {
                // A one-letter suffix moves to the next letter: "board_b" becomes "board_c".
                if (suffix.length() == 1)
                {
                    char lastCh = suffix.charAt(0);    // last character
                    // 'Z' and 'z' are excluded, so "board_z" becomes "board_z_0", as do longer
                    // suffixes such as "board_xy".
                    if (lastCh < 'Z' && lastCh >= 'A' || lastCh < 'z' && lastCh >= 'a')
                    {
                        name = name.substring(0, t+1);
                        newSuffix = "" + ++lastCh;
                    }
                }
            }
        }
		return name + newSuffix;		
	}

	/**
	 * Keep trying to generate a unique name until we don't get a match.  
	 * Appends or increments a _# to the string.
	 * @param parent is the parent node to search under
	 * @param name is the original name
	 * @param existingNames is list of names to check (nothing appended if null)
	 * @return the new name (which is not a dup of any child's name or id.)
	 */
	private String createUniqueId(Tag parent, String name, ArrayList<String> existingNames)
	{
		// Keeps changing the name until no child of parent has it as an id and it is not in
		// existingNames, ignoring case; with "Board" and "Board_0" taken, the result is "Board_1".
		while(parent.getChildByID(null, name) != null || (existingNames != null && existingNames.contains(name.toLowerCase()))) 
			name = generateUniqueString(name);
		// The chosen name is recorded in lowercase, so later calls with the same list avoid it; a
		// null list checks only ids.
		if(existingNames != null)
			existingNames.add(name.toLowerCase());
		return name;
	}

	/**
	 * Registered listeners, created on the first registration; null until then.
	 */
	private ArrayList<IChangedListener> changeHandlers;
	
	/**
	 * Null listeners are ignored; the same listener added twice is notified twice.
	 */
	public void addChangedListener(IChangedListener newChangeListener)
	{
		if(newChangeListener != null)
		{
			if(changeHandlers == null)
				changeHandlers = new ArrayList<IChangedListener>(2);
			changeHandlers.add(newChangeListener);			
		}
	}

	/**
	 * Removes one registration of the listener, if present.
	 */
	public void removeChangeListener(IChangedListener oldChangeListener)
	{
		if(oldChangeListener != null && changeHandlers != null)
			changeHandlers.remove(oldChangeListener);			
	}

	/**
	 * Recomputes the reports for the flat tree and returns true when they changed: a first set of
	 * reports, a change in count, any pair that differs by compareTo, or all reports going away.
	 * Two lists holding the same reports in the same order give false. Callers use the result to
	 * choose between a full and a local refresh.
	 */
	private boolean generateErrorReports()
	{
		ArrayList<SystemSetupReader.ErrorReport> newErrorReports = getErrorMessages(this.flatRootNode, this.fileName);
		// A null result means no errors.
		if(newErrorReports != null)
		{
			if(this.errorReports == null)
			{	
				this.errorReports = newErrorReports;
				return true;
			}
			else
			{
				// A different count is a change without comparing items.
				if(this.errorReports.size() != newErrorReports.size())
				{
					this.errorReports = newErrorReports;
					return true;
				}
				else
				{
					// Pairs are compared by position, so the same reports in a different order
					// count as a change.
					for(int i=this.errorReports.size(); i-- > 0; )
						if(this.errorReports.get(i).compareTo(newErrorReports.get(i)) != 0)
						{
							this.errorReports = newErrorReports;
							return true;
						}
				}
			}
		}
		else if(this.errorReports != null)
		{
			// All previous errors are gone.
			this.errorReports = null;
			return true;
		}
		return false;
	}
	
	/**
	 * Notifies listeners in registration order; nothing happens before the first registration.
	 */
	private void fireChangedEvent(Object changedNode, boolean refreshChildren)
	{
		if(changeHandlers != null)
			for(Iterator<IChangedListener> it = changeHandlers.iterator(); it.hasNext(); )
				it.next().changedEvent(changedNode, refreshChildren);
	}
	
	/**
	 * A null parent means the root element. Listeners are asked to expand the parent when its
	 * children were never fetched, and then to expand the element of the first shown node at or
	 * after the new child.
	 */
	private void fireExpandEvent(Object parentNode, Tag newChild)
	{
		// The root element may still be null, and then nothing is sent.
		if(parentNode == null)
			parentNode = this.rootTreeElement;
		if(changeHandlers != null && newChild != null && parentNode != null && (parentNode instanceof TreeElement))
		{
			TreeElement parentTreeNode = (TreeElement)parentNode;
			// Children not yet fetched are why the parent is expanded first, before its child is
			// looked up in the cache.
			if (parentTreeNode.children == null)
			{
				for(Iterator<IChangedListener> it = changeHandlers.iterator(); it.hasNext(); )
					it.next().expandEvent(parentTreeNode, false);
			}

			// When the new child is a suppressed container, e.g. a platform, this gives its first
			// shown descendant.
			Node visibleChild = this.findNextVisibleChild(parentTreeNode.item, newChild.getNode());
			if(visibleChild != null)
			{
				// The element is looked up in the parent's cached children; when it is not there,
				// no event is sent.
				Object newChildNode = parentTreeNode.findElement(visibleChild);
				if(newChildNode != null)
					for(Iterator<IChangedListener> it = changeHandlers.iterator(); it.hasNext(); )
						it.next().expandEvent(newChildNode, true);
			}		
		}
	}

	/**
	 * Created on the first call and shared after that; synchronized so concurrent first calls
	 * create only one.
	 */
	public synchronized IComponentList getListOfCpus()
	{
		if (cpus == null)
			cpus = new SystemSetupWriter.ComponentList("cpu");
		return cpus;
	}
	
	public synchronized IComponentList getListOfRouters()
	{
		if (routers == null)
			routers = new SystemSetupWriter.ComponentList("router");
		return routers;
	}
	
	/**
	 * Lazily created fixed list holding only the subpath pseudo-component.
	 */
	private synchronized IComponentList getListOfSubpaths()
	{
		if (subpaths == null)
			subpaths = new SubpathComponentList();
		return subpaths;
	}
	
	@Override
	public synchronized IComponentList getListOfConfigurations()
	{
		if (configurations == null)
			configurations = new SystemSetupWriter.ComponentList("configuration");
		return configurations;
	}
	
	/**
	 * Add a subpath tag to the system setup (as a child of the selected router)
	 * @param flatRouter is the router node to add subpath to 
	 * @param id is the ID for the new node
	 * @param parentTreeNode is the tree node to refresh
	 */
	private void addSubPath(Tag flatRouter, String id, Object parentTreeNode)
	{
		// The id is made unique against the names in the router's connection.
		id = createUniqueId(flatRouter, id, getComponentNames(flatRouter));
		// The new subpath is created in the flat tree first.
		Tag flatSubpath = new Tag(flatRouter, flatRouter.createChild("subpath", id, null));
		// Then it is mirrored into the top-level tree.
		gotoNode(flatSubpath, true);
		fireChangedEvent(parentTreeNode, true);
		fireExpandEvent(parentTreeNode, flatSubpath);
	}
	
	/**
	 * Can the selected node be deleted?
	 * @param node is the selected system setup node
	 * @return true if so.
	 */
	public boolean canDelete(Object node)
	{
		// Dry run: true when the node has top-level tags that a delete would remove.
		return doDelete(node, false, true);
	}
	
	/**
	 * Delete the given node
	 * @param node is the selected node
	 */
	public void delete(Object node)
	{
		// Deletes and refreshes the GUI straight away.
		doDelete(node, true, true);
	}
	
	/**
	 * Delete the given node
	 * @param node is the selected node
	 * @param refreshNow whether to call fireEvent() immediately, or set this to false and call it later.
	 */
	public void delete(Object node, boolean refreshNow)
	{
		// With refreshNow false, the caller must refresh later; regenerateSystemSetup does this.
		doDelete(node, true, refreshNow);
	}

	/**
	 * Removes the node's top-level tags (the node itself or its include) and then its flat node.
	 * It reports success by whether such tags were found, and with doit false it only reports.
	 */
	private boolean doDelete(Object node, boolean doit, boolean refreshNow)
	{
		ArrayList<Tag> childTags = null;
		if(node != null && node instanceof TreeElement && flatRootNode != null)
		{
			Node flatChild = ((TreeElement)node).item;
			Tag flatChildTag = new Tag(flatRootNode, flatChild);
			if(HIDE_CONFIGURATIONS && flatChildTag.getName() == "connection")
			{
				Node configuration = flatChildTag.getParent("configuration");
				if(configuration != null && flatRootNode != null)
				{
					Tag configurationTag = new Tag(flatRootNode, configuration);
					if(configurationTag.countChildrenByName("connection") == 1)
					{	
	           			flatChild = configuration;	// then delete the whole configuration containing this connection
						flatChildTag = configurationTag;
					}
				}
			}
			
			// With no top-level tags, the node cannot be deleted and nothing is removed.
			childTags = findNodesOrIncludeTags(flatChildTag);
			if(childTags == null || childTags.size() == 0)
				childTags = null;
			else
			{
				if(doit && childTags != null)
				{
					// Each matching top-level tag is removed from its own parent.
					for (int i = childTags.size(); i-- > 0; )	// remove each matching tag from its parent
					{	
						Tag childTag = childTags.get(i);
						Node parent = childTag.getParent(null);
						if(parent != null)
							parent.removeChild(childTag.getNode());							
					}
					// The flat node is removed after the top-level tags, so both trees stay in
					// step.
					Node flatParent = flatChildTag.getParent(null);
					if(flatParent != null)
						flatParent.removeChild(flatChild);
					// A change in the error reports refreshes the whole tree; otherwise only the
					// parent is refreshed.
					if(generateErrorReports())
					{	
						if(refreshNow)
							fireChangedEvent(null, true);
					}
					else if(refreshNow)
						fireChangedEvent(getParent(node), true);
				}
			}
		}

		return childTags != null;
	}

	/**
	 * Returns the current value of the flag.
	 */
	public boolean getHideConfigurations()
	{
		return HIDE_CONFIGURATIONS;
	}
	/**
	 * Changes only the flag read at call time; the show and suppress tag sets built by the
	 * constructor stay as they were.
	 */
	public void setHideConfigurations(boolean hide)
	{
		HIDE_CONFIGURATIONS = hide;
	}
	
	/**
	 * Its initializer runs before the constructor body, so the constructor sees true when it
	 * builds the tag sets.
	 */
	private boolean HIDE_CONFIGURATIONS = true;		// set to true to hide system setup 'configuration' nodes
	/**
	 * Setup file path; the base for relative include and file-property paths.
	 */
	private String fileName;
	/**
	 * Top-level document as written to the file.
	 */
	private Tag rootNode;
	/**
	 * Expanded document read by the display tree and by property lookups.
	 */
	private Tag flatRootNode;
	private HardwareDatabaseReader xmlReader;
	/**
	 * Tags that become TreeElements.
	 */
	private HashSet<String> nodesToShow;
	/**
	 * Container tags the tree walks through without showing them.
	 */
	private HashSet<String> nodesToSuppress;
	private ComponentList cpus;
	private ComponentList routers;
	private SubpathComponentList subpaths;
	private ComponentList configurations;
	/**
	 * defaultProperties.dat contents cached by component tag name; a null value marks a file that
	 * failed to parse.
	 */
	private HashMap<String, Tag>builtinProperties;
}
