// Stand-in for the native debug engine: the register set of a simulated target (see the README, stubs/).
package com.ti.xpcom.internal.engine;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import com.ti.xpcom.interfaces.dsIRegisterBitfield;
import com.ti.xpcom.interfaces.dsIRegisterBitfieldEnum;
import com.ti.xpcom.interfaces.dsIRegisterGroup;
import com.ti.xpcom.interfaces.dsIRegisterInfo;
import com.ti.xpcom.interfaces.dsIRegisterServer;
import com.ti.xpcom.interfaces.dsIRegisters;

/**
 * The register server of a target: named register groups, each register with an address on the
 * register page (0x79), in the order of the table for the target's ISA family. The table names
 * the bitfields of the ARM's CPSR (with the values of its mode field M), none of any other
 * register. Groups, registers, bitfields and their values are named objects: the alias is the
 * name, the alias with context follows the alias of what holds it ("CPSR.M"), the expression
 * reads the value (none for a group or a bitfield's value), and the table has no descriptions.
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
            core.add("CPSR", 32, "N:31", "Z:30", "C:29", "V:28", "Q:27", "J:24", "GE:19:16", "E:9", "A:8", "I:7", "F:6",
                "T:5", "M:4:0=USR:0x10,FIQ:0x11,IRQ:0x12,SVC:0x13,ABT:0x17,UND:0x1B,SYS:0x1F");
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
            // Sixteen registers per side only, where a C64x+ has A0 to A31 and B0 to B31.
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

    /** The registers at an address of a page (dsIRegisters): the one there, on the register page; none elsewhere. */
    public Native findRegistersByAddress(BigInteger address, int page) {
        Group found = new Group("Registers at 0x" + address.toString(16), -1);
        Register register = page == PAGE ? at(address.longValue()) : null;
        if (register != null) {
            found.members.add(register);
        }
        return found;
    }

    /** dsIRegisterServer.search: groups, registers and bitfields by name (see {@link RegisterSearch}). */
    public Native search(String text, boolean matchCase, boolean wholeName) {
        return new RegisterSearch(this, text, matchCase, wholeName);
    }

    public long getNumGroups() {
        return groups.size();
    }

    public Native getGroup(long index) {
        return groups.get((int) index);
    }

    /** A named object of the table: what holds it gives the context of its alias. */
    abstract static class Named extends Native {
        public final String name;

        Named(String name, Class<?>... interfaces) {
            super(interfaces);
            this.name = name;
        }

        /** What holds it, or null. */
        abstract Named holder();

        public String getName() {
            return name;
        }

        public String getAlias() {
            return name;
        }

        public String getAliasWithContext() {
            return holder() == null ? name : holder().name + "." + name;
        }

        public String getExpression() {
            return "";
        }

        public String getDescription() {
            return "";
        }
    }

    /** A group of registers. */
    public class Group extends Named {
        final long index;
        final List<Register> members = new ArrayList<>();

        Group(String name, long index) {
            super(name, dsIRegisterGroup.class, dsIRegisters.class);
            this.index = index;
        }

        /** Adds a register with its bitfields, each "NAME:END[:START]", then maybe "=" and its named values ("NAME:VALUE,..."). */
        void add(String registerName, int bits, String... fields) {
            for (Register known : registers) {
                if (known.name.equals(registerName)) {
                    return;
                }
            }
            Register register = new Register(registerName, bits, registers.size(), this, members.size());
            registers.add(register);
            members.add(register);
            for (String field : fields) {
                String[] parts = field.split("=");
                String[] bitsOf = parts[0].split(":");
                int end = Integer.parseInt(bitsOf[1]);
                Bitfield bitfield = new Bitfield(bitsOf[0], register, end, bitsOf.length > 2 ? Integer.parseInt(bitsOf[2]) : end);
                for (String value : parts.length > 1 ? parts[1].split(",") : new String[0]) {
                    bitfield.values.add(new NamedValue(value.split(":")[0], bitfield, Long.decode(value.split(":")[1])));
                }
                register.bitfields.add(bitfield);
            }
        }

        Named holder() {
            return null;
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
    public static class Register extends Named {
        public final int bits;
        public final long address;
        final Group group;
        final long index;
        final List<Bitfield> bitfields = new ArrayList<>();

        Register(String name, int bits, long address, Group group, long index) {
            super(name, dsIRegisterInfo.class);
            this.bits = bits;
            this.address = address;
            this.group = group;
            this.index = index;
        }

        Named holder() {
            return group;
        }

        public String getExpression() {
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
            return bitfields.size();
        }

        public Native getBitfield(long index) {
            return bitfields.get((int) index);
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

    /** Bits start to end of a register, and the named values they can hold. */
    public static class Bitfield extends Named {
        final Register register;
        final int end;
        final int start;
        final List<NamedValue> values = new ArrayList<>();

        Bitfield(String name, Register register, int end, int start) {
            super(name, dsIRegisterBitfield.class);
            this.register = register;
            this.end = end;
            this.start = start;
        }

        Named holder() {
            return register;
        }

        public String getExpression() {
            return "(" + register.name + " >> " + start + ") & 0x" + Long.toHexString((1L << getLength()) - 1);
        }

        public long getLength() {
            return end - start + 1;
        }

        public long getStartBit() {
            return start;
        }

        public long getEndBit() {
            return end;
        }

        public boolean isReadable() {
            return true;
        }

        public boolean isWriteable() {
            return true;
        }

        public long getNumEnums() {
            return values.size();
        }

        public Native getEnum(long index) {
            return values.get((int) index);
        }

        public Native getParent() {
            return register;
        }

        public long getIndexInParent() {
            return register.bitfields.indexOf(this);
        }
    }

    /** A named value of a bitfield. */
    public static class NamedValue extends Named {
        final Bitfield bitfield;
        final long value;

        NamedValue(String name, Bitfield bitfield, long value) {
            super(name, dsIRegisterBitfieldEnum.class);
            this.bitfield = bitfield;
            this.value = value;
        }

        Named holder() {
            return bitfield;
        }

        public long getValue() {
            return value;
        }
    }
}
