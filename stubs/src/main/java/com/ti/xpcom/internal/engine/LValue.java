// Stand-in for the native debug engine: what an expression or a symbol stands for (see the README, stubs/).
package com.ti.xpcom.internal.engine;

import java.math.BigInteger;

import com.ti.xpcom.interfaces.dsILValue;
import com.ti.xpcom.interfaces.dsILocation;
import com.ti.xpcom.interfaces.dsIRawMemoryRange;
import com.ti.xpcom.interfaces.dsIValue;

/**
 * The result of an expression or a symbol lookup: its value, when it has one, and its location
 * (an address on page 0), when it lies in memory. An unknown symbol has neither. Its type is the
 * symbol's (see {@link Type}), else its value's. It tells what its evaluation did: looked up a
 * symbol or a register, read or wrote the target, ran a function (a GEL call). Its preview is its
 * value's text. A location is never compound (no structures are known); a data object's location
 * has the raw memory range of its bytes.
 */
class LValue extends Native {
    final TargetData value;
    final Long address;
    /** The symbol's type, or null for the value's. */
    final Type type;
    boolean symbolLookup;
    boolean registerLookup;
    boolean targetRead;
    boolean targetWrite;
    boolean functionEvaluated;

    LValue(TargetData value, Long address) {
        this(value, address, null);
    }

    LValue(TargetData value, Long address, Type type) {
        super(dsILValue.class);
        this.value = value;
        this.address = address;
        this.type = type;
    }

    public boolean hasValue() {
        return value != null;
    }

    public boolean hasLocation() {
        return address != null;
    }

    public Native getValue() {
        return value == null ? null : new Value(value);
    }

    public Native getLocation() {
        return address == null ? null : new Location(address, getType());
    }

    public Type getType() {
        return type != null ? type : Type.of(value);
    }

    public String getPreview() {
        return value == null ? "" : new Value(value).getStringValue();
    }

    public boolean symbolLookupOccurred() {
        return symbolLookup;
    }

    public boolean registerLookupOccurred() {
        return registerLookup;
    }

    public boolean targetReadOccurred() {
        return targetRead;
    }

    public boolean targetWriteOccurred() {
        return targetWrite;
    }

    public boolean functionEvaluated() {
        return functionEvaluated;
    }

    /** A value: its text is a real number for a floating type, else its decimal; an integer converts to an address of its page. */
    static class Value extends Native {
        final TargetData data;

        Value(TargetData data) {
            super(dsIValue.class);
            this.data = data;
        }

        public Native getTargetData() {
            return data;
        }

        public Native getType() {
            return Type.of(data);
        }

        public String getStringValue() {
            return TargetData.floating(data.type) ? data.toStringReal((short) 0) : data.toStringNatural((short) 10);
        }

        public boolean convertableToTargetLocation() {
            return !TargetData.floating(data.type);
        }

        public Native toTargetLocation() {
            return convertableToTargetLocation() ? new com.ti.xpcom.internal.engine.Location(data.value, data.page) : null;
        }
    }

    /** An address of page 0, holding something of a type. */
    static class Location extends Native {
        final long address;
        final Type type;

        Location(long address, Type type) {
            super(dsILocation.class);
            this.address = address;
            this.type = type;
        }

        public Native getAddress() {
            return new Value(TargetData.of(address));
        }

        public String getAddressString() {
            return TargetData.of(address).toStringCStyleHex();
        }

        public Type getType() {
            return type;
        }

        public boolean getIsCompound() {
            return false;
        }

        public Native getCompoundLocation() {
            return null;
        }

        public boolean getHasRawMemoryRange() {
            return type.units() > 0;
        }

        public Native getRawMemoryRange() {
            return getHasRawMemoryRange() ? new RawMemoryRange(address, type.units()) : null;
        }

        public boolean hasTargetLocation() {
            return true;
        }

        public Native getTargetLocation() {
            return new com.ti.xpcom.internal.engine.Location(BigInteger.valueOf(address), 0);
        }
    }

    /** The bytes a data object takes on page 0. */
    static class RawMemoryRange extends Native {
        final long address;
        final long units;

        RawMemoryRange(long address, long units) {
            super(dsIRawMemoryRange.class);
            this.address = address;
            this.units = units;
        }

        public BigInteger getAddress() {
            return BigInteger.valueOf(address);
        }

        /** The width of the page's addresses, in bits. */
        public int getAddressSize() {
            return 32;
        }

        public int getPage() {
            return 0;
        }

        public int getBitSize() {
            return (int) units * TargetData.UNIT_BITS;
        }

        public int getBitOffset() {
            return 0;
        }
    }
}
