package com.ti.debug.engine.tracing;

import com.ti.debug.engine.IApplication;
import com.ti.debug.engine.IServerObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Central access point for tracing output through the registered
 * ITraceController, and for tracking server objects to detect leaks.
 */
public class TraceManager
{
	// don't allow anyone instantiate this class
	private TraceManager()
	{
	}

	/**
	 * The single shared instance; the constructor is private.
	 */
	public static final TraceManager INSTANCE = new TraceManager();

	/**
	 * The list is synchronized, but iterating it still needs a lock on the list itself.
	 */
	private List<IServerObject> serverObjects = Collections.synchronizedList(new LinkedList<IServerObject>());

	/** Keeps information about a COM object creation, i.e. the stack trace of the caller */
	private Map<IServerObject, StackTraceElement[]> serverObjectDebugInfos = Collections.synchronizedMap(new IdentityHashMap<IServerObject, StackTraceElement[]>());

	private TraceNotifier traceNotifier = new TraceNotifier();

	private ITraceController controller;

	public TraceNotifier getTraceNotifier() {
		return traceNotifier;
	}

	public void setController(ITraceController controller) {
		this.controller = controller;
	}

	/**
	 * Checks whether a specific option is enabled or not.
	 *
	 * @param option name of a specific option that can be checked. All available
	 * 				 options are defined in ITraceOptions interface.
	 * @return true whether given option is enabled, false otherwise
	 */
	public boolean isOptionEnabled(final String option) {
		// With no controller set, every option counts as disabled.
		if (this.controller == null) {
			return false;
		}

		return this.controller.isOptionEnabled(option);
	}

	/**
	 * Prints given string to the tracing stream but keeps the current line
	 * (i.e. the existing content of the current line is not removed).
	 */
	public void print(String str) {
		// Throws NullPointerException if no controller has been set, unlike isOptionEnabled.
		this.controller.getTraceStream().print(str);
	}

	/**
	 * Prints given string to the tracing stream and terminates the line
	 * (i.e. the new line is added at the end).
	 */
	public void println(String str) {
		this.controller.getTraceStream().println(str);
	}

	public void registerServerObjectCreation ( IServerObject serverObject )
	{
		this.serverObjects.add (serverObject);

		// create stack trace
		final Throwable t = new Throwable ();
		// Frame 0 is this method, so the stored frames start inside the tracking code.
		final StackTraceElement[] elements = t.getStackTrace ();

		// store up to 10 frames
		final int length = Math.min( 10, elements.length );
		final StackTraceElement[] stackEls = new StackTraceElement[ length ];

		for( int i = 0; i < length; i++ ) {
			stackEls[i] = elements[i];
		}

		// The map compares keys by identity, so equal but distinct objects are tracked separately.
		this.serverObjectDebugInfos.put( serverObject, stackEls );
	}

	public void registerServerObjectDisposal ( IServerObject serverObject )
	{
		// The list is removed from with equals, while the map uses identity.
		this.serverObjects.remove (serverObject);
		this.serverObjectDebugInfos.remove (serverObject);
	}

	/**
	 * Returns a list of COM objects that are being created but not disposed.
	 * This will indicate all of the COM object leaks that have happened during
	 * the lifetime of this application. Information from this method is used
	 * mainly for debugging purposes.
	 *
	 * @return a String containing info about leaked objects.
	 * 		   Empty String is returned if no objects are found.
	 */
	public String dumpServerObjectCounts() {
		// Counts are kept in a mutable holder that starts at 1, so the first sighting of a class
		// counts once.
		final class IntegerObject {
			public int i = 1;
		}

		final Map<String, IntegerObject> objectCounts = new HashMap<String, IntegerObject>();

		Set<IServerObject> serverObjectsCopy = null;
		synchronized (serverObjects) {
			// Copied under the list's lock so iterating does not race with registrations. The set
			// also collapses duplicates.
			serverObjectsCopy = new LinkedHashSet<IServerObject>(serverObjects);
		}

		for (IServerObject serverObject : serverObjectsCopy) {
			String className = serverObject.getClass().getName();

			if (objectCounts.containsKey(className)) {
				IntegerObject intObject = objectCounts.get(className);
				intObject.i++;
			} else {
				objectCounts.put(className, new IntegerObject());
			}
		}

		StringBuffer buf = new StringBuffer();
		final Object[] keys = objectCounts.keySet().toArray();

		// With no tracked objects the result is an empty string, which disposeAll takes to mean no
		// leak.
		if (keys.length > 0) {
			for (int key = 0; (keys != null) && (key < keys.length); key++) {
				final IntegerObject intObject = objectCounts.get(keys[key]);
				buf.append(keys[key] + " = " + intObject.i + "\n");
			}
		}

		return buf.toString();
	}

	/**
	 * this is used for debugging COM object leak problems, this will
	 * indicate all of the COM object leaks that have happened during
	 * this debug session
	 * @return the creation stack frames of all tracked objects
	 */
	public String dumpServerObjectOrigins ( boolean showDetail )
	{
		StringBuffer	buf	= new StringBuffer ();

		Map<IServerObject, StackTraceElement[]> serverObjectDebugInfosCopy = null;
		synchronized (serverObjectDebugInfos) {
			// Copied under the map's lock for the same reason as in dumpServerObjectCounts.
			serverObjectDebugInfosCopy = new LinkedHashMap<IServerObject, StackTraceElement[]>(serverObjectDebugInfos);
		}

		for (StackTraceElement[] elements : serverObjectDebugInfosCopy.values()) {
			if (showDetail) {
				for (int element = 0; element < elements.length; element++) {
					// Each frame is indented one more step than the one before it, for example
					// frame 3 gets "|--".
					for (int nTab = 0; nTab < element; nTab++) {
						if (nTab == 0) {
							buf.append("|");
						}
						buf.append("-");
					}
					buf.append(constructObjectStackframeMsg(elements[element]) + "\n");
				}
				buf.append("\n");
			} else {
				// The last stored frame is the deepest caller kept, at most 10 frames up.
				buf.append(constructObjectStackframeMsg(elements[elements.length - 1]) + "\n");
			}
		}

		return buf.toString ();
	}

	/**
	 * Reports any leaked COM objects and clears the list of tracked objects.
	 */
	public void disposeAll(IApplication coApplication) {
		String COMDumpString = dumpServerObjectCounts();
		if (COMDumpString.length() != 0) {
			System.out.println("COM object leak detected...\n");
			COMDumpString += "\n" + TraceManager.INSTANCE.dumpServerObjectOrigins( true ) + "\n";
			System.out.println(COMDumpString);
		}

		Set<IServerObject> serverObjectsCopy = null;
		synchronized (serverObjects) {
			serverObjectsCopy = new LinkedHashSet<IServerObject>(serverObjects);
		}

		Iterator<IServerObject> it = serverObjectsCopy.iterator();
		while (it.hasNext()) {
			final IServerObject next = it.next();
			// The application object is skipped, but only in the local copy. The clear below
			// empties the whole list regardless.
			if (next == coApplication) {
				continue;
			}
			it.remove();
		}

		// The debug info map is not cleared here, so origins remain in later dumps.
		serverObjects.clear();
	}

	@SuppressWarnings("nls")
	private static String constructObjectStackframeMsg(final StackTraceElement element) {
		final String filename = element.getFileName();
		final int lineNumber = element.getLineNumber();
		final String className = element.getClassName();
		final String methodName = element.getMethodName();
		// The output ends with a ")" that has no matching "(".
		return new StringBuilder()
			.append(filename).append(", line ").append(Integer.toString(lineNumber))
			.append(" {").append(className).append("::").append(methodName).append("}")
			.append(")").toString();
	}
}
