// Stand-in for the native debug engine: a value of the target (see the README, stubs/).
package com.ti.xpcom.internal.engine;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Locale;

import com.ti.xpcom.interfaces.dsITargetData;

/**
 * A value as the target holds it: a type code (the IDspValue TYPE_ codes), its bit size, and the
 * bits (kept unsigned, modulo 2^bits); signed types read back in two's complement, floating types
 * as IEEE numbers. It shows in each IDspValue.Format: C and TI hex and binary (padded to its
 * bits), signed and unsigned decimal, octal (a leading 0), its first address unit as a character
 * or all of them packed (printable ASCII as itself, else a \xNN escape), and as a real number in
 * fixed or scientific notation with the digits asked for after the point (0: as many as it needs)
 * or, in a display format with a Q value, as that fixed-point number.
 */
public class TargetData extends Native {
    /** Bits of an address unit. */
    static final int UNIT_BITS = 8;
    short type;
    int bits;
    BigInteger value = BigInteger.ZERO;
    /** The memory page the value lives on, when it is an address. */
    int page;

    public TargetData(short type, BigInteger value) {
        super(dsITargetData.class);
        typeCast(type, 0);
        set(value);
    }

    /** An unsigned value of that many bits. */
    static TargetData unsigned(int bits, BigInteger value) {
        return new TargetData(new TargetData((short) 19, BigInteger.ZERO).bestMatchedUDataType(bits, (short) 0), value);
    }

    public static TargetData of(long value) {
        return new TargetData((short) 19, BigInteger.valueOf(value));
    }

    /** Bits of a type code. */
    static int bitsOf(short type) {
        switch (type) {
            case 0: case 1: case 12: case 13: return 8;
            case 2: case 3: case 14: case 15: case 29: return 16;
            case 16: case 17: return 24;
            case 20: case 21: return 40;
            case 22: case 23: return 48;
            case 24: case 25: case 30: case 31: case 36: case 38: return 64;
            case 40: return 128;
            default: return 32;
        }
    }

    static boolean signed(short type) {
        return type == 0 || type == 2 || type == 4 || type == 6 || type == 8 || (type >= 12 && type <= 24 && type % 2 == 0) || type == 30;
    }

    final void set(BigInteger newValue) {
        value = newValue.mod(BigInteger.ONE.shiftLeft(bits));
    }

    /** The value, signed when its type is. */
    public BigInteger signedValue() {
        return signed(type) && value.testBit(bits - 1) ? value.subtract(BigInteger.ONE.shiftLeft(bits)) : value;
    }

    public short getType() {
        return type;
    }

    public short bitSizeOf() {
        return (short) bits;
    }

    /** The size in address units (8 bits on every page of both targets). */
    public int sizeOf(short page) {
        return (bits + UNIT_BITS - 1) / UNIT_BITS;
    }

    public int deprecatedSizeOf() {
        return sizeOf((short) 0);
    }

    /** The value's address units as the target stores them (least significant first). */
    byte[] toBytes() {
        byte[] bytes = new byte[sizeOf((short) 0)];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = value.shiftRight(i * UNIT_BITS).byteValue();
        }
        return bytes;
    }

    /** Takes the value from address units as the target stores them (least significant first). */
    void fromBytes(byte[] bytes, int offset) {
        BigInteger newValue = BigInteger.ZERO;
        for (int i = sizeOf((short) 0) - 1; i >= 0; i--) {
            int index = offset + i;
            int unit = index < bytes.length ? bytes[index] & 0xFF : 0;
            newValue = newValue.shiftLeft(UNIT_BITS).or(BigInteger.valueOf(unit));
        }
        set(newValue);
    }

    public int toLong() {
        return signedValue().intValue();
    }

    public long toUnsignedInt() {
        return value.longValue() & 0xFFFFFFFFL;
    }

    public long toLongLong() {
        return signedValue().longValue();
    }

    public BigInteger toAddress() {
        return value;
    }

    public double toDouble() {
        return real();
    }

    /** True for the floating types (FLOAT, IEEE_FLOAT, DOUBLE, IEEE_DOUBLE, LDOUBLE). */
    static boolean floating(short type) {
        return type >= 32 && type <= 40 && type % 2 == 0;
    }

    /** The value as a real number: a floating type's bits read as IEEE single (32 bits) or double (the low 64 bits). */
    double real() {
        if (!floating(type)) {
            return signedValue().doubleValue();
        }
        return bits == 32 ? Float.intBitsToFloat(value.intValue()) : Double.longBitsToDouble(value.longValue());
    }

    /** The value as a decimal number, a float's with the digits that tell it from its neighbours; null for NaN or infinity. */
    private BigDecimal decimal() {
        double real = real();
        if (!floating(type)) {
            return new BigDecimal(signedValue());
        }
        return Double.isNaN(real) || Double.isInfinite(real) ? null : new BigDecimal(bits == 32 ? Float.toString((float) real) : Double.toString(real));
    }

    public String toStringCStyleHex() {
        return "0x" + String.format("%0" + ((bits + 3) / 4) + "X", value);
    }

    public String toStringTIStyleHex() {
        return String.format("%0" + ((bits + 3) / 4) + "X", value) + "h";
    }

    /** The bits read as a two's complement number, whatever the type. */
    public String toStringSignedInt() {
        return (value.testBit(bits - 1) ? value.subtract(BigInteger.ONE.shiftLeft(bits)) : value).toString();
    }

    public String toStringUnsignedInt() {
        return value.toString();
    }

    public String toStringNatural(short radix) {
        return signedValue().toString(radix);
    }

    /** The value in an IDspValue.Format (by its code); REAL and SCIENTIFIC show it as a number of Q format q (divided by 2^q). */
    public String toString(int format, short q) {
        switch (format) {
            case 0: return toStringCStyleHex();
            case 1: return toStringTIStyleHex();
            case 2: return toStringSignedInt();
            case 3: return toStringUnsignedInt();
            case 4: return toStringChar();
            case 5: return toStringPackedChar();
            case 6: return toStringTIStyleBinary();
            case 7: return q == 0 ? toStringReal(q) : String.valueOf(real() / Math.pow(2, q));
            case 8: return q == 0 ? toStringScientific(q) : String.format(Locale.ROOT, "%e", real() / Math.pow(2, q));
            case 9: return toStringOctal();
            case 10: return toStringCStyleBinary();
            default: throw new IllegalArgumentException("No value format " + format);
        }
    }

    public String toStringOctal() {
        return "0" + value.toString(8);
    }

    private String binary() {
        return String.format("%" + bits + "s", value.toString(2)).replace(' ', '0');
    }

    public String toStringCStyleBinary() {
        return "0b" + binary();
    }

    public String toStringTIStyleBinary() {
        return binary() + "b";
    }

    /** An address unit as a character: itself when printable ASCII, else a C hex escape. */
    private static String character(int unit) {
        return unit >= 0x20 && unit < 0x7F ? String.valueOf((char) unit) : String.format("\\x%02X", unit);
    }

    /** The first address unit (the least significant) as a character. */
    public String toStringChar() {
        return character(value.intValue() & 0xFF);
    }

    /** Each address unit as a character, in the order the target stores them. */
    public String toStringPackedChar() {
        StringBuilder text = new StringBuilder();
        for (byte unit : toBytes()) {
            text.append(character(unit & 0xFF));
        }
        return text.toString();
    }

    public String toStringReal(short digits) {
        BigDecimal decimal = decimal();
        if (decimal == null) {
            return Double.toString(real());
        }
        return digits > 0 ? String.format(Locale.ROOT, "%." + digits + "f", decimal) : decimal.stripTrailingZeros().toPlainString();
    }

    public String toStringScientific(short digits) {
        BigDecimal decimal = decimal();
        if (decimal == null) {
            return Double.toString(real());
        }
        int shown = digits > 0 ? digits : decimal.stripTrailingZeros().precision() - 1;
        return String.format(Locale.ROOT, "%." + shown + "e", decimal);
    }

    /** Stores a real number: a floating type keeps its IEEE bits, an integer type its whole part (as C converts). */
    public void assignDouble(double real) {
        if (floating(type)) {
            set(bits == 32 ? BigInteger.valueOf(Float.floatToIntBits((float) real)) : BigInteger.valueOf(Double.doubleToLongBits(real)));
        } else {
            set(new BigDecimal(real).toBigInteger());
        }
    }

    /**
     * Takes the value from text: a real number for a floating type; for an integer type a decimal
     * (signed or not), 0x hex, hex with an h suffix, 0b binary, binary with a b suffix, octal with
     * a leading 0, or a character in single quotes, that fits the type's bits. Answers "" or the
     * error text.
     */
    public String parseString(String text) {
        String number = text.trim();
        try {
            if (floating(type)) {
                assignDouble(Double.parseDouble(number));
                return "";
            }
            boolean negative = number.startsWith("-");
            String digits = negative ? number.substring(1) : number;
            BigInteger parsed;
            if (digits.matches("'.'")) {
                parsed = BigInteger.valueOf(digits.charAt(1));
            } else if (digits.matches("0[xX].+|0[bB].+")) {
                parsed = new BigInteger(digits.substring(2), Character.toLowerCase(digits.charAt(1)) == 'x' ? 16 : 2);
            } else if (digits.matches(".+[hH]")) {
                parsed = new BigInteger(digits.substring(0, digits.length() - 1), 16);
            } else if (digits.matches("[01]+[bB]")) {
                parsed = new BigInteger(digits.substring(0, digits.length() - 1), 2);
            } else {
                parsed = new BigInteger(digits, digits.length() > 1 && digits.startsWith("0") ? 8 : 10);
            }
            parsed = negative ? parsed.negate() : parsed;
            if (parsed.bitLength() > bits || parsed.signum() < 0 && parsed.bitLength() >= bits) {
                return "Out of range for " + bits + " bits: " + text;
            }
            set(parsed);
            return "";
        } catch (NumberFormatException e) {
            return "Not a value of this type: " + text;
        }
    }

    public short getBit(short bit) {
        return (short) (value.testBit(bit) ? 1 : 0);
    }

    public void setBit(short bit) {
        set(value.setBit(bit));
    }

    public void clearBit(short bit) {
        set(value.clearBit(bit));
    }

    public void assign(TargetData other) {
        set(other.value);
    }

    public void assignLong(int newValue) {
        set(BigInteger.valueOf(newValue));
    }

    public void assignLongLong(long newValue) {
        set(BigInteger.valueOf(newValue));
    }

    public void assignAddress(BigInteger newValue) {
        set(newValue);
    }

    /** Changes the type in place (keeping the low bits) and answers this value. */
    public TargetData typeCast(short newType, int flags) {
        type = newType;
        bits = bitsOf(newType);
        set(value);
        return this;
    }

    /**
     * The types memory of a page can be shown and saved as: for each size from the page's
     * addressable unit up to 64 bits, hex, signed and unsigned; then 32- and 64-bit floating
     * point. Each with its display format (IDspValue.Format code) and its name.
     */
    public void getSupportedTypes(short page, long[] count, short[][] types, short[][] formats, String[][] names) {
        java.util.List<Object[]> list = new java.util.ArrayList<>();
        for (int size = UNIT_BITS; size <= 64; size *= 2) {
            short unsigned = bestMatchedUDataType(size, page);
            list.add(new Object[] {unsigned, (short) 0, size + "-Bit Hex - C Style"});
            list.add(new Object[] {(short) (unsigned - 1), (short) 2, size + "-Bit Signed Int"});
            list.add(new Object[] {unsigned, (short) 3, size + "-Bit Unsigned Int"});
        }
        list.add(new Object[] {(short) 34, (short) 7, "32-Bit Floating Point"});
        list.add(new Object[] {(short) 38, (short) 7, "64-Bit Floating Point"});
        count[0] = list.size();
        types[0] = new short[list.size()];
        formats[0] = new short[list.size()];
        names[0] = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            types[0][i] = (Short) list.get(i)[0];
            formats[0][i] = (Short) list.get(i)[1];
            names[0][i] = (String) list.get(i)[2];
        }
    }

    /** The unsigned data type (UDATA8 ... UDATA64) that holds that many bits. */
    public short bestMatchedUDataType(int size, short bitIndex) {
        return size <= 8 ? 13 : size <= 16 ? (short) 15 : size <= 24 ? (short) 17 : size <= 32 ? (short) 19
                : size <= 40 ? (short) 21 : size <= 48 ? (short) 23 : (short) 25;
    }

    public short bestMatchedSignedDataType(int size, short bitIndex) {
        return (short) (bestMatchedUDataType(size, bitIndex) - 1);
    }

    private TargetData result(BigInteger newValue) {
        return new TargetData(type, newValue);
    }

    public TargetData plus(TargetData rhs) {
        return result(value.add(rhs.value));
    }

    public TargetData minus(TargetData rhs) {
        return result(value.subtract(rhs.value));
    }

    public TargetData plusLong(int amount) {
        return result(value.add(BigInteger.valueOf(amount)));
    }

    public TargetData minusLong(int amount) {
        return result(value.subtract(BigInteger.valueOf(amount)));
    }

    public TargetData and(TargetData rhs) {
        return result(value.and(rhs.value));
    }

    public TargetData or(TargetData rhs) {
        return result(value.or(rhs.value));
    }

    public TargetData xor(TargetData rhs) {
        return result(value.xor(rhs.value));
    }

    public TargetData complement() {
        return result(value.not());
    }

    public TargetData shiftLeftShort(short amount) {
        return result(value.shiftLeft(amount));
    }

    public TargetData shiftRightShort(short amount) {
        return result(value.shiftRight(amount));
    }

    public boolean equal(TargetData rhs) {
        return value.equals(rhs.value);
    }

    public boolean notEqual(TargetData rhs) {
        return !equal(rhs);
    }

    public boolean lessThan(TargetData rhs) {
        return signedValue().compareTo(rhs.signedValue()) < 0;
    }

    public boolean greaterThan(TargetData rhs) {
        return signedValue().compareTo(rhs.signedValue()) > 0;
    }

    public boolean equalLong(int other) {
        return signedValue().equals(BigInteger.valueOf(other));
    }
}
