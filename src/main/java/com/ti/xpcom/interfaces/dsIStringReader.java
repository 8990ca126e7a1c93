package com.ti.xpcom.interfaces;

// Long string reads
public interface dsIStringReader extends nsISupports
{
  /**
   * stringFormat takes one of the enumStringFormat_* values. numCharacters bounds the string read.
   */
  public dsICancelable requestStringRead(dsITargetLocation targetLocation, int numCharacters, int stringFormat, dsIObjectEventCallback callback);

  // Constants
  static public final int enumStringFormat_CHAR = 0;
  static public final int enumStringFormat_PACKEDCHAR = 1;
  static public final int enumStringFormat_PACKEDCHARREV = 2;

  static public final String DSISTRINGREADER_IID =
    "{b6e22eb0-005a-4eea-a67e-09ad5a7027b2}";
}
