/*
 * Named pointer value with its type; dereference yields the dsILocation it refers to.
 */
package com.ti.xpcom.interfaces;

public interface dsIPointerValue extends nsISupports {
  String  DSIPOINTERVALUE_IID                  = "{39d4ec61-e5e5-4fae-a366-49f3bbe109bd}";
  String  getName();
  dsIType getType();
  dsILocation dereference();
}
