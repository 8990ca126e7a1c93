/*
 * Lazily wraps each target of a native target collection as a DspTask, caching each wrapper by
 * index so repeated getItem calls return the same object.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.IDspTask;
import com.ti.debug.engine.IDspTasks;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsITargetCollection;

import java.util.Vector;

public class DspTasks extends AComparableDisposable<dsITargetCollection> implements IDspTasks 
{
	DspTasks(dsITargetCollection wrapped)
	{
		super(wrapped);
	}
	
	// sized to the number of tasks in the collection; entries are filled lazily
	private final Vector<IDspTask> cachedTasks = new Vector<IDspTask>();
	
	/**
	 * The count is read once, on first use, and the vector's size then stays fixed. An empty
	 * collection is re-counted on every call.
	 */
	private void validateCacheSize()
	{
		if (0 == cachedTasks.size())
		{ 	
			cachedTasks.setSize( wrappedObject.getCount() );
		}		
	}
	
	public int getCount()
	{
		validateCacheSize();
		return cachedTasks.size();
	}
	public IDspTask getItem(int idx)
	{
		validateCacheSize();
		IDspTask task = cachedTasks.get(idx);
		if (null == task)
		{
			task = new DspTask(this.wrappedObject.item(idx), false);
			cachedTasks.set(idx, task);
		}
		return task;
	}
}
