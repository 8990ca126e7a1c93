/*
 * Wraps a native device as IDspBoard, exposing its name, its connection class and two task
 * collections: one for debuggable targets and one for non-debug targets.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.IDspBoard;
import com.ti.debug.engine.IDspTasks;
import com.ti.debug.engine.framework.ImplementationComparable;
import com.ti.xpcom.interfaces.dsIDevice;

public class DspBoard extends ImplementationComparable<dsIDevice> implements
		IDspBoard {

	DspBoard(dsIDevice device) {
		super(device);
		this.wrappedObject = device;
	}
	
	private IDspTasks tasksCache = null;

	@Override
	public IDspTasks getDspTasks() {
		// Built on the first request and reused after that, so later calls return the same
		// DspTasks instance.
		if (null == tasksCache) {
			tasksCache = new DspTasks(wrappedObject.getTargets());
		}

		return tasksCache;
	}
	
	private IDspTasks nonDebugTasksCache = null;

	@Override
	public IDspTasks getNonDebugTasks() {
		// Cached apart from the debug task list, with the same one-time construction on first
		// request.
		if (null == nonDebugTasksCache) {
			nonDebugTasksCache = new DspTasks(wrappedObject.getNonDebugTargets());
		}
		return nonDebugTasksCache;
	}

	@Override
	public String getName() {
		return wrappedObject.getName();
	}

	@Override
	public int getConnectionClass() {
		return wrappedObject.getConnectionClass();
	}

}
