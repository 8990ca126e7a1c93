/*
 * Declares a call stack that reports whether it is built and whether it is stale, how many frames
 * it holds, and each frame either as an ICallFrame or as a FrameInfo snapshot. It also gives a
 * text reason when unwinding stopped. FrameInfo bundles one frame's function, FP, PC, number and
 * kind, and formats them for display through toString.
 */
package com.ti.debug.engine;

import com.ti.debug.engine.events.ICallStackEvents;
import com.ti.debug.engine.framework.IDisposable;

public interface ICallStack extends IServerObject, ICallStackEvents {

    boolean isConstructed();
    /**
     * FrameInfo is filled by a constructor and read through getters, and it holds no resource:
     * dispose and acquire do nothing, and isDisposed returns bDisposed, which starts false.
     */
    class FrameInfo implements IDisposable {

        private IFunctionInfo funcInfo;
        private IDspValue fp;
        private IDspValue pc;
        private int frameNumber;
        private Type frameType;
        
        public enum Type { 
            Cpu, 
            Kernel, 
            User 
        }

        public FrameInfo(IFunctionInfo funcInfo, IDspValue fp, IDspValue pc, int frameNo, Type type) {
            this.funcInfo = funcInfo;
            this.fp = fp;
            this.pc = pc;
            this.frameNumber = frameNo;
            this.frameType = type;
        }
        /**
         * For callers that do not know the frame kind; the kind defaults to Cpu.
         */
        public FrameInfo(IFunctionInfo funcInfo, IDspValue fp, IDspValue pc, int frameNo) {
            this.funcInfo = funcInfo;
            this.fp = fp;
            this.pc = pc;
            this.frameNumber = frameNo;
            this.frameType = Type.Cpu;
        }
        @Override
        public void dispose() {
        }
        
        public IFunctionInfo getFunctionInfo() { return funcInfo; }

        public IDspValue getFP() { return fp; }

        public IDspValue getPC() { return pc; }
        
        public int getFrameNumber() { return frameNumber; }

        public Type getFrameType(){ return frameType; }
        
		@Override
		public boolean isDisposed() {
			return bDisposed;
		}
		@Override
		public void acquire() {
		}
		private boolean bDisposed = false;

		/**
		 * Requires non-null function info. An empty function name yields the fixed placeholder.
		 * Otherwise the PC, as an unsigned int, is looked up in the function's static line info,
		 * which writes the matching index into the one-element array used as an out-parameter;
		 * that index selects the line number shown after the file name.
		 */
		private String getSymbolString() {
			if(0 != this.getFunctionInfo().getName().length())
			{
				int [] index = { 0 };
				ILineInfo lineInfo = this.getFunctionInfo().getStaticLineInfo();
				lineInfo.lookupLineByAddress(this.getPC().toUnsignedInt(), index);
				return this.getFunctionInfo().toString() + 
						" at " + this.getFunctionInfo().getFileFullName() + ":" + lineInfo.getLineNum(index[0]);
			}
			else {
				return "<symbol is not available>";
			}
		}
		@Override
		public String toString() {
			// For example, frame number 3 with an unnamed function prints "3 <symbol is not
			// available> PC = " followed by the PC and FP values' own string forms.
			return "" + this.getFrameNumber() + " " + this.getSymbolString() + " PC = " + this.getPC() + " FP = " + this.getFP();
		}
};
    FrameInfo getFrameInfo(int index);
    
	boolean isStale();

    int getNumFrames();

    ICallFrame getFrame(int index);

    String reasonUnwindHalted();
    

}
