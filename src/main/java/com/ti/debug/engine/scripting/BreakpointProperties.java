/*
 * Wraps one debugger breakpoint, created from a numeric type through the session's breakpoint
 * manager, and lets scripts read, change and list its properties by dotted path. Each accessor
 * fetches the breakpoint's current property set and resolves the path with getPropertyByName,
 * which walks nested sub-property levels. It then finds the property's kind by casting; the
 * accessors that accept several kinds try one interface after another, moving on at each
 * ClassCastException. Setters change the value on the fetched property object and then hand the
 * whole set back with setProperties. The package-private typed wrappers delegate to the public
 * getters and setters, and printProperties walks the same tree to print a table to standard
 * output.
 */
package com.ti.debug.engine.scripting;

import com.ti.ccstudio.scripting.environment.ScriptingEnvironment;
import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.debug.engine.IBreakpoint;
import com.ti.debug.engine.IBreakpointBooleanProperty;
import com.ti.debug.engine.IBreakpointFileProperty;
import com.ti.debug.engine.IBreakpointIntegerProperty;
import com.ti.debug.engine.IBreakpointLocation;
import com.ti.debug.engine.IBreakpointLocationProperty;
import com.ti.debug.engine.IBreakpointManager;
import com.ti.debug.engine.IBreakpointProperties;
import com.ti.debug.engine.IBreakpointProperty;
import com.ti.debug.engine.IBreakpointStringProperty;
import com.ti.debug.engine.ILValue;

import java.util.logging.Logger;

public class BreakpointProperties extends APIContainer{

    /**
     * Assigned only in the constructor and non-null afterwards, because a null result aborts
     * construction; every other method dereferences it without checking.
     */
    private IBreakpoint breakpoint;
    /**
     * Three left-justified columns of 65, 20 and 30 characters after a leading bar, used for the
     * header rows and every property row; %-Ns pads but never truncates, so a longer value pushes
     * the later columns right, and the row ends with a literal newline rather than %n.
     */
    private final String FORMAT = "| %1$-65s %2$-20s %3$-30s \n";
    
    /**
     * Package-private, so instances come only from code in this package; it throws rather than
     * leave a null breakpoint behind.
     */
    BreakpointProperties(ScriptingEnvironment env, DebugSession session, int type) throws ScriptingException {
        super(env,session);
        this.traceLog = Logger.getLogger(getClass().getName());
        
        // Gets the Breakpoint Manager
        IBreakpointManager bkptMgr = session.getDspTask().getBreakpointManager();
        
        // Create the breakpoint with the given type
        this.breakpoint = bkptMgr.createBreakpoint(type);
        if (breakpoint == null){
        	throw new ScriptingException(DebugserverError.BREAKPOINT, "Unable to create new breakpoint properties");
        }
    }
    
    /**
     * Returns the same object this wrapper holds, so changes made through it are also seen by this
     * wrapper's accessors.
     */
    IBreakpoint getBreakpoint(){
        
        return this.breakpoint;
    
    }
    
    /**
     * Thin wrapper; any failure surfaces as the ScriptingException thrown by setBoolean.
     */
    void setBooleanProperty(String property, boolean value) throws ScriptingException{
        
        this.setBoolean(property, value);
        
    }
    
    boolean getBooleanProperty(String property) throws ScriptingException{
        
        return this.getBoolean(property);
    }

    /**
     * Routes through setString, so a path naming a location property is treated as a symbol
     * expression, and only a non-location property falls through to the file setter and then the
     * string setter.
     */
    void setFileProperty(String property, String value) throws ScriptingException{
        
        this.setString(property, value);
        
    }
    
    /**
     * Uses getString, which accepts location, file and string properties alike, so the property is
     * not required to be a file property.
     */
    String getFileProperty(String property) throws ScriptingException{
        
        return this.getString(property);
    }

    /**
     * Delegates to setNumeric, which writes an address into a location property or a plain number
     * into an integer property, depending on which cast succeeds first.
     */
    void setIntegerProperty(String property, long value) throws ScriptingException{
        
        this.setNumeric(property, value);
        
    }
    
    /**
     * Delegates to getNumeric, so a location property yields its address and an integer property
     * its value.
     */
    long getIntegerProperty(String property) throws ScriptingException{
        
        return this.getNumeric(property);
    }

    /**
     * Same path as setFileProperty; both end in setString and its location, file, string fallback.
     */
    void setStringProperty(String property, String value) throws ScriptingException{
        
        this.setString(property, value);
        
    }
    
    String getStringProperty(String property) throws ScriptingException{
        
        return this.getString(property);
    }

    /**
     * Unlike setString and setSourceLocation, the whole lookup runs inside the try, so every
     * failure here, including a missing property, a non-editable property or a failed cast,
     * reaches the caller as one generic "Unable to set property" ScriptingException carrying the
     * original exception's text.
     */
    void setLocationProperty(String property, IBreakpointLocation value) throws ScriptingException{
        
        // Gets the breakpoint property that we want to change
        IBreakpointProperty prop = null;
        IBreakpointProperties props = null;
        IBreakpointLocationProperty locProp = null;
                  
        // The value is checked before the path, so when both are null the value message is the one
        // reported.
        if (value == null) {
            throw new ScriptingException(DebugserverError.BREAKPOINT, "Value to set property to was null");
        }
        if (property == null) {
            throw new ScriptingException(DebugserverError.BREAKPOINT, "Property path was null");
        }
        
        try {
            props = breakpoint.getProperties();
            if (props == null) {
                throw new ScriptingException(DebugserverError.BREAKPOINT, "Breakpoint's getProperties returned a null property set");
            }
            prop = getPropertyByName(property, props);
            // Editability is checked before the cast, so a non-editable property of the wrong kind
            // reports the not-editable message rather than a cast error; the catch below rewraps
            // both.
            if (prop.editable()) {
            	// Sets the given location in the location property
            	locProp = (IBreakpointLocationProperty) prop;
            	locProp.setValue(value);

            	// The value was changed on a property object inside props; this call hands the
            	// modified set to the breakpoint, so it has to follow setValue.
            	breakpoint.setProperties(props);
            }
            else {
            	throw new ScriptingException(DebugserverError.BREAKPOINT,"Property " + property + " is not editable and cannot be set");
            }
        }
        catch (Exception e) {
            throw new ScriptingException(DebugserverError.BREAKPOINT, "Unable to set property: " + e);
        }
    }

    /**
     * Uses the one-argument lookup, which does not check the set for null; a null set or null path
     * raises a NullPointerException that the catch turns into a ScriptingException, as it does for
     * a missing or non-location property.
     */
    IBreakpointLocation getLocationProperty(String property) throws ScriptingException{
        
        // Gets the breakpoint property that we want to get
        IBreakpointProperty prop = null;
        IBreakpointLocationProperty locProp = null;
        IBreakpointLocation result = null;
        
        try{        
            prop = getPropertyByName(property);
                
            locProp = (IBreakpointLocationProperty)prop;
            result = locProp.getValue();
        }
        catch(Exception e)
        {
             throw new ScriptingException(DebugserverError.BREAKPOINT, "Unable to get property: " + e);
        }
                
        return result;
        
    }
    
    /**
     * Sets a source file/line breakpoint at the given source file and line number
     * @param path Path of the breakpoint property that we want to set
     * @param sourceFile The source file that we will set the breakpoint at
     * @param lineNum The line number in the sourcefile that we will set the breakpoint at
     * @throws ScriptingException
     */
    public void setSourceLocation(String path, String sourceFile, int lineNum) throws ScriptingException {
        // All checks run before the breakpoint is touched; lineNum must be at least 1, so 0 and
        // negative lines are rejected.
        if (path == null) {
            throw new ScriptingException(DebugserverError.BREAKPOINT, "Property path is null");
        }
        if (sourceFile == null) {
            throw new ScriptingException(DebugserverError.BREAKPOINT, "Source file is null");
        }
        if (lineNum < 1) {
            throw new ScriptingException(DebugserverError.BREAKPOINT, "Line number is zero or negative");
        }
        
        // Gets the breakpoint property that we want to change     
        IBreakpointProperties props = null;
        IBreakpointProperty prop = null;

    	props = breakpoint.getProperties();
    	if (props == null) {
    		throw new ScriptingException(DebugserverError.BREAKPOINT, "Breakpoint's getProperties returned a null property set");
    	}	
    	// This lookup is outside the try, so a missing path reaches the caller with
    	// getPropertyByName's own "Could not find property" message, unwrapped.
    	prop = getPropertyByName(path, props);

        IBreakpointLocationProperty locationProp = null;
        IBreakpointLocation location = null;        
        try {
        	// A failed cast throws a ScriptingException here, but the outer catch still catches it
        	// and rewraps it, so the caller sees both messages nested in one.
        	try {
                locationProp = (IBreakpointLocationProperty) prop;
        	}
        	catch (ClassCastException xe) {
            	throw new ScriptingException(DebugserverError.BREAKPOINT,
        				"Property " + path + " is not a location property");
        	}
            if (prop.editable()) {
            	// Sets the source file/line location in the given location property
            	location = locationProp.getValue();
            	location.setSourceLocation(lineNum, sourceFile);
            	locationProp.setValue(location);
            	
                // Set the breakpoint properties.
                breakpoint.setProperties(props);
            }
            else {
            	throw new ScriptingException(DebugserverError.BREAKPOINT,"Property " + path + " is not editable and cannot be set");
            }
        }
        catch (Exception e) {
            throw new ScriptingException(DebugserverError.BREAKPOINT,"Unable to create Location property for breakpoint at " + sourceFile + ":" + lineNum + " : " + e);
        }

    }

    /**
     * This function returns the value of a boolean breakpoint property.
     * @param path Path of the breakpoint property that we want to retrieve
     * @return The current value of the boolean breakpoint property.
     * @throws ScriptingException
     */
    public boolean getBoolean(String path) throws ScriptingException {
        // Same shape as the setters: null path rejected, set fetched and checked for null, and the
        // path resolved outside the try so a missing property keeps its own message; a non-boolean
        // property throws a ScriptingException that the outer catch rewraps as "could not be
        // read".
        if (path == null) {
            throw new ScriptingException(DebugserverError.BREAKPOINT, "Property path is null");
        }		

        IBreakpointProperty prop = null;
        IBreakpointProperties props = null;
        IBreakpointBooleanProperty boolProp = null;
    	props = breakpoint.getProperties();
    	if (props == null) {
            throw new ScriptingException(DebugserverError.BREAKPOINT,  "Breakpoint's getProperties returned a null property set");	
    	}
    	prop = getPropertyByName(path, props);
        
        try {
            //Get the value of the boolean property.
        	try {
        		boolProp =  (IBreakpointBooleanProperty) prop;
        	}
        	catch (ClassCastException e) {
            	throw new ScriptingException(DebugserverError.BREAKPOINT,
						"Property " + path + " is not a boolean property");
        	}
            return boolProp.getValue();
        }
        catch (Exception e) {
            throw new ScriptingException(DebugserverError.BREAKPOINT,
                    "Boolean property " + path + " could not be read: " + e.getMessage());
         }
    }
    /**
     * This function returns the value of an integer or address-based location breakpoint property
     * @param path Path of the breakpoint property that we want to read
     * @return The current value of the breakpoint property.
     * @throws ScriptingException
     */
    public long getNumeric( String path) throws ScriptingException {
        // Tries the property as a location first and returns its address, then falls back to an
        // integer property.
        if (path == null) {
            throw new ScriptingException(DebugserverError.BREAKPOINT, "Property path is null");
        }
        IBreakpointProperty prop = null;
       	IBreakpointProperties props = null;
  	
        props = breakpoint.getProperties();
    	if (props == null) {
            throw new ScriptingException(DebugserverError.BREAKPOINT,  "Breakpoint's getProperties returned a null property set");	
    	}	
    	prop = getPropertyByName(path, props);
        
        IBreakpointLocationProperty locationProp = null;
        IBreakpointLocation location = null;
        try {
        	// If prop is not a location property this cast throws ClassCastException, which jumps
        	// to the integer fallback; any other failure while reading the location goes to the
        	// last catch.
        	locationProp = (IBreakpointLocationProperty) prop;
        	location = locationProp.getValue();
        	
            return location.getAddressLocation(0);
        }
        catch (ClassCastException e) {
        	
        	// Exceptions thrown from inside this catch block are not caught by the sibling catch
        	// (Exception e) below, so the integer branch's ScriptingExceptions reach the caller
        	// directly.
        	IBreakpointIntegerProperty integerProperty = null;

        	try {
        		integerProperty = (IBreakpointIntegerProperty) prop;
        		return integerProperty.getValue();
        	}
        	catch (ClassCastException e2) {
        		throw new ScriptingException(DebugserverError.BREAKPOINT,
        				"Property " + path + " is neither an address-based location property nor an integer property");

        	}
            catch (Exception e2) {
                throw new ScriptingException(DebugserverError.BREAKPOINT,
                        "Integer Property " + path + " could not be set. " + e2.getMessage());
        	
        	}
        }
        catch (Exception e) {
            throw new ScriptingException(DebugserverError.BREAKPOINT,
                    "Location Property " + path + " could not be read. " + e.getMessage());
        }

    }
    /**
     * 
     * This function returns the value of a string breakpoint property.
     * @param path Path of the breakpoint property that we want to read
     * @return The current value of the string breakpoint property.
     * @throws ScriptingException
     */
    public String getString( String path) throws ScriptingException {
        // Resolves the same way as getNumeric, with a three-step fallback: location, then file
        // property, then string property, each step reached only through a ClassCastException from
        // the one before.
        if (path == null) {
            throw new ScriptingException(DebugserverError.BREAKPOINT, "Property path is null");
        }
       
        IBreakpointProperty prop = null;
       	IBreakpointProperties props = null;
  	
    	props = breakpoint.getProperties();
    	if (props == null) {
            throw new ScriptingException(DebugserverError.BREAKPOINT,  "Breakpoint's getProperties returned a null property set");	
    	}
    	prop = getPropertyByName(path, props);
    	
        try {
        	IBreakpointLocationProperty locationProp = null;
            IBreakpointLocation location = null;
 
        	locationProp = (IBreakpointLocationProperty) prop;
        	location = locationProp.getValue();
        	
        	String result;
        	if (location.isSymbolicBased()) {
        		result = location.getSymbolicLocation(0);
        	}
        	else if (location.isAddressBased()) {
        		result = "0x" + Long.toHexString(location.getAddressLocation(0));
        	}
        	else if (location.isSourceBased()) {
        		// Single-element arrays act as out-parameters: getSourceLocation fills lineNo[0]
        		// and symbolFile[0], and only the returned file name and the line number are used.
        		int[] lineNo = new int[1];
        		String[] symbolFile = new String[1];
        		String file = location.getSourceLocation(lineNo, symbolFile);
        		
        		result = file + ":" + Integer.toString(lineNo[0]);
                
        	}
        	else {
        		// Thrown inside the try, so the final catch rewraps it under "Location Property
        		// ... could not be read".
        		throw new ScriptingException(DebugserverError.BREAKPOINT,
        				"Property " + path + "is not a symbolic, address or source-line location property");        		
        	}
            
            return result;
        }
        catch (ClassCastException e) {
        	IBreakpointFileProperty fileProperty = null;

        	try {
        		fileProperty = (IBreakpointFileProperty) prop;
        		return fileProperty.getValue();
        	}
        	catch (ClassCastException xe) {
        		IBreakpointStringProperty stringProp = null;

        		try {
        			stringProp = (IBreakpointStringProperty) prop;
        			return stringProp.getValue();
        		}
        		catch (ClassCastException ee) {
        			throw new ScriptingException(DebugserverError.BREAKPOINT,
        					"Property " + path + " is not a string, file or symbolic location property");
        		}
                catch (Exception ee) {
                    throw new ScriptingException(DebugserverError.BREAKPOINT,
                            "String Property " + path + " could not be read. " + ee.getMessage());

                }
        	}
            catch (Exception xe) {
                throw new ScriptingException(DebugserverError.BREAKPOINT,
                        "File Property " + path + " could not be read. " + xe.getMessage());

            }
        }
        catch (Exception e) {
            throw new ScriptingException(DebugserverError.BREAKPOINT,
                    "Location Property " + path + " could not be read. " + e.getMessage());
          }

    }
  
    /**
     * 
     * This function sets the value of a string breakpoint property.
     * @param path Path of the breakpoint property that we want to set
     * @param value the value that we want to set for the breakpoint property
     * @throws ScriptingException
     */
    public void setString(String path, String    value) throws ScriptingException {
        // Both arguments are checked before the breakpoint is touched. For a location property the
        // string is evaluated as an expression and must evaluate in the current session; for file
        // and string properties it is stored as given.
        if (value == null) {
            throw new ScriptingException(DebugserverError.BREAKPOINT, "Value to set property to was null");
        }
        if (path == null) {
            throw new ScriptingException(DebugserverError.BREAKPOINT, "Property path was null");
        }
     
        IBreakpointProperty prop = null;
       	IBreakpointProperties props = null;
      	
       	props = breakpoint.getProperties();
      	if (props == null) {
      		throw new ScriptingException(DebugserverError.BREAKPOINT,  "Breakpoint's getProperties returned a null property set");	
      	}	
       	prop = getPropertyByName(path, props);
        
        IBreakpointLocationProperty locationProp = null;
        IBreakpointLocation location = null;
        ILValue result = null;
        try {
        	locationProp = (IBreakpointLocationProperty) prop;
        	if (prop.editable()) {
        		location = locationProp.getValue();
            	// Evaluation happens before anything is written back, so an expression that fails
            	// throws to the last catch without calling setProperties; it does not fall through
            	// to the file or string branches, which only a ClassCastException reaches.
            	result = session.expression.eval(value).getLValue();   	
            	// The location receives both the script's text and the lvalue it evaluated to.
            	location.setSymbolicLocation(value, result);
          	
            	locationProp.setValue(location);
                breakpoint.setProperties(props);
            }
        	else {
        		throw new ScriptingException(DebugserverError.BREAKPOINT,
        						"Property " + path + " is not editable and cannot be set");        		
        	}
        }
        catch (ClassCastException e) {
        	IBreakpointFileProperty fileProperty = null;

        	try {
        		fileProperty = (IBreakpointFileProperty) prop;
        		// A non-editable file property throws here and is rewrapped by this inner try's
        		// catch (Exception xe) as "File Property ... could not be set".
        		if (prop.editable()) {
        			fileProperty.setValue(value);
                    breakpoint.setProperties(props);
        		}
        		else {
            		throw new ScriptingException(DebugserverError.BREAKPOINT,
    						"Property " + path + " is not editable and cannot be set");   
        		}

            }
        	catch (ClassCastException xe) {
        		IBreakpointStringProperty stringProp = null;
        	
        		try {
        			stringProp = (IBreakpointStringProperty) prop;
        			if (prop.editable()) {
        				stringProp.setValue(value);
                        breakpoint.setProperties(props);
        			}
        			else {
                		throw new ScriptingException(DebugserverError.BREAKPOINT,
        						"Property " + path + " is not editable and cannot be set");   
        			}

        		}
        		catch (ClassCastException ee) {
        			throw new ScriptingException(DebugserverError.BREAKPOINT,
        					"Property " + path + " is not a string, file or symbolic location property");
        		}
                catch (Exception ee) {
                    throw new ScriptingException(DebugserverError.BREAKPOINT,
                            "String Property " + path + " could not be set. " + ee.getMessage());

                }
        	}
            catch (Exception xe) {
                throw new ScriptingException(DebugserverError.BREAKPOINT,
                        "File Property " + path + " could not be set. " + xe.getMessage());

            }
        }
        catch (Exception e) {
            throw new ScriptingException(DebugserverError.BREAKPOINT,
                    "Location Property " + path + " could not be set. " + e.getMessage());
          }     
    }
    
    /**
     * Mirrors getNumeric: a location property takes value as an address, an integer property takes
     * it as its number. ScriptingExceptions from the integer branch reach the caller unwrapped,
     * while those from the location branch, such as not-editable, are rewrapped by the last catch.
     */
    public void setNumeric(String path, long value) throws ScriptingException {
        if (path == null) {
            throw new ScriptingException(DebugserverError.BREAKPOINT, "Property path was null");
        }
       
        IBreakpointProperty prop = null;
       	IBreakpointProperties props = null;
      	
        props = breakpoint.getProperties();
     	if (props == null) {
      		throw new ScriptingException(DebugserverError.BREAKPOINT,  "Breakpoint's getProperties returned a null property set");	
    	}	
        prop = getPropertyByName(path, props);
       
        IBreakpointLocationProperty locationProp = null;
        IBreakpointLocation location = null;
        try {
        	locationProp = (IBreakpointLocationProperty) prop;
        	if (prop.editable()) {
        		location = locationProp.getValue();
            	// Example: a value of 4096 makes this an address location at 0x1000.
            	location.setAddressLocation(value);
            
            	locationProp.setValue(location);
                breakpoint.setProperties(props);
        	}
        	else {
        		throw new ScriptingException(DebugserverError.BREAKPOINT,
								"Property " + path + " is not editable and cannot be set");   
        	}
        }
         
         catch (ClassCastException e) {
        	
        	IBreakpointIntegerProperty integerProperty = null;

        	try {
        		integerProperty = (IBreakpointIntegerProperty) prop;
        		if (prop.editable()) {
        			integerProperty.setValue(value);
                    breakpoint.setProperties(props);
        		}
        		else {
                    throw new ScriptingException(DebugserverError.BREAKPOINT,
                                    "Property " + path + " is not editable and cannot be set");        		           			
        		}
        	}
        	catch (ClassCastException e2) {
        		throw new ScriptingException(DebugserverError.BREAKPOINT,
        				"Property " + path + " is neither an address-based location property nor an integer property");

        	}
            catch (Exception e2) {
                throw new ScriptingException(DebugserverError.BREAKPOINT,
                        "Integer Property " + path + " could not be set. " + e2.getMessage());
        	
        	}
        }
        catch (Exception e) {
            throw new ScriptingException(DebugserverError.BREAKPOINT,
                    "Location Property " + path + " could not be set. " + e.getMessage());
          }                
         
    }
    
    /**
     *  Sets the property to the given boolean value.
     * @param path Path of the breakpoint property that we want to set
     * @param value The value to set the breakpoint property to
     * @throws ScriptingException
     */
    public void setBoolean(String path, boolean value) throws ScriptingException
    {
        // Unlike setLocationProperty, the cast is checked before editability, so a non-boolean
        // property reports its kind first; the outer catch rewraps either error as "Unable to set
        // property".
        if (path == null) {
            throw new ScriptingException(DebugserverError.BREAKPOINT, "Property is null");
        }
        IBreakpointProperties props = null;
        IBreakpointProperty prop = null;
        IBreakpointBooleanProperty boolProp = null;
    	props = breakpoint.getProperties();
        if (props == null) {
            throw new ScriptingException(DebugserverError.BREAKPOINT,  "Breakpoint's getProperties returned a null property set");	
        }
        prop = getPropertyByName(path, props);
        try {
            // Set the value of the boolean property.
        	try {
        		boolProp =  (IBreakpointBooleanProperty) prop;
        	}
        	catch (ClassCastException e) {
            	throw new ScriptingException(DebugserverError.BREAKPOINT,
						"Property " + path + " is not a boolean property");
        	}
            
            if (!prop.editable()) {
            	throw new ScriptingException(DebugserverError.BREAKPOINT,"Property " + path + " is not editable and cannot be set");
            }
            boolProp.setValue(value);
            // Set the breakpoint properties.	
            breakpoint.setProperties(props);
        }
        catch (Exception e) {
            throw new ScriptingException(DebugserverError.BREAKPOINT,
                                         "Unable to set property " + path + ": " + e.getMessage());
        }
    }
    
	/* 	
	 * @param Path The breakpoint property to retrieve. 	
	 */
	IBreakpointProperty getPropertyByName(String Path) throws ScriptingException 	
	{		
		// Looks up against the breakpoint's current property set without a null check on that set;
		// getLocationProperty relies on this form.
		return getPropertyByName(Path, breakpoint.getProperties()); 	
	}	
	 	
	/* 	
	 * @param Path The breakpoint property to retrieve. 	
	 * @param props A set of breakpoint properties for the breakpoint. 	
	 */ 	
	IBreakpointProperty getPropertyByName(String Path, IBreakpointProperties props)
	        throws ScriptingException 	
	{		
		// Resolves a dotted path one level at a time. Example: for "A.B.C", patharray is
		// {"A","B","C"}; the first property at this level named "A" is matched, its sub-properties
		// are fetched, and the call recurses with "B.C", then with "C", where the single segment
		// returns the match.
		int count;		
		String [] patharray;		
		StringBuffer remainingpath = null;
		IBreakpointProperty currentProp = null;		
		IBreakpointProperties subProps = null; 		
	
		// split takes a regular expression, so the dot sits in a character class to split on
		// literal dots; split drops trailing empty segments, so "A.B." resolves like "A.B".
		patharray = Path.split("[.]");		
		String currentpath = patharray[0];
		
		// Properties are compared in index order and the first name match returns, so with
		// duplicate names at one level only the first is reachable; a match never goes on to a
		// second candidate even if the deeper lookup fails.
		for (int i = 0; i < props.getCount(); i++)		
		{			
			currentProp = props.getItem(i);
			// A null item aborts the whole search, with the full path in the message, rather than
			// being skipped.
			if (currentProp == null) {
			    throw new ScriptingException(DebugserverError.BREAKPOINT, "Error getting property: " + Path);
			}		
			// If it is the right property			
			if (currentpath.equals(currentProp.getName())) 			
			{				
				if (patharray.length == 1) {
					// Return the property					
					return currentProp;				
				}				
				else				
				{					
					// Go to next level					
					for (int j = 1; j < patharray.length; j++)					
					{						
						if (remainingpath == null) { 
							remainingpath = new StringBuffer(patharray[j]);
						}
						else {
							remainingpath.append(".");						
							remainingpath.append(patharray[j]);	
						}
					}					
					subProps = currentProp.getSubProperties();				
					return getPropertyByName(remainingpath.toString(), subProps);			
				}		
			}			
		}		
		// Reached only when nothing at this level matches; the message names just the failing
		// segment, so looking up "A.X" with X missing reports "X", not "A.X".
		throw new ScriptingException(DebugserverError.BREAKPOINT, "Could not find property " + currentpath);	
	} 	
				
    /**
     * This function prints all the properties of the current breakpoint. 
     * @throws ScriptingException
     */
    public void printProperties() throws ScriptingException {
    	
    	// Prints a header with the breakpoint's type name and identifier and the column titles,
    	// then a row for each property via the recursive overload.
    	long nType = breakpoint.getType();
    	long nID    = breakpoint.getIdentifier();
    	
    	IBreakpointManager bkptMgr = session.getDspTask().getBreakpointManager(); 
    	// getType returns a long but the manager's name lookup takes an int, hence the cast.
    	String sType = bkptMgr.getBreakpointType((int)nType);
    	
    	System.out.println("|=================================================================================================================");
    	System.out.println("| TYPE:  " + sType);
    	System.out.println("| ID:    " + String.valueOf(nID));
    	System.out.println("|-----------------------------------------------------------------------------------------------------------------");
    	System.out.format(FORMAT, "PROPERTY", "VALUE", "ALLOWED VALUES");
    	System.out.format(FORMAT, "--------", "-----", "--------------");
    	IBreakpointProperties props = breakpoint.getProperties();
    	// An empty parent name marks the top level, so top-level rows show bare names and nested
    	// rows show dotted paths.
    	this.printProperties(props, "");
    	System.out.println("|=================================================================================================================");
    	
    }
    
    /**
     * Recursively prints the properties one level at a time.
     * @param properties
     * @param parentName
     * @throws ScriptingException 
     */
    void printProperties(IBreakpointProperties properties, String parentName)
            throws ScriptingException
    {

        // A null set prints nothing and ends that branch of the recursion.
        if (properties != null)
        {
        	int i;
        	for (i = 0; i < properties.getCount(); i++)
        	{
        		final IBreakpointProperty currentProperty = properties.getItem(i);

        		String fullName;
        		// fullName is built in the same dotted form that getPropertyByName splits, so a
        		// printed name can be passed back to the getters and setters.
        		if (parentName.equals(""))
        		{
        			// If the name is empty, this is the highest level properties.
        			fullName = currentProperty.getName();
        		}
        		else
        		{
        			// If it is not empty, it it going to be the parent's name 
        			// followed by a dot, and the name of the property.
        			fullName = parentName + "." + currentProperty.getName();
        		}

        		// Each try block below tests one property kind; a failed cast or any other
        		// exception is swallowed, and a later block that succeeds overwrites value, so a
        		// property of none of these kinds prints with an empty value and empty allowed
        		// values.
        		String value = "";
        		String allowedValues = "";

        		try {
        			final IBreakpointStringProperty sp = (IBreakpointStringProperty) currentProperty;
        			value = sp.getValue();
        			// Allowed values are joined with ", "; value is already assigned, so if
        			// reading the allowed list fails the value still prints.
        			final String allowedValueAr[] = sp.getAllowedValues();
        			if(allowedValueAr.length > 0)
        			{
        				allowedValues += allowedValueAr[0];
        				for (int j = 1; j < allowedValueAr.length; j++)
        				{
        					allowedValues += ", " + allowedValueAr[j];
        				}
        			}
        		} catch (Exception e) {

        		}

        		try {
        			final IBreakpointIntegerProperty ip = (IBreakpointIntegerProperty) currentProperty;

        			// Local helper that formats numbers by the property's display suggestion: DEC
        			// prints decimal, and any other suggestion prints lowercase hex with 0x.
        			// Example: 255 prints as "255" under DEC and "0xff" otherwise.
        			class LongFormatter
        			{
        				private final IBreakpointIntegerProperty.DisplaySuggestion eSuggestion;

                        public LongFormatter(IBreakpointIntegerProperty.DisplaySuggestion eSuggestion)
        				{
        					this.eSuggestion = eSuggestion;
        				}

        				public String toString(long value)
        				{
        					switch (eSuggestion)
        					{
                            case DEC:
                                return Long.toString(value);
        					default:
        						return "0x" + Long.toHexString(value);
        					}
        				}
        			}

        			final LongFormatter formatter = new LongFormatter(ip.getDisplaySuggestion());

        			value = formatter.toString(ip.getValue());
        			// Single-element arrays act as out-parameters for hasAllowedRange; a range is
        			// shown only when there is no explicit list, e.g. a range of 0 to 15 with a
        			// hex suggestion prints "0x0 to 0xf".
        			final long min[] = { 0 }, max[] = { 0 };
        			final long allowedValueAr[] = ip.getAllowedValues();
        			if (allowedValueAr.length > 0)
        			{
        				allowedValues = formatter.toString(allowedValueAr[0]);
        				for (int j = 1; j < allowedValueAr.length; j++)
        				{
        					allowedValues += ", " + formatter.toString(allowedValueAr[j]);
        				}
        			}
        			else if (ip.hasAllowedRange(min, max))
        			{
        				allowedValues = formatter.toString(min[0]) + " to " + formatter.toString(max[0]);
        			}
        		} catch (Exception e) {

        		}
        		
        		try {
        			final IBreakpointBooleanProperty bp = (IBreakpointBooleanProperty) currentProperty;
        			value = Boolean.toString(bp.getValue());
        		} catch (Exception e) {

        		}
        		
        		try {
        			final IBreakpointLocation loc = ((IBreakpointLocationProperty) currentProperty).getValue();
        			// These three checks are not exclusive: each match overwrites value, so
        			// symbolic wins over source and source over address. Source positions print as
        			// "file, line N", unlike getString's "file:N".
        			if (loc.isAddressBased()) {
       					value = "0x" + Long.toHexString(loc.getAddressLocation(0));
        			}
        			if (loc.isSourceBased()) {
                		int[] lineNo = new int[1];
                		String[] symbolFile = new String[1];
                		String file = loc.getSourceLocation(lineNo, symbolFile); 
                		value = file + ", line " + Integer.toString(lineNo[0]);
        			}
        			if (loc.isSymbolicBased()) {
        				value = loc.getSymbolicLocation(0);
        			}	
        		} catch (Exception e) {

        		}
        		
        		try {
        			final IBreakpointFileProperty fileProperty = (IBreakpointFileProperty) currentProperty;
        			value = fileProperty.getValue();
        		} catch (Exception e) {

        		}

        		// Prints the formatted property.
        		if (currentProperty.editable()) {
                    System.out.format(FORMAT, fullName, value, allowedValues);
        		}

        		// Prints the subproperties.
        		final IBreakpointProperties currentSubProperties = currentProperty.getSubProperties();
        		// Runs for every property, editable or not, so a read-only parent's editable
        		// children still get rows under their dotted names.
        		this.printProperties(currentSubProperties, fullName);
        	}
        }
    }
    
}
