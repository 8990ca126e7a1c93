/*
 * Disassembles, patches assembly and aligns addresses, each returning a dsICancelable and
 * reporting through a dsIObjectEventCallback, alongside the opcode size, patch capability and
 * label distance settings.
 */
package com.ti.xpcom.interfaces;

public interface dsIDisAsmManager extends nsISupports {

    //   - Methods
    int getMinOpcodeSize();


    /**
     * getMaxDistanceFromLabel and setMaxDistanceFromLabel form one read-write long setting.
     */
    long getMaxDistanceFromLabel();


    void setMaxDistanceFromLabel(long maxDist);


    boolean getPatchAsmCapable();


    /**
     * needSourceLineInfo asks for source line information along with the instructions.
     */
    dsICancelable disassemble(dsITargetLocation startLocation, short length, boolean needSourceLineInfo, dsIObjectEventCallback callback);


    dsICancelable patchAsm(dsITargetLocation location, String assemblyText, dsIObjectEventCallback callback);


    dsICancelable alignAddress(dsITargetLocation location, dsIObjectEventCallback callback);


    boolean isLocationAtPC(dsITargetLocation location);

    public static final String DSIDISASMMANAGER_IID = "{b001bbae-af18-4dda-b4d9-873bf7438a7a}";
}
