package com.ti.xpcom.interfaces;

/** Symbol access
    Gives access to the symbol manager.
**/

public interface dsISymbolAccess extends nsISupports
{
  /**
   * Entry point from which symbol packages are reached.
   */
  public dsISymbolManager getSymbolManager();

  // IID Macro definition
  static public final String DSISYMBOLACCESS_IID = "{df3aeef4-b8bb-48ad-8e91-557f227f672c}";
}
