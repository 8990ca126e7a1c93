// Stand-in for the native debug engine: the log component "@ti.com/DSLogger;1" (see the README, stubs/).
package com.ti.xpcom.internal.engine;

import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Deque;

import com.ti.xpcom.XPCOMException;
import com.ti.xpcom.interfaces.dsILogger;

/**
 * The engine's log: off until enabled. Each message is one line, written to the output set by
 * redirect: "stdout" for standard output, a file name for that file (appended), "" for none. While
 * a memory buffer is set (bufferInMemory with a number of messages), messages are kept in it
 * instead, the oldest dropped when it is full, until writeBufferedOutput writes them out. A buffer
 * once set and then turned off cannot be set again.
 */
public class Logger extends Native {
    private static Logger instance;
    private boolean enabled;
    private String output = "";
    private long bufferSize;
    private boolean bufferTurnedOff;
    private final Deque<String> buffer = new ArrayDeque<>();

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
            if (enabled == enable) {
                return;
            }
            enabled = enable;
        }
        event("onEnabledChanged").fire();
    }

    public synchronized void redirect(String fileName) {
        output = fileName == null ? "" : fileName;
    }

    public synchronized String getLogFile() {
        return output;
    }

    public synchronized void bufferInMemory(long size) {
        if (size < 0) {
            throw new XPCOMException("The log buffer size " + size + " is negative");
        }
        if (size > 0 && bufferTurnedOff) {
            throw new XPCOMException("The log buffer was turned off; it cannot be set again");
        }
        if (size == 0 && bufferSize > 0) {
            bufferTurnedOff = true;
            writeBufferedOutput();
        }
        bufferSize = size;
        while (buffer.size() > bufferSize) {
            buffer.removeFirst();
        }
    }

    public synchronized long getMemoryBufferSize() {
        return bufferSize;
    }

    public synchronized void writeBufferedOutput() {
        StringBuilder text = new StringBuilder();
        while (!buffer.isEmpty()) {
            text.append(buffer.removeFirst()).append(System.lineSeparator());
        }
        write(text.toString());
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
        if (bufferSize > 0) {
            if (buffer.size() == bufferSize) {
                buffer.removeFirst();
            }
            buffer.addLast(text);
        } else {
            write(text + System.lineSeparator());
        }
    }

    private void write(String text) {
        if (text.isEmpty() || output.isEmpty()) {
            return;
        }
        if (output.equals("stdout")) {
            System.out.print(text);
            System.out.flush();
            return;
        }
        try (FileWriter writer = new FileWriter(output, true)) {
            writer.write(text);
        } catch (IOException e) {
            throw new XPCOMException("Cannot write the log " + output + ": " + e.getMessage());
        }
    }
}
