package com.ti.debug.engine;

/**
 * Interface to get the filename information associated with this functioninfo
 */
public interface ISourceFileName
{
    /**
     * returns just the filename of the string
     */
    String getFileName();

    /**
     * returns the directory name of the file on the host system
     */
    String getDirName();

    /**
     * returns the relative pathname of the name based on the compilation
     */
    String getRelativePath();

    /**
     * returns the compilation path
     */
    String getCompilationPath();

    /**
     * returns the full file name path on the host system
     */
    String getFullPath();
}
