package com.ti.debug.engine;

/** Interface that contains information about a file.
 */
public interface IFileInfo extends IServerObject
{
    /** Get the static line information of the file. */
    ILineInfo getStaticLineInfo();

    /** Returns the local file name */
    String getName();

    /** Get file name with path */
    String getFullName();
    /**
     * Returns the file's full name as a source file name object rather than as a plain string.
     */
    ISourceFileName getFileFullName();

    /** Get the Number of functions in the file */
    int getNumFunctions();

    /** Get the function in given index */
    IFunctionInfo getFunctionInfo(int index);

}
