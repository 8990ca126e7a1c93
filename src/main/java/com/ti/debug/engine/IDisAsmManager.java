/*
 * Runs disassembly, address alignment and assembly patching as cancelable asynchronous requests
 * whose results arrive through typed listeners. Each operation has a location-based form and a
 * deprecated raw-address form. The manager also reports the minimum opcode size, whether patching
 * is supported and whether an address is at the PC. It holds a settable maximum distance from a
 * label.
 */
package com.ti.debug.engine;

import com.ti.debug.engine.events.types.IObjectEventListener;

public interface IDisAsmManager extends IServerObject {
	
	public ICancelable disassemble(ITargetLocation location, short length, boolean withSource, IObjectEventListener<IDisAsmResult> listener);

	@Deprecated
	public ICancelable disassemble(long startAddress, long endAddress, boolean withSource, IObjectEventListener<IDisAsmResult> listener);
	
	
	
	public ICancelable alignAddress(ITargetLocation location, IObjectEventListener<IDisAsmAlignResult> listener);
	
	@Deprecated
	public ICancelable alignAddress(long address, IObjectEventListener<IDisAsmAlignResult> listener);
	
	
	public ICancelable patchAsm(
			ITargetLocation location, 
			String assembly,
			IObjectEventListener<IDisAsmPatchResult> listener);
	
	@Deprecated
	public ICancelable patchAsm(
			long address, 
			String assembly,
			IObjectEventListener<IDisAsmPatchResult> listener);
	
	public boolean doesTargetSupportPatchAsm();

	public long getMinOpcodeSize();
	public void setMaxDistanceFromLabel(long offset);
	public long getMaxDistanceFromLabel();
	
	public boolean isAddressAtPC(ITargetLocation location);
	
	@Deprecated
	public boolean isAddressAtPC(long address);
	
}
