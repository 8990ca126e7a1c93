/*
 * A property that also holds child properties, which can be listed with or without the hidden
 * ones.
 */
package com.ti.xpcom.interfaces;

public interface dsINode extends dsIProperty {
  String  DSINODE_IID                          = "{bd2faf2a-481e-4189-95d0-477be52c878f}";
  dsIProperties  getChildren();
  dsIProperties  getChildrenWithHidden();
}
