package com.ti.xpcom.interfaces;

/**
 * Indexed list in which item takes indices below getCount.
 */
public interface dsISymbolInfoList extends nsISupports
{
  /**
   * returns how many symbolInfo objects are in the array.
   *
   */
  public int getCount();

  /**
   * Returns a symbol from the list by index.
   */
  public dsISymbolInfo item(int index);

  // IID Macro definition
  static public final String DSISYMBOLINFOLIST_IID = "{ebafe0f8-a1a2-41d6-8439-82768097f03a}";
}
