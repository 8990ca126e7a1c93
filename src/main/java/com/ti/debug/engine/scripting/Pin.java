package com.ti.debug.engine.scripting;

import com.ti.ccstudio.scripting.environment.ScriptingEnvironment;
import com.ti.ccstudio.scripting.environment.ScriptingException;

import java.util.logging.Level;
import java.util.logging.Logger;

/** 
  * The Pin class exposes the Code Composer Studio 
  * Debugger Pin Connect API to Scripting Languages.
  * This class is accessed from scripting languages using 
  * the <b>pin</b> object.
  * <p>
  * The following is an example, written in JavaScript, using the 
  * pin object methods.
  * <pre><code><font color="#6A5ACD">function</font> <font color="#FF0000">pin_test</font>()
  * {
  *     <font color="#77797C">/* write some data to file mapped to Code Composer Studio pin "a"* /</font>
  *     <font color="#0000FF">var</font> sPinName = "a";
  *     <font color="#0000FF">var</font> sFileName = "c:/temp/pinfile.dat";
  *     <font color="#0000FF">var</font> sNumber = "4";<br>
  *     <font color="#77797C">/* Write a "4" to the file * /</font>
  *     <font color="#000000">File</font>.<font color="#008080">writeLine</font>(sNumber, sFileName);<br>
  *     <font color="#77797C">/* Connect pin to the file * /</font>
  *     <font color="#000000">pin.<font color="#008080">connect</font></font>(sPinName, sFileName);<br>
  *     <font color="#77797C">/* Reset the target * /</font>
  *     <font color="#000000">dss.<font color="#008080">target.reset</font></font>();<br>
  *     <font color="#77797C">/* Run to main, without disable watchdog * /</font>
  *     <font color="#000000">dss.<font color="#008080">target.runRestore</font></font>(0);<br>
  *     <font color="#77797C">/* Run to exit status * /</font>
  *     <font color="#000000">dss.<font color="#008080">target.runExit</font></font>();<br>
  *     <font color="#77797C">/* Print out the value in the file read back through the pin * /</font>
  *     print("Value read from file: " + File.<font color="#008080">readLine</font>(sFileName));<br>
  *     <font color="#77797C">/* Print the list of connected pins * /</font>
  *     pin.<font class="18">list</font>();
  *     <font class="13">return</font>;
  * }</code></pre>
  *
  * @see        <a href="./ProfileClock.html">ProfileClock Class</a>
  * @see        <a href="./Port.html">Port Class</a>
*/
public class Pin extends APIContainer {

Pin(ScriptingEnvironment environment, DebugSession session) throws ScriptingException
{
    super(environment, session);
    traceLog = Logger.getLogger(getClass().getName());
}

/**
  * Connect the specified pin to a file.
  * <p>
  * @param     sPinName          The name of the pin to connect.
  * @param     sFile             The file to map to this pin.
  * @throws    ScriptingException 	An exception that indicates that there is
 * problem with how the underlying Code Composer Studio API was called.  This
 * may indicate a problem in the API or a problem with the caller's scripting
 * code.
 *
 */
public void connect(String sPinName, String sFile)
    throws ScriptingException
{
    final String myName = "connect";
    if (traceLog.isLoggable(Level.FINER)) {
        traceLog.entering(getClass().getName(), myName, new Object[] {
            session, "sPinName: " + sPinName, "sFile: " + sFile });
    }
    /* Check to see if Pins are supported */
    if (session.getPinConnect().isSupported()){
        // Build expression to execute
        StringBuffer sCommand = new StringBuffer();
        // The command is built as the text GEL_PinConnect("pin","file"). The pin name is inserted
        // as given, so a name containing a double quote ends the literal early.
        sCommand.append("GEL_PinConnect(");
        sCommand.append("\"");
        sCommand.append(sPinName);
        sCommand.append("\",");
        sCommand.append("\"");
        // The file is resolved to an absolute path before it is put into the command, so a
        // relative name given by the script does not depend on the debugger's working directory.
        String sFileName = environment.toAbsolutePath(sFile);
        // Each backslash in the absolute path is doubled, because the path is embedded in a
        // double-quoted literal inside the GEL expression. For example, c:\temp\a.dat becomes
        // c:\\temp\\a.dat. In replaceAll the pattern "\\\\" matches one backslash, and the
        // replacement "\\\\\\\\" emits two.
        sFileName = sFileName.replaceAll("\\\\", "\\\\\\\\");
        sCommand.append(sFileName);
        sCommand.append("\"");  
        sCommand.append(")");

        // Execute expression
        traceLog.log(Level.FINER, "Connecting file to pin", session);
        // The command runs as a GEL expression in this session. Failures come back only through
        // whatever evaluate throws, and no result is checked here.
        session.expression.evaluate(sCommand.toString());
        if (traceLog.isLoggable(Level.FINER)) {
            traceLog.exiting(getClass().getName(), myName, session);
        }
    }
    else { // Pins not supported!
        // Error code 1003 is shared by every unsupported pin or port operation. No command is
        // evaluated in this case.
        throw new ScriptingException(1003,
            "Pin connect not supported on this target");
    }
}

/**
  * Disconnect the specified pin.
  * <p>
  * @param     sPinName          The name of the pin to disconnect.
  * @throws    ScriptingException 	An exception that indicates that there is
 * problem with how the underlying Code Composer Studio API was called.  This
 * may indicate a problem in the API or a problem with the caller's scripting
 * code.
 *
 */
public void disconnect(String sPinName) throws ScriptingException
{
    final String myName = "diconnect";
    if (traceLog.isLoggable(Level.FINER)) {
        traceLog.entering(getClass().getName(), myName, new Object[] {
            session, "sPinName: " + sPinName });
    }

    /* Check to see if Pins are supported */
    if ( session.getPinConnect().isSupported()){

        // Build expression to execute
        StringBuffer sCommand = new StringBuffer();
        sCommand.append("GEL_PinDisconnect(");
        sCommand.append("\"");
        sCommand.append(sPinName);
        sCommand.append("\"");
        sCommand.append(")");

        // Execute expression
        traceLog.log(Level.FINER, "Disconnecting file from pin", session);
        // This builds and runs GEL_PinDisconnect("pin") and has the same quoting caveat as
        // connect. No file path is involved, so no escaping is done.
        session.expression.evaluate(sCommand.toString());
        if (traceLog.isLoggable(Level.FINER)) {
            traceLog.exiting(getClass().getName(), myName, session);    }
    }
    else { // Pins not supported!
        // The message wording matches connect's, so callers see the same text for either call.
        throw new ScriptingException(1003,
            "Pin connect not supported on this target");
    }
}

/**
  * Get a list of all the currently connected pin-to-file mappings.  The
  * report is printed to the Console.
  * <p>
  * @throws    ScriptingException 	An exception that indicates that there is
 * problem with how the underlying Code Composer Studio API was called.  This
 * may indicate a problem in the API or a problem with the caller's scripting
 * code.
 *
  * @return	<b>sReport</b> -- A string containing a list of the currently
  *		    connected pin-to-file maps.  
  */
public String list() throws ScriptingException
{
    final String myName = "list";
    if (traceLog.isLoggable(Level.FINER)) {
        traceLog.entering(getClass().getName(), myName, session);
    }
    StringBuffer    sReport = new StringBuffer();
  
    /* Check to see if Pins are supported */
    if (session.getPinConnect().isSupported()) {
        int nPinCount = session.getPinConnect().getNumPins();

        // A count of zero gives a single message instead of an empty string. Callers therefore
        // always receive non-empty text.
        if (nPinCount == 0) {
            sReport.append("No pins are connected");
            traceLog.log(Level.INFO, sReport.toString(), session);
        }
        else {
            // Go through each active pin
            for (int i = 0; i < nPinCount; i++){
                String sPinName = session.getPinConnect().getPinName(i);
                String sPinFile = session.getPinConnect().getPinFileName(i);
                // A pin that is listed but has no file, whether the name is null or empty, is
                // reported as "Not connected" rather than printing null.
                if(sPinFile == null || sPinFile.isEmpty()){
                    sPinFile = "Not connected";
                }
                if (i > 0) {
                    sReport.append("\n");
                }
                int nStart = sReport.length();
                sReport.append("PIN: ");
                sReport.append(sPinName);
                sReport.append(" FILE: ");
                sReport.append(sPinFile);
                // Entries are separated by a newline in the returned string. Each log call writes
                // only the newest entry.
                traceLog.log(Level.INFO, sReport.substring(nStart), session);
            }
        }
    }
    else { // Pins not supported!
        // Unlike connect and disconnect, list does not throw when the target lacks support. It
        // returns this message instead.
        sReport.append("Pin connect not supported on this target");
        traceLog.log(Level.INFO, sReport.toString(), session);
    }
    if (traceLog.isLoggable(Level.FINER)) {
        traceLog.exiting(getClass().getName(), myName, session);
    }
    return sReport.toString();
}
}
