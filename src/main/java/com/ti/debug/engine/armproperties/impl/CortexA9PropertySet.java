package com.ti.debug.engine.armproperties.impl;

/**
 * Property Set for Cortex A9
 */
class CortexA9PropertySet extends PropertySet {
	CortexA9PropertySet() {
		// these properties specify Register IDs,
		// not to be confused with the ARM register number of the control register.
		// This ID is what the debugger uses to retrieve a register.
		CP15_MMU_ID = "REG_SYSTEM_MMU"; //$NON-NLS-1$

		// these properties specify the actual bit inside of a register that is referred to.
		MMUEnabled_bit = 0;

		// Memory Protection
		MMUEnabled_enable = PropertyContainer.BooleanType.advanced;
		// TrustZone 
		// REG: REG_SYSTEM_TARGET Reg
		TZ_SECURE_ID = "REG_SYSTEM_TARGET"; //$NON-NLS-1$
		// Secure state and NEON share REG_SYSTEM_TARGET and are told apart by bits 18 and 24.
		SecureStateEnabled_bit = 18;
		SecureStateEnabled_enable = PropertyContainer.BooleanType.advanced;
		
		// Advanced Settings: NEON Enable
		// REG: REG_SYSTEM_TARGET Reg
		// Bit 24 NEON 0=None, 1=Enable
		NEON_ENABLE_ID = "REG_SYSTEM_TARGET"; //$NON-NLS-1$
		NEONEnabled_bit = 24;
		NEONEnabled_enable = PropertyContainer.BooleanType.advanced;

		// Multiprocessor
		REG_SYSTEM_TARGET_ID = "REG_SYSTEM_TARGET"; //$NON-NLS-1$
		// Snoop control and synchronous MP set only the enable type here, with no bit position.
		SnoopControlEnabled_enable = PropertyContainer.BooleanType.advanced;
		SynchronousMP_enable = PropertyContainer.BooleanType.advanced;
		
		// Caches
		CacheManagement_enable = true;
		// Both cache enables read REG_SYSTEM_MMU; the instruction cache is bit 1 here, not 12 as
		// on the A8.
		CP15_D_CACHE_ID = "REG_SYSTEM_MMU"; //$NON-NLS-1$
		DataCacheEnabled_bit = 2;
		// Advanced type means the property uses the _CONFIG, _STATUS and _CONTROL forms of the
		// register ID.
		DataCacheEnabled_enable = PropertyContainer.BooleanType.advanced;	
		CP15_I_CACHE_ID = "REG_SYSTEM_MMU"; //$NON-NLS-1$
		InstCacheEnabled_bit = 1;
		InstCacheEnabled_enable = PropertyContainer.BooleanType.advanced;
		
		// vector catch
		REG_VECTOR_CATCH = "REG_VECTOR_CATCH"; //$NON-NLS-1$
        NonSecureOptions_enable = true;
		// these properties specify the bit inside the VECTOR_CATCH register
		// that controls vector catching of the exception specified.
		
		// bit is always the same, for similar exception control bits
		NonSecure_BreakReset_bit = 0;
		NonSecure_BreakUndef_bit = 25;
		NonSecure_BreakSWI_bit = 26;
		NonSecure_BreakProgramAbort_bit = 27;
		NonSecure_BreakDataAbort_bit = 28;
		NonSecure_BreakIRQ_bit = 30;
		NonSecure_BreakFIQ_bit = 31;
		SecureOptions_enable = true;
		SecureMonitorOptions_enable = true;
	}
	
	/**
	 * Adds one button per coherency action, each writing 1 to its own bit of
	 * REG_SYSTEM_COHERENCY_CONTROL and then running the script; bits 0 to 4 are each used once.
	 */
	@Override
	protected void addCoherency(PropertyContainer parent)
	{
		// Establish Data-side Coherency
		String coherenceScript = "DPActiveDebugSession.armAdvancedFeatures.establishDataSideCoherency()"; //$NON-NLS-1$
		parent.addButton("CohEstDataSide",		//$NON-NLS-1$
			"Establish Data-side Coherency",	 		//$NON-NLS-1$
			"REG_SYSTEM_COHERENCY_CONTROL", 			//$NON-NLS-1$
			1,               					// bit position
			1,								// value
			coherenceScript,
			false
			);
		
		// Establish Instruction-side Coherency
		coherenceScript = "DPActiveDebugSession.armAdvancedFeatures.establishInstructionSideCoherency()"; //$NON-NLS-1$
		parent.addButton("CohEstInstSide",		//$NON-NLS-1$
			"Establish Instruction-side Coherency",	 		//$NON-NLS-1$
			"REG_SYSTEM_COHERENCY_CONTROL", 			//$NON-NLS-1$
			2,               					// bit position
			1,								// value
			coherenceScript,
			false
			);

		// Establish a globally coherent instruction memory view
		coherenceScript = "DPActiveDebugSession.armAdvancedFeatures.establishGlobalIMB()"; //$NON-NLS-1$
		parent.addButton("CohEstGlobalIMB",		//$NON-NLS-1$
			"Establish Global IMB",	 		//$NON-NLS-1$
			"REG_SYSTEM_COHERENCY_CONTROL", 			//$NON-NLS-1$
			0,               					// bit position
			1,								// value
			coherenceScript,
			false
			);

		// Establish TLB coherency for page table entry...
		coherenceScript = "DPActiveDebugSession.armAdvancedFeatures.establishTLBCoherency()"; //$NON-NLS-1$
		parent.addButton("CohEstTLB",		//$NON-NLS-1$
			"Establish TLB Coherency",	 		//$NON-NLS-1$
			"REG_SYSTEM_COHERENCY_CONTROL", 			//$NON-NLS-1$
			4,               					// bit position
			1,								// value
			coherenceScript,
			false
			);

		// Flush prefetch buffers
		coherenceScript = "DPActiveDebugSession.armAdvancedFeatures.establishDatasideCoherency()"; //$NON-NLS-1$
		// This button runs the same data-side script name as CohEstDataSide, differing only in
		// letter case, while writing bit 3.
		parent.addButton("CohFlushPipeline",		//$NON-NLS-1$
			"Flush the Pipeline",	 		//$NON-NLS-1$
			"REG_SYSTEM_COHERENCY_CONTROL", 			//$NON-NLS-1$
			3,               					// bit position
			1,								// value
			coherenceScript,
			false
			);
	}
	
}
