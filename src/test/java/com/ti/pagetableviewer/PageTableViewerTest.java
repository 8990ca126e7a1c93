/*
 * Tests the page table viewer against hand-built MMU tables. open() starts a debug session on the
 * Cortex-A8, connects it and finds the engine task with the same name, which address() and the
 * viewer need. Each test writes the translation control and base registers and the table entries
 * into target memory, then asks the viewer for forward lookups, reverse lookups, table listings
 * and the summary. The server is stopped after each test so the next one opens a fresh session.
 */
package com.ti.pagetableviewer;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.ti.ccstudio.scripting.environment.ScriptingEnvironment;
import com.ti.debug.engine.IDspTask;
import com.ti.debug.engine.IDspValue;
import com.ti.debug.engine.IDspTasks;
import com.ti.debug.engine.cce.CCEDebugEngine;
import com.ti.debug.engine.scripting.DebugServer;
import com.ti.debug.engine.scripting.DebugSession;
import com.ti.pagetableviewer.IPageTableViewer.AddressLookup;
import com.ti.pagetableviewer.impl.PageTableViewer;

/**
 * The MMU page tables of the Cortex-A8 as a page table view reads them: the tables are written
 * into target memory and the translation table registers set, then the viewer walks them.
 */
class PageTableViewerTest {
    private static final long L1 = 0x80000000L;
    /**
     * 0x80004000 − 0x80000000 = 0x4000, 16 KB, the size of a full short-format L1 table of 4096
     * four-byte entries, so the L2 table sits just past it.
     */
    private static final long L2 = 0x80004000L;

    private DebugServer server;
    private DebugSession session;
    private IDspTask task;

    /**
     * task stays null if no board task has the session's name, and address() would then fail.
     */
    @BeforeEach
    void open() throws Exception {
        server = (DebugServer) ScriptingEnvironment.instance().getServer("DebugServer.1");
        server.setConfig("examples/dualcore.ccxml");
        session = server.openSession("*", "CortexA8");
        session.target.connect();
        IDspTasks tasks = CCEDebugEngine.instance().getDspBoards().getItem(0).getDspTasks();
        for (int i = 0; i < tasks.getCount(); i++) {
            if (tasks.getItem(i).getFullPathName().equals(session.getName())) {
                task = tasks.getItem(i);
            }
        }
    }

    @AfterEach
    void close() throws Exception {
        server.stop();
    }

    /**
     * Short-format tables: 1 MB sections at L1 index 1 (to 0x40100000) and 3 (to 0x50000000), and
     * at index 2 a coarse L2 table whose small page 5 maps to 0x50005000.
     */
    private void writeShortTables() throws Exception {
        // A TTBCR of 0 selects the short format with TTBR0 translating every address.
        session.memory.writeRegister("MmuTranslationTableBaseControlReg", 0);
        session.memory.writeRegister("MmuTranslationTableReg0BaseAdrs", L1);
        // Entry n sits at byte offset n × 4 and maps the megabyte at n << 20; the low bits 0x2
        // make it a section, and 0xC00 gives the access bits the lookup reports as AP[1:0] = 0x3.
        session.memory.writeData(0, L1 + 1 * 4, 0x40100000L | 0xC00 | 0x2, 32);
        // Low bits 0x1 make this entry a pointer to the coarse L2 table.
        session.memory.writeData(0, L1 + 2 * 4, L2 | 0x1, 32);
        session.memory.writeData(0, L1 + 3 * 4, 0x50000000L | 0x2, 32);
        session.memory.writeData(0, L2 + 5 * 4, 0x50005000L | 0x2, 32);
    }

    @Test
    void walksShortFormatTablesBothWays() throws Exception {
        writeShortTables();
        // The viewer is kept per task, so a second request returns the same object.
        IPageTableViewer viewer = PageTableViewer.getPageTableViewer(task);
        assertSame(viewer, PageTableViewer.getPageTableViewer(task));
        assertEquals(IPageTableViewer.MMUMode.Short, viewer.currentMode());

        // 0x00100234 >> 20 = 1 picks the section at 0x40100000; adding the offset 0x00234 gives
        // 0x40100234.
        AddressLookup section = viewer.lookupAddress(address(0x00100234L));
        assertTrue(section.succeded());
        assertEquals(0x40100234L, section.getPhysicalAddress().toLongLong());
        assertTrue(section.toString().contains("Type = L1 Section") && section.toString().contains("AP[1:0] = 0x3"), section.toString());
        // L1 index 2 leads to the L2 table; (0x00205678 >> 12) & 0xFF = 5 picks the page at
        // 0x50005000, plus 0x678.
        AddressLookup page = viewer.lookupAddress(address(0x00205678L));
        assertEquals(0x50005678L, page.getPhysicalAddress().toLongLong());
        assertTrue(page.toString().contains("Type = L2 Small Page"), page.toString());
        // L1 index 4 was never written, so the lookup fails.
        assertFalse(viewer.lookupAddress(address(0x00400000L)).succeded());

        assertEquals(0x00100234L, viewer.reverseLookup(address(0x40100234L)).getVirtualAddress().toLongLong());
        // 0x50005678 is reached twice: through L2 page 5 under index 2, and through the section at
        // index 3 (0x50000000 + 0x5678), listed by ascending virtual address.
        List<AddressLookup> both = viewer.reverseLookupAll(address(0x50005678L));
        assertEquals(List.of(0x00205678L, 0x00305678L), List.of(both.get(0).getVirtualAddress().toLongLong(),
            both.get(1).getVirtualAddress().toLongLong()));
        assertFalse(viewer.reverseLookup(address(0x60000000L)).succeded());

        assertTrue(viewer.summary().toString().contains("TTBR0 Base Address=0x80000000"), viewer.summary().toString());
        // An empty index path lists the L1 table; here entries 0 to 4, of which only the written
        // ones 1, 2 and 3 appear.
        assertEquals(List.of("0x1", "0x2", "0x3"), values(viewer.lookupPageTableEntries(0, new int[0], 0, 4), "Index"));
        // The path {2} descends into the L2 table behind entry 2; the range 0 to 255 covers all
        // 256 of its entries, and only page 5 is filled.
        assertEquals(List.of("0x50005000"), values(viewer.lookupPageTableEntries(0, new int[] {2}, 0, 255), "Min PA"));
        IPageTableViewer.PageTableViewerException notATable = assertThrows(IPageTableViewer.PageTableViewerException.class,
            () -> viewer.lookupPageTableEntries(0, new int[] {1}, 0, 3));
        assertTrue(notATable.getMessage().contains("does not point to a page table"), notATable.getMessage());
    }

    /**
     * With a TTBCR N of 2, TTBR1 translates from 0x40000000 on: its table's section at index 0x500
     * maps, and so does the one at 0x600 with PXN set (type bits 3); the one at 0x300 lies below
     * that range and maps nothing.
     */
    @Test
    void ttbr1SectionsMapFromTheStartOfItsRange() throws Exception {
        long ttbr1 = 0x80008000L;
        // With N = 2, TTBR0 covers addresses below 2^30 = 0x40000000 and TTBR1 covers the rest.
        session.memory.writeRegister("MmuTranslationTableBaseControlReg", 2);
        session.memory.writeRegister("MmuTranslationTableReg0BaseAdrs", L1);
        session.memory.writeRegister("MmuTranslationTableReg1BaseAdrs", ttbr1);
        session.memory.writeData(0, ttbr1 + 0x300 * 4, 0x70000000L | 0x2, 32);
        session.memory.writeData(0, ttbr1 + 0x500 * 4, 0x70100000L | 0x2, 32);
        session.memory.writeData(0, ttbr1 + 0x600 * 4, 0x70200000L | 0x3, 32);
        IPageTableViewer viewer = PageTableViewer.getPageTableViewer(task);
        // The section at index 0x500 maps the virtual megabyte 0x500 << 20 = 0x50000000, so
        // 0x70100010 comes back as 0x50000010.
        assertEquals(0x50000010L, viewer.reverseLookup(address(0x70100010L)).getVirtualAddress().toLongLong());
        assertFalse(viewer.reverseLookup(address(0x70000000L)).succeded());
        // 0x60000020 >> 20 = 0x600 selects the PXN section, giving 0x70200000 + 0x20.
        assertEquals(0x70200020L, viewer.lookupAddress(address(0x60000020L)).getPhysicalAddress().toLongLong());
    }

    /** Long-format (LPAE) tables: L1 entry 1 points at an L2 table whose block 0 maps 2 MB to 0x60000000. */
    @Test
    void walksLongFormatTables() throws Exception {
        // Setting the top bit of the TTBCR switches to the long format, as currentMode confirms
        // below.
        session.memory.writeRegister("MmuTranslationTableBaseControlReg", 0x80000000L);
        session.memory.writeRegister("MmuTranslationTableReg0BaseAdrs", L1);
        // Long-format entries are 8 bytes; L1 entry 1 covers the gigabyte from 0x40000000, and low
        // bits 0x3 make it a table pointer.
        session.memory.writeData(0, L1 + 1 * 8, L2 | 0x3, 32);
        // Low bits 0x1 make L2 entry 0 a 2 MB block.
        session.memory.writeData(0, L2, 0x60000000L | 0x400 | 0x1, 32);
        IPageTableViewer viewer = PageTableViewer.getPageTableViewer(task);
        assertEquals(IPageTableViewer.MMUMode.Long, viewer.currentMode());
        // 0x40012345 >> 30 = 1 picks the L1 entry; (0x40012345 >> 21) & 0x1FF = 0 picks the block,
        // and the offset 0x12345 gives 0x60012345.
        AddressLookup block = viewer.lookupAddress(address(0x40012345L));
        assertEquals(0x60012345L, block.getPhysicalAddress().toLongLong(), block.toString());
        assertEquals(0x40012345L, viewer.reverseLookup(address(0x60012345L)).getVirtualAddress().toLongLong());
        // L1 entry 0 was never written, so this address does not translate.
        assertFalse(viewer.lookupAddress(address(0x00001000L)).succeded());
    }

    @Test
    void needsTheRegisterFileOfTheProcessor() throws Exception {
        // The board's second task is the C64XP processor rather than the Cortex-A8.
        IDspTask dsp = CCEDebugEngine.instance().getDspBoards().getItem(0).getDspTasks().getItem(1);
        assertEquals("Standin Probe/C64XP", dsp.getFullPathName());
        IPageTableViewer.PageTableViewerException missing = assertThrows(IPageTableViewer.PageTableViewerException.class,
            () -> PageTableViewer.getPageTableViewer(dsp).summary());
        assertTrue(missing.getMessage().startsWith("Failed to read register information"), missing.getMessage());
    }

    /**
     * Collects, across every listed entry in order, the value of each attribute whose display name
     * matches.
     */
    private static List<String> values(IPageTableViewer.PageTableEntriesLookup lookup, String name) {
        List<String> values = new java.util.ArrayList<>();
        for (List<IPageTableViewer.IDisplayAttribute> entry : lookup.getEnteries()) {
            for (IPageTableViewer.IDisplayAttribute attribute : entry) {
                if (attribute.getDisplayName().equals(name)) {
                    values.add(attribute.getDisplayValue());
                }
            }
        }
        return values;
    }

    /**
     * Wraps the number as an unsigned 64-bit value through the task's memory access, so open()
     * must have found the task.
     */
    private IDspValue address(long value) {
        return task.getMemoryAccess().createDspValue(IDspValue.Type.UDATA64, value);
    }
}
