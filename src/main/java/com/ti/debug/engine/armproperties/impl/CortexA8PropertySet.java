package com.ti.debug.engine.armproperties.impl;

/**
 * Property Set for Cortex A8
 */
class CortexA8PropertySet extends PropertySet {
	CortexA8PropertySet() {
		// these properties specify Register IDs,
		// not to be confused with the ARM register number of the control register.
		// This ID is what the debugger uses to retrieve a register.
		CP15_MMU_ID = "CP15_CONTROL_REGISTER"; //$NON-NLS-1$
		// All four CP15 IDs name the same control register; the features are told apart only by
		// the bit numbers set below.
		CP15_ALNG_FLT_ID = "CP15_CONTROL_REGISTER"; //$NON-NLS-1$
		CP15_D_CACHE_ID = "CP15_CONTROL_REGISTER"; //$NON-NLS-1$
		CP15_I_CACHE_ID = "CP15_CONTROL_REGISTER"; //$NON-NLS-1$
		
		// Security Extensions
		TZ_SECURE_ID = "REG_TZ_SECURE"; //$NON-NLS-1$
		
		AHB_DOWNLOAD_ID = "REG_AHB_DOWNLOAD"; //$NON-NLS-1$
		NEON_ENABLE_ID = "REG_NEON_ENABLE"; //$NON-NLS-1$

		// These IDs name cache invalidate operations rather than readable registers.
		CP15_FLSH_I_ID = "CP15_ICACHE_INVALIDATE_ALL_TO_POU"; //$NON-NLS-1$
		CP15_FLSH_D_ID = "CP15_DCACHE_INVALIDATE_ENTIRE"; //$NON-NLS-1$
		CP15_FLSH_DI_ID = "CP15_CACHE_INVALIDATE_BOTH"; //$NON-NLS-1$

		// TLB Flush
		CP15_FLUSH_I_TLB_ID = "CP15_MMU_TLB_INVALID_INSTR"; //$NON-NLS-1$
		CP15_FLUSH_D_TLB_ID = "CP15_MMU_TLB_INVALID_DATA"; //$NON-NLS-1$
		CP15_FLUSH_DI_TLB_ID = "CP15_MMU_TLB_INVALID_BOTH"; //$NON-NLS-1$

		REG_VECTOR_CATCH = "REG_VECTOR_CATCH"; //$NON-NLS-1$
		
		// these properties specify the actual bit inside of a register that is referred to.
		MMUEnabled_bit = 0;
		
		// No MPU in Cortex-A8; the bit is the same as the MMU enable bit.
		MPUEnabled_bit = 0;
		
		// Bit positions within the control register; instruction cache sits at 12, apart from the
		// low bits.
		AlignFaultEnabled_bit = 1;
		DataCacheEnabled_bit = 2;
		
		InstCacheEnabled_bit = 12;
		
		// these properties specify the bit inside the VECTOR_CATCH register
		// that controls vector catching of the exception specified.
		
		// bit is always the same, for similar exception control bits
		NonSecure_BreakReset_bit = 0;
		// Bits 1 to 24 and bit 29 are left unassigned in the vector catch register.
		NonSecure_BreakUndef_bit = 25;
		NonSecure_BreakSWI_bit = 26;
		NonSecure_BreakProgramAbort_bit = 27;
		NonSecure_BreakDataAbort_bit = 28;
		NonSecure_BreakIRQ_bit = 30;
		NonSecure_BreakFIQ_bit = 31;
		
		// Memory Protection
		MMUEnabled_enable = PropertyContainer.BooleanType.basic;
		// MPU stays disabled because MPUEnabled_bit shares bit 0 with the MMU.
		MPUEnabled_enable = PropertyContainer.BooleanType.disabled;		
		// Alignment Fault Checking
		AlignFaultEnabled_enable = PropertyContainer.BooleanType.basic;
		// Caches
		DataCacheEnabled_enable = PropertyContainer.BooleanType.basic;
		InstCacheEnabled_enable = PropertyContainer.BooleanType.basic;
		WriteBufferEnabled_enable = PropertyContainer.BooleanType.disabled;
		SecureStateEnabled_enable = PropertyContainer.BooleanType.basic;
		FastDownload_enable = PropertyContainer.BooleanType.basic;
		NEONEnabled_enable = PropertyContainer.BooleanType.basic;
		
		CacheManagement_enable = true;
		TLBManagement_enable = true;

		// ARM Vector Catch Options
		NonSecureOptions_enable = true;
		// Stateless catch options stay off while the secure and monitor options stay on.
		StatelessOptions_enable = false;
		SecureOptions_enable = true;
		SecureMonitorOptions_enable = true;
	}

}
