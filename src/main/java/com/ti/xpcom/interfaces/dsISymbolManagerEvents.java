package com.ti.xpcom.interfaces;

public interface dsISymbolManagerEvents extends nsISupports
{

  /**
  * Fired once symbols have been loaded.
  */
  public dsIBooleanEvent onNewSymbols();
  /**
   * Offline counterpart of onNewSymbols, carrying no boolean value.
   */
  public dsISimpleEvent onNewSymbolsOffline();

  // IID Macro definition
  static public final String DSISYMBOLMANAGEREVENTS_IID = "{679ef005-e753-443d-84cb-4e7a505d426a}";
}
