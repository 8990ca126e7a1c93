package com.ti.debug.engine.scripting;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.debug.engine.events.types.IStringEvent;
import com.ti.debug.engine.events.types.IStringEventListener;
import com.ti.debug.engine.scripting.events.SessionEvents;

/**
 * Flash, ARM advanced features, default dialog responses, target output and session events, as
 * a script uses them. The stand-in's flash is the 4 KiB at 0x08000000, its OTP area the 256
 * bytes at 0x08010000; it asks the user (OK / Cancel) before programming the password.
 */
class DeviceTest extends SessionTest {
    static final long FLASH = 0x08000000L;
    static final long FLASH_SIZE = 0x1000;
    static final long OTP = 0x08010000L;
    static final long ERASED = 0xFF * FLASH_SIZE;
    static final String CIO_PROGRAM = "src/test/resources/cio/cio.out";

    /** The dialog listeners stay with the engine, which outlives the server: take them off. */
    @AfterEach
    void unsetResponses() {
        session.unsetDefaultDialogResponse();
        server.unsetDefaultDialogResponse();
    }

    @Test
    void flashChecksumsFollowTheFlashBytes() throws Exception {
        Flash flash = session.flash;
        assertTrue(flash.isFlashSupported());
        flash.listSupportedOperations();
        flash.erase();
        assertEquals(ERASED, flash.getFlashChecksum());
        assertEquals(0, flash.getOTPChecksum());
        flash.calculateChecksum();

        session.memory.writeData(0, FLASH, 0x12, 8);
        session.memory.writeData(0, FLASH + 1, 0, 8);
        flash.depletionRecovery();
        assertEquals(ERASED - 0xFF + 0x12, flash.getFlashChecksum());

        flash.multiloadStart();
        flash.erase();
        session.memory.writeData(0, FLASH, 0x12, 8);
        flash.erase();
        assertEquals(ERASED - 0xFF + 0x12, flash.getFlashChecksum());
        flash.multiloadEnd();
        flash.erase();
        assertEquals(ERASED, flash.getFlashChecksum());

        session.memory.writeData(0, FLASH + FLASH_SIZE - 1, 0x01, 8);
        session.setDefaultDialogResponse("OK");
        flash.programPassword();
        assertEquals(7 * 0xFF + 0x01, flash.getOTPChecksum());
        assertEquals(0x01, session.memory.readData(0, OTP + 7, 8));
    }

    @Test
    void flashRefusesWhatTheTargetCannotDo() throws Exception {
        Flash flash = session.flash;
        assertError(DebugserverError.FLASH_ERROR, "does not support the flash operation Blink", () -> flash.performOperation("Blink"));

        flash.lock();
        assertError(DebugserverError.FLASH_ERROR, "locked", flash::erase);
        assertError(DebugserverError.FLASH_ERROR, "locked", flash::depletionRecovery);
        flash.unlock();
        flash.erase();

        flash.startFrequencyTest();
        assertError(DebugserverError.FLASH_ERROR, "frequency test is running", flash::getFlashChecksum);
        flash.endFrequencyTest();
        assertError(DebugserverError.FLASH_ERROR, "No frequency test", flash::endFrequencyTest);

        session.setDefaultDialogResponse("OK");
        flash.programPassword();
        assertError(DebugserverError.FLASH_ERROR, "already programmed", flash::programPassword);

        session.target.disconnect();
        assertEquals(false, flash.isFlashSupported());
        assertError(DebugserverError.FLASH_ERROR, "not connected", flash::listSupportedOperations);
        assertError(DebugserverError.FLASH_ERROR, "not connected", flash::multiloadStart);
    }

    /**
     * Two options on one register, set one after the other, also while a property view listens: then
     * an option keeps its last read until the target's refresh after a write says it may have changed.
     */
    @Test
    void armOptionsReadAndWriteTheirRegisterBits() throws Exception {
        Options options = session.armAdvancedFeatures.options;
        assertEquals(false, options.getBoolean("DataCacheEnabled"));
        assertEquals(false, options.getBoolean("InstCacheEnabled"));
        options.setBoolean("DataCacheEnabled", true);
        options.setBoolean("InstCacheEnabled", true);
        assertEquals(1 << 12 | 1 << 2, session.memory.readRegister("CP15_CONTROL_REGISTER"));
        assertTrue(options.getBoolean("DataCacheEnabled"));

        BlockingQueue<String> changed = new LinkedBlockingQueue<>();
        IStringEventListener view = changed::add;
        IStringEvent valueChanged = session.getDspTask().getArmDebugProperties().onPropertyValueChanged();
        valueChanged.addIStringEventListener(view);
        try {
            session.memory.writeRegister("CP15_CONTROL_REGISTER", 0);
            assertEquals(false, options.getBoolean("DataCacheEnabled"));
            assertEquals(false, options.getBoolean("InstCacheEnabled"));
            changed.clear();
            options.setBoolean("DataCacheEnabled", true);
            awaitChange(changed, "InstCacheEnabled");
            options.setBoolean("InstCacheEnabled", true);
            assertEquals(1 << 12 | 1 << 2, session.memory.readRegister("CP15_CONTROL_REGISTER"));
            assertTrue(options.getBoolean("DataCacheEnabled"));
            assertTrue(options.getBoolean("InstCacheEnabled"));

            changed.clear();
            session.memory.writeRegister("CP15_CONTROL_REGISTER", 1 << 12);
            // A change that an earlier write's refresh broadcast may still come after the clear.
            do {
                awaitChange(changed, "DataCacheEnabled");
            } while (options.getBoolean("DataCacheEnabled"));
            assertTrue(options.getBoolean("InstCacheEnabled"));
        } finally {
            valueChanged.removeIStringEventListener(view);
        }
        assertError(DebugserverError.OPTION_ERROR, "No boolean option", () -> options.getBoolean("FlushDataCache"));
    }

    private static void awaitChange(BlockingQueue<String> changed, String id) throws InterruptedException {
        for (String each = ""; !id.equals(each); ) {
            each = changed.poll(5, TimeUnit.SECONDS);
            assertNotNull(each, "no change of " + id);
        }
    }

    @Test
    void armOperationsWriteTheirRegisters() throws Exception {
        ArmAdvancedFeatures arm = session.armAdvancedFeatures;
        String[] registers = {"CP15_ICACHE_INVALIDATE_ALL_TO_POU", "CP15_DCACHE_INVALIDATE_ENTIRE",
            "CP15_CACHE_INVALIDATE_BOTH", "CP15_MMU_TLB_INVALID_INSTR", "CP15_MMU_TLB_INVALID_DATA",
            "CP15_MMU_TLB_INVALID_BOTH"};
        Runnable[] flushes = {arm::flushInstructionCache, arm::flushDataCache, arm::flushAllCaches,
            arm::flushInstructionTLB, arm::flushDataTLB, arm::flushAllTLBs};
        for (String register : registers) {
            session.memory.writeRegister(register, 0xFF);
        }
        // The Cortex-A8 has no clean or coherency registers: these change nothing.
        arm.cleanDataCache();
        arm.establishDataSideCoherency();
        arm.establishInstructionSideCoherency();
        arm.establishGlobalIMB();
        arm.establishTLBCoherency();
        arm.establishDatasideCoherency();
        for (int i = 0; i < flushes.length; i++) {
            assertEquals(0xFF, session.memory.readRegister(registers[i]));
            flushes[i].run();
            assertEquals(0, session.memory.readRegister(registers[i]), registers[i]);
        }
    }

    @Test
    void armFeaturesOnATargetWithoutThem() throws Exception {
        DebugSession dsp = server.openSession("*", "C64XP");
        dsp.target.connect();
        assertNull(dsp.armAdvancedFeatures.options);
        dsp.armAdvancedFeatures.flushAllCaches();
        dsp.armAdvancedFeatures.establishTLBCoherency();
    }

    @Test
    void defaultDialogResponsesAnswerTheEnginesQuestion() throws Exception {
        session.flash.erase();
        session.setDefaultDialogResponse("Cancel");
        assertError(DebugserverError.FLASH_ERROR, "cancelled", session.flash::programPassword);
        assertEquals(0, session.flash.getOTPChecksum());

        session.unsetDefaultDialogResponse();
        server.setDefaultDialogResponse("OK");
        session.flash.programPassword();
        assertEquals(8 * 0xFF, session.flash.getOTPChecksum());
    }

    @Test
    void aDialogWithoutAnAnswerWaits() throws Exception {
        session.setScriptTimeout(300);
        assertError(1001, "", session.flash::programPassword);

        // A choice the dialog does not offer dismisses it (session) or leaves it waiting (server).
        session.setDefaultDialogResponse("Retry");
        assertError(DebugserverError.FLASH_ERROR, "cancelled", session.flash::programPassword);
        session.unsetDefaultDialogResponse();
        server.setDefaultDialogResponse("Retry");
        assertError(1001, "", session.flash::programPassword);
    }

    @Test
    void defaultResponsesEndWithTheirSessionOrWhenUnsetWhileStopped() throws Exception {
        session.setDefaultDialogResponse("OK");
        server.setDefaultDialogResponse("OK");
        server.stop();
        server.unsetDefaultDialogResponse();
        open();
        session.setScriptTimeout(300);
        assertError(1001, "", session.flash::programPassword);
    }

    @Test
    void targetOutputComesFromTheProgramsBuffer(@TempDir Path folder) throws Exception {
        Path log = folder.resolve("cio.txt");
        session.beginCIOLogging(log.toString());
        session.memory.loadProgram(CIO_PROGRAM);
        session.target.run();
        assertEquals("Hello from the target\n", session.getStdOut());

        long buffer = session.symbol.getAddress("__CIOBUF_");
        String error = "\u0002oops";
        for (int i = 0; i <= error.length(); i++) {
            session.memory.writeData(0, buffer + i, i < error.length() ? error.charAt(i) : 0, 8);
        }
        session.target.runAsynch();
        session.target.halt();
        assertEquals("oops", session.getStdErr());
        assertEquals(0, session.memory.readData(0, buffer, 8));
        session.endCIOLogging();
        assertEquals("Hello from the target\noops", Files.readString(log));

        assertError(1002, "Cannot log CIO", () -> session.beginCIOLogging(folder.resolve("none/cio.txt").toString()));
    }

    @Test
    void sessionEventsFireOnDisconnectAndRefresh() throws Exception {
        SessionEvents events = SessionEventsFactory.CreateEvents(session);
        CountDownLatch disconnected = new CountDownLatch(1);
        CountDownLatch refreshed = new CountDownLatch(1);
        events.onDisconnect().addListener(disconnected::countDown);

        session.target.disconnect();
        assertTrue(disconnected.await(5, TimeUnit.SECONDS));
        // the refresh of the first connect came before the disconnect: only the next one counts
        events.onRefresh().addListener(refreshed::countDown);
        session.target.connect();
        assertTrue(refreshed.await(5, TimeUnit.SECONDS));
    }

    interface Job {
        void run() throws Exception;
    }

    static void assertError(int id, String text, Job job) {
        ScriptingException e = assertThrows(ScriptingException.class, job::run);
        assertEquals(id, e.getErrorID(), e.getMessage());
        assertTrue(e.getMessage().contains(text), e.getMessage());
    }
}
