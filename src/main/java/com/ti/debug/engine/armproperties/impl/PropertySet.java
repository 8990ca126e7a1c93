/*
 * Builds the tree of ARM debug properties shown for one task: a root node of boolean entries, each
 * tied to a register ID and a bit, plus a cache group, a coherency group of action buttons and a
 * vector catch group with four nested subgroups. The abstract class keeps no logic of its own
 * beyond that tree layout; subclasses set the protected ID strings, bit numbers and enable flags.
 * createDebugProperties reads those fields at the moment it runs, and it fills the coherency group
 * by calling the overridable addCoherency.
 */
package com.ti.debug.engine.armproperties.impl;

import com.ti.debug.engine.IDspTask;

/**
 * Extends PropertyFactory and is abstract, so only a subclass that assigns the fields below
 * produces a meaningful tree.
 */
public abstract class PropertySet extends PropertyFactory
{
    /**
     * The ID strings start as null. Any ID a subclass leaves unassigned reaches the addBoolean or
     * addButton calls as null.
     */
    protected String REG_SYSTEM_MMU;

    protected String REG_SYSTEM_TARGET_ID;
    protected String REG_VECTOR_CATCH;
    protected String AHB_DOWNLOAD_ID;
    protected String TZ_SECURE_ID;
    protected String NEON_ENABLE_ID;
    
    /**
     * These are the IDs for the single-bit entries on the root node and in the cache group. Each
     * is paired with one of the *_bit positions below.
     */
    protected String CP15_MMU_ID;
    protected String CP15_MPU_ID;
    protected String CP15_ALNG_FLT_ID;
    protected String CP15_D_CACHE_ID;
    protected String CP15_I_CACHE_ID;
    protected String CP15_W_BUFF_ID;

    /**
     * These are the IDs for the cache and TLB maintenance buttons built in addCoherency.
     */
    protected String CP15_FLSH_I_ID;
    protected String CP15_FLSH_D_ID;
    protected String CP15_FLSH_DI_ID;
    protected String CP15_CLEAN_DATA_ID;
    protected String CP15_FLUSH_I_TLB_ID;
    protected String CP15_FLUSH_D_TLB_ID;
    protected String CP15_FLUSH_DI_TLB_ID;

    // Bit positions within the registers above
    protected int MMUEnabled_bit  = 0;
    /**
     * Every position defaults to 0. With no override, each of these entries refers to bit 0 of its
     * own register ID.
     */
    protected int MPUEnabled_bit  = 0;
    protected int AlignFaultEnabled_bit = 0;
    protected int SecureStateEnabled_bit = 0;
    protected int NEONEnabled_bit = 0;
    protected int DataCacheEnabled_bit  = 0;
    protected int InstCacheEnabled_bit  = 0;
    protected int WriteBufferEnabled_bit  = 0;
    // VECTOR CATCH field numbers
    protected int NonSecure_BreakReset_bit = 0;
    /**
     * The defaults run 0 to 4, then 6 and 7, skipping 5. The Secure subgroup uses the same numbers
     * as literals, so changing these fields moves only the Non-Secure entries.
     */
    protected int NonSecure_BreakUndef_bit = 1;
    protected int NonSecure_BreakSWI_bit = 2;
    protected int NonSecure_BreakProgramAbort_bit = 3;
    protected int NonSecure_BreakDataAbort_bit = 4;
    protected int NonSecure_BreakIRQ_bit = 6;
    protected int NonSecure_BreakFIQ_bit = 7;

    /**
     * Each entry starts as disabled and is handed unchanged to the matching addBoolean call. A
     * subclass changes an entry's state only by reassigning its field before createDebugProperties
     * runs.
     */
    protected PropertyContainer.BooleanType MMUEnabled_enable = PropertyContainer.BooleanType.disabled;
    /**
     * This one flag is shared by four entries: Stage2MMUEnabled, HypervisorMMUEnabled and the two
     * hypervisor cache entries. Setting it therefore affects all four together.
     */
    protected PropertyContainer.BooleanType HypervisorMMUOptions_enable = PropertyContainer.BooleanType.disabled;
    protected PropertyContainer.BooleanType MPUEnabled_enable = PropertyContainer.BooleanType.disabled;
    protected PropertyContainer.BooleanType AlignFaultEnabled_enable = PropertyContainer.BooleanType.disabled;
    protected PropertyContainer.BooleanType DataCacheEnabled_enable = PropertyContainer.BooleanType.disabled;
    protected PropertyContainer.BooleanType InstCacheEnabled_enable = PropertyContainer.BooleanType.disabled;
    protected PropertyContainer.BooleanType WriteBufferEnabled_enable = PropertyContainer.BooleanType.disabled;
    protected PropertyContainer.BooleanType SecureStateEnabled_enable = PropertyContainer.BooleanType.disabled;
    protected PropertyContainer.BooleanType FastDownload_enable = PropertyContainer.BooleanType.disabled;
    protected PropertyContainer.BooleanType NEONEnabled_enable = PropertyContainer.BooleanType.disabled;
    protected PropertyContainer.BooleanType SnoopControlEnabled_enable = PropertyContainer.BooleanType.disabled;
    protected PropertyContainer.BooleanType SynchronousMP_enable = PropertyContainer.BooleanType.disabled;
    
    /**
     * These plain booleans are passed negated to addGroup. With the default false, each group is
     * created with true as its third argument.
     */
    protected boolean CacheManagement_enable = false;
    protected boolean TLBManagement_enable = false;
    protected boolean NonSecureOptions_enable = false;
    protected boolean StatelessOptions_enable = false;
    protected boolean SecureOptions_enable = false;
    protected boolean SecureMonitorOptions_enable = false;
    protected boolean HypervisorOptions_enable = false;

    /**
     * Each call builds a fresh DebugProperties for the given task, so the result reflects the
     * field values at call time. The entries are added in a fixed order: root booleans, cache
     * group, coherency group, then vector catch and its subgroups.
     */
    DebugProperties createDebugProperties(IDspTask dspTask)
    {
        DebugProperties myDebugProperties = new DebugProperties(dspTask);

        // Every later entry and group hangs from this root node, directly or through a group.
        Node mainNode = myDebugProperties.addRootNode();
        
        mainNode.addBoolean("MMUEnabled", "MMU Enabled", CP15_MMU_ID, MMUEnabled_bit,  MMUEnabled_enable);
        // This uses the overload that takes three integers after REG_SYSTEM_MMU instead of one bit
        // position. Those numbers are passed through exactly as written here.
        mainNode.addBoolean("Stage2MMUEnabled", "Stage 2 MMU Enabled", REG_SYSTEM_MMU, 29, 15, 7, HypervisorMMUOptions_enable);
        mainNode.addBoolean("HypervisorMMUEnabled", "Hypervisor MMU Enabled", REG_SYSTEM_MMU, 29, 16, 8, HypervisorMMUOptions_enable);
        mainNode.addBoolean("MPUEnabled", "MPU Enabled", CP15_MPU_ID, MPUEnabled_bit,  MPUEnabled_enable);
        mainNode.addBoolean("AlignFaultEnabled", "Alignment Fault Checking Enabled", CP15_ALNG_FLT_ID, AlignFaultEnabled_bit,  AlignFaultEnabled_enable);
        mainNode.addBoolean("SecureStateEnabled", "Secure State Enabled", TZ_SECURE_ID, SecureStateEnabled_bit,  SecureStateEnabled_enable);
        // Unlike its neighbours, the bit position here is the literal 0 rather than a field, so a
        // subclass cannot move it.
        mainNode.addBoolean("FastDownload", "AHB Download", AHB_DOWNLOAD_ID, 0, FastDownload_enable);
        mainNode.addBoolean("NEONEnabled", "NEON Enabled", NEON_ENABLE_ID, NEONEnabled_bit,  NEONEnabled_enable);
        // Both multiprocessor entries read REG_SYSTEM_TARGET_ID at fixed bits, 19 and 17. Only
        // their enable flags can vary between subclasses.
        mainNode.addBoolean("SnoopControlEnabled", "Snoop Control Enabled", REG_SYSTEM_TARGET_ID, 19,  SnoopControlEnabled_enable);
        mainNode.addBoolean("SynchronousMP", "Synchronous Multiprocessor (off = Asynchronous)",
                REG_SYSTEM_TARGET_ID, 17,  SynchronousMP_enable);
        
        // With the default CacheManagement_enable of false, the group receives true. A subclass
        // that sets the flag to true makes the group receive false.
        Group cacheManagement = mainNode.addGroup("CacheManagement", "Cache Management", !CacheManagement_enable);
        cacheManagement.addBoolean("DataCacheEnabled", "Data Cache Enabled", CP15_D_CACHE_ID, DataCacheEnabled_bit,  DataCacheEnabled_enable);
        cacheManagement.addBoolean("InstCacheEnabled", "Instruction Cache Enabled", CP15_I_CACHE_ID, InstCacheEnabled_bit,  InstCacheEnabled_enable);
        cacheManagement.addBoolean("WriteBufferEnabled", "Write Buffer Enabled", CP15_W_BUFF_ID, WriteBufferEnabled_bit,  WriteBufferEnabled_enable);
        // These two entries sit in the cache group but use HypervisorMMUOptions_enable rather than
        // a cache flag, so they follow the hypervisor MMU entries on the root node.
        cacheManagement.addBoolean("HypervisorDataCacheEnabled", "Hypervisor Data Cache Enabled", REG_SYSTEM_MMU, 29, 18, 10, HypervisorMMUOptions_enable);
        cacheManagement.addBoolean("HypervisorInstCacheEnabled", "Hypervisor Instruction Cache Enabled", REG_SYSTEM_MMU, 29, 17, 9, HypervisorMMUOptions_enable);

        // The coherency group always passes the literal false, regardless of any flag. It is
        // passed through alignButtonsVertically before addCoherency fills it with buttons.
        addCoherency(mainNode.addGroup("CoherencyManagement", "Coherency", false).alignButtonsVertically());
        
        //-------------------------------------------------------------------------------------------
        // Vector Catch options
        Group breakOnOptions = mainNode.addGroup("VectorCatchOptions", "Vector Catch", !StatelessOptions_enable);
        // The vector catch entries pass no BooleanType, only a register ID and a bit number. The
        // only per-subclass control they get comes from the negated flag of the group that
        // contains them.
        breakOnOptions.addBoolean("BreakMemManageError", "Break on Memory Management Error", REG_VECTOR_CATCH, 4);
        breakOnOptions.addBoolean("BreakAcessCoproError", "Break on Access To Coprocessor Error", REG_VECTOR_CATCH, 5);
        breakOnOptions.addBoolean("BreakFaultEnableError", "Break on Fault Enable Checking Error", REG_VECTOR_CATCH, 6);
        breakOnOptions.addBoolean("BreakFaultCheckingError", "Break on Fault Checking Error", REG_VECTOR_CATCH, 7);
        breakOnOptions.addBoolean("BreakNormalBusError", "Break on Normal Bus Error", REG_VECTOR_CATCH, 8);
        breakOnOptions.addBoolean("BreakInterruptServiceError", "Break on Interrupt Service Error", REG_VECTOR_CATCH, 9);
        breakOnOptions.addBoolean("BreakHardFaultError", "Break on Hard Fault Error", REG_VECTOR_CATCH, 10);

        // This subgroup and the three after it are children of the vector catch group, not of the
        // root. Each is keyed to its own *Options_enable flag in the same negated way.
        Group nonSecureOptions = breakOnOptions.addGroup("NonSecureOptions", "Non-Secure", !NonSecureOptions_enable);
        nonSecureOptions.addBoolean("NonSecure_BreakReset", "Break on Reset", REG_VECTOR_CATCH, NonSecure_BreakReset_bit);
        nonSecureOptions.addBoolean("NonSecure_BreakUndef", "Break on Undefined Instruction", REG_VECTOR_CATCH, NonSecure_BreakUndef_bit);
        nonSecureOptions.addBoolean("NonSecure_BreakSWI", "Break on SWI", REG_VECTOR_CATCH, NonSecure_BreakSWI_bit);
        nonSecureOptions.addBoolean("NonSecure_BreakProgramAbort", "Break on Prefetch Abort", REG_VECTOR_CATCH, NonSecure_BreakProgramAbort_bit);
        nonSecureOptions.addBoolean("NonSecure_BreakDataAbort", "Break on Data Abort", REG_VECTOR_CATCH, NonSecure_BreakDataAbort_bit);
        nonSecureOptions.addBoolean("NonSecure_BreakIRQ", "Break on IRQ", REG_VECTOR_CATCH, NonSecure_BreakIRQ_bit);
        nonSecureOptions.addBoolean("NonSecure_BreakFIQ", "Break on FIQ", REG_VECTOR_CATCH, NonSecure_BreakFIQ_bit);

        // These bits are fixed literals and do not follow the NonSecure_*_bit fields. Changing
        // those fields leaves this subgroup unchanged.
        Group secureOptions = breakOnOptions.addGroup("SecureOptions", "Secure", !SecureOptions_enable);
        secureOptions.addBoolean("Secure_BreakReset", "Break on Reset", REG_VECTOR_CATCH, 0);
        secureOptions.addBoolean("Secure_BreakUndef", "Break on Undefined Instruction", REG_VECTOR_CATCH, 1);
        secureOptions.addBoolean("Secure_BreakSWI", "Break on SWI", REG_VECTOR_CATCH, 2);
        secureOptions.addBoolean("Secure_BreakProgramAbort", "Break on Prefetch Abort", REG_VECTOR_CATCH, 3);
        secureOptions.addBoolean("Secure_BreakDataAbort", "Break on Data Abort", REG_VECTOR_CATCH, 4);
        secureOptions.addBoolean("Secure_BreakIRQ", "Break on IRQ", REG_VECTOR_CATCH, 6);
        secureOptions.addBoolean("Secure_BreakFIQ", "Break on FIQ", REG_VECTOR_CATCH, 7);

        // The secure monitor bits are 10, 11, 12, 14 and 15; 13 is not used here.
        Group secureMonitorOptions = breakOnOptions.addGroup("SecureMonitorOptions", "Secure Monitor", !SecureMonitorOptions_enable);
        secureMonitorOptions.addBoolean("SecureMonitor_BreakSMI", "Break on SMI", REG_VECTOR_CATCH, 10);
        secureMonitorOptions.addBoolean("SecureMonitor_BreakProgramAbort", "Break on Prefetch Abort", REG_VECTOR_CATCH, 11);
        secureMonitorOptions.addBoolean("SecureMonitor_BreakDataAbort", "Break on Data Abort", REG_VECTOR_CATCH, 12);
        secureMonitorOptions.addBoolean("SecureMonitor_BreakIRQ", "Break on IRQ", REG_VECTOR_CATCH, 14);
        secureMonitorOptions.addBoolean("SecureMonitor_BreakFIQ", "Break on FIQ", REG_VECTOR_CATCH, 15);

        // The hypervisor bits are added in descending order from 23 to 17. The order of these
        // calls is the order in which the entries are added.
        Group hypervisorOptions = breakOnOptions.addGroup("HypervisorOptions", "Hypervisor", !HypervisorOptions_enable);
        hypervisorOptions.addBoolean("Hypervisor_BreakFIQ", "Break on FIQ", REG_VECTOR_CATCH, 23);
        hypervisorOptions.addBoolean("Hypervisor_BreakIRQ", "Break on IRQ", REG_VECTOR_CATCH, 22);
        hypervisorOptions.addBoolean("Hypervisor_BreakHypervisorModeEntry", "Break on Hypervisor mode entry", REG_VECTOR_CATCH, 21);
        hypervisorOptions.addBoolean("Hypervisor_BreakDataAbort", "Break on Data Abort", REG_VECTOR_CATCH, 20);
        hypervisorOptions.addBoolean("Hypervisor_BreakPrefetchAbort", "Break on Prefetch Abort", REG_VECTOR_CATCH, 19);
        hypervisorOptions.addBoolean("Hypervisor_BreakHypervisorCall", "Break on Hypervisor Call", REG_VECTOR_CATCH, 18);
        hypervisorOptions.addBoolean("Hypervisor_BreakUndefinedInstruction", "Break on Undefined Instruction", REG_VECTOR_CATCH, 17);

        // The caller receives the finished tree. Nothing is kept in this object, so a second call
        // builds a separate tree.
        return myDebugProperties;
    }

    // Coherency management
    protected void addCoherency(PropertyContainer parent)
    {
        // Each button passes its CP15 ID, the pair -1, -1, a call string on
        // DPActiveDebugSession.armAdvancedFeatures and false. This method is protected, so a
        // subclass can override it to add or drop buttons. createDebugProperties always calls it
        // with the coherency group.
        parent.addButton("FlushInstructionCache", "Flush Instruction Cache",
                CP15_FLSH_I_ID, -1, -1, "DPActiveDebugSession.armAdvancedFeatures.flushInstructionCache()", false);
        parent.addButton("FlushDataCache", "Flush Data Cache",
                CP15_FLSH_D_ID, -1, -1, "DPActiveDebugSession.armAdvancedFeatures.flushDataCache()", false);
        parent.addButton("FlushAllCaches", "Flush All Caches",
                CP15_FLSH_DI_ID, -1, -1, "DPActiveDebugSession.armAdvancedFeatures.flushAllCaches()", false);
        parent.addButton("CleanDataCache", "Clean Data Cache",
                CP15_CLEAN_DATA_ID, -1, -1, "DPActiveDebugSession.armAdvancedFeatures.cleanDataCache()", false);
        parent.addButton("FlushInstructionTLB", "Flush Instruction TLB",
                CP15_FLUSH_I_TLB_ID, -1, -1, "DPActiveDebugSession.armAdvancedFeatures.flushInstructionTLB()", false);
        parent.addButton("FlushDataTLB", "Flush Data TLB",
                CP15_FLUSH_D_TLB_ID, -1, -1, "DPActiveDebugSession.armAdvancedFeatures.flushDataTLB()", false);
        parent.addButton("FlushAllTLBs", "Flush All TLBs",
                CP15_FLUSH_DI_TLB_ID, -1, -1, "DPActiveDebugSession.armAdvancedFeatures.flushAllTLBs()", false);
    }
}
