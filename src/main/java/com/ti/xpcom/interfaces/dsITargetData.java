/*
 * Wraps a value in target form, tagged with one of the enumDSP_ type codes that getType returns. A
 * value converts to Java numbers or to strings in the FMT_ formats, and gives access to single
 * bits. It takes part in arithmetic, bitwise, logical and comparison operations with another value
 * or with a plain Java integer. The operators return a dsITargetData result. The assign methods
 * return nothing, so their effect falls on this value.
 */
package com.ti.xpcom.interfaces;

import java.math.BigInteger;

public interface dsITargetData extends nsISupports
{
  public static final String DSITARGETDATA_IID =
    "{3fa3a00a-0bb5-4ab7-8b83-bbc1ca049d6a}";

  public short getType ();
  public double toDouble();
  /**
   * toLong returns a 32-bit Java int, while toUnsignedInt and toLongLong return a 64-bit Java
   * long; a long can hold every unsigned 32-bit value, up to 4294967295.
   */
  public int toLong();
  public long toUnsignedInt();
  public long toLongLong();
  /**
   * The address comes back as a BigInteger, which can hold values beyond the signed 64-bit range.
   */
  public BigInteger toAddress();
  /**
   * format takes one of the FMT_ codes below; qValue applies to the real and scientific forms.
   */
  public String toString(int format, short qValue);
  /**
   * These method names line up with the FMT_ codes below, for example toStringOctal with
   * FMT_OCTAL, which is 9.
   */
  public String toStringCStyleHex();
  public String toStringTIStyleHex();
  public String toStringSignedInt();
  public String toStringUnsignedInt();
  public String toStringOctal();
  public String toStringChar();
  public String toStringPackedChar();
  public String toStringCStyleBinary();
  public String toStringTIStyleBinary();
  /**
   * decimalDigits and significandDigits set the precision of real and scientific output, which
   * toString(int, short) controls with its qValue argument.
   */
  public String toStringReal( short decimalDigits);
  public String toStringScientific(short significandDigits);
  /**
   * getBit returns a short, not a boolean, and bit positions are passed as a short.
   */
  public short getBit(short bit);
  public void setBit(short bit);
  public void clearBit(short bit);
  public short bitSizeOf();
  /**
   * sizeOf takes a memory page, whereas deprecatedSizeOf takes no arguments.
   */
  public int sizeOf(short page);
  public int deprecatedSizeOf();
  public dsITargetData negate();
  public dsITargetData plus(dsITargetData rhs);
  public dsITargetData minus(dsITargetData rhs);
  public dsITargetData multiply(dsITargetData rhs);
  public dsITargetData divide(dsITargetData rhs);
  public dsITargetData modulus(dsITargetData rhs);
  public dsITargetData shiftLeft(dsITargetData rhs);
  public dsITargetData shiftRight(dsITargetData rhs);
  /**
   * The Long and Short forms take a Java int or short operand in place of a second dsITargetData,
   * so adding 1 needs no wrapped constant.
   */
  public dsITargetData plusLong(int integerValue);
  public dsITargetData minusLong(int integerValue);
  public dsITargetData multiplyLong(int integerValue);
  public dsITargetData shiftLeftShort(short sValue);
  public dsITargetData shiftRightShort(short sValue);
  public dsITargetData complement();
  public dsITargetData or(dsITargetData rhs);
  public dsITargetData and(dsITargetData rhs);
  public dsITargetData xor(dsITargetData rhs);
  public void assign(dsITargetData rhs);
  public void assignLong(int value);
  /**
   * The Java long parameter stands for a C long long, as the inline note says.
   */
  public void assignLongLong(long /*long long*/ value);
  public void assignAddress(BigInteger value);
  public void assignDouble(double value);
  public boolean lessThan(dsITargetData rhs);
  public boolean lessEq(dsITargetData rhs);
  public boolean greaterThan(dsITargetData rhs);
  public boolean greaterEq(dsITargetData rhs);
  public boolean notEqual(dsITargetData rhs);
  public boolean equal(dsITargetData rhs);
  public boolean logicalOr(dsITargetData rhs);
  public boolean logicalAnd(dsITargetData rhs);
  public boolean logicalNot();
  /**
   * These comparisons take a plain int on the right-hand side instead of another dsITargetData.
   */
  public boolean lessThanLong(int integerValue);
  public boolean lessEqLong(int integerValue);
  public boolean greaterThanLong(int integerValue);
  public boolean greaterEqLong(int integerValue);
  public boolean notEqualLong(int integerValue);
  public boolean equalLong(int integerValue);
  public boolean logicalOrBool(boolean boolValue);
  public boolean logicalAndBool(boolean boolValue);
  /**
   * The short type argument has the same width as the enumDSP_ codes that getType returns.
   */
  public dsITargetData typeCast(short type, int flags);
  public short bestMatchedUDataType(int size, short bitIndex);
  public short bestMatchedSignedDataType(int size, short bitIndex);
  /**
   * Every argument after page is an out array, filled through its first element, in the same
   * by-reference style as the other interfaces.
   */
  public void getSupportedTypes(short page, long[] countOut,
                                short[][] typesOut, short[][] formatsOut, String[][] namesOut);
  public String parseString(String strValue);
  public String toStringNatural(short radix);

  /**
   * This default for toString's qValue is declared as an int, while qValue is a short, so passing
   * it needs a cast to short.
   */
  public static final int Q_DEFAULT = 0;

  /**
   * The codes are not contiguous: 5, 10, 26 and 28, among others, have no name, so a loop up to
   * enumDSP_LASTVAL_INDEX meets gaps. Signed codes are even and their unsigned partners are the
   * next odd number, as with DATA8 at 12 and UDATA8 at 13.
   */
  public static final short enumDSP_CHAR = 0;
  public static final short enumDSP_UCHAR = 1;
  public static final short enumDSP_SHORT = 2;
  public static final short enumDSP_USHORT = 3;
  public static final short enumDSP_ENUM = 4;
  public static final short enumDSP_INT = 6;
  public static final short enumDSP_UINT = 7;
  public static final short enumDSP_LONG = 8;
  public static final short enumDSP_ULONG = 9;
  public static final short enumDSP_POINTER = 11;
  public static final short enumDSP_DATA8 = 12;
  public static final short enumDSP_DATA16 = 14;
  public static final short enumDSP_DATA24 = 16;
  public static final short enumDSP_DATA32 = 18;
  public static final short enumDSP_DATA40 = 20;
  public static final short enumDSP_DATA48 = 22;
  public static final short enumDSP_DATA64 = 24;
  public static final short enumDSP_UDATA8 = 13;
  public static final short enumDSP_UDATA16 = 15;
  public static final short enumDSP_UDATA24 = 17;
  public static final short enumDSP_UDATA32 = 19;
  public static final short enumDSP_UDATA40 = 21;
  public static final short enumDSP_UDATA48 = 23;
  public static final short enumDSP_UDATA64 = 25;
  public static final short enumDSP_FARPOINTER = 27;
  public static final short enumDSP_NEARPOINTER = 29;
  public static final short enumDSP_LONGLONG = 30;
  public static final short enumDSP_ULONGLONG = 31;
  public static final short enumDSP_FLOAT = 32;
  public static final short enumDSP_IEEE_FLOAT = 34;
  public static final short enumDSP_DOUBLE = 36;
  public static final short enumDSP_IEEE_DOUBLE = 38;
  public static final short enumDSP_LDOUBLE = 40;
  /**
   * This equals LDOUBLE, 40, the highest code, so a table indexed by type code needs 41 slots.
   */
  public static final short enumDSP_LASTVAL_INDEX = 40;
  /**
   * The FMT_ codes run from 0 through 10 with no gaps, so an array of 11 entries covers them all.
   */
  public static final short FMT_CSTYLEHEX = 0;
  public static final short FMT_TISTYLEHEX = 1;
  public static final short FMT_SIGNEDINT = 2;
  public static final short FMT_UNSIGNEDINT = 3;
  public static final short FMT_CHARACTER = 4;
  public static final short FMT_PACKEDCHAR = 5;
  public static final short FMT_TISTYLEBINARY = 6;
  public static final short FMT_REAL = 7;
  public static final short FMT_SCIENTIFIC = 8;
  public static final short FMT_OCTAL = 9;
  public static final short FMT_CSTYLEBINARY = 10;
}
