package com.ti.debug.engine.xpcom.event.impl;

import com.ti.debug.engine.IDisAsmAlignResult;
import com.ti.debug.engine.impl.DisAsmAlignResult;
import com.ti.xpcom.interfaces.dsIDisAsmAlignResult;
import com.ti.xpcom.interfaces.nsISupports;

/**
 * The translator for translating a dsIDisAsmAlignResult to a IDisAsmAlignResult.
 *
 */
public class DisAsmAlignResultTranslator extends AEventDataTranslator<IDisAsmAlignResult> 
{
	/**
	 * The align result is narrowed to its native interface by IID before it is wrapped.
	 */
	@Override
	public IDisAsmAlignResult translate(final nsISupports unknown)
	{
		// Query the native object for the dsIDisAsmAlignResult interface.
		final dsIDisAsmAlignResult result = 
			(dsIDisAsmAlignResult)unknown.queryInterface(dsIDisAsmAlignResult.DSIDISASMALIGNRESULT_IID);
		
		return new DisAsmAlignResult(
			result
		);
	}

}
