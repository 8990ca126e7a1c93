/*
 * Relays a source-file resolution request: it reports which source file is being looked up and
 * passes the caller's answer, the resolved source path together with its symbol file, straight
 * back to the wrapped XPCOM object. Nothing is cached.
 */
package com.ti.debug.engine.events.data.impl;

import com.ti.debug.engine.events.data.ISourceFileResolveEventData;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsISourceFileResolveEventData;

public class SourceFileResolveEventData extends AComparableDisposable < dsISourceFileResolveEventData >implements ISourceFileResolveEventData
{
    public SourceFileResolveEventData(dsISourceFileResolveEventData toWrap)
    {
        super(toWrap);
    }

    @Override
    public String getSourceFile()
    {
        return wrappedObject.getSourceFile();
    }

    @Override
    public void setResolvedSourceFile(String sourceFile, String symbolFile)
    {
        wrappedObject.setResolvedSourceFile(sourceFile, symbolFile);
    }
}
