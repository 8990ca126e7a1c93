/*
 * Exposes the shared timeline manager to code outside this package through its singleton accessor.
 */
package com.ti.datasnapshotdecoder.impl;

import com.ti.datasnapshotdecoder.ITimelineManager;

public class TimelineManagerFactory
{
	public static ITimelineManager createInstance()
	{
		return TimelineManager.instance();
	}
}
