/*
 * Checks the debug server log through its configuration and logger singletons: writing to a file,
 * holding messages in a bounded memory buffer, copying to standard output, and switching the log
 * off. enable() takes effect through an event, so waitUntil polls isEnabled before messages are
 * logged. The finally block puts System.out and the log back whatever fails.
 */
package com.ti.logger;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ti.debug.engine.cce.CCEDebugEngine;
import com.ti.logger.DSLoggerTypes.LogComponent;
import com.ti.logger.DSLoggerTypes.LogMessageType;
import com.ti.logger.impl.DSLogger;
import com.ti.xpcom.XPCOMException;

/**
 * The debug server log as a tool configures and writes it: a log file, buffering in memory,
 * standard output, and turning it on and off.
 */
class LoggerTest {
    @TempDir
    Path dir;

    @Test
    void writesMessagesToTheConfiguredOutput() throws Exception {
        // The engine's polling thread delivers the log's enabled-changed events.
        CCEDebugEngine.createInstanceNoAddref();
        IDSLoggerConfiguration config = DSLogger.getLoggerConfiguration();
        IDSLogger logger = DSLogger.getLogger();
        File file = dir.resolve("logs/ds.log").toFile();
        PrintStream out = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        try {
            config.setLogFile(file);
            assertEquals(file.getAbsoluteFile(), config.getLogFile());
            // Logged before enabling, so it never reaches the file, whose first line is "first".
            log(logger, "while off");
            config.enable(true);
            waitUntil(logger::isEnabled);
            log(logger, "first");
            assertEquals(List.of("first"), Files.readAllLines(file.toPath()));

            // With room for two messages, "a" is dropped when "c" arrives; nothing reaches the
            // file until writeBufferedOutput appends "b" and "c".
            config.bufferInMemory(2);
            assertEquals(2, config.getMemoryBufferSize());
            log(logger, "a");
            log(logger, "b");
            log(logger, "c");
            assertEquals(List.of("first"), Files.readAllLines(file.toPath()));
            config.writeBufferedOutput();
            assertEquals(List.of("first", "b", "c"), Files.readAllLines(file.toPath()));
            config.bufferInMemory(0);
            // Once a buffer size has been set, even to 0, a second size is refused.
            XPCOMException again = assertThrows(XPCOMException.class, () -> config.bufferInMemory(4));
            assertTrue(again.getMessage().contains("cannot be set again"), again.getMessage());

            System.setOut(new PrintStream(captured, true));
            config.redirectToStdOut(true);
            log(logger, "to the console");
            config.enable(false);
            waitUntil(() -> !logger.isEnabled());
            log(logger, "after");
            // The console gets only the message logged while enabled, and the file gets nothing
            // while output goes to standard output.
            assertEquals("to the console" + System.lineSeparator(), captured.toString());
            assertEquals(List.of("first", "b", "c"), Files.readAllLines(file.toPath()));
        } finally {
            System.setOut(out);
            config.enable(false);
            config.redirectToStdOut(false);
        }
        assertEquals(new File(""), config.getLogFile());

        // A directory is refused as a log file with an IOException.
        IOException directory = assertThrows(IOException.class, () -> config.setLogFile(dir.toFile()));
        assertTrue(directory.getMessage().contains("is a directory"));
    }

    private static void log(IDSLogger logger, String message) {
        logger.log(null, LogComponent.LOG_DSS_TEST_FRAMEWORK, 1, LogMessageType.LOG_INFORMATION, message);
    }

    /**
     * Polls up to 500 times at 10 ms, about 5 seconds, then asserts once more so that a timeout
     * fails the test.
     */
    private static void waitUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }
}
