// Stand-in for the native debug engine: a part of a simulated target (see the README, stubs/).
package com.ti.xpcom.internal.engine;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.ti.xpcom.interfaces.dsIExpressionAutoComplete;
import com.ti.xpcom.interfaces.dsIFileLoadedEventData;
import com.ti.xpcom.interfaces.dsIGELTextOutEventData;
import com.ti.xpcom.interfaces.dsIPriorityEventData;
import com.ti.xpcom.interfaces.dsIRefreshEvents;

/**
 * Programs, symbols, expression evaluation (C expressions and the GEL built-ins) and the call stack of the simulated target.
 * <ul>
 * <li>Loading a program (GEL_Load, GEL_Reload loads the last one again) reads the ELF file, writes
 * the bytes of its allocatable sections into page 0, makes its symbols the only ones, and sets the
 * PC to its entry point. Events: onStartFileLoad, onPriorityFileLoaded, onFileLoaded,
 * onNewSymbols(true). GEL_VerifyProgram compares the sections with memory.</li>
 * <li>A binary file (GEL_LoadBin, GEL_VerifyBinProgram) is its bytes from an address of page 0;
 * loading it fires the load events but onNewSymbols.</li>
 * <li>Symbols: GEL_SymbolLoad replaces the symbol files with one, GEL_SymbolAdd adds one (in place
 * of one of the same path); their Rel forms place the code sections at a code start and the data
 * sections at a data start, their Offset forms move them by offsets; nothing is written. Both fire
 * onStartFileLoad, onPriorityFileLoaded, onFileLoaded (symbols only) and onNewSymbols(true);
 * GEL_SymbolRemove and GEL_UnloadAllSymbols fire onNewSymbols(true).</li>
 * <li>Expressions: see {@link CExpression}; on a call frame, the PC is the frame's. The answer
 * tells whether the evaluation read or wrote the target's memory or registers. A preview
 * evaluates the same but runs no GEL call. Auto-completion offers the visible symbols (sorted),
 * then the registers, whose names start with the expression's last identifier.</li>
 * <li>GEL_TextOut("text"[, "stream"]) fires onGELTextOut with the text and the stream (empty when
 * none is named).</li>
 * <li>Call stack: the first frame is the PC's function; a second one comes from the return-address
 * register (LR on the ARM, B3 on the DSP) when it points into another function of the program.
 * The frame pointer is the stack pointer (SP, B15). Unwinding goes no further.</li>
 * </ul>
 */
public class ProgramPart extends Part {
    final Symbols symbols;
    private final CallStack.Unwinder unwinder;
    /** The program last loaded, which GEL_Reload loads again. */
    private volatile SymbolFile program;
    /** The arguments given for a hosted program (semihosting). */
    private volatile String hostedArguments = "";

    ProgramPart(Target target) {
        super(target);
        symbols = new Symbols(target);
        unwinder = new CallStack.Unwinder(this);
        Gel gel = target.gel;
        gel.define("GEL_Load", args -> load(new SymbolFile(target, (String) args.get(0))));
        gel.define("GEL_Reload", args -> program == null ? "No program has been loaded" : load(new SymbolFile(target, program.path)));
        gel.define("GEL_VerifyProgram", args -> verify(new SymbolFile(target, (String) args.get(0))));
        gel.define("GEL_LoadBin", args -> loadBinary((String) args.get(0), (Long) args.get(1)));
        gel.define("GEL_VerifyBinProgram", args -> verifyBinary((String) args.get(0), (Long) args.get(1)));
        gel.define("GEL_TextOut", args -> {
            fire("onGELTextOut", new TextOut(args.size() > 1 ? String.valueOf(args.get(1)) : "", String.valueOf(args.get(0))));
            return "";
        });
        gel.define("GEL_SetSemihostingMainArgs", args -> {
            hostedArguments = (String) args.get(0);
            return "";
        });
        defineSymbolLoad("GEL_SymbolLoad", false, 0);
        defineSymbolLoad("GEL_SymbolAdd", true, 0);
        defineSymbolLoad("GEL_SymbolLoadRel", false, 1);
        defineSymbolLoad("GEL_SymbolAddRel", true, 1);
        defineSymbolLoad("GEL_SymbolLoadOffset", false, 2);
        defineSymbolLoad("GEL_SymbolAddOffset", true, 2);
        gel.define("GEL_SymbolRemove", args -> {
            String name = (String) args.get(0);
            if (!symbols.files.removeIf(file -> file.named(name))) {
                return "No symbols are loaded from " + name;
            }
            symbols.fire();
            return "";
        });
        gel.define("GEL_UnloadAllSymbols", args -> {
            symbols.files.clear();
            symbols.fire();
            return "";
        });
    }

    /** A symbol load: added or replacing the others; placed at code and data starts (1) or moved by offsets (2). */
    private void defineSymbolLoad(String name, boolean add, int placement) {
        target.gel.define(name, args -> {
            SymbolFile file = new SymbolFile(target, (String) args.get(0));
            if (placement == 1) {
                file.place((Long) args.get(1), (Long) args.get(2));
            } else if (placement == 2) {
                file.move((Long) args.get(1), (Long) args.get(2));
            }
            fire("onStartFileLoad");
            synchronized (this) {
                if (add) {
                    symbols.files.removeIf(loaded -> loaded.path.equals(file.path));
                } else {
                    symbols.files.clear();
                }
                symbols.files.add(file);
            }
            loaded(true);
            symbols.fire();
            return "";
        });
    }

    private String load(SymbolFile file) {
        fire("onStartFileLoad");
        MemoryPart memory = target.part(MemoryPart.class);
        ProgressTask progress = new ProgressTask(target.device.debugger, "Loading program", file.path);
        for (SymbolFile.Section section : file.sections) {
            for (int i = 0; i < section.contents.length; i++) {
                memory.write(0, section.address() + i, section.contents[i]);
            }
            progress.update(section.name, 100 * (section.number + 1) / file.sections.size());
        }
        progress.complete();
        synchronized (this) {
            symbols.files.clear();
            symbols.files.add(file);
            program = file;
        }
        memory.setRegister("PC", BigInteger.valueOf(file.entry));
        loaded(false);
        symbols.fire();
        target.part(RunPart.class).runToLabelIf("AutoRunToLabelOnRestart");
        return "";
    }

    private void loaded(boolean symbolsOnly) {
        FileLoaded data = new FileLoaded(symbolsOnly);
        fire("onPriorityFileLoaded", data);
        fire("onFileLoaded", data);
        if (!symbolsOnly) {
            target.part(DevicePart.class).refresh(dsIRefreshEvents.enumProgramLoad);
        }
    }

    private String verify(SymbolFile file) {
        for (SymbolFile.Section section : file.sections) {
            String difference = compare(section.contents, section.address());
            if (!difference.isEmpty()) {
                return difference;
            }
        }
        return "";
    }

    private static byte[] binary(String path) throws IOException {
        Path file = Paths.get(path);
        if (!Files.isRegularFile(file)) {
            throw new IOException("File not found: " + path);
        }
        return Files.readAllBytes(file);
    }

    private String loadBinary(String path, long address) throws IOException {
        byte[] bytes = binary(path);
        fire("onStartFileLoad");
        MemoryPart memory = target.part(MemoryPart.class);
        for (int i = 0; i < bytes.length; i++) {
            memory.write(0, address + i, bytes[i]);
        }
        loaded(false);
        return "";
    }

    private String verifyBinary(String path, long address) throws IOException {
        return compare(binary(path), address);
    }

    /** "" when page 0 holds the bytes from the address, else where it differs. */
    private String compare(byte[] bytes, long address) {
        MemoryPart memory = target.part(MemoryPart.class);
        for (int i = 0; i < bytes.length; i++) {
            byte held = memory.read(0, address + i);
            if (held != bytes[i]) {
                return String.format("Verification failed at 0x%X: the target holds 0x%02X, the file 0x%02X",
                        address + i, held & 0xFF, bytes[i] & 0xFF);
            }
        }
        return "";
    }

    /**
     * Evaluates a C expression (see {@link CExpression}). Throws IllegalArgumentException with
     * the error text when it does not parse or names something unknown.
     */
    public TargetData evaluate(String expression) {
        return CExpression.evaluate(this, expression, Collections.emptyMap()).value;
    }

    /** Whether a condition holds (is not 0) with the PC at an address; one that cannot be evaluated holds. */
    boolean holds(String condition, long pc) {
        try {
            return CExpression.evaluate(this, condition, Map.of("PC", BigInteger.valueOf(pc))).value.value.signum() != 0;
        } catch (IllegalArgumentException e) {
            return true;
        }
    }

    /**
     * dsIExpressionEvaluation.requestCExprEval: GEL built-in calls go to the target's GEL
     * functions, other expressions to {@link #evaluate}; the answer goes to the callback.
     */
    public Native requestCExprEval(String expression, boolean preview, boolean gelAsApi, Object callback) {
        Event.answer(callback, answer(expression, Collections.emptyMap(), false));
        return null;
    }

    /** The same on a frame of a call stack: the PC is the frame's. */
    public Native requestCExprEvalOnCallFrame(String expression, CallStack stack, int level, boolean cancelOnRun, Object callback) {
        Event.answer(callback, answer(expression, frame(stack, level), false));
        return null;
    }

    /** A preview: the same, but a GEL call is not run. */
    public Native requestCExprPreview(String expression, boolean cancelOnRun, boolean suppressProgress, Object callback) {
        Event.answer(callback, answer(expression, Collections.emptyMap(), true));
        return null;
    }

    public Native requestCExprPreviewOnCallFrame(String expression, CallStack stack, int level, boolean cancelOnRun, Object callback) {
        Event.answer(callback, answer(expression, frame(stack, level), true));
        return null;
    }

    /** The registers of a frame of a call stack that replace the target's: its PC. */
    private static Map<String, BigInteger> frame(CallStack stack, int level) {
        Map<String, BigInteger> registers = new HashMap<>();
        if (level >= 0 && level < stack.frames.size()) {
            registers.put("PC", stack.frames.get(level).pc);
        }
        return registers;
    }

    private Gel.Result answer(String expression, Map<String, BigInteger> registers, boolean preview) {
        MemoryPart memory = target.part(MemoryPart.class);
        long reads = memory.reads;
        long writes = memory.writes;
        Gel.Result result;
        if (Gel.isCall(expression)) {
            result = preview ? new Gel.Result(expression, "A preview does not run GEL calls: " + expression.trim(), null)
                    : new Gel.Result(expression, target.gel.call(expression), TargetData.of(0));
        } else {
            try {
                result = new Evaluation(expression, CExpression.lvalue(this, expression, registers));
            } catch (IllegalArgumentException e) {
                result = new Gel.Result(expression, e.getMessage(), null);
            }
        }
        result.targetRead = memory.reads > reads;
        result.targetWritten = memory.writes > writes;
        return result;
    }

    /** dsIExpressionEvaluation.autoComplete: each name that completes the expression's last identifier, in place of it. */
    public Native autoComplete(String expression) {
        return new Completions(expression, completions(expression));
    }

    /** The same as the text before the identifier (the answer) and the names (selections[0]). */
    public String greedyAutoComplete(String expression, long[] count, String[][] selections) {
        List<String> names = completions(expression);
        count[0] = names.size();
        selections[0] = names.toArray(new String[0]);
        return new Completions(expression, names).head;
    }

    /** The visible symbols, then the registers (whatever their case), whose names start with the expression's last identifier. */
    private List<String> completions(String expression) {
        String prefix = expression.substring(Completions.head(expression).length());
        List<String> names = new ArrayList<>();
        for (int kind = 0; kind < 3; kind++) {
            for (SymbolFile.Symbol symbol : symbols.symbols(kind)) {
                if (symbol.name.startsWith(prefix) && !names.contains(symbol.name)) {
                    names.add(symbol.name);
                }
            }
        }
        Collections.sort(names);
        for (Registers.Register register : target.part(MemoryPart.class).registers.registers) {
            if (register.name.regionMatches(true, 0, prefix, 0, prefix.length())) {
                names.add(register.name);
            }
        }
        return names;
    }

    /** The entry point of the loaded program, or null (no program). */
    public Long entry() {
        SymbolFile loaded = program;
        return loaded == null ? null : loaded.entry;
    }

    /** The address of a symbol of the loaded program, or null. */
    public Long address(String symbol) {
        SymbolFile.Symbol found = symbols.find(symbol);
        return found == null ? null : found.address();
    }

    /**
     * What a symbol stands for: its address, and as value either what lies there (a variable: a
     * symbol with a size that is no function; as many bytes as that size, or 4, signed) or the
     * address (a function or a label).
     */
    LValue lvalue(SymbolFile.Symbol symbol) {
        long address = symbol.address();
        boolean variable = symbol.size > 0 && !symbol.function;
        LValue lvalue = new LValue(variable ? read(0, address, symbol.size) : TargetData.of(address), address, Type.of(symbol));
        lvalue.symbolLookup = true;
        lvalue.targetRead = variable;
        return lvalue;
    }

    /** The signed value of 1, 2, 4 or 8 bytes (any other size: 4) at an address, least significant first. */
    TargetData read(int page, long address, long size) {
        int bytes = size == 1 || size == 2 || size == 8 ? (int) size : 4;
        long value = target.part(MemoryPart.class).load(page, address, bytes);
        return new TargetData(CExpression.type(bytes * 8, true), BigInteger.valueOf(value));
    }

    TargetData read(long address, long size) {
        return read(0, address, size);
    }

    /** The address of the instruction a code address stands for (an ARM Thumb address has bit 0 set). */
    long codeAddress(long address) {
        return target.getFamilyId() == 470 ? address & ~1L : address;
    }

    /** The call stack of the target's registers, those named replaced by the values given. */
    CallStack callStack(int maxLevels, String[] names, BigInteger[] values) {
        Map<String, BigInteger> context = new HashMap<>();
        for (int i = 0; i < names.length; i++) {
            context.put(names[i].toUpperCase(), values[i]);
        }
        boolean arm = target.getFamilyId() == 470;
        BigInteger pc = register(context, "PC");
        BigInteger returnAddress = register(context, arm ? "LR" : "B3");
        BigInteger sp = register(context, arm ? "SP" : "B15");
        List<CallStack.Frame> frames = new ArrayList<>();
        SymbolFile.Symbol function = symbols.function(pc.longValue());
        frames.add(new CallStack.Frame(function, pc, sp));
        String reason;
        if (function == null) {
            reason = "the PC is not in a function of the program";
        } else if (maxLevels == 1) {
            reason = "the maximum number of levels was reached";
        } else {
            long caller = codeAddress(returnAddress.longValue());
            SymbolFile.Symbol callerFunction = symbols.function(caller);
            if (callerFunction == null || callerFunction == function) {
                reason = "the return address is not in a calling function of the program";
            } else {
                frames.add(new CallStack.Frame(callerFunction, BigInteger.valueOf(caller), sp));
                reason = "the return address of " + callerFunction.name + " is not known";
            }
        }
        return new CallStack(frames, reason);
    }

    private BigInteger register(Map<String, BigInteger> context, String name) {
        BigInteger value = context.get(name);
        return value != null ? value : target.part(MemoryPart.class).register(name);
    }

    // dsISymbolAccess, dsIGetCallStack

    public Native getSymbolManager() {
        return symbols;
    }

    public Native getCallStackRequestor() {
        return unwinder;
    }

    public Native getStackAnalysis() {
        return unwinder;
    }

    /** The call stack of the target's registers now; it is stale once the PC has moved. */
    public Native getCallStack() {
        CallStack now = callStack(0, new String[0], new BigInteger[0]);
        MemoryPart memory = target.part(MemoryPart.class);
        return new CallStack(now.frames, now.reason) {
            @Override
            public boolean isCallstackStale() {
                return !frames.get(0).pc.equals(memory.register("PC"));
            }
        };
    }

    // dsIProgramLoader (on the target): a program loads whether the target is connected or not

    public boolean getCapableLoad() {
        return true;
    }

    public boolean getCapableLoadWhileDisconnected() {
        return true;
    }

    public boolean getIsProgramLoaded() {
        return program != null;
    }

    /** The stand-in's programs have no user contexts: none. */
    public String[] getUserContexts(long[] count) {
        count[0] = 0;
        return new String[0];
    }

    /** The answer to an evaluation: the value and what the expression stands for. */
    static class Evaluation extends Gel.Result {
        final LValue lvalue;

        Evaluation(String expression, LValue lvalue) {
            super(expression, "", lvalue.value);
            this.lvalue = lvalue;
        }

        public Native getLValue() {
            lvalue.targetRead = targetRead;
            lvalue.targetWrite = targetWritten;
            return lvalue;
        }
    }

    /** The names that complete an expression's last identifier. */
    static class Completions extends Native {
        /** The expression before its last identifier. */
        final String head;
        final List<String> names;

        Completions(String expression, List<String> names) {
            super(dsIExpressionAutoComplete.class);
            this.head = head(expression);
            this.names = names;
        }

        static String head(String expression) {
            return expression.replaceFirst("[A-Za-z_$][\\w$]*$", "");
        }

        public long size() {
            return names.size();
        }

        public String getSelection(long index) {
            return names.get((int) index);
        }

        public String getReplacedText(long index) {
            return head + names.get((int) index);
        }
    }

    /** The text a GEL built-in writes out, and the stream it names. */
    static class TextOut extends Native {
        final String stream;
        final String text;

        TextOut(String stream, String text) {
            super(dsIGELTextOutEventData.class);
            this.stream = stream;
            this.text = text;
        }

        public String getStream() {
            return stream;
        }

        public String getText() {
            return text;
        }
    }

    /** The payload of the load events (also a priority event, which the stand-in does not wait for). */
    static class FileLoaded extends Native {
        final boolean symbolsOnly;

        FileLoaded(boolean symbolsOnly) {
            super(dsIFileLoadedEventData.class, dsIPriorityEventData.class);
            this.symbolsOnly = symbolsOnly;
        }

        public int getErrorCode() {
            return 0;
        }

        public boolean isSymbolsOnly() {
            return symbolsOnly;
        }

        public int willHandleEvent() {
            return 0;
        }

        public int finishedHandling() {
            return 0;
        }
    }
}
