/*
 * Readable stream contract: byte count, read into array, and a data-available event.
 */
package com.ti.debug.engine.datastream.tcl;

import com.ti.debug.engine.events.types.ISimpleEvent;

import java.io.IOException;

public interface IInputStream extends IStream
{
	public int available();
	public int read(byte[] bytes) throws IOException;
	public ISimpleEvent onDataAvailable();
}
