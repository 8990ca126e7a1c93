package com.ti.xpcom.interfaces;

/**
 * The root of every XPCOM interface: an object answers the interfaces it implements by IID.
 */
public interface nsISupports
{
  /**
   * Passing this IID to queryInterface asks for the root interface that every object has.
   */
  public static final String NS_ISUPPORTS_IID =
    "{00000000-0000-0000-c000-000000000046}";

  /**
   * Returns this object seen through the interface with the given IID, or null when it does not implement it.
   */
  public nsISupports queryInterface(String iid);
}
