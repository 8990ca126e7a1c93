// Stand-in for the native debug engine: a long task whose progress the engine reports (see the README, stubs/).
package com.ti.xpcom.internal.engine;

import com.ti.xpcom.interfaces.dsIProgressTask;
import com.ti.xpcom.interfaces.dsIProgressTaskData;

/**
 * A task that the engine reports as it goes (a program load): it starts on the debugger's
 * onTaskStart, reports each step (its sub-activity and the percent done) on onUpdate and its end
 * on onCompleted ("": it succeeded). The stand-in's tasks run to their end at once, so none can
 * be cancelled.
 */
class ProgressTask extends Native {
    private final String name;
    private final String task;
    private String subActivity = "";
    private int percentDone;
    private boolean done;

    ProgressTask(Debugger debugger, String name, String task) {
        super(dsIProgressTask.class);
        this.name = name;
        this.task = task;
        debugger.event("onTaskStart").fire(this);
    }

    synchronized void update(String subActivity, int percentDone) {
        this.subActivity = subActivity;
        this.percentDone = percentDone;
        event("onUpdate").fire(new Step(subActivity, percentDone));
    }

    synchronized void complete() {
        done = true;
        event("onCompleted").fire("");
    }

    public String getName() {
        return name;
    }

    public String getTask() {
        return task;
    }

    public synchronized String getSubActivity() {
        return subActivity;
    }

    public boolean getHasPercentCompletion() {
        return true;
    }

    public synchronized int getPercentDone() {
        return percentDone;
    }

    public synchronized boolean isDone() {
        return done;
    }

    public boolean getCanCancel() {
        return false;
    }

    /** It cannot be cancelled: nothing happens. */
    public void cancel() {
    }

    public boolean wasCancelled() {
        return false;
    }

    /** One step of a task (dsIProgressTaskData). */
    static class Step extends Native {
        private final String subActivity;
        private final int percentDone;

        Step(String subActivity, int percentDone) {
            super(dsIProgressTaskData.class);
            this.subActivity = subActivity;
            this.percentDone = percentDone;
        }

        public String getSubActivity() {
            return subActivity;
        }

        public int getPercentDone() {
            return percentDone;
        }
    }
}
