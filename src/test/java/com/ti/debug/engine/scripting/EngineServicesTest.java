/*
 * Exercises the services an IDspTask hands out, each against the simulated target of the session
 * inherited from SessionTest. Services that answer through a listener are turned into blocking
 * calls by answer, so each test sets up memory, registers or the program through session, asks the
 * service, and checks the reply. Several tests change the session's state and then check how a
 * service reacts, such as enabling a memory map, turning on MMU translation or disconnecting the
 * target. Tests that need symbols load PROGRAM first, and the cache test opens a second session on
 * another device.
 */
package com.ti.debug.engine.scripting;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.junit.jupiter.api.Test;

import com.ti.debug.engine.IC71CacheTagRamReader;
import com.ti.debug.engine.ICacheTagRamData;
import com.ti.debug.engine.ICacheTagRamDatas;
import com.ti.debug.engine.IDspTask;
import com.ti.debug.engine.IDspUser;
import com.ti.debug.engine.IDspValue;
import com.ti.debug.engine.IOSAwareManager;
import com.ti.debug.engine.IOSObject;
import com.ti.debug.engine.IOSObjects;
import com.ti.debug.engine.IPhysicalMapping;
import com.ti.debug.engine.IRegisterSearchResult;
import com.ti.debug.engine.IRouterSystemFeature;
import com.ti.debug.engine.IStateStorageBuffer;
import com.ti.debug.engine.IStateStorageManager;
import com.ti.debug.engine.IStringReader;
import com.ti.debug.engine.ITargetLocationFactory;
import com.ti.debug.engine.events.data.IEventData;
import com.ti.debug.engine.events.data.IPhysicalMappingEventData;
import com.ti.debug.engine.events.data.IStringReaderEventData;
import com.ti.debug.engine.events.types.IObjectEventListener;

/** The target services reached through their getters on IDspTask, answering from the target's memory, registers and program. */
class EngineServicesTest extends SessionTest {
    /**
     * Path of the example program loaded by the tests that need symbols; EngineSymbolsTest reuses
     * it.
     */
    static final String PROGRAM = "examples/program/program.out";

    /**
     * Adapts a listener-style request to a blocking call: the future's complete method serves as
     * the listener, and the result is awaited for at most 10 seconds, so a service that never
     * answers fails the test with a TimeoutException instead of hanging it.
     */
    private static <T> T answer(Consumer<IObjectEventListener<T>> request) throws Exception {
        CompletableFuture<T> result = new CompletableFuture<>();
        request.accept(result::complete);
        return result.get(10, TimeUnit.SECONDS);
    }

    private IDspTask task() {
        return session.getDspTask();
    }

    @Test
    void stringReaderReadsTheStringInMemory() throws Exception {
        // Eight 8-bit units at 0x2000: the text, a terminating zero, then a stray 'x' and zero
        // that a read stopping at the first zero never reaches.
        session.memory.writeData(0, 0x2000, new long[] {'h', 'e', 'l', 'l', 'o', 0, 'x', 0}, 8);
        IStringReader reader = task().getStringReader();
        ITargetLocationFactory locations = task().getLocationFactory();
        // CHAR reads up to 64 characters but stops at the zero, giving five; the packed formats
        // take exactly the count given, so 3 yields "hel" and the reversed form with 4 yields the
        // first four characters backwards.
        assertEquals("hello", answer((Consumer<IObjectEventListener<IStringReaderEventData>>) l ->
                reader.requestStringRead(locations.program(BigInteger.valueOf(0x2000)), 64, IStringReader.enumStringFormat_CHAR, l)).getString());
        assertEquals("hel", answer((Consumer<IObjectEventListener<IStringReaderEventData>>) l ->
                reader.requestStringRead(locations.program(BigInteger.valueOf(0x2000)), 3, IStringReader.enumStringFormat_PACKEDCHAR, l)).getString());
        assertEquals("lleh", answer((Consumer<IObjectEventListener<IStringReaderEventData>>) l ->
                reader.requestStringRead(locations.program(BigInteger.valueOf(0x2000)), 4, IStringReader.enumStringFormat_PACKEDCHARREV, l)).getString());

        // An unknown format is not refused at the request; the reply carries the failure, which
        // surfaces only when getString is called.
        IStringReaderEventData unknown = answer(l -> reader.requestStringRead(locations.program(BigInteger.valueOf(0x2000)), 4, 7, l));
        assertEquals("Unknown string format 7", assertThrows(IStringReaderEventData.ReadException.class, unknown::getString).getMessage());
        // With a map enabled whose region at 0x2000 covers two units, an 8-character read gets
        // past 0x2000 and 0x2001 and fails at the first address outside the map, which the message
        // names.
        session.memory.map.add(0x2000, 0, 2, true, true);
        session.memory.map.enable(true);
        IStringReaderEventData refused = answer(l -> reader.requestStringRead(locations.program(BigInteger.valueOf(0x2000)), 8, 0, l));
        assertEquals("Cannot read the string at 0x2002 (outside the memory map)",
                assertThrows(IStringReaderEventData.ReadException.class, refused::getString).getMessage());
    }

    /**
     * Looks up one virtual address and checks that the reply echoes it back, so callers only need
     * to check the physical side; the address is wrapped as an unsigned DspValue.
     */
    private IPhysicalMapping mapping(long virtual) throws Exception {
        IDspValue address = task().createDspUser().createDspValue(IDspValue.Type.UINT, virtual);
        IPhysicalMappingEventData data = answer(l -> task().getPhysicalMappingLookup().requestPhysicalMapping(address, 0, l));
        IPhysicalMapping mapping = data.getPhysicalMapping();
        assertEquals(virtual, mapping.getVirtualAddress().toLongLong());
        return mapping;
    }

    @Test
    void physicalMappingFollowsTheMmuTablesInMemory() throws Exception {
        assertTrue(task().getPhysicalMappingLookup().isTargetCapable());
        // With no translation table set up the lookup is flat: physical equals virtual, and the
        // length runs to the end of the 1 MB region holding the address, 0x100000 minus the offset
        // 0x45678.
        IPhysicalMapping flat = mapping(0x12345678L);
        assertEquals(0x12345678L, flat.getPhysicalAddress().toLongLong());
        assertEquals(0x100000 - 0x45678, flat.getLength());

        // Table base at 0x4000, then translation turned on; first-level entries are 4-byte words
        // indexed by the top 12 bits of the address, so 0x12345678 uses entry 0x123 and 0x20005ABC
        // uses entry 0x200.
        session.memory.writeRegister("MmuTranslationTableReg0BaseAdrs", 0x4000);
        session.memory.writeRegister("CP15_CONTROL_REGISTER", 1);
        session.memory.writeData(0, 0x4000 + 4 * 0x123, 0x80000C02L, 32);   // a section, full access
        session.memory.writeData(0, 0x4000 + 4 * 0x200, 0x00008001L, 32);   // a coarse table at 0x8000
        // The second-level index is bits 12 to 19 of the address, so 0x20005ABC reads entry 0x05
        // of the table at 0x8000.
        session.memory.writeData(0, 0x8000 + 4 * 0x05, 0x90001002L, 32);    // a small page, no access
        // The section replaces the top 12 bits and keeps the 20-bit offset: 0x80000000 + 0x45678 =
        // 0x80045678.
        IPhysicalMapping section = mapping(0x12345678L);
        assertEquals(IPhysicalMapping.StatusTypes.VALID, section.getStatus());
        assertEquals(0x80045678L, section.getPhysicalAddress().toLongLong());
        // The small page keeps a 12-bit offset: 0x90001000 + 0xABC, with 0x1000 - 0xABC bytes left
        // in the page; the page is found but reported PROTECTED rather than UNMAPPED.
        IPhysicalMapping page = mapping(0x20005ABCL);
        assertEquals(IPhysicalMapping.StatusTypes.PROTECTED, page.getStatus());
        assertEquals(0x90001ABCL, page.getPhysicalAddress().toLongLong());
        assertEquals(0x1000 - 0xABC, page.getLength());
        // 0x20006000 reads entry 0x06 of the coarse table and 0x30000000 reads first-level entry
        // 0x300; neither was written, so both come back UNMAPPED.
        assertEquals(IPhysicalMapping.StatusTypes.UNMAPPED, mapping(0x20006000L).getStatus());
        assertEquals(IPhysicalMapping.StatusTypes.UNMAPPED, mapping(0x30000000L).getStatus());

        // Once disconnected the lookup refuses user requests, and a request still made gets a
        // reply whose error names the disconnected core.
        session.target.disconnect();
        assertFalse(task().getPhysicalMappingLookup().allowUserToPerform());
        IDspValue address = task().createDspUser().createDspValue(IDspValue.Type.UINT, 0x100L);
        IPhysicalMappingEventData refused = answer(l -> task().getPhysicalMappingLookup().requestPhysicalMapping(address, 0, l));
        assertEquals("CortexA8 is not connected", assertThrows(IPhysicalMappingEventData.LookupException.class, refused::getPhysicalMapping).getMessage());
    }

    @Test
    void osAwarenessSeesTheProgramsFunctions() throws Exception {
        IOSAwareManager os = task().getOSAwareManager();
        // The listener is attached before enabling, since the failure is reported through this
        // event and not as an exception.
        CompletableFuture<Boolean> failed = new CompletableFuture<>();
        os.onOSAwareDebugEnabledFailed().addIBooleanEventListener(failed::complete);
        os.enableTaskLevelDebug("StandinOS");
        assertTrue(failed.get(10, TimeUnit.SECONDS), "no program, nothing to be aware of");
        assertFalse(os.isTaskLevelDebugEnabled());

        // With the program loaded the execution objects are its functions in the listed order, and
        // the current one is main, identified by its address.
        session.memory.loadProgram(PROGRAM);
        os.enableTaskLevelDebug("StandinOS --tasks");
        assertTrue(os.isTaskLevelDebugEnabled());
        assertEquals("StandinOS", os.getOSName());
        IOSObjects objects = os.getExecutionObjects();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < objects.getCount(); i++) {
            names.add(objects.getItem(i).getName());
        }
        assertEquals(List.of("add", "main", "exit"), names);
        IOSObject current = os.getCurrentExecutionObject();
        assertEquals("main", current.getName());
        assertEquals(session.symbol.getAddress("main"), current.getUniqueIdentifier());
        assertTrue(current.isDebuggable());
        assertEquals(task(), current.getDebuggableObject());
        assertEquals(0, current.getChildOSObjects().getCount());
        // Disabling empties the object list and clears the current object rather than leaving
        // stale entries.
        os.disableTaskLevelDebug();
        assertEquals(0, os.getExecutionObjects().getCount());
        assertNull(os.getCurrentExecutionObject());
    }

    @Test
    void stateStorageRecordsThePcOfEachHalt() throws Exception {
        session.memory.loadProgram(PROGRAM);
        IStateStorageManager storage = task().getStateStorageManager();
        // Settings are addressed by index; index 0 is checked to be the depth setting before
        // values are set by index.
        assertEquals("Depth", storage.getConfigInfo(0).getName());
        storage.setConfigValue(0, 0);   // 2 entries
        storage.setConfigValue(1, 1);   // then stop
        assertEquals("PC", storage.getFieldInfo(0).getName());
        CompletableFuture<IStateStorageBuffer> filled = new CompletableFuture<>();
        // Attached before enable so the fill after the second step cannot be missed; the future
        // keeps the buffer the event carries.
        storage.onBufferFilled().addIObjectEventListener(data -> filled.complete(data.getEventData()));
        storage.enable();
        // Each step halts the target; after the second halt the value at (0, 0) equals the PC
        // recorded after the first step, and (0, 1) the 32-bit word in memory at that PC, both
        // masked to their low 32 bits for the comparison.
        long first = session.expression.evaluate("PC");
        session.target.asmStep.into();
        long second = session.expression.evaluate("PC");
        session.target.asmStep.into();
        IStateStorageBuffer buffer = filled.get(10, TimeUnit.SECONDS);
        assertEquals(2, buffer.getNumberOfEntries());
        assertEquals(second, buffer.getValue(0, 0) & 0xFFFFFFFFL);
        assertEquals(session.memory.readData(0, second, 32), buffer.getValue(0, 1) & 0xFFFFFFFFL);
        assertNotEquals(first, second);
        assertTrue(buffer.isInstructionFetch(0));
        // The buffer must be released exactly once, and a depth value of 3 is outside the allowed
        // ones.
        assertTrue(buffer.isTimeToReset());
        storage.releaseBuffer();
        assertThrows(IllegalStateException.class, storage::releaseBuffer);
        assertThrows(IllegalArgumentException.class, () -> storage.setConfigValue(0, 3));
    }

    @Test
    void cacheTagRamIsReadFromTheDspsTagMemory() throws Exception {
        // A second session on a C64XP device, since the default session's task has no cache tag
        // RAM reader, as checked below.
        DebugSession dsp = server.openSession("*", "C64XP");
        dsp.target.connect();
        IDspTask task = dsp.getDspTask();
        assertTrue(task.capableCacheTagRamReader());
        dsp.memory.writeData(0, 0x01841000L, 0x80001235L, 32);   // L1D line 0
        ICacheTagRamDatas lines = task.getCacheTagRamReader().read(1, 2);
        assertEquals(2, lines.getCount());
        ICacheTagRamData line = lines.item(0);
        assertEquals(0x80001000L, line.getTagAddress());
        assertEquals(0x23, line.getSetId());
        assertTrue(line.getValidBit() && line.getLRU() && !line.getDirtyBit());
        assertFalse(lines.item(1).getValidBit());
        // A cache number the device lacks gives a line with an error code rather than an
        // exception.
        assertEquals(ICacheTagRamData.CACHE_ACCESS_FAIL, task.getCacheTagRamReader().read(7, 1).item(0).getError());

        // The default session's task reports no capability but still returns a reader whose lines
        // carry the same failure code.
        assertFalse(task().capableCacheTagRamReader());
        assertEquals(ICacheTagRamData.CACHE_ACCESS_FAIL, task().getCacheTagRamReader().read(1, 1).item(0).getError());
        assertFalse(task.capableC71CacheTagRamReader());
        // The C71 reader on this device is not capable either, yet it returns the two entries
        // asked for, the second carrying error code 1.
        IC71CacheTagRamReader.Data[] c71 = task.getC71CacheTagRamReader().read(IC71CacheTagRamReader.C71_L1D_MAIN_CACHE, 2);
        assertEquals(2, c71.length);
        assertEquals(1, c71[1].getError());

        // On this device data and I/O locations are placed on pages 1 and 2.
        assertEquals(1, task.getLocationFactory().data(BigInteger.TEN).getPage());
        assertEquals(2, task.getLocationFactory().io(BigInteger.TEN).getPage());
    }

    @Test
    void registerSearchFindsGroupsAndRegistersByName() throws Exception {
        List<String> found = new ArrayList<>();
        // With false the case is ignored, and '?' stands for exactly one character: "r1?" finds
        // R10 to R12 but not R1, and only registers.
        for (IRegisterSearchResult result : task().getRegisterServer().search("r1?", false)) {
            assertEquals(IRegisterSearchResult.ResultType.REGISTER_TYPE, result.getResultType());
            found.add(result.getRegister().getName());
        }
        assertEquals(List.of("R10", "R11", "R12"), found);
        // With true the case must match, so "Registers" finds the Core Registers group while
        // "registers" finds nothing.
        List<IRegisterSearchResult> groups = task().getRegisterServer().search("Registers", true);
        assertEquals(IRegisterSearchResult.ResultType.GROUP_TYPE, groups.get(0).getResultType());
        assertEquals("Core Registers", groups.get(0).getGroup().getName());
        assertEquals(0, task().getRegisterServer().search("registers", true).size());
        assertEquals(1, task().getRegisterServer().search("pc", false, true).size());
    }

    @Test
    void routerFeaturesNameTheDevicesOtherCpus() throws Exception {
        IDspUser user = task().createDspUser();
        assertTrue(user.isRouterSystemFeatureCapable());
        assertEquals(1, user.getNumRouterSystemFeatures());
        IRouterSystemFeature route = user.getRouterSystemFeature(0);
        assertEquals("Route C64XP", route.getName());
        // The feature can change only while the driver is disconnected: setting it while connected
        // throws, after disconnect it succeeds, and a freshly fetched feature shows the new value.
        assertEquals(IRouterSystemFeature.FeatureAvailabilityRequirements.REQUIRES_DRIVER_DISCONNECTED, route.getFeatureAvailablilty());
        assertTrue(route.getValue());
        assertThrows(IllegalStateException.class, () -> route.setValue(false));
        session.target.disconnect();
        route.setValue(false);
        assertFalse(user.getRouterSystemFeature(0).getValue());
    }
}
