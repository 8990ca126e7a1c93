/*
 * Extends the provider so that one property can map to several files, returned as an enumerator.
 */
package com.ti.xpcom.interfaces;

public interface nsIDirectoryServiceProvider2 extends nsIDirectoryServiceProvider
{
  public static final String NS_IDIRECTORYSERVICEPROVIDER2_IID =
    "{2f977d4b-5485-11d4-87e2-0010a4e75ef2}";

  public nsISimpleEnumerator getFiles(String prop);
}
