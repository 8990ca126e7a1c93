// Stand-in for the native debug engine: an action a breakpoint takes when hit, and its parameter (see the README, stubs/).
package com.ti.xpcom.internal.engine;

import com.ti.xpcom.interfaces.dsIBreakpointActionListener;
import com.ti.xpcom.interfaces.dsIBreakpointActionParameter;

/**
 * A breakpoint action (dsIBreakpointActionListener). The stand-in has one, "File I/O", the action
 * of the probe points that IDspUser sets: its parameter holds the host file (the string) and the
 * direction of the transfer (the index: 0 "Read", 1 "Write"), which a breakpoint keeps as its
 * Action.File and Action.Direction properties. The simulated target has no host file transfer: a
 * run passes a probe point reporting the hit with its action triggered, and moves no data.
 */
public class BreakpointAction extends Native {
    static final String[] DIRECTIONS = {"Read", "Write"};

    BreakpointAction() {
        super(dsIBreakpointActionListener.class);
    }

    public String getDescription() {
        return "File I/O";
    }

    /** A new parameter for the action: no file, reading. */
    public Native getBreakpointActionParameter() {
        return new Parameter("", 0);
    }

    /** The parameter of an action: a string and an index into the directions (dsIBreakpointActionParameter). */
    public static class Parameter extends Native {
        String string;
        int index;

        Parameter(String string, int index) {
            super(dsIBreakpointActionParameter.class);
            this.string = string;
            this.index = index;
        }

        public boolean getHasString() {
            return true;
        }

        public String getString() {
            return string;
        }

        public void setString(String newString) {
            string = newString;
        }

        /** There is an index; the count of its values goes to count[0]. */
        public boolean hasIndex(int[] count) {
            count[0] = DIRECTIONS.length;
            return true;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int newIndex) {
            getIndexDescription(newIndex);
            index = newIndex;
        }

        public String getIndexDescription(int at) {
            if (at < 0 || at >= DIRECTIONS.length) {
                throw new IndexOutOfBoundsException("No index " + at + " of the File I/O action");
            }
            return DIRECTIONS[at];
        }
    }
}
