/*
 * Events for OS-aware debugging: a simple event when OS objects refresh, and boolean events for
 * enable results and enable failures.
 */
package com.ti.xpcom.interfaces;

public interface dsIOSAwareManagerEvents extends nsISupports {
  String  DSIOSAWAREMANAGEREVENTS_IID          = "{04e0f514-3356-48dc-9e11-854c92d2acfd}";
  dsISimpleEvent          onOSObjectRefresh();
  dsIBooleanEvent          onOSAwareDebugEnabled();
  dsIBooleanEvent          onOSAwareDebugEnabledFailed();
}
