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

    /** A function of the program, as a call frame shows it; without a symbol its name is empty. */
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
            return new Lines(symbol == null ? null : symbol.file());
        }
    }

    /**
     * The line table of a function's program file (none without a file): an entry is a row of the
     * table, by its index.
     */
    static class Lines extends Native {
        final SymbolFile file;

        Lines(SymbolFile file) {
            super(dsILineInfo.class);
            this.file = file;
        }

        /** The entry of the row whose code holds the address; false when none does. */
        public boolean lookupLineByAddress(BigInteger address, int[] entry) {
            LineTable.Row row = file == null ? null : file.line(address.longValue());
            entry[0] = row == null ? 0 : file.lines.rows.indexOf(row);
            return row != null;
        }

        /** The line of an entry; 0 for an entry that is not in the table. */
        public int getLineNum(int entry) {
            return file == null || entry >= file.lines.rows.size() ? 0 : file.lines.rows.get(entry).line;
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
