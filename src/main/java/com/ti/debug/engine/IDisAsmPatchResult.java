/*
 * Outcome of a patch request: where it applied, the resulting instruction text, and any error
 * message.
 */
package com.ti.debug.engine;

public interface IDisAsmPatchResult {
	

	public ITargetLocation getLocation();
	
	@Deprecated
	public long getAddress();
	
	public String getInstruction();
	
	public String getErrorMessage();
	
}
