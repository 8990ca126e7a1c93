// Stand-in for the native debug engine: the cache tag RAM readers of a target (see the README, stubs/).
package com.ti.xpcom.internal.engine;

import java.util.ArrayList;
import java.util.List;

import com.ti.xpcom.interfaces.dsIC71CacheTagRamReader;
import com.ti.xpcom.interfaces.dsICacheTagRamData;
import com.ti.xpcom.interfaces.dsICacheTagRamDatas;
import com.ti.xpcom.interfaces.dsICacheTagRamReader;

/**
 * The tag RAM of cache c (0 L1P, 1 L1D, 2 L2) lies in target memory, page 0, at
 * {@link #TAG_RAM} + c * 0x1000. The reader of a DSP target (not ARM) reads one 32-bit word per
 * line (least significant byte first): bits 31..12 the tag address, bits 11..4 the set, bit 0
 * valid, bit 1 dirty, bit 2 LRU. The C71 reader reads two words per line, the tag address and
 * the flags (bit 0 valid, 1 shared, 2 exclusive, 3 modified, 4 secure, 5 table base, 6 victim,
 * bits 15..8 the way, bits 31..16 the set); only a C7x target (family 0x71) has one. A line of
 * an unknown cache, of a target without the reader, or that the memory map refuses has the
 * access error FAIL.
 */
public class CacheTags extends Native {
    /** Where the tag RAM lies. */
    public static final long TAG_RAM = 0x01840000L;

    final Target target;

    CacheTags(Target target) {
        super(dsICacheTagRamReader.class, dsIC71CacheTagRamReader.class);
        this.target = target;
    }

    boolean capable() {
        return target.getFamilyId() != 470;
    }

    boolean capableC71() {
        return target.getFamilyId() == 0x71;
    }

    /** The word at that address, or null when the memory map refuses it. */
    private Long word(long address) {
        MemoryPart memory = target.part(MemoryPart.class);
        for (int i = 0; i < 4; i++) {
            if (memory.refusal(0, address + i, false) != 0) {
                return null;
            }
        }
        return memory.load(0, address, 4);
    }

    /** The Java side passes the number of sets (lines) to read in the second slot. */
    public Native read(long cache, long lines) {
        List<Line> read = new ArrayList<>();
        for (long i = 0; i < lines; i++) {
            Long word = capable() && cache >= 0 && cache <= 2 ? word(TAG_RAM + cache * 0x1000 + 4 * i) : null;
            read.add(new Line(word));
        }
        return new Collection(read, dsICacheTagRamDatas.class);
    }

    /** The Java side passes the cache level, then the number of lines; each array's element 0 gets one value per line. */
    public void read(int cache, long lines, long[][] tags, byte[][] ways, long[][] sets, byte[][] valid, byte[][] shared,
            byte[][] exclusive, byte[][] modified, byte[][] secure, byte[][] tableBase, byte[][] victim, int[][] errors) {
        int count = (int) lines;
        tags[0] = new long[count];
        sets[0] = new long[count];
        errors[0] = new int[count];
        byte[][][] flags = {valid, shared, exclusive, modified, secure, tableBase, victim};
        for (byte[][] flag : flags) {
            flag[0] = new byte[count];
        }
        ways[0] = new byte[count];
        for (int i = 0; i < count; i++) {
            long at = TAG_RAM + cache * 0x1000L + 8L * i;
            Long tag = capableC71() && cache >= 0 && cache <= 2 ? word(at) : null;
            Long bits = tag == null ? null : word(at + 4);
            if (bits == null) {
                errors[0][i] = dsIC71CacheTagRamReader.CACHE_ACCESS_FAIL;
                continue;
            }
            tags[0][i] = tag;
            for (int bit = 0; bit < flags.length; bit++) {
                flags[bit][0][i] = (byte) ((bits >> bit) & 1);
            }
            ways[0][i] = (byte) (bits >> 8);
            sets[0][i] = bits >>> 16;
        }
    }

    /** One line of the classic reader. */
    public static class Line extends Native {
        final Long word;

        Line(Long word) {
            super(dsICacheTagRamData.class);
            this.word = word;
        }

        private long bits() {
            return word == null ? 0 : word;
        }

        public long getTagAddress() {
            return bits() & 0xFFFFF000L;
        }

        public long getSetId() {
            return (bits() >> 4) & 0xFF;
        }

        public boolean getValidBit() {
            return (bits() & 1) != 0;
        }

        public boolean getDirtyBit() {
            return (bits() & 2) != 0;
        }

        public boolean getLRU() {
            return (bits() & 4) != 0;
        }

        public long getError() {
            return word == null ? dsICacheTagRamData.CACHE_ACCESS_FAIL : dsICacheTagRamData.CACHE_ACCESS_PASS;
        }
    }
}
