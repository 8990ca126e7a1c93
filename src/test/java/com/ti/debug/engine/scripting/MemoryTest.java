/*
 * Tests the scripting Memory object: sized and signed reads and writes, pages per target, register
 * access by name, the register CSV listing, fills, the data, raw, binary and COFF file formats,
 * and the memory map. Each test writes its files into a JUnit temporary directory through file().
 * Tests check round trips as well as the exact lines or bytes of saved files. Refusals are checked
 * by the error id of the ScriptingException thrown.
 */
package com.ti.debug.engine.scripting;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.debug.engine.ISectionInfo;

class MemoryTest extends SessionTest {

    @TempDir
    Path dir;

    /**
     * Gives a path inside this test's temporary directory as a string, the form the Memory methods
     * take.
     */
    private String file(String name) {
        return dir.resolve(name).toString();
    }

    @Test
    void readsAndWritesMemoryInEachSizeAndSign() throws Exception {
        Memory memory = session.memory;
        // Stored little-endian: the byte at 0x1000 is 0x78 and the halfword at 0x1002 is 0x1234.
        memory.writeData(0, 0x1000, 0x12345678L, 32);
        assertEquals(0x12345678L, memory.readData(0, 0x1000, 32));
        assertEquals(0x78, memory.readData(0, 0x1000, 8));
        assertEquals(0x1234, memory.readData(0, 0x1002, 16, false));
        assertArrayEquals(new long[] {0x5678, 0x1234}, memory.readData(0, 0x1000, 16, 2));
        // -1 is stored as 0xFF. A signed read gives -1, 0x7F and -128 (from 0x80), while a plain
        // read gives 0xFF.
        memory.writeData(0, 0x1010, new long[] {-1, 0x7F, 0x80}, 8);
        assertArrayEquals(new long[] {-1, 0x7F, -128}, memory.readData(0, 0x1010, 8, 3, true));
        assertEquals(0xFF, memory.readData(0, 0x1010, 8));
        memory.writeWord(0, 0x1020, new long[] {0xCAFEF00DL, 0xFFFFFFFFL});
        // 0x1028 follows the two words at 0x1020 and 0x1024, so the three words read back in one
        // run.
        memory.writeWord(0, 0x1028, 42);
        assertArrayEquals(new long[] {0xCAFEF00DL, 0xFFFFFFFFL, 42}, memory.readWord(0, 0x1020, 3));
        assertEquals(0xFFFFFFFFL, memory.readWord(0, 0x1024));
        assertEquals(-1, memory.readWord(0, 0x1024, true));
        // 0xCAFEF00D has its top bit set, so a signed read gives the same negative value as an int
        // cast.
        assertArrayEquals(new long[] {(int) 0xCAFEF00DL, -1}, memory.readWord(0, 0x1020, 2, true));
    }

    @Test
    void eachTargetHasItsOwnPages() throws Exception {
        // The default session's target has a single page, and DATA maps to page 0 there.
        assertEquals(1, session.memory.getPageCount());
        assertEquals(0, session.memory.getPage(Memory.Page.DATA));
        DebugSession dsp = server.openSession("*", "C64XP");
        dsp.target.connect();
        // The second target has three pages; the same address on each holds its own value, and the
        // first session's memory stays 0.
        assertEquals(3, dsp.memory.getPageCount());
        assertEquals(Memory.Page.IO, dsp.memory.getPage(Memory.Page.IO));
        dsp.memory.writeWord(Memory.Page.PROGRAM, 0x100, 1);
        dsp.memory.writeWord(Memory.Page.DATA, 0x100, 2);
        dsp.memory.writeWord(Memory.Page.IO, 0x100, 3);
        assertEquals(2, dsp.memory.readWord(Memory.Page.DATA, 0x100));
        assertEquals(3, dsp.memory.readWord(Memory.Page.IO, 0x100));
        assertEquals(1, dsp.memory.readWord(Memory.Page.PROGRAM, 0x100));
        assertEquals(0, session.memory.readWord(Memory.Page.PROGRAM, 0x100));
        String[] types = dsp.memory.getSupportedTypes(Memory.Page.DATA);
        assertEquals("8-Bit Hex - C Style", types[0]);
        assertEquals("64-Bit Floating Point", types[types.length - 1]);
        // Page 1 does not exist on a one-page target, so the read fails with 1002; page 3 fails
        // the same way on write.
        ScriptingException noPage = assertThrows(ScriptingException.class, () -> session.memory.readData(1, 0x100, 32));
        assertEquals(1002, noPage.getErrorID());
        assertEquals(1002, assertThrows(ScriptingException.class, () -> session.memory.writeWord(3, 0, 1)).getErrorID());
    }

    @Test
    void registersAreReadAndWrittenByName() throws Exception {
        session.memory.writeRegister("R3", 0x1234);
        assertEquals(0x1234, session.memory.readRegister("R3"));
        // Register names are matched without regard to case, and -2 comes back as 0xFFFFFFFE
        // unless read as signed.
        session.memory.writeRegister("lr", -2);
        assertEquals(0xFFFFFFFEL, session.memory.readRegister("LR"));
        assertEquals(-2, session.memory.readRegister("LR", true));
        // A register that was never written reads 0.
        assertEquals(0, session.memory.readRegister("R4"));
        assertEquals(DebugserverError.REGISTER_NOT_FOUND, assertThrows(ScriptingException.class, () -> session.memory.readRegister("XYZ")).getErrorID());
        assertEquals(DebugserverError.REGISTER_NOT_FOUND, assertThrows(ScriptingException.class, () -> session.memory.writeRegister("XYZ", 1)).getErrorID());
    }

    @Test
    void listRegistersWritesEachGroupOfEachSession() throws Exception {
        server.listRegisters(file("registers.csv"));
        List<String> lines = Files.readAllLines(dir.resolve("registers.csv"));
        assertEquals("DebugSession,RegisterGroup,RegisterName,RegisterAlias,RegisterPage,RegisterAddress,RegisterID,Bitfields",
                lines.get(0));
        // One row per register of each open session; "-" fills the page, address and bitfield
        // columns where a register has none.
        assertTrue(lines.contains("\"Standin Probe/CortexA8\",Core Registers,R1,R1,-,-,1,-"), lines::toString);
        assertTrue(lines.stream().anyMatch(line -> line.startsWith("\"Standin Probe/CortexA8\",System Registers,REG_SYSTEM_MMU,")));
        assertTrue(lines.stream().anyMatch(line -> line.startsWith("\"Standin Probe/C64XP\",Core Registers,B15,")));
    }

    @Test
    void fillWritesWordsOfTheValue() throws Exception {
        // Three words at 0x3000 take the value, and the fourth stays 0, so the count is in words.
        session.memory.fill(0x3000, 0, 3, 0xA5A5L);
        assertArrayEquals(new long[] {0xA5A5, 0xA5A5, 0xA5A5, 0}, session.memory.readWord(0, 0x3000, 4));
        session.memory.loadProgram("examples/program/program.out");
        ISectionInfo bss = session.symbol.getSection(".bss");
        session.memory.fill(".bss", 0x7777);
        // The section's length in bytes divided by 4 gives the number of words the section fill
        // must have covered.
        long[] words = session.memory.readWord(0, bss.getLoadLocation(), bss.getLength() / 4);
        assertTrue(words.length > 0 && Arrays.stream(words).allMatch(word -> word == 0x7777), Arrays.toString(words));
        // Page 5 does not exist, so the fill fails with 4009.
        ScriptingException noPage = assertThrows(ScriptingException.class, () -> session.memory.fill(0, 5, 1, 1));
        assertEquals(4009, noPage.getErrorID());
    }

    @Test
    void dataFilesSavedInEachFormatLoadBack() throws Exception {
        Memory memory = session.memory;
        long[] words = {0x3F800000L, 0xC0000000L, 7};
        // As floats, 0x3F800000 is 1.0 and 0xC0000000 is -2.0, which the float-format file lines
        // show.
        memory.writeWord(0, 0x4000, words);
        int[] formats = {Memory.IOFormat.HEX, Memory.IOFormat.INT, Memory.IOFormat.LONG, Memory.IOFormat.FLOAT};
        for (int format : formats) {
            String name = file("data" + format + ".dat");
            memory.save(0x4000, 0, 3, name, format, false);
            // Each format loads to its own address (0x5000 + 0x10 * format), so one format's
            // result cannot hide another's.
            memory.load(0x5000 + 0x10 * format, 0, 3, name);
            assertArrayEquals(words, memory.readWord(0, 0x5000 + 0x10 * format, 3), "format " + format);
        }
        assertEquals(List.of("1651 1 4000 0 3", "0x3F800000", "0xC0000000", "0x00000007"), Files.readAllLines(dir.resolve("data1.dat")));
        assertEquals(List.of("1651 3 4000 0 3", "1065353216", "-1073741824", "7"), Files.readAllLines(dir.resolve("data3.dat")));
        assertEquals(List.of("1651 4 4000 0 3", "1.0", "-2.0"), Files.readAllLines(dir.resolve("data4.dat")).subList(0, 3));
        // Appends the word at 0x4008 (7) to data1.dat; the header keeps start 4000 and its count
        // grows from 3 to 4.
        memory.saveData(0, 0x4008, file("data1.dat"), 1, Memory.IOFormat.HEX, true);
        assertEquals("1651 1 4000 0 4", Files.readAllLines(dir.resolve("data1.dat")).get(0));
        // Asking for 10 loads only the 4 words in the file, so the fifth word stays 0.
        memory.loadData(0, 0x6000, file("data1.dat"), 10);
        assertArrayEquals(new long[] {0x3F800000L, 0xC0000000L, 7, 7, 0}, memory.readWord(0, 0x6000, 5));
        // Length 2 stops after two words, and the third stays 0.
        memory.loadData(0, 0x6100, file("data1.dat"), 2);
        assertArrayEquals(new long[] {0x3F800000L, 0xC0000000L, 0}, memory.readWord(0, 0x6100, 3));
        ScriptingException append = assertThrows(ScriptingException.class, () -> memory.saveData(0, 0x4000, file("data2.dat"), 1, Memory.IOFormat.HEX, true));
        assertEquals(4009, append.getErrorID());
    }

    @Test
    void dataFilesOfASupportedTypeLoadBack() throws Exception {
        Memory memory = session.memory;
        List<String> types = List.of(memory.getSupportedTypes(0));
        memory.writeData(0, 0x4000, new long[] {-3, 300}, 32);
        // The type is chosen by its index in getSupportedTypes, and that index goes into the call.
        memory.saveData2(0x4000, 0, 2, file("int.dat"), types.indexOf("32-Bit Signed Int"), false);
        assertEquals(List.of("1651 2 4000 0 2", "-3", "300"), Files.readAllLines(dir.resolve("int.dat")));
        memory.loadData2(0x4100, 0, -1, file("int.dat"));
        assertArrayEquals(new long[] {-3, 300}, memory.readData(0, 0x4100, 32, 2, true));
        memory.saveData2(0x4000, 0, 1, file("uint.dat"), types.indexOf("32-Bit Unsigned Int"), false);
        // -3 saved as unsigned 32-bit is 2^32 - 3 = 4294967293.
        assertEquals(List.of("1651 2 4000 0 1", "4294967293"), Files.readAllLines(dir.resolve("uint.dat")));
        // types.size() is one past the last index, so the save fails with 4009.
        assertEquals(4009, assertThrows(ScriptingException.class,
                () -> memory.saveData2(0x4000, 0, 1, file("x.dat"), types.size(), false)).getErrorID());

        DebugSession dsp = server.openSession("*", "C64XP");
        dsp.target.connect();
        dsp.memory.writeData(Memory.Page.DATA, 0x6040, new long[] {0xFFFF, 0x0102, 0x8001}, 16);
        dsp.memory.saveData2(0x6040, Memory.Page.DATA, 3, file("short.dat"), types.indexOf("16-Bit Signed Int"), false);
        // On the second target the header names page 1 and gains a sixth field, 16. Its values are
        // 0xFFFF as -1, 0x0102 as 258 and 0x8001 as -32767.
        assertEquals(List.of("1651 2 6040 1 3 16", "-1", "258", "-32767"), Files.readAllLines(dir.resolve("short.dat")));
        // Length -1 loads every value in the file, so only three halfwords change and the fourth
        // stays 0.
        dsp.memory.loadData2(0x6100, Memory.Page.DATA, -1, file("short.dat"));
        assertArrayEquals(new long[] {0xFFFF, 0x102, 0x8001, 0}, dsp.memory.readData(Memory.Page.DATA, 0x6100, 16, 4));
    }

    @Test
    void dataFilesWrittenElsewhereLoadAndOtherFilesAreRefused() throws Exception {
        Memory memory = session.memory;
        // CRLF line ends and lower-case hex are accepted. The header says page 1, but the call's
        // page and address decide where the data goes.
        Files.writeString(dir.resolve("hand.dat"), "1651 1 7000 1 2\r\n0x0000ABCD\r\n0xfffffffe\r\n");
        memory.loadData(0, 0x7000, file("hand.dat"), 10);
        assertArrayEquals(new long[] {0xABCD, 0xFFFFFFFEL, 0}, memory.readWord(0, 0x7000, 3));
        Files.writeString(dir.resolve("int.dat"), "1651 2 100 0 A\n" + "-1\n2\n3\n");
        memory.loadData(0, 0x7100, file("int.dat"), -1);
        assertArrayEquals(new long[] {-1, 2, 3, 0}, memory.readWord(0, 0x7100, 4, true));
        // A header of another layout is refused as neither a data file nor a COFF file, while an
        // unknown format field in this layout gives "Bad data file header".
        Files.writeString(dir.resolve("old.dat"), "DATA HEX 19 0x7000 0 1\n0x00000001\n");
        ScriptingException other = assertThrows(ScriptingException.class, () -> memory.loadData(0, 0x7000, file("old.dat"), 1));
        assertTrue(other.getMessage().contains("neither a data file nor a COFF file"), other.getMessage());
        Files.writeString(dir.resolve("bad.dat"), "1651 5 7000 0 1\n1\n");
        ScriptingException bad = assertThrows(ScriptingException.class, () -> memory.loadData(0, 0x7000, file("bad.dat"), 1));
        assertTrue(bad.getMessage().contains("Bad data file header"), bad.getMessage());
    }

    @Test
    void rawAndBinaryFilesHoldTheBytes() throws Exception {
        Memory memory = session.memory;
        memory.writeWord(0, 0x7000, new long[] {0x11223344L, 0x55667788L});
        memory.saveRaw(0, 0x7000, file("plain.raw"), 2, 32, false);
        // Four 16-bit units with swapping. Each unit has its two bytes reversed, so 44 33 22 11
        // becomes 33 44 11 22.
        memory.saveRaw(0, 0x7000, file("swapped.raw"), 4, 16, true);
        assertArrayEquals(new byte[] {0x44, 0x33, 0x22, 0x11, (byte) 0x88, 0x77, 0x66, 0x55}, Files.readAllBytes(dir.resolve("plain.raw")));
        memory.loadRaw(0, 0x7100, file("plain.raw"), 32, false);
        assertArrayEquals(new long[] {0x11223344L, 0x55667788L}, memory.readWord(0, 0x7100, 2));
        // Read as unswapped 32-bit words, the swapped bytes 33 44 11 22 give 0x22114433.
        memory.loadRaw(0, 0x7200, file("swapped.raw"), 32, false);
        assertArrayEquals(new long[] {0x22114433L, 0x66558877L}, memory.readWord(0, 0x7200, 2));
        // A binary save of two words gives the same bytes as the plain raw save.
        memory.saveBinary(0x7000, 0, 2, file("image.bin"));
        assertArrayEquals(Files.readAllBytes(dir.resolve("plain.raw")), Files.readAllBytes(dir.resolve("image.bin")));
        // A count of 0 fails with 1002, and a missing file fails with 4009 and a "Cannot read"
        // message.
        assertEquals(1002, assertThrows(ScriptingException.class, () -> memory.saveRaw(0, 0x7000, file("x.raw"), 0, 32, false)).getErrorID());
        ScriptingException missing = assertThrows(ScriptingException.class, () -> memory.loadRaw(0, 0, file("none.raw"), 32, false));
        assertEquals(4009, missing.getErrorID());
        assertTrue(missing.getMessage().contains("Cannot read"), missing.getMessage());
    }

    @Test
    void coffFilesLoadBackWhereTheSectionsWere() throws Exception {
        Memory memory = session.memory;
        memory.writeWord(0, 0x8000, new long[] {1, 2, 3});
        memory.writeWord(0, 0x8100, new long[] {4});
        memory.saveCoff(0, 0x8000, file("one.out"), 3);
        ByteBuffer one = ByteBuffer.wrap(Files.readAllBytes(dir.resolve("one.out"))).order(ByteOrder.LITTLE_ENDIAN);
        // 22 bytes of file header, one 48-byte section header and 12 bytes for three 32-bit words.
        assertEquals(22 + 48 + 12, one.limit());
        assertEquals(0xC2, one.getShort(0));
        assertEquals(1, one.getShort(2));
        // The file has a zero symbol table pointer at offset 8 and a zero optional header size at
        // offset 16.
        assertEquals(0, one.getInt(8), "no symbol table");
        assertEquals(0, one.getShort(16), "no optional header");
        assertEquals(".mem0", new String(one.array(), 22, 5, StandardCharsets.US_ASCII));
        // In the section header, the address is at +8, the size in bytes at +16 and the pointer to
        // raw data at +20, which here is 70, just after the headers.
        assertEquals(0x8000, one.getInt(22 + 8));
        assertEquals(12, one.getInt(22 + 16));
        assertEquals(22 + 48, one.getInt(22 + 20));
        assertEquals(1, one.getInt(22 + 48));
        memory.loadCoff(0, 0x9000, file("one.out"), 3);
        assertArrayEquals(new long[] {1, 2, 3}, memory.readWord(0, 0x9000, 3));
        memory.saveCoff(0, new long[] {0x8000, 0x8100}, file("two.out"), new int[] {2, 1});
        ByteBuffer two = ByteBuffer.wrap(Files.readAllBytes(dir.resolve("two.out"))).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(2, two.getShort(2));
        assertEquals(0x8100, two.getInt(22 + 48 + 8));
        // The second section's data follows both headers and the first section's 8 bytes: 22 + 96
        // + 8 = 126.
        assertEquals(22 + 2 * 48 + 8, two.getInt(22 + 48 + 20));
        // The sections keep their 0x100 spacing from the given base, so the second section's word
        // lands at 0xA100. The word after the first section's two stays 0.
        memory.loadCoff(0, 0xA000, file("two.out"), 10);
        assertArrayEquals(new long[] {1, 2, 0}, memory.readWord(0, 0xA000, 3));
        assertEquals(4, memory.readWord(0, 0xA100));
        // A COFF save with append set is refused with 4009, and so is loading a file that is not
        // COFF.
        assertEquals(4009, assertThrows(ScriptingException.class,
                () -> memory.save(0x8000, 0, 1, file("one.out"), Memory.IOFormat.COFF, true)).getErrorID());
        Files.writeString(dir.resolve("junk.out"), "junk");
        assertEquals(4009, assertThrows(ScriptingException.class, () -> memory.loadCoff(0, 0, file("junk.out"), 1)).getErrorID());
    }

    @Test
    void memoryMapRefusesAccessOutsideItsRanges() throws Exception {
        Memory memory = session.memory;
        // Written before the map is enabled, so the read-only range at 0x2000 already holds 5.
        memory.writeWord(0, 0x2000, 5);
        memory.map.add(0x1000, 0, 0x100, true, true);
        memory.map.add(0x2000, 0, 0x100, true, false);
        memory.map.enable(true);
        memory.writeWord(0, 0x1000, 9);
        assertEquals(9, memory.readWord(0, 0x1000));
        assertEquals(5, memory.readWord(0, 0x2000));
        ScriptingException read = assertThrows(ScriptingException.class, () -> memory.readWord(0, 0x3000));
        assertEquals(4008, read.getErrorID());
        // A read outside every range fails with 4008, and the message carries the address and an
        // error code.
        assertTrue(read.getMessage().contains("Address: 0x3000 Error: 0x20000"), read.getMessage());
        // A write to the read-only range and a fill outside all ranges both fail with 4009.
        assertEquals(4009, assertThrows(ScriptingException.class, () -> memory.writeWord(0, 0x2000, 1)).getErrorID());
        assertEquals(4009, assertThrows(ScriptingException.class, () -> memory.fill(0x3000, 0, 1, 1)).getErrorID());
        memory.map.remove(0x1000, 0);
        assertEquals(4008, assertThrows(ScriptingException.class, () -> memory.readWord(0, 0x1000)).getErrorID());
        // Removing a range that is no longer there fails with 4007.
        assertEquals(4007, assertThrows(ScriptingException.class, () -> memory.map.remove(0x1000, 0)).getErrorID());
        // reset drops every range while the map stays enabled, so 0x2000 becomes unreadable too.
        memory.map.reset();
        assertEquals(4008, assertThrows(ScriptingException.class, () -> memory.readWord(0, 0x2000)).getErrorID());
        // With the map off, access is no longer checked, and the 9 written earlier is still there.
        memory.map.enable(false);
        assertEquals(9, memory.readWord(0, 0x1000));
    }
}
