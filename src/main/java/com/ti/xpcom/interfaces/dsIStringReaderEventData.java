package com.ti.xpcom.interfaces;

/**
 * Check getErrorMessage before getString, because either may be null.
 */
public interface dsIStringReaderEventData extends nsISupports
{
  /*
  *  Gets the error message,  Should return null if no error occured.
  */
  public String getErrorMessage();

  /*
  *  Gets the string retrieved from the target.  Should return null if no string was received.
  */
  public String getString();

  static public final String DSISTRINGREADEREVENTDATA_IID =
    "{d0528e07-015f-4f86-bfa7-842b95a890ce}";
};
