package com.ti.debug.engine;

import java.math.BigInteger;
import java.util.List;

/**
 * This DspValue class <code>IDspValue</code> should be used as an modifiable value that represents a double word (32-bits). Operations such as assignment, plus equal, etc....
 * should be supported by this class. The IDspValue object represents data(bit patterns) and should be interpreted differently based on the different data types such
 * signed int, unsigned int, float, etc...
 * Hence, no notion of signed or unsigned int, etc.. exist in this class directly.
 *
 */
@SuppressWarnings("javadoc")
public interface IDspValue extends IServerObject
{

    public static enum Format
    {
        /**
         * The short codes are passed across the engine boundary. Changing a value breaks the
         * mapping for stored and transmitted formats.
         */
        CSTYLEHEX((short) 0), TISTYLEHEX((short) 1), SIGNEDINT((short) 2), UNSIGNEDINT((short) 3), CHARACTER((short) 4), PACKEDCHAR((short) 5), TISTYLEBINARY((short) 6), REAL((short) 7), SCIENTIFIC(
                (short) 8), OCTAL((short) 9), CSTYLEBINARY((short) 10);

        short val = -1;

        Format(short v)
        {
            val = v;
        }

        public short translateToDspValueFormatEnum()
        {
            return val;
        }

        /**
         * Unknown codes fall back to CSTYLEHEX rather than failing. A bad code therefore shows as
         * C-style hex instead of raising an error.
         */
        public static Format getFromInt(short v)
        {
            for (Format f : Format.values())
            {
                if (v == f.val)
                {
                    return f;
                }
            }
            return CSTYLEHEX;
        }
    }

    /**
     * Ordinals of this enum do not match the TYPE_ codes below; for example, INT has ordinal 5 but
     * TYPE_INT is 6. Map between them by name, never by ordinal.
     */
    public static enum Type
    {
        CHAR, //Signed 8-bit char
        UCHAR, //Unsigned 8-bit char
        SHORT, //Signed 16-bit short
        USHORT, //Unsigned 16-bit short
        ENUM, //Enum
        INT, //Signed 32-bit int
        UINT, //Unsigned 32-bit int
        LONG, //Signed 32-bit long
        ULONG, //Unsigned 32-bit long
        POINTER, //Unsigned 32-bit pointer
        DATA8, //Signed 8-bit data
        DATA16, //Signed 16-bit data
        DATA24, //Signed 24-bit data
        DATA32, //Signed 32-bit data
        DATA40, //Signed 40-bit data
        DATA48, //Signed 48-bit data
        DATA64, //Signed 64-bit data
        UDATA8, //Unsigned 8-bit data
        UDATA16, //Unsigned 16-bit data
        UDATA24, //Unsigned 24-bit data
        UDATA32, //Unsigned 32-bit data
        UDATA40, //Unsigned 40-bit data
        UDATA48, //Unsigned 48-bit data
        UDATA64, //Unsigned 64-bit data
        FARPOINTER, //Unsigned 32-bit far pointer
        NEARPOINTER, //Unsigned 16-bit near pointer
        LONGLONG, //Signed 64-bit long long
        ULONGLONG, //Unsigned 64-bit long long
        FLOAT, //TI 32-bit float
        IEEE_FLOAT, //32-bit Non-TI float
        DOUBLE, //TI 64-bit double
        IEEE_DOUBLE, //64-bit Non-TI double
        LDOUBLE, //TI 128-bit long double
    }

    /**
     * Signed and unsigned pairs differ by one, and odd gaps such as 5 and 10 are left unused.
     * IEnumDspValueType repeats some of these codes, so changes must match there.
     */
    public static final short TYPE_CHAR = 0; // These values represent the type's ID as per IDspValue. Not CGT or already existing definitions
    public static final short TYPE_UCHAR = 1;

    public static final short TYPE_SHORT = 2;
    public static final short TYPE_USHORT = 3;
    public static final short TYPE_ENUM = 4;
    public static final short TYPE_INT = 6;
    public static final short TYPE_UINT = 7;
    public static final short TYPE_LONG = 8;
    public static final short TYPE_ULONG = 9;
    public static final short TYPE_POINTER = 11;

    public static final short TYPE_DATA8 = 12;
    public static final short TYPE_DATA16 = 14;
    public static final short TYPE_DATA24 = 16;
    public static final short TYPE_DATA32 = 18;
    public static final short TYPE_DATA40 = 20;
    public static final short TYPE_DATA48 = 22;
    public static final short TYPE_DATA64 = 24;

    public static final short TYPE_UDATA8 = 13;
    public static final short TYPE_UDATA16 = 15;
    public static final short TYPE_UDATA24 = 17;
    public static final short TYPE_UDATA32 = 19;
    public static final short TYPE_UDATA40 = 21;
    public static final short TYPE_UDATA48 = 23;
    public static final short TYPE_UDATA64 = 25;

    public static final short TYPE_FARPOINTER = 27;

    public static final short TYPE_NEARPOINTER = 29;
    public static final short TYPE_LONGLONG = 30;
    public static final short TYPE_ULONGLONG = 31;

    public static final short TYPE_FLOAT = 32;

    public static final short TYPE_IEEE_FLOAT = 34;
    public static final short TYPE_DOUBLE = 36;

    public static final short TYPE_IEEE_DOUBLE = 38;

    public static final short TYPE_LDOUBLE = 40;

    //Core Methods:
    public abstract int getType();


    public abstract Type getEnumType();

    //Conversions to Primitive and String Types
    public abstract int toLong();

    public abstract long toLongLong();

    public abstract BigInteger toAddress();

    public abstract String toString();

    public abstract String toStringCStyleHex();

    public abstract String toStringTIStyleHex();
    public abstract String toStringReal();

    //Sets number of digits after the decimal point
    public abstract String toStringReal(short precision);

    public abstract String toStringScientific();

    //Sets number of digits after the decimal point
    public abstract String toStringScientific(short precision);

    public abstract String toStringCStyleBinary();
    public abstract String toStringTIStyleBinary();

    //Returns the bit size of the DspValue
    public abstract short bitSizeOf();

    //Returns the byte size of the DspValue
    public abstract int sizeOf();

    public abstract void assignLong(int val);
    public abstract void assignLongLong(long val);

    public abstract void assignAddress(BigInteger address);

    //Relational:
    public abstract boolean notEqual(IDspValue val);
    public abstract boolean equal(IDspValue val);

    //Type Cast
    public IDspValue typeCast(int newType, int sizeOf);
    public abstract IDspValue typeCast(Type type, int size);

    //where Format and Type are inverted...
    public abstract String toString(int format);
    public abstract String toString(int format, int size);

    public abstract int bestMatchedUDataType(int bitSize, short page);

    public abstract Type bestMatchedUDataTypeType(int bitSize, short page);

    public abstract Type bestMatchedSignedDataTypeType(int bitSize, short page);

    public static class SupportedType
    {
        public Type Type;
        public IDspValue.Format Format;
        public String DisplayString;
    }

    public abstract List<SupportedType> getSupportedTypes(short page);

    public abstract int sizeOf2(short page);

    public abstract IDspValue shiftLeftShort(short size);

    public abstract IDspValue plusLong(int num);

    public abstract String toStringSignedInt();
    public abstract String toStringUnsignedInt();

    public abstract int getBit(int num);

    public abstract void setBit(int num);
    public abstract void clearBit(int num);

    public abstract void assignDouble(double val);
    public abstract String toStringChar();
    public abstract float toDouble();
    public abstract long toUnsignedInt();

    /**
     * Assign the value of the input IDspValue into this IDspValue.
     * @param srcValue IDspValue as the new input value
     */
    public abstract void assign(IDspValue srcValue);

    public abstract String parseString(String value);

    /**
     * Widens a raw 32-bit pattern holding an nTypeSize-bit value into a long. nTypeSize is
     * expected to be in the range 1 to 32.
     */
    public static class Convert
    {
        //This converts a signed/unsigned int value (32 bit) to a long value, keeping the sign bit in mind.
        public static long intToLong(int rawData, int nTypeSize, boolean bSigned)
        {
            int rawData_UInt = 0;
            long rawData_ULong = 0;
            long nConvertedData = 0;

            if (bSigned) //If it's a signed number, perform sign extension as necessary
            {
                rawData_UInt = rawData;
                rawData_ULong = 0;
                // Shifting the type's top bit into bit 31 and arithmetic-shifting it back
                // sign-extends it. For example, 0xFF with size 8 becomes 0xFF000000 after the left
                // shift, and then -1.
                final int shift = (32 - nTypeSize);
                rawData_ULong = ((rawData_UInt << shift) >> shift);

                nConvertedData = rawData_ULong;
            }
            else //Unsigned: zero-extend and mask to the type size
            {
                rawData_UInt = rawData;
                rawData_ULong = 0;
                // A negative int has bit 31 set. Adding 2^32 gives its unsigned value; for
                // example, -1 becomes 0xFFFFFFFF (4294967295).
                if (rawData_UInt < 0)
                {
                    rawData_ULong = rawData_UInt + (0x100000000L);
                }
                else
                {
                    rawData_ULong = rawData_UInt;
                }

                final int shift = (32 - nTypeSize);
                // The mask is computed as an int, then sign-extends when widened for the AND. With
                // size 32 the shift is 0, the mask becomes -1L and keeps all 32 bits. With size 8
                // the mask is 0xFF, so -1 gives 255.
                int mask = (0xFFFFFFFF);
                mask = mask >>> shift;
                rawData_ULong = rawData_ULong & mask;
                nConvertedData = rawData_ULong;
            }

            return nConvertedData;
        }
    }

}
