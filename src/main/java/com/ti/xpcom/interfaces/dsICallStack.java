package com.ti.xpcom.interfaces;

/**
 * A call stack built by unwinding; frames are read by index.
 */
public interface dsICallStack extends nsISupports {

    //   - Constants
   public static final int FRAME_TYPE_UNDEFINED = 0;
   /**
    * Frame type codes returned by getFrameInfo.
    */
   public static final int FRAME_TYPE_KERNEL = 1;
   public static final int FRAME_TYPE_USER = 2;
   public static final int FRAME_TYPE_INTERRUPT = 3;


    //   - Methods
    int getNumFrames();


    /**
     * Fills element [0] of each array and returns one of the FRAME_TYPE_* codes; level runs from 0 to
     * getNumFrames() - 1.
     */
    int getFrameInfo(int level, dsIFunctionInfo[] functionInfo, dsITargetData[] fp, dsITargetData[] pc);


    boolean isCallstackConstructed();


    /**
     * Explains why unwinding stopped before the end of the stack.
     */
    String reasonUnwindHalted();


    dsISimpleEvent onCallStackChanged();


    dsISimpleEvent onCallStackInvalidated();


    /**
     * True when the stack no longer matches the current target state.
     */
    boolean isCallstackStale();

    public static final String DSICALLSTACK_IID = "{f1322c15-093c-4aaa-8a83-d03cb54e9493}";
}
