// Stand-in for the native debug engine: an action group of targets (see the README, stubs/).
package com.ti.xpcom.internal.engine;

import java.util.ArrayList;
import java.util.List;

import com.ti.xpcom.interfaces.dsIActionGroup;

/**
 * Targets that run, halt and step together (dsIDebugger.createActionGroup): each command is
 * carried out on every target of the group, in the order they were added.
 */
public class ActionGroup extends Native {
    private final List<Target> targets = new ArrayList<>();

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

    private synchronized List<RunPart> members() {
        List<RunPart> parts = new ArrayList<>();
        for (Target target : targets) {
            parts.add(target.part(RunPart.class));
        }
        return parts;
    }

    public void run() {
        for (RunPart part : members()) {
            part.run();
        }
    }

    public void halt() {
        for (RunPart part : members()) {
            part.halt();
        }
    }

    public void asmStepInto() {
        for (RunPart part : members()) {
            part.asmStepInto(1);
        }
    }
}
