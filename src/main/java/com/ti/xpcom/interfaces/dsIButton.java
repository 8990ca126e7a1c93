/*
 * Extends the property type with a single string action getter.
 */
package com.ti.xpcom.interfaces;

public interface dsIButton extends dsIProperty {

    //   - Methods
    String getAction();

    public static final String DSIBUTTON_IID = "{66e67350-ba2e-44a6-ba21-8c979e47b07a}";
}
