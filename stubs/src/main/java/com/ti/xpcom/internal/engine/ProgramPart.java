// Stand-in for the native debug engine: a part of a simulated target (see the README, stubs/).
package com.ti.xpcom.internal.engine;

/**
 * Programs, symbols, expression evaluation (C expressions and the GEL built-ins) and the call stack of the simulated target.
 */
public class ProgramPart extends Part {

    ProgramPart(Target target) {
        super(target);
    }

    /**
     * Evaluates a C expression (integer literals so far). Throws IllegalArgumentException with
     * the error text when it does not parse.
     */
    public TargetData evaluate(String expression) {
        try {
            return TargetData.of(Long.decode(expression.trim()));
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Cannot evaluate: " + expression);
        }
    }

    /**
     * dsIExpressionEvaluation.requestCExprEval: GEL built-in calls go to the target's GEL
     * functions, other expressions to {@link #evaluate}; the answer goes to the callback.
     */
    public Native requestCExprEval(String expression, boolean preview, boolean gelAsApi, Object callback) {
        Gel.Result result;
        if (Gel.isCall(expression)) {
            result = new Gel.Result(expression, target.gel.call(expression), TargetData.of(0));
        } else {
            try {
                result = new Gel.Result(expression, "", evaluate(expression));
            } catch (IllegalArgumentException e) {
                result = new Gel.Result(expression, e.getMessage(), null);
            }
        }
        Event.answer(callback, result);
        return null;
    }

    /** The address of a symbol of the loaded program, or null. */
    public Long address(String symbol) {
        return null;
    }
}
