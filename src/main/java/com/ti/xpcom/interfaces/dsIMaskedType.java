/*
 * Named bit field described by its width and offset in bits.
 */
package com.ti.xpcom.interfaces;

public interface dsIMaskedType extends nsISupports {
   public static final String DSIMASKEDTYPE_IID = "{5db17abe-59de-41ec-ad41-c61adec75fec}";

   String getName();

   int getBitSize();

   int getBitOffset();
}
