package com.ti.logger;

import java.io.File;
import java.io.IOException;

/**
 * Configuration side of the same logger; DSLogger implements both interfaces on one shared
 * instance.
 */
public interface IDSLoggerConfiguration {

	/************************************************************************************************/
	/**Enabled or disable logging. When false no log messages will be written.
	 * @param enable boolean indicating if logging is enabled.
	*/
	/************************************************************************************************/
	public void enable(boolean enable);

	/************************************************************************************************/
	/**Set the file for logging
	 * @param file File logging should be directed to.
	*/
	/************************************************************************************************/
	public void setLogFile(File file) throws IOException;

	/************************************************************************************************/
	/**Get current logging target file
	 * @return The file that logging is currently targeted to or empty file if not defined.
	 * This is guaranteed to never be null and is strictly optional for the client to use.
	 */
	/************************************************************************************************/
	public File getLogFile();

	/************************************************************************************************/
	/**Size of the memory buffer in number of logs.
	 * @param bufferSize Set to 0 to disable buffering. By default buffering is disabled;
	 * Once set to 0, the buffer size can be increased at later time to reallocate the buffer. However 
	 * if the buffer size was increased non-zero, and then reset to zero, re-setting it to non-zero value 
	 * is not allowed. 
	*/
	/************************************************************************************************/
	public void bufferInMemory(long bufferSize);

	/************************************************************************************************/
	/**
	 * Redirects output from all logs to standard out
	 * @param enable true to enable this option (default is false)
	*/
	/************************************************************************************************/
	public void redirectToStdOut(boolean enable);

	/************************************************************************************************/
	/**Write all currently buffered logs to the target output file.
	*/
	/************************************************************************************************/
	public void writeBufferedOutput();

	/************************************************************************************************/
	/**Get the availability of the memory buffer given in number of logs.
	 * @return The number of logs that can be stored in the in the memory buffer.
	*/
	/************************************************************************************************/
	public long getMemoryBufferSize();
}
