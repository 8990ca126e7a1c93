package com.ti.xpcom.interfaces;

/**
 * A native enumerator; only named by the other ns* interfaces.
 */
public interface nsISimpleEnumerator extends nsISupports
{
  /**
   * The IID in the braced string form that queryInterface takes.
   */
  public static final String NS_ISIMPLEENUMERATOR_IID =
    "{d1899240-f9d2-11d2-bdd6-000064657374}";
}
