/*
 * Fills the PropertySet fields for an ARM11 core: the register IDs that back each property, the
 * control and vector-catch bit positions, and which properties and option groups are offered. The
 * isARM1176 flag switches on bit positions, write buffer, secure state, fast download and the
 * secure option groups, all of which stay off for other ARM11 cores.
 */
package com.ti.debug.engine.armproperties.impl;

class ARM11PropertySet extends PropertySet {

	ARM11PropertySet (boolean isARM1176) {
		// One control-register ID backs the MMU, alignment-fault, data-cache and instruction-cache
		// properties, so they are told apart only by the bit positions set below.
		CP15_MMU_ID          = "RCP15_CONTROL_REGISTER";
		CP15_ALNG_FLT_ID     = "RCP15_CONTROL_REGISTER";
		CP15_D_CACHE_ID      = "RCP15_CONTROL_REGISTER";
		CP15_I_CACHE_ID      = "RCP15_CONTROL_REGISTER";
        TZ_SECURE_ID         = "REG_TZ_SECURE";
        AHB_DOWNLOAD_ID      = "REG_AHB_DOWNLOAD";
        CP15_FLSH_I_ID       = "RCP15_ICACHE_INVALIDATE";
        CP15_FLSH_D_ID       = "RCP15_DCACHE_INVALIDATE";
        CP15_FLSH_DI_ID      = "RCP15_CACHE_INVALIDATE_BOTH";
        CP15_CLEAN_DATA_ID   = "RCP15_DCACHE_CLEAN";
        CP15_FLUSH_I_TLB_ID  = "RCP15_MMU_TLB_INVALID_INS";
        CP15_FLUSH_D_TLB_ID  = "RCP15_MMU_TLB_INVALID_DAT";
        CP15_FLUSH_DI_TLB_ID = "RCP15_MMU_TLB_INVALID_UND";
        REG_VECTOR_CATCH     = "REG_VECTOR_CATCH";
        
        // Only the ARM1176 branch assigns bit positions; for other ARM11 cores these fields keep
        // the values PropertySet gives them. MMU and MPU share bit 0 of the control register,
        // while the NonSecure break bits apply to the vector-catch register.
        if (isARM1176) {
            // Control register and vector catch register bit positions
            MMUEnabled_bit                   = 0;
            MPUEnabled_bit                   = 0;
            AlignFaultEnabled_bit            = 1;
            DataCacheEnabled_bit             = 2;
            InstCacheEnabled_bit             = 12;
            NonSecure_BreakReset_bit         = 0;
            NonSecure_BreakUndef_bit         = 25;
            NonSecure_BreakSWI_bit           = 26;
            NonSecure_BreakProgramAbort_bit  = 27;
            NonSecure_BreakDataAbort_bit     = 28;
            NonSecure_BreakIRQ_bit           = 30;
            NonSecure_BreakFIQ_bit           = 31;
        }
        
        // A property set to basic is offered; disabled keeps it out. MPU and NEON are off for
        // every ARM11 variant.
        MMUEnabled_enable            = PropertyContainer.BooleanType.basic;
        MPUEnabled_enable            = PropertyContainer.BooleanType.disabled;
        AlignFaultEnabled_enable     = PropertyContainer.BooleanType.basic;
        DataCacheEnabled_enable      = PropertyContainer.BooleanType.basic;
        InstCacheEnabled_enable      = PropertyContainer.BooleanType.basic;
        // CP15_W_BUFF_ID is never assigned in this constructor, even when the write-buffer
        // property is enabled for the ARM1176.
        WriteBufferEnabled_enable    = isARM1176 ? PropertyContainer.BooleanType.basic : PropertyContainer.BooleanType.disabled;
        SecureStateEnabled_enable    = isARM1176 ? PropertyContainer.BooleanType.basic : PropertyContainer.BooleanType.disabled;
        FastDownload_enable          = isARM1176 ? PropertyContainer.BooleanType.basic : PropertyContainer.BooleanType.disabled;
        NEONEnabled_enable 			 = PropertyContainer.BooleanType.disabled;
        // The cache, TLB, non-secure and stateless option groups are on for every ARM11, whatever
        // the flag.
        CacheManagement_enable       = true;
        TLBManagement_enable         = true;
        NonSecureOptions_enable      = true;
        StatelessOptions_enable      = true;
        // The secure and secure-monitor groups follow isARM1176 exactly: true only for that core.
        SecureOptions_enable         = isARM1176;
        SecureMonitorOptions_enable  = isARM1176;
	}
}
