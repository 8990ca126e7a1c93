/*
 * Holds the ARM advanced-feature property tree for one debug task. The constructor captures the
 * task's register server, a new DSP user, register access and target connection. Each Property
 * registers itself here through addProperty when it is constructed, and roots come from
 * addRootNode. Value and disable-status changes are reported through propertyValueChanged and
 * disableStatusChanged, which fire the two string events on a shared background thread. The
 * register helpers resolve a register id by name to build a sized value or a register handle, then
 * read one bit from it.
 */
package com.ti.debug.engine.armproperties.impl;

import com.ti.debug.engine.IDspRegister;
import com.ti.debug.engine.IDspTask;
import com.ti.debug.engine.IDspUser;
import com.ti.debug.engine.IDspValue;
import com.ti.debug.engine.IRegister;
import com.ti.debug.engine.IRegisterAccess;
import com.ti.debug.engine.IRegisterServer;
import com.ti.debug.engine.ITargetConnection;
import com.ti.debug.engine.events.impl.StringEvent;
import com.ti.debug.engine.events.types.IStringEvent;
import com.ti.debug.engine.framework.Disposable;
import com.ti.debug.properties.IDebugProperties;
import com.ti.debug.properties.IProperties;
import com.ti.debug.properties.IProperty;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Debug properties class
 * 
 */
public class DebugProperties extends Disposable implements IDebugProperties {
	private IDspUser myDspUser;
	private IRegisterServer myRegisterServer;
	private IRegisterAccess myRegisterAccess;
	private ITargetConnection myTargetConnection;
	private String tFullPath;
	private String tType;

	/**
	 * Every property built against this instance lands here under its id; a second property with
	 * the same id replaces the first, so getProperty and isModuleProperty only see the later one.
	 */
	private HashMap<String, Property> propertiesMap = new HashMap<String, Property>();
	/**
	 * Holds only nodes made by addRootNode, not every top-level entry of the map.
	 */
	private ArrayList<Property> rootElements = new ArrayList<Property>();

	/**
	 * Both events must be created after propertiesMap is initialised, because OnStringEvent reads
	 * propertiesMap.values() when it is constructed; moving these fields above the map would leave
	 * that view null.
	 */
	private final StringEvent onDisableStatusChangedEvent = new OnStringEvent();
	private final StringEvent onPropertyValueChangedEvent = new OnStringEvent();
	private class OnStringEvent extends StringEvent {
		/**
		 * A live view of the map's values, so properties added after this event was created are
		 * still reached by the loops below.
		 */
		Collection<Property> properties = propertiesMap.values();
		BooleanProperty curBoolProp;

		@Override
		protected void registerForEvents() {
			// Only BooleanProperty entries listen; nodes, groups and buttons are skipped.
			for (Property curProp: properties) {
				if (curProp instanceof BooleanProperty) {
					curBoolProp = (BooleanProperty)curProp;
					curBoolProp.startListening();
				}
			}
		}
		@Override
		protected void unregisterForEvents() {
			for (Property curProp: properties) {
				if (curProp instanceof BooleanProperty) {
					curBoolProp = (BooleanProperty)curProp;
					curBoolProp.stopListening();
				}
			}
		}
	}

	/**
	 * This is the instance of the ExecutorService that runs the runnables to
	 * receive events.  It is shared by all instances instead of creating
	 * a new thread for each one.
	 */
	static final ExecutorService eventReceiverExecutor = Executors.newSingleThreadExecutor(
		new ThreadFactory() {
			@Override
			public Thread newThread(Runnable r) {
				return new Thread(r, "arm properties event receiver "); //$NON-NLS-1$
			}
		}
	);

	
	/**
	 * The DSP user is newly created per instance, while the other services are fetched from the
	 * task.
	 */
	DebugProperties(IDspTask dspTask) {
		myRegisterServer = dspTask.getRegisterServer();
		myDspUser = dspTask.createDspUser();
		myRegisterAccess = dspTask.getRegisterAccess();
		myTargetConnection = dspTask.getTargetConnection();
		
		tFullPath  = dspTask.getFullPathName();
		tType      = dspTask.getTargetType();
	}
	
	
	@Override
	public String getTargetFullPath() {
		return tFullPath;
	}

	@Override
	public String getTargetType() {
		return tType;
	}

	
	@Override
	public IProperties getRootMenuElements() {
		// Wraps the live root list without copying it, so roots added later appear in a previously
		// returned wrapper.
		return new Properties(rootElements);
	}

	@Override
	public IProperty getProperty(String propertyID) {
		return propertiesMap.get(propertyID);
	}
	
	@Override
	public String saveSettings() {
		
		// All four settings save and load methods always throw, so callers must not rely on
		// persisting these properties.
		throw new UnsupportedOperationException();
	}

	@Override
	public String saveSettingsById(String Id) {
		
		throw new UnsupportedOperationException();
	}

	@Override
	public void loadSettings(String data) {
		throw new UnsupportedOperationException();
	}

	
	@Override
	public void loadDefaultSettings(String data) {
		throw new UnsupportedOperationException();
	}
	
	@Override
	public void restoreDefault() {
		// Only BooleanProperty entries are reset; containers and buttons have no default to
		// restore.
		Collection<Property> properties = propertiesMap.values();
		Iterator<Property> itr = properties.iterator();
		
		while (itr.hasNext()) {
			Object curObj = itr.next();
			if (curObj instanceof BooleanProperty) {
				BooleanProperty curBoolProp = (BooleanProperty)curObj;
				curBoolProp.restoreDefaultValue();
			}		
		}
	}
	
	@Override
	public IStringEvent onDisableStatusChanged() {
		return onDisableStatusChangedEvent;
	}

	@Override
	public IStringEvent onPropertyValueChanged() {
		return onPropertyValueChangedEvent;
	}


	@Override
	public boolean isModuleProperty(String moduleName, String propertyID) {
		// True only when the module name matches ignoring case and the id is in the map; a null
		// module name throws here.
		if (moduleName.equalsIgnoreCase("armadvancedfeatures")) { //$NON-NLS-1$
			IProperty property = propertiesMap.get(propertyID);
			if (property != null) {
				return true;
			}
		}
		return false;
	}

	
	// package-level accessors 
	
	IDspUser getDspUser() {
		return myDspUser;
	}
	
	IRegisterAccess getRegisterAccess() {
		return myRegisterAccess;
	}
	
	ITargetConnection getTargetConnection() {
		return myTargetConnection;
	}
	
	// methods for properties in this package
	
	void addProperty(String id, Property property) {
		propertiesMap.put(id, property);
	}

	Node addRootNode() {
		// A root has no parent to inherit a DebugProperties from, so this instance is passed in
		// explicitly; the node also enters propertiesMap under the id ARMNode.
		Node property = new Node("ARMNode", "", null, this); //$NON-NLS-1$ //$NON-NLS-2$
		rootElements.add(property);
		return property;
	}
	
	/**
	 * This is the instance of the ExecutorService that runs the runnables to
	 * broadcast events.  It is shared by all instances instead of creating
	 * a new thread for each one.
	 */
	static final ExecutorService eventBroadcasterExecutor = Executors.newSingleThreadExecutor(
		new ThreadFactory() {
			@Override
			public Thread newThread(Runnable r) {
				return new Thread(r, "arm properties event broadcaster"); //$NON-NLS-1$
			}
		}
	);

	void propertyValueChanged(final String propertyId) {
		// The single-thread executor is shared by every instance, so events from all targets fire
		// one at a time in submission order and the caller returns before any listener runs.
		eventBroadcasterExecutor.execute(new Runnable() {
			@Override
			public void run() {
				onPropertyValueChangedEvent.fireEvent(propertyId);
			}
		});
	}	
	
	void disableStatusChanged(final String propertyId) {
		eventBroadcasterExecutor.execute(new Runnable() {
			@Override
			public void run() {
				onDisableStatusChangedEvent.fireEvent(propertyId);
			}
		});
	}	
	
	// register helper methods
	
	/**
	 * Create an IDspValue with the bit length and type corresponding to 
	 * the register corresponding to the register id.
	 * @param registerID The ID of the register for which the DspValue should
	 * 					 be created.
	 * 
	 * @return the new value, or null if the register is not found
	 */
	IDspValue createDspValue(String registerID) {
		if (registerID != null) {
			IRegister register = myRegisterServer.findRegisterByName(registerID);
			
			if (register != null) {
				// A 32-bit unsigned zero is made first only to ask it for the unsigned type that
				// best fits the register's bit length and page, then recast to that type.
				IDspValue newDspValue = myDspUser.createDspValue(IDspValue.Type.UDATA32, 0L);
				IDspValue.Type bestMatchedType = 
					newDspValue.bestMatchedUDataTypeType(register.getBitLength(), (short)register.getPage());
				newDspValue.typeCast(bestMatchedType, 0);
				return newDspValue;
			}
			else {
				return null;
			}
		}
		else {
			return null;
		}
	}
	
	IDspRegister createDspRegister(String registerID) {
		if (registerID != null) {
			IRegister register = myRegisterServer.findRegisterByName(registerID);
			if (register != null) {
				assert(register.getPage() == 0x79);
				// The handle is built from the register's second address alone; the assertion on
				// the page is checked only when assertions are enabled.
				return myRegisterAccess.createDspRegister(register.getAddress2());
			}
			else {
				return null;
			}
		}
		else {
			return null;
		}
	}
	
	boolean getValueFromRegister(IDspRegister reg, IDspValue val, int bitPos) {
		// Reads the whole register at offset 0 into val; a failed read returns false, the same as
		// a cleared bit, so callers cannot tell the two apart.
		int errorCode = reg.getDspValue(val, 0); // offset 0
		assert(errorCode == 0);
		if (errorCode != 0) {
			return false;
		}
		else {
			return (val.getBit(bitPos) == 1);
		}
	}	
}
