/*
 * Decides once, when constructed, whether the task's processor supports the ARM advanced
 * properties, and only then builds the debug properties from a PropertySet chosen by
 * PropertyFactory. performOperation maps an OperationID to a property ID of the same name and
 * calls flushRegister on it if it is a Button. On unsupported targets armDebugProperties stays
 * null, so getDebugProperties returns null and every operation does nothing.
 */
package com.ti.debug.engine.armproperties.impl;

import com.ti.debug.engine.IDspTask;
import com.ti.debug.engine.IProcessorInfo;
import com.ti.debug.engine.framework.Disposable;
import com.ti.debug.properties.IArmManager;
import com.ti.debug.properties.IDebugProperties;
import com.ti.debug.properties.IProperty;

import java.util.Map;

public final class ArmManager extends Disposable implements IArmManager {

    /**
     * Sub-family IDs, compared with getTargetSubFamilyID in determineTargetSupport and when
     * setting isCortexR4.
     */
    public static final int ARM9 = 2;
    public static final int ARM11 = 3;
    public static final int CortexA7 = 7;
    public static final int CortexA9 = 9;
    public static final int CortexA8 = 12;
    public static final int CortexR4 = 13;
    public static final int CortexM3 = 14;
    public static final int CortexA15 = 21;
    public static final int CortexM0 = 10;
    public static final int CortexA53 = 83;

    
    /**
     * Assigned only by the constructor, and only when the target is supported.
     */
    private IDebugProperties armDebugProperties;

    private final boolean isSupported;
    private final boolean isCortexR4;
    
    /**
     * Constructor.
     * 
     * @param task
     */
    public ArmManager(IDspTask task) {
        IProcessorInfo procInfo = task.getProcessorInfo();
        // Must be set before the isTargetSupported call a few lines down, which reads this field.
        isSupported = determineTargetSupport(procInfo);
        // Changes only how FlushAllCaches is carried out.
        isCortexR4 = CortexR4 == procInfo.getTargetSubFamilyID();
        
        // Create the debug properties only when the target is supported.
        if (isTargetSupported()) {
            PropertySet myPropertySet = PropertyFactory.createPropertySet(procInfo);
            armDebugProperties = myPropertySet.createDebugProperties(task);
        } // if
    } // ArmManager ()
        
    /**
     * @see com.ti.debug.properties.IArmManager#getDebugProperties()
     */
    @Override
    public IDebugProperties getDebugProperties() {
        return armDebugProperties;
    } // getDebugProperties()

    /** 
     * @see com.ti.debug.properties.IArmManager#performOperation(com.ti.debug.properties.IArmManager.OperationID)
     */
    @Override
    public void performOperation(OperationID option) {
        // Stays empty for any OperationID the switch does not list, and the empty ID is then
        // looked up like any other.
        String buttonId = "";
        
        switch (option) {
            case FlushInstructionCache:
                buttonId = "FlushInstructionCache";
                break;
            case FlushDataCache:
                buttonId = "FlushDataCache";
                break;
            case FlushAllCaches:
                // On a Cortex-R4 the combined flush is done as two recursive calls, instruction
                // cache then data cache, each flushing its own button; the return skips the lookup
                // below.
                if (isCortexR4) {
                    performOperation(OperationID.FlushInstructionCache);
                    performOperation(OperationID.FlushDataCache);
                    return;
                } else {
                    buttonId = "FlushAllCaches";
                }
                break;
            case CleanDataCache:
                buttonId = "CleanDataCache";
                break;
            case FlushInstructionTLB:
                buttonId = "FlushInstructionTLB";
                break;
            case FlushDataTLB:
                buttonId = "FlushDataTLB";
                break;
            case FlushAllTLBs:
                buttonId = "FlushAllTLBs";
                break;
            case CohEstDataSide:
                buttonId = "CohEstDataSide";
                break;
            case CohEstInstSide:
                buttonId = "CohEstInstSide";
                break;
            case CohEstGlobalIMB:
                buttonId = "CohEstGlobalIMB";
                break;
            case CohEstTLB:
                buttonId = "CohEstTLB";
                break;
            case CohFlushPipeline:
                buttonId = "CohFlushPipeline";
                break;
        }
        // The operation name doubles as the property ID. A property that is not a Button is
        // ignored without any error, and so is every operation on an unsupported target.
        IProperty prop = armDebugProperties == null ? null : armDebugProperties.getProperty(buttonId);
        if (prop instanceof Button) {
            ((Button) prop).flushRegister();
        }
    }

    /** 
     * Determines if the target is supported.
     * 
     * @param procInfo the processor information
     * 
     * @return true if the target is supported, false otherwise
     */
    private boolean determineTargetSupport(IProcessorInfo procInfo) {
        // Arm advanced features are disabled when the driver property
        // "disableArmAdvancedFeatures" is set to "true".
        Map<String,String> driverProperties = procInfo.getDriverProperties();
        
        final int subFamilyID = procInfo.getTargetSubFamilyID();   
        // A target whose getTargetType returns 1 counts as a SoC and is rejected, whatever its
        // family.
        final boolean isSoC = (1 == procInfo.getTargetType());
        // Example: family 470, type 0, sub-family 12 (CortexA8), and no disableArmAdvancedFeatures
        // entry gives true; the same target with that entry equal to "true" gives false, and any
        // other value, such as "false", leaves it supported.
        return 
            470 == procInfo.getTargetFamilyID() && !isSoC && 
            (   CortexA53 == subFamilyID || ARM9 == subFamilyID  || ARM11 == subFamilyID  || CortexA7 == subFamilyID || 
                CortexA8 == subFamilyID  || CortexA9 == subFamilyID || CortexR4 == subFamilyID  || 
                CortexM3 == subFamilyID  || CortexM0 == subFamilyID || CortexA15 == subFamilyID  ) &&
                !(    driverProperties.containsKey("disableArmAdvancedFeatures") && driverProperties.get("disableArmAdvancedFeatures").equals("true")
                 );
    } // determineTargetSupport()
    
    @Override
    public boolean isTargetSupported() {
        // Computed once in the constructor; later changes to the driver properties do not change
        // it.
        return isSupported;
    } // isTargetSupported()

} // ArmManager()
