/*
 * Provides one lazily created, weakly held manager that wraps a native timeline manager component.
 * The runtime creates that component from a contract ID and an interface ID. Timeline calls are
 * forwarded to the component, and their results are wrapped in new Timeline objects. Names come
 * back from the component through one-element out-parameter arrays.
 */
package com.ti.datasnapshotdecoder.impl;

import com.ti.datasnapshotdecoder.ITimeline;
import com.ti.datasnapshotdecoder.ITimelineManager;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsITimelineManager;

import java.lang.ref.WeakReference;

class TimelineManager extends AComparableDisposable<dsITimelineManager> implements ITimelineManager {
	// The Timeline Manager contract ID
	private static final String NS_DATASNAPSHOTDECODERCONTRACTID = "@ti.com/DataSnapshotDecoder;1";

	/**
	 * Constructor
	 */
	TimelineManager()
	{
		// The object the runtime creates is cast to dsITimelineManager before the superclass
		// receives it as the wrapped object.
		super( (((dsITimelineManager)com.ti.debug.engine.xpcom.Runtime.getInstance().createComponent( NS_DATASNAPSHOTDECODERCONTRACTID, dsITimelineManager.DSITIMELINEMANAGER_IID ))) );
	}
	
	@Override
	public ITimeline appendNewTimeline(final String sName)
	{
		return new Timeline(wrappedObject.appendNewTimeline(sName));
	}

	@Override
	public ITimeline getTimeline(final String sName)
	{
		return new Timeline(wrappedObject.getTimeline(sName));
	}

	@Override
	public String[] getTimelines() 
	{
		// The one-element arrays serve as out-parameters for the wrapped call. Only the names held
		// in sNames[0] are returned, and the count written to nCount is dropped.
		String[][] sNames = new String[][] { {""}  };
		long[] nCount = new long[] { 0 };
		wrappedObject.getTimelines( nCount, sNames  );
		return sNames[0];
	}
	
	/**
	 * Singleton instance
	 */
	private static WeakReference<ITimelineManager> instance = new WeakReference<ITimelineManager>(null);

	/**
	 * @return The singleton instance of this type.
	 */
	static synchronized ITimelineManager instance() {
		// The method is synchronized, so concurrent first calls create only one manager.
		ITimelineManager theInstance = instance.get();
		// The reference is weak, so the manager can be garbage collected once no caller holds it.
		// A later call then creates a new manager. Callers that need the same instance across
		// calls must keep the returned reference.
		if (null == theInstance) {
			// Assigning the new manager to theInstance inside the expression keeps a strong local
			// reference. Without it, the object could be collected before it is returned.
			instance = new WeakReference<ITimelineManager>(theInstance = new TimelineManager());
		}
		return theInstance;
	}
}
