package com.ti.debug.engine.events.data;

import com.ti.debug.engine.IDspValue;
import com.ti.debug.engine.ILValue;
import com.ti.debug.engine.framework.IDisposable;

/**
 * Contains the events thrown immediately after evaluating an expression.
 * 
 */
public interface IExpressionEvaluationData extends IDisposable {

    /** Whether an attempt was made to access the target during expression evaluation. */
    boolean accessedTarget();

    /** Whether an attempt was made to read target memory during expression evaluation. */
    boolean accessedTargetRead();

    /** Whether an attempt was made to write target memory during expression evaluation. */
    boolean accessedTargetWrite();

    /** Whether an attempt to read from GEL memory was made during expression evaluation. */
    boolean accessedGELRead();

    /** Whether an attempt to write to GEL memory was made by the expression. */
    boolean accessedGELWrite();

    /** Gets the error message, if there was one resulting from evaluation. */
    String getErrorMessage();

    /** Whether an attempt to evaluate the expression caused a severe error / exception. */
    boolean causedSevereError();

    /** Gets the expression evaluated. */
    String getExpression();

    /** Gets the lvalue data. */
    ILValue getLValue();

    /** Gets the target data. */
    IDspValue getTargetData();
}
