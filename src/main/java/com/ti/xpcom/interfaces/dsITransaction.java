/*
 * A transaction handle whose only operation is end, which closes it.
 */
package com.ti.xpcom.interfaces;

public interface dsITransaction extends nsISupports
{
  public static final String DSITRANSACTION_IID =
    "{bf9598ee-4c52-46a2-94fa-2c51e3b1db75}";

  public void end();
}
