package com.ti.xpcom.interfaces;

/**
 * A file of the native runtime; only named by the other ns* interfaces.
 */
public interface nsIFile extends nsISupports
{
  /**
   * The IID in the braced string form that queryInterface takes.
   */
  public static final String NS_IFILE_IID =
    "{c8c0a080-0868-11d3-915f-d9d889d48e3c}";
}
