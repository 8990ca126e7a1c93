package com.ti.debug.engine.scripting;

import com.ti.ccstudio.scripting.environment.ScriptingEnvironment;
import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.debug.engine.IDspValue;
import com.ti.debug.engine.IEnumDspTaskStatus;
import com.ti.debug.engine.ITargetConnection;
import com.ti.debug.engine.cce.CCEPropertiesEngine;
import com.ti.debug.engine.events.data.IEventData;
import com.ti.debug.engine.events.types.IObjectEventListener;
import com.ti.debug.engine.events.types.ISimpleEventListener;
import com.ti.debug.engine.events.types.IStringEventListener;
import com.ti.debug.properties.IDebugProperties;
import com.ti.debug.properties.IDebugPropertiesManager;
import com.ti.debug.properties.IStringProperty;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Abstract superclass for implementation classes that expose the public Scripting API.
 * This class provides useful shared data members and methods for the publicly exposed
 * classes.  (An exception is thrown if the API class is constructed with a bad
 * DebugSession or ScriptingEnvironment instance).
 */
abstract class APIContainer {

   /** Logger used for logging class actions */
   protected Logger traceLog;

   /** Pointer to session that initialized this container class */
   protected DebugSession session;

   /** Pointer to the scripting environment that is parent to the session */
   protected ScriptingEnvironment environment;


   /**
    * Both arguments are required; a null for either one is reported to the caller as
    * ScriptingException 4001, never as a NullPointerException.
    */
   public APIContainer(ScriptingEnvironment environment, DebugSession session) throws ScriptingException {
      try {
         // The explicit throw sends the null case through the same catch block as any other
         // NullPointerException, so there is only one error path.
         if ((session == null) || (environment == null)) { // force trigger exception
            throw new NullPointerException();
         }
         APIContainer.this.session = session;
         APIContainer.this.environment = environment;
      } catch(NullPointerException npe) {
         throw new ScriptingException(DebugserverError.INIT, "ScriptingEnvironment or Session not initialized");
      }
   }

   /**
    * This listener keeps the value sent with the halt event so callers can read it after
    * waitUntil() returns; getData() gives null until a halt arrives.
    */
   class OnHaltListener extends AbstractListener implements IObjectEventListener<IEventData<IDspValue>> {

      private IDspValue data;

      OnHaltListener() {
         // The inner listeners read traceLog and session from the enclosing container, so they
         // must only be built after its constructor has finished.
         super(traceLog, session, session.getListenerList());
      }

      @Override
      public void onEvent(IEventData<IDspValue> result) {
          data = result.getEventData();
          log("Target has halted at " + data.toStringCStyleHex());
          eventReceived();
      }

      public IDspValue getData() {
       return data;
      }
   }

   /**
    * This listener keeps the string that comes with the completion event; getErrorMessage() gives
    * null until that event is received.
    */
   class OnCompleteWithErrorInfo extends AbstractListener implements IStringEventListener {
      private String errorMessage;

      OnCompleteWithErrorInfo() {
         super(traceLog, session, session.getListenerList());
      }

      @Override
      public void onEvent(String result) {
          errorMessage = result;
          eventReceived();
      }

      public String getErrorMessage() {
          return errorMessage;
      }
   };

   class OnRunningListener extends AbstractListener implements ISimpleEventListener {

      OnRunningListener() {
         super(traceLog, session, session.getListenerList());
      }

      @Override
      public void onEvent() {
          log("Target is now running");
          eventReceived();
      }
   };


   /**
    * This method waits only when the named boolean session option is on and the target reports
    * that it is running. Otherwise it returns at once.
    */
   void waitForHaltIfPropertySet(String property) throws ScriptingException {

      OnHaltListener haltListener = null;

      try {
         if (session.options.getBoolean(property)) {

            haltListener = new OnHaltListener();
            // The listener is registered before the running state is queried, so a halt that
            // happens between the query and the wait is still recorded.
            session.getDspUser().onHalt().addIObjectEventListener(haltListener);

            // The same array is passed for both out-arguments because only the return value is
            // checked here.
            boolean[] ignoredFlags = new boolean[1];

            if (IEnumDspTaskStatus.RUNNING == session.getDspUser().getTaskRunningState3(ignoredFlags, ignoredFlags)) {

               traceLog.log(Level.FINER, "Waiting for halt", session);

               try {
                  haltListener.waitUntil();
               } catch (ScriptingException se) {
                  // On a timeout or termination, the error text is extended with the auto-run
                  // label property. If the properties engine cannot be created, the original
                  // exception is thrown unchanged.
                  IDebugPropertiesManager manager = null;
                  try {
                     manager = CCEPropertiesEngine.createInstance();
                  } catch (Exception e) {
                     // Just re-throw the original exception
                     throw se;
                  }
                  IDebugProperties dbgProperties = manager.getDebugProperties(session.getDspTask().getFullPathName(), session.getDspTask().getTargetType());
                  IStringProperty runToLabel = (IStringProperty)dbgProperties.getProperty("AutoRunToLabelName");
                  throw new ScriptingException(se.getErrorID(), se.getMessage() +
                        " while waiting for target to halt after an auto-run to \"" + runToLabel.getCurValue());
               }
            }
         }
      } finally {
         // The listener is removed on every path, including when an exception is thrown, so no
         // halt listener is left attached to the session.
         if(null != haltListener){
            session.getDspUser().onHalt().removeIObjectEventListener(haltListener);
         }
      }
   }

   /* Methods for formatting logging and exception log messages to prevent super-long lines from
    * going into the log and/or text panes in doubleClick or CCS:
    */

   /**
    * Format an array of unsigned ints with a prettier output than Arrays.toString() gives us.  In particular we do two things:
    * <ol>
    *   <li>Use hex format
    *   <li>If the array has 8 or more values, then we elide the middle, showing only the first two and last two values
    * </ol>
    */
   protected String loggableArray(long[] values) {
      StringBuffer retval;

      if (values == null) {
         retval = new StringBuffer("");
      } else if (values.length == 0) {
         retval = new StringBuffer("");
      } else if (values.length == 1) {
         // A single value is shown without an index, for example "0x1f".
         retval = new StringBuffer("0x" + Long.toHexString(values[0]));
      } else if (values.length < 8) {
         // Format is "[0]=0x12345678, [1]=...."
         retval = new StringBuffer("[0]=0x" + Long.toHexString(values[0]));
         for (int k = 1; k < values.length; ++k) {
            retval.append(", [" + String.valueOf(k) + "]=0x" + Long.toHexString(values[k]));
         }
      } else {
         // With 8 or more values, only indices 0, 1, n-2 and n-1 are shown. For example, 10 values
         // give "[0]=0x.., [1]=0x..,  ...(6 hidden values)..., [8]=0x.., [9]=0x..".
         retval = new StringBuffer("");
         for (int k = 0; k < 2; ++k ) {
            retval.append("[" + String.valueOf(k) + "]=0x" + Long.toHexString(values[k]) + ", ");
         }
         retval.append(" ...(" + String.valueOf(values.length-4) + " hidden values)...");
         for (int k = values.length - 2; k < values.length; ++k ) {
            retval.append(", [" + String.valueOf(k) + "]=0x" + Long.toHexString(values[k]));
         }
      }

      return retval.toString();
   }

   /**
    * Overload for a String array, makes sure there are double-quotes around each string,
    * and properly handles empty entries in the array. See above method for long array.
    */
   protected String loggableArray(String[] values) {
      StringBuffer retval;

      if (values == null) {
         retval = new StringBuffer("");
      } else if (values.length == 0) {
         retval = new StringBuffer("");
      } else if (values.length == 1) {
         // A null element is printed as "null" inside the quotes, because string concatenation
         // turns null into that text.
         retval = new StringBuffer("\"" + values[0] + "\"");
      } else if (values.length < 8) {
         retval = new StringBuffer("[0]=\"" + values[0] + "\"");
         for (int k = 1; k < values.length; ++k) {
            retval.append(", [" + String.valueOf(k) + "]=" + "\"" + values[k] + "\"");
         }
      } else {
         // This uses the same elision as the long[] version: the first two and last two entries,
         // with n-4 counted as hidden.
         retval = new StringBuffer("");
         for (int k = 0; k < 2; ++k ) {
            retval.append("[" + String.valueOf(k) + "]=" + "\"" + values[k] + "\"" + ", ");
         }
         retval.append(" ...(" + String.valueOf(values.length-4) + " hidden values)...");
         for (int k = values.length - 2; k < values.length; ++k ) {
            retval.append(", [" + String.valueOf(k) + "]=" + "\"" + values[k] + "\"");
         }
      }

      return retval.toString();
   }

   /**
    * Converts an unsigned integer represented as a signed one to a long.
    */
   static long unsignedIntToLong(int value) {
    if (value < 0) {
        // For example, -1 (0xFFFFFFFF) becomes 4294967295. Non-negative values are returned
        // unchanged.
        return value + 0x100000000L;  // Java always stores signed ints.  Add 4294967296 to get value.
    }
    return value;
   }

   /** Throws an error if the target is not physically connected. */
   protected void ensureTargetIsConnected() throws ScriptingException {
     // Any status other than CONNECTED counts as not connected and causes error 4003.
     if (session.getDspTask().getTargetConnection().getConnectionStatus() != ITargetConnection.ConnectionStatus.CONNECTED) {
         throw new ScriptingException(4003, "Cannot perform operation, target is not connected.");
     }
   }
}
