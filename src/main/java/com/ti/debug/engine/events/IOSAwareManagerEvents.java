package com.ti.debug.engine.events;

import com.ti.debug.engine.events.types.IBooleanEvent;
import com.ti.debug.engine.events.types.ISimpleEvent;

public interface IOSAwareManagerEvents
{
	/**
	 * This callback is called from debug server when target data has been read through
	 * the RTOS aware debug agent.
	 */
	public ISimpleEvent onOSObjectRefresh();

	/**
	 * This callback is called from debug server when an OS aware debug agent is detected and the
	 * OS aware debug view should be opened.
	 */
	public IBooleanEvent onOSAwareDebugEnabled();

    /**
     * This callback is called from debug server when the attempt to read target data has failed.
     *  Possible reasons are:
     *    - secondary cct is busy
     *    - agent not specified in CCXML
     *    - agent not found
     *
     * Boolean indicates whether it's possible to retry (true means retry is *not* possible)
     */
    public IBooleanEvent onOSAwareDebugEnabledFailed();
}
