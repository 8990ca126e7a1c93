// Stand-in for the native debug engine: what a target's memory is made of (see the README, stubs/).
package com.ti.xpcom.internal.engine;

import java.util.List;

import com.ti.xpcom.interfaces.dsIMemoryAccessInfo;
import com.ti.xpcom.interfaces.dsIMemoryLevelAttributes;
import com.ti.xpcom.interfaces.dsIMemoryLevelInfo;
import com.ti.xpcom.interfaces.dsIMemoryLevelInfos;

/**
 * The memory levels and the physical access of a simulated target. Its memory is one level, the
 * memory itself (level 0, program and data, 32-bit addresses); the stand-in models no cache, so
 * no cache level is listed and the cache sizes of that level are 0. Memory is read and written
 * as it is, untranslated: a target with an MMU (the ARM) can access physical addresses (PA,
 * 32 bits wide), none has a second translation stage (IPA).
 */
class MemoryInfo {
    private MemoryInfo() {
    }

    /** The access levels (dsIMemoryLevelInfos): the memory's one level. */
    static Native levels() {
        return new Collection(List.of(new Level()), dsIMemoryLevelInfos.class);
    }

    /** The target's one memory level, with its attributes. */
    static class Level extends Native {
        Level() {
            super(dsIMemoryLevelInfo.class, dsIMemoryLevelAttributes.class);
        }

        public long getBitType() {
            return dsIMemoryLevelInfo.enumMEM_ACCESS_MEM_LEVEL;
        }

        public Native getLevelAttributes() {
            return this;
        }

        public long getMemLevel() {
            return 0;
        }

        public String getName() {
            return "Memory";
        }

        public boolean getIsProgram() {
            return true;
        }

        public boolean getIsData() {
            return true;
        }

        public long getVirtualAddressWidth() {
            return 32;
        }

        public long getPhysicalAddressWidth() {
            return 32;
        }

        /** No second translation stage, so no width. */
        public long getStage2PhysicalAddressWidth() {
            return 0;
        }

        /** It is no cache, nor I/O, shared, external, paged, tightly coupled, protected or secured memory. */
        public boolean getIsCache() {
            return false;
        }

        public boolean getIsBypassable() {
            return false;
        }

        public boolean getIsSimulatedDatalessCache() {
            return false;
        }

        public long getCacheLineSize() {
            return 0;
        }

        public long getCacheSizeInMAUs() {
            return 0;
        }

        public boolean getIsIO() {
            return false;
        }

        public boolean getIsShared() {
            return false;
        }

        public boolean getIsExternal() {
            return false;
        }

        public boolean getIsPaged() {
            return false;
        }

        public boolean getIsTightlyCoupledMemory() {
            return false;
        }

        /** 0: no region size, as it is no tightly coupled memory. */
        public long getTCMRegionSize() {
            return 0;
        }

        public boolean getCanBeProtected() {
            return false;
        }

        public boolean getCanBeSecured() {
            return false;
        }
    }

    /** Physical memory access of a target (dsIMemoryAccessInfo); the types are dsIMemoryAccessInfo NONE, PA, IPA. */
    static class Access extends Native {
        final Target target;

        Access(Target target) {
            super(dsIMemoryAccessInfo.class);
            this.target = target;
        }

        /** Virtual access always; physical access on a target with an MMU; no IPA. */
        public boolean capablePhysicalMemoryAccess(short type) {
            return type == dsIMemoryAccessInfo.NONE || type == dsIMemoryAccessInfo.PA && target.getFamilyId() == 470;
        }

        /** 32 bits for a capable access type; another throws IllegalArgumentException. */
        public long physicalAddressWidth(short type) {
            if (!capablePhysicalMemoryAccess(type)) {
                throw new IllegalArgumentException(target.getName() + " has no physical memory access of type " + type);
            }
            return 32;
        }

        /** The memory access level that a capable access type goes through: 0, the memory's one level. */
        public long getPhysicalMemoryAccessCode(short type) {
            physicalAddressWidth(type);
            return 0;
        }
    }
}
