// Stand-in for the native debug engine: the C expressions it evaluates (see the README, stubs/).
package com.ti.xpcom.internal.engine;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A C expression evaluated on a target. It knows integer literals (decimal, 0x hex, 0 octal, with
 * u and l suffixes), symbol names (see {@link ProgramPart#lvalue}), register names (unsigned, of
 * the register's size), parentheses, the unary operators - + ~ ! &amp; * and the binary operators
 * * / % + - &lt;&lt; &gt;&gt; &lt; &lt;= &gt; &gt;= == != &amp; ^ | &amp;&amp; || with C's precedence.
 * Arithmetic is C's on a 32-bit int: operands widen to at least 32 bits, and the result is
 * unsigned when an operand of the wider size is. &amp; gives the address of what lies in memory
 * (a pointer to its type);
 * * reads the 32-bit int at an address of page 0. Names are looked up as symbols first, then as
 * registers.
 */
class CExpression {
    /** A value and, when it lies in memory, its address; a symbol's type, or null for the value's. */
    static final class Operand {
        final TargetData value;
        final Long address;
        final Type type;

        Operand(TargetData value, Long address) {
            this(value, address, null);
        }

        Operand(TargetData value, Long address, Type type) {
            this.value = value;
            this.address = address;
            this.type = type;
        }
    }

    /** The binary operators, from the lowest precedence to the highest. */
    private static final String[][] LEVELS = {{"||"}, {"&&"}, {"|"}, {"^"}, {"&"}, {"==", "!="},
        {"<", "<=", ">", ">="}, {"<<", ">>"}, {"+", "-"}, {"*", "/", "%"}};
    /**
     * No token exists for [ ] . -> ? : or a lone =, so indexing, member access, the conditional
     * operator and assignment, which C has, give a syntax error here.
     */
    private static final Pattern TOKEN = Pattern.compile("\\s*(0[xX][0-9a-fA-F]+[uUlL]*|[0-9]+[uUlL]*|[A-Za-z_$][\\w$]*"
            + "|<<|>>|<=|>=|==|!=|&&|\\|\\||[-+*/%&|^~!<>()])");

    private final ProgramPart program;
    /** Register values that replace the target's (a call frame's), by upper-case name. */
    private final Map<String, BigInteger> registers;
    private final String text;
    private final List<String> tokens = new ArrayList<>();
    private int next;
    /** Whether a name was found as a symbol, as a register. */
    private boolean symbolLookup;
    private boolean registerLookup;

    private CExpression(ProgramPart program, String text, Map<String, BigInteger> registers) {
        this.program = program;
        this.text = text;
        this.registers = registers;
        Matcher matcher = TOKEN.matcher(text);
        int at = 0;
        while (at < text.length() && !text.substring(at).isBlank()) {
            if (!matcher.region(at, text.length()).lookingAt()) {
                throw error();
            }
            tokens.add(matcher.group(1));
            at = matcher.end();
        }
    }

    /** Evaluates the expression; throws IllegalArgumentException with the error text. */
    static Operand evaluate(ProgramPart program, String text, Map<String, BigInteger> registers) {
        return new CExpression(program, text, registers).run();
    }

    /** What the expression stands for, and whether it looked up a symbol or a register. */
    static LValue lvalue(ProgramPart program, String text, Map<String, BigInteger> registers) {
        CExpression expression = new CExpression(program, text, registers);
        Operand result = expression.run();
        LValue lvalue = new LValue(result.value, result.address, result.type);
        lvalue.symbolLookup = expression.symbolLookup;
        lvalue.registerLookup = expression.registerLookup;
        return lvalue;
    }

    private Operand run() {
        Operand result = binary(0);
        if (next < tokens.size()) {
            throw error();
        }
        return result;
    }

    /** The type code of a value of that many bits. */
    static short type(int bits, boolean signed) {
        int unsigned = bits <= 8 ? 13 : bits <= 16 ? 15 : bits <= 32 ? 19 : 25;
        return (short) (signed ? unsigned - 1 : unsigned);
    }

    private IllegalArgumentException error() {
        return new IllegalArgumentException("Syntax error in expression: " + text.trim());
    }

    private Operand binary(int level) {
        if (level == LEVELS.length) {
            return unary();
        }
        Operand left = binary(level + 1);
        while (next < tokens.size() && Arrays.asList(LEVELS[level]).contains(tokens.get(next))) {
            String operator = tokens.get(next++);
            // The right operand is always evaluated before the operator applies, so && and ||
            // never skip it as C does: 0 && 1/0 throws "Division by zero" here, where C gives 0.
            left = new Operand(apply(operator, left.value, binary(level + 1).value), null);
        }
        return left;
    }

    private Operand unary() {
        if (next >= tokens.size()) {
            throw error();
        }
        String token = tokens.get(next++);
        if (token.length() == 1 && "-+~!&*".contains(token)) {
            Operand operand = unary();
            TargetData value = operand.value;
            int bits = Math.max(32, value.bits);
            boolean signed = TargetData.signed(value.type) || value.bits < 32;
            switch (token) {
                case "-": return new Operand(new TargetData(type(bits, signed), value.signedValue().negate()), null);
                case "+": return new Operand(new TargetData(type(bits, signed), value.signedValue()), null);
                case "~": return new Operand(new TargetData(type(bits, signed), value.signedValue().not()), null);
                case "!": return new Operand(truth(value.value.signum() == 0), null);
                case "&":
                    if (operand.address == null) {
                        throw new IllegalArgumentException("Not in memory, so it has no address: " + text.trim());
                    }
                    return new Operand(TargetData.of(operand.address.longValue()), null,
                            Type.pointer(operand.type != null ? operand.type : Type.of(operand.value)));
                default:
                    long address = value.value.longValue();
                    // This always reads 4 bytes at page 0, whatever the pointer's type, unlike C,
                    // where the pointed-to type decides how much is read.
                    return new Operand(program.read(address, 4), address);
            }
        }
        if (token.equals("(")) {
            Operand inner = binary(0);
            if (next >= tokens.size() || !tokens.get(next++).equals(")")) {
                throw error();
            }
            return inner;
        }
        if (Character.isDigit(token.charAt(0))) {
            return new Operand(literal(token), null);
        }
        if (Character.isLetter(token.charAt(0)) || token.charAt(0) == '_' || token.charAt(0) == '$') {
            return name(token);
        }
        throw error();
    }

    private Operand name(String name) {
        SymbolFile.Symbol symbol = program.symbols.find(name);
        if (symbol != null) {
            LValue lvalue = program.lvalue(symbol);
            symbolLookup = true;
            return new Operand(lvalue.value, lvalue.address, lvalue.type);
        }
        TargetData register = program.target.part(MemoryPart.class).registerValue(name);
        if (register != null) {
            registerLookup = true;
            BigInteger replaced = registers.get(name.toUpperCase());
            return new Operand(replaced == null ? register : new TargetData(register.type, replaced), null);
        }
        throw new IllegalArgumentException("Identifier not found: " + name);
    }

    private TargetData literal(String token) {
        String digits = token.replaceAll("[uUlL]+$", "");
        boolean unsigned = token.toLowerCase().contains("u");
        BigInteger value;
        try {
            if (digits.startsWith("0x") || digits.startsWith("0X")) {
                value = new BigInteger(digits.substring(2), 16);
            } else if (digits.length() > 1 && digits.startsWith("0")) {
                value = new BigInteger(digits.substring(1), 8);
            } else {
                value = new BigInteger(digits);
            }
        } catch (NumberFormatException e) {
            throw error();
        }
        if (!unsigned && value.bitLength() < 32) {
            return new TargetData(type(32, true), value);
        }
        if (value.bitLength() <= 32) {
            return new TargetData(type(32, false), value);
        }
        return new TargetData(type(64, !unsigned && value.bitLength() < 64), value);
    }

    private static TargetData truth(boolean value) {
        return new TargetData(type(32, true), value ? BigInteger.ONE : BigInteger.ZERO);
    }

    private static TargetData apply(String operator, TargetData left, TargetData right) {
        int bits = Math.max(32, Math.max(left.bits, right.bits));
        boolean unsigned = !TargetData.signed(left.type) && left.bits == bits || !TargetData.signed(right.type) && right.bits == bits;
        BigInteger modulus = BigInteger.ONE.shiftLeft(bits);
        BigInteger x = unsigned ? left.signedValue().mod(modulus) : left.signedValue();
        BigInteger y = unsigned ? right.signedValue().mod(modulus) : right.signedValue();
        BigInteger result;
        switch (operator) {
            case "||": return truth(x.signum() != 0 || y.signum() != 0);
            case "&&": return truth(x.signum() != 0 && y.signum() != 0);
            case "==": return truth(x.equals(y));
            case "!=": return truth(!x.equals(y));
            case "<": return truth(x.compareTo(y) < 0);
            case "<=": return truth(x.compareTo(y) <= 0);
            case ">": return truth(x.compareTo(y) > 0);
            case ">=": return truth(x.compareTo(y) >= 0);
            case "|": result = x.or(y); break;
            case "^": result = x.xor(y); break;
            case "&": result = x.and(y); break;
            case "<<": result = x.shiftLeft(y.intValue()); break;
            case ">>": result = x.shiftRight(y.intValue()); break;
            case "+": result = x.add(y); break;
            case "-": result = x.subtract(y); break;
            case "*": result = x.multiply(y); break;
            default:
                if (y.signum() == 0) {
                    throw new IllegalArgumentException("Division by zero");
                }
                result = operator.equals("/") ? x.divide(y) : x.remainder(y);
        }
        return new TargetData(type(bits, !unsigned), result);
    }
}
