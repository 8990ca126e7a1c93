// Stand-in for the native debug engine: the symbol manager of a target and its symbol package (see the README, stubs/).
package com.ti.xpcom.internal.engine;

import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.ti.xpcom.interfaces.dsIBuildAttributeVendor;
import com.ti.xpcom.interfaces.dsIFunctionInfoList;
import com.ti.xpcom.interfaces.dsIRefreshEvents;
import com.ti.xpcom.interfaces.dsISymbolInfo;
import com.ti.xpcom.interfaces.dsISymbolInfoList;
import com.ti.xpcom.interfaces.dsISymbolManager;
import com.ti.xpcom.interfaces.dsISymbolPackage;

/**
 * The symbol files a target has loaded, in load order, seen as one symbol package: a name is
 * looked up in the files in order; a hidden section and its symbols are not seen. Symbols lie on
 * page 0, so lookups by address on another page find nothing. The manager is its own package.
 * <ul>
 * <li>Functions are the function symbols, globals the data symbols, labels the symbols without a
 * type; files are the source files that the line tables name; load sections are the sections with
 * bytes to load. A name, address or line that none stands for finds one with an empty name (a
 * function or file with nothing in it).</li>
 * <li>No DWARF type information is read: there are no types or typedefs, and a build attribute
 * vendor is never found (no vectors; status 1, no build attribute section read).</li>
 * <li>Symbol files are added at the addresses they give or with their code and data sections
 * placed at a code and a data start (symbolAdd), and removed by name; on the target's package
 * that fires onNewSymbols. An offline package starts empty and fires nothing; the package of one
 * symbol file sees that file alone.</li>
 * <li>A search ({@link SymbolSearch}) finds functions, globals, labels and files by name.</li>
 * </ul>
 */
class Symbols extends Native {
    final Target target;
    final List<SymbolFile> files = new CopyOnWriteArrayList<>();

    Symbols(Target target) {
        super(dsISymbolManager.class, dsISymbolPackage.class);
        this.target = target;
    }

    /** The visible symbol of that name, or null. */
    SymbolFile.Symbol find(String name) {
        for (SymbolFile file : files) {
            for (SymbolFile.Symbol symbol : file.symbols) {
                if (symbol.name.equals(name) && symbol.visible()) {
                    return symbol;
                }
            }
        }
        return null;
    }

    /** The visible function that the address lies in, or null. */
    SymbolFile.Symbol function(long address) {
        for (SymbolFile file : files) {
            for (SymbolFile.Symbol symbol : file.symbols) {
                if (symbol.contains(address) && symbol.visible()) {
                    return symbol;
                }
            }
        }
        return null;
    }

    /** The visible symbols of a kind ({@link SymbolFile.Symbol#kind}), in load and table order. */
    List<SymbolFile.Symbol> symbols(int kind) {
        List<SymbolFile.Symbol> found = new ArrayList<>();
        for (SymbolFile file : files) {
            for (SymbolFile.Symbol symbol : file.symbols) {
                if (symbol.kind() == kind && symbol.visible()) {
                    found.add(symbol);
                }
            }
        }
        return found;
    }

    private List<SymbolFile.Symbol> named(int kind, String name) {
        List<SymbolFile.Symbol> found = symbols(kind);
        found.removeIf(symbol -> !symbol.name.equals(name));
        return found;
    }

    /** The source files of the loaded files' line tables. */
    List<SymbolFile.FileInfo> sourceFiles() {
        List<SymbolFile.FileInfo> found = new ArrayList<>();
        for (SymbolFile file : files) {
            found.addAll(file.files());
        }
        return found;
    }

    /** The first address of that source line in the loaded files, or null (no code there). */
    Long lineAddress(String file, int line) {
        for (SymbolFile loaded : files) {
            Long address = loaded.lineAddress(file, line);
            if (address != null) {
                return address;
            }
        }
        return null;
    }

    /** The line-table row whose code holds the address, or null. */
    LineTable.Row line(long address) {
        for (SymbolFile loaded : files) {
            LineTable.Row row = loaded.line(address);
            if (row != null) {
                return row;
            }
        }
        return null;
    }

    private List<SymbolFile.Section> sections() {
        List<SymbolFile.Section> visible = new ArrayList<>();
        for (SymbolFile file : files) {
            for (SymbolFile.Section section : file.sections) {
                if (!section.hidden) {
                    visible.add(section);
                }
            }
        }
        return visible;
    }

    public Native getSymbolPackage() {
        return this;
    }

    public Native lookupLValue(String name) {
        SymbolFile.Symbol symbol = find(name);
        return symbol == null ? new LValue(null, null) : target.part(ProgramPart.class).lvalue(symbol);
    }

    public int getNumSections() {
        return sections().size();
    }

    public Native getSectionInfo(int index) {
        return sections().get(index);
    }

    public int getNumLoadSections() {
        return loadSections().size();
    }

    public Native getLoadSectionInfo(int index) {
        return loadSections().get(index);
    }

    private List<SymbolFile.Section> loadSections() {
        List<SymbolFile.Section> load = sections();
        load.removeIf(section -> section.contents.length == 0);
        return load;
    }

    public int getNumFunctions() {
        return symbols(0).size();
    }

    public Native getFunctionInfo(int index) {
        return new CallStack.Function(symbols(0).get(index));
    }

    public int getNumGlobals() {
        return symbols(1).size();
    }

    public Native getGlobalInfo(int index) {
        return symbols(1).get(index);
    }

    public int getNumLabels() {
        return symbols(2).size();
    }

    public Native getLabelInfo(int index) {
        return symbols(2).get(index);
    }

    public int getNumFiles() {
        return sourceFiles().size();
    }

    public Native getFileInfo(int index) {
        return sourceFiles().get(index);
    }

    public int getNumTypes() {
        return 0;
    }

    public Native getTypeInformation(int index) {
        return null;
    }

    public int getNumTypedefs() {
        return 0;
    }

    public Native getTypedef(int index) {
        return null;
    }

    public Native lookupBuildAttributeVendor(String vendor, long schemaSize, byte[] schema) {
        return new Vendor();
    }

    public Native lookupFunctionName(String name) {
        List<SymbolFile.Symbol> found = named(0, name);
        return new CallStack.Function(found.isEmpty() ? null : found.get(0));
    }

    public Native lookupFunctionsByName(String name) {
        List<CallStack.Function> found = new ArrayList<>();
        for (SymbolFile.Symbol symbol : named(0, name)) {
            found.add(new CallStack.Function(symbol));
        }
        return new Collection(found, dsIFunctionInfoList.class);
    }

    public Native lookupFunctionAddress(BigInteger address) {
        return new CallStack.Function(function(address.longValue()));
    }

    public Native lookupFunctionByLine(String file, int line) {
        Long address = lineAddress(file, line);
        return new CallStack.Function(address == null ? null : function(address));
    }

    public Native lookupGlobalName(String name) {
        List<SymbolFile.Symbol> found = named(1, name);
        return found.isEmpty() ? new Nameless() : found.get(0);
    }

    public Native[] lookupGlobals(String name, long[] count) {
        List<SymbolFile.Symbol> found = named(1, name);
        count[0] = found.size();
        return found.toArray(new Native[0]);
    }

    public Native lookupLabelName(String name) {
        List<SymbolFile.Symbol> found = named(2, name);
        return found.isEmpty() ? new Nameless() : found.get(0);
    }

    public Native lookupFileName(String name) {
        for (SymbolFile.FileInfo file : sourceFiles()) {
            if (SymbolFile.sameSource(name, file.name)) {
                return file;
            }
        }
        return new SymbolFile.FileInfo(null, "");
    }

    public Native lookupFileAddress(BigInteger address) {
        for (SymbolFile file : files) {
            LineTable.Row row = file.line(address.longValue());
            if (row != null) {
                return new SymbolFile.FileInfo(file, row.file);
            }
        }
        return new SymbolFile.FileInfo(null, "");
    }

    /** The caller passes whether case matters, whole names only, a regular expression, and the result types wanted (none: all). */
    public Native search(String phrase, boolean matchCase, boolean wholeName, boolean regex, long count, long[] types) {
        return new SymbolSearch(this, phrase, matchCase, wholeName, regex, Arrays.copyOf(types, (int) count));
    }

    public Native createOfflineSymbolPackage() {
        return new Symbols(target);
    }

    public Native getSymbolFileSymbolPackage(int index) {
        Symbols one = new Symbols(target);
        one.files.add(files.get(index));
        return one;
    }

    public void addSymbolFile(String path) {
        add(path, null, null);
    }

    /** Adds a symbol file with its code sections placed at the code start and its data sections at the data start. */
    public void symbolAdd(String path, BigInteger codeStart, BigInteger dataStart) {
        add(path, codeStart, dataStart);
    }

    private void add(String path, BigInteger codeStart, BigInteger dataStart) {
        SymbolFile file;
        try {
            file = new SymbolFile(target, path);
        } catch (IOException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
        if (codeStart != null) {
            file.place(codeStart.longValue(), dataStart.longValue());
        }
        files.removeIf(loaded -> loaded.path.equals(file.path));
        files.add(file);
        changed();
    }

    public void symbolRemove(String path) {
        if (!files.removeIf(file -> file.named(path))) {
            throw new IllegalArgumentException("No symbols are loaded from " + path);
        }
        changed();
    }

    /** Tells the user that the target's symbols changed (nothing for another package). */
    private void changed() {
        if (target.part(ProgramPart.class).symbols == this) {
            fire();
        }
    }

    public int getNumSymbolFiles() {
        return files.size();
    }

    public String getSymbolFileName(int index) {
        return files.get(index).path;
    }

    /**
     * The symbol at the address (exact) or the nearest one below it, with the distance in
     * offset[0]; a symbol with an empty name when there is none.
     */
    public Native lookupSymbol(BigInteger address, int page, boolean exact, BigInteger[] offset) {
        SymbolFile.Symbol best = null;
        long wanted = address.longValue();
        if (page == 0) {
            for (SymbolFile file : files) {
                for (SymbolFile.Symbol symbol : file.symbols) {
                    long at = symbol.address();
                    boolean better = exact ? at == wanted && best == null : at <= wanted && (best == null || at > best.address());
                    if (better && symbol.visible()) {
                        best = symbol;
                    }
                }
            }
        }
        offset[0] = BigInteger.valueOf(best == null ? 0 : wanted - best.address());
        return best == null ? new Nameless() : best;
    }

    /** The symbols from the low to the high address (both included). */
    public Native lookupSymbols(BigInteger low, BigInteger high, int page) {
        List<SymbolFile.Symbol> found = new ArrayList<>();
        if (page == 0) {
            for (SymbolFile file : files) {
                for (SymbolFile.Symbol symbol : file.symbols) {
                    long at = symbol.address();
                    if (symbol.visible() && at >= low.longValue() && at <= high.longValue()) {
                        found.add(symbol);
                    }
                }
            }
        }
        return new SymbolList(found);
    }

    /** Shows a hidden section of a symbol file again, moved by the code or the data offset. */
    public void showSection(String file, String name, BigInteger codeOffset, BigInteger dataOffset) {
        SymbolFile.Section section = section(file, name);
        section.offset = (section.code ? codeOffset : dataOffset).longValue();
        section.hidden = false;
        fire();
    }

    public void hideSection(String file, String name) {
        section(file, name).hidden = true;
        fire();
    }

    private SymbolFile.Section section(String file, String name) {
        for (SymbolFile symbolFile : files) {
            SymbolFile.Section section = symbolFile.section(name);
            if (symbolFile.named(file) && section != null) {
                return section;
            }
        }
        throw new IllegalArgumentException("No section " + name + " in a symbol file " + file);
    }

    /** Tells the user that the symbols changed; the target refreshes. */
    void fire() {
        target.user().event("onNewSymbols").fire(true);
        target.part(DevicePart.class).refresh(dsIRefreshEvents.enumSymbolsChanged);
    }

    /** What an address without a symbol looks up to: a symbol with an empty name. */
    static class Nameless extends Native {
        Nameless() {
            super(dsISymbolInfo.class);
        }

        public String getName() {
            return "";
        }

        public String getMangledName() {
            return "";
        }

        public Native getLValue() {
            return new LValue(null, null);
        }

        public Native getSection() {
            return null;
        }

        public Native getSourceFileName() {
            return new SymbolFile.SourceFile("", "");
        }
    }

    /** A build attribute vendor that is not found: the stand-in reads no build attributes. */
    static class Vendor extends Native {
        Vendor() {
            super(dsIBuildAttributeVendor.class);
        }

        public int getErrorCode() {
            return 1;
        }

        public int getNumberOfVectors() {
            return 0;
        }

        public Native getVector(int index) {
            return null;
        }
    }

    /** Symbols found by address. */
    static class SymbolList extends Native {
        final List<SymbolFile.Symbol> symbols;

        SymbolList(List<SymbolFile.Symbol> symbols) {
            super(dsISymbolInfoList.class);
            this.symbols = symbols;
        }

        public int getCount() {
            return symbols.size();
        }

        public Native item(int index) {
            return symbols.get(index);
        }
    }
}
