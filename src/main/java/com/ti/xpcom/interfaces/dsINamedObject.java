/*
 * Read-only naming details of an object: its name, its alias with and without context, its
 * expression and its description.
 */
package com.ti.xpcom.interfaces;

public interface dsINamedObject extends nsISupports {
  String  DSINAMEDOBJECT_IID                   = "{7693c56e-41ca-4f15-ad63-0bd3dbeea305}";
  String  getName();
  String  getAlias();
  String  getAliasWithContext();
  String  getExpression();
  String  getDescription();
}
