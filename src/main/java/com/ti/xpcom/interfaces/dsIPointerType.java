/*
 * Description of a pointer type: its name, its size in bits and the dsIType it points to.
 */
package com.ti.xpcom.interfaces;

public interface dsIPointerType extends nsISupports {
  String  DSIPOINTERTYPE_IID                   = "{5b6f8f1e-233e-45e8-975d-3e56df0e047c}";
  String  getName();
  int     getBitSize();
  dsIType getType();
}
