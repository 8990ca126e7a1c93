package com.ti.xpcom.interfaces;

/**
 * Base IDL interface for representing a stream of data between the host PC and the target CPU.
 */
public interface dsIStream extends nsISupports 
{
  /**
   * Call close to release stream resources back to the driver.  
   * 
   * An exception will be thrown upon further access to the stream.
   */
  public void close ();

  // IID Macro definition
  static public final String DSISTREAM_IID = "{f6285af0-14cd-418f-bb37-0b9bf220413b}";
}
