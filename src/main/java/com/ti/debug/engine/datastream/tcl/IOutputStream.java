/*
 * Writable stream contract: writes byte arrays and exposes a write-complete event typed with
 * IOException.
 */
package com.ti.debug.engine.datastream.tcl;

import com.ti.debug.engine.events.types.IObjectEvent;

import java.io.IOException;

public interface IOutputStream extends IStream
{
	public void write(byte[] bytes) throws IOException;
	public IObjectEvent<IOException> onWriteComplete();
}
