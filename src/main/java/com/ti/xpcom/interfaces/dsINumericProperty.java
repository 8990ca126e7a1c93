/*
 * Integer property with a current value that can be read and set, plus a range flag and lower and
 * upper bounds.
 */
package com.ti.xpcom.interfaces;

public interface dsINumericProperty extends dsIProperty {
  String  DSINUMERICPROPERTY_IID               = "{e32258af-e6f1-413d-b79a-0765cc4c8d23}";
  int   getCurValue();
  void  setCurValue(int value);
  boolean  getHasRange();
  int   getLowerRange();
  int   getUpperRange();
}
