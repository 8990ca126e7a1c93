// Stand-in for the native debug engine: a buffer of target memory or of a register (see the README, stubs/).
package com.ti.xpcom.internal.engine;

import java.math.BigInteger;
import java.util.Arrays;

import com.ti.xpcom.interfaces.dsIMemory;
import com.ti.xpcom.interfaces.dsIMemoryAccessEventData;
import com.ti.xpcom.interfaces.dsIMemoryAccessLevels;
import com.ti.xpcom.interfaces.dsIRegister;
import com.ti.xpcom.interfaces.dsIRegisterAccessEventData;

/**
 * A range of target memory (start address, page, length in address units) and the values last
 * read into it or to be written from it, one byte per address unit, values least significant
 * unit first. A register buffer lies on the register page; its start is the register's address
 * there and its length the register's size. Each unit keeps the error code (dsIMemory MEM_ERR_*)
 * of the last read or write, 0 when it succeeded.
 */
public class MemoryBuffer extends Native {
    final Target target;
    BigInteger start;
    short page;
    int length;
    byte[] data;
    int[] errors;

    MemoryBuffer(Target target, BigInteger start, short page, int length, Class<?>... interfaces) {
        super(interfaces);
        this.target = target;
        this.start = start;
        this.page = page;
        setLength(length);
    }

    MemoryBuffer(Target target, BigInteger start, short page, int length) {
        this(target, start, page, length, dsIMemory.class, dsIMemoryAccessLevels.class);
    }

    /** A register, as a buffer on the register page as long as the register (one unit if there is no such register). */
    static MemoryBuffer register(Target target, BigInteger address) {
        Registers.Register register = target.part(MemoryPart.class).registers.at(address.longValue());
        int units = register == null ? 1 : (register.bits + TargetData.UNIT_BITS - 1) / TargetData.UNIT_BITS;
        return new MemoryBuffer(target, address, (short) Registers.PAGE, units, dsIRegister.class, dsIMemoryAccessLevels.class);
    }

    /** The memory level reads and writes go to (dsIMemoryAccessLevels); the stand-in's memory has one level. */
    int accessLevel;

    public void setMemoryAccessLevel(int level) {
        accessLevel = level;
    }

    public short getPageNumber() {
        return page;
    }

    public void setPageNumber(short newPage) {
        page = newPage;
    }

    public void getStartAddress(TargetData address) {
        address.set(start);
    }

    public void changeStartAddress(TargetData address) {
        start = address.value;
    }

    public int getLength() {
        return length;
    }

    /** Resizes the buffer, keeping the values that still fit. */
    public void setLength(int newLength) {
        length = newLength;
        data = data == null ? new byte[newLength] : Arrays.copyOf(data, newLength);
        errors = new int[newLength];
    }

    public BigInteger getFirstRegister() {
        return start;
    }

    public void setFirstRegister(BigInteger address) {
        start = address;
    }

    /** Puts a value into the buffer at an offset (in address units). */
    public void setValue(TargetData value, int offset) {
        byte[] bytes = value.toBytes();
        System.arraycopy(bytes, 0, data, offset, Math.min(bytes.length, length - offset));
    }

    /** Takes a value of the given value's type from an offset; error[0] is that unit's error code. */
    public void getValue(TargetData value, int offset, int[] error) {
        value.fromBytes(data, offset);
        error[0] = errors[offset];
    }

    /**
     * Takes count values of the type's size from an offset on: values[0][i] is value i (signed
     * when the type is), failed[0] the offsets whose units have an error (null when none) and
     * failedCount[0] their number.
     */
    public void getValues(TargetData type, int offset, long count, long[][] values, long[] failedCount, int[][] failed) {
        TargetData value = new TargetData(type.type, BigInteger.ZERO);
        int size = value.sizeOf(page);
        int[] bad = new int[(int) count];
        int badCount = 0;
        for (int i = 0; i < count; i++) {
            int at = offset + i * size;
            value.fromBytes(data, at);
            values[0][i] = value.signedValue().longValue();
            if (firstError(at, size) >= 0) {
                bad[badCount++] = at;
            }
        }
        failedCount[0] = badCount;
        failed[0] = badCount == 0 ? null : Arrays.copyOf(bad, badCount);
    }

    /** The offset of the first unit with an error among size units from an offset, or -1. */
    private int firstError(int offset, int size) {
        for (int unit = offset; unit < offset + size && unit < length; unit++) {
            if (errors[unit] != 0) {
                return unit;
            }
        }
        return -1;
    }

    /** The error code of the unit at an offset, or with -1 the first error of the buffer (0 = none). */
    public int getErrorCode(int offset) {
        if (offset >= 0) {
            return offset < length ? errors[offset] : dsIMemory.MEM_ERR_INVALID_INDEX;
        }
        for (int error : errors) {
            if (error != 0) {
                return error;
            }
        }
        return 0;
    }

    /** "" when the unit at the offset (-1: every unit) has no error, else what went wrong and where. */
    public String getErrorString(int offset, boolean write) {
        StringBuilder text = new StringBuilder();
        for (int unit = Math.max(offset, 0); unit < length && (offset < 0 || unit == offset); unit++) {
            if (errors[unit] != 0) {
                text.append(text.length() == 0 ? "" : "; ").append(write ? "Cannot write " : "Cannot read ")
                        .append(MemoryPart.describe(errors[unit])).append(" at 0x")
                        .append(start.add(BigInteger.valueOf(unit)).toString(16)).append(" on page ").append(page);
            }
        }
        return text.toString();
    }

    public boolean containsSevereError() {
        return getErrorCode(-1) != 0;
    }

    /**
     * Takes count values of the type's size from an offset on, each as text in a display format
     * (with a Q value, see {@link TargetData#toString(int, short)}), with hit code 0 (memory, as
     * every access is: no cache is modelled); failed[0] holds the offset of the first failing
     * unit of each value with an error, failedCount[0] their number.
     */
    public void getValuesAsString(TargetData type, short format, int offset, long count, short q, String[][] texts,
            int[][] hits, long[] failedCount, int[][] failed) {
        TargetData value = new TargetData(type.type, BigInteger.ZERO);
        int size = value.sizeOf(page);
        texts[0] = new String[(int) count];
        hits[0] = new int[(int) count];
        failed[0] = new int[0];
        for (int i = 0; i < count; i++) {
            value.fromBytes(data, offset + i * size);
            texts[0][i] = value.toString(format, q);
            int error = firstError(offset + i * size, size);
            if (error >= 0) {
                failed[0] = Arrays.copyOf(failed[0], failed[0].length + 1);
                failed[0][failed[0].length - 1] = error;
            }
        }
        failedCount[0] = failed[0].length;
    }

    /** The error codes and texts of the units at those offsets. */
    public void getErrors(long count, int[] offsets, int[][] codes, String[][] texts) {
        codes[0] = new int[(int) count];
        texts[0] = new String[(int) count];
        for (int i = 0; i < count; i++) {
            codes[0][i] = getErrorCode(offsets[i]);
            texts[0][i] = getErrorString(offsets[i], false);
        }
    }

    /** The unit at an offset (unsigned). */
    public int getMem(int offset) {
        return data[offset] & 0xFF;
    }

    public void setMem(int offset, int value) {
        data[offset] = (byte) value;
    }

    private int offsetOf(TargetData address) {
        return address.value.subtract(start).intValueExact();
    }

    public int getMemByAddr(TargetData address) {
        return getMem(offsetOf(address));
    }

    public void setMemByAddr(TargetData address, int value) {
        setMem(offsetOf(address), value);
    }

    /** The Java side passes the value first, then its address. */
    public void getValueByAddr(TargetData value, TargetData address, int[] error) {
        getValue(value, offsetOf(address), error);
    }

    public void setValueByAddr(TargetData value, TargetData address) {
        setValue(value, offsetOf(address));
    }

    /** Fills the buffer with the value, repeated from its start (a last copy that does not fit is cut). */
    public void fillMem(TargetData value) {
        for (int offset = 0; offset < length; offset += value.sizeOf(page)) {
            setValue(value, offset);
        }
    }

    /** The same with a 32-bit value (a C long). */
    public void fillMemByLong(int value) {
        fillMem(TargetData.of(value));
    }

    /** How many units the other buffer's range shares with this one's (0 on another page). */
    public int overlap(MemoryBuffer other) {
        long from = start.max(other.start).longValue();
        long to = start.add(BigInteger.valueOf(length)).min(other.start.add(BigInteger.valueOf(other.length))).longValue();
        return other.page == page && to > from ? (int) (to - from) : 0;
    }

    /** Copies the values of the units the other buffer shares with this one; answers how many. */
    public int copyOverlappingMemory(MemoryBuffer other) {
        int shared = overlap(other);
        if (shared > 0) {
            BigInteger from = start.max(other.start);
            copyFromMemory(other, from.subtract(other.start).intValue(), from.subtract(start).intValue(), shared);
        }
        return shared;
    }

    /** Becomes a copy of the other buffer: its range, values and errors. */
    public void assign(MemoryBuffer other) {
        start = other.start;
        page = other.page;
        length = other.length;
        data = other.data.clone();
        errors = other.errors.clone();
    }

    /** Copies count units (values and errors) of the other buffer from one offset to an offset of this one. */
    public void copyFromMemory(MemoryBuffer other, int from, int to, int count) {
        System.arraycopy(other.data, from, data, to, count);
        System.arraycopy(other.errors, from, errors, to, count);
    }

    public void copyFromMemoryByAddr(MemoryBuffer other, TargetData from, TargetData to, int count) {
        copyFromMemory(other, other.offsetOf(from), offsetOf(to), count);
    }

    /** Whether the two buffers hold the same values; offset[0] is the first that differs (-1: none). */
    public boolean compare(MemoryBuffer other, int[] offset) {
        offset[0] = -1;
        for (int i = 0; i < Math.max(length, other.length) && offset[0] < 0; i++) {
            if (i >= length || i >= other.length || data[i] != other.data[i]) {
                offset[0] = i;
            }
        }
        return offset[0] < 0;
    }

    public Native getLocation() {
        return new Location(start, page);
    }

    public void setLocation(Location location) {
        start = location.address;
        page = location.page;
    }

    public int getMemoryAccessLevel() {
        return accessLevel;
    }

    /** Where the access to the unit at an offset hit: 0, memory (no cache is modelled). */
    public int memoryHitTypeCode(int offset) {
        return 0;
    }

    public Native getAccessLevelInfos() {
        return MemoryInfo.levels();
    }

    /** The payload of a completed read or write of a buffer (memory or register). */
    static class Completed extends Native {
        final MemoryBuffer buffer;

        Completed(MemoryBuffer buffer) {
            super(dsIMemoryAccessEventData.class, dsIRegisterAccessEventData.class);
            this.buffer = buffer;
        }

        public Native getMem() {
            return buffer;
        }

        public Native getRegister() {
            return buffer;
        }

        public boolean wasRequestAborted() {
            return false;
        }

        public boolean isBroadcast() {
            return false;
        }
    }
}
