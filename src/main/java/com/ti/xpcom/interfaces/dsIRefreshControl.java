/*
 * Governs user access during refresh. It checks whether an access type, or a read or write at a
 * given location, is allowed, and signals when the allowed accesses change. It also registers
 * views by id, returning a dsIRefreshableView handle, and starts a refresh as a transaction.
 */
package com.ti.xpcom.interfaces;

public interface dsIRefreshControl extends nsISupports {
  String  DSIREFRESHCONTROL_IID                = "{59bc7eec-3db4-42a5-a5bd-6a1b8d48b043}";
  int     ACCESS_TYPE_MEMORY_READ	                 = 0;
  int     ACCESS_TYPE_MEMORY_WRITE	                = 0x1;
  int     ACCESS_TYPE_REGISTER_READ	               = 0x2;
  int     ACCESS_TYPE_REGISTER_WRITE	              = 0x3;
  int     ACCESS_TYPE_EXPRESSION_EVALUATION	       = 0x4;
  int     ACCESS_TYPE_LOCAL_LOOKUP                 = 0x5;
  int     ACCESS_TYPE_PHYSICAL_MEMORY_READ         = 0x6;
  int     ACCESS_TYPE_PHYSICAL_MEMORY_WRITE	        = 0x7;
  /**
   * ACCESS_TYPE_LAST equals the highest code, so a loop from 0 to ACCESS_TYPE_LAST inclusive
   * covers all eight types; it must change when a type is added.
   */
  int     ACCESS_TYPE_LAST                         = 0x7;
  boolean allowUserToPerform(int accessType);
  dsISimpleEvent          onAllowedUserAccessesChanged();
  dsIRefreshableView registerViewForRefresh(String viewId);
  dsITransaction beginRefresh();
  boolean allowUserToAccessLocation(boolean write, dsITargetLocation location);
}
