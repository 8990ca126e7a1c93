/*
 * Result of one disassembly request: a return code, the requested and actual start and length, the
 * next start location, and lines that refer to indexed source files.
 */
package com.ti.xpcom.interfaces;

public interface dsIDisAsmResult extends nsISupports {

    //   - Methods
    public static final int enumFully_Disassembled = 0;
    public static final int enumPartially_Disassembled = 1;
    public static final int enumFailed_To_Disassemble = 2;
    public static final int enumInvalid_Address_Range = 3;

    /**
     * Returns one of the enum* codes above, from 0 for a full disassembly through 3 for an invalid
     * address range.
     */
    int getReturnCode();


    dsITargetLocation getRequestedStartLocation();


    short getRequestedLength();


    dsITargetLocation getStartLocation();


    short getLength();


    dsITargetLocation getNextStartLocation();


    int getNumberOfLines();


    int getNumberOfSourceFiles();


    String getSourceFileName(int sourceFileIndex);


    dsIDisAsmSourceLine getLine(int line);

    public static final String DSIDISASMRESULT_IID = "{7f27f36c-0b7c-4df0-b402-5e96392fc039}";
}
