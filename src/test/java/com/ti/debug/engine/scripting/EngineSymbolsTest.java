/*
 * Loads the example program before each test and checks what the task's symbol package, expression
 * evaluator and value objects report about it. The tests cover listing functions, globals, labels,
 * files and sections; looking them up by name, address and line; adding, placing and removing
 * symbol files; searching and auto-completion; preview evaluation and GEL text output; and
 * formatting and parsing values. The expected names, addresses and line numbers are those of the
 * example program. Lookups by name that find nothing return an object with an empty name instead
 * of null.
 */
package com.ti.debug.engine.scripting;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.ti.debug.engine.BuildAttributeSchema;
import com.ti.debug.engine.IDspValue;
import com.ti.debug.engine.IExpressionEvaluator;
import com.ti.debug.engine.IFileInfo;
import com.ti.debug.engine.IFunctionInfo;
import com.ti.debug.engine.ILValue;
import com.ti.debug.engine.ILineInfo;
import com.ti.debug.engine.ISymbolPackage;
import com.ti.debug.engine.ISymbolSearchResult;
import com.ti.debug.engine.events.data.IExpressionEvaluationData;

/** Symbols, functions, lines, expressions and values of the shipped program, through the engine API. */
class EngineSymbolsTest extends SessionTest {
    /**
     * Taken fresh from the symbol manager before each test, after the program is loaded again.
     */
    private ISymbolPackage symbols;

    @BeforeEach
    void load() throws Exception {
        session.memory.loadProgram(EngineServicesTest.PROGRAM);
        symbols = session.getDspTask().getSymbolManager().getSymbolPackage();
    }

    /**
     * Collects the names of count indexed items, item 0 first, so an assertion can compare a whole
     * list and its order at once.
     */
    private static <T> List<String> names(int count, Function<Integer, T> item, Function<T, String> name) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            names.add(name.apply(item.apply(i)));
        }
        return names;
    }

    @Test
    void listsAndLookupsFindTheProgramsSymbols() throws Exception {
        assertEquals(List.of("add", "main", "exit"), names(symbols.getNumFunctions(), symbols::getFunctionInfo, IFunctionInfo::getName));
        assertEquals(List.of("__c_args__", "counter", "total"), names(symbols.getNumGlobals(), symbols::getGlobalInfo, s -> s.getName()));
        assertTrue(names(symbols.getNumLabels(), symbols::getLabelInfo, s -> s.getName()).containsAll(List.of("_stack", "__bss_start__")));
        assertEquals(List.of("main.c"), names(symbols.getNumFiles(), symbols::getFileInfo, IFileInfo::getName));
        assertEquals(List.of(".text", ".data", ".args"), names(symbols.getNumLoadSections(), symbols::getLoadSectionInfo, s -> s.getName()));
        assertEquals(0, symbols.getNumTypes());
        assertEquals(0, symbols.getNumTypeDefs());

        // The global's value is read through its l-value; 42 is what counter holds after load, and
        // the preview test below sees the same 42 plus one.
        assertEquals(42, symbols.lookupGlobalName("counter").getLValue().getValue().getDspValue().toLong());
        assertEquals(1, symbols.lookupGlobals("total").size());
        assertEquals(0x80000L, symbols.lookupLabelName("_stack").getLValue().getValue().getDspValue().toLongLong());
        assertEquals(1, symbols.lookupFunctionsByName("exit").size());
        // Missing names give an object with an empty name or file rather than null.
        assertEquals("", symbols.lookupFunctionName("no_such").getName());
        assertEquals("", symbols.lookupGlobalName("no_such").getFileName());
        assertEquals(1, symbols.lookupBuildAttributeVendor("aeabi", new BuildAttributeSchema()).getStatus());
    }

    @Test
    void symbolFilesAreAddedPlacedAndRemoved() throws Exception {
        // An offline package starts empty and gets its three functions only once the file is added
        // to it.
        ISymbolPackage offline = session.getDspTask().getSymbolManager().createOfflineSymbolPackage();
        assertEquals(0, offline.getNumFunctions());
        offline.addSymbolFile(EngineServicesTest.PROGRAM);
        assertEquals(3, offline.getNumFunctions());
        // Each symbol file of the loaded package also has a package of its own; the program's
        // holds the three globals.
        assertEquals(3, symbols.getSymbolFileSymbolPackage(0).getNumGlobals());

        // Adding the file again with two addresses places it anew: add then starts at 0x100000 and
        // counter lies at 0x200000.
        symbols.symbolAdd(symbols.getSymbolFileName(0), BigInteger.valueOf(0x100000), BigInteger.valueOf(0x200000));
        assertEquals(0x100000L, symbols.lookupFunctionName("add").getPhysicalStartAddress().getDspValue().toLongLong());
        assertEquals(0x200000L, symbols.lookupGlobalName("counter").getLValue().getLocation().getAddress().getDspValue().toLongLong());
        // Removal takes the file's base name though it was loaded by path; removing it twice, or
        // adding a missing file, throws IllegalArgumentException.
        symbols.symbolRemove("program.out");
        assertEquals(0, symbols.getNumFunctions());
        assertThrows(IllegalArgumentException.class, () -> symbols.symbolRemove("program.out"));
        assertThrows(IllegalArgumentException.class, () -> symbols.addSymbolFile("no/such.out"));
    }

    @Test
    void functionsTakeTheirRangeFromTheSymbolAndTheirLinesFromTheLineTable() throws Exception {
        IFunctionInfo main = symbols.lookupFunctionName("main");
        assertEquals(0x8054L, main.getPhysicalStartAddress().getDspValue().toLongLong());
        assertEquals(0x8098L, main.getPhysicalEndAddress().getDspValue().toLongLong());
        assertEquals(30, main.getStartLine());
        assertEquals(32, main.getEndLine());
        assertEquals("main.c", main.getFileName());
        assertTrue(main.getSymbolFileName().endsWith(EngineServicesTest.PROGRAM));
        assertEquals(".text", main.getSection().getName());
        // All three counts are zero, and the function is flagged as having minimal debug info.
        assertEquals(0, main.getNumParameters() + main.getNumLocals() + main.getNumLoops());
        assertTrue(main.hasMinimalDebugInfo());

        // 0x8010 lies inside add, so address lookup finds the enclosing function.
        assertEquals("add", symbols.lookupFunctionAddress(BigInteger.valueOf(0x8010)).getName());
        assertEquals("exit", symbols.lookupFunctionByLine("main.c", 24).getName());
        assertEquals("", symbols.lookupFunctionByLine("main.c", 28).getName());
    }

    @Test
    void aFilesLinesGiveTheirAddresses() throws Exception {
        IFileInfo file = symbols.lookupFileName("main.c");
        assertEquals(3, file.getNumFunctions());
        assertEquals("main.c", symbols.lookupFileAddress(BigInteger.valueOf(0x8060)).getName());
        ILineInfo lines = file.getStaticLineInfo();
        assertEquals(10, lines.getNumLineEntries());

        // The matching entry index comes back through a one-element array, with the boolean
        // telling whether any entry matched.
        int[] entry = new int[1];
        assertTrue(lines.lookupAddressByLine(31, entry));
        assertEquals(BigInteger.valueOf(0x805c), lines.getBeginAddress2(entry[0]));
        assertEquals(BigInteger.valueOf(0x8078), lines.getEndAddress2(entry[0]));
        assertTrue(lines.getFileName(entry[0]).endsWith("program/main.c"));
        // All entries for the line, with the file given by path: two match.
        int[] all = lines.lookupAllAddressesByLine(31, "examples/program/main.c");
        assertEquals(2, all.length);
        assertEquals(BigInteger.valueOf(0x8078), lines.getBeginAddress2(all[1]));
        assertFalse(lines.lookupAddressByLine(28, entry));
        assertFalse(lines.lookupAddressByLine(31, "other.c", entry));
    }

    @Test
    void searchFindsSymbolsAndFilesByName() throws Exception {
        List<String> found = new ArrayList<>();
        // With the first flag false case is ignored, so "A" finds add and main, which contain an
        // a, but not exit; with it true nothing matches.
        for (ISymbolSearchResult result : symbols.search("A", false, false, false, EnumSet.of(ISymbolSearchResult.Type.FUNCTION))) {
            found.add(result.getFunction().getName());
        }
        assertEquals(List.of("add", "main"), found);
        assertEquals(0, symbols.search("A", true, false, false, EnumSet.of(ISymbolSearchResult.Type.FUNCTION)).size());
        // The fourth flag makes the pattern a regular expression; an empty type set restricts
        // nothing, and the four matches begin with a label.
        List<ISymbolSearchResult> regex = symbols.search("^_.*end", false, false, true, EnumSet.noneOf(ISymbolSearchResult.Type.class));
        assertEquals(4, regex.size());
        assertEquals(ISymbolSearchResult.Type.LABEL, regex.get(0).getResultType());
        List<ISymbolSearchResult> whole = symbols.search("main.c", false, true, false,
                EnumSet.of(ISymbolSearchResult.Type.FILE, ISymbolSearchResult.Type.TYPE));
        assertEquals(1, whole.size());
        assertEquals("main.c", whole.get(0).getFile().getName());
    }

    @Test
    void autoCompleteOffersSymbolsThenRegisters() throws Exception {
        IExpressionEvaluator evaluator = session.getDspTask().getExpressionEvaluator();
        // Only the last token is completed; the rest of the expression is kept in the replaced
        // expression.
        List<IExpressionEvaluator.IAutoCompleteEntry> counter = evaluator.autoComplete("total + cou");
        assertEquals(1, counter.size());
        assertEquals("counter", counter.get(0).getSelection());
        assertEquals("total + counter", counter.get(0).getReplacedExpression());
        // The greedy form offers every register starting with "r1", case aside, in order, each
        // with its own replaced expression.
        List<IExpressionEvaluator.IAutoCompleteEntry> registers = evaluator.greedyAutoComplete("2*r1");
        assertEquals(List.of("R1", "R10", "R11", "R12"), names(registers.size(), registers::get, e -> e.getSelection()));
        assertEquals("2*R12", registers.get(3).getReplacedExpression());
    }

    /**
     * Same wait as answer in EngineServicesTest: the future's complete is the callback, and the
     * wait is bounded by 10 seconds.
     */
    private IExpressionEvaluationData preview(String expression) throws Exception {
        CompletableFuture<IExpressionEvaluationData> result = new CompletableFuture<>();
        session.getDspTask().getExpressionEvaluator().requestPreviewEvaluation(expression, result::complete);
        return result.get(10, TimeUnit.SECONDS);
    }

    @Test
    void previewTellsTypeLocationAndWhatTheEvaluationTouched() throws Exception {
        // The preview reads counter (42) from the target and adds 1, giving 43, without writing
        // anything.
        IExpressionEvaluationData sum = preview("(counter) + 1");
        assertEquals("", sum.getErrorMessage());
        assertTrue(sum.accessedTargetRead());
        assertFalse(sum.accessedTargetWrite());
        ILValue lvalue = sum.getLValue();
        assertEquals("43", lvalue.getPreview());
        assertTrue(lvalue.symbolLookupOccurred() && lvalue.targetReadOccurred());
        assertFalse(lvalue.registerLookupOccurred() || lvalue.functionEvaluated());

        ILValue counter = preview("(counter)").getLValue();
        assertEquals("int32_t", counter.getType().getString());
        assertEquals(32, counter.getType().getArithmeticType().getBitSize());
        // counter is a 32-bit int at 0x9098, shown as an 8-digit hex string.
        assertEquals("0x00009098", counter.getLocation().getAddressString());
        assertEquals(32, counter.getLocation().getRawMemoryRange().getBitSize());
        assertEquals(BigInteger.valueOf(0x9098), counter.getLocation().getTargetLocation().getAddress());
        assertEquals(64, preview("__c_args__").getLValue().getType().getArrayType().getNumElements());
        assertTrue(preview("main").getLValue().getType().isFunction());
        assertEquals("int32_t", preview("&counter").getLValue().getType().getPointerType().getReferentType().getString());
        assertTrue(preview("PC").getLValue().registerLookupOccurred());
        assertFalse(preview("main").getLValue().getLocation().isCompound());

        // A preview refuses GEL calls, reporting this in the error message and leaving the l-value
        // without a value.
        IExpressionEvaluationData gel = preview("GEL_TextOut(\"hi\")");
        assertEquals("A preview does not run GEL calls: GEL_TextOut(\"hi\")", gel.getErrorMessage());
        assertFalse(gel.getLValue().hasValue());
    }

    @Test
    void gelTextOutReachesTheUsersListeners() throws Exception {
        CompletableFuture<String> text = new CompletableFuture<>();
        // The listener sits on a newly created user yet still receives text from an evaluation run
        // through session; the stream name comes from the second argument.
        session.getDspTask().createDspUser().onTextOut().addIObjectEventListener(data -> text.complete(data.getStream() + ":" + data.getText()));
        session.expression.evaluate("GEL_TextOut(\"hello\", \"Log\")");
        assertEquals("Log:hello", text.get(10, TimeUnit.SECONDS));
    }

    @Test
    void valuesShowInEachFormatAndParse() throws Exception {
        // 65 shows as 'A', in 32-bit binary in C style with a 0b prefix or TI style with a
        // trailing b, in octal as 0101 (64 + 1), and as a real or in scientific notation.
        IDspValue letter = session.getDspTask().createDspUser().createDspValue(IDspValue.Type.INT, 65L);
        assertEquals("A", letter.toStringChar());
        assertEquals("0b00000000000000000000000001000001", letter.toStringCStyleBinary());
        assertEquals("00000000000000000000000001000001b", letter.toStringTIStyleBinary());
        assertEquals("0101", letter.toString(IDspValue.Format.OCTAL.translateToDspValueFormatEnum()));
        assertEquals("65.00", letter.toStringReal((short) 2));
        assertEquals("6.5e+01", letter.toStringScientific());

        IDspValue real = session.getDspTask().createDspUser().createDspValue(IDspValue.Type.IEEE_FLOAT, 0L);
        real.assignDouble(2.5);
        assertEquals("2.5", real.toStringReal());
        assertEquals("2.500e+00", real.toStringScientific((short) 3));
        // parseString returns an empty string on success and an error message otherwise, replacing
        // the value on success.
        assertEquals("", real.parseString("-0.125"));
        assertEquals("-0.125", real.toString(IDspValue.Format.REAL.translateToDspValueFormatEnum()));

        // A trailing h marks hex, so 1Fh is 31; a quoted character is taken as its code.
        assertEquals("", letter.parseString("1Fh"));
        assertEquals(31, letter.toLong());
        assertEquals("", letter.parseString("'z'"));
        assertEquals("z", letter.toString(IDspValue.Format.CHARACTER.translateToDspValueFormatEnum()));
        // INT refuses a fraction, and an 8-bit CHAR refuses 300 but takes 0b1111111, which is 127.
        assertEquals("Not a value of this type: 1.5", letter.parseString("1.5"));
        IDspValue small = session.getDspTask().createDspUser().createDspValue(IDspValue.Type.CHAR, 0L);
        assertEquals("Out of range for 8 bits: 300", small.parseString("300"));
        assertEquals("", small.parseString("0b1111111"));
        assertEquals(127, small.toLong());
    }
}
