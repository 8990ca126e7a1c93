// Stand-in for the native debug engine: OS awareness of a target (see the README, stubs/).
package com.ti.xpcom.internal.engine;

import java.util.ArrayList;
import java.util.List;

import com.ti.xpcom.interfaces.dsIOSAwareManager;
import com.ti.xpcom.interfaces.dsIOSAwareManagerEvents;
import com.ti.xpcom.interfaces.dsIOSObject;
import com.ti.xpcom.interfaces.dsIOSObjects;

/**
 * The plainest OS: its execution objects are the functions of the programs the target has
 * loaded, one each (identified by its address), in load order; the current one is the function
 * the PC lies in. enableOSAwareDebug takes the awareness command line, whose first word names the
 * OS; it fails (onOSAwareDebugEnabledFailed(true)) when the line is empty, the target is not
 * connected, or no program is loaded; it succeeds with onOSAwareDebugEnabled(true).
 * disableOSAwareDebug fires onOSAwareDebugEnabled(false). Objects are known only while enabled.
 */
public class OSAwareness extends Native {
    final Target target;
    private String osName = "";
    private boolean enabled;

    OSAwareness(Target target) {
        super(dsIOSAwareManager.class, dsIOSAwareManagerEvents.class);
        this.target = target;
    }

    public synchronized boolean getIsOSAwareDebugEnabled() {
        return enabled;
    }

    public boolean allowUserToModify() {
        return target.part(ConnectionPart.class).isConnected();
    }

    public synchronized void enableOSAwareDebug(String commandLine) {
        String[] words = commandLine == null ? new String[0] : commandLine.trim().split("\\s+");
        if (words.length == 0 || words[0].isEmpty() || !allowUserToModify() || functions().isEmpty()) {
            event("onOSAwareDebugEnabledFailed").fire(true);
            return;
        }
        osName = words[0];
        enabled = true;
        event("onOSAwareDebugEnabled").fire(true);
    }

    public synchronized void disableOSAwareDebug() {
        enabled = false;
        osName = "";
        event("onOSAwareDebugEnabled").fire(false);
    }

    public synchronized String getOSName() {
        return osName;
    }

    private List<Task> functions() {
        List<Task> tasks = new ArrayList<>();
        for (SymbolFile file : target.part(ProgramPart.class).symbols.files) {
            for (SymbolFile.Symbol symbol : file.symbols) {
                if (symbol.function && symbol.visible()) {
                    tasks.add(new Task(symbol));
                }
            }
        }
        return tasks;
    }

    public synchronized Native getExecutionObjects() {
        return new Collection(enabled ? functions() : new ArrayList<Task>(), dsIOSObjects.class);
    }

    private Task current() {
        long pc = target.part(MemoryPart.class).register("PC").longValue();
        for (Task task : functions()) {
            if (task.function.contains(pc)) {
                return task;
            }
        }
        return null;
    }

    public synchronized boolean getHasCurrentExecutionObject() {
        return enabled && current() != null;
    }

    public synchronized Native getCurrentExecutionObject() {
        return enabled ? current() : null;
    }

    /** An execution object: a function, debugged as the target itself; it has no children. */
    public class Task extends Native {
        final SymbolFile.Symbol function;

        Task(SymbolFile.Symbol function) {
            super(dsIOSObject.class);
            this.function = function;
        }

        @Override
        public long getIdentifier() {
            return function.address();
        }

        public String getName() {
            return function.name;
        }

        public boolean getIsDebuggable() {
            return true;
        }

        public Native getDebuggableObject() {
            return target;
        }

        public Native getChildOSObjects() {
            return new Collection(new ArrayList<Task>(), dsIOSObjects.class);
        }
    }
}
