// Stand-in for the native debug engine: where a breakpoint is placed (see the README, stubs/).
package com.ti.xpcom.internal.engine;

import java.math.BigInteger;

import com.ti.xpcom.interfaces.dsIBreakpointLocation;

/**
 * A breakpoint location: an address, a symbol (placed at the symbol's address, or at the value it
 * evaluates to) or a source file and line (placed at the first address of that line in the line
 * tables of the loaded programs, when it is set). A location is resolved when it has an address; a
 * symbol or a line with no code stays set but unresolved, and a breakpoint there cannot be created
 * or enabled (the manager's forceSourceFileResolve places the source lines again). Every location
 * lies on the program page (0).
 */
public class BreakpointLocation extends Native {
    enum Kind { NONE, ADDRESS, SYMBOL, SOURCE }

    final Target target;
    Kind kind = Kind.NONE;
    /** The resolved address, or null. */
    Long address;
    String symbol = "";
    String file = "";
    String symbolFile = "";
    int line;

    BreakpointLocation(Target target) {
        super(dsIBreakpointLocation.class);
        this.target = target;
    }

    public boolean isAddressBased() {
        return kind == Kind.ADDRESS;
    }

    public boolean isSymbolicBased() {
        return kind == Kind.SYMBOL;
    }

    public boolean isSourceBased() {
        return kind == Kind.SOURCE;
    }

    public boolean hasAddressLocation() {
        return address != null;
    }

    public boolean hasSymbolicLocation() {
        return kind == Kind.SYMBOL;
    }

    public boolean hasSourceLocation() {
        return kind == Kind.SOURCE;
    }

    public long getNumResolutions() {
        return address == null ? 0 : 1;
    }

    /** The resolved address; a location without one is an error. */
    public Native getAddressLocation(long index) {
        if (address == null || index != 0) {
            throw new IllegalStateException("Location " + this + " is not resolved to an address");
        }
        return new Location(new BigInteger(Long.toUnsignedString(address)), 0);
    }

    public void setAddressLocation(Location location) {
        if (location.page != 0) {
            throw new IllegalArgumentException("Breakpoints lie on the program page, not on page " + location.page);
        }
        setAddressLocationByLong_Deprecated(location.address.longValue());
    }

    public void setAddressLocationByLong_Deprecated(long value) {
        clear(Kind.ADDRESS);
        address = value;
    }

    public String getSymbolicLocation(long index) {
        return symbol;
    }

    public void setSymbolicLocation(String name) {
        clear(Kind.SYMBOL);
        symbol = name;
        address = resolve(name);
    }

    /** The Java side has evaluated the symbol already; the stand-in places it the same way. */
    public void setPreEvaluatedSymbolicLocation(String name, Object lvalue) {
        setSymbolicLocation(name);
    }

    public String getSourceLocation(String[] symbolFileOut, int[] lineOut) {
        symbolFileOut[0] = symbolFile;
        lineOut[0] = line;
        return file;
    }

    public void setSourceLocation(String symbolFile, int line, String file, boolean shiftToValidLine) {
        clear(Kind.SOURCE);
        this.symbolFile = symbolFile;
        this.line = line;
        this.file = file;
        address = target.part(ProgramPart.class).symbols.lineAddress(file, line);
    }

    public int getPage() {
        return 0;
    }

    private void clear(Kind newKind) {
        kind = newKind;
        address = null;
        symbol = "";
        file = "";
        symbolFile = "";
        line = 0;
    }

    /** A symbol's address, else the value it evaluates to, else null. */
    private Long resolve(String name) {
        ProgramPart program = target.part(ProgramPart.class);
        Long value = program.address(name);
        if (value != null) {
            return value;
        }
        try {
            return program.evaluate(name).toAddress().longValue();
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** Whether the other location is the same place: the same address, or, unresolved, the same text. */
    boolean same(BreakpointLocation other) {
        return address != null ? address.equals(other.address) : text().equals(other.text());
    }

    /** The location as the configuration file keeps it: "address 0x..", "symbol name", "source file:line" or "none". */
    String text() {
        switch (kind) {
            case ADDRESS: return "address 0x" + Long.toHexString(address);
            case SYMBOL: return "symbol " + symbol;
            case SOURCE: return "source " + file + ":" + line;
            default: return "none";
        }
    }

    /** Sets the location from its configuration text. */
    void setText(String text) {
        String[] words = text.split(" ", 2);
        switch (words[0]) {
            case "address":
                setAddressLocationByLong_Deprecated(Long.decode(words[1]));
                break;
            case "symbol":
                setSymbolicLocation(words[1]);
                break;
            case "source":
                int colon = words[1].lastIndexOf(':');
                setSourceLocation("", Integer.parseInt(words[1].substring(colon + 1)), words[1].substring(0, colon), true);
                break;
            case "none":
                clear(Kind.NONE);
                break;
            default:
                throw new IllegalArgumentException("Unknown location " + text);
        }
    }

    @Override
    public String toString() {
        return kind == Kind.SOURCE ? file + ":" + line : kind == Kind.SYMBOL ? symbol : text();
    }
}
