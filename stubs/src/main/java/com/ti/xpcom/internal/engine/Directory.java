// Stand-in for the native debug engine: the directory service "@ti.com/DirectoryService;1" (see the README, stubs/).
package com.ti.xpcom.internal.engine;

import java.io.File;

import com.ti.xpcom.interfaces.dsIDirectoryService;

/**
 * The install folders, derived from the runtime folder (system property XPCOM.RUNTIME, which is
 * <base>/DebugServer/bin): the base is two folders up; the target database is
 * <base>/common/targetdb. Temporary and user folders are the JVM's.
 */
public class Directory extends Native {

    public Directory() {
        super(dsIDirectoryService.class);
    }

    static File runtime() {
        return new File(System.getProperty("XPCOM.RUNTIME", ".")).getAbsoluteFile();
    }

    static File base() {
        File base = runtime().getParentFile().getParentFile();
        return base == null ? runtime() : base;
    }

    static File targetDb() {
        return new File(base(), "common" + File.separator + "targetdb");
    }

    private static String folder(File file) {
        return file.getPath() + File.separator;
    }

    public String getTemporaryFileDir() {
        return folder(new File(System.getProperty("java.io.tmpdir")));
    }

    public String getSharedTemporaryFileDir() {
        return getTemporaryFileDir();
    }

    public String getConfigurationFileDir() {
        return getTemporaryFileDir();
    }

    public String getInstallDir() {
        return folder(base().getParentFile() == null ? base() : base().getParentFile());
    }

    public String getBaseDir() {
        return folder(base());
    }

    public String getCommonBinDir() {
        return folder(new File(base(), "common" + File.separator + "bin"));
    }

    public String getDSBinDir() {
        return folder(runtime());
    }

    public String getGlobalFileDir() {
        return getTemporaryFileDir();
    }

    public String getUserHomeDir() {
        return folder(new File(System.getProperty("user.home")));
    }

    public String getDumpFileDir() {
        return getTemporaryFileDir();
    }

    public String getUnresponsiveFileDir() {
        return getTemporaryFileDir();
    }
}
