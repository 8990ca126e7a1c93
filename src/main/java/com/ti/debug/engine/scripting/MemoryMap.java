package com.ti.debug.engine.scripting;

import com.ti.ccstudio.scripting.environment.ScriptingEnvironment;
import com.ti.ccstudio.scripting.environment.ScriptingException;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The <tt>MemoryMap</tt> object is used to control the memory map on the
 * debug target.
 */
public class MemoryMap extends APIContainer
{
	/* package */ MemoryMap(ScriptingEnvironment environment,
            DebugSession session) throws ScriptingException
    {
        super(environment, session);
        traceLog = Logger.getLogger(this.getClass().getName());
    }

    /**
     * Enable or disable memory mapping.
     * 
     * @param bMapOn
     *        Enable (<tt>true</tt>) or disable (<tt>false</tt>) the memory
     *        map.
     * @throws ScriptingException
     */
    public void enable( boolean bMapOn ) throws ScriptingException
    {
    	final String myName = "enable";
        if (traceLog.isLoggable(Level.FINER)) {
            traceLog.entering(this.getClass().getName(), myName, new Object[] {this.session, "bMapOn: " + bMapOn});
        }

    	if (!bMapOn) {
	    	traceLog.log(Level.FINER, "Disabling memory mapping", this.session);
    	} else {
	    	traceLog.log(Level.FINER, "Enabling memory mapping", this.session);
    	}
    	// Memory mapping is switched directly, without going through a GEL expression.
    	session.getDspUser().enableMemoryMap(bMapOn);
    	
        if (traceLog.isLoggable(Level.FINER)) {
            traceLog.exiting(this.getClass().getName(), myName, this.session);
        }
    }

    /**
     * Add a memory map region using <tt>GEL_MapAdd</tt>.
     * 
     * @param nAddress
     *        Start address of new region
     * @param nPage
     *        Target memory space of new region
     * @param nLength
     *        Region length
     * @param bReadable
     *        <tt>true</tt> = memory region readable
     * @param bWritable
     *        <tt>true</tt> = memory region writable
     * @throws ScriptingException
     */
    public void add( long nAddress, int nPage, long nLength, boolean bReadable,
            boolean bWritable ) throws ScriptingException
    {
    	final String myName = "add";
        if (traceLog.isLoggable(Level.FINER)) {
            traceLog.entering(this.getClass().getName(), myName, new Object[] {this.session, "nAddress: " + nAddress, "nPage: " + nPage,
            		"nLength: " + nLength, "bReadable: " + bReadable, "bWritable: " + bWritable});
        }

    	// Builds a call such as GEL_MapAdd(4096,0,256,1,0). The address and length are written in
    	// decimal, and the boolean flags become 1 or 0.
    	StringBuffer sCommand = new StringBuffer();
        sCommand.append("GEL_MapAdd(");
        sCommand.append(nAddress);
        sCommand.append(",");
        sCommand.append(nPage);
        sCommand.append(",");
        sCommand.append(nLength);
        sCommand.append(",");
        if (bReadable) {
        	sCommand.append(1);
        } else {
        	sCommand.append(0);
        }
        sCommand.append(",");
        if (bWritable) {
        	sCommand.append(1);
        } else {
        	sCommand.append(0);
        }
        sCommand.append(")");
    	traceLog.log(Level.FINER, "Adding memory map", this.session);
    	// Runs through the expression evaluator, so an evaluation error surfaces as
    	// ScriptingException 4007.
    	session.expression.evaluate(sCommand.toString());

        if (traceLog.isLoggable(Level.FINER)) {
            traceLog.exiting(this.getClass().getName(), myName, this.session);
        }
    }

    /**
     * Delete a memory map region using <tt>GEL_MapDelete</tt>.
     * 
     * @param nAddress
     *        Start address of region to delete
     * @param nPage
     *        Target memory space of region to delete
     * @throws ScriptingException
     */
    public void remove( long nAddress, int nPage ) throws ScriptingException
    {
    	// The trace name is "delete" even though the method is remove.
    	final String myName = "delete";
        if (traceLog.isLoggable(Level.FINER)) {
            traceLog.entering(this.getClass().getName(), myName, new Object[] {this.session, "nAddress: " + nAddress, "nPage: " + nPage});
        }

    	StringBuffer sCommand = new StringBuffer();
        // Produces a call such as GEL_MapDelete(4096,0), with the address in decimal.
        sCommand.append("GEL_MapDelete(");
        sCommand.append(nAddress);
        sCommand.append(",");
        sCommand.append(nPage);
        sCommand.append(")");
    	traceLog.log(Level.FINER, "Deleting memory map", this.session);
    	session.expression.evaluate(sCommand.toString());

        if (traceLog.isLoggable(Level.FINER)) {
            traceLog.exiting(this.getClass().getName(), myName, this.session);
        }
    }

    /**
     * Reset the memory map using <tt>GEL_MapReset</tt>.
     * 
     * @throws ScriptingException
     */
    public void reset() throws ScriptingException
    {
    	final String myName = "reset";
        if (traceLog.isLoggable(Level.FINER)) {
            traceLog.entering(this.getClass().getName(), myName, this.session);
        }

    	StringBuffer sCommand = new StringBuffer();
        sCommand.append("GEL_MapReset()");
    	traceLog.log(Level.FINER, "Resetting memory map", this.session);
    	session.expression.evaluate(sCommand.toString());

        if (traceLog.isLoggable(Level.FINER)) {
            traceLog.exiting(this.getClass().getName(), myName, this.session);
        }
    }
}
