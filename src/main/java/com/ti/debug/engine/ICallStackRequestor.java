/*
 * Requests a call stack asynchronously, either with an optional frame limit or with register
 * values to unwind from. The result goes to a listener, and the returned handle can cancel the
 * request.
 */
package com.ti.debug.engine;

import com.ti.debug.engine.events.data.ICallStackEventData;
import com.ti.debug.engine.events.types.IObjectEventListener;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;

public interface ICallStackRequestor
{

    public ICancelable requestCallStack(IObjectEventListener<ICallStackEventData> listener);
    
    public ICancelable requestCallStack(int maxFrames, IObjectEventListener<ICallStackEventData> listener);
    
	/**
	 * Holds register name-to-value pairs for the deprecated request form; set writes into a
	 * HashMap, so a repeated name replaces the earlier value.
	 */
	@Deprecated
	static public class RegisterContext {
		@Deprecated
		public RegisterContext() {
		}
		@Deprecated
		public void set(String name, long value) {
			registers.put(name, new Long(value));
		}
		@Deprecated
		public void clear() {
			registers.clear();
		}
		public Map<String, Long> registers = new HashMap<String, Long>();
	}
    
    
    @Deprecated
    public ICancelable requestCallStackWithRegisterContext(RegisterContext regContext, IObjectEventListener<ICallStackEventData> listener);
    
    public ICancelable requestCallStackWithRegisterContext(Map<String, BigInteger> regContext, IObjectEventListener<ICallStackEventData> listener);
    
}
