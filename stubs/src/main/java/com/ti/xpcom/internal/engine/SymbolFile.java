// Stand-in for the native debug engine: the sections and symbols of one program file (see the README, stubs/).
package com.ti.xpcom.internal.engine;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.BufferUnderflowException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.ti.xpcom.interfaces.dsIFileInfo;
import com.ti.xpcom.interfaces.dsISectionInfo;
import com.ti.xpcom.interfaces.dsISourceFileName;
import com.ti.xpcom.interfaces.dsISymbolInfo;

import net.fornwall.jelf.ElfException;
import net.fornwall.jelf.ElfFile;
import net.fornwall.jelf.ElfSection;
import net.fornwall.jelf.ElfSectionHeader;
import net.fornwall.jelf.ElfSymbol;
import net.fornwall.jelf.ElfSymbolTableSection;

/**
 * A program file (ELF) as the target keeps it: its entry point, its allocatable sections and its
 * symbols (functions, variables and labels; not the section, file and ARM mapping symbols). A
 * section lies where the file puts it, moved by its offset (the code offset for an executable
 * section, else the data offset); its symbols and source lines move with it. The source file of every symbol is
 * the file's first FILE symbol, taken to lie beside the program file. The source lines come from
 * the file's line table ({@link LineTable}; none without one), and its source files are the ones
 * the line table names. Everything is on page 0.
 */
class SymbolFile {
    final Target target;
    /** The path as the loader was given it. */
    final String path;
    final long entry;
    final List<Section> sections = new ArrayList<>();
    final List<Symbol> symbols = new ArrayList<>();
    final SourceFile source;
    final LineTable lines;

    /** Reads a program file; throws IOException when it is missing or not an ELF file. */
    SymbolFile(Target target, String path) throws IOException {
        this.target = target;
        this.path = path;
        Path file = Paths.get(path);
        if (!Files.isRegularFile(file)) {
            throw new IOException("File not found: " + path);
        }
        try {
            ElfFile elf = ElfFile.from(Files.readAllBytes(file));
            entry = elf.e_entry;
            Section[] byIndex = new Section[elf.e_shnum & 0xFFFF];
            for (int i = 1; i < byIndex.length; i++) {
                ElfSection section = elf.getSection(i);
                if ((section.header.sh_flags & ElfSectionHeader.FLAG_ALLOC) != 0) {
                    byIndex[i] = new Section(section, sections.size());
                    sections.add(byIndex[i]);
                }
            }
            String sourceName = "";
            ElfSymbolTableSection table = elf.getSymbolTableSection();
            for (ElfSymbol symbol : table == null ? new ElfSymbol[0] : table.symbols) {
                String name = symbol.getName();
                int type = symbol.getType();
                if (type == ElfSymbol.STT_FILE && sourceName.isEmpty() && name != null) {
                    sourceName = name;
                }
                int index = symbol.st_shndx & 0xFFFF;
                boolean kept = type == ElfSymbol.STT_FUNC || type == ElfSymbol.STT_OBJECT || type == ElfSymbol.STT_NOTYPE;
                if (!kept || name == null || name.isEmpty() || name.matches("\\$[adtx](\\..*)?") || index == 0) {
                    continue;
                }
                long value = symbol.st_value;
                if (type == ElfSymbol.STT_FUNC && elf.e_machine == ElfFile.ARCH_ARM) {
                    value &= ~1L; // a Thumb function's address has bit 0 set
                }
                symbols.add(new Symbol(name, value, symbol.st_size, type == ElfSymbol.STT_FUNC, type == ElfSymbol.STT_NOTYPE,
                        index < byIndex.length ? byIndex[index] : null));
            }
            source = sourceFile(sourceName);
            ElfSection debugLine = elf.firstSectionByName(".debug_line");
            lines = new LineTable(debugLine == null ? null : debugLine.getData());
        } catch (ElfException | IllegalArgumentException | IndexOutOfBoundsException | BufferUnderflowException e) {
            throw new IOException("Not a program file (ELF): " + path);
        }
    }

    /** True when the name given stands for this file: its path, or its last part(s). */
    boolean named(String name) {
        String given = name.replace('\\', '/');
        String own = path.replace('\\', '/');
        return own.equals(given) || own.endsWith("/" + given);
    }

    /** Moves the sections by the offsets. */
    void move(long codeOffset, long dataOffset) {
        for (Section section : sections) {
            section.offset = section.code ? codeOffset : dataOffset;
        }
    }

    /** Moves the sections so that the code ones start at codeStart and the data ones at dataStart. */
    void place(long codeStart, long dataStart) {
        Long code = null;
        Long data = null;
        for (Section section : sections) {
            if (section.code) {
                code = code == null ? section.fileAddress : Math.min(code, section.fileAddress);
            } else {
                data = data == null ? section.fileAddress : Math.min(data, section.fileAddress);
            }
        }
        move(code == null ? 0 : codeStart - code, data == null ? 0 : dataStart - data);
    }

    /** The section holding a file address (as the file places it), or null. */
    private Section holding(long fileAddress) {
        for (Section section : sections) {
            if (fileAddress >= section.fileAddress && fileAddress < section.fileAddress + section.size) {
                return section;
            }
        }
        return null;
    }

    /** Where a file address of the line table lies now, its section moved. */
    long moved(long fileAddress) {
        Section section = holding(fileAddress);
        return fileAddress + (section == null ? 0 : section.offset);
    }

    /** The name of a source file, taken to lie beside the program file. */
    SourceFile sourceFile(String name) {
        Path parent = Paths.get(path).toAbsolutePath().getParent();
        return new SourceFile(name, parent == null ? name : parent.resolve(name).toString());
    }

    /** True when a source file given by its path or its last parts is the one the line table names so. */
    static boolean sameSource(String given, String file) {
        String name = given.replace('\\', '/');
        return name.equals(file) || name.endsWith("/" + file) || file.endsWith("/" + name);
    }

    /** The first address of that line of a source file (named by its path or its last parts), or null. */
    Long lineAddress(String file, int line) {
        Long first = null;
        for (LineTable.Row row : lines.rows) {
            if (sameSource(file, row.file) && row.line == line && (first == null || row.address < first)) {
                first = row.address;
            }
        }
        return first == null ? null : moved(first);
    }

    /** The row of the line table whose code holds the address, or null. */
    LineTable.Row line(long address) {
        for (LineTable.Row row : lines.rows) {
            long start = moved(row.address);
            if (address >= start && address < start + (row.end - row.address)) {
                return row;
            }
        }
        return null;
    }

    /** The source files that its line table names, each once, in the table's order. */
    List<FileInfo> files() {
        List<FileInfo> files = new ArrayList<>();
        for (LineTable.Row row : lines.rows) {
            if (files.stream().noneMatch(file -> file.name.equals(row.file))) {
                files.add(new FileInfo(this, row.file));
            }
        }
        return files;
    }

    Section section(String name) {
        for (Section section : sections) {
            if (section.name.equals(name)) {
                return section;
            }
        }
        return null;
    }

    /** An allocatable section. */
    class Section extends Native {
        final String name;
        final int number;
        final long fileAddress;
        final long size;
        final boolean code;
        /** The bytes the file gives it (none for a section that only takes room, like .bss). */
        final byte[] contents;
        long offset;
        boolean hidden;

        Section(ElfSection section, int number) {
            super(dsISectionInfo.class);
            ElfSectionHeader header = section.header;
            this.name = header.getName();
            this.number = number;
            this.fileAddress = header.sh_addr;
            this.size = header.sh_size;
            this.code = (header.sh_flags & ElfSectionHeader.FLAG_EXEC_INSTR) != 0;
            this.contents = header.sh_type == ElfSectionHeader.SHT_NOBITS || size == 0 ? new byte[0] : section.getData();
        }

        long address() {
            return fileAddress + offset;
        }

        public String getName() {
            return name;
        }

        public int getNumber() {
            return number;
        }

        public BigInteger getLength() {
            return BigInteger.valueOf(size);
        }

        public BigInteger getLoadLocation() {
            return BigInteger.valueOf(address());
        }

        public BigInteger getRunLocation() {
            return BigInteger.valueOf(address());
        }

        public int getOverlayRunPage() {
            return 0;
        }

        public boolean getIsCodeSection() {
            return code;
        }

        public boolean getIsDataSection() {
            return !code;
        }

        public byte[] getData(BigInteger from, long count, long[] read) {
            int start = (int) Math.min(from.longValue(), contents.length);
            int end = (int) Math.min(start + count, contents.length);
            read[0] = end - start;
            return Arrays.copyOfRange(contents, start, end);
        }
    }

    /** A function, variable or label (an ELF symbol without a type). */
    class Symbol extends Native {
        final String name;
        final long fileAddress;
        final long size;
        final boolean function;
        final boolean label;
        /** The section it lies in; null for an absolute symbol. */
        final Section section;

        Symbol(String name, long fileAddress, long size, boolean function, boolean label, Section section) {
            super(dsISymbolInfo.class);
            this.name = name;
            this.fileAddress = fileAddress;
            this.size = size;
            this.function = function;
            this.label = label;
            this.section = section;
        }

        /** What it is, coded as a symbol search codes its results: 0 a function, 1 a global (variable), 2 a label. */
        int kind() {
            return function ? 0 : label ? 2 : 1;
        }

        long address() {
            return fileAddress + (section == null ? 0 : section.offset);
        }

        boolean visible() {
            return section == null || !section.hidden;
        }

        /** True when the address lies in this function. */
        boolean contains(long address) {
            return function && address >= address() && (address < address() + size || address == address());
        }

        SymbolFile file() {
            return SymbolFile.this;
        }

        public String getName() {
            return name;
        }

        public String getMangledName() {
            return name;
        }

        public Native getLValue() {
            return target.part(ProgramPart.class).lvalue(this);
        }

        public Native getSection() {
            return section;
        }

        public Native getSourceFileName() {
            return source;
        }
    }

    /**
     * A source file as the line table names it: its rows, and the functions whose code starts on
     * one of its lines. The file of no program (null) has neither, and an empty name.
     */
    static class FileInfo extends Native {
        final SymbolFile program;
        final String name;

        FileInfo(SymbolFile program, String name) {
            super(dsIFileInfo.class);
            this.program = program;
            this.name = name;
        }

        private List<LineTable.Row> rows() {
            List<LineTable.Row> rows = new ArrayList<>();
            for (LineTable.Row row : program == null ? new ArrayList<LineTable.Row>() : program.lines.rows) {
                if (row.file.equals(name)) {
                    rows.add(row);
                }
            }
            return rows;
        }

        private List<Symbol> functions() {
            List<Symbol> functions = new ArrayList<>();
            for (Symbol symbol : program == null ? new ArrayList<Symbol>() : program.symbols) {
                LineTable.Row row = program.line(symbol.address());
                if (symbol.function && symbol.visible() && row != null && row.file.equals(name)) {
                    functions.add(symbol);
                }
            }
            return functions;
        }

        public int getNumFunctions() {
            return functions().size();
        }

        public Native getFunctionInfo(int index) {
            return new CallStack.Function(functions().get(index));
        }

        public Native getStaticLineInfo() {
            return new CallStack.Lines(program, rows());
        }

        public Native getSourceFileName() {
            return program == null ? new SourceFile("", "") : program.sourceFile(name);
        }
    }

    /** The name of a source file. */
    static class SourceFile extends Native {
        final String name;
        final String fullPath;

        SourceFile(String name, String fullPath) {
            super(dsISourceFileName.class);
            this.name = name;
            this.fullPath = fullPath;
        }

        public String getFileName() {
            return name;
        }

        public String getRelativePath() {
            return name;
        }

        public String getCompilationPath() {
            Path parent = Paths.get(fullPath).getParent();
            return parent == null ? "" : parent.toString();
        }

        public String getFullPath() {
            return fullPath;
        }
    }
}
