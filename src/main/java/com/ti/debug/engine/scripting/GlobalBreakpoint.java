/*
 * Turns the target's global breakpoints on or off and reports whether they are enabled, through
 * the session's DSP user. Both enable and disable go through change. It checks capability,
 * connection and current state, then registers a listener, sets the new value and blocks until the
 * change event arrives. Any ScriptingException along the way is rethrown with the action
 * prepended.
 */
package com.ti.debug.engine.scripting;

import com.ti.ccstudio.scripting.environment.ScriptingEnvironment;
import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.debug.engine.events.types.IBooleanEventListener;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The <tt>GlobalBreakpoint</tt> object is used to control global
 * breakpoints on the debug target.
 **/
public class GlobalBreakpoint extends APIContainer
{
    static final String ON_GLOBALBP_CHANGED = "onGlobalBPChanged";

    // Listens for global breakpoint state change
    class OnGlobalBreakpointChanged extends AbstractListener implements IBooleanEventListener {
        private OnGlobalBreakpointChanged() {
            super(GlobalBreakpoint.this.traceLog, GlobalBreakpoint.this.session,
                    GlobalBreakpoint.this.session.getListenerList());
        }
        
        @Override
        public void onEvent(boolean evt) {
            log("Global Breakpoint status has changed");
            eventReceived();
        }
    }

    /* package */ GlobalBreakpoint(ScriptingEnvironment environment,
            DebugSession session) throws ScriptingException
    {
        super(environment, session);
        traceLog = Logger.getLogger(this.getClass().getName());
    }
    
    /**
     * Returns <tt>true</tt> if global breakpoints are enabled.
     *
     * @return <tt>true</tt> if global breakpoints are enabled;
     *         <tt>false</tt> if they are disabled.
     **/
    public boolean isEnabled() throws ScriptingException {
        return session.getDspUser().getGlobalBreakpoints();
    }

    /**
     * Enable global breakpoints.
     * 
     * @throws ScriptingException
     */
    public void enable() throws ScriptingException {
        change(true);
    }

    /**
     * Disable global breakpoints.
     * 
     * @throws ScriptingException
     */
    public void disable() throws ScriptingException {
        change(false);
    }

    /**
     * Throws if the target lacks the capability, is not connected, or is already in the requested
     * state. Each such error is rewrapped, so a second enable reports "Error enabling global
     * breakpoints: Global breakpoints are already enabled". Runtime exceptions pass through
     * unwrapped.
     */
    private void change(boolean enable) throws ScriptingException {
        try {
            final String myName = enable? "enable": "disable";
            if (traceLog.isLoggable(Level.FINER)) {
                traceLog.entering(this.getClass().getName(), myName, this.session);
            }
    
            if (!session.getDspUser().capableGlobalBreakpoints()) {
                throw new ScriptingException(DebugserverError.BREAKPOINT,
                        "Target does not support global breakpoints");
            }
            ensureTargetIsConnected();
            
            if (isEnabled() == enable) {
                // The message is built from myName plus "d", so "enable" yields "already enabled"
                // and "disable" yields "already disabled".
                throw new ScriptingException(DebugserverError.BREAKPOINT,
                        "Global breakpoints are already "+myName+"d");
            }
            
            traceLog.log(Level.FINER, "Requesting global breakpoint "+myName, this.session);
            OnGlobalBreakpointChanged globalBPListener = new OnGlobalBreakpointChanged();
            // The listener is registered before the value is set so the change event cannot arrive
            // before anything is listening, which would leave waitUntil waiting.
            session.getDspUser().onGlobalBreakpointsChanged().addIBooleanEventListener(globalBPListener);
            session.getDspUser().setGlobalBreakpoints(enable);
            globalBPListener.waitUntil();
        
            if (traceLog.isLoggable(Level.FINER)) {
                traceLog.exiting(this.getClass().getName(), myName, this.session);
            }
        } catch (ScriptingException e) {
            throw new ScriptingException(e.getErrorID(),
                    "Error "+(enable?"enabling":"disabling")+" global "
                    + "breakpoints: "+e.getMessage());
        }
    }
}
