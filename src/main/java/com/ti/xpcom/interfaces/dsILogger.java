/*
 * Logger that can be enabled, redirected to a file or buffered in memory, with an event for enable
 * changes.
 */
package com.ti.xpcom.interfaces;

public interface dsILogger extends nsISupports {
	public static final String DSILOGGER_IID = "{88de5d06-9f14-4628-bc1c-9cef687a039e}";

	void log(dsITarget target, long time, long connectionId, long message, String type);

	boolean isEnabled();

	void enable(boolean enable);

	void redirect(String fileName);

	String getLogFile();

	dsISimpleEvent onEnabledChanged();

	void bufferInMemory(long bufferSize);

	void writeBufferedOutput();

	long getMemoryBufferSize();
}
