// Stand-in for the native debug engine: data streams over target buffers (see the README, stubs/).
package com.ti.xpcom.internal.engine;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.ti.xpcom.interfaces.dsIInputStream;
import com.ti.xpcom.interfaces.dsIObjectEventCallback;
import com.ti.xpcom.interfaces.dsIOutputStream;
import com.ti.xpcom.interfaces.dsIOverflowException;
import com.ti.xpcom.interfaces.dsIStreamException;
import com.ti.xpcom.interfaces.nsISupports;

/**
 * Streams between the host and a queue in target memory, as the target software lays it out: a
 * queue of queueLength address units at queueStart, a read pointer variable and a write pointer
 * variable (each a value of the pointer type, least significant byte first). A pointer value plus
 * the pointer offset (minus it, when the offset was negative) is the address it points to; data
 * lie from the read pointer up to the write pointer, wrapping at the queue's end; the queue is
 * full one unit before the write pointer meets the read pointer. Address units are 8 bits, so
 * packing changes nothing.
 * <ul>
 * <li>An input stream takes what lies in the queue and moves the read pointer past it. With an
 * error count address, a non-zero 32-bit count there (data the target dropped) is reported once as
 * an overflow, and cleared.</li>
 * <li>An output stream puts data at the write pointer and moves it on, then writes the interrupt
 * value to the interrupt register, if given; onWriteComplete follows. Data that do not fit now wait
 * until the target has taken enough; data larger than the queue can hold are refused.</li>
 * <li>A stop-mode stream reads only while the target is connected and halted.</li>
 * <li>Streams are polled when the target halts (at a stream update location, when any are set):
 * input streams holding data fire onDataAvailable, waiting writes are retried.</li>
 * <li>The stand-in probe has no GTI streams.</li>
 * </ul>
 */
public class Streams {
    final Target target;
    private final List<Input> inputs = new CopyOnWriteArrayList<>();
    private final List<Output> outputs = new CopyOnWriteArrayList<>();
    private final List<BigInteger> updateLocations = new ArrayList<>();

    Streams(Target target) {
        this.target = target;
        target.user().event("onHalt").addListener(new dsIObjectEventCallback() {
            public void onEvent(nsISupports data) {
                halted(((TargetData) Native.of(data)).value);
            }

            public nsISupports queryInterface(String iid) {
                return this;
            }
        });
    }

    private void halted(BigInteger pc) {
        synchronized (updateLocations) {
            if (!updateLocations.isEmpty() && !updateLocations.contains(pc)) {
                return;
            }
        }
        for (Input input : inputs) {
            if (input.available() > 0) {
                input.event("onDataAvailable").fire();
            }
        }
        for (Output output : outputs) {
            output.retry();
        }
    }

    Native addUpdateLocation(BigInteger address) {
        synchronized (updateLocations) {
            updateLocations.add(address);
        }
        return null;
    }

    Native clearUpdateLocations() {
        synchronized (updateLocations) {
            updateLocations.clear();
        }
        return null;
    }

    /** The queue a stream works on; null when the layout is invalid (the error, as the Java side sees it, goes to failure[0]). */
    Queue queue(int page, BigInteger read, BigInteger write, BigInteger start, long length, short pointerType,
            BigInteger offset, boolean addOffset, Object[] failure) {
        int bits = TargetData.bitsOf(pointerType);
        String problem = null;
        if (!target.part(ConnectionPart.class).isConnected()) {
            failure[0] = new Failure(dsIStreamException.enumTargetDisconnectedException, target.getName() + " is not connected").proxy();
            return null;
        }
        if (page < 0 || page >= target.part(MemoryPart.class).pageNames.length) {
            problem = "no memory page " + page;
        } else if (length < 2) {
            problem = "a queue needs at least 2 units, not " + length;
        } else if (bits % 8 != 0 || bits > 64) {
            problem = "pointers of " + bits + " bits";
        }
        if (problem != null) {
            failure[0] = new Failure(dsIStreamException.enumInvalidTargetStructureException, "Invalid target structure: " + problem).proxy();
            return null;
        }
        return new Queue(page, read.longValue(), write.longValue(), start.longValue(), length, bits / 8,
                addOffset ? offset.longValue() : -offset.longValue());
    }

    public Native getInputStream(int page, BigInteger read, BigInteger write, BigInteger start, long length, short pointerType,
            BigInteger offset, boolean addOffset, boolean packed, boolean block, boolean contiguous, int priority,
            boolean countErrors, BigInteger errorCountAddress, Object[] failure) {
        Queue queue = queue(page, read, write, start, length, pointerType, offset, addOffset, failure);
        return queue == null ? null : track(new Input(queue, countErrors ? errorCountAddress.longValue() : null, false));
    }

    public Native getStopModeInputStream(int page, BigInteger read, BigInteger write, BigInteger start, long length,
            short pointerType, BigInteger offset, boolean addOffset, boolean packed, boolean contiguous, Object[] failure) {
        Queue queue = queue(page, read, write, start, length, pointerType, offset, addOffset, failure);
        return queue == null ? null : track(new Input(queue, null, true));
    }

    public Native getOutputStream(int page, BigInteger read, BigInteger write, BigInteger start, long length, short pointerType,
            BigInteger offset, boolean addOffset, boolean packed, boolean block, int priority, Registers.Register interrupt,
            TargetData interruptValue, Object[] failure) {
        Queue queue = queue(page, read, write, start, length, pointerType, offset, addOffset, failure);
        if (queue == null) {
            return null;
        }
        Output output = new Output(queue, interrupt, interruptValue);
        outputs.add(output);
        return output;
    }

    public Native getGTIInputStream(long expected, byte[] header, Object[] failure) {
        failure[0] = new Failure(dsIStreamException.enumDriverException, "The probe of " + target.getName() + " has no GTI streams").proxy();
        return null;
    }

    private Input track(Input input) {
        inputs.add(input);
        return input;
    }

    /** The queue in target memory. */
    class Queue {
        final int page;
        final long readPointer;
        final long writePointer;
        final long start;
        final long length;
        final int pointerBytes;
        final long offset;

        Queue(int page, long readPointer, long writePointer, long start, long length, int pointerBytes, long offset) {
            this.page = page;
            this.readPointer = readPointer;
            this.writePointer = writePointer;
            this.start = start;
            this.length = length;
            this.pointerBytes = pointerBytes;
            this.offset = offset;
        }

        MemoryPart memory() {
            return target.part(MemoryPart.class);
        }

        long load(long address, int bytes) {
            return memory().load(page, address, bytes);
        }

        void store(long address, int bytes, long value) {
            memory().store(page, address, bytes, value);
        }

        /** The queue index a pointer variable points at; throws when it points outside the queue. */
        long index(long variable) {
            long address = load(variable, pointerBytes) + offset;
            if (address < start || address >= start + length) {
                throw new IllegalStateException("The pointer at 0x" + Long.toHexString(variable) + " points outside the queue (0x"
                        + Long.toHexString(address) + ")");
            }
            return address - start;
        }

        void move(long variable, long index) {
            store(variable, pointerBytes, start + index - offset);
        }

        long used() {
            return Math.floorMod(index(writePointer) - index(readPointer), length);
        }
    }

    /** An error of a stream call. */
    public static class Failure extends Native {
        final int type;
        final String explanation;
        final long count;
        final long total;

        Failure(int type, String explanation) {
            this(type, explanation, 0, 0);
        }

        Failure(int type, String explanation, long count, long total) {
            super(dsIStreamException.class, dsIOverflowException.class);
            this.type = type;
            this.explanation = explanation;
            this.count = count;
            this.total = total;
        }

        public int getType() {
            return type;
        }

        public String getExplanation() {
            return explanation;
        }

        public long getCount() {
            return count;
        }

        public long getRunningTotal() {
            return total;
        }
    }

    /** A stream from the target to the host. */
    public class Input extends Native {
        final Queue queue;
        final Long errorCount;
        final boolean stopMode;
        private long dropped;
        private boolean closed;

        Input(Queue queue, Long errorCount, boolean stopMode) {
            super(dsIInputStream.class);
            this.queue = queue;
            this.errorCount = errorCount;
            this.stopMode = stopMode;
        }

        private boolean readable() {
            return !closed && (!stopMode || target.part(RunPart.class).getAsmStepIntoAllowed());
        }

        public synchronized int available() {
            try {
                return readable() ? (int) queue.used() : 0;
            } catch (IllegalStateException e) {
                return 0;
            }
        }

        public synchronized Native read(long wanted, long[] actual, byte[][] data) {
            actual[0] = 0;
            data[0] = new byte[0];
            if (errorCount != null) {
                long count = queue.load(errorCount, 4);
                if (count != 0) {
                    queue.store(errorCount, 4, 0);
                    dropped += count;
                    return new Failure(dsIStreamException.enumOverflowException, "The target dropped " + count + " units", count, dropped);
                }
            }
            if (!readable()) {
                return null;
            }
            long from;
            int count;
            try {
                from = queue.index(queue.readPointer);
                count = (int) Math.min(wanted, queue.used());
            } catch (IllegalStateException e) {
                return new Failure(dsIStreamException.enumInvalidTargetStructureException, e.getMessage());
            }
            byte[] bytes = new byte[count];
            for (int i = 0; i < count; i++) {
                bytes[i] = queue.memory().read(queue.page, queue.start + (from + i) % queue.length);
            }
            queue.move(queue.readPointer, (from + count) % queue.length);
            actual[0] = count;
            data[0] = bytes;
            return null;
        }

        public synchronized void close() {
            closed = true;
            inputs.remove(this);
        }
    }

    /** A stream from the host to the target. */
    public class Output extends Native {
        final Queue queue;
        final Registers.Register interrupt;
        final TargetData interruptValue;
        private final List<byte[]> waiting = new ArrayList<>();
        private boolean closed;

        Output(Queue queue, Registers.Register interrupt, TargetData interruptValue) {
            super(dsIOutputStream.class);
            this.queue = queue;
            this.interrupt = interrupt;
            this.interruptValue = interruptValue;
        }

        public synchronized Native write(long size, byte[] data) {
            if (closed) {
                return new Failure(dsIStreamException.enumTargetAccessException, "The stream is closed");
            }
            if (size > queue.length - 1) {
                return new Failure(dsIStreamException.enumInvalidDataSizeException,
                        size + " units never fit a queue of " + queue.length);
            }
            waiting.add(data.clone());
            retry();
            return null;
        }

        /** Puts the waiting data that now fit into the queue, oldest first. */
        synchronized void retry() {
            while (!waiting.isEmpty()) {
                byte[] data = waiting.get(0);
                long to;
                try {
                    if (queue.length - 1 - queue.used() < data.length) {
                        return;
                    }
                    to = queue.index(queue.writePointer);
                } catch (IllegalStateException e) {
                    waiting.remove(0);
                    event("onWriteComplete").fire(new Failure(dsIStreamException.enumInvalidTargetStructureException, e.getMessage()));
                    continue;
                }
                for (int i = 0; i < data.length; i++) {
                    queue.memory().write(queue.page, queue.start + (to + i) % queue.length, data[i]);
                }
                queue.move(queue.writePointer, (to + data.length) % queue.length);
                if (interrupt != null && interruptValue != null) {
                    queue.memory().setRegister(interrupt.name, interruptValue.value);
                }
                waiting.remove(0);
                event("onWriteComplete").fire((Object) null);
            }
        }

        public synchronized void close() {
            closed = true;
            outputs.remove(this);
        }
    }
}
