// Stand-in for the native debug engine: the register set of a simulated target (see the README, stubs/).
package com.ti.xpcom.internal.engine;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import com.ti.xpcom.interfaces.dsIRegisterGroup;
import com.ti.xpcom.interfaces.dsIRegisterInfo;
import com.ti.xpcom.interfaces.dsIRegisterServer;
import com.ti.xpcom.interfaces.dsIRegisters;

/**
 * The register server of a target: named register groups, each register with an address on the
 * register page (0x79), in the order of the table for the target's ISA family.
 */
public class Registers extends Native {
    /** The page that registers are addressed on. */
    public static final int PAGE = 0x79;

    final List<Group> groups = new ArrayList<>();
    final List<Register> registers = new ArrayList<>();

    Registers(Target target) {
        super(dsIRegisterServer.class);
        boolean arm = target.getFamilyId() == 470;
        Group core = group("Core Registers");
        if (arm) {
            for (int i = 0; i <= 12; i++) {
                core.add("R" + i, 32);
            }
            core.add("SP", 32);
            core.add("LR", 32);
            core.add("PC", 32);
            core.add("CPSR", 32);
            Group system = group("System Registers");
            for (String name : new String[] {"CP15_CONTROL_REGISTER", "CP15_SYSTEM_CONTROL", "REG_SYSTEM_MMU",
                "REG_SYSTEM_CACHE_CONTROL", "REG_SYSTEM_COHERENCY_CONTROL", "REG_TZ_SECURE", "REG_NEON_ENABLE",
                "REG_VECTOR_CATCH", "REG_AHB_DOWNLOAD", "MmuTranslationTableBaseControlReg",
                "MmuTranslationTableReg0BaseAdrs", "MmuTranslationTableReg1BaseAdrs",
                "CP15_CACHE_INVALIDATE_BOTH", "CP15_DCACHE_INVALIDATE_ENTIRE", "CP15_ICACHE_INVALIDATE_ALL_TO_POU",
                "CP15_MMU_TLB_INVALID_BOTH", "CP15_MMU_TLB_INVALID_DATA", "CP15_MMU_TLB_INVALID_INSTR"}) {
                system.add(name, 32);
            }
        } else {
            for (int i = 0; i < 16; i++) {
                core.add("A" + i, 32);
            }
            for (int i = 0; i < 16; i++) {
                core.add("B" + i, 32);
            }
            core.add("PC", 32);
            core.add("CSR", 32);
        }
    }

    private Group group(String name) {
        Group group = new Group(name, groups.size());
        groups.add(group);
        return group;
    }

    public Native findRegisterByName(String name) {
        for (Register register : registers) {
            if (register.name.equalsIgnoreCase(name)) {
                return register;
            }
        }
        return null;
    }

    /** The register at that address of the register page, or null. */
    public Register at(long address) {
        return address >= 0 && address < registers.size() ? registers.get((int) address) : null;
    }

    /** dsIRegisterServer.search: groups and registers by name (see {@link RegisterSearch}). */
    public Native search(String text, boolean matchCase, boolean wholeName) {
        return new RegisterSearch(this, text, matchCase, wholeName);
    }

    public long getNumGroups() {
        return groups.size();
    }

    public Native getGroup(long index) {
        return groups.get((int) index);
    }

    /** A group of registers. */
    public class Group extends Native {
        final String name;
        final long index;
        final List<Register> members = new ArrayList<>();

        Group(String name, long index) {
            super(dsIRegisterGroup.class, dsIRegisters.class);
            this.name = name;
            this.index = index;
        }

        void add(String registerName, int bits) {
            for (Register known : registers) {
                if (known.name.equals(registerName)) {
                    return;
                }
            }
            Register register = new Register(registerName, bits, registers.size(), this, members.size());
            registers.add(register);
            members.add(register);
        }

        public String getName() {
            return name;
        }

        public Native getParent() {
            return null;
        }

        public long getIndexInParent() {
            return index;
        }

        public long getNumSubGroups() {
            return 0;
        }

        public Native getSubGroup(long index) {
            return null;
        }

        public long getNumRegisters() {
            return members.size();
        }

        public Native getRegister(long index) {
            return members.get((int) index);
        }
    }

    /** One register. */
    public static class Register extends Native {
        public final String name;
        public final int bits;
        public final long address;
        final Group group;
        final long index;

        Register(String name, int bits, long address, Group group, long index) {
            super(dsIRegisterInfo.class);
            this.name = name;
            this.bits = bits;
            this.address = address;
            this.group = group;
            this.index = index;
        }

        public String getName() {
            return name;
        }

        /** Registers have no other name. */
        public String getAlias() {
            return name;
        }

        public BigInteger getAddress() {
            return BigInteger.valueOf(address);
        }

        public int getPage() {
            return PAGE;
        }

        public boolean isReadable() {
            return true;
        }

        public boolean isWriteable() {
            return true;
        }

        public long getBitLength() {
            return bits;
        }

        public long getNumBitfields() {
            return 0;
        }

        public boolean isCoreRegister() {
            return group.index == 0;
        }

        public Native getParent() {
            return group;
        }

        public long getIndexInParent() {
            return index;
        }
    }
}
