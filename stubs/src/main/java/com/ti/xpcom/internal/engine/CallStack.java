// Stand-in for the native debug engine: a call stack of a target (see the README, stubs/).
package com.ti.xpcom.internal.engine;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import com.ti.xpcom.interfaces.dsICallStack;
import com.ti.xpcom.interfaces.dsICallStackEventData;
import com.ti.xpcom.interfaces.dsICallStackRequestor;
import com.ti.xpcom.interfaces.dsICallStacks;
import com.ti.xpcom.interfaces.dsIFunctionInfo;
import com.ti.xpcom.interfaces.dsILineInfo;
import com.ti.xpcom.interfaces.dsIStackAnalysis;
import com.ti.xpcom.interfaces.dsIStackAnalysisEventData;
import com.ti.xpcom.interfaces.dsITargetData;

/**
 * The frames of a call stack, innermost first: each has a PC, a frame pointer and the function of
 * the program that the PC lies in (a function with an empty name when there is none), whose file
 * and line table give the frame's source file and line; the stack tells why its unwinding stopped.
 */
class CallStack extends Native {
    final List<Frame> frames = new ArrayList<>();
    final String reason;

    CallStack(List<Frame> frames, String reason) {
        super(dsICallStack.class);
        this.frames.addAll(frames);
        this.reason = reason;
    }

    /** One frame. */
    static final class Frame {
        final Function function;
        final BigInteger pc;
        final BigInteger fp;

        Frame(SymbolFile.Symbol function, BigInteger pc, BigInteger fp) {
            this.function = new Function(function);
            this.pc = pc;
            this.fp = fp;
        }
    }

    public int getNumFrames() {
        return frames.size();
    }

    /** The frame's function, frame pointer and PC (in that order, as the Java side reads them); a CPU frame (0). */
    public int getFrameInfo(int level, dsIFunctionInfo[] function, dsITargetData[] fp, dsITargetData[] pc) {
        Frame frame = frames.get(level);
        function[0] = (dsIFunctionInfo) frame.function.proxy();
        fp[0] = (dsITargetData) TargetData.of(frame.fp.longValue()).proxy();
        pc[0] = (dsITargetData) TargetData.of(frame.pc.longValue()).proxy();
        return 0;
    }

    public boolean isCallstackConstructed() {
        return true;
    }

    public boolean isCallstackStale() {
        return false;
    }

    public String reasonUnwindHalted() {
        return reason;
    }

    /**
     * A function of the program, as a call frame or a symbol lookup shows it; without a symbol its
     * name is empty and it has no addresses. Its code runs from its symbol's address for its size;
     * its lines are those of the line table rows that start there. No DWARF information is read, so
     * it has no parameters, locals, loops, categories or return type (minimal debug information),
     * and it is neither inlined nor a trampoline.
     */
    static class Function extends Native {
        final SymbolFile.Symbol symbol;

        Function(SymbolFile.Symbol symbol) {
            super(dsIFunctionInfo.class);
            this.symbol = symbol;
        }

        public String getName() {
            return symbol == null ? "" : symbol.name;
        }

        public String getSignature() {
            return getName() + "()";
        }

        public Native getSourceFileName() {
            return symbol == null ? new SymbolFile.SourceFile("", "") : symbol.file().source;
        }

        public Native getStaticLineInfo() {
            return new Lines(symbol == null ? null : symbol.file(), rows());
        }

        public String getSymbolFileName() {
            return symbol == null ? "" : symbol.file().path;
        }

        public Native getSection() {
            return symbol == null ? null : symbol.section;
        }

        public Native getPhysicalStartAddress() {
            return symbol == null ? null : new LValue.Value(TargetData.of(symbol.address()));
        }

        public Native getLogicalStartAddress() {
            return getPhysicalStartAddress();
        }

        /** Where its code ends (the address after its last byte). */
        public Native getPhysicalEndAddress() {
            return symbol == null ? null : new LValue.Value(TargetData.of(symbol.address() + symbol.size));
        }

        /** The rows of its program's line table that start inside its code. */
        private List<LineTable.Row> rows() {
            List<LineTable.Row> rows = new ArrayList<>();
            for (LineTable.Row row : symbol == null ? new ArrayList<LineTable.Row>() : symbol.file().lines.rows) {
                if (symbol.contains(symbol.file().moved(row.address))) {
                    rows.add(row);
                }
            }
            return rows;
        }

        /** The line its code starts on, 0 when the line table has none. */
        public int getStartLine() {
            LineTable.Row first = null;
            for (LineTable.Row row : rows()) {
                first = first == null || row.address < first.address ? row : first;
            }
            return first == null ? 0 : first.line;
        }

        /** The last line of its code, 0 when the line table has none. */
        public int getEndLine() {
            int last = 0;
            for (LineTable.Row row : rows()) {
                last = Math.max(last, row.line);
            }
            return last;
        }

        public boolean getHasMinimalDebugInfo() {
            return true;
        }

        public boolean getIsInlined() {
            return false;
        }

        public boolean getIsTrampoline() {
            return false;
        }

        public String getReturnType() {
            return "";
        }

        public Native getReturnType2() {
            return null;
        }

        public int getNumParameters() {
            return 0;
        }

        public Native getParameter(int index) {
            return null;
        }

        public int getNumLocals() {
            return 0;
        }

        public int getNumLocalsByAddress(TargetData address) {
            return 0;
        }

        public void getLocalInfo(int index, Object[] local) {
            local[0] = null;
        }

        public void getLocalInfoByAddress(int index, TargetData address, Object[] local) {
            local[0] = null;
        }

        public int getNumLoops() {
            return 0;
        }

        public Native getLoop(int index) {
            return null;
        }

        public int getNumCategories() {
            return 0;
        }

        public String getCategory(int index) {
            return null;
        }
    }

    /**
     * The line table of a function or a source file: its entries are rows of a program's line
     * table, each from its address to the next row's.
     */
    static class Lines extends Native {
        /** The program whose line table the entries are rows of, and the rows. */
        final SymbolFile program;
        final List<LineTable.Row> rows;

        Lines(SymbolFile program, List<LineTable.Row> rows) {
            super(dsILineInfo.class);
            this.program = program;
            this.rows = rows;
        }

        public int getNumLineEntries() {
            return rows.size();
        }

        public BigInteger getBeginAddress(int entry) {
            return BigInteger.valueOf(program.moved(rows.get(entry).address));
        }

        /** The address after the entry's code. */
        public BigInteger getEndAddress(int entry) {
            LineTable.Row row = rows.get(entry);
            return BigInteger.valueOf(program.moved(row.address) + row.end - row.address);
        }

        public Native getSourceFileName(int entry) {
            return program.sourceFile(rows.get(entry).file);
        }

        /** The entry where the line's code starts (the lowest address). */
        public boolean lookupAddressByLine(int line, int[] entry) {
            return lookupAddressByLineAndFile(line, null, entry);
        }

        public boolean lookupAddressByLineAndFile(int line, String file, int[] entry) {
            int[] found = lookupAddressesByLine(line, file, new long[1]);
            if (found.length > 0) {
                entry[0] = found[0];
            }
            return found.length > 0;
        }

        /** The entries of the line (in the file named by its path or last parts; any, for null), lowest address first. */
        public int[] lookupAddressesByLine(int line, String file, long[] count) {
            List<Integer> found = new ArrayList<>();
            for (int i = 0; i < rows.size(); i++) {
                if (rows.get(i).line == line && (file == null || SymbolFile.sameSource(file, rows.get(i).file))) {
                    found.add(i);
                }
            }
            found.sort((a, b) -> Long.compare(rows.get(a).address, rows.get(b).address));
            count[0] = found.size();
            return found.stream().mapToInt(Integer::intValue).toArray();
        }

        /** The entry whose code holds the address; false when none does. */
        public boolean lookupLineByAddress(BigInteger address, int[] entry) {
            entry[0] = rows.indexOf(program == null ? null : program.line(address.longValue()));
            if (entry[0] < 0) {
                entry[0] = 0;
                return false;
            }
            return true;
        }

        /** The line of an entry; 0 for an entry that is not in the table. */
        public int getLineNum(int entry) {
            return entry < rows.size() ? rows.get(entry).line : 0;
        }
    }

    /** The answer to a call stack request. */
    static class Answer extends Native {
        final int maxLevels;
        final CallStack stack;

        Answer(int maxLevels, CallStack stack) {
            super(dsICallStackEventData.class);
            this.maxLevels = maxLevels;
            this.stack = stack;
        }

        public int getMaxLevels() {
            return maxLevels;
        }

        public String getErrorMessage() {
            return "";
        }

        public Native getCallStack() {
            return stack;
        }
    }

    /**
     * The call stack requestor and the stack analysis of a target. A request answers the stack of
     * the target's registers, or of a register context (its registers replace the target's).
     * An analysis reads the words of a stack range: each word that is an address inside a function
     * of the program may be a return address; each such word starts a possible call stack, made of
     * it and the ones found after it (its callers). onAnalysisComplete gives the result.
     */
    static class Unwinder extends Native {
        final ProgramPart program;

        Unwinder(ProgramPart program) {
            super(dsICallStackRequestor.class, dsIStackAnalysis.class);
            this.program = program;
        }

        public Native requestCallStack(int maxLevels, Object callback) {
            Event.answer(callback, new Answer(maxLevels, program.callStack(maxLevels, new String[0], new BigInteger[0])));
            return null;
        }

        /** The count slot carries the number of registers in the context. */
        public Native requestCallStackWithRegisterContext(int maxLevels, long count, String[] names, BigInteger[] values, Object callback) {
            Event.answer(callback, new Answer(maxLevels, program.callStack(maxLevels, names, values)));
            return null;
        }

        public Native analyze(TargetData start, BigInteger length, short page, boolean diagnostics) {
            int word = 4;
            List<Frame> found = new ArrayList<>();
            for (long i = 0; i < length.longValue(); i++) {
                long address = start.value.longValue() + i * word;
                long code = program.codeAddress(program.read(page, address, word).value.longValue());
                SymbolFile.Symbol function = program.symbols.function(code);
                if (function != null) {
                    found.add(new Frame(function, BigInteger.valueOf(code), BigInteger.valueOf(address)));
                }
            }
            List<CallStack> stacks = new ArrayList<>();
            for (int i = 0; i < found.size(); i++) {
                stacks.add(new CallStack(found.subList(i, found.size()), "the end of the analysed stack range was reached"));
            }
            event("onAnalysisComplete").fire(new Analysis(start, length, page, stacks));
            return null;
        }
    }

    /** The result of a stack analysis. */
    static class Analysis extends Native {
        final TargetData start;
        final BigInteger length;
        final short page;
        final List<CallStack> stacks;

        Analysis(TargetData start, BigInteger length, short page, List<CallStack> stacks) {
            super(dsIStackAnalysisEventData.class, dsICallStacks.class);
            this.start = start;
            this.length = length;
            this.page = page;
            this.stacks = stacks;
        }

        public String getErrorMessage() {
            return "";
        }

        public Native getStartAddress() {
            return start;
        }

        public BigInteger getLength() {
            return length;
        }

        public short getPageNumber() {
            return page;
        }

        /** The possible call stacks (this object is also their list). */
        public Native getResult() {
            return this;
        }

        public int getCount() {
            return stacks.size();
        }

        public Native item(int index) {
            return stacks.get(index);
        }
    }
}
