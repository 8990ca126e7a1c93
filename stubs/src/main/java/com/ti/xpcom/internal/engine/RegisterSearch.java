// Stand-in for the native debug engine: the results of a register search (see the README, stubs/).
package com.ti.xpcom.internal.engine;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import com.ti.xpcom.interfaces.dsIRegisterSearchResults;

/**
 * A search of the register server, as IRegisterServer.search describes it: the names of groups
 * and registers that contain the text (or equal it, for whole names only), with * matching any
 * characters and ? one; case matters only when asked. Groups are found first, then registers,
 * then bitfields, in server order.
 */
public class RegisterSearch extends Native {
    final List<Native> found = new ArrayList<>();

    /** The Java side passes the text, whether case matters, and whether whole names only match. */
    RegisterSearch(Registers server, String text, boolean matchCase, boolean wholeName) {
        super(dsIRegisterSearchResults.class);
        StringBuilder regex = new StringBuilder(wholeName ? "" : ".*");
        for (char c : text.toCharArray()) {
            regex.append(c == '*' ? ".*" : c == '?' ? "." : Pattern.quote(String.valueOf(c)));
        }
        regex.append(wholeName ? "" : ".*");
        Pattern pattern = Pattern.compile(regex.toString(), matchCase ? 0 : Pattern.CASE_INSENSITIVE);
        for (Registers.Group group : server.groups) {
            if (pattern.matcher(group.name).matches()) {
                found.add(group);
            }
        }
        for (Registers.Register register : server.registers) {
            if (pattern.matcher(register.name).matches()) {
                found.add(register);
            }
        }
        for (Registers.Register register : server.registers) {
            for (Registers.Bitfield bitfield : register.bitfields) {
                if (pattern.matcher(bitfield.name).matches()) {
                    found.add(bitfield);
                }
            }
        }
    }

    public long size() {
        return found.size();
    }

    public long getResultType(long index) {
        Native item = found.get((int) index);
        return item instanceof Registers.Group ? dsIRegisterSearchResults.GROUP_TYPE
                : item instanceof Registers.Register ? dsIRegisterSearchResults.REGISTER_TYPE : dsIRegisterSearchResults.BITFIELD_TYPE;
    }

    public Native getGroup(long index) {
        Native item = found.get((int) index);
        return item instanceof Registers.Group ? item : null;
    }

    public Native getRegister(long index) {
        Native item = found.get((int) index);
        return item instanceof Registers.Register ? item : null;
    }

    public Native getBitfield(long index) {
        Native item = found.get((int) index);
        return item instanceof Registers.Bitfield ? item : null;
    }
}
