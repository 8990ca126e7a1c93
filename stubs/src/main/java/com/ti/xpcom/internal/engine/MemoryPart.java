// Stand-in for the native debug engine: a part of a simulated target (see the README, stubs/).
package com.ti.xpcom.internal.engine;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.ti.xpcom.interfaces.dsIMemory;
import com.ti.xpcom.interfaces.dsIRefreshEvents;
import com.ti.xpcom.interfaces.dsIRegister;

/**
 * Memory and registers of the simulated target: sparse memory pages, the register set, the register server, the memory map.
 * <p>
 * Pages: the DSP has Program (0), Data (1) and I/O (2), the ARM one page, Program (0). On every
 * page the address unit is 8 bits, a word 32 bits and an address 32 bits; values are stored least
 * significant unit first. Registers live on the register page (0x79), beyond the memory pages.
 * <p>
 * The memory map: while it is enabled, a memory access is allowed only inside a range added for
 * that page (GEL_MapAdd) that is readable (reads) or writable (writes); any other unit fails with
 * MEM_ERR_DEBUGGER_MEM_MAP_FILTERED. A section of the map is one such range (from its start to
 * its last address); changing the map from a start to an end makes them one range, cut out of the
 * ranges that held them. The GEL built-ins for memory and files are in {@link MemoryFiles}.
 * <p>
 * No page is hidden; the memory levels and physical access are in {@link MemoryInfo}.
 */
public class MemoryPart extends Part {

    final Registers registers;
    /** The names of the memory pages, by number. */
    final String[] pageNames;
    /** The bytes written so far, by page and address; unwritten bytes read as zero. */
    private final Map<Integer, Map<Long, Byte>> pages = new HashMap<>();
    /** The register values by name; registers never written read as zero. */
    private final Map<String, BigInteger> values = new HashMap<>();
    /** The memory map ranges: {page, start, length, readable (0/1), writable (0/1)}. */
    private final List<long[]> map = new ArrayList<>();
    private boolean mapOn;
    /** How many reads and writes of memory bytes and registers there have been (an evaluation tells whether it made any). */
    long reads;
    long writes;

    MemoryPart(Target target) {
        super(target);
        registers = new Registers(target);
        pageNames = target.getFamilyId() == 470 ? new String[] {"Program"} : new String[] {"Program", "Data", "I/O"};
        new MemoryFiles(this).define(target.gel);
        target.gel.define("GEL_MapAdd", args -> {
            synchronized (this) {
                map.add(new long[] {page(args.get(1)), (Long) args.get(0), (Long) args.get(2), (Long) args.get(3), (Long) args.get(4)});
            }
            mapChanged();
            return "";
        });
        target.gel.define("GEL_MapDelete", args -> {
            int page = page(args.get(1));
            long address = (Long) args.get(0);
            synchronized (this) {
                if (!map.removeIf(range -> range[0] == page && range[1] == address)) {
                    return "No memory map range starts at 0x" + Long.toHexString(address) + " on page " + page;
                }
            }
            mapChanged();
            return "";
        });
        target.gel.define("GEL_MapReset", args -> {
            synchronized (this) {
                map.clear();
            }
            mapChanged();
            return "";
        });
    }

    /** The byte at an address of a page. */
    public synchronized byte read(int page, long address) {
        reads++;
        Byte value = pages.getOrDefault(page, Collections.emptyMap()).get(address);
        return value == null ? 0 : value;
    }

    public synchronized void write(int page, long address, byte value) {
        writes++;
        pages.computeIfAbsent(page, p -> new HashMap<>()).put(address, value);
    }

    /** The value of that many bytes at an address of a page, least significant byte first. */
    synchronized long load(int page, long address, int bytes) {
        long value = 0;
        for (int i = bytes - 1; i >= 0; i--) {
            value = (value << 8) | (read(page, address + i) & 0xFF);
        }
        return value;
    }

    /** Writes a value as that many bytes, least significant byte first. */
    synchronized void store(int page, long address, int bytes, long value) {
        for (int i = 0; i < bytes; i++) {
            write(page, address + i, (byte) (value >> (8 * i)));
        }
    }

    /** The memory map changed: tells the user, and the target refreshes. */
    private void mapChanged() {
        fire("onMemoryMapUpdate");
        target.part(DevicePart.class).refresh(dsIRefreshEvents.enumMemMapChanged);
    }

    /** The Java side wrote the target (a write request, a GEL fill or load, a patch): the target refreshes. */
    void written() {
        target.part(DevicePart.class).refresh(dsIRefreshEvents.enumTargetWrite);
    }

    /** The value of a register (by name, any case). */
    public synchronized BigInteger register(String name) {
        reads++;
        return values.getOrDefault(name.toUpperCase(), BigInteger.ZERO);
    }

    public synchronized void setRegister(String name, BigInteger value) {
        writes++;
        values.put(name.toUpperCase(), value);
    }

    /** Zeroes every register (a reset). */
    public synchronized void clearRegisters() {
        values.clear();
    }

    /** The value of a register as a value of its size (unsigned), or null when the target has no register of that name. */
    public TargetData registerValue(String name) {
        Registers.Register register = (Registers.Register) registers.findRegisterByName(name.trim());
        if (register == null) {
            return null;
        }
        return TargetData.unsigned(register.bits, register(register.name));
    }

    /** The page number of a GEL argument; throws IllegalArgumentException when the target has no such page. */
    int page(Object argument) {
        long page = (Long) argument;
        if (page < 0 || page >= pageNames.length) {
            throw new IllegalArgumentException("No memory page " + page);
        }
        return (int) page;
    }

    /** 0 when the unit may be read (or written), else the error code of the refusal. */
    synchronized int refusal(int page, long address, boolean write) {
        if (!mapOn) {
            return 0;
        }
        for (long[] range : map) {
            if (range[0] == page && address >= range[1] && address < range[1] + range[2] && range[write ? 4 : 3] != 0) {
                return 0;
            }
        }
        return dsIMemory.MEM_ERR_DEBUGGER_MEM_MAP_FILTERED;
    }

    /** Words for an error code. */
    static String describe(int error) {
        switch (error) {
            case dsIMemory.MEM_ERR_DEBUGGER_MEM_MAP_FILTERED: return "(outside the memory map)";
            case dsIMemory.MEM_ERR_INVALID_INDEX: return "(no such register)";
            default: return "(error 0x" + Integer.toHexString(error) + ")";
        }
    }

    /** A unit read as a GEL built-in does it: throws IllegalArgumentException when the memory map refuses it. */
    byte readChecked(int page, long address) {
        check(page, address, false);
        return read(page, address);
    }

    void writeChecked(int page, long address, byte value) {
        check(page, address, true);
        write(page, address, value);
    }

    private void check(int page, long address, boolean write) {
        int error = refusal(page, address, write);
        if (error != 0) {
            throw new IllegalArgumentException((write ? "Cannot write " : "Cannot read ") + describe(error)
                    + " at 0x" + Long.toHexString(address) + " on page " + page);
        }
    }

    // dsIMemoryAccess

    public short getNumberOfMemoryPages() {
        return (short) pageNames.length;
    }

    public short wordSizeInBits(short page) {
        return 32;
    }

    public short addressableDataSizeInBits(short page) {
        return TargetData.UNIT_BITS;
    }

    /** The address size of each page (32 bits); the answer may be cached. */
    public boolean addrSizeInBits(long[] count, short[][] pageNumbers, short[][] sizes) {
        count[0] = pageNames.length;
        pageNumbers[0] = new short[pageNames.length];
        sizes[0] = new short[pageNames.length];
        for (short page = 0; page < pageNames.length; page++) {
            pageNumbers[0][page] = page;
            sizes[0][page] = 32;
        }
        return true;
    }

    public Native getRegisterServer() {
        return registers;
    }

    /** The name of a memory page, or null for a page the target does not have. */
    public String nameOfPage(short page) {
        return page >= 0 && page < pageNames.length ? pageNames[page] : null;
    }

    /** No page of the stand-in's is hidden from views. */
    public boolean shouldHidePage(short page) {
        return false;
    }

    public Native getMemoryAccessInfo() {
        return new MemoryInfo.Access(target);
    }

    /** A value of that type (an IDspValue TYPE_ code). */
    public Native createTargetData64(short type, long value) {
        return new TargetData(type, BigInteger.valueOf(value));
    }

    /** dsIDspUser.createTargetData: the same from an int. */
    public Native createTargetData(short type, int value) {
        return new TargetData(type, BigInteger.valueOf(value));
    }

    public Native createTargetDataOnPage(short type, long value, short page) {
        TargetData data = new TargetData(type, BigInteger.valueOf(value));
        data.page = page;
        return data;
    }

    /** A buffer of length address units from a start address of a page. */
    public Native createMemory(TargetData start, long length, int page) {
        return new MemoryBuffer(target, start.value, (short) page, (int) length);
    }

    /** Every register lies on the register page, so a register gives a register buffer. */
    public void createMemory2(Registers.Register register, dsIMemory[] memory, dsIRegister[] registerOut) {
        memory[0] = null;
        registerOut[0] = (dsIRegister) MemoryBuffer.register(target, register.getAddress()).proxy();
    }

    /** Reads the buffer's range of its page (units the memory map refuses read as 0 with an error), then answers the callback. */
    public Native requestMemoryRead(MemoryBuffer buffer, boolean inCache, Object callback) {
        for (int unit = 0; unit < buffer.length; unit++) {
            long address = buffer.start.longValue() + unit;
            buffer.errors[unit] = refusal(buffer.page, address, false);
            buffer.data[unit] = buffer.errors[unit] == 0 ? read(buffer.page, address) : 0;
        }
        return Event.answer(callback, new MemoryBuffer.Completed(buffer));
    }

    /** Writes the buffer into its page (units the memory map refuses are left alone, with an error), then answers the callback. */
    public Native requestMemoryWrite(MemoryBuffer buffer, Object callback) {
        for (int unit = 0; unit < buffer.length; unit++) {
            long address = buffer.start.longValue() + unit;
            buffer.errors[unit] = refusal(buffer.page, address, true);
            if (buffer.errors[unit] == 0) {
                write(buffer.page, address, buffer.data[unit]);
            }
        }
        Native cancelable = Event.answer(callback, new MemoryBuffer.Completed(buffer));
        written();
        return cancelable;
    }

    // dsIMemoryMap

    public synchronized boolean getMapOn() {
        return mapOn;
    }

    public int enableMemoryMap(boolean on) {
        synchronized (this) {
            mapOn = on;
        }
        mapChanged();
        return 0;
    }

    /**
     * Whether every unit from an address on, for a length, may be read (or written): the memory
     * map is off, or readable (writable) ranges of the page cover them.
     */
    private synchronized boolean allowed(int page, long start, long length, boolean write) {
        long at = start;
        for (boolean moved = true; mapOn && moved && at < start + length; ) {
            moved = false;
            for (long[] range : map) {
                if (range[0] == page && at >= range[1] && at < range[1] + range[2] && range[write ? 4 : 3] != 0) {
                    at = range[1] + range[2];
                    moved = true;
                }
            }
        }
        return !mapOn || at >= start + length;
    }

    /** The Java side passes the start and the length. */
    public boolean memoryReadable(short page, TargetData start, TargetData length) {
        return allowed(page, start.value.longValue(), length.value.longValue(), false);
    }

    public boolean memoryWritable(short page, TargetData start, TargetData length) {
        return allowed(page, start.value.longValue(), length.value.longValue(), true);
    }

    /**
     * The first memory map range of the page that holds the address: its start, its last address,
     * whether it is readable and writable, and its name ("": ranges have none). False when none does.
     */
    public synchronized boolean findMemoryMapSection(TargetData address, int page, TargetData start, TargetData end,
            boolean[] readable, boolean[] writable, String[] name) {
        long at = address.value.longValue();
        for (long[] range : map) {
            if (range[0] == page && at >= range[1] && at < range[1] + range[2]) {
                start.set(BigInteger.valueOf(range[1]));
                end.set(BigInteger.valueOf(range[1] + range[2] - 1));
                readable[0] = range[3] != 0;
                writable[0] = range[4] != 0;
                name[0] = "";
                return true;
            }
        }
        return false;
    }

    /** Makes the addresses from start to end (the last one) of the page one range, cutting them out of the ranges that held them. */
    public void modifyMemoryMap(TargetData start, TargetData end, short page, boolean readable, boolean writable) {
        int onPage = page(Long.valueOf(page));
        long first = start.value.longValue();
        long last = end.value.longValue();
        synchronized (this) {
            for (long[] range : new ArrayList<>(map)) {
                long rangeLast = range[1] + range[2] - 1;
                if (range[0] == onPage && range[1] <= last && rangeLast >= first) {
                    map.remove(range);
                    if (range[1] < first) {
                        map.add(new long[] {onPage, range[1], first - range[1], range[3], range[4]});
                    }
                    if (rangeLast > last) {
                        map.add(new long[] {onPage, last + 1, rangeLast - last, range[3], range[4]});
                    }
                }
            }
            map.add(new long[] {onPage, first, last - first + 1, readable ? 1 : 0, writable ? 1 : 0});
        }
        fire("onMemoryMapUpdate");
    }

    // dsIRegisterAccess

    public void getPC(TargetData pc) {
        pc.set(register("PC"));
    }

    /** The frame pointer is the stack pointer (SP on the ARM, B15 on the DSP), as the call stack takes it. */
    public void getFP(TargetData fp) {
        fp.set(register(target.getFamilyId() == 470 ? "SP" : "B15"));
    }

    public Native createDspRegister(BigInteger address, long addressLsb) {
        return MemoryBuffer.register(target, address);
    }

    /** Reads the register at the buffer's start into it. */
    public Native requestRegisterRead(MemoryBuffer buffer, boolean broadcast, Object callback) {
        Registers.Register register = registers.at(buffer.start.longValue());
        TargetData value = TargetData.unsigned(64, register == null ? BigInteger.ZERO : register(register.name));
        System.arraycopy(value.toBytes(), 0, buffer.data, 0, buffer.length);
        Arrays.fill(buffer.errors, register == null ? dsIMemory.MEM_ERR_INVALID_INDEX : 0);
        return Event.answer(callback, new MemoryBuffer.Completed(buffer));
    }

    /** Writes the buffer's value into the register at its start. */
    public Native requestRegisterWrite(MemoryBuffer buffer, Object callback) {
        Registers.Register register = registers.at(buffer.start.longValue());
        Arrays.fill(buffer.errors, register == null ? dsIMemory.MEM_ERR_INVALID_INDEX : 0);
        if (register != null) {
            TargetData value = TargetData.unsigned(register.bits, BigInteger.ZERO);
            value.fromBytes(buffer.data, 0);
            setRegister(register.name, value.value);
        }
        Native cancelable = Event.answer(callback, new MemoryBuffer.Completed(buffer));
        written();
        return cancelable;
    }
}
