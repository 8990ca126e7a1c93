// Stand-in for the native XPCOM bridge, which cannot be had here.
package com.ti.xpcom.internal;

/**
 * Stand-in for the bridge's native entry points. The stand-in's objects are plain Java objects that
 * the garbage collector releases, so there is nothing native to flush.
 */
public class NativeXPCOMInterface {

    /** Returns the number of native objects released: none. */
    public static int flush() {
        return 0;
    }
}
