/*
 * Typed, named location whose value is read and written through dsICoroutine objects; setValue
 * passes its coroutine back through an array out-parameter.
 */
package com.ti.xpcom.interfaces;

public interface dsIPrimitiveLocation extends nsISupports {
  String  DSIPRIMITIVELOCATION_IID             = "{ce3adc77-9d90-48dc-ae49-492b0f6f1ef9}";
  dsIType getType();
  String  getName();
  dsICoroutine getValue();
  void setValue(dsIValue val,dsICoroutine[] coroutine);
}
