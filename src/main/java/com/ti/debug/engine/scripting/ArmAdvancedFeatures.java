/*
 * Exposes ARM cache, TLB and coherency maintenance to scripts by forwarding each public call as a
 * single operation ID to the ARM manager of the session's DSP task. The manager is looked up once
 * in the constructor, after the superclass has rejected a null environment or session with a
 * ScriptingException. The operation methods return nothing and do not check the outcome.
 */
package com.ti.debug.engine.scripting;

import com.ti.ccstudio.scripting.environment.ScriptingEnvironment;
import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.debug.properties.IArmManager;

public class ArmAdvancedFeatures extends APIContainer {

    private IArmManager armManager;

    /**
     * Stays null when the target is not supported, so scripts must test it before use.
     */
    public Options options;

    ArmAdvancedFeatures(ScriptingEnvironment environment, DebugSession session) throws ScriptingException {
        super(environment, session);

        armManager = session.getDspTask().getArmManager();

        // Only the Options object depends on this check; the operation methods below call the
        // manager either way.
        if(armManager.isTargetSupported())
            options = new Options(environment, session, "ArmAdvancedFeatures");
        else
            options = null;
    }


    public void flushInstructionCache() {
        armManager.performOperation(IArmManager.OperationID.FlushInstructionCache);
    }

    public void flushDataCache() {
        armManager.performOperation(IArmManager.OperationID.FlushDataCache);
    }

    public void flushAllCaches() {
        armManager.performOperation(IArmManager.OperationID.FlushAllCaches);
    }

    public void cleanDataCache() {
        armManager.performOperation(IArmManager.OperationID.CleanDataCache);
    }

    public void flushInstructionTLB() {
        armManager.performOperation(IArmManager.OperationID.FlushInstructionTLB);
    }

    public void flushDataTLB() {
        armManager.performOperation(IArmManager.OperationID.FlushDataTLB);
    }

    public void flushAllTLBs() {
        armManager.performOperation(IArmManager.OperationID.FlushAllTLBs);
    }

    public void establishDataSideCoherency() {
        armManager.performOperation(IArmManager.OperationID.CohEstDataSide);
    }

    public void establishInstructionSideCoherency() {
        armManager.performOperation(IArmManager.OperationID.CohEstInstSide);
    }

    public void establishGlobalIMB() {
        armManager.performOperation(IArmManager.OperationID.CohEstGlobalIMB);
    }

    public void establishTLBCoherency() {
        armManager.performOperation(IArmManager.OperationID.CohEstTLB);
    }

    /**
     * Differs from establishDataSideCoherency only in letter case, and sends CohFlushPipeline
     * rather than CohEstDataSide.
     */
    public void establishDatasideCoherency() {
        armManager.performOperation(IArmManager.OperationID.CohFlushPipeline);
    }

}
