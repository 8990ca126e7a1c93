/*
 * Exposes separate dsIObjectEvent events for the target's standard output, standard error and
 * standard input streams.
 */
package com.ti.xpcom.interfaces;

public interface dsITargetIO extends nsISupports
{
  public static final String DSITARGETIO_IID =
    "{2af14381-307d-4031-88f8-e77f02919b02}";

  public dsIObjectEvent onStdOut();
  public dsIObjectEvent onStdErr();
  public dsIObjectEvent onStdIn();
}
