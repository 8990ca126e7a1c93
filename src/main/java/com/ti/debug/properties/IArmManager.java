/*
 * Declares a disposable contract for issuing cache, TLB and coherency operations to a target, for
 * reaching that target's debug properties, and for checking whether the target is supported.
 */
package com.ti.debug.properties;

import com.ti.debug.engine.framework.IDisposable;

public interface IArmManager extends IDisposable
{
	@SuppressWarnings("nls")
	public enum OperationID
	{					
		FlushInstructionCache,
	
		FlushDataCache,
	
		FlushAllCaches,
	
		CleanDataCache,
	
		FlushInstructionTLB,
	
		FlushDataTLB,
	
		FlushAllTLBs,
		
		CohEstDataSide,
	
		CohEstInstSide,
	
		CohEstGlobalIMB,
	
		CohEstTLB,
	
		CohFlushPipeline,
	};

	/**
	 * performs the given operation on the target
	 * 
	 * @param operationID
	 */
	public void performOperation(OperationID operationID);

	public IDebugProperties getDebugProperties();
	
	public boolean isTargetSupported();
	
}
