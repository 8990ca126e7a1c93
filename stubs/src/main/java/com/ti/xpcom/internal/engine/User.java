// Stand-in for the native debug engine: the user of a target, the hub of its interfaces (see the README, stubs/).
package com.ti.xpcom.internal.engine;

import com.ti.xpcom.interfaces.*;

/**
 * The user object of a target (dsIDspUser and the interfaces queried on it). Its calls are served
 * by the target's parts, and the events of those interfaces are this object's.
 */
public class User extends Native {
    final Target target;

    User(Target target) {
        super(dsIDspUser.class, dsIDspUserBreakpoints.class, dsIRunControlEvents.class, dsIExpressionEvaluation.class,
                dsIGELTextOutEvent.class, dsIMemoryAccess.class, dsIErrorOutput.class, dsIMemoryMap.class,
                dsIRefreshControl.class, dsIRegisterAccess.class, dsIRefreshEvents.class, dsIRunControl.class,
                dsIControlPointControl.class, dsISourceStepping.class, dsITargetProperties.class,
                dsISymbolManagerEvents.class, dsIRouterSystemFeatures.class, dsIResetControlEvents.class,
                dsIGelFileListEvents.class, dsITargetIO.class, dsIProgramLoaderEvents.class,
                dsIConnectDisconnect.class, dsIConnectDisconnectEvents.class, dsIGlobalBreakpoints.class);
        this.target = target;
        parts.addAll(target.parts);
    }

    public Target target() {
        return target;
    }

    public void reportError(int severity, String source, String message) {
        event(severity == 0 ? "onFatal" : severity == 1 ? "onError" : severity == 2 ? "onWarning" : "onInfo").fire(source + ": " + message);
    }
}
