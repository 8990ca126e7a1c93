/*
 * A dsIProperty subtype that adds no methods, only its own IID constant.
 */
package com.ti.xpcom.interfaces;

public interface dsITextProperty extends dsIProperty
{
  public static final String DSITEXTPROPERTY_IID =
    "{669f702a-4f23-4b50-a5bb-0fd3608c43f8}";
}
