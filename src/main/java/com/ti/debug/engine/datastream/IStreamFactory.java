package com.ti.debug.engine.datastream;

import com.ti.debug.engine.IDspValue;
import com.ti.debug.engine.IRegister;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.util.Collection;

/**
 * Simple JTAG stream factory interface for creating JTAG input and output streams.
 */
public interface IStreamFactory {

	/**
	 * Creates an input stream for the read buffer of a target communication channel.
	 * 
	 * @param tds Definition of the accessed target buffer.
	 * @param config Stream configuration.
	 * 
	 * @return An InputStream object that must be closed using method <code>close()</code> when the stream is no longer needed.
	 * @throws IOException
	 */
	public InputStream getJTAGInputStream(BaseTargetDataStructure tds, StreamConfiguration config) throws IOException;

	/**
	 * Creates an input stream for the read buffer of a target communication channel.
	 * 
	 * @param tds Definition of the accessed target buffer.
	 * @param config Stream configuration.
	 * @param pointerOffset Address offset for the target queue address(s) not accounted for by the queue start address.
	 * 
	 * @return An InputStream object that must be closed using method <code>close()</code> when the stream is no longer needed.
	 * @throws IOException
	 * @deprecated replaced by the method accepting a <code>BigInteger</code> <code>pointerOffset</code>
	 */
	@Deprecated
	public InputStream getJTAGInputStream(BaseTargetDataStructure tds, StreamConfiguration config, IDspValue pointerOffset) throws IOException;

	/**
	 * Creates an input stream for the read buffer of a target communication channel.
	 * 
	 * @param tds Definition of the accessed target buffer.
	 * @param config Stream configuration.
	 * @param pointerOffset Address offset for the target queue address(s) not accounted for by the queue start address.
	 * 
	 * @return An InputStream object that must be closed using method <code>close()</code> when the stream is no longer needed.
	 * @throws IOException
	 */
	public InputStream getJTAGInputStream(BaseTargetDataStructure tds, StreamConfiguration config, BigInteger pointerOffset) throws IOException;

	/**
	 * Creates a stop-mode input stream for the read buffer of a target communication channel.
	 * 
	 * @param tds Definition of the accessed target buffer.
	 * @param config Stream configuration.
	 * 
     * @return An InputStream object that must be closed using method <code>close()</code> when the stream is no longer needed.
	 *
	 * @throws IOException
	 */
	public InputStream getStopModeJTAGInputStream(BaseTargetDataStructure tds, StreamConfiguration config) throws IOException;

	/**
	 * Creates an output stream for the write buffer of a target communication channel.
	 * 
	 * @param tds Definition of the accessed target buffer.
	 * @param config Stream configuration.
	 * 
	 * @return An OutputStream object that must be closed using method <code>close()</code> when the stream is no longer needed.
	 * @throws IOException
	 */
	public OutputStream getJTAGOutputStream(BaseTargetDataStructure tds, StreamConfiguration config) throws IOException;

	/**
	 * Creates an input stream for reading the given GTI data.
	 * 
	 * @param gtiDestins the GTI data to be read
	 * @return a stream that can be used to read the data specified.
	 * @throws IOException
	 */
	public InputStream getGTIInputStream(byte[] gtiDestins) throws IOException;

	/**
	 * Creates an output stream for the write buffer of a target communication channel,
	 * using the given register and its initial value.
	 * 
	 * @param tds Definition of the accessed target buffer.
	 * @param config Stream configuration.
	 * @param register the register used by the stream.
	 * @param register_initial_value the initial value of the register.
	 * @return An OutputStream object.
	 * @throws IOException
	 */
	public OutputStream getJTAGOutputStream(BaseTargetDataStructure tds, StreamConfiguration config, IRegister register, IDspValue register_initial_value) throws IOException;

	/**
	 * Notifies the streams of target memory locations that are about to be updated.
	 * 
	 * @param locations list of target locations to be updated during stream access.
	 * @throws IOException
	 */
	public void setJTAGStreamUpdateLocations2(Collection<BigInteger> locations) throws IOException;

	/**
	 * Notifies the streams of target memory locations that are about to be updated.
	 * 
	 * @param locations list of target locations to be updated during stream access.
	 * @throws IOException
	 * @deprecated Use {@link #setJTAGStreamUpdateLocations2(Collection)}
	 */
	@Deprecated
	public void setJTAGStreamUpdateLocations(Collection<IDspValue> locations) throws IOException;
	
	/**
	 * @return whether stop mode streams are recommended.
	 */
	public boolean recommendStopModeStreams();
	
}
