package com.ti.debug.engine;

import com.ti.debug.engine.events.IRefreshEvents;
import com.ti.debug.engine.framework.IDisposable;

/**
 * Register or memory views will implement this class. It exists because the engine needs to be able to maintain a count of views using non-probe
 * breakpoints. This needs to be communicated all the way up stack and we don't want to query the client object for size info because they might be very
 * large using up a lot of bandwidth.
 * 
 */
public interface IRegisteredView extends IDisposable, IRefreshEvents
{
    /**
     * The scheme to use when refreshing. Pass either REFRESH_SCHEME_ALWAYS or REFRESH_SCHEME_PROBE_ONLY.
     */
    enum RefreshScheme
    {
        /**
         * @see IRefreshEvents
         */
        REFRESH_SCHEME_ALWAYS,
        /**
         * @see IRefreshEvents
         */
        REFRESH_SCHEME_PROBE_ONLY
    }

    /**
     * This sets the refresh scheme.
     * 
     * @param refreshScheme
     */
    void setRefreshScheme(RefreshScheme refreshScheme);

    /**
     * Determine if a breakpoint is connected. Caching of the data doesn't matter because the view is only used when the target is stopped. There are four
     * cases to be concerned of (disabled and not bound I didn't see these tests were hit, but in case they are...):
     * <ol>
     * <li>All breakpoints disabled</li>
     * <li>All breakpoints not bound</li>
     * <li>One or more breakpoints specified by the user enabled and bound</li>
     * <li>All breakpoints disabled or not bound (cases 1 and 2 mixed)</li>
     * </ol>
     * Only case 3 above needs to be refreshed when the target is stopped.
     * 
     * @return true if viewer refreshes after single step
     */
    boolean isBreakpointConnected();

    /**
     * Forwards on to the client's register view to indicate that a non-probe breakpoint is set
     */
    @Override
    public void acquire();

    /**
     * Forwards on to the client's register view to indicate that a non-probe breakpoint is removed
     */
    @Override
    public void dispose();
}
