package com.ti.debug.engine;

import com.ti.debug.engine.framework.IDisposable;

/**
 * Interface for a project manager server. This is a factory object that creates project objects.
 */
public interface IProjMgr extends IDisposable
{
    /**
     * Open project state
     */
    int              EVENT__ON_POST_PROJECT_OPEN                = 1;

    /**
     * Close project state
     */
    int              EVENT__ON_POST_PROJECT_CLOSE               = 3;

    /**
     * Control flag. If file is old format, convert it to new format
     */
    int              eOpenProjControlFlag_ConvertFmt            = 0x0001;

    /**
     * Control flag. Don't scan the project source code to disk mapping
     */
    int              eOpenProjControlFlag_NoScanDep             = 0x0002;

    /**
     * Control flag. Do not open sub projects automatically
     */
    int              eOpenProjControlFlag_NoOpenSubProj         = 0x0004;

    /**
     * Control flag. Project can be closed even with unsaved data
     */
    int              eCloseProjControlFlag_CanLoseChanges       = 0x0001;

    /**
     * Control flag. Do not close sub projects automatically
     */
    int              eCloseProjControlFlag_NoCloseSubProj       = 0x0002;

    // Open
    /**
     * Open the project
     * 
     * @param ProjFileName
     * @param openProjFlags
     * @param bstrRefName
     * @return the opened project
     */
    IProject2 openProject(String ProjFileName, int openProjFlags, String bstrRefName);

    // Close
    void closeProject(IProject2 pProject, int closeProjFlags);

    // Convenience APIs
    IProject2 syncProjectOpen(String ProjFileName, int openProjFlags, int timeout);

    /**
     * This is the blocking counterpart of closeProject and, unlike it, returns a boolean result.
     * Its flags are the eCloseProjControlFlag values, which share bit values with the open flags,
     * so the two flag sets must not be mixed.
     */
    boolean syncProjectClose(IProject2 pProject, int closeProjFlags, int timeout);
}
