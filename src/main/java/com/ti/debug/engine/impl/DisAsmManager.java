/*
 * Adapts a native disassembly manager to the engine's IDisAsmManager API. Each asynchronous
 * request (disassemble, alignAddress, patchAsm) takes the native object out of its TargetLocation
 * argument. It passes a fresh AdaptCallback, which turns the native event payload into the engine
 * result type before the caller's listener sees it, and wraps the returned native handle in a
 * Cancelable. The deprecated long-address overloads first build program-space locations through
 * the factory and then call the location-based overloads. The remaining getters and setters
 * forward straight to the wrapped object.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.ICancelable;
import com.ti.debug.engine.IDisAsmAlignResult;
import com.ti.debug.engine.IDisAsmManager;
import com.ti.debug.engine.IDisAsmPatchResult;
import com.ti.debug.engine.IDisAsmResult;
import com.ti.debug.engine.ITargetLocation;
import com.ti.debug.engine.ITargetLocationFactory;
import com.ti.debug.engine.events.types.IObjectEventListener;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.debug.engine.xpcom.event.impl.AEventDataTranslator;
import com.ti.debug.engine.xpcom.event.impl.DisAsmAlignResultTranslator;
import com.ti.debug.engine.xpcom.event.impl.DisAsmPatchResultTranslator;
import com.ti.debug.engine.xpcom.event.impl.DisAsmResultTranslator;
import com.ti.xpcom.interfaces.dsIDisAsmManager;
import com.ti.xpcom.interfaces.dsIObjectEventCallback;
import com.ti.xpcom.interfaces.nsISupports;

import java.math.BigInteger;

class DisAsmManager extends
		AComparableDisposable<dsIDisAsmManager> implements IDisAsmManager {

	/**
	 * Bridges a native event callback to an engine listener: the translator converts the raw
	 * nsISupports payload into DataType before the listener receives it.
	 */
	private static class AdaptCallback<DataType> implements dsIObjectEventCallback {

		private IObjectEventListener<DataType> callback;
		private final AEventDataTranslator<DataType> translator;
		
		AdaptCallback(IObjectEventListener<DataType> callback, AEventDataTranslator<DataType> translator) {
			this.callback = callback;
			this.translator = translator;
		}
		
		@Override
		public void onEvent(nsISupports data) {
			callback.onEvent(translator.translate(data));
			// Drops the listener after the first event, so each adapter delivers a single result
			// and stops holding a reference to the caller's listener.
			callback = null;
		}

		@Override
		public nsISupports queryInterface(String iid) {
			
			// Answers only for its own callback IID and the base nsISupports IID; any other IID
			// gets null.
			if ((iid.equals(dsIObjectEventCallback.DSIOBJECTEVENTCALLBACK_IID) ||
					iid.equals(nsISupports.NS_ISUPPORTS_IID)) )
				return this;
				
			return null;
		}

	}
	
	/**
	 * Builds the locations needed by the deprecated long-address overloads.
	 */
	private final ITargetLocationFactory factory;
	
	DisAsmManager(dsIDisAsmManager manager, ITargetLocationFactory factory) {
		super(manager);
		this.factory = factory;
	}

	@Deprecated
	@Override
	public ICancelable disassemble(long startAddress, long endAddress,
			boolean bNeedSourceLineInfo,
			IObjectEventListener<IDisAsmResult> callback) {
		// The length is end minus start narrowed to short, so only the low 16 bits of the
		// difference are kept; for example 0x1000 to 0x1040 gives 64.
		return disassemble(toLocation(startAddress), (short)(endAddress-startAddress), bNeedSourceLineInfo, callback);
	}

	@Deprecated
	@Override
	public ICancelable alignAddress(long address,
			IObjectEventListener<IDisAsmAlignResult> callback) {
		return alignAddress(toLocation(address), callback);
	}

	@Deprecated
	@Override
	public ICancelable patchAsm(long address, String instruction,
			IObjectEventListener<IDisAsmPatchResult> callback) {
		return patchAsm(toLocation(address), instruction, callback);
	}

	@Override
	public boolean doesTargetSupportPatchAsm() {
		return wrappedObject.getPatchAsmCapable();
	}

	@Override
	public long getMinOpcodeSize() {
		return wrappedObject.getMinOpcodeSize();
	}

	@Override
	public long getMaxDistanceFromLabel() {
		return wrappedObject.getMaxDistanceFromLabel();
	}

	@Override
	public void setMaxDistanceFromLabel(long aMaxDistanceFromLabel) {
		wrappedObject.setMaxDistanceFromLabel(aMaxDistanceFromLabel);
	}

	@Deprecated
	@Override
	public boolean isAddressAtPC(long address) {
		return isAddressAtPC(toLocation(address));
	}

	@Deprecated
	private ITargetLocation toLocation(long address) {
		// Every long address becomes a location in program space.
		return factory.program(BigInteger.valueOf(address));
	}

	@Override
	public ICancelable disassemble(ITargetLocation startAddress,
			short length,
			boolean bNeedSourceLineInfo,
			IObjectEventListener<IDisAsmResult> callback) {
		// The start location must be a TargetLocation, because its native object is taken out by a
		// cast; any other ITargetLocation implementation raises ClassCastException.
		return new Cancelable(wrappedObject.disassemble(((TargetLocation)startAddress).getWrappedObject(), 
				length, bNeedSourceLineInfo, new AdaptCallback<IDisAsmResult>(callback, new DisAsmResultTranslator())));
	}

	@Override
	public ICancelable alignAddress(ITargetLocation address,
			IObjectEventListener<IDisAsmAlignResult> callback) {
		return new Cancelable(wrappedObject.alignAddress(((TargetLocation)address).getWrappedObject(), 
			new AdaptCallback<IDisAsmAlignResult>(callback, new DisAsmAlignResultTranslator())));
	}

	@Override
	public ICancelable patchAsm(ITargetLocation address, String instruction,
			IObjectEventListener<IDisAsmPatchResult> callback) {
		return new Cancelable(wrappedObject.patchAsm(((TargetLocation)address).getWrappedObject(), 
			instruction, new AdaptCallback<IDisAsmPatchResult>(callback, new DisAsmPatchResultTranslator())));
	}

	@Override
	public boolean isAddressAtPC(ITargetLocation address) {
		// Unlike the other location-based calls, this answer comes back directly from the native
		// object rather than through a callback.
		return wrappedObject.isLocationAtPC(((TargetLocation)address).getWrappedObject());
	}
}
