package com.ti.debug.engine.xpcom.event.impl;

import com.ti.debug.engine.IDisAsmResult;
import com.ti.debug.engine.impl.DisAsmResult;
import com.ti.xpcom.interfaces.dsIDisAsmResult;
import com.ti.xpcom.interfaces.nsISupports;

/**
 * The translator for translating a dsIDisAsmResult to a IDisAsmResult.
 *
 */
public class DisAsmResultTranslator extends AEventDataTranslator<IDisAsmResult> 
{
	/**
	 * The disassembly result is narrowed by IID before it is wrapped.
	 */
	@Override
	public IDisAsmResult translate(final nsISupports unknown)
	{
		// Query the native object for the dsIDisAsmResult interface.
		final dsIDisAsmResult result = 
			(dsIDisAsmResult)unknown.queryInterface(dsIDisAsmResult.DSIDISASMRESULT_IID);
		
		return new DisAsmResult(
			result
		);
	}

}
