/*
 * Adapts a wrapped dsITimeline object to ITimeline. Calls for the interval count and the
 * current-interval cursor pass straight through. Calls that return an interval wrap the native
 * result in a new Interval object.
 */
package com.ti.datasnapshotdecoder.impl;

import com.ti.datasnapshotdecoder.IInterval;
import com.ti.datasnapshotdecoder.ITimeline;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsITimeline;

class Timeline extends AComparableDisposable<dsITimeline> implements ITimeline {
	
	/**
	 * Constructor
	 */
	Timeline(final dsITimeline object)
	{
		super(object);
	}

	@Override
	public long getNumIntervals() {
		return wrappedObject.getNumIntervals();
	}

	@Override
	public void setCurrentInterval(final long nCurrentInterval) {
		wrappedObject.setCurrentInterval( nCurrentInterval );
	}

	@Override
	public long getCurrentInterval() {
		return wrappedObject.getCurrentInterval();
	}

	@Override
	public IInterval getInterval(final long nInterval) {
		// Each call builds a fresh Interval wrapper, so two calls for the same index return
		// distinct Java objects.
		return new Interval( wrappedObject.getInterval( nInterval ) );
	}

	@Override
	public IInterval appendNewInterval() {
		// The no-argument form delegates with a maximum memory data size of 32.
		return appendNewInterval( 32 );
	}

	@Override
	public IInterval appendNewInterval(final long nMaxMemoryDataSize) {
		return new Interval( wrappedObject.appendNewInterval( nMaxMemoryDataSize ) );
	}
}
