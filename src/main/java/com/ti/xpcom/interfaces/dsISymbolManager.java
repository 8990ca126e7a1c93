/*
 * Returns the current symbol package and can create a separate offline symbol package.
 */
package com.ti.xpcom.interfaces;

public interface dsISymbolManager extends nsISupports
{
  public dsISymbolPackage getSymbolPackage();


  public dsISymbolPackage createOfflineSymbolPackage();

  // IID Macro definition
  static public final String DSISYMBOLMANAGER_IID = "{4f4cacf4-e5ac-460b-9d2f-7c21e773b311}";
}
