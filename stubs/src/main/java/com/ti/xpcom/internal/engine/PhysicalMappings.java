// Stand-in for the native debug engine: virtual-to-physical lookups through the ARM MMU (see the README, stubs/).
package com.ti.xpcom.internal.engine;

import java.math.BigInteger;

import com.ti.xpcom.interfaces.dsIPhysicalMapping;
import com.ti.xpcom.interfaces.dsIPhysicalMappingEventData;
import com.ti.xpcom.interfaces.dsIPhysicalMappingLookup;

/**
 * Looks up where a virtual address lies, as the ARM MMU translates it (short descriptors). With
 * the MMU off (bit 0 of CP15_CONTROL_REGISTER clear) an address maps to itself to the end of its
 * 1MB. With it on, the first-level entry for the address is the word at TTBR0
 * (MmuTranslationTableReg0BaseAdrs, bits 31..14) + 4 * (address >> 20): a section (bits 1..0 =
 * 2) maps the 1MB at bits 31..20, a coarse table (bits 1..0 = 1, base bits 31..10) holds
 * second-level entries for 4KB small pages (bits 1..0 = 2 or 3, page base bits 31..12), and
 * anything else is unmapped. An entry whose access bits (AP, bits 11..10 of a section, 5..4 of a
 * small page) are 0 is protected. A target with no MMU (not ARM) cannot look mappings up.
 * The answer comes as onPhysicalMappingRetrieved.
 */
public class PhysicalMappings extends Native {
    private static final long SECTION = 1L << 20;
    private static final long SMALL_PAGE = 1L << 12;

    final Target target;

    PhysicalMappings(Target target) {
        super(dsIPhysicalMappingLookup.class);
        this.target = target;
    }

    public boolean isTargetCapable() {
        return target.getFamilyId() == 470;
    }

    public boolean allowUserToPerform() {
        return isTargetCapable() && target.part(ConnectionPart.class).isConnected();
    }

    /** The Java side passes the page in the count slot; the mapping is looked up on page 0. */
    public Native requestPhysicalMapping(TargetData address, int count) {
        event("onPhysicalMappingRetrieved").fire(lookup(address));
        return null;
    }

    private Answer lookup(TargetData virtual) {
        if (!isTargetCapable()) {
            return new Answer(virtual, null, target.getName() + " has no MMU");
        }
        if (!target.part(ConnectionPart.class).isConnected()) {
            return new Answer(virtual, null, target.getName() + " is not connected");
        }
        MemoryPart memory = target.part(MemoryPart.class);
        long address = virtual.value.longValue() & 0xFFFFFFFFL;
        if (!memory.register("CP15_CONTROL_REGISTER").testBit(0)) {
            return new Answer(virtual, new Mapping(address, address, SECTION - address % SECTION, dsIPhysicalMapping.VALID), null);
        }
        long table = memory.register("MmuTranslationTableReg0BaseAdrs").longValue() & 0xFFFFC000L;
        long first = memory.load(0, table + 4 * (address >>> 20), 4);
        // A section entry with bit 18 set is taken here as a 1MB section, whereas an ARM MMU that
        // supports supersections maps it as a 16MB supersection.
        if ((first & 3) == 2) {
            long physical = (first & 0xFFF00000L) | (address & (SECTION - 1));
            return new Answer(virtual, new Mapping(address, physical, SECTION - address % SECTION,
                    ((first >> 10) & 3) == 0 ? dsIPhysicalMapping.PROTECTED : dsIPhysicalMapping.VALID), null);
        }
        if ((first & 3) == 1) {
            long second = memory.load(0, (first & 0xFFFFFC00L) + 4 * ((address >> 12) & 0xFF), 4);
            // A second-level entry with bits 1..0 = 1 is reported unmapped here, whereas the ARM
            // MMU maps it as a 64KB large page.
            if ((second & 2) != 0) {
                long physical = (second & 0xFFFFF000L) | (address & (SMALL_PAGE - 1));
                return new Answer(virtual, new Mapping(address, physical, SMALL_PAGE - address % SMALL_PAGE,
                        ((second >> 4) & 3) == 0 ? dsIPhysicalMapping.PROTECTED : dsIPhysicalMapping.VALID), null);
            }
            return new Answer(virtual, new Mapping(address, 0, SMALL_PAGE - address % SMALL_PAGE, dsIPhysicalMapping.UNMAPPED), null);
        }
        return new Answer(virtual, new Mapping(address, 0, SECTION - address % SECTION, dsIPhysicalMapping.UNMAPPED), null);
    }

    /** One mapping: from the virtual address to the end of its section or page. */
    public static class Mapping extends Native {
        final long virtual;
        final long physical;
        final long length;
        final int status;

        Mapping(long virtual, long physical, long length, int status) {
            super(dsIPhysicalMapping.class);
            this.virtual = virtual;
            this.physical = physical;
            this.length = length;
            this.status = status;
        }

        public Native getVirtualAddress() {
            return new TargetData((short) 19, BigInteger.valueOf(virtual));
        }

        public Native getPhysicalAddress() {
            return new TargetData((short) 19, BigInteger.valueOf(physical));
        }

        public long getLength() {
            return length;
        }

        public int getStatus() {
            return status;
        }
    }

    /** The answer to a request: the mapping (and no error message), or the error. */
    public static class Answer extends Native {
        final TargetData virtual;
        final Mapping mapping;
        final String error;

        Answer(TargetData virtual, Mapping mapping, String error) {
            super(dsIPhysicalMappingEventData.class);
            this.virtual = virtual;
            this.mapping = mapping;
            this.error = error;
        }

        public String getErrorMessage() {
            return error;
        }

        public Native getPhysicalMapping() {
            return mapping;
        }

        public Native getVirtualAddress() {
            return virtual;
        }
    }
}
