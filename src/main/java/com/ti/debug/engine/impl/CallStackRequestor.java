/*
 * Requests call stacks from a native requestor; results come back through a callback. Each request
 * hands the native side an AdaptCallback, which translates the native event data to
 * ICallStackEventData and passes it to the caller's listener. The native handle is returned
 * wrapped in Cancelable. The overloads without a level limit send -1, and register contexts are
 * flattened into parallel name and value arrays.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.ICallStackRequestor;
import com.ti.debug.engine.ICancelable;
import com.ti.debug.engine.events.data.ICallStackEventData;
import com.ti.debug.engine.events.types.IObjectEventListener;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.debug.engine.xpcom.event.impl.CallStackEventDataTranslator;
import com.ti.xpcom.interfaces.dsICallStackRequestor;
import com.ti.xpcom.interfaces.dsIObjectEventCallback;
import com.ti.xpcom.interfaces.nsISupports;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;

//------------------------------------------------------------------------------
public class CallStackRequestor extends
		AComparableDisposable<dsICallStackRequestor> implements
		ICallStackRequestor {

	CallStackRequestor(dsICallStackRequestor requestor) {
		super(requestor);
	}

	public ICancelable requestCallStack(
			IObjectEventListener<ICallStackEventData> callback) {
		// Sends -1 as maxLevels, the same value the register-context request uses.
		return requestCallStack(-1, callback);
	}

	/**
	 * Implements the native callback interface on behalf of a Java listener. queryInterface
	 * answers only for the callback IID and the base nsISupports IID, and returns null for any
	 * other.
	 */
	private static class AdaptCallback implements dsIObjectEventCallback {

		private IObjectEventListener<ICallStackEventData> callback;
		/**
		 * Static, so one translator is shared by every adapter.
		 */
		private static final CallStackEventDataTranslator translator = new CallStackEventDataTranslator();

		AdaptCallback(IObjectEventListener<ICallStackEventData> callback) {
			this.callback = callback;
		}

		/**
		 * The listener field is cleared after delivery, so the adapter holds the listener only
		 * until the first event arrives.
		 */
		public void onEvent(nsISupports data) {
			callback.onEvent(translator.translate(data));
			callback = null;
		}

		public nsISupports queryInterface(String iid) {
			if (iid
					.equals(dsIObjectEventCallback.DSIOBJECTEVENTCALLBACK_IID)
					|| iid
							.equals(nsISupports.NS_ISUPPORTS_IID))
				return this;
			return null;
		}

	}

	public ICancelable requestCallStack(int maxLevels,
			IObjectEventListener<ICallStackEventData> callback) {
		return new Cancelable(wrappedObject.requestCallStack(maxLevels,
				new AdaptCallback(callback)));
	}

	@Deprecated
	public ICancelable requestCallStackWithRegisterContext(RegisterContext context,
															IObjectEventListener<ICallStackEventData> callback) {
		// Deprecated path: each Long register value is widened to BigInteger, and the request goes
		// through the map overload.
		Map<String, BigInteger> registerContext = new HashMap<String, BigInteger>();
		for (Map.Entry<String, Long> entry : context.registers.entrySet()) {
			registerContext.put(entry.getKey(), BigInteger.valueOf(entry.getValue()));
		}
		return requestCallStackWithRegisterContext(registerContext, callback);
	}

	public ICancelable requestCallStackWithRegisterContext(Map<String, BigInteger> registerContext,
															IObjectEventListener<ICallStackEventData> callback) {
		// Names and values are copied in the map's iteration order, so index i of both arrays
		// describes the same register. For a HashMap that order is unspecified. An empty map sends
		// a count of 0 with empty arrays.
		int registersCount = registerContext.size();

		String[] registerNames = new String[registersCount];
		BigInteger[] registerValues = new BigInteger[registersCount];

		int index = 0;
		for (Map.Entry<String, BigInteger> entry : registerContext.entrySet()) {
			registerNames[index] = entry.getKey();
			registerValues[index] = entry.getValue();
			index++;
		}
		return new Cancelable(wrappedObject.requestCallStackWithRegisterContext(-1,
				registersCount, registerNames, registerValues,
				new AdaptCallback(callback)));
	}

}
