/*
 * Description of a reference type: its name, its size in bits and the referenced dsIType.
 */
package com.ti.xpcom.interfaces;

public interface dsIReferenceType extends nsISupports {
  String  DSIREFERENCETYPE_IID                 = "{844fa2c1-db8b-4108-a7c9-92b5167bc304}";
  String  getName();
  int     getBitSize();
  dsIType getReferenceType();
}
