/*
 * Base of every property: construction stores identity and flags and also registers the object in
 * its DebugProperties map, so creating a property always has that side effect. The disable-status
 * flag changes only through disable and enable, which report to the shared DebugProperties.
 */
package com.ti.debug.engine.armproperties.impl;

import com.ti.debug.engine.framework.Disposable;
import com.ti.debug.properties.IProperty;

/**
 * Debug property class
 *
 */
public abstract class Property extends Disposable implements IProperty {
	private String id;
	private String name;
	private Property parent;
	private boolean disableStatus;
	private boolean readOnly;
	protected DebugProperties sharedDebugProp;
	
	Property(String id, String name, Property parent,
			boolean disableStatus, boolean readOnly) {
		// Inherits the parent's DebugProperties, so the parent must be non-null; roots use the
		// explicit form below.
		this(id, name, parent, disableStatus, readOnly, parent.sharedDebugProp);
	}
	
	Property(String id, String name, Property parent,
			boolean disableStatus, boolean readOnly, DebugProperties debugProp) {
		this.id = id;
		this.name = name;
		this.parent = parent;
		this.disableStatus = disableStatus;
		this.readOnly = readOnly;		
		sharedDebugProp = debugProp;
		debugProp.addProperty(id, this);
	}


	/**
	 * Disables this property and notifies listeners if its status changed.
	 */
	void disable() {
		// An event is queued only on an actual change, so repeated calls fire nothing extra.
		if (!disableStatus) {
			disableStatus = true;
			sharedDebugProp.disableStatusChanged(id);
		}
	}

	void enable() {
		if (disableStatus) {
			disableStatus = false;
			sharedDebugProp.disableStatusChanged(id);
		}
	}
	
	
	@Override
	public String getIden() {
		return id;
	}
	
	@Override
	public String getName() {
		return name;
	}
	
	@Override
	public boolean getDisableStatus() {
		return disableStatus;
	}
	
	@Override
	public boolean getReadOnly() {
		return readOnly;
	}
	
	@Override
	public boolean getNoDefault() {
		return false;
	}
	
	@Override
	public IProperty getParent() {
		return parent;
	}
	
}
