/*
 * Drives the engine's disassembly manager through its listener-based calls, turning each reply
 * into a return value with answer. One test loads PROGRAM and then disassembles the range from add
 * to exit, patches one word and aligns an address. The other checks what gets refused, and the
 * partial result when part of a range lies outside an enabled memory map. Symbol addresses are
 * only valid after loadProgram, so the first test loads before it looks up add, exit or main.
 */
package com.ti.debug.engine.scripting;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigInteger;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.junit.jupiter.api.Test;

import com.ti.debug.engine.IDisAsmAlignResult;
import com.ti.debug.engine.IDisAsmManager;
import com.ti.debug.engine.IDisAsmPatchResult;
import com.ti.debug.engine.IDisAsmResult;
import com.ti.debug.engine.IDisAsmSourceLine;
import com.ti.debug.engine.ITargetLocationFactory;
import com.ti.debug.engine.events.types.IObjectEventListener;

/** IDspTask.createDisAsmManager(): disassembly, alignment and patches over the target's memory. */
class EngineDisassemblyTest extends SessionTest {
    static final String PROGRAM = "examples/program/program.out";

    /**
     * Turns a callback request into a blocking call. The future's complete method serves as the
     * listener, so the first value the engine reports is returned and any later callback is
     * ignored. get throws a TimeoutException if nothing arrives within ten seconds.
     */
    private static <T> T answer(Consumer<IObjectEventListener<T>> request) throws Exception {
        CompletableFuture<T> result = new CompletableFuture<>();
        request.accept(result::complete);
        return result.get(10, TimeUnit.SECONDS);
    }

    /**
     * Reads one 32-bit word from memory page 0. Both the expected disassembly text and the patch
     * check are built from it.
     */
    private long word(long address) throws Exception {
        return session.memory.readData(0, address, 32);
    }

    @Test
    void disassemblesPatchesAndAlignsOverTargetMemory() throws Exception {
        session.memory.loadProgram(PROGRAM);
        long add = session.symbol.getAddress("add");
        long exit = session.symbol.getAddress("exit");
        IDisAsmManager disassembler = session.getDspTask().createDisAsmManager();
        ITargetLocationFactory locations = session.getDspTask().getLocationFactory();

        // The request starts at add + 2 and is exit - add + 2 bytes long, so it ends exactly at
        // exit + 4. The result starts at add, which shows the start is moved back to its 4-byte
        // word. Example: with add at 0x100 and exit at 0x110, the result has (0x110 - 0x100) / 4 +
        // 1 = 5 lines, and the next start is 0x114.
        IDisAsmResult result = answer(l -> disassembler.disassemble(locations.program(BigInteger.valueOf(add + 2)),
                (short) (exit - add + 2), false, l));
        assertEquals(IDisAsmResult.RETURN_CODE_FULLY_DISASSEMBLED, result.getReturnCode());
        assertEquals(add, result.getStartLocation().getAddress().longValue());
        assertEquals((exit - add) / 4 + 1, result.getNumberOfLines());
        assertEquals(exit + 4, result.getNextStartLocation().getAddress().longValue());
        for (int i = 0; i < result.getNumberOfLines(); i++) {
            IDisAsmSourceLine line = result.getLine(i);
            long address = line.getLocation().getAddress().longValue();
            assertEquals(add + 4 * i, address);
            // Each line is expected to be a raw .word directive holding the same word read back
            // from memory.
            assertEquals(String.format(".word 0x%08X", word(address)), line.getText());
            assertEquals(address == add ? 1 : address == exit ? 1 : 0, line.getLabelList().getCount());
        }
        assertEquals("exit", result.getLine(result.getNumberOfLines() - 1).getLabelList().getLabel(0));

        // A successful patch has an empty error message, and it writes its value into target
        // memory, as the next read confirms.
        IDisAsmPatchResult patch = answer(l -> disassembler.patchAsm(locations.program(BigInteger.valueOf(add + 4)), ".word 0xE1A00000", l));
        assertEquals("", patch.getErrorMessage());
        assertEquals(".word 0xE1A00000", patch.getInstruction());
        assertEquals(0xE1A00000L, word(add + 4));

        // add + 7 is aligned down to add + 4, the start of the 4-byte opcode that contains it.
        // This matches a minimum opcode size of 4.
        IDisAsmAlignResult aligned = answer(l -> disassembler.alignAddress(add + 7, l));
        assertEquals(add + 4, aligned.getAlignedAddress());
        assertEquals(IDisAsmAlignResult.ALIGN_USE_OP_CODE_SIZE, aligned.getResultCode());
        assertEquals(4, disassembler.getMinOpcodeSize());
        assertTrue(disassembler.isAddressAtPC(session.symbol.getAddress("main")));
        assertFalse(disassembler.isAddressAtPC(add));
    }

    @Test
    void refusesWhatItCannotDisassembleOrAssemble() throws Exception {
        // No program is loaded here. Each call to answer below names T with a cast, because a
        // method chained onto answer gives Java no target type to infer T from.
        IDisAsmManager disassembler = session.getDspTask().createDisAsmManager();
        assertEquals("Cannot assemble \"mov r0, r1\": only .word <value> is known",
                answer((Consumer<IObjectEventListener<IDisAsmPatchResult>>) l -> disassembler.patchAsm(0x100, "mov r0, r1", l)).getErrorMessage());
        // Only the .word form is assembled, and its value must fit in 32 bits; 0x1FFFFFFFF needs
        // 33.
        assertEquals("Cannot assemble \".word 0x1FFFFFFFF\": 0x1FFFFFFFF is not a 32-bit value",
                answer((Consumer<IObjectEventListener<IDisAsmPatchResult>>) l -> disassembler.patchAsm(0x100, ".word 0x1FFFFFFFF", l)).getErrorMessage());
        // A range from 0x100 to 0x100 holds no bytes, and it is reported as an invalid range.
        assertEquals(IDisAsmResult.RETURN_CODE_INVALID_ADDRESS_RANGE,
                answer((Consumer<IObjectEventListener<IDisAsmResult>>) l -> disassembler.disassemble(0x100, 0x100, false, l)).getReturnCode());

        // Maps the 4 bytes at 0x100 and enables the map. Of the range 0x100 to 0x108, the word at
        // 0x100 disassembles, while 0x104 is outside the map: its line carries an error and a
        // patch there cannot be written.
        session.memory.map.add(0x100, 0, 4, true, true);
        session.memory.map.enable(true);
        IDisAsmResult partial = answer(l -> disassembler.disassemble(0x100, 0x108, false, l));
        assertEquals(IDisAsmResult.RETURN_CODE_PARTIALLY_DISASSEMBLED, partial.getReturnCode());
        assertEquals(IDisAsmSourceLine.ERROR_NONE, partial.getLine(0).getError());
        assertNotEquals(IDisAsmSourceLine.ERROR_NONE, partial.getLine(1).getError());
        assertEquals("(outside the memory map)", partial.getLine(1).getErrorString());
        assertTrue(answer((Consumer<IObjectEventListener<IDisAsmPatchResult>>) l -> disassembler.patchAsm(0x104, ".word 1", l))
                .getErrorMessage().startsWith("Cannot write the instruction"));
        assertThrows(IllegalArgumentException.class, () -> session.getDspTask().getLocationFactory().io(BigInteger.ONE));
    }
}
