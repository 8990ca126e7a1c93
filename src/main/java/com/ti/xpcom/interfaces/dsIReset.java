/*
 * A single reset with a name, a description and an allowed flag, triggered by issueReset.
 */
package com.ti.xpcom.interfaces;

public interface dsIReset extends nsISupports
{
  static public final String DSIRESET_IID =
      "{2895dcf6-1968-4c31-b344-4d4849bdc1df}";

  public String getName();
  public String getDescription();
  public boolean getAllowed();

  public void issueReset();
}
