/*
 * A file on the local system. It can be set from a path, extended by a relative path, saved and
 * restored as a persistent descriptor, and revealed or launched.
 */
package com.ti.xpcom.interfaces;

public interface nsILocalFile extends nsIFile
{
  public static final String NS_ILOCALFILE_IID =
    "{aa610f20-a889-11d3-8c81-000064657374}";

  public void initWithPath(String filePath);
  public boolean getFollowLinks();
  public void setFollowLinks(boolean aFollowLinks);
  public long getDiskSpaceAvailable();
  public void appendRelativePath(String node);
  public String getPersistentDescriptor();
  public void setPersistentDescriptor(String aPersistentDescriptor);
  public void reveal();
  public void launch();

  /**
   * 2147483648 is 2^31, the top bit of a 32-bit value; it is held in a long because it exceeds
   * Integer.MAX_VALUE.
   */
  public static final long DELETE_ON_CLOSE = 2147483648L;
}
