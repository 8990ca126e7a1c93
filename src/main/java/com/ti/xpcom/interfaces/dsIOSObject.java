/*
 * One OS object with a name, a debuggable flag, its debuggable target and its child objects, which
 * together form a tree.
 */
package com.ti.xpcom.interfaces;

public interface dsIOSObject extends dsIImplementationComparable {
  String  DSIOSOBJECT_IID                      = "{a58e1a0a-de06-422f-b673-67cb34f3e9bb}";
  String  getName();
  boolean  getIsDebuggable();
  dsITarget  	getDebuggableObject();
  dsIOSObjects  	getChildOSObjects();
}
