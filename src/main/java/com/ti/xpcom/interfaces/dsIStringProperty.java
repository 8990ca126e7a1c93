/*
 * Property holding a current string value, read with getCurValue and replaced with setCurValue.
 */
package com.ti.xpcom.interfaces;

public interface dsIStringProperty extends dsIProperty
{
   public String getCurValue();
   public void setCurValue(String value);
   // IID Macro definition
   static public final String DSISTRINGPROPERTY_IID =
                                  "{a8b0359a-1306-4b1c-905f-0f2f23e8d872}";
}
