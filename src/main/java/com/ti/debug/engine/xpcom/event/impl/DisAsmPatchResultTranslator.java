package com.ti.debug.engine.xpcom.event.impl;

import com.ti.debug.engine.IDisAsmPatchResult;
import com.ti.debug.engine.impl.DisAsmPatchResult;
import com.ti.xpcom.interfaces.dsIDisAsmPatchResult;
import com.ti.xpcom.interfaces.nsISupports;

/**
 * The translator for translating a dsIDisAsmPatchResult to a IDisAsmPatchResult.
 *
 */
public class DisAsmPatchResultTranslator extends AEventDataTranslator<IDisAsmPatchResult> 
{
	/**
	 * The patch result is narrowed to its native interface by IID before it is wrapped.
	 */
	@Override
	public IDisAsmPatchResult translate(final nsISupports unknown)
	{
		// Query the native object for the dsIDisAsmPatchResult interface.
		final dsIDisAsmPatchResult result = 
			(dsIDisAsmPatchResult)unknown.queryInterface(dsIDisAsmPatchResult.DSIDISASMPATCHRESULT_IID);
		
		return new DisAsmPatchResult(
			result
		);
	}
}
