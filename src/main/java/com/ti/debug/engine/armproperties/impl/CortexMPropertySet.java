package com.ti.debug.engine.armproperties.impl;

/**
 * Property Set for Cortex M
 */
class CortexMPropertySet extends PropertySet {
	/**
	 * subFamilyID is the value the factory dispatched on, 0x0A or 0x0E.
	 */
	CortexMPropertySet(int subFamilyID) {
		// these properties specify Register IDs,
		// not to be confused with the ARM register number of the control register.
		// This ID is what the debugger uses to retrieve a register.
		CP15_MPU_ID = "MPU_CONTROL";							// 0 =PRIVDEFENA, 1 = HFNMIENA, 2 = ENABLE

		// vector catch
		REG_VECTOR_CATCH = "REG_VECTOR_CATCH"; //$NON-NLS-1$

		// Memory Protection
		MMUEnabled_enable = PropertyContainer.BooleanType.disabled;
		// MPU is the only basic feature here; the MPU bit is left at the base class value.
		MPUEnabled_enable = PropertyContainer.BooleanType.basic;	
		AlignFaultEnabled_enable = PropertyContainer.BooleanType.disabled;
		
		// Caches
		DataCacheEnabled_enable = PropertyContainer.BooleanType.disabled;
		InstCacheEnabled_enable = PropertyContainer.BooleanType.disabled;
		WriteBufferEnabled_enable = PropertyContainer.BooleanType.disabled;
		SecureStateEnabled_enable = PropertyContainer.BooleanType.disabled;
		FastDownload_enable = PropertyContainer.BooleanType.disabled;
		
		// These properties should not be visible if Cortex-M3 because the Cortex-M3
		// doesn't support NEON instructions.
		NEONEnabled_enable = PropertyContainer.BooleanType.disabled;
		
		CacheManagement_enable = false;
		TLBManagement_enable = false;

		// Only the stateless vector catch options can be shown for this family.
		NonSecureOptions_enable = false;
		// Stateless vector catch options are not offered for sub-family 10.
		StatelessOptions_enable = (subFamilyID != ArmManager.CortexM0);
		SecureOptions_enable = false;
		SecureMonitorOptions_enable = false;
	}
	
}
