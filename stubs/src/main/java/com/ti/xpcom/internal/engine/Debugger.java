// Stand-in for the native debug engine: the debugger component "@ti.com/DebugServer;1" (see the README, stubs/).
package com.ti.xpcom.internal.engine;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.ti.xpcom.interfaces.dsIDeviceCollection;
import com.ti.xpcom.interfaces.dsIDebugger;
import com.ti.xpcom.interfaces.dsIErrorOutput;
import com.ti.xpcom.interfaces.dsIMessageDialogs;
import com.ti.xpcom.interfaces.dsIProgressTasks;

/**
 * The debugger: configure reads the .ccxml into devices and targets and fires onConfigured (or
 * onConfigureFailed, with getInitError saying why); deConfigure drops them and fires
 * onDeConfigured. pollThreadMain and poll run the engine's event queue.
 */
public class Debugger extends Native {
    private final List<Device> devices = new ArrayList<>();
    private boolean initialized;
    private String initError = "";

    public Debugger() {
        super(dsIDebugger.class, dsIProgressTasks.class, dsIMessageDialogs.class, dsIErrorOutput.class);
    }

    public synchronized void configure(String path, boolean disableCtools) {
        devices.clear();
        try {
            for (Configuration.Device device : Configuration.read(new File(path), Directory.targetDb())) {
                devices.add(new Device(this, device));
            }
            initialized = true;
            initError = "";
            event("onConfigured").fire();
        } catch (Exception e) {
            initialized = false;
            initError = "Cannot read the target configuration " + path + ": " + e;
            event("onConfigureFailed").fire();
        }
    }

    public synchronized void deConfigure() {
        devices.clear();
        initialized = false;
        event("onDeConfigured").fire();
    }

    public synchronized boolean getInitialized() {
        return initialized;
    }

    /**
     * The objects the debugger holds: a line "kind count" for its devices and for their targets;
     * verbose adds one line per object with its name (the target's path).
     */
    public synchronized String getCurrentAllocatedObjects(boolean verbose) {
        StringBuilder deviceLines = new StringBuilder();
        StringBuilder targetLines = new StringBuilder();
        int targets = 0;
        for (Device device : devices) {
            deviceLines.append("  ").append(device).append(' ').append(device.getName()).append('\n');
            for (Target target : device.targets()) {
                targets++;
                targetLines.append("  ").append(target).append(' ').append(target.getPathName()).append('\n');
            }
        }
        return "Device " + devices.size() + "\n" + (verbose ? deviceLines : "")
            + "Target " + targets + "\n" + (verbose ? targetLines : "");
    }

    public synchronized String getInitError(boolean[] isCritical) {
        if (isCritical != null && isCritical.length > 0) {
            isCritical[0] = !initialized;
        }
        return initError;
    }

    /**
     * Writes the board data file of connection number deviceId of the configuration at path: its
     * scan path, one line per cpu in configuration order (position, cpu, isa, board, tab
     * separated). Returns the file's path; on failure error[0] says why and null is returned.
     */
    public String generateBoardDataFile(String path, long deviceId, String[] error) {
        try {
            List<Configuration.Device> connections = Configuration.read(new File(path), Directory.targetDb());
            if (deviceId < 0 || deviceId >= connections.size()) {
                error[0] = "The target configuration " + path + " has no connection " + deviceId;
                return null;
            }
            Configuration.Device connection = connections.get((int) deviceId);
            StringBuilder text = new StringBuilder("# Scan path of " + connection.name + " (" + connection.connectionType + ") in " + path + "\n");
            int position = 0;
            for (Configuration.Cpu cpu : connection.cpus) {
                text.append(position++).append('\t').append(cpu.name).append('\t').append(cpu.isa).append('\t').append(cpu.board).append('\n');
            }
            File file = File.createTempFile("boarddata", ".dat");
            file.deleteOnExit();
            java.nio.file.Files.writeString(file.toPath(), text);
            return file.getPath();
        } catch (Exception e) {
            error[0] = "Cannot write the board data file of " + path + ": " + e;
            return null;
        }
    }

    public synchronized List<Device> devices() {
        return new ArrayList<>(devices);
    }

    public synchronized Native getDevices() {
        return new Collection(devices, dsIDeviceCollection.class);
    }

    /** A new, empty group of targets that run, halt and step together. */
    public Native createActionGroup() {
        return new ActionGroup();
    }

    /** The debugger's locks (dsIDebugger.lock), innermost on top. */
    private final java.util.Deque<Transaction> locks = Transaction.stack();

    /** Locks the debugger: a transaction that holds the lock until it ends. */
    public Native lock() {
        return new Transaction(locks);
    }

    /** How many locks are held. */
    public int lockCount() {
        return Transaction.depth(locks);
    }

    /** The engine's web-socket interface (see {@link Websocket}); error[0] says why none opened. */
    public Native startWebsocketInterface(boolean useClassicPort, String[] error) {
        try {
            return new Websocket();
        } catch (IOException e) {
            error[0] = "Cannot open the web-socket interface: " + e.getMessage();
            return null;
        }
    }

    public void pollThreadMain() {
        Pump.runForever();
    }

    public long poll() {
        return Pump.drain();
    }
}
