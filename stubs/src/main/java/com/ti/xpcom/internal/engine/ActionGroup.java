// Stand-in for the native debug engine: an action group of targets (see the README, stubs/).
package com.ti.xpcom.internal.engine;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import com.ti.xpcom.interfaces.dsIActionGroup;

/**
 * Targets that run, halt, step and reset together (dsIDebugger.createActionGroup): each command
 * is carried out on every target of the group, in the order they were added. A target can be
 * added once and removed when it is in the group. Sync mode is a switch that can be toggled once
 * the group holds two targets; operations are synchronous while it is on and there are two or
 * more; turning it off fires onSyncModeDisabled.
 */
public class ActionGroup extends Native {
    private final List<Target> targets = new ArrayList<>();
    private boolean syncMode;

    ActionGroup() {
        super(dsIActionGroup.class);
    }

    public synchronized void add(long count, Object[] added) {
        for (Object proxy : added) {
            Target target = Native.of(proxy);
            if (!targets.contains(target)) {
                targets.add(target);
            }
        }
    }

    public synchronized void remove(long count, Object[] removed) {
        for (Object proxy : removed) {
            targets.remove(Native.<Target>of(proxy));
        }
    }

    public synchronized boolean canAdd(long count, Object[] added) {
        for (Object proxy : added) {
            if (targets.contains(Native.<Target>of(proxy))) {
                return false;
            }
        }
        return true;
    }

    public synchronized boolean canRemove(long count, Object[] removed) {
        for (Object proxy : removed) {
            if (!targets.contains(Native.<Target>of(proxy))) {
                return false;
            }
        }
        return true;
    }

    public synchronized int getCount() {
        return targets.size();
    }

    public synchronized Native item(int index) {
        return index >= 0 && index < targets.size() ? targets.get(index) : null;
    }

    public synchronized boolean canToggleSyncMode() {
        return targets.size() > 1;
    }

    public synchronized boolean isSyncModeEnabled() {
        return syncMode;
    }

    public synchronized boolean willOperationsBeSynchronous() {
        return syncMode && targets.size() > 1;
    }

    public void enableSyncMode(boolean enable) {
        boolean disabled;
        synchronized (this) {
            disabled = syncMode && !enable;
            syncMode = enable;
        }
        if (disabled) {
            event("onSyncModeDisabled").fire();
        }
    }

    /** Carries out a command on every target of the group, in order. */
    private void each(Consumer<RunPart> command) {
        for (RunPart part : members()) {
            command.accept(part);
        }
    }

    private synchronized List<RunPart> members() {
        List<RunPart> parts = new ArrayList<>();
        for (Target target : targets) {
            parts.add(target.part(RunPart.class));
        }
        return parts;
    }

    public void run() {
        each(RunPart::run);
    }

    public void halt() {
        each(RunPart::halt);
    }

    public void asmStepInto() {
        each(part -> part.asmStepInto(1));
    }

    public void asmStepOver() {
        each(part -> part.asmStepOver(1));
    }

    public void sourceStepInto() {
        each(part -> part.stepInto(1));
    }

    public void sourceStepOver() {
        each(part -> part.stepOver(1));
    }

    public void stepOut() {
        each(part -> part.stepOut(1));
    }

    public void cpuReset() {
        each(RunPart::reset);
    }
}
