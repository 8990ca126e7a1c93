// Stand-in for the native debug engine: the symbol manager of a target and its symbol package (see the README, stubs/).
package com.ti.xpcom.internal.engine;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.ti.xpcom.interfaces.dsIRefreshEvents;
import com.ti.xpcom.interfaces.dsISymbolInfo;
import com.ti.xpcom.interfaces.dsISymbolInfoList;
import com.ti.xpcom.interfaces.dsISymbolManager;
import com.ti.xpcom.interfaces.dsISymbolPackage;

/**
 * The symbol files a target has loaded, in load order, seen as one symbol package: a name is
 * looked up in the files in order; a hidden section and its symbols are not seen. Symbols lie on
 * page 0, so lookups by address on another page find nothing. The manager is its own package.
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
