/*
 * Drives the snapshot decoder's timeline API end to end: one manager from the factory holds named
 * timelines, each timeline holds intervals, and intervals take memory words and register values.
 * The second half checks that a full interval, an out-of-range index, a duplicate timeline name
 * and an unknown one are each reported as XPCOMException rather than ignored.
 */
package com.ti.datasnapshotdecoder;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigInteger;

import org.junit.jupiter.api.Test;

import com.ti.datasnapshotdecoder.impl.TimelineManagerFactory;
import com.ti.xpcom.XPCOMException;

/**
 * A data snapshot as a decoding tool records it: timelines of intervals holding memory words and
 * register values.
 */
class TimelineManagerTest {

    @Test
    void recordsTimelinesOfIntervals() {
        ITimelineManager manager = TimelineManagerFactory.createInstance();
        // The factory returns the same manager on each call, so timelines appended here stay
        // visible to any later caller.
        assertSame(manager, TimelineManagerFactory.createInstance());
        ITimeline core0 = manager.appendNewTimeline("core0");
        manager.appendNewTimeline("core1");
        assertArrayEquals(new String[] {"core0", "core1"}, manager.getTimelines());
        assertEquals(core0, manager.getTimeline("core0"));

        IInterval first = core0.appendNewInterval();
        first.appendMemory(BigInteger.valueOf(0x80000000L), 0, new long[] {1, 2, 3});
        first.appendRegister(BigInteger.valueOf(15), 0, BigInteger.valueOf(0x80000000L));
        // Made with room for 4 words; the four appended next fill it, and the fifth append below
        // is refused.
        IInterval second = core0.appendNewInterval(4);
        second.appendMemory(BigInteger.valueOf(0x100), 0, new long[] {7, 8, 9, 10});
        assertEquals(2, core0.getNumIntervals());
        // Appending intervals does not move the current interval, which stays at 0 until set.
        assertEquals(0, core0.getCurrentInterval());
        core0.setCurrentInterval(1);
        assertEquals(1, core0.getCurrentInterval());
        assertEquals(second, core0.getInterval(1));
        assertEquals(0, manager.getTimeline("core1").getNumIntervals());

        XPCOMException full = assertThrows(XPCOMException.class, () -> second.appendMemory(BigInteger.ZERO, 0, new long[] {11}));
        assertTrue(full.getMessage().contains("at most 4 memory words"), full.getMessage());
        // The interval made without a size still has a limit: 30 more words on top of its three
        // are refused.
        assertThrows(XPCOMException.class, () -> first.appendMemory(BigInteger.ZERO, 0, new long[30]));
        assertThrows(XPCOMException.class, () -> core0.setCurrentInterval(2));
        // The refused set leaves the current interval where it was.
        assertEquals(1, core0.getCurrentInterval());
        assertThrows(XPCOMException.class, () -> core0.getInterval(-1));
        assertThrows(XPCOMException.class, () -> manager.appendNewTimeline("core0"));
        assertThrows(XPCOMException.class, () -> manager.getTimeline("core2"));
    }
}
