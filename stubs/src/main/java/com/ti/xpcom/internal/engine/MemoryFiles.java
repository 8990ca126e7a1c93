// Stand-in for the native debug engine: the GEL built-ins that fill target memory and move it to and from files (see the README, stubs/).
package com.ti.xpcom.internal.engine;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The memory GEL built-ins, in the argument forms the Java side builds (impl/MemoryAccess):
 * <pre>
 * GEL_MemoryFill(address, page, words, value, type)
 * GEL_MemorySave(address, page, words, "file", format, append)   format 1 hex, 2 int, 3 long, 4 float: a data file of words
 *                                                              (int and long both as signed decimals)
 * GEL_MemorySave(address, page, words, "file", 5, ...)           a COFF file of one section
 * GEL_MemorySave(address, page, values, "file", 8, append, bits, swap)   a raw file
 * GEL_MemorySaveData(address, page, values, "file", type, append) a data file of the page's supported type number type
 * GEL_MemorySaveCoff("file", page, address, words, address, words, ...)  a COFF file of several sections
 * GEL_MemorySaveBin(address, page, words, "file")               a binary file
 * GEL_MemoryLoad(address, page, most, "file")                  a data or COFF file
 * GEL_MemoryLoadData(address, page, most, "file")              the same
 * GEL_MemoryLoad(address, page, -1, "file", bits, swap)         a raw file
 * </pre>
 * Lengths count words (32 bits) unless they count values as said. Accesses obey the memory map.
 * <p>
 * Files: a <b>data file</b> is text: the header line "1651 format address page length bits" (format
 * a digit, 1 hex, 2 integer, 3 long, 4 float; address (where the values were saved from) and
 * length (the number of values) in hex without a prefix; page in decimal; bits, the size of each
 * value in decimal, is left out for 32-bit values), then one value of that size a line: hex as 0x
 * and a digit per 4 bits, integer and long as decimals (signed; a supported type's unsigned ints
 * unsigned), float as a decimal float (of 32 or 64 bits). Loading writes values of the header's
 * size (at most "most", all when negative) from the load address on; a file that does not start
 * with "1651" is refused, one whose header is not of that form too. A <b>raw file</b> holds the
 * values' bytes as the target stores them, or each value's bytes reversed with swap; a <b>binary
 * file</b> the bytes of the range.
 * <p>
 * A <b>COFF file</b> is a COFF object file of version 2 headers, little-endian, with no symbol
 * table, relocations or line numbers: the file header (22 bytes), one section header (48 bytes) a
 * saved range, then the ranges' raw data in that order. File header: u16 version 0x00C2, u16
 * number of section headers, i32 time stamp (seconds since 1970), i32 file offset of the symbol
 * table (0), i32 number of symbols (0), u16 size of the optional header (0), u16 flags (0x010D:
 * no relocations, no line numbers, no local symbols, little-endian), u16 target id (the target's
 * ISA family, bits 22-31 of its ProcID). Section header: char[8] name (".mem" and its index,
 * padded with NULs), i32 physical address, i32 virtual address (the same), i32 size in address
 * units, i32 file offset of its raw data, i32 file offset of relocations (0), i32 reserved (0),
 * u32 number of relocations (0), u32 number of line numbers (0), u32 flags (0x0040, data), u16
 * reserved (0), u16 memory page. Loading puts the first section at the load address and the
 * others at the same distance from it as their addresses, at most "most" words in all.
 */
class MemoryFiles {
    private static final int COFF_VERSION = 0xC2;
    private static final int FILE_HEADER = 22;
    private static final int SECTION_HEADER = 48;
    private static final int WORD_UNITS = 32 / TargetData.UNIT_BITS;
    /** How the values of a data file are written, by its format digit. */
    private static final String[] FORMATS = {"", "HEX", "INT", "INT", "FLOAT"};

    private final MemoryPart memory;

    MemoryFiles(MemoryPart memory) {
        this.memory = memory;
    }

    void define(Gel gel) {
        gel.define("GEL_MemoryFill", this::fill);
        gel.define("GEL_MemorySave", this::save);
        gel.define("GEL_MemorySaveData", this::saveData);
        gel.define("GEL_MemorySaveCoff", this::saveCoff);
        gel.define("GEL_MemorySaveBin", this::saveBinary);
        gel.define("GEL_MemoryLoad", this::load);
        gel.define("GEL_MemoryLoadData", this::load);
    }

    private String fill(List<Object> args) {
        int page = memory.page(args.get(1));
        long address = number(args.get(0));
        TargetData value = new TargetData((short) number(args.get(4)), BigInteger.valueOf(number(args.get(3))));
        int size = value.sizeOf((short) page);
        for (int i = 0; i < (int) number(args.get(2)); i++) {
            writeValue(page, address + (long) i * size, value);
        }
        memory.written();
        return "";
    }

    private String save(List<Object> args) throws IOException {
        long address = number(args.get(0));
        int page = memory.page(args.get(1));
        int length = (int) number(args.get(2));
        Path file = file(args.get(3));
        int format = (int) number(args.get(4));
        boolean append = args.size() > 5 && args.get(5) instanceof Long && number(args.get(5)) != 0;
        if (format >= 1 && format <= 4) {
            saveData(file, append, format, FORMATS[format], TargetData.of(0), address, page, length);
        } else if (format == 5) {
            saveCoff(file, page, new long[] {address}, new long[] {length});
        } else if (format == 8) {
            int units = units(number(args.get(6)));
            boolean swap = number(args.get(7)) != 0;
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            for (int i = 0; i < length; i++) {
                bytes.write(swap(read(page, address + (long) i * units, units), swap));
            }
            write(file, bytes.toByteArray(), append);
        } else {
            throw new IllegalArgumentException("Unknown file format " + format);
        }
        return "";
    }

    private String saveData(List<Object> args) throws IOException {
        int page = memory.page(args.get(1));
        long[] count = {0};
        short[][] types = {null};
        short[][] formats = {null};
        String[][] names = {null};
        TargetData.of(0).getSupportedTypes((short) page, count, types, formats, names);
        int index = (int) number(args.get(4));
        if (index < 0 || index >= count[0]) {
            throw new IllegalArgumentException("No supported type " + index + " on page " + page);
        }
        int format = formats[0][index] == 0 ? 1 : formats[0][index] == 7 ? 4 : 2;
        saveData(file(args.get(3)), number(args.get(5)) != 0, format, formats[0][index] == 3 ? "UINT" : FORMATS[format],
                new TargetData(types[0][index], BigInteger.ZERO), number(args.get(0)), page, (int) number(args.get(2)));
        return "";
    }

    /**
     * Writes count values of the value's type from the address into a data file of that format
     * digit, written as text says (appending to one of that format and size).
     */
    private void saveData(Path file, boolean append, int format, String text, TargetData value, long address, int page, int count) throws IOException {
        List<String> lines = new ArrayList<>();
        String[] header = {"1651", String.valueOf(format), String.format("%X", address), String.valueOf(page)};
        String size = value.bits == 32 ? "" : " " + value.bits;
        if (append && Files.exists(file)) {
            lines.addAll(Arrays.asList(text(file).split("\\R")));
            String[] old = lines.remove(0).trim().split("\\s+");
            if (!isDataHeader(String.join(" ", old)) || !old[1].equals(header[1]) || bits(old) != value.bits) {
                throw new IllegalArgumentException("Cannot append " + value.bits + "-bit values of format " + format + " to " + file);
            }
            header = Arrays.copyOf(old, 4);
            lines.removeIf(String::isBlank);
        }
        int units = value.sizeOf((short) page);
        for (int i = 0; i < count; i++) {
            value.fromBytes(read(page, address + (long) i * units, units), 0);
            lines.add(format(text, value));
        }
        lines.add(0, String.format("%s %X%s", String.join(" ", header), lines.size(), size));
        write(file, (String.join("\n", lines) + "\n").getBytes(StandardCharsets.US_ASCII), false);
    }

    private String saveCoff(List<Object> args) throws IOException {
        int pairs = (args.size() - 2) / 2;
        long[] addresses = new long[pairs];
        long[] lengths = new long[pairs];
        for (int i = 0; i < pairs; i++) {
            addresses[i] = number(args.get(2 + 2 * i));
            lengths[i] = number(args.get(3 + 2 * i));
        }
        saveCoff(file(args.get(0)), memory.page(args.get(1)), addresses, lengths);
        return "";
    }

    private void saveCoff(Path file, int page, long[] addresses, long[] words) throws IOException {
        int sections = addresses.length;
        byte[][] raw = new byte[sections][];
        int offset = FILE_HEADER + sections * SECTION_HEADER;
        int size = offset;
        for (int i = 0; i < sections; i++) {
            raw[i] = read(page, addresses[i], (int) words[i] * WORD_UNITS);
            size += raw[i].length;
        }
        ByteBuffer out = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
        out.putShort((short) COFF_VERSION).putShort((short) sections).putInt((int) (System.currentTimeMillis() / 1000))
                .putInt(0).putInt(0).putShort((short) 0).putShort((short) 0x010D).putShort((short) memory.target.getFamilyId());
        for (int i = 0; i < sections; i++) {
            out.put(Arrays.copyOf((".mem" + i).getBytes(StandardCharsets.US_ASCII), 8)).putInt((int) addresses[i])
                    .putInt((int) addresses[i]).putInt(raw[i].length).putInt(offset).putInt(0).putInt(0).putInt(0).putInt(0)
                    .putInt(0x0040).putShort((short) 0).putShort((short) page);
            offset += raw[i].length;
        }
        for (byte[] data : raw) {
            out.put(data);
        }
        write(file, out.array(), false);
    }

    private String saveBinary(List<Object> args) throws IOException {
        int page = memory.page(args.get(1));
        write(file(args.get(3)), read(page, number(args.get(0)), (int) number(args.get(2)) * WORD_UNITS), false);
        return "";
    }

    private String load(List<Object> args) throws IOException {
        long address = number(args.get(0));
        int page = memory.page(args.get(1));
        int most = (int) number(args.get(2));
        Path file = file(args.get(3));
        byte[] bytes;
        try {
            bytes = Files.readAllBytes(file);
        } catch (IOException e) {
            throw new IOException("Cannot read " + file, e);
        }
        if (args.size() >= 6) {
            int units = units(number(args.get(4)));
            boolean swap = number(args.get(5)) != 0;
            for (int i = 0; i + units <= bytes.length; i += units) {
                write(page, address + i, swap(Arrays.copyOfRange(bytes, i, i + units), swap));
            }
        } else if (bytes.length >= FILE_HEADER && (bytes[0] & 0xFF) == COFF_VERSION && bytes[1] == 0) {
            loadCoff(bytes, address, page, most);
        } else if (new String(bytes, StandardCharsets.US_ASCII).trim().split("\\s", 2)[0].equals("1651")) {
            loadData(new String(bytes, StandardCharsets.US_ASCII), address, page, most);
        } else {
            throw new IllegalArgumentException(file + " is neither a data file nor a COFF file");
        }
        memory.written();
        return "";
    }

    private void loadData(String text, long address, int page, int most) {
        String[] lines = text.trim().split("\\R");
        if (!isDataHeader(lines[0].trim())) {
            throw new IllegalArgumentException("Bad data file header: " + lines[0]);
        }
        String[] header = lines[0].trim().split("\\s+");
        long count = Math.min(Long.parseLong(header[4], 16), lines.length - 1);
        if (most >= 0) {
            count = Math.min(count, most);
        }
        String format = FORMATS[Integer.parseInt(header[1])];
        TargetData value = TargetData.unsigned(bits(header), BigInteger.ZERO);
        for (int i = 0; i < count; i++) {
            value.set(parse(format, value.bits, lines[i + 1].trim()));
            writeValue(page, address + (long) i * value.sizeOf((short) page), value);
        }
    }

    /** Whether a line is a data file's header: "1651 format address page length", maybe then the values' bits. */
    private static boolean isDataHeader(String line) {
        return line.matches("1651\\s+[1-4]\\s+\\p{XDigit}+\\s+\\d+\\s+\\p{XDigit}+(\\s+(8|16|32|64))?");
    }

    /** The bits of each value of a data file, by the fields of its header. */
    private static int bits(String[] header) {
        return header.length > 5 ? Integer.parseInt(header[5]) : 32;
    }

    private void loadCoff(byte[] bytes, long address, int page, int mostWords) {
        ByteBuffer in = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        int sections = in.getShort(2) & 0xFFFF;
        int headers = FILE_HEADER + (in.getShort(16) & 0xFFFF);
        long first = 0;
        long left = mostWords < 0 ? Long.MAX_VALUE : (long) mostWords * WORD_UNITS;
        for (int s = 0; s < sections; s++) {
            int header = headers + s * SECTION_HEADER;
            long at = in.getInt(header + 8) & 0xFFFFFFFFL;
            int offset = in.getInt(header + 20);
            first = s == 0 ? at : first;
            int units = (int) Math.min(in.getInt(header + 16), left);
            write(page, address + at - first, Arrays.copyOfRange(bytes, offset, offset + units));
            left -= units;
        }
    }

    /** A value line of a data file. */
    private static String format(String format, TargetData value) {
        switch (format) {
            case "HEX": return value.toStringCStyleHex();
            case "INT": return value.toStringSignedInt();
            case "UINT": return value.toStringUnsignedInt();
            default: return value.bits == 64 ? Double.toString(Double.longBitsToDouble(value.value.longValue()))
                    : Float.toString(Float.intBitsToFloat(value.value.intValue()));
        }
    }

    /** The bits of a value line of a data file, of values of that many bits. */
    private static BigInteger parse(String format, int bits, String line) {
        switch (format) {
            case "HEX": return new BigInteger(line.replaceFirst("^0[xX]", ""), 16);
            case "INT": return new BigInteger(line);
            default: return bits == 64 ? BigInteger.valueOf(Double.doubleToRawLongBits(Double.parseDouble(line)))
                    : BigInteger.valueOf(Float.floatToRawIntBits(Float.parseFloat(line)));
        }
    }

    private byte[] read(int page, long address, int units) {
        byte[] bytes = new byte[units];
        for (int i = 0; i < units; i++) {
            bytes[i] = memory.readChecked(page, address + i);
        }
        return bytes;
    }

    private void write(int page, long address, byte[] bytes) {
        for (int i = 0; i < bytes.length; i++) {
            memory.writeChecked(page, address + i, bytes[i]);
        }
    }

    private void writeValue(int page, long address, TargetData value) {
        write(page, address, value.toBytes());
    }

    private static byte[] swap(byte[] bytes, boolean swap) {
        if (swap) {
            for (int i = 0, j = bytes.length - 1; i < j; i++, j--) {
                byte b = bytes[i];
                bytes[i] = bytes[j];
                bytes[j] = b;
            }
        }
        return bytes;
    }

    /** Address units of a value of that many bits. */
    private static int units(long bits) {
        if (bits <= 0 || bits % TargetData.UNIT_BITS != 0) {
            throw new IllegalArgumentException("Cannot move values of " + bits + " bits");
        }
        return (int) (bits / TargetData.UNIT_BITS);
    }

    private static long number(Object argument) {
        if (!(argument instanceof Long)) {
            throw new IllegalArgumentException("Expected a number, not \"" + argument + "\"");
        }
        return (Long) argument;
    }

    /** The file a GEL string names (its backslashes are escaped as in C). */
    private static Path file(Object argument) {
        return Paths.get(String.valueOf(argument).replace("\\\\", "\\"));
    }

    private static String text(Path file) throws IOException {
        try {
            return new String(Files.readAllBytes(file), StandardCharsets.US_ASCII);
        } catch (IOException e) {
            throw new IOException("Cannot read " + file, e);
        }
    }

    private static void write(Path file, byte[] bytes, boolean append) throws IOException {
        try {
            Files.write(file, bytes, StandardOpenOption.CREATE, StandardOpenOption.WRITE,
                    append ? StandardOpenOption.APPEND : StandardOpenOption.TRUNCATE_EXISTING);
        } catch (IOException e) {
            throw new IOException("Cannot write " + file, e);
        }
    }
}
