/*
 * Adds Mac-specific operations to nsILocalFile: the size including the resource fork, launching
 * with documents, a package check, and bundle details.
 */
package com.ti.xpcom.interfaces;

public interface nsILocalFileMac extends nsILocalFile
{
  public static final String NS_ILOCALFILEMAC_IID =
    "{86d685e5-ee3f-405a-b521-446529db82e5}";

  public long getFileSizeWithResFork();
  public void launchWithDoc(nsILocalFile aDocToLoad, boolean aLaunchInBackground);
  public void openDocWithApp(nsILocalFile aAppToOpenWith, boolean aLaunchInBackground);
  public boolean isPackage();
  public String getBundleDisplayName();
  public String getBundleIdentifier();

  /**
   * 134217728 is 2^27, a single bit, so it can be combined with other flags.
   */
  public static final long CURRENT_PROCESS_CREATOR = 134217728L;
}
