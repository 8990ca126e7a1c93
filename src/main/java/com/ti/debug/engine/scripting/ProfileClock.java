package com.ti.debug.engine.scripting;

import com.ti.ccstudio.scripting.environment.ScriptingEnvironment;
import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.debug.engine.IProfileClockManager;

import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The ProfileClock class exposes the Code Composer Studio Debugger Profile
 * Clock API to Scripting Languages. This class is accessed from scripting
 * languages using the <b>profileClock</b> object.
 * <p>
 * The following is an example, written in JavaScript, using the profileClock
 * object methods.
 * <p>
 * 
 * <pre><code><font color=\"#6A5ACD\">function</font> <font color=\"#FF0000\">run_benchmarks</font>()
 * {
 *     <font color=\"#0000FF\">var</font> i;
 *     <font color=\"#0000FF\">var</font> nEvents = <font color=\"#000000\">profileClock</font>.<font color=\"#008080\">getEventCount</font>();;
 *     <font color=\"#0000FF\">var</font> nID = 0;
 *     <font color=\"#0000FF\">var</font> l = 0;
 *     <font color=\"#0000FF\">var</font> sEventName = \"\";
 *     <font color=\"#B22222\">load</font>(<font color=\"#FFA500\">"myfile.cs"</font>);
 * 
 *     <font color=\"#0000FF\">for</font> (i = 0; i &lt; nEvents; i++) {
 *        
 *         <i><font color=\"#77797C\">// Get the name of a currently supported event from the profileClock</font></i>
 *         sEventName = <font color=\"#000000\">profileClock</font>.<font color=\"#008080\">getEventName</font>(i);
 * 
 *         <i><font color=\"#77797C\">// Run a benchmark on "someFunction()" </font></i>
 *         l = <font color=\"#000000\">profileClock</font>.<font color=\"#008080\">runBenchmark</font>(nID);
 * 
 *         <i><font color=\"#77797C\">// Send a result of "Result for myfunction2 = 2338"</font></i>
 *         <font color=\"#000000\">eventLog</font>.<font color=\"#008080\">write</font>(\"Result for: \" + sEventName + \" = \" + l);
 *     }
 * 
 *     <font color=\"#0000FF\">return</font>;
 * }
 * 
 * <font color=\"#6A5ACD\">function</font> <font color=\"#FF0000\">myfile.cs</font>(arg)
 * {
 *     <font color=\"#0000FF\">return</font>;
 * }</code></pre>
 * 
 * @see <a href="./Profile.html">Profile Class</a>
 * @see <a href="./Pin.html">Pin Class</a>
 * @see <a href="./Port.html">Port Class</a>
 */
public class ProfileClock extends APIContainer
{
   ProfileClock(ScriptingEnvironment environment,DebugSession session) throws ScriptingException
   {
       super(environment, session);
       traceLog = Logger.getLogger(getClass().getName());
   }

   /**
    * Utility to create a readable error message listing the currently valid event ids and event names. Mostly
    * used for reporting error messages to the user when an invalid event id is specified.
    * @param events the string array of event names returned by Profile Clock
    */
   private String buildErrorList(String[] events)
   {
       StringBuffer errMsg = new StringBuffer("");
       for(int i=0; i<events.length; i++)
       {
           errMsg.append(Integer.toString(i));
           errMsg.append("=\"");
           errMsg.append(events[i]);
           errMsg.append("\"");
           // A separator is added only between entries. For ["a","b"] the result is 0="a", 1="b".
           // An empty array gives an empty string.
           if( (i+1) != events.length)
               errMsg.append(", ");
       }
       return errMsg.toString();
   }
   
   /**
    * Disable the DSP clock. When the clock is disabled, the counting stops.
    * If the clock is already disabled then no action is taken.
    * <p>
    * 
    * @throws ScriptingException
    *                             An exception that indicates that there is
    *                             problem with how the underlying Code Composer
    *                             Studio API was called. This may indicate a
    *                             problem in the API or a problem with the
    *                             caller's scripting code.
    */
   public void disable() throws ScriptingException
   {
       final String myName = "disable";
       if (traceLog.isLoggable(Level.FINER)) {
           traceLog.entering(getClass().getName(), myName, session);    }
       IProfileClockManager clock = session.getDspTask().getProfileClockManager();
       // Enabling and disabling are idempotent: the state is checked first, and an
       // already-disabled clock is left untouched.
       if( clock.getClockEnabled() )
       {
           clock.enableClock(false);
       }
       else
           traceLog.log(Level.FINER, "Profile Clock is already disabled", session);

       if (traceLog.isLoggable(Level.FINER)) {
           traceLog.exiting(getClass().getName(), myName, session);    }
   }

   /**
    * Disable the DSP profile clock reset to zero when the profile clock is enabled.
    * <p>
    */
   public void disableAutoreset()
   {
       final String myName = "disableAutoreset";
       if (traceLog.isLoggable(Level.FINER)) {
           traceLog.entering(getClass().getName(), myName, session);    }
       IProfileClockManager clock = session.getDspTask().getProfileClockManager();
       // The auto-reset setter is called only when the state would change.
       if( clock.getIsClockAutoReset())
       {
    	   clock.setIsClockAutoReset(false);
       }
       else
           traceLog.log(Level.FINER, "Profile Clock auto-reset is already disabled", session);

       if (traceLog.isLoggable(Level.FINER)) {
           traceLog.exiting(getClass().getName(), myName, session);    }
   }

   /**
    * Enable the DSP clock.  When the clock is enabled, the counting starts.  
    * If the clock is already enabled then no action is taken.
    * <p>
    * @throws ScriptingException
    *                             An exception that indicates that there is
    *                             problem with how the underlying Code Composer
    *                             Studio API was called. This may indicate a
    *                             problem in the API or a problem with the
    *                             caller's scripting code.
    */
   public void enable() throws ScriptingException
   {
       final String myName = "enable";
       if (traceLog.isLoggable(Level.FINER)) {
           traceLog.entering(getClass().getName(), myName, session);    }
       IProfileClockManager clock = session.getDspTask().getProfileClockManager();
       // The clock is enabled only when it is off, so calling enable twice does not re-trigger
       // anything the clock manager does when enabling.
       if ( clock.getClockEnabled() == false )
       {
           clock.enableClock(true);
       }
       else
           traceLog.log(Level.FINER, "Profile Clock is already enabled", session);

       if (traceLog.isLoggable(Level.FINER)) {
           traceLog.exiting(getClass().getName(), myName, session);    }
       
   }
 
   /**
    * Enable the DSP profile clock reset to zero when the profile clock is enabled.
    * <p>
    */
   public void enableAutoreset()
   {
       final String myName = "enableAutoreset";
       if (traceLog.isLoggable(Level.FINER)) {
           traceLog.entering(getClass().getName(), myName, session);    }
       IProfileClockManager clock = session.getDspTask().getProfileClockManager();
       // Auto-reset is changed only when it is currently off.
       if( !clock.getIsClockAutoReset())
       {
    	   clock.setIsClockAutoReset(true);
       }
       else
           traceLog.log(Level.FINER, "Profile Clock auto-reset is already enabled", session);

       if (traceLog.isLoggable(Level.FINER)) {
           traceLog.exiting(getClass().getName(), myName, session);    }
   }

   
   /**
    * Get the currently configured event.
    * <p>
    * 
    * @throws ScriptingException
    *                             An exception that indicates that there is
    *                             problem with how the underlying Code Composer
    *                             Studio API was called. This may indicate a
    *                             problem in the API or a problem with the
    *                             caller's scripting code.
    * 
    * @return <b>sEventName</b> -- A string containing the currently active
    *         event name.
    */
   public String getCurrentEvent() throws ScriptingException
   {
       final String myName = "getCurrentEvent";
       if (traceLog.isLoggable(Level.FINER)) {
           traceLog.entering(getClass().getName(), myName, session);    }
       final String result = getCurrentEventName();
       if (traceLog.isLoggable(Level.FINER)) {
           traceLog.logp(Level.FINER, getClass().getName(), myName,
                   "RETURN {0} {1}", new Object[] {session, result});
       }
       return result;
   }

   /**
    * Utility to get the name of the currently enabled event from Profile Clock
    */
   private String getCurrentEventName()
   {
       IProfileClockManager clock = session.getDspTask().getProfileClockManager();
       String[] events = clock.getClockEvents();
       final int id = clock.getCurrentClockEvent();
       // This indexes the event list by the current event id without a range check. An id outside
       // the array throws ArrayIndexOutOfBoundsException.
       return events[id];
   }

   /**
    * Get the number of events supported by the DSP clock.
    * <p>
    * @return <b>nEvents</b> -- The number of events supported by the clock.
    * @throws ScriptingException
    *                             An exception that indicates that there is
    *                             problem with how the underlying Code Composer
    *                             Studio API was called. This may indicate a
    *                             problem in the API or a problem with the
    *                             caller's scripting code.
    */
   public int getEventCount() throws ScriptingException
   {
       final String myName = "getEventCount";
       if (traceLog.isLoggable(Level.FINER)) {
           traceLog.entering(getClass().getName(), myName, session);    }
       IProfileClockManager clock = session.getDspTask().getProfileClockManager();
       final int result = clock.getNumClockEvents();
       if (traceLog.isLoggable(Level.FINER)) {
           traceLog.logp(Level.FINER, getClass().getName(), myName,
                   "RETURN {0} {1}", new Object[] {session, result});
       }
       return result;
   }

   /**
    * Get the ID of the event that matches the specified name.
    * <p>
    * @param   sEventName  A string containing the name of an event to match
    *          (compared literally, ignoring case).
    * @return <b>EventID</b> -- The ID of the event that matches the specified
    *         name. If there is no matching event, -1 is returned.
    * @throws ScriptingException
    *                             An exception that occurs because the value of
    *                             a parameter passed to a ScriptingMethod is
    *                             invalid.
    */
   public int getEventID(String sEventName) throws ScriptingException
   {
       final String myName = "getEventID";
       if (traceLog.isLoggable(Level.FINER)) {
           traceLog.entering(getClass().getName(), myName, new Object[] {
                   session, "sEventName: " + sEventName });
       }
       IProfileClockManager clock = session.getDspTask().getProfileClockManager();
       // LITERAL means regex metacharacters in the name are matched as plain text. Together with
       // matches(), a name matches only when the whole name is equal, ignoring case, not when it
       // is a substring. A null name makes compile throw.
       Pattern pattern = Pattern.compile(sEventName,Pattern.CASE_INSENSITIVE | Pattern.LITERAL);

       String[] events = clock.getClockEvents();
       int nEventID = -1;
       for(int i=0; i < events.length; i++ ){
           CharSequence inputStr = events[i];

           Matcher matcher = pattern.matcher(inputStr);
           boolean matchFound = matcher.matches();
           // The loop does not stop at the first match. If several names match, the last index is
           // returned.
           if (matchFound) {
               nEventID = i;
               if (traceLog.isLoggable(Level.FINER)) {
                   // Display the found string
                   traceLog.log(Level.FINER, "Found matching event: " + events[i]
                                                                               + "=" + Integer.toString(i), session);
               }
           }
       }
       // -1 is returned for no match, and runBenchmark(String) relies on that value.
       if( nEventID < 0){
           if (traceLog.isLoggable(Level.FINER)) {
               traceLog.log(Level.FINER, "No event found matching: " + sEventName, session); }
       }
       if (traceLog.isLoggable(Level.FINER)) {
           traceLog.logp(Level.FINER, getClass().getName(), myName,
                   "RETURN {0} {1}", new Object[] {session, nEventID});
       }
       return nEventID;
   }


   /**
    * Get the event name of the specified event ID.
    * <p>
    * @param   nEventID    An event ID specified as an integer.
    * @throws ScriptingException
    *                             An exception that indicates that the event
    *                             ID is not valid.
    * @return <b>sEventName</b> -- The name of the event that matches the
    *         specified ID.
    */
   public String getEventName( final int nEventID) throws ScriptingException
   {
       final String myName = "getEventName";
       if (traceLog.isLoggable(Level.FINER)) {
           traceLog.entering(getClass().getName(), myName, new Object[] {
                   session, "nID: " + nEventID });
       }
       IProfileClockManager clock = session.getDspTask().getProfileClockManager();
       String[] events = clock.getClockEvents();
       String result = "";
       // The valid range is 0 to length-1. For 3 events, ids 0, 1 and 2 are accepted, and any
       // other id throws code 4013 listing the valid pairs.
       if( nEventID >= 0 && nEventID <= (events.length-1) )
       {
           result = events[nEventID];
           if (traceLog.isLoggable(Level.FINER)) {
               traceLog.logp(Level.FINER, getClass().getName(), myName,
                       "RETURN {0} {1}", new Object[] {session, result});
           }
           return result;
       }
       else
           throw new ScriptingException(DebugserverError.PROFILE_CONFIG,
                                    "Profile Clock event id <" + Integer.toString(nEventID) + ">" +
                                        " is invalid.  Valid events are: " +
                                        buildErrorList(events));
   }
   
   /**
    * Read the value of the clock.
    * <p>
    * @throws ScriptingException
    *                             An exception that indicates that there is
    *                             problem with how the underlying Code Composer
    *                             Studio API was called. This may indicate a
    *                             problem in the API or a problem with the
    *                             caller's scripting code.
    * @return <b>clockValue</b> -- The current clock value, specified as a long
    *         value.
    */
   public long read() throws ScriptingException
   {
       final String myName = "read";
       if (traceLog.isLoggable(Level.FINER)) {
           traceLog.entering(getClass().getName(), myName, session);    }
       // The event name is read before the count only so the trace line can label the value. It
       // also throws if the current id is out of range.
       final String name = getCurrentEventName();
       IProfileClockManager clock = session.getDspTask().getProfileClockManager();
       final long result = clock.readClockCount();   
       if (traceLog.isLoggable(Level.FINER)) {
           traceLog.log(Level.FINER, name + "=" + Long.toString( result ), session);	
           traceLog.logp(Level.FINER, getClass().getName(), myName,
                   "RETURN {0} {1}", new Object[] {session, result});
       }
       return result;
   }

   /**
    * Reset the value of the clock to zero.
    * <p>
    * @throws ScriptingException
    *                             An exception that indicates that there is
    *                             problem with how the underlying Code Composer
    *                             Studio API was called. This may indicate a
    *                             problem in the API or a problem with the
    *                             caller's scripting code.
    */
   public void reset() throws ScriptingException
   {
       final String myName = "reset";
       if (traceLog.isLoggable(Level.FINER)) {
           traceLog.entering(getClass().getName(), myName, session);    }
       IProfileClockManager clock = session.getDspTask().getProfileClockManager();
       // Reset is unconditional and does not check whether the clock is enabled.
       clock.resetClock();
       if (traceLog.isLoggable(Level.FINER)) {
           traceLog.exiting(getClass().getName(), myName, session);    }
   }

   /**
    * Run a profile clock benchmark on the current active event.
    * <p>
    * The following operations occur in sequence: <p>
    * <ul>
    * <li> the <code>setCurrentEvent</code> method is called with the current event ID</li>
    * <li> the <code>enable</code> method is called to enable the currently active event</li>
    * <li> the <code>reset</code> method is called to reset the current event count to zero</li>
    * <li> the <code>run</code> method is called to run the target</li>
    * <li> the <code>disable</code> method is called to disable the currently active evenet</li>
    * <li> the <code>read</code> method is called to read the event count</li>
    * </ul>
    * It is up to the developer to re-enable event counting so that subsequent
    * calls of <code>read()</code> will return a new result.
    * 
    * @return <b>clockResult</b> -- The value of the active clock event counter.
    * @throws ScriptingException
    *                             An exception that occurs because there was a problem using the scripting API.
    */
   public long runBenchmark() throws ScriptingException
   {
       final String myName = "runBenchmark";
       if (traceLog.isLoggable(Level.FINER)) {
           traceLog.entering(getClass().getName(), myName, session);    }
       IProfileClockManager clock = session.getDspTask().getProfileClockManager();
       // This benchmarks whatever event is current. The result starts at -1, but that value is
       // always overwritten or an exception propagates.
       final int nEventID = clock.getCurrentClockEvent();
       long result = -1;
       result = runBenchmark(nEventID);
       if (traceLog.isLoggable(Level.FINER)) {
           traceLog.logp(Level.FINER, getClass().getName(), myName,
                   "RETURN {0} {1}", new Object[] {session, result});
       }
       return result;
   }


   /**
    * Run a Profile Clock benchmark on the active event.
    * <p>
    * This method will set the Profile Clock event to the specified
    * event and perform a benchmark on the current application.  It
    * leaves the profile clock in the disabled state.
    * <p>
    * @param   sEventName  A string containing the full name of an event to
    *          match, compared literally and ignoring case.
    * @return <b>clockValue</b> --The current clock value.  
    * @throws ScriptingException
    *                             An exception that indicates that problems
    *                             occurred during benchmarking.          
    */
   public long runBenchmark(String sEventName) throws ScriptingException
   {
       final String myName = "runBenchmark";
       if (traceLog.isLoggable(Level.FINER)) {
           traceLog.entering(getClass().getName(), myName, new Object[] {
                   session, "sEventName: " + sEventName });
       }
       // The name is resolved to an id first. A miss throws 4013 instead of passing -1 on, which
       // setCurrentEvent would reject with a less specific message.
       final int nEventID = getEventID(sEventName);
       long result = -1;
       if( nEventID >= 0){
           result = runBenchmark(nEventID);
           if (traceLog.isLoggable(Level.FINER)) {
               traceLog.logp(Level.FINER, getClass().getName(), myName,
                       "RETURN {0} {1}", new Object[] {session, result});
           }
           return result;
       }
       else
           throw new ScriptingException(DebugserverError.PROFILE_CONFIG,
               "Unable to run benchmark.  No Profile Clock event found matching \""
               + sEventName + "\"");
   }

   /**
    * Run a Profile Clock benchmark on the active event.
    * <p>
    * This method will set the Profile Clock event to the specified
    * event and perform a benchmark on the current active event.  It
    * leaves the profile clock in the disabled state.  The following 
    * operations occur in sequence: <p>
    * <ul>
    * <li> the event is set to the specified event ID</li>
    * <li> the <code>enable</code> method is called to enable the currently active event</li>
    * <li> the <code>reset</code> method is called to reset the current event count to zero</li>
    * <li> the <code>run</code> method is called to run the target</li>
    * <li> the <code>disable</code> method is called to disable the currently active evenet</li>
    * <li> the <code>read</code> method is called to read the event count</li>
    * </ul>
    * It is up to the developer to re-enable event counting so that subsequent
    * calls of <code>read()</code> will return a new result.
    * <p>
    * The value of the <code>nEventID</code> parameter can be obtained by 
    * reading the return value of <code>getEventID()</code>. This value is 
    * only valid if the target supports this event and is only guaranteed to
    * be consistent during the current CCS debug session.  Do not use
    * the static value in calls to <code>runBenchmark()</code> in any other 
    * debugging sessions.
    * 
    * @param nEventID	The ID of the event to benchmark.
    * @return <b>clockValue</b> --The current clock value.	
    * @throws ScriptingException
    *                             An exception that indicates that problems
    *                             occurred during benchmarking.
    */
   public long runBenchmark(final int nEventID) throws ScriptingException
   {
       final String myName = "runBenchmark";
       if (traceLog.isLoggable(Level.FINER)) {
           traceLog.entering(getClass().getName(), myName, new Object[] {
                   session, "nEventID: " + nEventID });
       }
       if (traceLog.isLoggable(Level.FINER)) { traceLog.log(Level.FINER, "Setting Profile Clock count event", session); }

       // The order matters. The event is selected before counting is enabled. The count is reset
       // after enabling so that counts from an earlier enable are not included, and counting is
       // disabled before the read so the value stays fixed. The clock is left disabled when this
       // returns.
       setCurrentEvent(nEventID);

       if (traceLog.isLoggable(Level.FINER)) { traceLog.log(Level.FINER, "Enabling Profile Clock event counting", session); }
       enable();

       if (traceLog.isLoggable(Level.FINER)) { traceLog.log(Level.FINER, "Resetting the profile clock register", session); }
       // Reset comes after enable, so when auto-reset is on the count is cleared twice, which does
       // no harm.
       reset();

       if (traceLog.isLoggable(Level.FINER)) { traceLog.log(Level.FINER, "Running target", session); }
       // The run is performed through the session target. Any failure propagates, and the clock is
       // then left enabled.
       session.target.run();

       if (traceLog.isLoggable(Level.FINER)) { traceLog.log(Level.FINER, "Disabling Profile Clock event counting", session); }
       disable();

       if (traceLog.isLoggable(Level.FINER)) { traceLog.log(Level.FINER, "Reading Profile Clock count event", session); }
       final long got = read();
       if (traceLog.isLoggable(Level.FINER)) {
           traceLog.logp(Level.FINER, getClass().getName(), myName,
                   "RETURN {0} {1}", new Object[] {session, String.valueOf(got)});
       }
       return got;
   }

   /**
    * Set the current event to the specified Event ID.
    * <p>
    * @param nEventID    An event ID specified as an integer.
    * @throws ScriptingException
    *                             An exception that indicates that there is
    *                             problem with how the underlying Code Composer
    *                             Studio API was called. This may indicate a
    *                             problem in the API or a problem with the
    *                             caller's scripting code.
    */
   public void setCurrentEvent(int nEventID)
       throws ScriptingException
   {
       final String myName = "setCurrentEvent";
       if (traceLog.isLoggable(Level.FINER)) {
           traceLog.entering(getClass().getName(), myName, new Object[] {
                   session, "nEventID: " + nEventID });
       }
       IProfileClockManager clock = session.getDspTask().getProfileClockManager();
       String[] events = clock.getClockEvents();
       // The id is checked against the event array, so 0 to length-1 is valid. Out-of-range ids
       // throw 4013 with the valid list.
       if( nEventID >= 0 && ( nEventID <= (events.length-1) ) )
       {
           // When the id is already selected, the event is not set again and only a trace message
           // is written.
           if( nEventID == clock.getCurrentClockEvent() )
           {
               final String name = getCurrentEventName();
               traceLog.log(Level.FINER, "Profile Clock is already configured to profile: " + name, session);
           }
           else
           {
               traceLog.log(Level.FINER, "Setting Profile Clock to " + events[nEventID], session);
               // A false return from the clock manager is turned into code 4013, naming both the
               // id and the event.
               if( ! clock.setCurrentClockEvent(nEventID) )
               {
                   throw new ScriptingException(DebugserverError.PROFILE_CONFIG,
                       "Unable to set Profile Clock to " +
                       Integer.toString(nEventID) +
                       "(" + events[nEventID] + ")");
               }
           }
           if (traceLog.isLoggable(Level.FINER)) {
               traceLog.exiting(getClass().getName(), myName, session);    }
       }
       else
           throw new ScriptingException(DebugserverError.PROFILE_CONFIG,
                                        "Profile Clock event id <" + Integer.toString(nEventID) + ">" +
                                            " is invalid.  Valid events are: " +
                                            buildErrorList(events));
   }

}
