// Stand-in for the native debug engine: the GEL built-ins that fill target memory and move it to and from files (see the README, stubs/).
package com.ti.xpcom.internal.engine;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.math.BigInteger;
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
 * Files: a <b>data file</b> is text: the line "DATA format type address page count" (format HEX,
 * INT, UINT or FLOAT: how the values are written; type: the TYPE_ code of the values, giving their
 * size; address (0x...) and page they were saved from), then one value per line. Loading writes
 * the values (at most "most", all when negative) from the load address on. A <b>raw file</b> holds
 * the values' bytes as the target stores them, or each value's bytes reversed with swap; a
 * <b>binary file</b> the bytes of the range. A <b>COFF file</b> here is a plain binary layout
 * (big-endian): the 4 bytes "SCOF", int page, int number of sections, then per section long
 * address, int length in address units and those units. Loading puts the first section at the
 * load address and the others at the same distance from it as when saved, at most "most" words.
 */
class MemoryFiles {
    private static final byte[] COFF_MAGIC = "SCOF".getBytes(StandardCharsets.US_ASCII);
    private static final int WORD_UNITS = 32 / TargetData.UNIT_BITS;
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
            short type = format == 1 ? (short) 19 : format == 4 ? (short) 34 : (short) 18;
            saveData(file, append, FORMATS[format], type, address, page, length);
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
        String format = formats[0][index] == 0 ? "HEX" : formats[0][index] == 2 ? "INT" : formats[0][index] == 3 ? "UINT" : "FLOAT";
        saveData(file(args.get(3)), number(args.get(5)) != 0, format, types[0][index], number(args.get(0)), page,
                (int) number(args.get(2)));
        return "";
    }

    /** Writes count values of the type from the address into a data file (appending values of the same format and type). */
    private void saveData(Path file, boolean append, String format, short type, long address, int page, int count) throws IOException {
        List<String> lines = new ArrayList<>();
        String header = "DATA " + format + " " + type + " 0x" + Long.toHexString(address) + " " + page;
        if (append && Files.exists(file)) {
            lines.addAll(Arrays.asList(text(file).split("\\R")));
            String[] old = lines.remove(0).trim().split("\\s+");
            if (old.length != 6 || !old[1].equals(format) || !old[2].equals(String.valueOf(type))) {
                throw new IllegalArgumentException("Cannot append " + format + " values of type " + type + " to " + file);
            }
            header = String.join(" ", Arrays.copyOf(old, 5));
            lines.removeIf(String::isBlank);
        }
        TargetData value = new TargetData(type, BigInteger.ZERO);
        int size = value.sizeOf((short) page);
        for (int i = 0; i < count; i++) {
            value.fromBytes(read(page, address + (long) i * size, size), 0);
            lines.add(format(format, value));
        }
        lines.add(0, header + " " + lines.size());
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
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.write(COFF_MAGIC);
        out.writeInt(page);
        out.writeInt(addresses.length);
        for (int i = 0; i < addresses.length; i++) {
            byte[] section = read(page, addresses[i], (int) words[i] * WORD_UNITS);
            out.writeLong(addresses[i]);
            out.writeInt(section.length);
            out.write(section);
        }
        write(file, bytes.toByteArray(), false);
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
        } else if (bytes.length >= 4 && Arrays.equals(Arrays.copyOf(bytes, 4), COFF_MAGIC)) {
            loadCoff(bytes, address, page, most);
        } else if (new String(bytes, StandardCharsets.US_ASCII).startsWith("DATA ")) {
            loadData(new String(bytes, StandardCharsets.US_ASCII), address, page, most);
        } else {
            throw new IllegalArgumentException(file + " is neither a data file nor a COFF file");
        }
        memory.written();
        return "";
    }

    private void loadData(String text, long address, int page, int most) {
        String[] lines = text.trim().split("\\R");
        String[] header = lines[0].trim().split("\\s+");
        if (header.length != 6) {
            throw new IllegalArgumentException("Bad data file header: " + lines[0]);
        }
        TargetData value = new TargetData(Short.parseShort(header[2]), BigInteger.ZERO);
        int count = Math.min(Integer.parseInt(header[5]), lines.length - 1);
        if (most >= 0) {
            count = Math.min(count, most);
        }
        int size = value.sizeOf((short) page);
        for (int i = 0; i < count; i++) {
            value.set(parse(header[1], value.bits, lines[i + 1].trim()));
            writeValue(page, address + (long) i * size, value);
        }
    }

    private void loadCoff(byte[] bytes, long address, int page, int mostWords) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes, 4, bytes.length - 4));
        in.readInt();
        int sections = in.readInt();
        long first = 0;
        long left = mostWords < 0 ? Long.MAX_VALUE : (long) mostWords * WORD_UNITS;
        for (int s = 0; s < sections; s++) {
            long at = in.readLong();
            byte[] section = new byte[in.readInt()];
            in.readFully(section);
            first = s == 0 ? at : first;
            int units = (int) Math.min(section.length, left);
            write(page, address + at - first, Arrays.copyOf(section, units));
            left -= units;
        }
    }

    /** A value line of a data file. */
    private static String format(String format, TargetData value) {
        switch (format) {
            case "HEX": return value.toStringCStyleHex();
            case "INT": return value.toStringSignedInt();
            case "UINT": return value.toStringUnsignedInt();
            default: return value.bits == 32 ? Float.toString(Float.intBitsToFloat(value.value.intValue()))
                    : Double.toString(Double.longBitsToDouble(value.value.longValue()));
        }
    }

    /** The bits of a value line of a data file. */
    private static BigInteger parse(String format, int bits, String line) {
        switch (format) {
            case "HEX": return new BigInteger(line.replaceFirst("^0[xX]", ""), 16);
            case "INT": case "UINT": return new BigInteger(line);
            default: return bits == 32 ? BigInteger.valueOf(Float.floatToRawIntBits(Float.parseFloat(line)))
                    : BigInteger.valueOf(Double.doubleToRawLongBits(Double.parseDouble(line)));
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
