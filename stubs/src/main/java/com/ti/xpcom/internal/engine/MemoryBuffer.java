// Stand-in for the native debug engine: a buffer of target memory or of a register (see the README, stubs/).
package com.ti.xpcom.internal.engine;

import java.math.BigInteger;

import com.ti.xpcom.interfaces.dsIMemory;
import com.ti.xpcom.interfaces.dsIMemoryAccessLevels;
import com.ti.xpcom.interfaces.dsIRegister;

/**
 * A range of target memory (start address, page, length in address units) and the values last
 * read into it or to be written from it.
 */
public class MemoryBuffer extends Native {
    final Target target;
    BigInteger start;
    short page;
    int length;

    MemoryBuffer(Target target, BigInteger start, short page, int length, Class<?>... interfaces) {
        super(interfaces);
        this.target = target;
        this.start = start;
        this.page = page;
        this.length = length;
    }

    MemoryBuffer(Target target, BigInteger start, short page, int length) {
        this(target, start, page, length, dsIMemory.class, dsIMemoryAccessLevels.class);
    }

    /** A register, as a buffer on the register page. */
    static MemoryBuffer register(Target target, BigInteger address) {
        return new MemoryBuffer(target, address, (short) Registers.PAGE, 1, dsIRegister.class, dsIMemoryAccessLevels.class);
    }

    public short getPageNumber() {
        return page;
    }

    public int getLength() {
        return length;
    }
}
