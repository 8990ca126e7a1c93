/*
 * Creates a component instance from a contract ID, an optional outer object, and the IID of the
 * interface requested.
 */
package com.ti.xpcom.interfaces;

public interface nsIComponentManager extends nsISupports
{
  public static final String NS_ICOMPONENTMANAGER_IID =
    "{a88e5a60-205a-4bb1-94e1-2628daf51eae}";

  public nsISupports createInstanceByContractID(String aContractID,
      nsISupports aOuter, String iid);
}
