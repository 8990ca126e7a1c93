// Stand-in for the native debug engine: a part of a simulated target (see the README, stubs/).
package com.ti.xpcom.internal.engine;

import java.math.BigInteger;

/**
 * Memory and registers of the simulated target: sparse memory pages, the register set, the register server, the memory map.
 */
public class MemoryPart extends Part {

    final Registers registers;

    MemoryPart(Target target) {
        super(target);
        registers = new Registers(target);
    }

    public Native getRegisterServer() {
        return registers;
    }

    /** A value of that type (an IDspValue TYPE_ code). */
    public Native createTargetData64(short type, long value) {
        return new TargetData(type, BigInteger.valueOf(value));
    }

    public Native createDspRegister(BigInteger address, long addressLsb) {
        return MemoryBuffer.register(target, address);
    }
}
