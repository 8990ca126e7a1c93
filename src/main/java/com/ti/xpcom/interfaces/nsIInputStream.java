package com.ti.xpcom.interfaces;

/**
 * A native input stream; only named by the other ns* interfaces.
 */
public interface nsIInputStream extends nsISupports
{
  /**
   * The IID in the braced string form that queryInterface takes.
   */
  public static final String NS_IINPUTSTREAM_IID =
    "{fa9c7f6c-61b3-11d4-9877-00c04fa0cf4a}";
}
