package com.ti.debug.engine.xpcom.event.impl;

import com.ti.debug.engine.events.data.IExpressionEvaluationData;
import com.ti.debug.engine.events.data.impl.ExpressionEvaluationData;
import com.ti.xpcom.interfaces.dsICExprEvaluatedEventData;
import com.ti.xpcom.interfaces.nsISupports;

/**
 * The translator for translating a dsICExprEvaluatedEventData to a IExpressionEvaluationData.
 *
 */
public class ExpressionEvaluationDataTranslator extends AEventDataTranslator<IExpressionEvaluationData> 
{
	/**
	 * The expression evaluation payload is narrowed by IID. A wrong interface fails at
	 * queryInterface.
	 */
	@Override
	public IExpressionEvaluationData translate(final nsISupports unknown)
	{
		// Query the native object for the dsICExprEvaluatedEventData interface.
		final dsICExprEvaluatedEventData evaluationData = 
			(dsICExprEvaluatedEventData)unknown.queryInterface(dsICExprEvaluatedEventData.DSICEXPREVALUATEDEVENTDATA_IID);
		
		return new ExpressionEvaluationData(
			evaluationData
		);
	}

}
