package com.ti.debug.engine.scripting.setup;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.Text;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Maintainer of XML documents.
 * 
 * This class encapsulates the details of reading and writing XML documents.
 * It also does validation, if requested, based upon an XML Schema Definition
 * (XSD).
 * 
 */
public class XMLParser
{
	/**
	 * Create a new DOM node containing a string in it from a given string.
	 * 
	 * @param pszEntityName Name of the DOM element.
	 * @param pszEntityStringValue String to place in the DOM element.
	 * @return Newly created element.
	 */
	public Node CreateStringNode(String pszEntityName, String pszEntityStringValue)
	{
		// The element is created by the working document but not attached; the caller must append
		// it, and a document must exist first.
		Node pNewNode = m_pWorkingDoc.createElement(pszEntityName);
		Text pNewText = m_pWorkingDoc.createTextNode(pszEntityStringValue);
		pNewNode.appendChild(pNewText);

		return pNewNode;
	}

	/**
	 * Create a new DOM node containing an integer in it from a given long.
	 * 
	 * @param pszEntityName Name of the DOM element.
	 * @param lIntegerValue Integer to place in the DOM element.
	 * @return Newly created element.
	 */
	public Node CreateIntegerNode(String pszEntityName, long lIntegerValue)
	{
		// Stored as decimal text, e.g. -42 becomes "-42".
		return CreateStringNode(pszEntityName, Long.toString(lIntegerValue));
	}

	/**
	 * Create a new DOM node containing a boolean stored as 1 or 0.
	 * 
	 * @param pszEntityName Name of the DOM element.
	 * @param bBoolean Boolean to place in the DOM element.
	 * @return Newly created element.
	 */
	public Node CreateBooleanNode(String pszEntityName, boolean bBoolean)
	{
		// True is written as "1" and false as "0", so GetBooleanValue can read it back.
		return CreateIntegerNode(pszEntityName, bBoolean ? 1 : 0);
	}

	/**
	 * Create a new DOM node.
	 * 
	 * @param pszEntityName Name of the DOM element.
	 * @return Newly created element.
	 */
	public Node CreateEntityNode(String pszEntityName)
	{
		// Returns a detached, empty element owned by the working document.
		return m_pWorkingDoc.createElement(pszEntityName);
	}

	// --------------------------------------------------
	/**
	 * Create a whole new document from scratch.
	 * 
	 * @param pszElementName Name of document.
	 * @return Node for the document that got created, or null on failure.
	 */
	public Node CreateNewDocument(String pszElementName)
	{
		try
		{
			// Passing a null input makes createDocument build an empty in-memory document with no
			// schema.
			createDocument(null, null);
			// The new element becomes the document element; appendChild returns it.
			return m_pWorkingDoc.appendChild(m_pWorkingDoc.createElement(pszElementName));
		}
		catch (HardwareDbException ex)
		{
			// Failure is reported as null rather than an exception, so callers must check.
			return null;
		}
	}

	// --------------------------------------------------

	/**
	 * Get an element's name.
	 * 
	 * @param pElement Element to query.
	 * @return Name of the element.
	 */
	public static String GetName(Node pElement)
	{
		return pElement.getNodeName();
	}

	/**
	 * Get this element as a string.
	 * 
	 * @param pElementWithStringValue Element with string in first child TEXT
	 *            element.
	 * @return String that is in the element.
	 */

	public static String GetStringValue(Node pElementWithStringValue)
	{
		// Comments before the text are skipped; an element with no non-comment child yields null.
		Node pText = GetFirstChild(pElementWithStringValue);
		String value = null;
		if (pText != null)
		{
			value = pText.getNodeValue();
		}
		return value;
	}

	/**
	 * Get this element as an integer.
	 * 
	 * @param pElementWithIntegerValue Element with integer in first child TEXT
	 *            element, basically it is expected to be the result of a
	 *            CreateIntegerNode act.
	 * @return The integer that is in the element.
	 */
	public static long GetIntegerValue(Node pElementWithIntegerValue)
	{
		Node pText = GetFirstChild(pElementWithIntegerValue);
		// Parsed as a long, so any value written by CreateIntegerNode reads back. An empty
		// element throws NullPointerException.
		return Long.parseLong(pText.getNodeValue());
	}

	/**
	 * Get this element as a boolean.
	 * 
	 * @param pElementWithIntegerValue Element with boolean in first child TEXT
	 *            element, basically it is expected to be the result of a
	 *            CreateBooleanNode act.
	 * @return The boolean that is in the element.
	 */
	public static boolean GetBooleanValue(Node pElementWithIntegerValue)
	{
		// Any nonzero value, not only 1, reads as true.
		return 0 == GetIntegerValue(pElementWithIntegerValue) ? false : true;
	}

	/**
	 * Get the first child of this, skipping comments.
	 * 
	 * @param pElementWithChild Element that has at least one child.
	 * @return The first such element.
	 */
	static public Node GetFirstChild(Node pElementWithChild)
	{
		Node pChild = pElementWithChild.getFirstChild();
		// Only comment nodes are skipped; whitespace text nodes are returned as they are, because
		// createDocument keeps whitespace.
		while((pChild != null) && (pChild.getNodeType() == Node.COMMENT_NODE))
		{
			pChild = pChild.getNextSibling();
		}
		return pChild;
	}

	/**
	 * Get the next sibling that comes after this, skipping comments.
	 * 
	 * @param pElementWithSibling Element that has at least one sibling.
	 * @return The next sibling.
	 */
	public static Node GetNextSibling(Node pElementWithSibling)
	{
		Node pSibling = pElementWithSibling.getNextSibling();
		// As in GetFirstChild, only comments are skipped, and null marks the end of the siblings.
		while((pSibling != null) && (pSibling.getNodeType() == Node.COMMENT_NODE))
		{
			pSibling = pSibling.getNextSibling();
		}
		return pSibling;
	}

	/**
	 * Count elements whose name is equal to a given name.
	 * 
	 * @param pElementWithChildren Element with one or more children.
	 * @param pszNameOfChildrenToCount Name of children we are looking for.
	 * @return Number of children with the same name.
	 */
	public static int CountChildrenByName(Node pElementWithChildren, String pszNameOfChildrenToCount)
	{
		Node pChild = GetFirstChild(pElementWithChildren);
		int nCount = 0;
		while(pChild != null)
		{
			// Whitespace text nodes are named "#text" and only match a search for that exact name.
			if (GetName(pChild).equals(pszNameOfChildrenToCount))
			{
				nCount++;
			}
			pChild = GetNextSibling(pChild);
		}
		return nCount;
	}

	/**
	 * Find a child element by name.
	 * 
	 * @param pElementWithChildren Element with one or more children.
	 * @param pszNameOfChild Name of child we are looking for.
	 * @return The element, or null if there was none.
	 */
	public static Node FindChildByName(Node pElementWithChildren, String pszNameOfChild)
	{
		return FindChildByName(pElementWithChildren, pszNameOfChild, 0);
	}

	/**
	 * Find a nth child element by name.
	 * 
	 * @param pElementWithChildren Element with one or more children.
	 * @param pszNameOfChild Name of child we are looking for.
	 * @param nInstance Which instance is being requested (0 means just find the
	 *            first one).
	 * @return The element, or null if there was not as many
	 *         instances as requested.
	 */
	public static Node FindChildByName(Node pElementWithChildren, String pszNameOfChild, int nInstance)
	{
		Node pChild = GetFirstChild(pElementWithChildren);
		// nInstance is decremented only on a name match, so the loop stops at the match where the
		// count reaches zero. For example, nInstance 1 skips the first match and returns the
		// second.
		while ((pChild != null) && !((GetName(pChild).equals(pszNameOfChild)) && (nInstance-- == 0)))
		{
			pChild = GetNextSibling(pChild);
		}
		return pChild;
	}

	/**
	 * An attribute with the same name is replaced. getAttributes is null for non-element nodes.
	 */
	public void SetAttribute(Node pElementWithAttribute, String pszAttributeName, String pszEnteredText)
	{
		Attr pAt = m_pWorkingDoc.createAttribute(pszAttributeName);
		pAt.setValue(pszEnteredText);
		pElementWithAttribute.getAttributes().setNamedItem(pAt);
	}

	/**
	 * Returns an empty string both when the attribute is absent and when the node has no attribute
	 * map, so an absent attribute and an empty value look the same.
	 */
	public static String GetAttributeString(Node pElementWithAttribute, String pszAttributeName)
	{
		String attributeString = "";

		NamedNodeMap pAttributes = pElementWithAttribute.getAttributes();
		if (pAttributes != null)
		{
			Node pNode = pAttributes.getNamedItem(pszAttributeName);
			attributeString = (pNode == null ? "" : pNode.getNodeValue());
		}

		return attributeString;
	}

	public Node GetDocumentElement()
	{
		return m_pWorkingDoc.getDocumentElement();
	}

	/**
	 * Parse the given formal XML file.
	 * 
	 * @param pszFileName Name of the file to parse.
	 * @param pszXsdName Name of the XSD schema name or NULL to ignore it.
	 */
	public void ParseAndValidate(String pszFileName, String pszXsdName) throws HardwareDbException
	{
		try
		{
			// The stream is closed in the finally block even if parsing throws.
			InputStream xmlFile = new FileInputStream(pszFileName);
			try
			{
				createDocument(new InputSource(xmlFile), pszXsdName);
			}
			finally
			{
				xmlFile.close();
			}
		}
		catch (FileNotFoundException ex)
		{
			// Both file errors keep only their message, losing the exception type.
			throw new HardwareDbException(ex.getLocalizedMessage());
		}
		catch (IOException ex)
		{
			throw new HardwareDbException(ex.getLocalizedMessage());
		}
	}

	// --------------------------------------------------
	/**
	 * Parse the given formal XML input.
	 * 
	 * @param xmlInput Input source to parse.
	 * @param pszXsdName Name of the XSD schema name or NULL to ignore it.
	 */
	public void ParseAndValidate(InputSource xmlInput, String pszXsdName) throws HardwareDbException
	{
		createDocument(xmlInput, pszXsdName);
	}

	// --------------------------------------------------
	/**
	 * Validates given formal XML file against provided schema file (XSD).
	 * 
	 * @param xmlFileName Name of the file to validate.
	 * @param xsdFileName Name of the schema file (XSD).
	 * @return Returns description of the validation error that stopped
	 *         validation, or null if the document is valid.
	 */
	public static String Validate(String xmlFileName, String xsdFileName) throws SAXException
	{
		// 1. Create schema factory.

		SchemaFactory factory = SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");

		// 2. Compile a schema.

		File schemaLocation = new File(xsdFileName);
		// A schema that does not compile throws SAXException to the caller, unlike document
		// errors, which are returned as text.
		Schema schema = factory.newSchema(schemaLocation);

		// 3. Load a document to validate.

		Validator validator = schema.newValidator();
		Source source = new StreamSource(xmlFileName);

		// 4. Validate the document.

		try
		{
			validator.validate(source);
			// A null return means the document is valid.
			return null;
		}
		catch (SAXException ex)
		{
			return ex.getMessage();
		}
		catch (IOException e)
		{
			return "IOException - " + e.getMessage();
		}
	}

	/**
	 * A null input creates an empty document; a null schema name skips validation.
	 */
	private void createDocument(InputSource xmlInput, String pszXsdName) throws HardwareDbException
	{
		try
		{
			// Cleared first so that a failed parse leaves no stale document behind.
			m_pWorkingDoc = null;

			// We use the DOM factory to make our Document object. This also
			// sets up the parsing stage as well.

			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();

			// Namespaces are not needed and whitespace is kept.

			factory.setNamespaceAware(false);
			// Whitespace text nodes are kept, so callers walking children see them.
			factory.setIgnoringElementContentWhitespace(false);

			// Do not resolve external entities.

			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			// These features must be set before newDocumentBuilder so the builder uses them.
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			// If we were given a schema file (xsd) then set it to check things
			// with.

			if (pszXsdName != null)
			{
				// Intantiate an schema factory.

				SchemaFactory schemafactory = SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");

				// Compile the schema(xsd).

				Source schemaFile = new StreamSource(new File(pszXsdName));
				// The schema is compiled on every call.
				Schema schema = schemafactory.newSchema(schemaFile);

				// Let the parser validate against the schema.

				factory.setSchema(schema);
			}

			// Create the document builder to go with our factory.

			DocumentBuilder parser = factory.newDocumentBuilder();
			// Errors are made fatal by rethrowing them, warnings only print, and fatal errors are
			// left for the parser to throw.
			parser.setErrorHandler(new ErrorHandler()
			{
				/* (non-Javadoc)
				 * 
				 * @see org.xml.sax.ErrorHandler#fatalError(org.xml.sax.SAXParseException)
				 */
				@Override
				public void fatalError(SAXParseException exception) throws SAXException
				{
					/* The parser itself still throws the SAXParseException */
				}

				// ----------------------------------------------------------------------------
				@Override
				public void error(SAXParseException e) throws SAXParseException
				{
					// Rethrowing makes schema validity errors stop the parse, which ends in the
					// SAXParseException handler below.
					throw e;
				}

				// ----------------------------------------------------------------------------
				/**
				 * Produce a warning and continue.
				 * 
				 * @param err Error description in the form of an exception to
				 *            do what we want with it.
				 */
				@Override
				public void warning(SAXParseException err) throws SAXParseException
				{
					System.out.println("** Warning"
						+ ", line " + err.getLineNumber()
						+ ", uri " + err.getSystemId());
					System.out.println("   " + err.getMessage());
				}
			});

			// Parse the given file or create a new empty document in memory.

			if (xmlInput != null)
			{
				m_pWorkingDoc = parser.parse(xmlInput);
			}
			else
			{
				m_pWorkingDoc = parser.newDocument();
			}
		}
		catch (SAXParseException exception)
		{
			// The line and column are kept so the position of the error can be reported.
			throw new HardwareDbException(exception.getLocalizedMessage(), exception.getLineNumber(), exception.getColumnNumber());
		}
		catch (SAXException sxe)
		{
			throw new HardwareDbException(sxe.getLocalizedMessage());
		}
		catch (ParserConfigurationException pce)
		{
			throw new HardwareDbException(pce.getLocalizedMessage());
		}
		catch (IOException ioe)
		{
			throw new HardwareDbException(ioe.getLocalizedMessage());
		}
	}

	// --------------------------------------------------------------------------------
	/**
	 * Write out the working document.
	 * 
	 * @param output Stream to write to.
	 */
	void WriteDocument(OutputStream output)
	{
		try
		{
			// Use a Transformer for output.

			TransformerFactory tFactory = TransformerFactory.newInstance();
			// The "indent-number" attribute is specific to the transformer implementation and can
			// throw IllegalArgumentException on others, which is not caught here.
			tFactory.setAttribute("indent-number", new Integer(4));
			Transformer transformer = tFactory.newTransformer();

			DOMSource source = new DOMSource(m_pWorkingDoc);
			// The writer uses the platform default charset. It is never flushed or closed, so the
			// output may stay buffered.
			StreamResult result = new StreamResult(new OutputStreamWriter(output));
			transformer.setOutputProperty(OutputKeys.METHOD, "xml");
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			// Written as a raw property name, which matches OutputKeys.STANDALONE.
			transformer.setOutputProperty("standalone", "no");
			transformer.transform(source, result);
		}
		catch (TransformerConfigurationException tce)
		{
			System.out.println("* Transformer Factory error");
			System.out.println("  " + tce.getMessage());
			// The wrapped cause is printed when there is one, because it carries the real error.
			Throwable x = tce;
			if (tce.getException() != null)
			{
				x = tce.getException();
			}
			x.printStackTrace();
		}
		catch (TransformerException te)
		{
			System.out.println("* Transformation error");
			System.out.println("  " + te.getMessage());
			Throwable x = te;
			if (te.getException() != null)
			{
				x = te.getException();
			}
			x.printStackTrace();
		}
	}

	/*
	 * -------------- Member data. ---------------------------------
	 */
	/**
	 * Points to top level working document.
	 */
	private Document m_pWorkingDoc;

}
