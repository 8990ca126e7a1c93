package com.ti.debug.engine.scripting;

import com.ti.ccstudio.scripting.environment.ScriptingEnvironment;
import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.debug.engine.IDspValue;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
  * The Port class exposes the Code Composer Studio 
  * Debugger Port Connect API to Scripting Languages.
  * This class is accessed from scripting languages using 
  * the <b>port</b> object.  This class and <code>ProfileClock</code> class include
  * Benchmark functionality as well.
  * <p>
  * The following is an example, written in JavaScript, using the 
  * port object methods:
  * <p>
  * <pre><code><font color="#6A5ACD">function</font> <font color="#FF0000">port_test</font>()
  * {
  *   <font color="#77797C">/* configuration values for mapping * /</font>
  *   <font color="#0000FF">var</font> nLength = 256;<br>  
  *   <font color="#0000FF">var</font> nAccess = <span class=175><font color="#800000">port.READ</font></span>;<br>
  *   <font color="#77797C">/* hard coded addresses for this example * /</font>
  *   <font color="#0000FF">var</font> nDataAddr = 0x804A0000;
  *   <font color="#0000FF">var</font> nPageNum = 1;
  *   <font color="#0000FF">var</font> sFileName = "c:/temp/portdata.dat";  
  *   <font color="#0000FF">var</font> sNumber = "10.444444";
  *   <font color="#0000FF">var</font> nLoop = 0;<br>
  *   <font color="#0000FF">var</font> ads = <font color="#000000">androidDataStream</font>.<font color="#008080">create</font>(nDataAddr, 32, 1024*4, 16);<br>
  *   <font color="#77797C">/* write some data to dsp memory * /</font>
  *   <font color="#000000">File</font>.<font color="#008080">remove</font>(sFileName);
  *   <font color="#000000">File</font>.<font color="#008080">writeLine</font>(sNumber, sFileName);  
  *   <font color="#77797C">/* load the program * /</font>
  *   <font color="#000000">dss.<font color="#008080">target.reset</font></font>();
  *   <font color="#000000">dss.<font color="#008080">target.loadProgram</font></font>(<font color="#FFA500">"G:/Projects/EVM6457/ccs/Out/Optimized/EVM6457_optimized.out"</font>);
  *   <font color="#77797C">/* complete the program load * /</font>
  *   <font color="#000000">dss.<font color="#008080">target.runRestore</font></font>(0);<br> 
  *   <font color="#77797C">/* perform the memory read * /</font>
  *   <font class="13">for</font> (nLoop = 0; nLoop < 15; nLoop++)
  *   {
  *     <font color="#77797C">/* map the dsp memory to the file * /</font>
  *     <font color="#000000">port.<font color="#008080">connect</font></font>(nDataAddr, nPageNum, nLength, nAccess, sFileName);
  *     <font color="#77797C">/* read the current dsp memory into the file * /</font>
  *     <font color="#000000">androidDataStream</font>.<font color="#008080">read</font>(ads);
  *     <font color="#77797C">/* take the current disconnect from the file * /</font>
  *     <font color="#000000">port.<font color="#008080">disconnect</font></font>(nDataAddr, nPageNum, nLength, nAccess);
  *     <font color="#77797C">/* print the file contents</font>
  *        <font color="#77797C">first line is dsp data in HEX</font>
  *        <font color="#77797C">second line is dsp data converted to a double* /</font>
  *     <font color="#000000">print</font>("Value: " + File.<font color="#008080">readLine</font>(sFileName));
  *     <font color="#000000">print</font>("Value: " + File.<font color="#008080">readLine</font>(sFileName));
  *     <font class="13">if</font> (nLoop < 14)
  *     {
  *       <font color="#77797C">/* lets write some data to dsp memory * /</font>
  *       <font color="#000000">File</font>.<font color="#008080">writeLine</font>(java.lang.Double.<font color="#008080">valueOf</font>(sNumber) * nLoop, sFileName);
  *       <font color="#000000">androidDataStream</font>.<font color="#008080">write</font>(ads);
  *       <font color="#000000">File</font>.<font color="#008080">remove</font>(sFileName);
  *       <font color="#000000">dss.<font color="#008080">target.runRestore</font></font>(0);
  *     }
  *   }
  *   <font class="13">return</font>;
  * }</code></pre>  
  * 
  * @see        <a href="./ProfileClock.html">ProfileClock Class</a>
  * @see        <a href="./Pin.html">Pin Class</a>
*/
public class Port extends APIContainer {
	
/// Read access for port connect.
public static final int READ    = 0x0001;
/// Write access for port connect.
public static final int WRITE   = 0x0002;
/// Disable re-mapping.
public static final int NOREWIND= 0x0004;
/// Automatic update.
public static final int UPDATE  = 0x0008;
/// External collection.
public static final int EXTERN  = 0x0010;

Port(ScriptingEnvironment environment, DebugSession session) throws ScriptingException
{
    super(environment, session);
    traceLog = Logger.getLogger(getClass().getName());
}

/**
  * Connect system memory to a file.
  * <p>
  * @param   nAddress   The starting address of the data to be mapped to a file.
  * @param   nPage      The page to read data from.
  * @param   nLength    The number of data elements (size of the data element = data width in bytes) to read from the
  *                     starting address <code>nAddress</code>.
  * @param   nAccessType
  *             The access type of the port connection. This value can be READ,
  *             WRITE, NOREWIND, UPDATE, EXTERN, or any OR-ed combination.
  * <p>
  * The following describes in more detail each of the access types.
  * <br>
  * <ul>
  * <li><i>READ</i> -- read only.  The contents of this file will be automatically 
  * read into memory when the port is connected.</li>
  * <br>
  * <li><i>WRITE</i> -- write only.  The contents of memory will be automatically
  * written to the file when the port is disconnected.</li>
  * <br>
  * <li><i>NOREWIND</i> -- do not automatically rewind the file.  Files the engine
  * will continue writing to the current file location.</li>
  * <br>
  * <li><i>UPDATE</i> -- update data when file is updated.  This flag triggers
  * an automatic read from memory prior to changing the contents of the file,
  * so that only the portion read from the port will be updated.</li>
  * <br>
  * <li><i>EXTERN</i> -- collect stream.  An external device is writing to
  * this file that should not be automatically opened (ignored).</li>
  * <br>
  * <li>Any OR'ed combination of the above tags is also a valid access type.</li>
  * </ul>
  * <p>
  * @param   sFile          The file to map the data to.
  * @throws    ScriptingException 	An exception that indicates that there is
 * problem with how the underlying Code Composer Studio API was called.  This
 * may indicate a problem in the API or a problem with the caller's scripting
 * code.
 *
  */
public void connect (long nAddress, int nPage, int nLength, int nAccessType, String sFile)
    throws ScriptingException
{
    final String myName = "connect";
    if (traceLog.isLoggable(Level.FINER)) {
        traceLog.entering(getClass().getName(), myName, new Object[] { 
            session, "nAddress: 0x" + Long.toHexString(nAddress), 
            "nPage: " + nPage, "nLength: " + nLength, 
            "nAccessType: " + nAccessType, "sFile: " + sFile });
    }
    /* Check to see if Port is supported */
    if (session.getPortConnect().isSupported()){

        // Build command to execute
        StringBuffer sCommand = new StringBuffer();
        sCommand.append("GEL_PortConnect(");
        // The numeric arguments are appended in decimal, so an address such as 0x804A0000 is
        // passed as 2152333312. The order address, page, length, access, file must match the
        // argument order of GEL_PortConnect.
        sCommand.append(nAddress);
        sCommand.append(",");
        sCommand.append(nPage);
        sCommand.append(",");
        sCommand.append(nLength);
        sCommand.append(",");
        // The access flags are passed through unchecked as one OR-ed int. For example,
        // READ|NOREWIND gives 5.
        sCommand.append(nAccessType);
        sCommand.append(",");
        sCommand.append("\"");  
        // The path is made absolute first so that a relative file name is resolved by the
        // scripting environment, not by the target debugger.
        String sFileName = environment.toAbsolutePath(sFile);
        // Backslashes are doubled for the quoted path literal, so c:\x.dat becomes c:\\x.dat.
        sFileName = sFileName.replaceAll("\\\\", "\\\\\\\\");
        sCommand.append(sFileName);
        sCommand.append("\"");  
        sCommand.append(")");

        // Execute command
        traceLog.log(Level.FINER, "Connecting memory address to file", session);
        session.expression.evaluate(sCommand.toString());
        if (traceLog.isLoggable(Level.FINER)) {
            traceLog.exiting(getClass().getName(), myName, session);
        }
    }
    else { // Port not supported!
        throw new ScriptingException(1003,
            "Port connect not supported on this target");
    }
}

/**
  * Disconnect system memory from a file.
  * <p>
  * @param   nAddress   The starting position in memory to start the disconnect.
  * @param   nLength    The number of data elements (data element size = data width) to disconnect from the port.  
  * @param   nPage      The page to read data from.
  * @param   nAccessType The access type of the port connection.  This value can be READ, WRITE, NOREWIND, UPDATE, EXTERN or any OR-ed combination, as specified in the <code>connect()</code> method.
<p>
* 
* @throws    ScriptingException 	An exception that indicates that there is
* problem with how the underlying Code Composer Studio API was called.  This
* may indicate a problem in the API or a problem with the caller's scripting
* code.
*
*/
public void disconnect(long nAddress, int nPage, 
    int nLength, int nAccessType) throws ScriptingException
{
    final String myName = "disconnect";
    if (traceLog.isLoggable(Level.FINER)) {
        traceLog.entering(getClass().getName(), myName, new Object[] { 
            session, "nAddress: 0x" + Long.toHexString(nAddress),
            "nPage: " + nPage, "nLength: " + nLength, 
            "nAccessType: " + nAccessType  });
    }
    /* Check to see if Port is supported */
    if ( session.getPortConnect().isSupported()){

        // Build command to execute
        StringBuffer sCommand = new StringBuffer();
        sCommand.append("GEL_PortDisconnect(");
        // Disconnect takes the same address, page, length and access values as the matching
        // connect, but it takes no file argument.
        sCommand.append(nAddress);
        sCommand.append(",");
        sCommand.append(nPage);
        sCommand.append(",");
        sCommand.append(nLength);
        sCommand.append(",");
        sCommand.append(nAccessType);
        sCommand.append(")");

        // Execute command
        traceLog.log(Level.FINER, "Disconnecting memory address from file", session);
		    session.expression.evaluate(sCommand.toString());
        if (traceLog.isLoggable(Level.FINER)) {
            traceLog.exiting(getClass().getName(), myName, session);
        }
    }
    else { // Port not supported!
        // Error code 1003 and this message are shared with connect.
        throw new ScriptingException(1003,
            "Port connect not supported on this target");
    }
}

/**
  * Get a list of all connected port mappings.  The report is printed to the Console.
  * <p>
  * @throws    ScriptingException 	An exception that indicates that there is
 * problem with how the underlying Code Composer Studio API was called.  This
 * may indicate a problem in the API or a problem with the caller's scripting
 * code.
 *
  * @return	<b>sReport</b> -- A string containing a list of the currently
  *		    connected port-to-file maps.  
  */
public String list() throws ScriptingException
{
    final String myName = "list";
    if (traceLog.isLoggable(Level.FINER)) {
        traceLog.entering(getClass().getName(), myName, session);
    }
    StringBuffer sReport = new StringBuffer();

    if (session.getPortConnect().isSupported()) {
        int nPortCount = session.getPortConnect().getNumPortsConnected();             
        if (nPortCount == 0) {
            sReport.append("No ports are connected");
            traceLog.log(Level.INFO, sReport.toString(), session);
        }
        else {
            // Go through each active port connect
            for (int i = 0; i < nPortCount; i++){                    
                // A fresh 32-bit DSP value starting at zero is created for each entry, and
                // getAddress fills it in. Reusing one object would carry values over between
                // entries.
                IDspValue portAddress = session.getDspUser().createDspValue(IDspValue.Type.DATA32, 0L);
                session.getPortConnect().getAddress(i, portAddress);
                int nLength = session.getPortConnect().getLength(i);
                int nAccess = session.getPortConnect().getAccessType(i);
                String sFile = session.getPortConnect().getFileName(i);
                if (i > 0) {
                    sReport.append("\n");
                }
                int nStart = sReport.length();
                sReport.append("PORT: ");
                // The address is printed in C-style hex. The length and access are printed in
                // decimal, so READ|WRITE appears as 3.
                sReport.append(portAddress.toStringCStyleHex());
                sReport.append(" LENGTH: ");
                sReport.append(nLength);
                sReport.append(" ACCESS: ");
                sReport.append(nAccess);
                sReport.append(" FILE: ");
                // The file name is appended as returned, and may appear as "null" because it is
                // not checked the way Pin.list checks it.
                sReport.append(sFile);
                // Entries are separated by a newline in the returned string. Each log call writes
                // only the newest entry.
                traceLog.log(Level.INFO, sReport.substring(nStart), session);
            }
        }
    }
    else { // Port not supported!
        // When the target lacks support, list returns a message instead of throwing.
        sReport.append("Port connect not supported on this target");
        traceLog.log(Level.INFO, sReport.toString(), session);
    }
    if (traceLog.isLoggable(Level.FINER)) {
        traceLog.exiting(getClass().getName(), myName, session);
    }
    return sReport.toString();
}
}
