/*
 * Adds, removes and queries breakpoints, and adds and queries file I/O probe points, each
 * addressed either by target data or by source file and line, with a condition string when adding.
 */
package com.ti.xpcom.interfaces;

public interface dsIDspUserBreakpoints extends nsISupports {

    //   - Methods
    void addBreakPoint(dsITargetData addrTargetData, String condition);


    void addBreakPointByLine(String file, int lineNum, String condition);


    void removeBreakPoint(dsITargetData addrTargetData);


    void removeBreakPointByLine(String file, int lineNum);


    boolean breakPointSet(dsITargetData addrTargetData);


    boolean breakPointSetByLine(String file, int lineNum);


    /**
     * Both probe variants share hostFile, ioAddress, ioLength and read, and differ only in whether
     * the probe sits at a file line or at an address.
     */
    void addProbePointFileIOByLine(String hostFile, dsITargetData ioAddress, int ioLength, boolean read, String sourceFile, int lineNum, String condition);


    void addProbePointFileIO(String hostFile, dsITargetData ioAddress, int ioLength, boolean read, dsITargetData probeAddress, String condition);


    boolean probePointSet(dsITargetData addrTargetData);


    boolean probePointSetByLine(String file, int lineNum);

    public static final String DSIDSPUSERBREAKPOINTS_IID = "{4147907a-b389-4573-82c5-d25538223096}";
}
