// Stand-in for the native debug engine: a value of the target (see the README, stubs/).
package com.ti.xpcom.internal.engine;

import java.math.BigInteger;

import com.ti.xpcom.interfaces.dsITargetData;

/**
 * A value as the target holds it: a type code (the IDspValue TYPE_ codes), its bit size, and the
 * bits (kept unsigned, modulo 2^bits); signed types read back in two's complement.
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
        return signedValue().doubleValue();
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

    /**
     * The value in a display format (the FMT_ codes): hex (C or TI style), signed, unsigned, the
     * character of its low 16 bits, its units as characters, binary (TI or C style), real or
     * scientific (the value divided by 2^q), octal.
     */
    public String toString(int format, short q) {
        String binary = String.format("%" + bits + "s", value.toString(2)).replace(' ', '0');
        double real = signedValue().doubleValue() / Math.pow(2, q);
        switch (format) {
            case 1: return toStringTIStyleHex();
            case 2: return toStringSignedInt();
            case 3: return toStringUnsignedInt();
            case 4: return String.valueOf((char) value.intValue());
            case 5: return new String(toBytes(), java.nio.charset.StandardCharsets.ISO_8859_1);
            case 6: return binary + "b";
            case 7: return String.valueOf(real);
            case 8: return String.format("%e", real);
            case 9: return "0" + value.toString(8);
            case 10: return "0b" + binary;
            default: return toStringCStyleHex();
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
