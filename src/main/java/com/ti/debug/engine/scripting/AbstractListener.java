package com.ti.debug.engine.scripting;

import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.ccstudio.scripting.environment.ScriptingTimeout;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class abstracts away the code necessary to wait on and service IEventListener objects in a public
 * API method that is performing a operation on the target.
 *
 * In the case of an operation that produces a result that goes beyond a simple success return state, the
 * subclass can allocate additional resources (eg a datamember) before calling waitUntil().
 *
 * When waitUntil() returns, it will check to see if a timeout expired (and throw if so).  The user of
 * this class is responsible for checking for conditions,such as an error occurring and turned in during
 * an operation event, that might lead to a throw situation.
 */
abstract class AbstractListener {

    private final Logger traceLog;
    private final ScriptingTimeout scriptingTimeout;

    /**
     * The session's list of waiting listeners, or null; a listener stays in it until its wait ends
     * or it is terminated.
     */
    private ArrayList<AbstractListener> listenerList = null;

    protected AbstractListener(Logger traceLog, ScriptingTimeout scriptingTimeout) {
      this.traceLog = traceLog;
      this.scriptingTimeout = scriptingTimeout;
    }

    /**
     * The listener joins the session's listenerList, so terminating the session wakes its wait.
     */
    protected AbstractListener(Logger traceLog, ScriptingTimeout scriptingTimeout, ArrayList<AbstractListener> listenerList) {
        this.traceLog = traceLog;
        this.scriptingTimeout = scriptingTimeout;
        this.listenerList = listenerList;
        synchronized (listenerList) {
          listenerList.add(this);
        }
      }

    private void leaveListenerList() {
      if (null != listenerList) {
        synchronized (listenerList) {
          listenerList.remove(this);
        }
      }
    }

    private boolean eventReceived = false;

    private boolean terminated = false;

    /** Log a message at FINER if the event is not yet received */
    protected void log(String message) {
      // Messages are dropped once the event has been received, so only events that come in before
      // completion are logged.
      if (!eventReceived) {
          traceLog.log(Level.FINER, message, scriptingTimeout);
      }
    }

    /** Called by an event listener to mark that it has been received */
    protected synchronized void eventReceived() {
      eventReceived = true;
      // A single notify() is enough because the only waiter is the thread inside waitUntil() on
      // this same monitor.
      notify();
    }

    /* Called to terminate the wait prematurely due to an external error */
    public synchronized void terminate() {
      terminated = true;
      leaveListenerList();
      notify();
    }

    public void waitUntil(long timeout) throws ScriptingException {
        String myName = "waitUntil";
        if (traceLog.isLoggable(Level.FINER)) {
          traceLog.entering(this.getClass().getName(), myName, new Object [] {scriptingTimeout, ("timeout: " + ((timeout != -1L) ? (timeout + " (ms)") : "infinite"))});
        }

        try {
          synchronized(this) {
            // The flags are checked under the lock, so an event that arrives before the wait
            // starts is not missed. A single wait is made and there is no loop, so a spurious
            // wakeup is reported as a timeout.
            if ((eventReceived == false) && (terminated == false)) {
              // -1 means wait without a timeout
              if (-1L == timeout) {
                  wait();
              } else {
                  // A timeout of 0 passed to wait(long) means waiting with no time limit.
                  wait(timeout);
              }
            }
          }
        } catch(InterruptedException ie) {
          throw new ScriptingException(1001, "Interrupted by another thread");
        } finally {
          leaveListenerList();
        }

        // Make sure we at least throw something if someone terminated
        if (terminated == true) {
          throw new ScriptingException(4002, "Session terminated while waiting for event");
        }

        if (eventReceived == false) {
          // This fires when the time limit ran out, or when the wait woke up with neither flag
          // set.
          throw new ScriptingException(1001, "Timed out after " + timeout + "ms");
        }
        // else eventReceived == true

        if (traceLog.isLoggable(Level.FINER)) {
          traceLog.exiting(this.getClass().getName(), myName, scriptingTimeout);
        }
    }

    public void waitUntil() throws ScriptingException {
        // The session's script timeout is used; -1 means waiting with no limit.
        waitUntil(scriptingTimeout.getScriptTimeout());
    }

}
