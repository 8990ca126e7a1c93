/*
 * Common base for configurable properties. Each has an identifier, an editable name, disabled and
 * visible flags that can be set, read-only, no-default and changed flags, and a parent link that
 * forms a tree. getPropertyType reports its kind as one of the TYPE codes.
 */
package com.ti.xpcom.interfaces;

public interface dsIProperty extends nsISupports {
  String  DSIPROPERTY_IID                      = "{ae64d1c9-1fee-4e63-a4df-ed11aa446ce6}";
  String  getIden();
  String  getName();
  void    setName(String name);
  boolean getDisableStatus();
  void    setDisableStatus(boolean disable);
  boolean getReadOnly();
  boolean getVisible();
  void    setVisible(boolean visible);
  boolean getNoDefault();
  boolean getHasChanged();
  dsIProperty getParent();
  /**
   * The kind codes run from 0 to 8 without gaps, so a new kind would take 9.
   */
  int	    TYPE_BOOLEAN_PROPERTY	             = 0;
  int	    TYPE_NUMERIC_PROPERTY	             = 0x1;
  int	    TYPE_STRING_LIST_PROPERTY	         = 0x2;
  int	    TYPE_CHOICE_LIST_PROPERTY	         = 0x3;
  int	    TYPE_STRING_PROPERTY	             = 0x4;
  int	    TYPE_NODE	                       = 0x5;
  int	    TYPE_GROUP	                       = 0x6;
  int	    TYPE_TEXT_PROPERTY	               = 0x7;
  int	    TYPE_BUTTON	                       = 0x8;
  int     getPropertyType();
}
