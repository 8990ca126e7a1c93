// Stand-in for the native debug engine: the debugger component "@ti.com/DebugServer;1" (see the README, stubs/).
package com.ti.xpcom.internal.engine;

import java.io.File;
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

    public synchronized String getInitError(boolean[] isCritical) {
        if (isCritical != null && isCritical.length > 0) {
            isCritical[0] = !initialized;
        }
        return initError;
    }

    public synchronized List<Device> devices() {
        return new ArrayList<>(devices);
    }

    public synchronized Native getDevices() {
        return new Collection(devices, dsIDeviceCollection.class);
    }

    public void pollThreadMain() {
        Pump.runForever();
    }

    public long poll() {
        return Pump.drain();
    }
}
