/*
 * Pairs one DOM node with an XMLParser and reads or edits that node through the parser's helpers.
 * Children are found by tag name and index or by an id attribute, and are created under ordering
 * rules when the parent is a "connection" element. Typed settings are kept as "property" child
 * elements, identified by an id or Name attribute, with the data in a Value attribute. Integers
 * are written in decimal up to 256 and as 0x hex above that, and either form is read back. File
 * paths pass through HardwareDatabaseReader.convertToAbsPath, and writeXMLDocument hands the
 * parser an output stream to write the document to.
 */
package com.ti.debug.engine.scripting.setup;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class Tag {
	/**
	 * Package-visible so the Tag-copying constructor can share it; node creation and attribute
	 * writes in this class go through it.
	 */
	XMLParser 		m_pXmlParser;
	private Node	m_pNode;

	public Tag( XMLParser xmlParser, Node node ) {
		m_pXmlParser = xmlParser;
		m_pNode = node;
	}
	
	/**
	 * Reuses another tag's parser for a different node, such as one of that tag's children.
	 */
	public Tag( Tag tag, Node node ) {
		m_pXmlParser = tag.m_pXmlParser;
		m_pNode = node;
	}
	
	public Node getFirstChild( ) {
		return XMLParser.GetFirstChild(m_pNode);
	}
	
	public int countChildrenByName( String name ) {
		return XMLParser.CountChildrenByName( m_pNode,  name );
	}
	
	public String getName( ) {
		return XMLParser.GetName( m_pNode );
	}
	
	public Node getParent( String nameOfParent ) {
		// The walk starts at the parent, not at this node. A null name returns the direct parent,
		// and a name that no ancestor has returns null.
		Node result = m_pNode.getParentNode();
		
		while ((nameOfParent != null) && (result != null) && !nameOfParent.equals(XMLParser.GetName( result ))) {
			result = result.getParentNode();
		}
		
		return result;
	}
	
	public Node getChildByName( String name, int nIndex ) {
		return XMLParser.FindChildByName( m_pNode, name, nIndex );
	}
	
	public Node getChildByID( String name, String id ) {
		return getChildByID( name, id, "id");
	}

	public Node getChildByID( String name, String id, String idAttributeName ) {
		Node newChild = null;
		
		if (id != null && id.length() > 0) {
			// Returns the first child whose name matches (any name when name is null) and whose id
			// attribute equals id exactly. The loop leaves newChild null when nothing matches, and
			// a null or empty id returns null without searching.
			for (newChild = getFirstChild( ); newChild != null; newChild = XMLParser.GetNextSibling( newChild )) {
				if ( name==null || name.compareTo( XMLParser.GetName( newChild ) ) == 0 ) {
					if ( id.compareTo( XMLParser.GetAttributeString( newChild, idAttributeName ) ) == 0 ) {
						break;
					}
				}
			}
		}
		
		return newChild;
	}

	public int getChildIndexByID( String name, String id, String idAttributeName ) {
		int i = -1;
		if (id != null && id.length() > 0) {
			for (Node newChild = getFirstChild( ); newChild != null; newChild = XMLParser.GetNextSibling( newChild )) {
				if ( name==null || name.compareTo( XMLParser.GetName( newChild ) ) == 0 ) {
					// i counts only children with the wanted name, so the result is a position
					// among those children, not among all children. Unlike getChildByID, the id
					// test here ignores case.
					i++;
					if ( id.compareToIgnoreCase( XMLParser.GetAttributeString( newChild, idAttributeName ) ) == 0 ) {
						return i;
					}
				}
			}
		}
		return -1;
	}

	public Node createChild( String name, String id, String version ) {
		return createChild( name, id, version, null );  
	}

	// These are the child tags that are allowed under a "connection" tag, in their required order.
	private static final String[] connectionChildTagNames = { "include", "instance", "connectionType", "property", "drivers", "platform" };
	
	public Node createChild( String name, String id, String version, Node insertBefore) {
		// Figure out the insertBefore point, if it is not otherwise specified.
		// The children of the "connection" tag are kept in the order given by
		// connectionChildTagNames, that is, "all B comes before all C, which
		// come before all D", etc.
		//
		// So, when inserting a "property" tag, examine the existing children and
		// "place it as late as we can" (right before the first tag whose name comes
		// AFTER the tag name being inserted in that list).
		Node nextInsertBefore;
		
		// Example: inserting "property" when "drivers" and "platform" children exist checks
		// platform, then drivers, then stops at property, so the new node goes before the first
		// drivers child. A name that is not in the list checks all six entries and lands before
		// the earliest listed tag present.
		if (insertBefore == null && getName().compareTo("connection") == 0 ) {
			for ( int i=connectionChildTagNames.length; i-- > 0; ) {
				if (name.compareTo( connectionChildTagNames[i] ) == 0) break;
				nextInsertBefore = getChildByName( connectionChildTagNames[i], 0 );
				insertBefore = nextInsertBefore == null ? insertBefore : nextInsertBefore;
			}
		}
		
		Node child = m_pXmlParser.CreateEntityNode(name); 
		if (id != null) {
			m_pXmlParser.SetAttribute( child, "id", id );
		}
		if (version != null) {
			m_pXmlParser.SetAttribute( child, "XML_version", version );
		}
		
		// A null insertBefore appends the child at the end, as DOM insertBefore does.
		m_pNode.insertBefore(child, insertBefore);
		
		return child;
	}

	public Node createChild( String name, int instance, String version ) {
		// The id is the name, an underscore and the instance number; for example, "cpu" and 2 give
		// "cpu_2".
		return createChild( name, name + '_' + Integer.toString(instance), version );  
	}

	public Node getProperty( String name ) {
		// Matches on either the id or the Name attribute and returns the first matching property
		// child in index order, or null.
		int n = XMLParser.CountChildrenByName( m_pNode, "property" );
		for (int i=0; i<n; i++ ) {
			Node child = XMLParser.FindChildByName( m_pNode,  "property", i );
			if ((XMLParser.GetAttributeString( child, "id" ).compareTo( name ) == 0)||(XMLParser.GetAttributeString( child, "Name" ).compareTo( name ) == 0)) {
				return child;
			}
		}
		
		return null;
	}

	public long getPropertyInteger( String name, long defaultValue ) {
		long value = defaultValue;
		
		Node child = getProperty( name );
		if (child != null) {
			try {
				String sValue = XMLParser.GetAttributeString( child,  "Value" );
				// A 0x prefix means hex, so "0x1F" gives 31. Unparsable text gives 0 rather than
				// the default; the default is used only when the property is absent.
				value = sValue.startsWith("0x") ? Long.parseLong( sValue.substring(2), 16 ) : Long.parseLong( sValue );
			} catch ( NumberFormatException e ) {
				value = 0;
			} 
		}
		return value;
	}
	
	// Set to non-default value as integer
	public boolean setPropertyInteger( String name, long value, long defaultValue ) {
		if (value != defaultValue) {
			// Values above 256 are written in hex, so 300 becomes "0x12c" while 256 stays "256".
			// The null default passed on means setProperty never skips the write.
			setProperty( name, "numericfield", value > 256 ? "0x" + Long.toHexString(value) : Long.toString(value), null );
			return true;
		}
		return false;
	}
	
	public String getPropertyString( String name, String defaultValue ) {
		return getProperty( name, "stringfield", defaultValue);		
	}

	// Set to non-default value as string
	public boolean setPropertyString( String name, String value, String defaultValue ) {
		return setProperty( name, "stringfield", value, defaultValue );
	}
	
	public String getPropertyFile( String name, String defaultValue ) {
		return getProperty( name, "filepathfield", defaultValue);		
	}
	
	public boolean setPropertyFile( String name, String value, String defaultValue ) {
		return setProperty( name, "filepathfield", value, defaultValue );
	}
	
	public String getProperty( String name, String type, String defaultValue ) {
		String value = defaultValue;
		
		Node child = getProperty( name );
		if (child != null) {
			value = XMLParser.GetAttributeString( child,  "Value" );
		}
		
		return value;
	}

	// Set property to non-default String value 
	boolean setProperty( String name, String type, String value, String defaultValue ) {
		// Return TRUE if value was set
		
		value = value.trim();
		
		// When the trimmed value equals a non-null default, nothing is written, and an existing
		// property keeps its old Value.
		if (defaultValue != null && value.equals(defaultValue)) {
			// Don't create property
			return false;
		}
		
		Node child = getProperty( name );
		// Type is set only when the property is created; an existing property keeps its Type.
		if ( child == null ) {
			// Create node
			child = m_pXmlParser.CreateEntityNode("property");
			m_pNode.appendChild(child);
	        m_pXmlParser.SetAttribute(child, "id", name );
			m_pXmlParser.SetAttribute( child, "Type", type );
		}
		
		// Set node value
		m_pXmlParser.SetAttribute( child, "Value", value );
		
		return true;
	}
	
	public String getAttribute(String name ) {
		return (getChildAttribute( null, name ));
	}

	public void setAttribute( Node node, String attrName,  String attrValue ) {
		m_pXmlParser.SetAttribute( node, attrName, attrValue );
	}
	
	public void setAttribute( String name, String value ) {
		setChildAttribute( null, name, value );
	}
	
	public String getChildAttribute( String childName, String attrName ) {
		String value = "";
		
		// A null child name reads this node itself; a missing child yields the empty-string
		// default.
		Node child = (childName == null) ? m_pNode : XMLParser.FindChildByName( m_pNode,  childName );
		if (child != null) {
			value = XMLParser.GetAttributeString( child, attrName );
		}
		
		return value;
	}
	
	public void setChildAttribute( String childName, String attrName, String value ) {
		if ( value != null ) {
			Node child = (childName == null) ? m_pNode : XMLParser.FindChildByName( m_pNode,  childName );
			if ( child == null ) {
				// A missing child is not created for an empty or single blank value
				if ( !( value.length() > 1 || ( value.length() == 1 && value.charAt(0) != ' ') ) ) {
					return;
				}
				child = m_pXmlParser.CreateEntityNode(childName);
				m_pNode.appendChild(child);
			}
			m_pXmlParser.SetAttribute( child, attrName, value );
		}
	}

	public Long getAttributeInteger( String attrName ) {
		return getAttributeInteger( attrName, Long.valueOf(0L) );
	}

	public Long getAttributeInteger( String attrName, Long defaultValue ) {
		try {
			String attrValue = getAttribute( attrName );
			
			// An empty attribute returns the default, but text that fails to parse falls through
			// to 0, not the default. A 0x prefix is read as hex, so "0x10" gives 16.
			if ( attrValue.length() ==0 ) {
				return defaultValue;
			}
			
			if ( attrValue.startsWith("0x") ) {
				return Long.parseLong( attrValue.substring(2), 16 );
			}
			
			return Long.parseLong( attrValue );
			
		} catch ( NumberFormatException e ) {
		}
		
		return 0L;
	}

	public File getAttributeFile( String attrName, String curDirectory, String[] rootDirectories ) {
		String filename = getAttribute( attrName );
		
		if (filename != null && filename.length() > 0) {
			File file = new File( filename );
			// The name is passed through convertToAbsPath with curDirectory and rootDirectories.
			// If canonicalization throws IOException, the converted but non-canonical file is
			// returned. An empty attribute returns null.
			file = HardwareDatabaseReader.convertToAbsPath( file, curDirectory, rootDirectories );
			try {
				file = file.getCanonicalFile();
			} catch ( IOException e ) {
				
			}
			return file;
		}
		return null;
	}

	public void setAttributeInteger( String attrName, long nValue ) {
		// Same rule as setPropertyInteger: hex with a 0x prefix above 256, decimal otherwise.
		setAttribute( attrName, nValue > 256 ? "0x" + Long.toHexString( nValue ) : Long.toString( nValue ) );
	}
	
	// Get property element as string.
	public String getPropertyAttribute( String name, String attrName, String defaultValue ) {
		String value = defaultValue;
		
		Node property = getProperty ( name );
		if (property != null) {
			value = XMLParser.GetAttributeString( property, attrName );
		}
		
		return value;
	}
	
	// Set property element as string.
	public boolean setPropertyAttribute( String name, String attrName, String value, String defaultValue ) {
		// Unlike setProperty, the value is not trimmed, and a newly created property gets only an
		// id, with no Type.
		if (value.compareTo( defaultValue ) != 0) {
			Node property = getProperty( name );
			if ( property==null ) {
				property = m_pXmlParser.CreateEntityNode("property");
				m_pNode.appendChild(property);
				m_pXmlParser.SetAttribute( property, "id", name );
			}
			m_pXmlParser.SetAttribute( property, attrName, value );
			return true;
		} 
		return false;
	}
	
	void writeXMLDocument( String fileName ) {
		if (m_pXmlParser != null) {
			try {
				// If the file cannot be opened, the exception is swallowed and nothing is written.
				writeXMLDocument( new FileOutputStream( fileName ) );
			}catch (FileNotFoundException e) {
			}
		}
	}
	
	void writeXMLDocument( OutputStream output ) {
		// Write the XML document to the supplied output stream.
		if (m_pXmlParser != null) {
			try {
				// The stream passed in is flushed and closed after writing, so the caller cannot
				// reuse it; an IOException is swallowed.
				m_pXmlParser.WriteDocument( output );
				
			    output.flush();
			    
	 		    output.close ( );
			} catch  (IOException e) {
			}
		}
	}
	
	@Override
	public String toString( ){
		// Return the node as an XML element
		StringBuilder result = new StringBuilder( "<" );
		// Produces only the start tag with this node's attributes, without children or a closing
		// tag.
		result.append( getName() );
		
		NamedNodeMap attributes = m_pNode.getAttributes();
		int nAttributes = attributes.getLength();
		for ( int i=0; i<nAttributes; i++) {
			result.append( " " );
			Node attribute = attributes.item(i);
			result.append( attribute.getNodeName() );
			result.append( "=\"" );
			result.append( attribute.getNodeValue() );
			result.append( "\"" );
		}
		result.append( ">" );
	
		return result.toString();
	}

	public Node getNode( ) {
		return m_pNode;
	}

	// Copy attribute from another node 
	public void copyAttribute( Tag from, String attrName ) {
		copyAttribute(from, attrName, null, null);
	}

	
	
	// Copy attribute for another node and adjust attribute if it's a file to the location of the current node.
	public void copyAttribute( Tag from, String attrName, String curDirectory, String[] rootDirectories ) {
		// Does nothing when the source node has no attribute map or lacks attrName; otherwise the
		// value is written onto this tag's node.
		NamedNodeMap attributes = from.m_pNode.getAttributes();
		if (attributes != null) {
			Node attribute = attributes.getNamedItem( attrName );
			if (attribute != null) {
				String attrValue = attribute.getNodeValue();
				
				// Paths are rewritten only when both curDirectory and rootDirectories are given. A
				// "file" attribute is always rewritten; a "Value" attribute is rewritten only when
				// the source's Type is filepathfield.
				if (curDirectory != null && rootDirectories != null) {
					// Convert the file path to absolute
					if ( attrName.compareTo("file")==0 ) {
						attrValue = HardwareDatabaseReader.convertToAbsPath( new File( attrValue ), curDirectory, rootDirectories ).getPath();
					} 
					else if ( attrName.compareTo("Value")==0 ) {
						// Copy field and adjust if "file" 
						String type = from.getAttribute("Type");
						if ( type!=null && type.compareTo("filepathfield")==0 ) {
							attrValue = HardwareDatabaseReader.convertToAbsPath( new File( attrValue ), curDirectory, rootDirectories ).getPath();
						}
					}	
				}
				
				m_pXmlParser.SetAttribute( m_pNode, attrName, attrValue );
			}
		}
	}	
}
