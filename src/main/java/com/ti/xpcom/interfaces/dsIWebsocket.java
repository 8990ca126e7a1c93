/*
 * A websocket service that reports its port, with run returning a string.
 */
package com.ti.xpcom.interfaces;

public interface dsIWebsocket extends nsISupports
{
  public static final String DSIWEBSOCKET_IID =
    "{4b0431a0-21c6-4e24-b46a-cc14940c0013}";

  public int getPort();
  public String run();
}
