/*
 * Handle returned by registerViewForRefresh; unregisterViewForRefresh ends that registration, and
 * isBreakpointConnected returns a boolean flag.
 */
package com.ti.xpcom.interfaces;

public interface dsIRefreshableView extends nsISupports {
  String  DSIREFRESHABLEVIEW_IID               = "{e8dc02a3-531f-4f68-8db2-1e9dbfb3363b}";
  void unregisterViewForRefresh();
  boolean isBreakpointConnected();
}
