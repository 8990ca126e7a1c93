package com.ti.debug.engine.scripting;

import com.ti.ccstudio.scripting.environment.ScriptingEnvironment;
import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.debug.engine.IBreakpoint;
import com.ti.debug.engine.IBreakpointLocation;
import com.ti.debug.engine.IBreakpointManager;
import com.ti.debug.engine.IBreakpoints;
import com.ti.debug.engine.ILValue;
import com.ti.xpcom.XPCOMException;

import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The Scripting Environment Breakpoint API.
 * This interface allows breakpoints to be added or removed.
 */
public class Breakpoint extends APIContainer {
    /**
     * Maps breakpoint IDs to the breakpoints added through this object. remove() only works on IDs
     * found here, so breakpoints loaded with loadConfig() or created elsewhere cannot be removed
     * by ID.
     */
    private HashMap<Integer, IBreakpoint> breakpointMap;

    Breakpoint(final ScriptingEnvironment environment, final DebugSession session) throws ScriptingException {
        super(environment, session);
        traceLog = Logger.getLogger(this.getClass().getName());

        // The capacity of 20 only sets the starting size. The map grows as needed.
        breakpointMap = new HashMap<Integer, IBreakpoint>(20);
    }

    /**
     * This API method creates a Breakpoint Properties
     * object which can be used to add a new breakpoint.
     * @param nType The breakpoint type
     * @return The breakpoint properties object.
     */
    public BreakpointProperties createProperties(int nType) throws ScriptingException {
        final String myName = "createProperties";
        if (traceLog.isLoggable(Level.FINER))
            traceLog.entering(this.getClass().getName(),  myName,  new Object[] {session, "nType: " + nType});

        String[] types = getTypes();
        // Valid types run from 0 to types.length - 1. For example, with 3 types, nType 3 or -1 is
        // rejected. If the target reports no types, every value is rejected.
        if ((nType >= 0) && (nType <= types.length - 1))
        {
            BreakpointProperties bp = new BreakpointProperties(environment, session, nType);
            if (traceLog.isLoggable(Level.FINER))
                traceLog.logp(Level.FINER, this.getClass().getName(), myName, "RETURN {0} {1}", new Object[] {session, bp.toString()});
            return bp;
        }
        else
        {
            String msg = "Cannot create BreakpointProperties.  Specified type: " + nType + " is invalid.  Valid types are:";
            // Lists each valid index with its type name, so the caller can choose a correct value
            // from the error message.
            for(int i=0; i<types.length; i++)
            {
                msg += "\nnType=" + i + " (\"" + types[i] + "\")";
            }
            throw new ScriptingException(DebugserverError.BREAKPOINT, msg);
        }
    }

    /**
     * This API method creates a Breakpoint Properties
     * object which can be used to add a new breakpoint.
     * This method calls {@link #createProperties(int) createProperties(int)} and
     * passes in the number 0, which is the breakpoint type.
     *
     * @return The breakpoint properties object.
     */
    public BreakpointProperties createProperties() throws ScriptingException {
        // Type 0 is the first entry returned by getTypes().
        return createProperties(0);
    }

    /**
     * This API method loads a breakpoint config file
     * and adds them to the current breakpoint configuration
     * @param sFile The filename of the config file to load
     */
    public void loadConfig(String sFile) throws ScriptingException {
        final String myName = "loadConfig";
        if (traceLog.isLoggable(Level.FINER))
            traceLog.entering(this.getClass().getName(),  myName,  new Object[] {session, "sFile: " + sFile});

        // A null or empty name is rejected with code 1002 before the breakpoint manager is used.
        if ((sFile == null) || (sFile.length() < 1))
            throw new ScriptingException(1002, "Specified path name is invalid.");

        IBreakpointManager bkptMgr = session.getDspTask().getBreakpointManager();

        // Relative names are resolved by the scripting environment, so the manager always receives
        // an absolute path.
        sFile = environment.toAbsolutePath(sFile);
        try
        {
            bkptMgr.restoreConfiguration(sFile);
        }
        catch (IBreakpointManager.BreakpointException e)
        {
            throw new ScriptingException(DebugserverError.BREAKPOINT, e);
        }

        if (traceLog.isLoggable(Level.FINER))
            traceLog.exiting(this.getClass().getName(), myName,  session);
    }

    /**
     * This API method saves the current breakpoints to a file.
     * @param sFile The filename to save all the current breakpoints to
     */
    public void saveConfig(String sFile) throws ScriptingException {
        final String myName = "saveConfig";
        if (traceLog.isLoggable(Level.FINER))
            traceLog.entering(this.getClass().getName(),  myName,  new Object[] {session, "sFile: " + sFile});

        // Same check as loadConfig(): null or empty names fail with code 1002.
        if ((sFile == null) || (sFile.length() < 1))
            throw new ScriptingException(1002, "Specified path name is invalid.");

        IBreakpointManager bkptMgr = session.getDspTask().getBreakpointManager();

        // Resolved the same way as in loadConfig(), so a config saved here can be loaded again
        // with the same relative name.
        sFile = environment.toAbsolutePath(sFile);
        try
        {
            bkptMgr.saveConfiguration(sFile);
        }
        catch (IBreakpointManager.BreakpointException e)
        {
            throw new ScriptingException(DebugserverError.BREAKPOINT, e);
        }

        if (traceLog.isLoggable(Level.FINER))
            traceLog.exiting(this.getClass().getName(), myName,  session);
    }

    /**
     * This API method Removes a breakpoint
     * @param nID The ID of the breakpoint to remove
     */
    public void remove(int nID) throws ScriptingException {
        final String myName = "remove";
        if (traceLog.isLoggable(Level.FINER))
            traceLog.entering(this.getClass().getName(),  myName,  new Object[] {session, "nID: " + nID});

        // An unknown ID fails here, before anything is changed.
        IBreakpoint bkpt = breakpointMap.get(nID);
        if (null == bkpt) {
           throw new ScriptingException(DebugserverError.BREAKPOINT_NOT_FOUND, "Specified breakpoint ID " + nID + " does not exist.");
        }
        // Remove the breakpoint from the breakpoint list
        breakpointMap.remove((Integer)nID);

        traceLog.log(Level.FINER, "Getting breakpoint manager", session);
        IBreakpointManager bkptMgr = session.getDspTask().getBreakpointManager();
        traceLog.log(Level.FINER, "Disabling breakpoint", session);
        // The finally block runs even when a BreakpointException is rethrown. A breakpoint that
        // was added but ended up disabled is still removed from the manager on that path.
        try {
           // Disable the breakpoint
           if (bkpt.isEnabled())
           {
              // Only breakpoints that are enabled are disabled first. The finally block removes a
              // breakpoint only when it is no longer enabled.
              bkptMgr.disable(bkpt);
           }
        } catch (IBreakpointManager.BreakpointException e) {
           // Throw an exception indicating that the breakpoint couldn't be disabled
            throw new ScriptingException(DebugserverError.BREAKPOINT, "Specified breakpoint " + bkpt + " not disabled: " + e.getMessage() );
        } catch (XPCOMException x) {
           // Ignored; the breakpoint is still removed below if it is no longer enabled
        } finally {
           // If breakpoint was added then remove it completely
           if (bkpt.isAdded() && !bkpt.isEnabled()) {
              traceLog.log(Level.FINER, "Removing breakpoint", session);
              // Remove the breakpoint completely
              bkptMgr.remove(bkpt);
           }
        }

        if (traceLog.isLoggable(Level.FINER))
            traceLog.exiting(this.getClass().getName(), myName,  session);
    }

    /**
     * This API method removes all user breakpoints
     */
    public void removeAll() throws ScriptingException {
        final String myName = "removeAll";
        if (traceLog.isLoggable(Level.FINER))
            traceLog.entering(this.getClass().getName(),  myName,  session);

        traceLog.log(Level.FINER, "Getting breakpoint manager", session);
        IBreakpointManager bkptMgr = session.getDspTask().getBreakpointManager();

        // Remove the breakpoint from the breakpoint list
        breakpointMap.clear();

        IBreakpoints userBreakpoints = bkptMgr.getUserBreakpoints(2);
        int userBreakpointsCount = userBreakpoints.getCount();

        traceLog.log(Level.FINER, "Removing " + userBreakpointsCount + " breakpoint(s)", session);

        // With a count of zero, nothing is disabled or removed, but the map has still been
        // cleared.
        if (userBreakpointsCount > 0)
        {
            for(int i=0; i<userBreakpointsCount; i++)
            {
                IBreakpoint bkpt = userBreakpoints.getItem(i);
                try {
                    // Disable the breakpoint
                    if (bkpt.isEnabled())
                    {
                        // If disabling fails, the loop stops with an exception. Breakpoints after
                        // this one in the list are left in place.
                        bkptMgr.disable(bkpt);
                    }
                }
                catch (IBreakpointManager.BreakpointException e) {
                    // Throw an exception indicating that the breakpoint couldn't be disabled
                    throw new ScriptingException(DebugserverError.BREAKPOINT, "Specified breakpoint " + bkpt + " not disabled: " + e.getMessage() );
                }
                // Remove the breakpoint completely
                bkptMgr.remove(bkpt);
            }
        }

        if (traceLog.isLoggable(Level.FINER))
            traceLog.exiting(this.getClass().getName(), myName,  session);
    }

    /**
     * This API method adds a breakpoint using specified properties.
     * @param breakpointProperties The properties of the breakpoint
     * @return The breakpoint's identifier
     */
    public int add(BreakpointProperties breakpointProperties) throws ScriptingException {
        final String myName = "add";
        if (traceLog.isLoggable(Level.FINER))
            traceLog.entering(this.getClass().getName(),  myName,  new Object[] {session, "breakpointProperties: " + breakpointProperties});

       // A null argument fails with code 1002. A properties object that yields no breakpoint fails
       // later with code 4004.
       if (breakpointProperties == null) {
          throw new ScriptingException(1002, "Cannot add breakpoint.  Specific Breakpoint Properties is null");
        }

        int bkptId = -1;
        IBreakpoint bkpt = null;

        traceLog.log(Level.FINER, "Reading breakpoint properties", session);
        bkpt = breakpointProperties.getBreakpoint();

        if (bkpt != null)
        {
            // This adds and enables the breakpoint and records it in the map. If enabling fails,
            // it throws and nothing is recorded.
            addAndEnable(bkpt);

            // The ID is read after addAndEnable(), so the returned value is the key stored in the
            // map.
            bkptId = bkpt.getIdentifier();

            if (traceLog.isLoggable(Level.FINER))
                traceLog.logp(Level.FINER, this.getClass().getName(), myName, "RETURN {0} {1}", new Object[] {session, String.valueOf(bkptId)});
            return bkptId;
        }
        else
        {
            throw new ScriptingException(DebugserverError.BREAKPOINT, "Cannot create a new breakpoint");
        }
    }

    /**
     * This API method adds a software breakpoint at the specified address.
     * The breakpoint address can also be specified as a 64-bit long
     * @param nAddress The breakpoint address
     * @return The breakpoint's identifier
     */
    public int add(long nAddress) throws ScriptingException {
        final String myName = "add";
        if (traceLog.isLoggable(Level.FINER))
            traceLog.entering(this.getClass().getName(),  myName,  new Object[] {session, "nAddress: " + nAddress});

        // Negative addresses are rejected. Larger addresses need the full long range, so the
        // parameter is not an int.
        if (nAddress < 0) {
            throw new ScriptingException(DebugserverError.BREAKPOINT, "Cannot add breakpoint");
        }
        IBreakpointManager bkptMgr = null;
        IBreakpointLocation location =  null;
        IBreakpoint bkpt = null;
        int bkptId = -1;

        traceLog.log(Level.FINER, "Getting breakpoint manager", session);
        bkptMgr = session.getDspTask().getBreakpointManager();

        // The type count is checked first, so isHardware(0) is never asked about a type that does
        // not exist. These overloads always use type 0 and require it to be a software type.
        if ((bkptMgr.getNumBreakpointTypes() == 0) || (bkptMgr.isHardware(0)))
        {
            throw new ScriptingException(DebugserverError.BREAKPOINT, "Target does not support software breakpoints");
        }

        traceLog.log(Level.FINER, "Assigning address location", session);
        location = bkptMgr.createLocation();
        location.setAddressLocation(nAddress);

        bkpt = createAtLocation(location, 0);
        addAndEnable(bkpt);

        bkptId = bkpt.getIdentifier();

        if (traceLog.isLoggable(Level.FINER))
            traceLog.logp(Level.FINER, this.getClass().getName(), myName, "RETURN {0} {1}", new Object[] {session, String.valueOf(bkptId)});
        return bkptId;
    }

    /**
     * This API method adds a software breakpoint at the address referenced by the specified SYMBOL.
     * @param sSymbol The breakpoint symbol
     * @return The breakpoint's identifier
     */
    public int add(String sSymbol) throws ScriptingException {
        final String myName = "add";
        if (traceLog.isLoggable(Level.FINER))
            traceLog.entering(this.getClass().getName(),  myName,  new Object[] {session, "sSymbol: " + sSymbol});

        if (sSymbol == null) {
            throw new ScriptingException(DebugserverError.BREAKPOINT, "Cannot add breakpoint, specified symbol is null");
        }

        IBreakpointManager bkptMgr = null;
        IBreakpointLocation location =  null;
        IBreakpoint bkpt = null;
        int bkptId = -1;

        traceLog.log(Level.FINER, "Getting breakpoint manager", session);
        bkptMgr = session.getDspTask().getBreakpointManager();

        // Same check as add(long): type 0 must exist and must not be hardware.
        if ((bkptMgr.getNumBreakpointTypes() == 0) || (bkptMgr.isHardware(0)))
        {
            throw new ScriptingException(DebugserverError.BREAKPOINT, "Target does not support software breakpoints");
        }

        location = bkptMgr.createLocation();

        traceLog.log(Level.FINER, "Assigning symbolic location", session);
        // The symbol is evaluated as an expression, and its lvalue is passed to the location as it
        // is, with no null check here.
        ILValue result = session.expression.eval(sSymbol).getLValue();

        //TODO if nil result, no symbol
        location.setSymbolicLocation(sSymbol, result);

        bkpt = createAtLocation(location, 0);
        addAndEnable(bkpt);

        bkptId = bkpt.getIdentifier();

        if (traceLog.isLoggable(Level.FINER))
            traceLog.logp(Level.FINER, this.getClass().getName(), myName, "RETURN {0} {1}", new Object[] {session, String.valueOf(bkptId)});
        return bkptId;
    }

    /**
     * This API method adds a software breakpoint at the code line specified by both the source line and source filename.
     * @param sFile The breakpoint filename
     * @param nLine The breakpoint line number
     * @return The breakpoint's identifier
     */
    public int add(String sFile, int nLine) throws ScriptingException {
        final String myName = "add";
        if (traceLog.isLoggable(Level.FINER))
            traceLog.entering(this.getClass().getName(),  myName,  new Object[] {session, "sFile: " + sFile, "nLine: " + nLine});

        if (sFile == null) {
            throw new ScriptingException(DebugserverError.BREAKPOINT, "Cannot add breakpoint, specified source filename is null");
        }

        IBreakpointManager bkptMgr = null;
        IBreakpointLocation location =  null;
        IBreakpoint bkpt = null;
        int bkptId = -1;

        traceLog.log(Level.FINER, "Getting breakpoint manager", session);
        bkptMgr = session.getDspTask().getBreakpointManager();

        // Same check as add(long): type 0 must exist and must not be hardware.
        if ((bkptMgr.getNumBreakpointTypes() == 0) || (bkptMgr.isHardware(0)))
        {
            throw new ScriptingException(DebugserverError.BREAKPOINT, "Target does not support software breakpoints");
        }

        location = bkptMgr.createLocation();

        traceLog.log(Level.FINER, "Assigning source-line location", session);
        // Note the argument order: the line number comes before the file name.
        location.setSourceLocation(nLine, sFile);

        bkpt = createAtLocation(location, 0);
        addAndEnable(bkpt);

        bkptId = bkpt.getIdentifier();

        if (traceLog.isLoggable(Level.FINER))
            traceLog.logp(Level.FINER, this.getClass().getName(), myName, "RETURN {0} {1}", new Object[] {session, String.valueOf(bkptId)});
        return bkptId;
    }

    /**
     * This API method returns an array of breakpoint types
     * @return An array of breakpoint types
     */
    public String[] getTypes() throws ScriptingException {
        final String myName = "getTypes";
        if (traceLog.isLoggable(Level.FINER))
            traceLog.entering(this.getClass().getName(),  myName,  session);

        traceLog.log(Level.FINER, "Getting breakpoint manager", session);
        IBreakpointManager bkptMgr = session.getDspTask().getBreakpointManager();

        traceLog.log(Level.FINER, "Getting breakpoint type count", session);
        int typeCount = bkptMgr.getNumBreakpointTypes();

        traceLog.log(Level.FINER, "Getting breakpoint types", session);
        // The array length always equals the reported type count. A count of zero gives an empty
        // array, not null.
        String[] types = new String[typeCount];
        for(int i=0; i<typeCount; i++)
        {
            types[i] = bkptMgr.getBreakpointType(i);
        }

        if (traceLog.isLoggable(Level.FINER))
            traceLog.logp(Level.FINER, this.getClass().getName(), myName, "RETURN {0} {1}", new Object[] {session, loggableArray(types)});
        return types;
    }

    // Helper method to create a breakpoint at the specified location and type
    private IBreakpoint createAtLocation(IBreakpointLocation location, int nType) throws ScriptingException
    {
        int bkptId = -1;
        IBreakpointManager bkptMgr = session.getDspTask().getBreakpointManager();

        traceLog.log(Level.FINER, "Creating new breakpoint", session);
        IBreakpoint bkpt = bkptMgr.createBreakpoint(nType);
        // The location is applied before the ID is read. An ID of -1 below is treated as failure
        // to place the breakpoint at that location.
        bkpt.setPrecisePCBreak(location);

        bkptId = bkpt.getIdentifier();
        // The error text depends on how the location was specified: by address, by symbol, or by
        // source line.
        if (bkptId == -1) {

            String errorMessage = "Cannot create breakpoint";
            if (location.isAddressBased()) {
                errorMessage = "Cannot create breakpoint at address 0x" + Long.toHexString(location.getAddressLocation(0));
            } else if (location.isSymbolicBased()) {
                errorMessage =  "Cannot create symbolic breakpoint at " + location.getSymbolicLocation(0);
            } else {
                // Any location that is neither address based nor symbol based is assumed to be
                // source based.
                assert(location.isSourceBased());
                // One-element arrays act as output parameters: getSourceLocation fills in the line
                // number and a symbol file, and returns the file name.
                int[] lineNo = new int[1];
                String[] symbolFile = new String[1];
                String file = location.getSourceLocation(lineNo, symbolFile);
                errorMessage = "Cannot create source-line breakpoint at line " + String.valueOf(lineNo[0]) + " in file " + file;
            }
            throw new ScriptingException(DebugserverError.BREAKPOINT, errorMessage);
        }

        return bkpt;
    }

    // Helper method which adds breakpoint to list and enables it
    private void addAndEnable(IBreakpoint bkpt) throws ScriptingException
    {
        // A null breakpoint does nothing and reports no error. Callers read the identifier
        // afterwards, so they must not pass null.
        IBreakpointManager bkptMgr = session.getDspTask().getBreakpointManager();

        if (bkpt != null) {
            int bkptId = bkpt.getIdentifier();
            traceLog.log(Level.FINER, "Adding breakpoint", session);
            // The breakpoint is added before it is enabled. The catch block below undoes the add
            // if enabling fails, so no added but disabled breakpoint is left behind.
            bkptMgr.add(bkpt);

            traceLog.log(Level.FINER, "Enabling breakpoint", session);
            try {
               bkptMgr.enable(bkpt);
            } catch (IBreakpointManager.BreakpointException e) {
                // This removes the breakpoint only if the manager reports it as added. The failure
                // is then reported with the breakpoint's ID.
                if (bkpt.isAdded()) {
                    bkptMgr.remove(bkpt);
                }
                throw new ScriptingException(DebugserverError.BREAKPOINT, "Breakpoint " +
                      bkptId + " could not be enabled. " + e.getMessage());
            }

            // Add the breakpoint to the breakpoint table
           breakpointMap.put(bkptId, bkpt);
        }
    }

    /**
     * Not supported; always throws {@link UnsupportedOperationException}.
     * Use BreakpointProperties instead.
     *
     * @param sSymbol The breakpoint symbol
     * @return Never returns
     */
    int addHW(String sSymbol) throws ScriptingException
    {
        // This throws an unchecked exception, not ScriptingException, so callers that catch only
        // ScriptingException will not catch it.
        throw new UnsupportedOperationException("The addHW() API methods should not be used.  Use BreakpointProperties instead.");
    }

    /**
     * Not supported; always throws {@link UnsupportedOperationException}.
     * Use BreakpointProperties instead.
     *
     * @param nAddress The breakpoint address
     * @return Never returns
     */
    int addHW(long nAddress) throws ScriptingException
    {
        throw new UnsupportedOperationException("The addHW() API methods should not be used.  Use BreakpointProperties instead.");
    }

    /**
     * Not supported; always throws {@link UnsupportedOperationException}.
     * Use BreakpointProperties instead.
     *
     * @param sFile The breakpoint filename
     * @param nLine The breakpoint line number
     * @return Never returns
     */
    int addHW(String sFile, int nLine) throws ScriptingException
    {
        throw new UnsupportedOperationException("The addHW() API methods should not be used.  Use BreakpointProperties instead.");
    }
}
