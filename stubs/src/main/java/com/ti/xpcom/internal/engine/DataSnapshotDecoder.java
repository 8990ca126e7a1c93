// Stand-in for the native debug engine: the data snapshot decoder "@ti.com/DataSnapshotDecoder;1" (see the README, stubs/).
package com.ti.xpcom.internal.engine;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import com.ti.xpcom.XPCOMException;
import com.ti.xpcom.interfaces.dsIInterval;
import com.ti.xpcom.interfaces.dsITimeline;
import com.ti.xpcom.interfaces.dsITimelineManager;

/**
 * Named timelines, each a list of intervals; an interval holds memory words (by page and address,
 * up to the number of words given when it was appended) and register values (by ID). A timeline's
 * current interval is an index into its list, 0 at first.
 */
public class DataSnapshotDecoder extends Native {
    private final Map<String, Timeline> timelines = new LinkedHashMap<>();

    public DataSnapshotDecoder() {
        super(dsITimelineManager.class);
    }

    public synchronized Native appendNewTimeline(String name) {
        if (timelines.containsKey(name)) {
            throw new XPCOMException("There is already a timeline " + name);
        }
        Timeline timeline = new Timeline();
        timelines.put(name, timeline);
        return timeline;
    }

    public synchronized void getTimelines(long[] count, String[][] names) {
        count[0] = timelines.size();
        names[0] = timelines.keySet().toArray(new String[0]);
    }

    public synchronized Native getTimeline(String name) {
        Timeline timeline = timelines.get(name);
        if (timeline == null) {
            throw new XPCOMException("No timeline " + name);
        }
        return timeline;
    }

    /** The intervals of one timeline. */
    public static class Timeline extends Native {
        private final List<Interval> intervals = new ArrayList<>();
        private long current;

        Timeline() {
            super(dsITimeline.class);
        }

        public synchronized long getNumIntervals() {
            return intervals.size();
        }

        public synchronized void setCurrentInterval(long index) {
            check(index);
            current = index;
        }

        public synchronized long getCurrentInterval() {
            return current;
        }

        public synchronized Native getInterval(long index) {
            check(index);
            return intervals.get((int) index);
        }

        public synchronized Native appendNewInterval(long maxMemoryWords) {
            Interval interval = new Interval(maxMemoryWords);
            intervals.add(interval);
            return interval;
        }

        private void check(long index) {
            if (index < 0 || index >= intervals.size()) {
                throw new XPCOMException("No interval " + index + " (the timeline has " + intervals.size() + ")");
            }
        }
    }

    /** The memory and registers recorded for one interval. */
    public static class Interval extends Native {
        private final long maxMemoryWords;
        /** Memory words by page, then address. */
        final Map<Long, TreeMap<BigInteger, Long>> memory = new TreeMap<>();
        final Map<BigInteger, BigInteger> registers = new LinkedHashMap<>();
        private long memoryWords;

        Interval(long maxMemoryWords) {
            super(dsIInterval.class);
            this.maxMemoryWords = maxMemoryWords;
        }

        /** Records data.length words from address on; length must be the number of words given. */
        public synchronized void appendMemory(BigInteger address, long page, long length, long[] data) {
            if (length != data.length) {
                throw new XPCOMException("appendMemory: " + length + " words announced, " + data.length + " given");
            }
            if (memoryWords + length > maxMemoryWords) {
                throw new XPCOMException("The interval holds at most " + maxMemoryWords + " memory words; it has "
                    + memoryWords + ", " + length + " more were given");
            }
            TreeMap<BigInteger, Long> words = memory.computeIfAbsent(page, p -> new TreeMap<>());
            for (int i = 0; i < length; i++) {
                words.put(address.add(BigInteger.valueOf(i)), data[i]);
            }
            memoryWords += length;
        }

        public synchronized void appendRegister(BigInteger id, long page, BigInteger value) {
            registers.put(id, value);
        }
    }
}
