/*
 * Manages OS-aware debugging. Callers can enable it with extra command-line text, disable it, and
 * check whether it is enabled. It also reports the OS name, the execution objects, whether a
 * current execution object exists and which one it is, and whether the user may change these
 * settings.
 */
package com.ti.xpcom.interfaces;

public interface dsIOSAwareManager extends nsISupports {
  String  DSIOSAWAREMANAGER_IID                = "{f2d4f587-3822-45d0-9297-bfcd5258522e}";
  boolean  getIsOSAwareDebugEnabled();
  void enableOSAwareDebug(String extraCommandLine);
  void disableOSAwareDebug();
  String  getOSName();
  dsIOSObjects  	getExecutionObjects();
  boolean  getHasCurrentExecutionObject();
  dsIOSObject  	getCurrentExecutionObject();
  boolean allowUserToModify();
}
