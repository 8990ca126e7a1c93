/*
 * Autocomplete candidates indexed by long below size, each with a selection and a replacement
 * text.
 */
package com.ti.xpcom.interfaces;

public interface dsIExpressionAutoComplete extends nsISupports {

    //   - Methods

    long size();


    String getSelection(long index);


    String getReplacedText(long index);

    public static final String DSIEXPRESSIONAUTOCOMPLETE_IID = "{5651eb94-5896-4909-a94a-689fa9462af0}";
}
