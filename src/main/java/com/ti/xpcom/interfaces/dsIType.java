/*
 * Describes a symbol type. getType returns an int that is tested against the masks below, and the
 * matching getter returns the specialised view, such as getArrayType for an array.
 */
package com.ti.xpcom.interfaces;

public interface dsIType extends nsISupports
{
  public static final String DSITYPE_IID =
    "{5c8a3861-1b89-44b9-81d8-36dbb13feb5e}";

  public String getTypeString();
  public String getTypedefName();
  public int getType();
  public dsIArithmeticType getArithmeticType();
  public dsIArrayType getArrayType();
  public dsICompoundType getCompoundType();
  public dsIEnumType getEnumType();
  public dsIFunctionType getFunctionType();
  public dsIMaskedType getMaskedType();
  public dsIPointerType getPointerType();
  public dsIReferenceType getReferenceType();

  /**
   * Each mask is a distinct power of two, from 1 up to 512, so a getType result t is tested with
   * (t & pointerTypeMask) != 0, and two masks can combine without clashing.
   */
  public static final int arrayTypeMask = 1;
  public static final int arithmeticTypeMask = 2;
  public static final int compoundTypeMask = 4;
  public static final int enumTypeMask = 8;
  public static final int functionTypeMask = 16;
  public static final int maskedTypeMask = 32;
  public static final int pointerTypeMask = 64;
  public static final int referenceTypeMask = 128;
  public static final int voidTypeMask = 256;
  public static final int typedefTypeMask = 512;
}
