// Stand-in for the native debug engine: one simulated target (a debuggable cpu) (see the README, stubs/).
package com.ti.xpcom.internal.engine;

import com.ti.xpcom.interfaces.*;

/**
 * A cpu of the configuration. Its name is the cpu id, its path "<board or connection>/<cpu id>",
 * its type the ISA, and its processor information comes from the driver's ProcID (family in bits
 * 22-31, sub-family in bits 10-21, revision in bits 3-9, type in bits 0-2). The areas of its
 * behaviour are its parts; its user (createUser) is one object per target.
 */
public class Target extends Native {
    final Device device;
    final Configuration.Cpu cpu;
    /** The GEL built-ins that the parts interpret. */
    public final Gel gel = new Gel(this);
    private final User user;

    Target(Device device, Configuration.Cpu cpu) {
        super(dsITarget.class, dsIProcessorInfo.class, dsIGetDspUser.class, dsIGetBreakpointManager.class,
                dsIGetCallStack.class, dsIGetRegisterServer.class, dsIGetOSAwareManager.class,
                dsIGetCacheTagRamReader.class, dsIGetProfileClockManager.class, dsIGetStateStorage.class,
                dsIGetFlashProgrammerManager.class, dsIGetGelMenu.class, dsISymbolAccess.class,
                dsIGetResetControl.class, dsIProgramLoader.class, dsIGetStream.class,
                dsIGetPhysicalMappingLookup.class, dsIGetStringReader.class, dsIGetTargetLocationFactory.class);
        this.device = device;
        this.cpu = cpu;
        parts.add(new ConnectionPart(this));
        parts.add(new MemoryPart(this));
        parts.add(new ProgramPart(this));
        parts.add(new BreakpointPart(this));
        parts.add(new RunPart(this));
        parts.add(new DevicePart(this));
        parts.add(new ServicesPart(this));
        user = new User(this);
    }

    /** The part of that class. */
    public <T> T part(Class<T> type) {
        for (Object part : parts) {
            if (type.isInstance(part)) {
                return type.cast(part);
            }
        }
        throw new IllegalStateException("No part " + type.getSimpleName());
    }

    public User user() {
        return user;
    }

    public Device device() {
        return device;
    }

    public String getName() {
        return cpu.name;
    }

    public String getPathName() {
        return cpu.board + "/" + cpu.name;
    }

    public String getTargetType() {
        return cpu.isa;
    }

    public Native getParent() {
        return null;
    }

    public Native createUser() {
        return user;
    }

    /** The ISA family (bits 22-31 of the ProcID). */
    public int getFamilyId() {
        return (int) ((cpu.procId >> 22) & 0x3FF);
    }

    public int getFamilySubId() {
        return (int) ((cpu.procId >> 10) & 0xFFF);
    }

    public int getRevision() {
        return (int) ((cpu.procId >> 3) & 0x7F);
    }

    public int getDriverTypeId() {
        return (int) (cpu.procId & 0x7);
    }

    public int getId() {
        return (int) cpu.procId;
    }

    public boolean isBigEndian(short option) {
        return false;
    }

    public String getPartnum() {
        return cpu.partnum;
    }

    public boolean getProcessorInfo(int[] family, int[] subFamily, int[] revision, int[] type, int[] id) {
        family[0] = getFamilyId();
        subFamily[0] = getFamilySubId();
        revision[0] = getRevision();
        type[0] = getDriverTypeId();
        id[0] = getId();
        return true;
    }

    public void getDriverProperties(long[] count, String[][] names, String[][] values) {
        count[0] = 0;
        names[0] = new String[0];
        values[0] = new String[0];
    }
}
