/*
 * Sends string data through one send method, which returns no reply or status.
 */
package com.ti.xpcom.interfaces;

public interface dsISocketAdapter extends nsISupports
{
  public void send(String data);
  
// IID Macro definition
static public final String DSISOCKETADAPTER_IID = "{ffdae074-a8fd-4937-9be8-f062908f3588}";
}
