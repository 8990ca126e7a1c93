/*
 * Base contract for both stream kinds, declaring only close.
 */
package com.ti.debug.engine.datastream.tcl;

import java.io.IOException;

public interface IStream
{
	public void close() throws IOException;
}
