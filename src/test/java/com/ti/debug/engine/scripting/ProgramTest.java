/*
 * Exercises program and symbol loading, the expression evaluator and call-stack reporting, using
 * the example program and its C source on the session SessionTest opens. Each test starts from a
 * freshly connected session, so any loaded program, symbol file or offset a test relies on is set
 * up inside that test. Failures are checked through fails, which compares the ScriptingException's
 * error id. Console output is checked through printed, which captures what a call writes to
 * System.out. Files a test builds, such as a copied object file or a stack image, go into the
 * per-test temporary folder.
 */
package com.ti.debug.engine.scripting;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.junit.jupiter.api.io.TempDir;

import com.ti.ccstudio.scripting.environment.ScriptingException;

class ProgramTest extends SessionTest {
    static final String PROGRAM = "examples/program/program.out";
    static final String SOURCE = "examples/program/main.c";

    @TempDir
    Path folder;

    /**
     * Resolves through whatever symbol files and offsets the test has loaded so far; an unknown
     * name throws error 4012.
     */
    private long address(String symbol) throws Exception {
        return session.symbol.getAddress(symbol);
    }

    private static void fails(int id, Executable call) {
        // Passes only if the call throws ScriptingException and its getErrorID equals id; any
        // other exception type fails the assertion.
        assertEquals(id, assertThrows(ScriptingException.class, call).getErrorID());
    }

    /** What a call prints. */
    private static String printed(Executable call) throws Throwable {
        // The real stream is kept so the finally block can put it back even when the call throws;
        // otherwise later output of the whole run would go into this buffer.
        PrintStream out = System.out;
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        // Autoflush makes sure everything printed has reached the buffer before it is read.
        System.setOut(new PrintStream(text, true));
        try {
            call.execute();
        } finally {
            System.setOut(out);
        }
        return text.toString();
    }

    @Test
    void loadProgramWritesItsSectionsKeepsItsSymbolsAndSetsThePcToItsEntry() throws Exception {
        session.memory.loadProgram(PROGRAM);
        // 42 is the value the loaded image placed in counter, so the data section was written to
        // memory.
        assertEquals(42, session.memory.readData(0, address("counter"), 32));
        assertEquals(address("main"), session.expression.evaluate("PC"));
        assertTrue(session.symbol.getSymbolFileName().endsWith(PROGRAM));
        // verifyProgram returns normally only when target memory matches the file.
        session.memory.verifyProgram(PROGRAM);
    }

    @Test
    void reloadRestoresWhatVerifyFindsChanged() throws Exception {
        session.memory.loadProgram(PROGRAM);
        // Writes the bytes of the C source text over counter, changing memory that belongs to the
        // program image.
        session.memory.loadBinaryProgram(SOURCE, address("counter"));
        fails(4011, () -> session.memory.verifyProgram(PROGRAM));
        // Reloads PROGRAM, the last file given to loadProgram, not the binary loaded after it.
        session.memory.reloadProgram();
        session.memory.verifyProgram(PROGRAM);
        assertEquals(42, session.expression.evaluate("counter"));
    }

    @Test
    void loadWithArgumentsHostedAndBssInitValue() throws Exception {
        // A fill value of 5 for uninitialised data shows up in total.
        session.memory.setBssInitValue(5L);
        session.memory.loadProgram(PROGRAM, new Object[] {"a", "bc"});
        assertEquals(2, session.expression.evaluate("__c_args__"));
        // The word at __c_args__'s address plus 4 holds a pointer to the first argument's text;
        // dereferencing it and masking to the low byte gives 'a'.
        assertEquals('a', session.expression.evaluate("*(*(&__c_args__ + 4)) & 0xFF"));
        assertEquals(5, session.expression.evaluate("total"));

        // null turns the fill off again before the hosted load.
        session.memory.setBssInitValue(null);
        session.memory.loadHostedProgram(PROGRAM, "x y");
        assertEquals(42, session.expression.evaluate("counter"));
    }

    @Test
    void binaryFilesLoadAndVerifyAtAnAddress() throws Exception {
        session.memory.loadBinaryProgram(SOURCE, 0x20000);
        session.memory.verifyBinaryProgram(SOURCE, 0x20000);
        // Masking keeps one byte of the word read at 0x20000, which is main.c's first byte, '/'.
        assertEquals('/', session.expression.evaluate("*0x20000 & 0xFF"));
        // Verifying one byte later compares every byte shifted by one, so the mismatch gives 4011.
        fails(4011, () -> session.memory.verifyBinaryProgram(SOURCE, 0x20001));
    }

    @Test
    void missingFilesAndUnknownSymbolsGiveTheirErrors() {
        fails(4011, () -> session.memory.loadProgram("examples/program/none.out"));
        // The C source is not an object file, so loading it as a program fails with the same id as
        // a missing file.
        fails(4011, () -> session.memory.loadProgram(SOURCE));
        // The same missing file gives 4011 from load but 4012 from add.
        fails(4011, () -> session.symbol.load("examples/program/none.out"));
        fails(4012, () -> session.symbol.add("examples/program/none.out"));
        // No symbols are loaded in this test, so removing PROGRAM fails.
        fails(4012, () -> session.symbol.remove(PROGRAM));
        fails(4012, () -> session.symbol.getAddress("none"));
    }

    @Test
    void symbolFilesLoadAddRemoveAndUnload() throws Exception {
        session.symbol.load(PROGRAM);
        assertTrue(session.symbol.exists("main"));
        // load reads symbols only and writes no memory, so counter reads 0 instead of 42.
        assertEquals(0, session.expression.evaluate("counter"));
        long main = address("main");

        Path copy = Files.copy(Path.of(PROGRAM), folder.resolve("copy.out"));
        // Adds a second copy with code and data moved by 0x1000, so the copy's main sits at main +
        // 0x1000.
        session.symbol.addWithRelativeOffset(copy.toString(), 0x1000, 0x1000);
        assertEquals("main", session.symbol.lookupSymbol(0, main + 0x1000));
        // getAddress still returns the first file's main when two loaded files define it.
        assertEquals(main, address("main"));
        session.symbol.remove(copy.toString());
        // Once the copy is removed nothing is named at the moved address, and lookupSymbol returns
        // an empty string.
        assertEquals("", session.symbol.lookupSymbol(0, main + 0x1000));

        session.symbol.add(copy.toString());
        // unloadAllSymbols drops the symbols from load as well as those from add.
        session.symbol.unloadAllSymbols();
        assertFalse(session.symbol.exists("main"));
    }

    @Test
    void symbolsLoadAtStartsOrMovedByOffsets() throws Exception {
        session.symbol.load(PROGRAM);
        // main's distance from add rather than an address: with the absolute code start 0x10000
        // below, add is at that start and main this far past it.
        long main = address("main") - address("add");
        long counter = address("counter");

        // Absolute starts: counter lands exactly at the data start 0x20000.
        session.symbol.loadWithOffset(PROGRAM, 0x10000, 0x20000);
        assertEquals(0x10000 + main, address("main"));
        assertEquals(0x20000, address("counter"));
        // The relative form adds its offsets to the linked addresses instead, so counter moves by
        // 0x200.
        session.symbol.loadWithRelativeOffset(PROGRAM, 0x100, 0x200);
        assertEquals(counter + 0x200, address("counter"));

        Path copy = Files.copy(Path.of(PROGRAM), folder.resolve("copy.out"));
        // addWithOffset keeps earlier symbols, and the copy's main is at 0x30000 plus the same
        // distance.
        session.symbol.addWithOffset(copy.toString(), 0x30000, 0x40000);
        assertEquals("main", session.symbol.lookupSymbol(0, 0x30000 + main));
    }

    @Test
    void lookupsSectionsAndHiddenSections() throws Exception {
        session.memory.loadProgram(PROGRAM);
        long main = address("main");
        assertEquals("main", session.symbol.lookupSymbol(0, main));
        // lookupSymbols returns every name at an address, and counter is one of them.
        assertTrue(Arrays.asList(session.symbol.lookupSymbols(0, address("counter"))).contains("counter"));
        // .data reports a size of 4, while an unknown section name gives 4012.
        assertEquals(4, session.symbol.getSectionSize(".data"));
        fails(4012, () -> session.symbol.getSectionSize(".none"));

        // Hiding .text takes its symbols, such as main, out of lookups until the section is shown
        // again.
        session.symbol.hideSection(PROGRAM, ".text");
        assertFalse(session.symbol.exists("main"));
        // Showing it with 0x100 brings the symbols back, moved by 0x100.
        session.symbol.showSection(PROGRAM, ".text", 0x100, 0);
        assertEquals(main + 0x100, address("main"));
    }

    @Test
    void expressionsOfLiteralsRegistersSymbolsAndOperators() throws Exception {
        session.memory.loadProgram(PROGRAM);
        assertEquals(42, session.expression.evaluate("counter"));
        assertEquals(address("counter"), session.expression.evaluate("&counter"));
        assertEquals(42, session.expression.evaluate("*&counter"));
        // (42 + 8) * 2 - -1 = 100 + 1 = 101, with unary minus on the literal.
        assertEquals(101, session.expression.evaluate("(counter + 8) * 2 - -1"));
        // C precedence: (PC == main) && ((0x10 >> 4) == 1). The load put the PC at main and 16 >>
        // 4 is 1, so the result is 1.
        assertEquals(1, session.expression.evaluate("PC == main && 0x10 >> 4 == 1"));
        // 42 - 50 is printed as the signed decimal -8.
        assertEquals("-8", session.expression.evaluateToString("counter - 50"));
        fails(4007, () -> session.expression.evaluate("counter +"));
        fails(4007, () -> session.expression.evaluate("none"));
        // A register has no address, so & on PC fails with the same id as a syntax error or an
        // unknown name.
        fails(4007, () -> session.expression.evaluate("&PC"));
    }

    @Test
    void callStackFromThePcAndTheReturnAddressWithTheirSourceLines() throws Throwable {
        session.memory.loadProgram(PROGRAM);
        String source = Path.of(SOURCE).toAbsolutePath().toString();
        assertTrue(session.callStack.getStackTrace().startsWith("0 main() at " + source + ":30 "));
        assertTrue(printed(() -> session.callStack.print()).startsWith("0 main()"));

        // A register context makes the trace start from chosen values instead of the target's
        // registers.
        CallStack.RegisterContext context = session.callStack.createRegisterContext();
        context.set("PC", BigInteger.valueOf(address("add") + 8));
        context.set("LR", BigInteger.valueOf(address("main") + 12));
        String[] frames = session.callStack.getStackTrace(context).split("\n");
        assertTrue(frames[0].startsWith("0 add() at " + source + ":17 "));
        assertTrue(frames[1].startsWith("1 main() at " + source + ":31 "));
        assertTrue(frames[1].contains("PC = " + (address("main") + 12)));
    }

    @Test
    void stackAnalysisFindsTheReturnAddressesInStackMemory() throws Throwable {
        session.memory.loadProgram(PROGRAM);
        Path stack = folder.resolve("stack.bin");
        // Twelve little-endian bytes: add + 8, a zero word, then main + 12; the int casts keep the
        // low 32 bits of each address.
        Files.write(stack, ByteBuffer.allocate(12).order(ByteOrder.LITTLE_ENDIAN)
                .putInt((int) address("add") + 8).putInt(0).putInt((int) address("main") + 12).array());
        session.memory.loadBinaryProgram(stack.toString(), 0x40000);

        // The output starts with a trace from add through main, and a later trace starts again at
        // main on its own.
        String stacks = printed(() -> session.callStack.analyzeStackMemory(0x40000, 0, 3));
        assertTrue(stacks.startsWith("0 add()"));
        assertTrue(stacks.contains("1 main()"));
        assertTrue(stacks.contains("\n0 main()"));
        fails(4021, () -> session.callStack.analyzeStackMemory(0x40000, 5, 3));
    }
}
