package com.ti.debug.engine.events.data;

import com.ti.debug.engine.framework.IDisposable;

/**
 * Sent when the engine cannot find a source file; a listener may answer with the file to use.
 */
public interface ISourceFileResolveEventData extends IDisposable {
    String getSourceFile();

    /**
     * Both paths are set in one call, so a listener answers for the source file and its symbol
     * file together.
     */
    void setResolvedSourceFile(String sourceFile, String symbolFile);
}
