package com.ti.debug.engine.armproperties.impl;

/**
 * Property Set for Cortex R4
 */
class CortexR4PropertySet extends PropertySet {
	CortexR4PropertySet() {
		// these properties specify Register IDs,
		// not to be confused with the ARM register number of the control register.
		// This ID is what the debugger uses to retrieve a register.
		CP15_MPU_ID = "CP15_SYSTEM_CONTROL"; //$NON-NLS-1$
		// MPU, alignment and both cache enables all live in one system control register, split by
		// the bits below.
		CP15_ALNG_FLT_ID = "CP15_SYSTEM_CONTROL"; //$NON-NLS-1$
		CP15_D_CACHE_ID = "CP15_SYSTEM_CONTROL"; //$NON-NLS-1$
		CP15_I_CACHE_ID = "CP15_SYSTEM_CONTROL"; //$NON-NLS-1$
		AHB_DOWNLOAD_ID = "REG_AHB_DOWNLOAD"; //$NON-NLS-1$

		CP15_FLSH_D_ID = "CP15_INVALIDATE_ALL_DATA_CACHE"; //$NON-NLS-1$
		CP15_FLSH_I_ID = "CP15_INVALIDATE_ENTIRE_ICACHE"; //$NON-NLS-1$
		// The combined flush ID is the same as the instruction cache flush ID.
		CP15_FLSH_DI_ID = "CP15_INVALIDATE_ENTIRE_ICACHE"; //$NON-NLS-1$

		REG_VECTOR_CATCH = "REG_VECTOR_CATCH"; //$NON-NLS-1$

		// these properties specify the actual bit inside of a register that is referred to.
		MMUEnabled_bit = 0;
		// MMU and MPU share bit 0; the MMU entry is disabled, so bit 0 is read as the MPU.
		MPUEnabled_bit = 0;
		AlignFaultEnabled_bit = 1;
		DataCacheEnabled_bit = 2;
		InstCacheEnabled_bit = 12;

		// Memory Protection
		MMUEnabled_enable = PropertyContainer.BooleanType.disabled;
		MPUEnabled_enable = PropertyContainer.BooleanType.basic;		
		// Alignment Fault Checking
		AlignFaultEnabled_enable = PropertyContainer.BooleanType.basic;
		// Caches
		DataCacheEnabled_enable = PropertyContainer.BooleanType.basic;
		InstCacheEnabled_enable = PropertyContainer.BooleanType.basic;
		WriteBufferEnabled_enable = PropertyContainer.BooleanType.disabled;
		SecureStateEnabled_enable = PropertyContainer.BooleanType.disabled;
		FastDownload_enable = PropertyContainer.BooleanType.basic;

		// These properties should not be visible if Cortex-R4
		// because the Cortex-R4 doesn't support NEON instructions.
		NEONEnabled_enable = PropertyContainer.BooleanType.disabled;
		
		CacheManagement_enable = true;
		// Cache management is offered but TLB management is not.
		TLBManagement_enable = false;
		// ARM Vector Catch Options
		NonSecureOptions_enable = true;
		StatelessOptions_enable = false;
		SecureOptions_enable = false;	
		SecureMonitorOptions_enable = false;
	}
	
}
