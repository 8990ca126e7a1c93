/*
 * Maps a property name to a file; persistant is a boolean array used as an out flag.
 */
package com.ti.xpcom.interfaces;

public interface nsIDirectoryServiceProvider extends nsISupports
{
  public static final String NS_IDIRECTORYSERVICEPROVIDER_IID =
    "{bbf8cab0-d43a-11d3-8cc2-00609792278c}";

  public nsIFile getFile(String prop, boolean[] persistant);
}
