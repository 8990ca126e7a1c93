package com.ti.debug.engine.scripting;

import com.ti.ccstudio.scripting.environment.ScriptingEnvironment;
import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.debug.engine.ICallStack;
import com.ti.debug.engine.IDspValue;
import com.ti.debug.engine.events.data.IExpressionEvaluationData;
import com.ti.debug.engine.events.types.IObjectEventListener;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Contains methods that allow the user to evaluate expressions on the debug
 * target.
 **/

public class Expression extends APIContainer
{
    /* package */ Expression(ScriptingEnvironment environment,
            DebugSession session) throws ScriptingException
    {
        // traceLog is assigned after super() returns, so the base constructor cannot rely on it;
        // it is named after the runtime class.
        super(environment, session);
        traceLog = Logger.getLogger(this.getClass().getName());
    }
    
    // The Code Composer Studio expression evaluation function is asynchronous,
    // so have to wait until we get results before proceeding
    class ExprEvalListener extends AbstractListener
    implements IObjectEventListener<IExpressionEvaluationData>{
        /**
         * Registers with the session's listener list so that the session can track the pending
         * wait.
         */
        ExprEvalListener() {
            super(Expression.this.traceLog, Expression.this.session, Expression.this.session.getListenerList());
        }
        
        /**
         * Stores the result before eventReceived() so that getData() holds it once waitUntil()
         * returns.
         */
        @Override
        public void onEvent(IExpressionEvaluationData result) {
            this.data = result;
            Expression.this.traceLog.log(Level.FINER, 
                         "Evaluated expression: "+data.getExpression(),
                         Expression.this.session);
            eventReceived();
        }
        public IExpressionEvaluationData getData() {
            return data;
        }
        private IExpressionEvaluationData data;
    }
    
    /**
     * Blocks until the evaluation finishes. Any ScriptingException, including a failure reported
     * by the evaluator (4007), is rethrown with the same error ID and a message prefixed by the
     * quoted expression.
     */
    IExpressionEvaluationData eval(String sExpression) throws ScriptingException {
        try {
            traceLog.log(Level.FINER, "Requesting evaluation of expression: \""+sExpression+"\"", this.session);
            
    		ICallStack pStackTrace = null;
    		
    		// only grab the callstack when the target is halted
    		if(session.target.isConnected() && session.target.isHalted()){  
    			// A call stack that cannot be read is treated as no stack, so evaluation falls
    			// back to running without a frame rather than failing.
    			try{
    				// Only the top frame is requested, since only frame 0 is used below.
    				pStackTrace = session.callStack.getCallStack(1);
    			}
    			catch(ScriptingException e){
    				pStackTrace = null;
    			}
    		}
            // setup a listener for the asynchronous expression
            ExprEvalListener exprEvalListener = new ExprEvalListener();
            
            if(pStackTrace == null){ // no call stack available, evaluate without a frame
                session.getDspTask().getExpressionEvaluator().requestEvaluation(
                sExpression,
                exprEvalListener,
                false);
            } else{ // target is halted, evaluate in the context of the top frame
                session.getDspTask().getExpressionEvaluator().requestEvaluation(
                sExpression,
                pStackTrace.getFrame(0),
                exprEvalListener,
                false);
            }
            
            // wait until the request has been fulfilled
            exprEvalListener.waitUntil();
            // An empty error message means success; any non-empty text is turned into error 4007.
            String errorMsg = exprEvalListener.getData().getErrorMessage();
            if (0 != errorMsg.length()) {
                throw new ScriptingException(DebugserverError.EXPRESSION, errorMsg);
            }
            return exprEvalListener.getData();
        } catch (ScriptingException e) {
            throw new ScriptingException(e.getErrorID(),
                    "Error evaluating \""+sExpression+"\": "+e.getMessage());
        }
    }

    /**
     * Evaluate an expression.
     *
     * @param sExpression The expression to be evaluated.
     * @return The result of the expression as a long value (up to 64-bits).
     * @throws ScriptingException
     * @see Expression#evaluateToString evaluateToString
     */
    public long evaluate(String sExpression)
        throws ScriptingException
    {
	    final String myName = "evaluate";
	    if (traceLog.isLoggable(Level.FINER)) {
	        traceLog.entering(this.getClass().getName(), myName, new Object[] {this.session, "sExpression: " + sExpression});
	    }

        // Holds the value as a signed long; results that need all 64 bits show up as negative in
        // Java, which is why the trace prints them in hex.
        long rawResult_ULong = 0;
		IExpressionEvaluationData result = eval(sExpression);
		IDspValue dspValue = result.getTargetData();
		rawResult_ULong = dspValue.toLongLong();

	    if (traceLog.isLoggable(Level.FINER)) {
            traceLog.logp(Level.FINER, this.getClass().getName(), myName, "RETURN {0} {1}", new Object [] {this.session, "0x" + Long.toHexString(rawResult_ULong)});
	    }

		return rawResult_ULong;
    }

    /**
     * Evaluate an expression and return the result as a string.
     *
     * @param sExpression The expression to be evaluated.
     * @return A string representing the result of the expression.
     * @throws ScriptingException
     * @see Expression#evaluate evaluate
     **/
    public String evaluateToString(String sExpression)
    throws ScriptingException
    {
	    final String myName = "evaluateToString";
	    if (traceLog.isLoggable(Level.FINER)) {
	        traceLog.entering(this.getClass().getName(), myName, new Object[] {this.session, "sExpression: " + sExpression});
	    }

	    String returnStr = "";
	    
		IExpressionEvaluationData result = eval(sExpression);
		IDspValue dspValue = result.getTargetData();
		// The text comes from the IDspValue's own toString(), so its formatting is set by the
		// debug engine.
		returnStr = dspValue.toString();

	    if (traceLog.isLoggable(Level.FINER)) {
	        traceLog.logp(Level.FINER, this.getClass().getName(), myName, "RETURN {0} {1}", new Object [] {this.session, returnStr});
	    }
		return returnStr;    	
    }
}
