package com.ti.debug.engine.scripting;

import com.ti.debug.engine.scripting.setup.HardwareDbException;
import com.ti.debug.engine.scripting.setup.SystemSetupEditor;
import com.ti.debug.engine.scripting.setup.SystemSetupEditor.DropListProperty;
import com.ti.utility.filesystem.DirectoryService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class is a wrapper to enable talking/editing to existing target configuration files.
 * This allows a user to query the option values of an existing configuration XML and change them.
 */
public class TargetConfigurationEditor {

	/**
	 * Every query and edit in this class goes through this one editor, so its state is whatever
	 * file setConfigFile last loaded.
	 */
	private final SystemSetupEditor systemSetupEditor;
    
    private Logger traceLog = Logger.getLogger(getClass().getName());
    
    private String cachedFile;		// Local copy of passed in file path
    
    /**
     * Constructor. Initialize the target configuration editor used for editing xml target configuration files.
     */    
    public TargetConfigurationEditor () {
    	systemSetupEditor = new SystemSetupEditor();
        // The target database directory serves as both the install and the user directory, so
        // nothing needs configuring before setConfigFile is called.
        String defaultTargetDBPath = DirectoryService.instance().getTargetDBDir();
        systemSetupEditor.setInstallDirectory(defaultTargetDBPath);
        systemSetupEditor.setUserDirectory(defaultTargetDBPath);
    }// end Constructor
    
    /**
     * This method will assign the specified target configuration file to be edited by the user facing
     * methods in this class.
     * @param file
     */
    public void setConfigFile(String file) {
    	if (traceLog.isLoggable(Level.FINER)) {
    		traceLog.entering(getClass().getName(), "setConfigFile", "filePath: " + file);
    	}
        // Cached only once the file has loaded, so saveChanges never writes one file's XML to another
        cachedFile = null;
        InputStream ccxmlInput;
        File path=new File(file);
        try {
            ccxmlInput = new FileInputStream(path);
            systemSetupEditor.load(ccxmlInput, path.toString());
            cachedFile = file;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (HardwareDbException e) {
            e.printStackTrace();
        }
    	if (traceLog.isLoggable(Level.FINER)) {
    		traceLog.exiting(getClass().getName(), "setConfigFile");
    	}
    }
    
    /**
     * This method will retrieve the option names and their current value then print them to 
     * the console, so user can see current settings.
     */
    public void printAvailableOptions () {
    	if (traceLog.isLoggable(Level.FINER)) {
    		traceLog.entering(getClass().getName(), "printAvailableOptions");
    	}
    	ArrayList<Object> connections = getChildrenNodes(systemSetupEditor.getRoot(), "connection");
        // Only the first connection node is examined; any further connections in the file are
        // never listed or edited.
        Object connection = connections.isEmpty() ? null : connections.get(0);
        if (connection == null)
            return;
        
        ArrayList<Object> children = getChildrenNodes(connection, "cpu");
        System.out.println("--Displaying list of available options--");
        for (Object child : children){
            // Each cpu's properties are printed in turn, so an option shared by several cpus
            // appears once per cpu.
            ArrayList<SystemSetupEditor.AbstractProperty> properties = systemSetupEditor.getProperties(child, true);
            for (SystemSetupEditor.AbstractProperty sProperty : properties){
            	System.out.println("Option name: " + sProperty.description);
            	System.out.println("Current value: " + systemSetupEditor.getProperty(sProperty.id).toString());
            	if (sProperty instanceof DropListProperty) {
            		System.out.println("Valid Choices:");
            		String[] choices = ((DropListProperty)sProperty).choices;
            		for (String cStr : choices) {
            			System.out.println(" " + cStr);
            		}
            	}
            	System.out.println();
            }
        }
    	if (traceLog.isLoggable(Level.FINER)) {
    		traceLog.exiting(getClass().getName(), "printAvailableOptions");
    	}
    }
    
    /**
     * This method allows the user to set the specific target configuration file option to the specified value.
     * @param optionName
     * Name of the option user wants to change.
     * @param value
     * The value user wants to set the option to.
     */
    public void setOption(String optionName, String value) {
    	if (traceLog.isLoggable(Level.FINER)) {
    		traceLog.entering(getClass().getName(), "setOption", new Object[] {"optionName: " + optionName, "value: " + value});
    	}
    	ArrayList<Object> connections = getChildrenNodes(systemSetupEditor.getRoot(), "connection");
        Object connection = connections.isEmpty() ? null : connections.get(0);
        if (connection == null)
            return;
        
        ArrayList<Object> children = getChildrenNodes(connection, "cpu");
        for (Object child : children){
            ArrayList<SystemSetupEditor.AbstractProperty> properties = systemSetupEditor.getProperties(child, true);
            for (SystemSetupEditor.AbstractProperty sProperty : properties){
            	// A match on either the description or the name counts, and there is no break, so
            	// every cpu property that matches gets the same value.
            	if ( sProperty.description.equals(optionName) || (sProperty.name.equals(optionName))) {
                        systemSetupEditor.setProperty(sProperty.id, value);
            	}
            	
            }
        }
    	if (traceLog.isLoggable(Level.FINER)) {
    		traceLog.exiting(getClass().getName(), "setOption");
    	}
    }
    
    /**
     * This method allows user to save changes made to the target configuration editors option values.
     */
    public void saveChanges() {
    	if (traceLog.isLoggable(Level.FINER)) {
    		traceLog.entering(getClass().getName(), "saveChanges");
    	}
        String textToWrite = systemSetupEditor.getXmlText();
        // A null XML text is written as an empty string, which leaves the saved file empty rather
        // than untouched.
        textToWrite = textToWrite == null ? "" : textToWrite;
        try {
            // PrintStream truncates or creates the file at cachedFile; if setConfigFile was never
            // called or its file failed to load, the path is null and the constructor throws.
            PrintStream out = new PrintStream(cachedFile);
            out.print(textToWrite);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    	if (traceLog.isLoggable(Level.FINER)) {
    		traceLog.exiting(getClass().getName(), "saveChanges");
    	}
    }
    
    /**
     * Private helper method.
     * @param node
     * @param type
     * @return
     * This returns an ArrayList containing all descendant nodes of the given type
     */
    private ArrayList<Object> getChildrenNodes(Object node, String type)
    {
        ArrayList<Object> result = new ArrayList<Object>();
        Object[] children = systemSetupEditor.getChildren(node);
        if (children != null) {
            for (Object child : children) {
                String nodeType = systemSetupEditor.getNodeType(child);
                // Search stops descending at the first node of the wanted type, so a node of that
                // type nested inside another match is never returned.
                if (nodeType != null && nodeType.equals(type))
                    result.add(child);
                else
                    result.addAll(getChildrenNodes(child, type));
            }
        }
        return result;
    }
}
