package com.ti.debug.engine.datastream.tcl;

import com.ti.debug.engine.IDspValue;
import com.ti.debug.engine.IRegister;
import com.ti.debug.engine.datastream.BaseTargetDataStructure;
import com.ti.debug.engine.datastream.StreamConfiguration;

import java.io.IOException;
import java.math.BigInteger;

/**
 * Creates raw streams to and from a target; every getter returns a new instance per call.
 */
public interface IStreamFactory
{	
	//
	// Underlying methods.
	//
	
	/**
	 * Returns {@link IInputStream} for reading data from a target, where a passedAddress can be specified.
	 * 
	 * @param targetDS
	 *            {@link BaseTargetDataStructure} to read from.
	 * @param config
	 *            {@link StreamConfiguration} how incoming data words are formatted.
	 * @param address
	 *            Address passed, or null to use the configured value in the {@link BaseTargetDataStructure}.
	 * @return A new instance of {@link IInputStream}
	 * @throws IOException
	 *             if streams cannot be created.
	 */
	public IInputStream getRawJTAGInputStream(BaseTargetDataStructure targetDS, StreamConfiguration config,
			BigInteger address) throws IOException;

	/**
	 * Returns {@link IInputStream} to read data from a target in stop mode.
	 * 
	 * @param targetDS
	 *            {@link BaseTargetDataStructure} to read from.
	 * @param config
	 *            {@link StreamConfiguration} how incoming data words are formatted.
	 * @return A new instance of {@link IInputStream}
	 * @throws IOException
	 *             if streams cannot be created.
	 */
	public IInputStream getRawStopModeJTAGInputStream(BaseTargetDataStructure targetDS, StreamConfiguration config)
			throws IOException;

	/**
	 * Returns an {@link IOutputStream} for writing data to the target, where a passedAddress can be specified.
	 * 
	 * @param targetDS
	 *            {@link BaseTargetDataStructure} to write to.
	 * @param config
	 *            {@link StreamConfiguration} how outgoing data words are formatted.
	 * @param passedAddressRegister
	 *            {@link IRegister} to write the passed address to on the target.
	 * @param passedAddress
	 *            See IDebugSession::getPassedAddress javadoc for details - if this is <code>null</code> then the value
	 *            from session (or programmed in the manager) is used.
	 * @return A new instance of {@link IOutputStream}
	 * @throws IOException
	 *             if streams cannot be created.
	 */
	public IOutputStream getRawJTAGOutputStream(BaseTargetDataStructure targetDS, StreamConfiguration config,
			IRegister passedAddressRegister, IDspValue passedAddress) throws IOException;

	/**
	 * Returns {@link IInputStream} to read data from a target.
	 * 
	 * @param data
	 *            raw bytes to read.
	 * @return A new instance of {@link IInputStream}
	 * @throws IOException
	 *             if streams cannot be created.
	 */
	public IInputStream getRawGTIInputStream(byte[] data) throws IOException;
}
