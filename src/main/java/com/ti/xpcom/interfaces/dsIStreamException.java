package com.ti.xpcom.interfaces;

/**
 * Exception class used when stream errors occur. The getType() method
 * can be called to determine the exception which occurred.  Additionally,
 * an explanation can be obtained by calling getExplanation().
 */
public interface dsIStreamException extends nsISupports
{
  /**
   * The invalidDataSizeException occurs when data size being accessed does not
   * match the expected data size.
   */
  static public final int enumInvalidDataSizeException = 0; 

  /**
   * The invalidTargetStructureException occurs when an invalid data structure is
   * encountered on the host-target stream.
   */
  static public final int enumInvalidTargetStructureException = 1; 

  /**
   * The overflowException occurs when no more data can be written out to an output 
   * stream.
   */
  static public final int enumOverflowException = 2; 

  /**
   * The overlapException occurs when data writing to the stream was attempted at a range 
   * outside the backed range, and it is not allowed to go outside this range.
   */
  static public final int enumOverlapException = 3; 

  /**
   * The targetAccessException occurs when the target cannot be properly reached
   * or accessed.  It may be caused by a target that does not respond quickly or at all.
   */
  static public final int enumTargetAccessException = 4; 

  /**
   * The targetDisconnectedException occurs whenever the target has been disconnected
   * from the host PC.
   */
  static public final  int enumTargetDisconnectedException = 5; 

  /**
   * The unsynchronizedAccessException occurs when an attempt to read data from
   * an unsynchronized stream is performed. Data can only be read after verifying 
   * that the stream is properly aligned using the isSynchronized() method.
   */
  static public final int enumUnsynchronizedAccessException = 6; 

  /**
   * The breakpointException occurs when a breakpoint is hit while writing to a stream.
   */
  static public final int enumBreakpointException = 7; 

  /**
   * The driverException() occurs when an undetermined error occurs in the driver.
   */
  static public final int enumDriverException = 8; 

  /**
   * Returns an explanation from the exception. 
   */
  public String getExplanation ();

  /**
   * Returns the type of the exception.
   */
  public int getType ();

  // IID Macro definition
  static public final String DSISTREAMEXCEPTION_IID = "{3ae51ee0-8c95-4516-9dab-0112ea36bbf5}";
}
