// Stand-in for the native debug engine: what an expression or a symbol stands for (see the README, stubs/).
package com.ti.xpcom.internal.engine;

import com.ti.xpcom.interfaces.dsILValue;
import com.ti.xpcom.interfaces.dsILocation;
import com.ti.xpcom.interfaces.dsIRawMemoryRange;
import com.ti.xpcom.interfaces.dsIValue;

/**
 * The result of an expression or a symbol lookup: its value, when it has one, and its location
 * (an address on page 0), when it lies in memory. An unknown symbol has neither.
 */
class LValue extends Native {
    final TargetData value;
    final Long address;

    LValue(TargetData value, Long address) {
        super(dsILValue.class);
        this.value = value;
        this.address = address;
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
        return address == null ? null : new Location(address, value == null ? 0 : value.bits);
    }

    /** A value. */
    static class Value extends Native {
        final TargetData data;

        Value(TargetData data) {
            super(dsIValue.class);
            this.data = data;
        }

        public Native getTargetData() {
            return data;
        }
    }

    /** An address of page 0, holding that many bits (0: unknown). */
    static class Location extends Native {
        final long address;
        final int bits;

        Location(long address, int bits) {
            super(dsILocation.class);
            this.address = address;
            this.bits = bits;
        }

        public Native getAddress() {
            return new Value(TargetData.of(address));
        }

        public boolean getHasRawMemoryRange() {
            return true;
        }

        public Native getRawMemoryRange() {
            return new RawMemoryRange(this);
        }
    }

    /** The memory a location covers (dsIRawMemoryRange): its bits from the address on, on page 0 (32-bit addresses). */
    static class RawMemoryRange extends Native {
        final Location location;

        RawMemoryRange(Location location) {
            super(dsIRawMemoryRange.class);
            this.location = location;
        }

        public java.math.BigInteger getAddress() {
            return java.math.BigInteger.valueOf(location.address);
        }

        public int getAddressSize() {
            return 32;
        }

        public int getPage() {
            return 0;
        }

        public int getBitSize() {
            return location.bits;
        }

        public int getBitOffset() {
            return 0;
        }
    }
}
