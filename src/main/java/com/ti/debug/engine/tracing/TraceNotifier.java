/*
 * Passes each trace output string to the registered listeners in the order they were added.
 * Adding, removing and firing all lock the notifier, so a change waits until a firing finishes.
 */
package com.ti.debug.engine.tracing;

import java.util.LinkedHashSet;
import java.util.Set;

public class TraceNotifier
{
	/**
	 * Because this is a set, a listener added twice is still called only once per output.
	 */
	private Set<ITraceListener> listeners = new LinkedHashSet<ITraceListener>();

	public synchronized void addTraceListener(ITraceListener listener)
	{
		this.listeners.add(listener);
	}

	public synchronized void removeTraceListener(ITraceListener listener)
	{
		this.listeners.remove(listener);
	}

	public boolean anyListenersRegistered() {
		return !this.listeners.isEmpty();
	}

	public synchronized void fireTraceOutput(String output)
	{
		for (ITraceListener listener : listeners)
		{
			listener.handleTraceOutput(output);
		}
	}
}
