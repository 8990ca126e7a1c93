package com.ti.debug.engine;

import com.ti.debug.engine.framework.IDisposable;

/**
 * An Interface to the software project.
 */
public interface IProject2 extends IDisposable
{
    /**
     * The Build method. It should launch building the project with specific context.
     * 
     * @param bstrCfgName context name
     * @param fClean whether to perform a clean operation
     * @param fSyncBuild whether the build should be synchronous
     */
    void build(String bstrCfgName, boolean fClean, boolean fSyncBuild);

    /**
     * The syncBuild method. It should launch the project build synchronously
     * 
     * @param bstrCfgName context name
     * @param fClean whether to perform a clean operation
     * @param fSyncBuild whether the build should be synchronous
     */
    void syncBuild(String bstrCfgName, boolean fClean, boolean fSyncBuild);
}
