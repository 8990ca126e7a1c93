// Stand-in for the native debug engine: the disassembler of a target (see the README, stubs/).
package com.ti.xpcom.internal.engine;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.ti.xpcom.interfaces.dsIDisAsmAlignResult;
import com.ti.xpcom.interfaces.dsIDisAsmLabelList;
import com.ti.xpcom.interfaces.dsIDisAsmManager;
import com.ti.xpcom.interfaces.dsIDisAsmPatchResult;
import com.ti.xpcom.interfaces.dsIDisAsmResult;
import com.ti.xpcom.interfaces.dsIDisAsmSourceLine;

/**
 * The plainest disassembler: every 4-byte unit of memory (least significant byte first) is one
 * instruction, written ".word 0x%08X", labelled with the program's symbols at its address.
 * Disassembly and patches start at a 4-byte boundary; units the memory map refuses give a line
 * with that error, and make the result partial. Patching assembles ".word N" (any C integer
 * literal) and writes it.
 */
public class Disassembler extends Native {
    /** The bytes of one instruction. */
    static final int SIZE = 4;
    private static final Pattern WORD = Pattern.compile("\\s*\\.word\\s+(\\S+)\\s*");

    final Target target;
    private long maxDistanceFromLabel = 0x1000;

    Disassembler(Target target) {
        super(dsIDisAsmManager.class);
        this.target = target;
    }

    /**
     * This stub gives a fixed size of 4 for every target, while the real engine gives the smallest
     * opcode size of the target's own instruction set.
     */
    public int getMinOpcodeSize() {
        return SIZE;
    }

    public synchronized long getMaxDistanceFromLabel() {
        return maxDistanceFromLabel;
    }

    public synchronized void setMaxDistanceFromLabel(long distance) {
        maxDistanceFromLabel = distance;
    }

    public boolean getPatchAsmCapable() {
        return true;
    }

    private static Location aligned(Location location, long address) {
        return new Location(BigInteger.valueOf(address - Math.floorMod(address, SIZE)), location.page);
    }

    /** The length counts address units from the start; the third argument asks for source lines (there are none). */
    public Native disassemble(Location start, short length, boolean sourceLines, Object callback) {
        MemoryPart memory = target.part(MemoryPart.class);
        Location first = aligned(start, start.address.longValue());
        List<Line> lines = new ArrayList<>();
        int code = dsIDisAsmResult.enumInvalid_Address_Range;
        if (length > 0 && start.page < memory.pageNames.length) {
            code = dsIDisAsmResult.enumFully_Disassembled;
            long end = start.address.longValue() + length;
            for (long address = first.address.longValue(); address < end; address += SIZE) {
                Line line = line(memory, new Location(BigInteger.valueOf(address), start.page));
                if (line.error != 0) {
                    code = dsIDisAsmResult.enumPartially_Disassembled;
                }
                lines.add(line);
            }
        }
        Event.answer(callback, new Result(code, start, length, first, lines));
        return null;
    }

    private Line line(MemoryPart memory, Location at) {
        for (int i = SIZE - 1; i >= 0; i--) {
            int error = memory.refusal(at.page, at.address.longValue() + i, false);
            if (error != 0) {
                return new Line(at, "", error, MemoryPart.describe(error), labels(at));
            }
        }
        return new Line(at, String.format(".word 0x%08X", memory.load(at.page, at.address.longValue(), SIZE)), 0, "", labels(at));
    }

    /** The program's symbols at that address (program addresses are on page 0). */
    private List<String> labels(Location at) {
        List<String> labels = new ArrayList<>();
        if (at.page == 0) {
            for (SymbolFile file : target.part(ProgramPart.class).symbols.files) {
                for (SymbolFile.Symbol symbol : file.symbols) {
                    if (symbol.visible() && symbol.address() == at.address.longValue() && !labels.contains(symbol.name)) {
                        labels.add(symbol.name);
                    }
                }
            }
        }
        return labels;
    }

    public Native alignAddress(Location location, Object callback) {
        Event.answer(callback, new AlignResult(location, aligned(location, location.address.longValue())));
        return null;
    }

    public Native patchAsm(Location location, String text, Object callback) {
        Location at = aligned(location, location.address.longValue());
        String error = "";
        Matcher word = WORD.matcher(text);
        MemoryPart memory = target.part(MemoryPart.class);
        if (!word.matches()) {
            error = "Cannot assemble \"" + text + "\": only .word <value> is known";
        } else {
            try {
                long value = Long.decode(word.group(1));
                if (value < Integer.MIN_VALUE || value > 0xFFFFFFFFL) {
                    throw new NumberFormatException();
                }
                for (int i = 0; i < SIZE && error.isEmpty(); i++) {
                    int refusal = memory.refusal(at.page, at.address.longValue() + i, true);
                    if (refusal != 0) {
                        error = "Cannot write the instruction " + MemoryPart.describe(refusal);
                    }
                }
                if (error.isEmpty()) {
                    memory.store(at.page, at.address.longValue(), SIZE, value);
                    memory.written();
                }
            } catch (NumberFormatException e) {
                error = "Cannot assemble \"" + text + "\": " + word.group(1) + " is not a 32-bit value";
            }
        }
        Event.answer(callback, new PatchResult(at, error.isEmpty() ? line(memory, at).text : "", error));
        return null;
    }

    public boolean isLocationAtPC(Location location) {
        return location.page == 0 && location.address.equals(target.part(MemoryPart.class).register("PC"));
    }

    /** The answer to a disassembly request. */
    public static class Result extends Native {
        final int code;
        final Location requested;
        final short requestedLength;
        final Location start;
        final List<Line> lines;

        Result(int code, Location requested, short requestedLength, Location start, List<Line> lines) {
            super(dsIDisAsmResult.class);
            this.code = code;
            this.requested = requested;
            this.requestedLength = requestedLength;
            this.start = start;
            this.lines = lines;
        }

        public int getReturnCode() {
            return code;
        }

        public Native getRequestedStartLocation() {
            return requested;
        }

        public short getRequestedLength() {
            return requestedLength;
        }

        public Native getStartLocation() {
            return start;
        }

        public short getLength() {
            return (short) (lines.size() * SIZE);
        }

        public Native getNextStartLocation() {
            return new Location(start.address.add(BigInteger.valueOf(getLength())), start.page);
        }

        public int getNumberOfLines() {
            return lines.size();
        }

        public int getNumberOfSourceFiles() {
            return 0;
        }

        public String getSourceFileName(int index) {
            throw new IndexOutOfBoundsException("No source file " + index);
        }

        public Native getLine(int index) {
            return lines.get(index);
        }
    }

    /** One instruction line: no source file (index -1, line 0), and no cache hit type (0). */
    public static class Line extends Native {
        final Location location;
        final String text;
        final int error;
        final String errorText;
        final Labels labels;

        Line(Location location, String text, int error, String errorText, List<String> labels) {
            super(dsIDisAsmSourceLine.class);
            this.location = location;
            this.text = text;
            this.error = error;
            this.errorText = errorText;
            this.labels = new Labels(labels);
        }

        public Native getLocation() {
            return location;
        }

        public String getText() {
            return text;
        }

        public int getSourceFileIndex() {
            return -1;
        }

        public int getSoureceFileLineNumber() {
            return 0;
        }

        public int getMemoryHitTypeCode() {
            return 0;
        }

        public int getError() {
            return error;
        }

        public String getErrorString() {
            return errorText;
        }

        public Native getLabelList() {
            return labels;
        }
    }

    /** The labels of a line; its text is each label followed by ":" on a line of its own. */
    public static class Labels extends Native {
        final List<String> labels;

        Labels(List<String> labels) {
            super(dsIDisAsmLabelList.class);
            this.labels = labels;
        }

        public String getText() {
            StringBuilder text = new StringBuilder();
            for (String label : labels) {
                text.append(label).append(":\n");
            }
            return text.toString();
        }

        public int getCount() {
            return labels.size();
        }

        public String getLabel(int index) {
            return labels.get(index);
        }
    }

    /** Alignment goes down to the 4-byte unit (by the opcode size). */
    public static class AlignResult extends Native {
        final Location requested;
        final Location aligned;

        AlignResult(Location requested, Location aligned) {
            super(dsIDisAsmAlignResult.class);
            this.requested = requested;
            this.aligned = aligned;
        }

        public Native getRequestedLocation() {
            return requested;
        }

        /** ALIGN_USE_OP_CODE_SIZE. */
        public int getResultCode() {
            return 3;
        }

        public Native getAlignedLocation() {
            return aligned;
        }
    }

    public static class PatchResult extends Native {
        final Location location;
        final String instruction;
        final String error;

        PatchResult(Location location, String instruction, String error) {
            super(dsIDisAsmPatchResult.class);
            this.location = location;
            this.instruction = instruction;
            this.error = error;
        }

        public Native getLocation() {
            return location;
        }

        public String getInstruction() {
            return instruction;
        }

        public String getErrorMessage() {
            return error;
        }
    }
}
