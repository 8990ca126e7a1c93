// Stand-in for the native debug engine: the results of a symbol search (see the README, stubs/).
package com.ti.xpcom.internal.engine;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import com.ti.xpcom.interfaces.dsISymbolSearchResults;

/**
 * A search of a symbol package, as ISymbolPackage.search describes it: the names that contain the
 * phrase (or equal it, for whole names only), the phrase being plain text or a regular expression;
 * case matters only when asked. Results come by type, in the order the types are asked for (none
 * asked: all), each in package order: functions (0), globals (1), labels (2) and source files (3).
 * No types (4) or typedefs (5) are known, so none is found.
 */
public class SymbolSearch extends Native {
    final List<Long> types = new ArrayList<>();
    final List<Native> found = new ArrayList<>();

    SymbolSearch(Symbols symbols, String phrase, boolean matchCase, boolean wholeName, boolean regex, long[] wanted) {
        super(dsISymbolSearchResults.class);
        Pattern pattern = Pattern.compile(regex ? phrase : Pattern.quote(phrase), matchCase ? 0 : Pattern.CASE_INSENSITIVE);
        for (long type : wanted.length == 0 ? new long[] {0, 1, 2, 3} : wanted) {
            List<Native> items = new ArrayList<>();
            List<String> names = new ArrayList<>();
            if (type <= 2) {
                for (SymbolFile.Symbol symbol : symbols.symbols((int) type)) {
                    items.add(type == 0 ? new CallStack.Function(symbol) : symbol);
                    names.add(symbol.name);
                }
            } else if (type == 3) {
                for (SymbolFile.FileInfo file : symbols.sourceFiles()) {
                    items.add(file);
                    names.add(file.name);
                }
            }
            for (int i = 0; i < items.size(); i++) {
                if (wholeName ? pattern.matcher(names.get(i)).matches() : pattern.matcher(names.get(i)).find()) {
                    types.add(type);
                    found.add(items.get(i));
                }
            }
        }
    }

    public long size() {
        return found.size();
    }

    public long getResultType(long index) {
        return types.get((int) index);
    }

    /** The result at the index when it is of that type, else null. */
    private Native item(long index, long type) {
        return types.get((int) index) == type ? found.get((int) index) : null;
    }

    public Native getFunction(long index) {
        return item(index, 0);
    }

    public Native getGlobal(long index) {
        return item(index, 1);
    }

    public Native getLabel(long index) {
        return item(index, 2);
    }

    public Native getFile(long index) {
        return item(index, 3);
    }

    public Native getType(long index) {
        return item(index, 4);
    }

    public Native getTypedef(long index) {
        return item(index, 5);
    }
}
