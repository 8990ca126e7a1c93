/*
 * Controls state storage through the wrapped dsIStateStorageManager: enabling, resetting,
 * releasing the buffer, and reading or setting config values. Most methods forward directly.
 * getConfigInfo and getFieldInfo build value objects from several wrapped calls. Buffer-filled
 * notices come through one ManagedObjectEvent made in the constructor, while the generic listener
 * methods are unsupported.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.IStateStorageBuffer;
import com.ti.debug.engine.IStateStorageManager;
import com.ti.debug.engine.events.IServerListener;
import com.ti.debug.engine.events.data.IEventData;
import com.ti.debug.engine.events.impl.ManagedObjectEvent;
import com.ti.debug.engine.events.types.IObjectEvent;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.debug.engine.xpcom.event.impl.StateStorageTranslator;
import com.ti.xpcom.interfaces.dsIStateStorageManager;

public class StateStorageManager extends AComparableDisposable<dsIStateStorageManager> implements IStateStorageManager {

	private ManagedObjectEvent<IEventData<IStateStorageBuffer>> managedOnBufferFilled;
	
	StateStorageManager(dsIStateStorageManager mgr)
	{
		super(mgr);
		// Built once here, so every onBufferFilled call returns the same event object, with
		// StateStorageTranslator converting the raw event data.
		managedOnBufferFilled = new ManagedObjectEvent<IEventData<IStateStorageBuffer>>(wrappedObject.onBufferFilled(), 
				new StateStorageTranslator());
	}
	
	public boolean isEnabled() {
		return wrappedObject.isEnabled();
	}

	public void enable() { 
		wrappedObject.enable();			
	}

	public void disable() {
		wrappedObject.disable();	
	}
	public void reset() {
		wrappedObject.reset();
	}	
	public void releaseBuffer()
	{
		wrappedObject.releaseBuffer();
	}	
	// TODO: Return fields/configs as needed or on demand
	public int getNumberOfFields() {
		return wrappedObject.getNumberOfFields();
	}
	public int getNumberOfConfigs() {	
		return wrappedObject.getNumberOfConfigs();
	}	
	public ConfigInfo getConfigInfo(int iCfgIndex) {
		// Asks for the count first and then fetches each allowed value by index; a count of 3
		// leads to calls for indices 0, 1 and 2. A count of zero gives an empty array, and a
		// negative count makes the allocation throw NegativeArraySizeException.
		int iNumAllowedValues = wrappedObject.getConfigNumberOfAllowedValues(iCfgIndex);
		String allowedValues[] = new String[iNumAllowedValues];
		for(int iValueIndex = 0; iValueIndex < iNumAllowedValues; iValueIndex++){
			allowedValues[iValueIndex] = wrappedObject.getConfigAllowedValue(iCfgIndex, iValueIndex);
		}
		return new ConfigInfo(wrappedObject.getConfigName(iCfgIndex), allowedValues);
	}
	public FieldInfo getFieldInfo(int iFieldIndex) {
		// Three separate wrapped calls, all with the same index, supply the name, the type and the
		// bit size.
		return new FieldInfo(wrappedObject.getFieldName(iFieldIndex),
				wrappedObject.getFieldType(iFieldIndex),
				wrappedObject.getFieldBitSize(iFieldIndex));
	}
	public int getConfigValue(int iCfgIndex) {
		return wrappedObject.getConfigValue(iCfgIndex);		
	}
	public void setConfigValue(int iCfgIndex, int iValueIndex) {
		wrappedObject.setConfigValue(iCfgIndex, iValueIndex);			
	}
	
	public void addListener(IServerListener listener, int interfaceId, int eventId) {
		// Always throws UnsupportedOperationException, as removeListener does, so buffer notices
		// can only be received through onBufferFilled.
		throw new UnsupportedOperationException();
		
	}
	public void removeListener(IServerListener listener) {
		throw new UnsupportedOperationException();
		
		
	}
	public IObjectEvent<IEventData<IStateStorageBuffer>> onBufferFilled(){
		return managedOnBufferFilled;
	}
}
