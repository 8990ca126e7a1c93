/*
 * Checks the streams from the task's stream factory, which move bytes through a ring queue in
 * target memory described by a BaseTargetDataStructure: the queue's storage plus two pointer
 * variables holding the next read and write addresses. queue() sets both pointers to the queue
 * start, meaning empty, before each use; output streams write bytes and advance the write pointer,
 * input streams consume them and advance the read pointer, both wrapping at the queue's end. Tests
 * write memory directly to act as the target's own software, and rely on a halt to make waiting
 * streams poll.
 */
package com.ti.debug.engine.scripting;

import static org.junit.jupiter.api.Assertions.*;

import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import com.ti.debug.engine.IDspValue;
import com.ti.debug.engine.datastream.BaseTargetDataStructure;
import com.ti.debug.engine.datastream.IStreamFactory;
import com.ti.debug.engine.datastream.StreamConfiguration;
import com.ti.debug.engine.datastream.exception.DriverException;
import com.ti.debug.engine.datastream.exception.InvalidDataSizeException;
import com.ti.debug.engine.datastream.exception.InvalidTargetStructureException;
import com.ti.debug.engine.datastream.exception.OverflowException;
import com.ti.debug.engine.datastream.exception.TargetDisconnectedException;
import com.ti.debug.engine.datastream.tcl.IInputStream;
import com.ti.debug.engine.datastream.tcl.IOutputStream;

/** IDspTask.getStreamFactory(): JTAG streams over a queue in target memory, as the target software lays it out. */
class EngineStreamsTest extends SessionTest {
    /**
     * READ and WRITE are addresses of the pointer variables, not offsets into the queue; ERRORS is
     * a counter that the raw input stream checks for lost data.
     */
    static final long READ = 0x2F00, WRITE = 0x2F04, QUEUE = 0x3000, ERRORS = 0x2F08;
    static final StreamConfiguration CONFIG = new StreamConfiguration(true, true);

    /** The queue of 8 units at 0x3000, its read and write pointer variables at 0x2F00 and 0x2F04, both at the start. */
    private BaseTargetDataStructure queue() throws Exception {
        // Equal pointers mean an empty queue.
        session.memory.writeData(0, READ, QUEUE, 32);
        session.memory.writeData(0, WRITE, QUEUE, 32);
        return new BaseTargetDataStructure((short) 0, BigInteger.valueOf(READ), BigInteger.valueOf(WRITE), BigInteger.valueOf(QUEUE), 8,
                IDspValue.Type.UDATA32, BigInteger.ZERO, false);
    }

    /**
     * Reads count 8-bit units and turns each into one char, showing the queue's raw contents
     * regardless of the pointers.
     */
    private String bytes(long address, int count) throws Exception {
        StringBuilder text = new StringBuilder();
        for (long value : session.memory.readData(0, address, 8, count)) {
            text.append((char) value);
        }
        return text.toString();
    }

    @Test
    void jtagStreamsCarryDataThroughTheTargetQueue() throws Exception {
        IStreamFactory streams = session.getDspTask().getStreamFactory();
        BaseTargetDataStructure queue = queue();
        OutputStream out = streams.getJTAGOutputStream(queue, CONFIG);
        out.write("hello".getBytes());
        assertEquals("hello", bytes(QUEUE, 5));
        // The write pointer advances by the five bytes written, from 0x3000 to 0x3005.
        assertEquals(QUEUE + 5, session.memory.readData(0, WRITE, 32));

        InputStream in = streams.getJTAGInputStream(queue, CONFIG);
        // The input stream learns of the five bytes from the pointers the output stream left in
        // memory.
        assertEquals(5, in.available());
        byte[] read = new byte[8];
        assertEquals(3, in.read(read, 0, 3));
        assertEquals("hel", new String(read, 0, 3));
        assertEquals(QUEUE + 3, session.memory.readData(0, READ, 32));

        out.write("world".getBytes());   // wraps at the queue's end
        // Writing starts at 0x3005: "wor" fills units 5 to 7 and "ld" wraps to units 0 and 1,
        // leaving units 2 to 4 as before; the write pointer ends at 0x3002, one behind the read
        // pointer at 0x3003.
        assertEquals("ldllo", bytes(QUEUE, 5));
        // The 8-byte buffer gets only the 7 unread bytes, "lo" then "world", after which the read
        // pointer reaches the write pointer at 0x3002.
        assertEquals(7, in.read(read));
        assertEquals("loworld", new String(read, 0, 7));

        // The read on the now empty stream runs on another thread because it blocks; any exception
        // is returned as text so a failing assertion shows it.
        CompletableFuture<String> waiting = CompletableFuture.supplyAsync(() -> {
            try {
                byte[] got = new byte[4];
                return new String(got, 0, in.read(got));
            } catch (Exception e) {
                return e.toString();
            }
        });
        // The 200 ms pause only shows that the read has not returned on its own.
        Thread.sleep(200);
        assertFalse(waiting.isDone(), "an empty stream waits for data");
        session.memory.writeData(0, QUEUE + 2, new long[] {'t', 'a'}, 8);   // the target's software writes
        // Moving the write pointer past the two bytes is what makes them available to the stream.
        session.memory.writeData(0, WRITE, QUEUE + 4, 32);
        session.target.asmStep.into();                                     // and the streams are polled at the halt
        assertEquals("ta", waiting.get(10, TimeUnit.SECONDS));
        out.close();
        in.close();
    }

    @Test
    void rawStreamsSignalTheTarget() throws Exception {
        // The raw streams are on the tcl factory interface, reached by casting the same factory.
        com.ti.debug.engine.datastream.tcl.IStreamFactory raw = (com.ti.debug.engine.datastream.tcl.IStreamFactory) session.getDspTask().getStreamFactory();
        BaseTargetDataStructure queue = queue();
        IDspValue value = session.getDspTask().createDspUser().createDspValue(IDspValue.Type.UINT, 0x5AL);
        // Besides the queue, the raw output stream takes a register and a value; after the write
        // the value 0x5A is found in R0.
        IOutputStream out = raw.getRawJTAGOutputStream(queue, CONFIG, session.getDspTask().getRegisterServer().findRegisterByName("R0"), value);
        CompletableFuture<Object> written = new CompletableFuture<>();
        // Completion is reported through an event, where null means success.
        out.onWriteComplete().addIObjectEventListener(error -> written.complete(error == null ? "done" : error));
        out.write(new byte[] {1, 2, 3});
        assertEquals("done", written.get(10, TimeUnit.SECONDS));
        assertEquals(0x5A, session.memory.readRegister("R0"));

        IInputStream in = raw.getRawJTAGInputStream(queue, CONFIG, BigInteger.valueOf(ERRORS));
        // A nonzero count makes the next read throw an OverflowException carrying it and resets
        // the counter to 0; the following read then returns the three bytes written above.
        session.memory.writeData(0, ERRORS, 2, 32);
        OverflowException overflow = assertThrows(OverflowException.class, () -> in.read(new byte[4]));
        assertEquals(2, overflow.getCount());
        assertEquals(0, session.memory.readData(0, ERRORS, 32));
        byte[] read = new byte[4];
        assertEquals(3, in.read(read));
        assertEquals(3, read[2]);
        // The stop-mode stream over the same queue reports nothing available once the queue has
        // been read empty.
        IInputStream stopMode = raw.getRawStopModeJTAGInputStream(queue, CONFIG);
        assertEquals(0, stopMode.available());
        assertFalse(session.getDspTask().getStreamFactory().recommendStopModeStreams());
    }

    @Test
    void mistakesInTheQueueOrTheRequestAreReported() throws Exception {
        IStreamFactory streams = session.getDspTask().getStreamFactory();
        BaseTargetDataStructure queue = queue();
        // Eight bytes at once are refused by the 8-unit queue.
        assertThrows(InvalidDataSizeException.class, () -> streams.getJTAGOutputStream(queue, CONFIG).write(new byte[8]));
        // A one-unit queue is rejected when the stream is created, not on first use.
        BaseTargetDataStructure tiny = new BaseTargetDataStructure((short) 0, BigInteger.valueOf(READ), BigInteger.valueOf(WRITE),
                BigInteger.valueOf(QUEUE), 1, IDspValue.Type.UDATA32, BigInteger.ZERO, false);
        assertEquals("Invalid target structure: a queue needs at least 2 units, not 1",
                assertThrows(InvalidTargetStructureException.class, () -> streams.getJTAGInputStream(tiny, CONFIG)).getMessage());
        // A read pointer of 0x4000 lies outside the queue's 0x3000 to 0x3007; the stream is still
        // created and the error comes at the read.
        session.memory.writeData(0, READ, 0x4000, 32);
        assertThrows(InvalidTargetStructureException.class, () -> streams.getJTAGInputStream(queue, CONFIG).read(new byte[2]));
        assertThrows(DriverException.class, () -> streams.getGTIInputStream(new byte[] {1}));
        // Once disconnected even creating a stream fails.
        session.target.disconnect();
        assertThrows(TargetDisconnectedException.class, () -> streams.getJTAGInputStream(queue, CONFIG));
    }
}
