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
            for (int unit = at; unit < at + size && unit < length; unit++) {
                if (errors[unit] != 0) {
                    bad[badCount++] = at;
                    break;
                }
            }
        }
        failedCount[0] = badCount;
        failed[0] = badCount == 0 ? null : Arrays.copyOf(bad, badCount);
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
