// Stand-in for the native debug engine: text the target's program wrote out (see the README, stubs/).
package com.ti.xpcom.internal.engine;

import com.ti.xpcom.interfaces.dsITargetIOEventData;

/** The payload of dsITargetIO.onStdOut / onStdErr: the bytes of one output. */
public class TargetOutput extends Native {
    private final byte[] bytes;

    TargetOutput(byte[] bytes) {
        super(dsITargetIOEventData.class);
        this.bytes = bytes.clone();
    }

    public void getIOData(long[] count, byte[][] buffer) {
        count[0] = bytes.length;
        buffer[0] = bytes.clone();
    }
}
