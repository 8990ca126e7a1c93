// Stand-in for the native debug engine: the state storage (a PC trace buffer) of a target (see the README, stubs/).
package com.ti.xpcom.internal.engine;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import com.ti.xpcom.interfaces.dsIObjectEventCallback;
import com.ti.xpcom.interfaces.dsIStateStorageBuffer;
import com.ti.xpcom.interfaces.dsIStateStorageManager;
import com.ti.xpcom.interfaces.nsISupports;

/**
 * State storage records, while enabled, one entry per halt of the target: the PC (an address
 * field) and the 32-bit word at the PC (a data field). When "Depth" entries are recorded,
 * onBufferFilled hands them over; "When full" then says whether recording goes on (Wrap) or stops
 * until reset (Stop, and the buffer says it is time to reset). releaseBuffer drops the entries
 * handed over. An entry is an instruction fetch when its PC lies in a function of the program.
 */
public class StateStorage extends Native {
    private static final String[] FIELDS = {"PC", "Opcode"};
    private static final String[][] CONFIGS = {{"Depth", "2", "4", "8"}, {"When full", "Wrap", "Stop"}};

    final Target target;
    private final int[] config = new int[CONFIGS.length];
    private final List<long[]> entries = new ArrayList<>();
    private boolean enabled;
    private boolean stopped;
    private Buffer handedOver;

    StateStorage(Target target) {
        super(dsIStateStorageManager.class);
        this.target = target;
        target.user().event("onHalt").addListener(new dsIObjectEventCallback() {
            public void onEvent(nsISupports data) {
                halted(((TargetData) Native.of(data)).value.longValue());
            }

            public nsISupports queryInterface(String iid) {
                return this;
            }
        });
    }

    private synchronized void halted(long pc) {
        if (!enabled || stopped) {
            return;
        }
        entries.add(new long[] {pc, target.part(MemoryPart.class).load(0, pc, 4)});
        if (entries.size() == Integer.parseInt(CONFIGS[0][1 + config[0]])) {
            boolean stop = config[1] == 1;
            handedOver = new Buffer(new ArrayList<>(entries), stop);
            entries.clear();
            stopped = stop;
            event("onBufferFilled").fire(handedOver);
        }
    }

    public synchronized boolean isEnabled() {
        return enabled;
    }

    public synchronized void enable() {
        enabled = true;
    }

    public synchronized void disable() {
        enabled = false;
    }

    /** Drops the entries recorded and starts recording again. */
    public synchronized void reset() {
        entries.clear();
        stopped = false;
    }

    public synchronized void releaseBuffer() {
        if (handedOver == null) {
            throw new IllegalStateException("No state storage buffer is held");
        }
        handedOver.entries.clear();
        handedOver = null;
    }

    public int getNumberOfFields() {
        return FIELDS.length;
    }

    public String getFieldName(int index) {
        return FIELDS[index];
    }

    public short getFieldType(int index) {
        return index == 0 ? dsIStateStorageManager.enumFieldType_ADDRESS : dsIStateStorageManager.enumFieldType_DATA;
    }

    public int getFieldBitSize(int index) {
        return 32;
    }

    public int getNumberOfConfigs() {
        return CONFIGS.length;
    }

    public String getConfigName(int index) {
        return CONFIGS[index][0];
    }

    public int getConfigNumberOfAllowedValues(int index) {
        return CONFIGS[index].length - 1;
    }

    public String getConfigAllowedValue(int index, int value) {
        return CONFIGS[index][1 + value];
    }

    public synchronized int getConfigValue(int index) {
        return config[index];
    }

    public synchronized void setConfigValue(int index, int value) {
        if (value < 0 || value >= getConfigNumberOfAllowedValues(index)) {
            throw new IllegalArgumentException(CONFIGS[index][0] + " has no value " + value);
        }
        config[index] = value;
    }

    /** The entries handed over by onBufferFilled. */
    public class Buffer extends Native {
        final List<long[]> entries;
        final boolean timeToReset;

        Buffer(List<long[]> entries, boolean timeToReset) {
            super(dsIStateStorageBuffer.class);
            this.entries = entries;
            this.timeToReset = timeToReset;
        }

        public int getNumberOfEntries() {
            return entries.size();
        }

        public boolean isTimeToReset() {
            return timeToReset;
        }

        public boolean isInstructionFetch(int entry) {
            return target.part(ProgramPart.class).symbols.function(entries.get(entry)[0]) != null;
        }

        /** The Java side passes the entry, then the field. */
        public int getValue(int entry, int field) {
            return (int) entries.get(entry)[field];
        }
    }
}
