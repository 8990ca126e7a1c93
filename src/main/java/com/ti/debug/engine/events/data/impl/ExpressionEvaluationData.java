/*
 * Presents the result of an expression evaluation, read from a native evaluated-expression event
 * object. Most queries go to the native object on every call, including the target and GEL access
 * flags, the error message and the severe-error flag. Only the expression text is kept in a field,
 * after its first non-null read. The lvalue and target data are wrapped in fresh objects per call.
 */
package com.ti.debug.engine.events.data.impl;

import com.ti.debug.engine.IDspValue;
import com.ti.debug.engine.ILValue;
import com.ti.debug.engine.events.data.IExpressionEvaluationData;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.debug.engine.impl.DspValue;
import com.ti.debug.engine.impl.LValue;
import com.ti.xpcom.interfaces.dsICExprEvaluatedEventData;

/**
 * Contains the events thrown immediately after evaluating an expression.
 * 
 */
public class ExpressionEvaluationData extends AComparableDisposable<dsICExprEvaluatedEventData> implements IExpressionEvaluationData {

    public ExpressionEvaluationData(dsICExprEvaluatedEventData data) {
        super(data);
    }

    /* (non-Javadoc)
     * @see com.ti.debug.engine.events.data.IExpressionEvaluationData#accessedTarget()
     */
    @Override
    public boolean accessedTarget() {
        // Read from the native object each call, unlike the cached expression text.
        return this.wrappedObject.accessedTarget();
    }

    /* (non-Javadoc)
     * @see com.ti.debug.engine.events.data.IExpressionEvaluationData#accessedTargetRead()
     */
    @Override
    public boolean accessedTargetRead() {
        return this.wrappedObject.accessedTargetRead();
    }

    /* (non-Javadoc)
     * @see com.ti.debug.engine.events.data.IExpressionEvaluationData#accessedTargetWrite()
     */
    @Override
    public boolean accessedTargetWrite() {
        return this.wrappedObject.accessedTargetWrite();
    }

    /* (non-Javadoc)
     * @see com.ti.debug.engine.events.data.IExpressionEvaluationData#accessedGELRead()
     */
    @Override
    public boolean accessedGELRead() {
        return this.wrappedObject.accessedGELRead();
    }

    /* (non-Javadoc)
     * @see com.ti.debug.engine.events.data.IExpressionEvaluationData#accessedGELWrite()
     */
    @Override
    public boolean accessedGELWrite() {
        return this.wrappedObject.accessedGELWrite();
    }

    /**
     * Holds the expression text once fetched; null means it has not been read yet or the native
     * object returned null.
     */
    private String expression = null;

    /* (non-Javadoc)
     * @see com.ti.debug.engine.events.data.IExpressionEvaluationData#getExpression()
     */
    @Override
    public String getExpression() {
        // If the native call returns null, the field stays null and the next call queries the
        // native object again.
        if (null == this.expression) {
            this.expression = this.wrappedObject.getExpression();
        }

        return this.expression;
    }

    /* (non-Javadoc)
     * @see com.ti.debug.engine.events.data.IExpressionEvaluationData#getLValue()
     */
    @Override
    public ILValue getLValue() {
        // Builds a new LValue wrapper on each call; nothing is cached.
        return new LValue(this.wrappedObject.getLValue());
    }

    /* (non-Javadoc)
     * @see com.ti.debug.engine.events.data.IExpressionEvaluationData#getTargetData()
     */
    @Override
    public IDspValue getTargetData() {
        // Like getLValue, wraps the native target data in a new DspValue every time.
        return new DspValue(this.wrappedObject.getTargetData());
    }

    /* (non-Javadoc)
     * @see com.ti.debug.engine.events.data.IExpressionEvaluationData#getErrorMessage()
     */
    @Override
    public String getErrorMessage() {
        return this.wrappedObject.getErrorMessage();
    }

    /* (non-Javadoc)
     * @see com.ti.debug.engine.events.data.IExpressionEvaluationData#causedSevereError()
     */
    @Override
    public boolean causedSevereError() {
        return this.wrappedObject.causedSevereError();
    }

}
