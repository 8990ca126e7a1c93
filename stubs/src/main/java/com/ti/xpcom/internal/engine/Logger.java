// Stand-in for the native debug engine: the log component "@ti.com/DSLogger;1" (see the README, stubs/).
package com.ti.xpcom.internal.engine;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;

import com.ti.xpcom.interfaces.dsILogger;

/**
 * The engine's log: off until enabled; messages go to the file set by redirect (appended), or to
 * standard output when none is set, or into a memory buffer while buffering is on.
 */
public class Logger extends Native {
    private static Logger instance;
    private boolean enabled;
    private String file = "";
    private boolean buffering;
    private final StringBuilder buffer = new StringBuilder();

    private Logger() {
        super(dsILogger.class);
    }

    static synchronized Logger instance() {
        if (instance == null) {
            instance = new Logger();
        }
        return instance;
    }

    public synchronized boolean isEnabled() {
        return enabled;
    }

    public void enable(boolean enable) {
        synchronized (this) {
            enabled = enable;
        }
        event("onEnabledChanged").fire();
    }

    public synchronized void redirect(String fileName) {
        file = fileName == null ? "" : fileName;
    }

    public synchronized String getLogFile() {
        return file;
    }

    public synchronized void bufferInMemory(long on) {
        buffering = on != 0;
    }

    public synchronized long getMemoryBufferSize() {
        return buffer.length();
    }

    public synchronized void writeBufferedOutput() {
        String text = buffer.toString();
        buffer.setLength(0);
        write(text);
    }

    /** Writes one message to the engine's log. */
    public static void log(String text) {
        instance().message(text);
    }

    /** Writes one message when the log is enabled. */
    public synchronized void message(String text) {
        if (!enabled) {
            return;
        }
        if (buffering) {
            buffer.append(text).append(System.lineSeparator());
        } else {
            write(text + System.lineSeparator());
        }
    }

    private void write(String text) {
        if (file.isEmpty()) {
            PrintStream out = System.out;
            out.print(text);
            return;
        }
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(text);
        } catch (IOException e) {
            System.err.println("Cannot write the log " + file + ": " + e.getMessage());
        }
    }
}
