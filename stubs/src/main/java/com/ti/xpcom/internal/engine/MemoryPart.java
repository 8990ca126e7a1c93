// Stand-in for the native debug engine: a part of a simulated target (see the README, stubs/).
package com.ti.xpcom.internal.engine;

import java.math.BigInteger;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Memory and registers of the simulated target: sparse memory pages, the register set, the register server, the memory map.
 */
public class MemoryPart extends Part {

    final Registers registers;
    /** The bytes written so far, by page and address; unwritten bytes read as zero. */
    private final Map<Integer, Map<Long, Byte>> pages = new HashMap<>();
    /** The register values by name; registers never written read as zero. */
    private final Map<String, BigInteger> values = new HashMap<>();

    MemoryPart(Target target) {
        super(target);
        registers = new Registers(target);
    }

    /** The byte at an address of a page. */
    public synchronized byte read(int page, long address) {
        Byte value = pages.getOrDefault(page, Collections.emptyMap()).get(address);
        return value == null ? 0 : value;
    }

    public synchronized void write(int page, long address, byte value) {
        pages.computeIfAbsent(page, p -> new HashMap<>()).put(address, value);
    }

    /** The value of a register (by name, any case). */
    public synchronized BigInteger register(String name) {
        return values.getOrDefault(name.toUpperCase(), BigInteger.ZERO);
    }

    public synchronized void setRegister(String name, BigInteger value) {
        values.put(name.toUpperCase(), value);
    }

    /** Zeroes every register (a reset). */
    public synchronized void clearRegisters() {
        values.clear();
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
