/*
 * String property that also lists its allowed values, counted by getNumAllowedValues and read by
 * int index.
 */
package com.ti.xpcom.interfaces;

public interface dsIStringListProperty extends dsIStringProperty
{
   public int getNumAllowedValues();
   public String getAllowedValue(int index);
   // IID Macro definition
   static public final String DSISTRINGLISTPROPERTY_IID =
                                  "{d763738d-2e86-4dab-8565-e6b015e52f3d}";
}
