// Stand-in for the native debug engine: the line table of one program file (see the README, stubs/).
package com.ti.xpcom.internal.engine;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/**
 * The source lines of a program file, read from its DWARF line table (.debug_line, versions 2 to
 * 4, 32-bit DWARF): one row per address where a line starts (the rows the line program marks as
 * statements), each naming its file and line. A row reaches up to the next row of its sequence.
 * Addresses are the file's; {@link SymbolFile} moves them with their sections.
 */
class LineTable {
    /** The address where a source line starts, its file (the name the table gives) and line. */
    static final class Row {
        final long address;
        final String file;
        final int line;
        /** The address where the row's code ends (the next row's, or the end of its sequence). */
        long end = -1;

        Row(long address, String file, int line) {
            this.address = address;
            this.file = file;
            this.line = line;
        }
    }

    /** The rows, in the order the line programs give them (by address within each sequence). */
    final List<Row> rows = new ArrayList<>();

    /** Reads the line programs of a .debug_line section (none for null). */
    LineTable(byte[] section) {
        ByteBuffer data = section == null ? ByteBuffer.allocate(0) : ByteBuffer.wrap(section).order(ByteOrder.LITTLE_ENDIAN);
        while (data.remaining() > 0) {
            int length = data.getInt();
            int next = data.position() + length;
            int version = data.getShort();
            if (version < 2 || version > 4) {
                throw new IllegalArgumentException("DWARF line table version " + version + " is not read");
            }
            int program = data.getInt() + data.position();
            int instructionLength = data.get() & 0xFF;
            if (version >= 4) {
                data.get(); // maximum operations per instruction: 1 for the ARM
            }
            boolean defaultStatement = data.get() != 0;
            int lineBase = data.get();
            int lineRange = data.get() & 0xFF;
            int opcodeBase = data.get() & 0xFF;
            int[] operands = new int[opcodeBase];
            for (int i = 1; i < opcodeBase; i++) {
                operands[i] = data.get() & 0xFF;
            }
            while (!string(data).isEmpty()) {
                continue; // the include directories: the rows name their files as the table gives them
            }
            List<String> files = new ArrayList<>();
            files.add("");
            for (String name = string(data); !name.isEmpty(); name = string(data)) {
                files.add(name);
                leb(data);
                leb(data);
                leb(data);
            }
            data.position(program);
            run(data, next, files, instructionLength, defaultStatement, lineBase, lineRange, opcodeBase, operands);
            data.position(next);
        }
    }

    /** Runs one line program up to the end of its unit, adding its rows. */
    private void run(ByteBuffer data, int end, List<String> files, int instructionLength, boolean defaultStatement,
            int lineBase, int lineRange, int opcodeBase, int[] operands) {
        long address = 0;
        int file = 1;
        int line = 1;
        boolean statement = defaultStatement;
        int sequence = rows.size();
        while (data.position() < end) {
            int opcode = data.get() & 0xFF;
            boolean row = false;
            if (opcode >= opcodeBase) {
                int adjusted = opcode - opcodeBase;
                address += (long) (adjusted / lineRange) * instructionLength;
                line += lineBase + adjusted % lineRange;
                row = true;
            } else if (opcode == 0) {
                int length = (int) leb(data);
                int at = data.position();
                int extended = data.get() & 0xFF;
                if (extended == 1) { // end of a sequence: its last row ends here
                    close(sequence, address);
                    sequence = rows.size();
                    address = 0;
                    file = 1;
                    line = 1;
                    statement = defaultStatement;
                } else if (extended == 2) {
                    // DW_LNE_set_address carries an address as wide as the target's. Only its low
                    // 32 bits are read here, and the jump to at + length steps over any bytes past
                    // them.
                    address = data.getInt() & 0xFFFFFFFFL;
                }
                // DWARF's DW_LNE_define_file adds a name to the file list, but here it is skipped
                // like any other extended opcode. Rows that name such a file get "" as their file.
                data.position(at + length);
            } else if (opcode == 1) {
                row = true;
            } else if (opcode == 2) {
                address += leb(data) * instructionLength;
            } else if (opcode == 3) {
                line += leb(data, true);
            } else if (opcode == 4) {
                file = (int) leb(data);
            } else if (opcode == 6) {
                statement = !statement;
            } else if (opcode == 8) {
                address += (long) ((255 - opcodeBase) / lineRange) * instructionLength;
            } else if (opcode == 9) {
                address += data.getShort() & 0xFFFF;
            } else {
                for (int i = 0; i < operands[opcode]; i++) {
                    leb(data);
                }
            }
            if (row && statement) {
                close(sequence, address);
                rows.add(new Row(address, file < files.size() ? files.get(file) : "", line));
            }
        }
    }

    /** Ends the rows of the sequence that have no end yet at that address. */
    private void close(int sequence, long address) {
        for (int i = sequence; i < rows.size(); i++) {
            if (rows.get(i).end < 0) {
                rows.get(i).end = address;
            }
        }
    }

    private static String string(ByteBuffer data) {
        StringBuilder text = new StringBuilder();
        for (byte b = data.get(); b != 0; b = data.get()) {
            text.append((char) (b & 0xFF));
        }
        return text.toString();
    }

    private static long leb(ByteBuffer data) {
        return leb(data, false);
    }

    /** An unsigned or signed LEB128 number. */
    private static long leb(ByteBuffer data, boolean signed) {
        long value = 0;
        int shift = 0;
        byte b;
        do {
            b = data.get();
            value |= (long) (b & 0x7F) << shift;
            shift += 7;
        } while (b < 0);
        return signed && shift < 64 && (b & 0x40) != 0 ? value | -1L << shift : value;
    }
}
