/*
 * Submits C expression evaluations, previews and auto-completion requests to a native
 * dsIExpressionEvaluation. Each request method checks the expression for null, adapts the Java
 * listener into a native dsIObjectEventCallback through AdaptListener, and wraps the returned
 * native handle in a Cancelable. Results arrive when the native side calls onEvent, which
 * translates the native data into IExpressionEvaluationData. Public overloads fill in defaults
 * before reaching the private versions, and frame variants pass the native object and level of the
 * frame's CallStack. Auto-complete results are exposed as lists that read entries on demand.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.ICallFrame;
import com.ti.debug.engine.ICallStack;
import com.ti.debug.engine.ICancelable;
import com.ti.debug.engine.IExpressionEvaluator;
import com.ti.debug.engine.events.data.IExpressionEvaluationData;
import com.ti.debug.engine.events.types.IObjectEventListener;
import com.ti.debug.engine.events.types.IStringEventListener;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.debug.engine.framework.XpcomList;
import com.ti.debug.engine.xpcom.event.impl.ExpressionEvaluationDataTranslator;
import com.ti.xpcom.interfaces.dsIExpressionAutoComplete;
import com.ti.xpcom.interfaces.dsIExpressionEvaluation;
import com.ti.xpcom.interfaces.dsIObjectEventCallback;
import com.ti.xpcom.interfaces.nsISupports;

import java.util.AbstractList;
import java.util.List;

/*
Evaluates expressions on the target. Expressions are evaluated asynchronously. Various request methods on this class will
return immediately. When the ExpressionEvaluator determines that the expression has been processed a callback is made.
Use this class to evaluate expressions in the C/C++ scope while the target is halted.
*/

class ExpressionEvaluator extends AComparableDisposable<dsIExpressionEvaluation> implements IExpressionEvaluator
{
    ExpressionEvaluator(dsIExpressionEvaluation expressionEvaluation)
    {
        super(expressionEvaluation);
    }
    
	@Override
    public ICancelable requestEvaluation(String expression, IObjectEventListener<IExpressionEvaluationData> callback)
    {
    	return requestEvaluation(expression, callback, true);
    }
   
	@Override
    public ICancelable requestEvaluation(
    		final String expression,
    		final IObjectEventListener<IExpressionEvaluationData> callback, 
    		final boolean cancelOnRun)
    {
    	// Progress reporting stays on; within this class, only evaluateGELBuiltinAsAPI suppresses
    	// it.
    	return requestEvaluation(expression, callback, cancelOnRun, false);
    }

    /**
	 * If non-null, the callback will be invoked at the end of expression evaluation with the value of its error message.
	 */
    ICancelable evaluateGELBuiltinAsAPI(
    		final String expression,
    		final IStringEventListener callback)
    {
    	// A null callback leaves the adapter null, so AdaptListener passes null to the native call
    	// and no result is reported.
    	IObjectEventListener<IExpressionEvaluationData> callbackAdapter = null;
    	if(null != callback)
    	{
    		callbackAdapter = new IObjectEventListener<IExpressionEvaluationData>()
			{
				@Override
				public void onEvent(IExpressionEvaluationData data)
				{
					// Only the error message is forwarded; the rest of the evaluation data is
					// dropped.
					callback.onEvent(data.getErrorMessage());
				}
			};
    	}
    	// The request is never cancelled by a target run and reports no progress.
    	return requestEvaluation(expression, callbackAdapter, /*cancelonrun*/false, /*suppressprogress*/true);
    }
    
    /**
     * Escapes the back-slashes in the filename for evaluation.
     */
    static String convertFilenameForEval(final String filename)
    {
    	// Each backslash is doubled so the evaluator reads it literally, e.g. C:\dir\a.c becomes
    	// C:\\dir\\a.c.
    	return filename.replace("\\", "\\\\"); //$NON-NLS-1$ //$NON-NLS-2$
    }    
    
    private static final class AdaptedListener
    implements
    	dsIObjectEventCallback
    {
        AdaptedListener(final IObjectEventListener<IExpressionEvaluationData> callback)
        {
           this.callback = callback;
        }
        
        private final IObjectEventListener<IExpressionEvaluationData> callback;
        
        @Override
        public void onEvent(nsISupports data)
        {
            // A single static translator instance is shared by every adapter.
            callback.onEvent(translator.translate(data));
        }

        @Override
        public nsISupports queryInterface(String iid)
        {
            // The adapter answers only for its own callback interface and for nsISupports. Any
            // other id gets null, so the native side sees that interface as unsupported.
            if (!iid.equals(dsIObjectEventCallback.DSIOBJECTEVENTCALLBACK_IID) &&
                !iid.equals(nsISupports.NS_ISUPPORTS_IID))
            {
                return null;
            }
            return this;
        }
        
        private static final ExpressionEvaluationDataTranslator translator = new ExpressionEvaluationDataTranslator(); 
    }

    static dsIObjectEventCallback AdaptListener(IObjectEventListener<IExpressionEvaluationData> callback)
    {
        // Returning null instead of an adapter lets the native request run without a callback.
        if (null != callback)
        {
            return new AdaptedListener(callback);
        }
        return null;
    }

    
    private ICancelable requestEvaluation(
    		final String expression, 
    		final IObjectEventListener<IExpressionEvaluationData> callback, 
    		final boolean cancelOnRun,
    		final boolean suppressProgress)
    {
    	// The check runs before any native call, so a null expression fails here with a clear
    	// message.
    	if (null == expression)
    	{
    		throw new NullPointerException("expression string must not be null"); //$NON-NLS-1$
    	}
    	return new Cancelable(wrappedObject.requestCExprEval(
    			expression,
    			cancelOnRun, 
    			suppressProgress, 
				AdaptListener(callback)));
    }

    @Override
    public ICancelable requestEvaluation(
    		final String expression,
    		final ICallFrame frame,
    		final IObjectEventListener<IExpressionEvaluationData> callback)
    {
    	return requestEvaluation(expression, frame, callback, true);
    }

    @Override
    public ICancelable requestEvaluation(
    		final String expression,
    		final ICallFrame frame,
    		final IObjectEventListener<IExpressionEvaluationData> callback, 
    		final boolean cancelOnRun)
    {
    	// Get the values needed from the call frame.
    	ICallStack stack = frame.getParent();
    	// frame is read before the expression check, so a null frame throws NullPointerException
    	// first. getParent must also return a CallStack, or the cast below throws.
    	int level = frame.getLevel();
    	// Now perform the operation
    	if (null == expression)
    	{
    		throw new NullPointerException("expression string must not be null"); //$NON-NLS-1$
    	}
    	// This variant takes no progress-suppression flag.
    	return new Cancelable(wrappedObject.requestCExprEvalOnCallFrame(
    			expression,
    			((CallStack)stack).getWrappedTargetData(),
    			level,
    			cancelOnRun, 
				AdaptListener(callback)));
    }

    /*
    An internal list of the auto-complete entries returned by the target.
    */
    private final class AutoCompleteResults
    extends  
		XpcomList<IAutoCompleteEntry, dsIExpressionAutoComplete>
    {
        AutoCompleteResults(dsIExpressionAutoComplete wrappedObject)
        {
            super(wrappedObject);
        }

		@Override
		public IAutoCompleteEntry get(final int index)
		{
			// Each get builds a new entry that reads the selection and replaced text from the
			// native list by index whenever asked; nothing is cached.
			return new IAutoCompleteEntry()
			{
				@Override
				public String getSelection()
				{
					return wrappedObject.getSelection(index);
				}
	
				@Override
				public String getReplacedExpression()
				{
					return wrappedObject.getReplacedText(index);
				}
			};
		}

		@Override
		public int size()
		{
			// The native size is cast to int.
			return (int) wrappedObject.size();
		}
    }
    
	@Override
	public List<IAutoCompleteEntry> autoComplete(String expression)
	{
		return new AutoCompleteResults(
				wrappedObject.autoComplete(expression));
	}
    
    private final class GreedyAutoCompleteResults 
    extends AbstractList<IAutoCompleteEntry>
    {
    	private String replacedExpressionPrefix;
    	private String[] selections;
    	
    	GreedyAutoCompleteResults(String replacedExpressionPrefix, String[] selections)
    	{
    		this.replacedExpressionPrefix = replacedExpressionPrefix;
    		this.selections = selections;
    	}

		@Override
		public IAutoCompleteEntry get(final int index)
		{
			return new IAutoCompleteEntry()
			{
				@Override
				public String getSelection()
				{
					return selections[index];
				}
	
				@Override
				public String getReplacedExpression()
				{
					// The replaced expression is the shared prefix followed by this selection,
					// e.g. prefix s. with selection count gives s.count.
					return replacedExpressionPrefix + selections[index];
				}
			};
		}

		@Override
		public int size()
		{
			return selections.length;
		}
    }

	@Override
	public List<IAutoCompleteEntry> greedyAutoComplete(String expression)
	{
		// One-element arrays act as out-parameters: the native call fills count[0] and
		// selections[0] and returns the shared replacement prefix. The list size comes from the
		// length of selections[0].
		long[] count = new long[1];
		String[][] selections = new String[1][];
		String replacedExpressionPrefix = wrappedObject.greedyAutoComplete(expression, count, selections);
		return new GreedyAutoCompleteResults(replacedExpressionPrefix, selections[0]);
	}
    
    private ICancelable requestPreviewEvaluation(String expression, IObjectEventListener<IExpressionEvaluationData> callback, boolean cancelOnRun, boolean suppressProgress)
    {
    	if (null == expression)
    	{
    		throw new NullPointerException("expression string must not be null"); //$NON-NLS-1$
    	}
    	// Same shape as requestEvaluation, but calls the native preview request.
    	return new Cancelable(wrappedObject.requestCExprPreview(
    			expression,
    			cancelOnRun, 
    			suppressProgress, 
				AdaptListener(callback)));
    }

    @Override
	public ICancelable requestPreviewEvaluation(String expression, IObjectEventListener<IExpressionEvaluationData> callback)
	{
		// Defaults: cancelled on a target run, with progress shown.
		return requestPreviewEvaluation(expression, callback, true, false);
	}
	
	private ICancelable requestPreviewEvaluation(final String expression, final ICallFrame frame, final IObjectEventListener<IExpressionEvaluationData> callback, final boolean cancelOnRun)
	{
    	// Get the values needed from the call frame.
    	ICallStack stack = frame.getParent();
    	int level = frame.getLevel();
    	// Now perform the operation
    	if (null == expression)
    	{
    		throw new NullPointerException("expression string must not be null"); //$NON-NLS-1$
    	}
    	// Mirrors the frame variant of requestEvaluation, including reading the frame before the
    	// null check.
    	return new Cancelable(wrappedObject.requestCExprPreviewOnCallFrame(
    			expression,
    			((CallStack)stack).getWrappedTargetData(),
    			level,
    			cancelOnRun, 
				AdaptListener(callback)));
	}

	@Override
	public ICancelable requestPreviewEvaluation(String expression, ICallFrame frame, IObjectEventListener<IExpressionEvaluationData> callback)
	{
		return requestPreviewEvaluation(expression, frame, callback, true);
	}
}
