package com.ti.debug.engine.scripting.setup;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Methods to read/write configuration xml (system) files. The configuration
 * file is stored in a XML format as set forth in the setup_parser.xsd file.
 * 
 */
public class HardwareDatabaseReader
{
  // ------------------------------------------------
  // instance variables

  // list of tag names of the nodes kept when flattening.
  private ArrayList<String> tagNames = new ArrayList<String>();

  // list of attribute names copied when flattening.
  private ArrayList<String> attributeNames = new ArrayList<String>();

  // list of tag names that must be unique within their scope.
  private ArrayList<String> singletonTagNames = new ArrayList<String>();

  // ------------------------------------------------
  // constructors

  /**
   * Create a new system setup.
   * 
   */
  public HardwareDatabaseReader()
  {
    // These tags are merged into one child per parent when flattening. A second occurrence with no
    // id joins the first instead of making a sibling.
    this.singletonTagNames.add("driverProperties");
    this.singletonTagNames.add("jtag");
    this.singletonTagNames.add("driver");    
    this.singletonTagNames.add("hierarchy");
    this.singletonTagNames.add("current");    
  }

  // ------------------------------------------------
  // methods
  
  /**
   * Controls what is saved as an attribute in the "convertToFlatFile" method.  attributeNames are the names of the attributes
   * to be saved.  
   *
   */
  public void addAttributesToFilter(String[] attributeNames)
  {
    int i;
    
    // This walks the array backwards, so entries are appended in reverse. Order only matters for
    // the copy order in copyAttributes. Repeated calls add duplicates, and a duplicate attribute
    // is copied once per entry.
    i = attributeNames.length;
    while (i-- > 0)
      this.attributeNames.add(attributeNames[i]);
  }
  
  /**
   * Controls what is saved as a node type in the "convertToFlatFile" method.  tagNames are the names of the tags of the nodes
   * to be saved.
   * 
   */
  public void addTagsToFilter(String[] tagNames)
  {
    int i;
    
    // This is appended in reverse like the attribute filter. Only membership is checked later, so
    // order has no effect.
    i = tagNames.length;
    while (i-- > 0)
      this.tagNames.add(tagNames[i]);
  }

  /**
   * Creates a new INTERNAL XML DOM tree of a hardware hierarchy file.  Used when creating new files. DO NOT USE THIS METHOD
   * TO CREATE A HARDWARE HIERARCHY FILE, UNLESS YOU KNOW WHAT YOU ARE DOING!!!
   * 
   * @return the root node of the emtpy hierarchy
   */
  public static Tag newConfig() 
  {
	// By default the returned Tag wraps the inner configuration element, not the document root.
	return newConfig(true);
  }
	  
  /**
   * Creates a new INTERNAL XML DOM tree of a hardware hierarchy file.  Used when creating new files. DO NOT USE THIS METHOD
   * TO CREATE A HARDWARE HIERARCHY FILE, UNLESS YOU KNOW WHAT YOU ARE DOING!!!
   * 
   * @return the root node of the emtpy hierarchy
   */
  public static Tag newConfig(boolean createConfigurationTag)
  {
    XMLParser xmlParser = new XMLParser();
    Node root = xmlParser.CreateNewDocument("configurations");

    xmlParser.SetAttribute(root, "XML_version", "1.2");
    xmlParser.SetAttribute(root, "id", "configurations_0");

    if (createConfigurationTag) {
        // Create the placeholder <configuration> tag. It never changes & is still the ideal "root" for direct-children of configurations (like ResetModel)
    	Node configuration = xmlParser.CreateEntityNode("configuration");
        xmlParser.SetAttribute(configuration, "XML_version", "1.2");
        xmlParser.SetAttribute(configuration, "id", "configuration_0");
        root.appendChild(configuration);
        // From here on the Tag handed back points at configuration, so callers add children under
        // it.
        root = configuration;    	
    }
    
    return new Tag(xmlParser, root);
  }

  /**
   * Load an XML file into memory and flattens nodes (promoting all detailed definitions of nodes to become immediate child nodes 
   * and joins split-nodes into an immediate unsplit child node [not at any deeper level]) 
   * 
   * See {@link #loadConfig(String, String[], String)} for more information.
   * @see #loadConfig(String, String[], String)
   */
  public Tag loadFlatConfig(String fileName, String[] rootDirectories, String schemaDirectory) 
  throws HardwareDbException
  {
    Tag root = loadConfig(fileName, rootDirectories, schemaDirectory);
    return convertToFlatFile(root, fileName, rootDirectories);
  }

  /**
   * Read an XML file into memory so that it is represented as a DOM tree.
   * 
   * @param fileName
   *            the name of the XML file to load
   * @param rootDirectories
   *            a list of all the roots of paths to use to search for
   *            included/instanced setup files
   * @param schemaDirectory
   *            specify the directory where the schema can be found. If set to
   *            null, no validation will be done.
   * @return the loaded DOM tree
   */
  public Tag loadConfig(String fileName, String[] rootDirectories, String schemaDirectory) 
  throws HardwareDbException
  {
    try 
    {
      InputStream xmlFile = new FileInputStream(fileName);
      Tag root = loadConfig(new InputSource(xmlFile), rootDirectories, schemaDirectory);
      xmlFile.close();
      return root;
    }
    catch (FileNotFoundException e)
    {
      // Line and column stay 0 because the file-level failure has no position.
      throw new HardwareDbException(e.getMessage());
    }
    catch (IOException e)
    {
      throw new HardwareDbException(e.getMessage());
    }
  }

  /**
   * Read an XML file into memory so that it is represented as a DOM tree.
   * 
   * Note that parser creation and schema-validation of the fully promoted tags
   * <em>will</em> accomodate all legal tag hierarchies for the setup_parser.xsd
   * schema. I.e. the validation step will accept
   * <b>split</b> tags while the others [e.g. {@link #loadFlatConfig(String,String[], String)}], will not.
   * 
   * @param xmlFile
   *            the XML data to load
   * @param rootDirectories
   *            a list of the roots of all paths to use to search for
   *            included/instanced setup files
   * @param schemaDirectory
   *            specify the directory where the schema can be found. If set to
   *            null, no validation will be done.
   * @return the loaded DOM tree
   * @throws HardwareDbException
   */
  public Tag loadConfig(InputSource xmlFile, String[] rootDirectories, String schemaDirectory) 
  throws HardwareDbException
  {
    XMLParser xmlParser = new XMLParser();
    // The schema file name is appended with no separator, so schemaDirectory must already end with
    // one. When it is null this File is built but never used.
    File schemaPath = new File(schemaDirectory + "setup_parser.xsd"); //$NON-NLS-1$
    xmlParser.ParseAndValidate(xmlFile, schemaDirectory == null ? null : schemaPath.getAbsolutePath());
    Node rootNode = xmlParser.GetDocumentElement();

    if (rootNode == null)
      throw new HardwareDbException("XML configuration file has no root node\n");
    
    return new Tag(xmlParser, rootNode);
  }

  /**
   * Convert a potentially non-flat (split) tag hierarchy to a flat (promoted)
   * hierarchy.
   * 
   * @param root
   *            the root node of the non-flat hierarchy
   * 
   * @param fileName
   *            the filename of the XML file (used for relative include paths)
   * @param rootDirectories
   *            array of searchable search paths
   * 
   * @return the flat tag hierarchy
   */
  public Tag convertToFlatFile(Tag root, String fileName, String[] rootDirectories)
  throws HardwareDbException
  {
    XMLParser xmlParser = new XMLParser();
    Node newRoot = xmlParser.CreateNewDocument(root.getName());
    Tag newTag = new Tag(xmlParser, newRoot);
    // A bare file name has a null parent. Relative links are then resolved as if curDirectory were
    // absent.
    copyNode(root, newTag, new File(fileName).getParent(), rootDirectories, true, true);
    return newTag;
  }

  /**
   * see if two isas are compatible (they need not match exactly)
   * 
   * @param driverISA
   *            the isa found in the driver driver subtree.
   * @param connectionISA
   *            the isa found in the connection instance subtree
   * 
   * @return true if they are compatible.
   */
  public static boolean isCompatibleISA(String driverISA, String connectionISA)
  {
    // Only the common prefix is compared. For example, "C6*" with "C6400" matches at index 2 and
    // gives true, and "c64x" with "C64X" gives true.
    int length = Math.min(driverISA.length(), connectionISA.length());
    for (int i = 0; i < length; i++)
    {
      /*
       * isa should be uppercase, but if not ensure case won't matter.
       */
      char char1 = Character.toUpperCase(driverISA.charAt(i));
      char char2 = Character.toUpperCase(connectionISA.charAt(i));
      if (char1 == '*' || char2 == '*')
      {
        return true;
      }
      if (char1 != char2)
      {
        return false;
      }
    }
    // With no '*' in the shared prefix, the lengths must agree. "C64" with "C64X" gives false, and
    // "" with "*" gives false because the loop never runs.
    return driverISA.length() == connectionISA.length();
  }

  /**
   * return the isa node where this driver's isa matches the specified isa
   */
  public static Node getISA(Tag connection, String isa) throws HardwareDbException
  {
    Node node = getDriver(connection, isa);
    // The isa element is the parent of the matched driver.
    return node == null ? null : node.getParentNode();
  }

  private static Node getDriver(Tag connection, String isa) throws HardwareDbException
  {
    Node drivers = connection.getChildByName("drivers", 0);
    if (drivers == null)
      throw new HardwareDbException("XML configuration file has no drivers\n");
    
    String sConnectionType = connection.getChildAttribute("connectionType", "Type");
    Node isaChild = XMLParser.GetFirstChild(drivers);
    Node driver = null;
    boolean found = false;
    
    for ( ; isaChild != null; isaChild = isaChild.getNextSibling())
    {
      if (XMLParser.GetName(isaChild) == "isa")
      {
        Tag isaNode = new Tag(connection, isaChild);
        int nDrivers = isaNode.countChildrenByName("driver");
        for (int i = 0; i < nDrivers; ++i)
        {
          driver = isaNode.getChildByName("driver", i);

          if (driver != null)
          {
            Tag driverNode = new Tag(isaNode, driver);
            String sDriverConnectionType = driverNode.getChildAttribute("connectionType",
            "Type");

            // A driver with an empty connectionType fits any connection. One with a different
            // non-empty type is skipped.
            if ((sDriverConnectionType.length() > 0) && (sDriverConnectionType.compareTo(sConnectionType) != 0))
            {
              continue;
            }
          }

          // The compatibility key comes from the enclosing isa, not the driver. Its id is
          // preferred, with Type as the fallback.
          String procID = XMLParser.GetAttributeString(isaChild, "id");
          if (procID == null || procID.length() == 0)
          {
            procID = XMLParser.GetAttributeString(isaChild, "Type");
          }
          if (procID != null && HardwareDatabaseReader.isCompatibleISA(procID, isa)) {
            found = true;
          }
               
          // Only the first driver of each isa that passes the connection-type check is tested. If
          // that isa is incompatible, the search moves to the next isa.
          break;
        }
        
        if (found) {
          break;
        }
      }
    }
    // driver may still hold a rejected candidate, so it is returned only when found is set.
    return found ? driver : null;
  }

  /**
   * return the isa that the processor specified will use.
   */
  public static Tag getISA(Tag processor) throws HardwareDbException
  {
    Tag driver = getDriver(processor);
    return driver == null ? null : new Tag(driver, driver.getParent(null));
  }

  /**
   * return the driver given the processor node
   */
  public static Tag getDriver(Tag processor) throws HardwareDbException
  {

    // A processor outside any connection element has no driver.
    Node connection = processor.getParent("connection");
    if (connection == null) return null;
    Tag conn = new Tag(processor, connection);
    Node driver = getDriver(conn, processor.getAttribute("isa"));
    if (driver != null)
    {
      return new Tag(processor, driver);
    }
    return null;
  }

  /**
   * return an absolute path given a non-absolute path
   * 
   * @param fileName the file name to convert to absolute
   * @param curDirectory the current directory
   * @param rootDirectories starting point from which you should search for the non-absolute path
   */
  public static File convertToAbsPath(File fileName, String curDirectory, String[] rootDirectories)
  {
      // An absolute path is returned unchanged. A relative one is tried against curDirectory
      // first, then each root in order.
      if (!fileName.isAbsolute())
      {
        File relFilename = new File(curDirectory, fileName.getPath());
        if (!relFilename.exists())
        {
          for (int i = 0; i < rootDirectories.length; i++)
          {
            relFilename = new File(rootDirectories[i], fileName.getPath());
            if (relFilename.exists())
            {
              break;
            }
          }
        }
        // If no candidate exists, the last path tried is returned. That is the last root, or
        // curDirectory when rootDirectories is empty.
        fileName = relFilename;
      }      
      return fileName;
  }

  
  private void copyAttributes(Tag from, Tag to, String curDirectory, String[] rootDirectories)
  {
    int i = attributeNames.size();
    while (i-- > 0)
    {
      String attr = attributeNames.get(i);
      to.copyAttribute(from, attr, curDirectory, rootDirectories);
    }
  }

  /**
   * copy a subtree.
   * 
   * @param from
   *            the source subtree
   * @param to
   *            the subtree being built.
   * @param curDirectory
   *            the directory associated with from (for resolving relative
   *            links)
   * @param rootDirectories
   *            the list of search paths for resolving relative links.
   * @param topLevelNode
   *            true if this node is a top level node (board, device, cpu,
   *            system) [that is a promoted node]
   * @param copyChildren
   *            tells if the immediate child of "to" will be promoted and thus
   *            consolidated into the re-inclusion
   */
  private void copyNode(Tag from, Tag to, String curDirectory, String[] rootDirectories, boolean topLevelNode, boolean copyChildren)
  throws HardwareDbException
  {
    Node child = null;

    // Only attributes named in the filter are copied. With an empty filter the copy has no
    // attributes.
    copyAttributes(from, to, curDirectory, rootDirectories);

    // Nested, non-promoted nodes are marked so their children stay in place.
    if (!topLevelNode)
    {
      to.setAttribute("CanChildNodesBeMoved", "no");
    }

    /*
     * now loop through children.
     */
    child = from.getFirstChild();
    Node top = child == null ? null : child.getParentNode();
    while (child != null)
    {
      /*
       * if a processors node is found, it is skipped in the flat model.
       */
      String tag = XMLParser.GetName(child);
      if (tag.compareTo("processors") == 0)
      {
        // The processors wrapper itself is not copied. Walking continues with its children at the
        // current level.
        child = child.getFirstChild() != null ? child.getFirstChild() : nextSkippingProcessors(child, top);
        continue;
      }

      /*
       * for non-singleton items, there will be an id.
       */
      String id = XMLParser.GetAttributeString(child, "id");
      // A property without an id is keyed by its Name so split definitions can still be joined.
      if ((id == null || id.length() == 0) && tag.compareTo("property") == 0)
      {
        /*
         * for properties we can use the name as a key.
         */
        id = XMLParser.GetAttributeString(child, "Name");
      }
      
      File fileName = null;
      Tag childNode = null;
      if (tag.compareTo("instance") == 0 || tag.compareTo("include") == 0)
      {
        String href;
        href = XMLParser.GetAttributeString(child, "href");
        fileName = new File(href);
        fileName = convertToAbsPath(fileName, curDirectory, rootDirectories);
        try
        {
          // Referenced files are loaded without schema validation.
          childNode = loadConfig(fileName.getPath(), rootDirectories, null);
        }
        catch (HardwareDbException e)
        {
          String errorPreamble = "Trouble parsing include or instance xml file\n";
          // This keeps the preamble from being repeated when nested includes fail.
          if (e.getMessage().indexOf(errorPreamble) == 0)
          {
            throw (e);
          }
          throw new HardwareDbException(errorPreamble + e.getMessage());
        }
        Tag includedTag = new Tag(from, child);
        /*
         * for include files, the child file tells us which child file.
         */
        if (tag.compareTo("include") == 0)
        {
          // An include takes its id from the loaded file's root and writes it back onto the
          // referencing element. An instance keeps its own id.
          id = childNode.getAttribute("id");
          includedTag.setAttribute("id", id);

        }
        // The filter and merge below use the included file's root tag, not "include" or
        // "instance".
        tag = childNode.getName();
        // Attributes on the referencing element overlay the loaded root. Relative paths are
        // resolved against the included file's directory.
        copyAttributes(includedTag, childNode, fileName.getParent(),
            rootDirectories);

      }
      else
      {
        childNode = new Tag(from, child);
      }

      // A tag missing from the filter is dropped together with its whole subtree.
      int i = tagNames.size();
      boolean keep = false;
      while (i-- > 0)
      {
        if (tag.compareTo(tagNames.get(i)) == 0)
        {
          keep = true;
          break;
        }
      }

      if (keep)
      {

        String identifier = id;
        String idAttribute = "id";

        /*
         * if dealing with choice or cchoice
         */
        if (childNode.getName().compareTo("choice") == 0)
        {
          idAttribute = "Name";
          identifier = childNode.getAttribute(idAttribute);
          if (identifier == null || identifier.length() == 0)
          {
            idAttribute = "value";
            identifier = childNode.getAttribute(idAttribute);
          }
        }
        else if (childNode.getName().compareTo("cchoice") == 0)
        {
          idAttribute = "key";
          identifier = childNode.getAttribute(idAttribute);
        }

        Node newChild = null;
        /*
         * if this node may be included multiple times.
         */
        if (identifier != null && identifier.length() > 0)
        {
          for (newChild = to.getFirstChild(); newChild != null; newChild = XMLParser
              .GetNextSibling(newChild))
          {
            if (tag.compareTo(XMLParser.GetName(newChild)) != 0)
            {
              continue;
            }
            if (identifier.compareTo(XMLParser.GetAttributeString(
                newChild, idAttribute)) == 0)
              break;
          }

        }
        else
        {
          // Without a key, only singleton tags are merged into the first existing child of that
          // tag. Other tags always get a new child.
          int j = singletonTagNames.size();
          while (j-- > 0)
          {
            /*
             * child nodes that may not be included more than once.
             */
            if (tag.compareTo(singletonTagNames.get(j)) == 0)
            {
              newChild = to.getChildByName(tag, 0);
              break;
            }
          }
        }
        if (newChild == null)
        {
          newChild = to.createChild(tag, id, null);
        }

        Tag newChildNode = new Tag(to, newChild);
        
        // Children of a loaded file resolve links against that file's directory and are not
        // promoted further.
        copyNode(childNode, newChildNode,
            fileName == null ? curDirectory : fileName.getParent(),
            rootDirectories, copyChildren, fileName == null ? copyChildren
                : false);

        /*
         * add driver properties, if necessary
         */
        if (tag.compareTo("isa") == 0)
        {
          // A driverProperties element beside the isa in the source is copied into the flattened
          // isa, unless the isa already has one.
          Node driverPropertiesNode = from.getChildByName("driverProperties", 0);
          if (driverPropertiesNode != null)
          {
            if (newChildNode.getChildByName("driverProperties", 0) == null)
            {
              Tag driverProperties = new Tag(from, driverPropertiesNode);
              Node isaDriverPropertiesNode = newChildNode.createChild("driverProperties", null, null);
              Tag isaDriverProperties = new Tag(newChildNode, isaDriverPropertiesNode);
              copyNode(driverProperties, isaDriverProperties, curDirectory,
                rootDirectories, copyChildren, copyChildren);
            }
          }
        }
      }
      child = nextSkippingProcessors(child, top);
    }
  }

  private static Node nextSkippingProcessors(Node child, Node top)
  {
    Node next = XMLParser.GetNextSibling(child);
    while (next == null && child.getParentNode() != null && child.getParentNode() != top)
    {
      child = child.getParentNode();
      next = XMLParser.GetNextSibling(child);
    }
    return next;
  }

  /**
   * Includes the given xml file inside the current tag node.
   * 
   * @param atNode
   *            the tag to add to
   * @param xmlFileToInclude
   *            the xml file to insert.
   * @param id
   *            id attribute to set in the node.
   * @param name
   *            description to add.
   * @param insertBefore
   *            if non-null, this will be the next sibling
   */
  public static void includeFile(Tag atNode, File xmlFileToInclude, String id,
      String name, Node insertBefore)
  {
    // The instance element is created with XML_version "1.2" before any other attribute.
    Node node = atNode
        .createChild("instance", id, "1.2", insertBefore);
    Tag child = new Tag(atNode, node);
    String directory = xmlFileToInclude.getParent();
    if (directory == null || directory.length() == 0)
    {
      /*
       * if the filename is just a filename, without context, then the
       * directory is .
       */
      directory = ".";
    }
    else
    {
      // Paths are stored with forward slashes whatever the host separator.
      directory = directory.replace('\\', '/');
    }

    child.setAttribute("xmlpath", directory);

    child.setAttribute("xml", xmlFileToInclude.getName());
    child.setAttribute("href", xmlFileToInclude.getPath().replace('\\', '/'));
    if (name != null)
    {
      child.setAttribute("desc", name);
    }
  }

  /**
   * add a node to the tag heirarchy
   * 
   * @return the created node
   */
  public Tag createFlatNodeFromFile(Tag parent, String fileName, String id,
      String name, String[] rootDirectories, Node insertBefore)
  throws HardwareDbException
  {
    Tag includedRootNode = loadFlatConfig(fileName, rootDirectories, null);
    // An existing child with the same tag and id is reused, so repeated calls merge into one node.
    Node newChild = parent.getChildByID(includedRootNode.getName(), id);
    if (newChild == null)
    {
      newChild = parent.createChild(includedRootNode.getName(), null, null,
          insertBefore);
    }
    Tag newChildTag = new Tag(parent, newChild);
    // The node is treated as top level, but children from its own includes are not promoted.
    copyNode(includedRootNode, newChildTag, new File(fileName).getParent(),
        rootDirectories, true, false);

    // These are set after the copy, so they override any id or version carried over from the file.
    newChildTag.setAttribute("id", id);
    newChildTag.setAttribute("XML_version", "1.2");
    if (name != null) newChildTag.setAttribute("desc", name);

    return newChildTag;
  }  
}
