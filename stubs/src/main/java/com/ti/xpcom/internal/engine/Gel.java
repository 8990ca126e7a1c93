// Stand-in for the native debug engine: how it runs the GEL built-ins and answers evaluations (see the README, stubs/).
package com.ti.xpcom.internal.engine;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.ti.xpcom.interfaces.dsICExprEvaluatedEventData;

/**
 * The GEL built-ins of a target: a part registers each one it interprets by name
 * ({@link #define}); {@link #call} splits "GEL_Name(arg, "text", ...)" into its arguments (quoted
 * ones as Strings, the others as the numbers they evaluate to) and runs it. A built-in answers ""
 * on success, else the error text.
 */
public class Gel {
    /** One GEL built-in. */
    public interface Function {
        String run(List<Object> arguments) throws Exception;
    }

    private final Map<String, Function> functions = new ConcurrentHashMap<>();
    private final Target target;

    Gel(Target target) {
        this.target = target;
    }

    public void define(String name, Function function) {
        functions.put(name, function);
    }

    /** True when the expression is a call of a GEL built-in. */
    public static boolean isCall(String expression) {
        return expression.trim().matches("(?s)GEL_\\w+\\s*\\(.*\\)\\s*;?");
    }

    /** Runs a GEL call; answers "" or the error text. */
    public String call(String expression) {
        String text = expression.trim();
        if (text.endsWith(";")) {
            text = text.substring(0, text.length() - 1).trim();
        }
        int open = text.indexOf('(');
        String name = text.substring(0, open).trim();
        Function function = functions.get(name);
        if (function == null) {
            return "Unknown GEL function " + name;
        }
        try {
            List<Object> arguments = new ArrayList<>();
            for (String argument : split(text.substring(open + 1, text.lastIndexOf(')')))) {
                arguments.add(argument.startsWith("\"") ? argument.substring(1, argument.length() - 1)
                        : target.part(ProgramPart.class).evaluate(argument).signedValue().longValue());
            }
            return function.run(arguments);
        } catch (Exception e) {
            return name + ": " + (e.getMessage() == null ? e.toString() : e.getMessage());
        }
    }

    /** Splits an argument list at the commas outside quotes and parentheses. */
    static List<String> split(String list) {
        List<String> parts = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        boolean quoted = false;
        int depth = 0;
        for (char c : list.toCharArray()) {
            if (c == '"') {
                quoted = !quoted;
            } else if (!quoted && c == '(') {
                depth++;
            } else if (!quoted && c == ')') {
                depth--;
            } else if (!quoted && depth == 0 && c == ',') {
                parts.add(current.toString().trim());
                current.setLength(0);
                continue;
            }
            current.append(c);
        }
        if (current.length() > 0 || !parts.isEmpty()) {
            parts.add(current.toString().trim());
        }
        return parts;
    }

    /**
     * The answer to an evaluation request: a GEL call's stands for its value and ran a function. It
     * tells whether the evaluation read or wrote the target's memory or registers; the stand-in
     * keeps no GEL variables, so none is read or written, and no error is severe.
     */
    public static class Result extends Native {
        final String expression;
        final String error;
        final TargetData value;
        boolean targetRead;
        boolean targetWritten;

        public Result(String expression, String error, TargetData value) {
            super(dsICExprEvaluatedEventData.class);
            this.expression = expression;
            this.error = error;
            this.value = value;
        }

        public String getExpression() {
            return expression;
        }

        public String getErrorMessage() {
            return error;
        }

        public Native getTargetData() {
            return value;
        }

        public Native getLValue() {
            LValue lvalue = new LValue(value, null);
            lvalue.functionEvaluated = isCall(expression);
            lvalue.targetRead = targetRead;
            lvalue.targetWrite = targetWritten;
            return lvalue;
        }

        public boolean accessedTarget() {
            return targetRead || targetWritten;
        }

        public boolean accessedTargetRead() {
            return targetRead;
        }

        public boolean accessedTargetWrite() {
            return targetWritten;
        }

        public boolean accessedGELRead() {
            return false;
        }

        public boolean accessedGELWrite() {
            return false;
        }

        public boolean causedSevereError() {
            return false;
        }
    }
}
