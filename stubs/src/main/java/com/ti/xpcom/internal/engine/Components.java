// Stand-in for the native debug engine: the XPCOM component manager (see the README, stubs/).
package com.ti.xpcom.internal.engine;

import com.ti.xpcom.XPCOMException;
import com.ti.xpcom.interfaces.nsIComponentManager;

/**
 * Creates the engine's components by contract ID and answers them as the interface asked for.
 */
public class Components extends Native {
    private Directory directory;
    private DebugProperties properties;

    public Components() {
        super(nsIComponentManager.class);
    }

    public synchronized Object createInstanceByContractID(String contract, Object outer, String iid) {
        Native component;
        switch (contract) {
            case "@ti.com/DebugServer;1":
                component = new Debugger();
                break;
            case "@ti.com/DSLogger;1":
                component = Logger.instance();
                break;
            case "@ti.com/DirectoryService;1":
                component = directory == null ? directory = new Directory() : directory;
                break;
            case "@ti.com/DebugProperties;1":
                component = properties == null ? properties = new DebugProperties() : properties;
                break;
            case "@ti.com/DataSnapshotDecoder;1":
                component = new DataSnapshotDecoder();
                break;
            default:
                throw new XPCOMException("No component " + contract);
        }
        Object answer = component.queryInterface(iid);
        if (answer == null) {
            throw new XPCOMException("Component " + contract + " has no interface " + iid);
        }
        return answer;
    }
}
