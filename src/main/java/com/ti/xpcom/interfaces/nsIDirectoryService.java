/*
 * Sets up the directory service with init, then adds or removes providers that answer directory
 * lookups.
 */
package com.ti.xpcom.interfaces;

public interface nsIDirectoryService extends nsISupports
{
  public static final String NS_IDIRECTORYSERVICE_IID =
    "{57a66a60-d43a-11d3-8cc2-00609792278c}";

  public void init();
  public void registerProvider(nsIDirectoryServiceProvider prov);
  public void unregisterProvider(nsIDirectoryServiceProvider prov);
}
