/*
 * Wraps a native call stack and exposes its frames by level. Both getFrameInfo and getFrame ask
 * the wrapped stack to fill one-element holders with function info, FP and PC. The returned
 * numeric frame type is mapped to an enum: getFrameInfo yields a FrameInfo value, and getFrame a
 * CallFrame whose parent is this stack. Change and invalidation events are wrapped once when the
 * object is built, while the frame-changed event is a shared no-op. toString walks every frame
 * level in turn.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.ICallFrame;
import com.ti.debug.engine.ICallStack;
import com.ti.debug.engine.events.impl.ManagedSimpleEvent;
import com.ti.debug.engine.events.types.INumberEvent;
import com.ti.debug.engine.events.types.INumberEventCallback;
import com.ti.debug.engine.events.types.INumberEventListener;
import com.ti.debug.engine.events.types.ISimpleEvent;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsICallStack;
import com.ti.xpcom.interfaces.dsIFunctionInfo;
import com.ti.xpcom.interfaces.dsITargetData;

//------------------------------------------------------------------------------
public class CallStack extends AComparableDisposable<dsICallStack> implements
		ICallStack {
	// construction
	// ///////////////////////////////////////////////////////////////////
	// ////////////////////////////////////////////////////////////////////////////
	public CallStack(dsICallStack callStack) {
		super(callStack);
	}

	// Methods
	// /////////////////////////////////////////////////////////////////////
	// ////////////////////////////////////////////////////////////////////////////

	public int getNumFrames() {
		return wrappedObject.getNumFrames();
	}

	/**
	 * Only the kernel and user codes map to their own types; any other value falls back to Cpu.
	 */
	private ICallStack.FrameInfo.Type ToFrameInfoType(long lFrameType) {
		ICallStack.FrameInfo.Type eType = ICallStack.FrameInfo.Type.Cpu;

		if (dsICallStack.FRAME_TYPE_KERNEL == lFrameType) {
			eType = ICallStack.FrameInfo.Type.Kernel;
		} else if (dsICallStack.FRAME_TYPE_USER == lFrameType) {
			eType = ICallStack.FrameInfo.Type.User;
		}
		return eType;
	}

	public ICallStack.FrameInfo getFrameInfo(int nLevel) {
		// One-element holders receive the native out-values. They start as null, so a slot the
		// native call leaves unfilled reaches the FunctionInfo or DspValue constructor as null.
		dsIFunctionInfo[] lFunctionInfo = new dsIFunctionInfo[1];
		lFunctionInfo[0] = null;
		dsITargetData[] lFP = new dsITargetData[1];
		lFP[0] = null;
		dsITargetData[] lPC = new dsITargetData[1];
		lPC[0] = null;

		// The return value is the raw frame type code, and nLevel is copied into the result
		// unchanged.
		long lFrameType = wrappedObject.getFrameInfo(nLevel, lFunctionInfo,
				lFP, lPC);
		return new ICallStack.FrameInfo(new FunctionInfo(lFunctionInfo[0]),
				new DspValue(lFP[0]), new DspValue(lPC[0]), nLevel,
				ToFrameInfoType(lFrameType));
	}

	public ISimpleEvent onCallStackChanged() {
		return managedOnCallStackChanged;
	}

	public ISimpleEvent onCallStackInvalidated() {
		return managedOnCallStackInvalidated;
	}

	public INumberEvent onCallStackFrameChanged() {
		return deprecatedEvent;
	}

	/**
	 * Field initializers run after the super constructor, so wrappedObject is already set when
	 * these wrap the native events. Each getter then returns the same wrapper on every call.
	 */
	private ManagedSimpleEvent managedOnCallStackChanged = new ManagedSimpleEvent(
			wrappedObject.onCallStackChanged());
	private ManagedSimpleEvent managedOnCallStackInvalidated = new ManagedSimpleEvent(
			wrappedObject.onCallStackInvalidated());

	/**
	 * Static sink returned by onCallStackFrameChanged, shared by all stacks. Every add and remove
	 * method does nothing, so listeners given to it are never called.
	 */
	static final INumberEvent deprecatedEvent = new INumberEvent() {

		public void removeListener(INumberEventCallback l) {
		}

		public void addListener(INumberEventCallback l) {
		}

		public void removeINumberEventListener(INumberEventListener listener) {

		}

		public void addINumberEventListener(INumberEventListener listener) {

		}

	};

	// ICallstack Interface
	// /////////////////////////////////////////////////////////
	// ////////////////////////////////////////////////////////////////////////////
	public boolean isConstructed() {
		return wrappedObject.isCallstackConstructed();
	}

	public boolean isStale() {
		return wrappedObject.isCallstackStale();
	}

	/**
	 * Each level costs one native getFrameInfo call. For example, with 2 frames the text is frame
	 * 0, newline, frame 1, newline, then the halt reason. An unconstructed stack gives only the
	 * fixed message, and no frames are read.
	 */
	public String toString() {
		String str = new String();
		if (isConstructed()) {
			int numFrames = getNumFrames();
			for (int level = 0; level < numFrames; level++) {
				str += getFrameInfo(level) + "\n";
			}
			str += "Unwind halted because " + reasonUnwindHalted();
		} else {
			str = "Call stack is not constructed";
		}

		return str;
	}

	// Frame access
	// /////////////////////////////////////////////////////
	// ////////////////////////////////////////////////////////////////////////////
	private ICallFrame.Type ToCallFrameType(long lFrameType) {
		ICallFrame.Type eType = ICallFrame.Type.Cpu;

		if (dsICallStack.FRAME_TYPE_KERNEL == lFrameType) {
			eType = ICallFrame.Type.Kernel;
		} else if (dsICallStack.FRAME_TYPE_USER == lFrameType) {
			eType = ICallFrame.Type.User;
		}
		return eType;
	}

	/**
	 * Same out-parameter fetch as getFrameInfo, but the result is a CallFrame whose parent is this
	 * stack.
	 */
	public ICallFrame getFrame(int level) {
		dsIFunctionInfo[] lFunctionInfo = new dsIFunctionInfo[1];
		lFunctionInfo[0] = null;
		dsITargetData[] lFP = new dsITargetData[1];
		lFP[0] = null;
		dsITargetData[] lPC = new dsITargetData[1];
		lPC[0] = null;

		long lFrameType = wrappedObject.getFrameInfo(level, lFunctionInfo, lFP,
				lPC);
		return new CallFrame(this, new FunctionInfo(lFunctionInfo[0]),
				new DspValue(lFP[0]), new DspValue(lPC[0]), level,
				ToCallFrameType(lFrameType));
	}

	public String reasonUnwindHalted() {
		return wrappedObject.reasonUnwindHalted();
	}

	/**
	 * Returns the wrapped native stack object itself.
	 */
	public dsICallStack getWrappedTargetData() {
		return wrappedObject;
	}

	// /////////////////////////////////////////////////////////////////////
	// ////////////////////////////////////////////////////////////////////////////

}
