/*
 * Runs flash-programming operations on the target through the flash programmer manager taken from
 * the session's DSP task. Most public operations log entry and exit and pass a fixed opcode string
 * to performOperationImpl. That method checks target support, sends the request with a fresh
 * FlashListener, blocks on waitUntil, and throws if an error string came back. The checksum
 * methods first run "CalculateChecksum" and then read named values through getData, which uses the
 * same listener pattern. This ordering matters: the checksum keys are only read once that
 * operation has completed.
 */
package com.ti.debug.engine.scripting;

import com.ti.ccstudio.scripting.environment.ScriptingEnvironment;
import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.debug.engine.IFlashProgrammerManager;
import com.ti.debug.engine.events.types.INumberEventListener;
import com.ti.debug.engine.events.types.IStringEventListener;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Use this object to perform flash programming operations.
 **/

public class Flash extends APIContainer
{
	/**
	 * Fetched once in the constructor, and every operation here calls through it; if fetching it
	 * throws, the constructor throws too, so no Flash object is returned in that case.
	 */
	private IFlashProgrammerManager flashProgrammerManager;

	/**
	 * Flash options.
	 */
	public Options options;
	
	public Flash(ScriptingEnvironment environment, DebugSession session,
            String variantName, Options opt) throws ScriptingException {
	    super(environment, session);
        traceLog = Logger.getLogger(this.getClass().getName());
		// Any exception from fetching the manager, checked or unchecked, is replaced by a
		// ScriptingException with FLASH_ERROR and a fixed message; the original cause is not
		// attached.
		try { 
			flashProgrammerManager = session.getDspTask().getFlashProgrammerManager();
			options = opt;
		} catch (Exception e) {
			flashProgrammerManager = null;
			throw new ScriptingException(DebugserverError.FLASH_ERROR, "Could not access flash manager");
		}
	}

	/**
	 * Check whether the current target supports flash programming.
	 * 
	 * @return <tt>true</tt> if the target supports flash; <tt>false</tt>
	 *         otherwise.
	 */
	public boolean isFlashSupported()
	{
	    final String myName = "isFlashSupported";
	    if (traceLog.isLoggable(Level.FINER)) {
	        traceLog.entering(this.getClass().getName(), myName);
	    }

		// Asked of the manager on every call rather than cached, so the answer follows the
		// target's current state.
		boolean retVal = flashProgrammerManager.getTargetSupported();

	    if (traceLog.isLoggable(Level.FINER)) {
	        traceLog.logp(Level.FINER, this.getClass().getName(), myName, "RETURN {0} {1}", new Object [] {this.session, myName});
	    }

		return retVal;
	}

	/**
	 * Perform the given flash operation on the target flash.
	 * 
	 * @param opCode
	 *        The flash operation to perform.
	 * @throws ScriptingException
	 */
	public void performOperation(String opCode) throws ScriptingException
	{
	    final String myName = "performOperation";
	    if (traceLog.isLoggable(Level.FINER)) {
	        traceLog.entering(this.getClass().getName(), myName, new Object[] {this.session, "opCode: " + opCode});
	    }

		// Goes through the same support check and blocking wait as the named shorthand methods
		// such as erase and lock.
		performOperationImpl(opCode);

	    if (traceLog.isLoggable(Level.FINER)) {
	        traceLog.exiting(this.getClass().getName(), myName, this.session);
	    }
	}

    /**
     * A single instance can act as both the string and the number callback, so one request can
     * report either an error text or a numeric value; a new one is created for each request, so
     * its fields start as null and 0.
     */
    private final class FlashListener extends AbstractListener implements IStringEventListener, INumberEventListener {
        private FlashListener() {
            super(Flash.this.traceLog, Flash.this.session, Flash.this.session.getListenerList());
        }
        
        public String error = null;
        public int    data =  0;
        
        @Override
        public void onEvent(String data) {
            // Any string delivered here is treated as an error message; callers throw as soon as
            // it is non-null after the wait.
            this.error = data;
            eventReceived();
        }
        @Override
        public void onEvent(long data) {
            // Only the low 32 bits of the reported value are kept, for example 4294967301L
            // (0x100000005) becomes 5.
            this.data = (int)data;
            eventReceived();
        }
    }
    
	/**
	 * Opcodes starting with the case-sensitive prefix "NCO_" skip the getTargetSupported check:
	 * "NCO_X" is sent even without support, while "Erase" or "nco_x" must pass it first; a null
	 * opCode fails at startsWith before anything is sent.
	 */
	private void performOperationImpl(String opCode) throws ScriptingException {
		// Allow NCO opcodes through without the target support check
		if (!opCode.startsWith("NCO_") && !flashProgrammerManager.getTargetSupported())
			throw new ScriptingException(DebugserverError.FLASH_ERROR,
					"Target is not connected or does not support current Flash operation.");
		
        FlashListener listener = new FlashListener();
        flashProgrammerManager.performOperation(opCode, listener);

        // The manager reports back through the listener, so the error field is only read after
        // this wait returns.
        listener.waitUntil();
        if (null != listener.error) {
            throw new ScriptingException(DebugserverError.FLASH_ERROR,
                    "Error executing Flash operation \"" + opCode +
                    "\": "+listener.error);
        }
	}

	/**
	 * Lists flash operations supported by the target.
	 * 
	 * @throws ScriptingException
	 */
	public void listSupportedOperations() throws ScriptingException {
	    final String myName = "listSupportedOperations";
	    if (traceLog.isLoggable(Level.FINER)) {
	        traceLog.entering(this.getClass().getName(), myName, this.session);
	    }

		// Unlike performOperationImpl, there is no "NCO_" bypass here, so an unsupported target
		// always fails.
		if (!flashProgrammerManager.getTargetSupported())
			throw new ScriptingException(DebugserverError.FLASH_ERROR, 
					"Target is not connected or does not support current Flash operation.");
		
		// The list is printed to standard output and not returned, so scripts cannot capture it
		// from this method.
		String opListStr = flashProgrammerManager.listSupportedOperation();
		System.out.println("Supported Opcodes:");
		System.out.println(opListStr);

	    if (traceLog.isLoggable(Level.FINER)) {
	        traceLog.exiting(this.getClass().getName(), myName, this.session);
	    }
	}

	/**
	 * Perform an "Erase" flash operation; equivalent to:
	 * <p>
	 * <tt>performOperation("Erase")</tt>
	 * 
	 * @throws ScriptingException
	 * @see Flash#performOperation
	 */
	public void erase() throws ScriptingException {
	    final String myName = "erase";
	    if (traceLog.isLoggable(Level.FINER)) {
	        traceLog.entering(this.getClass().getName(), myName, this.session);
	    }

		performOperationImpl("Erase");

	    if (traceLog.isLoggable(Level.FINER)) {
	        traceLog.exiting(this.getClass().getName(), myName, this.session);
	    }
	}
	
	/**
	 * Reads a numeric value stored by the manager under the given key, such as "FLASHCHECKSUM"
	 * after a checksum operation; an error string from the manager becomes a FLASH_ERROR naming
	 * the key.
	 */
	private int getData(String key) throws ScriptingException
	{
        FlashListener listener = new FlashListener();
        // The same listener is passed as both the error-string and number callback, so whichever
        // the manager uses lands in that one object.
        flashProgrammerManager.getData(key, listener, listener);
        
        listener.waitUntil();
        if (null != listener.error) {
            throw new ScriptingException(DebugserverError.FLASH_ERROR,
                    "Error getting data associated with \"" + key + 
                    "\": "+listener.error);
        }
        return listener.data;
	}

	/**
	 * Perform a "CalculateChecksum" flash operation and print the flash and
	 * OTP checksums.
	 * 
	 * @throws ScriptingException
	 * @see Flash#performOperation
	 */
	public void calculateChecksum() throws ScriptingException {
	    final String myName = "calculateChecksum";
	    if (traceLog.isLoggable(Level.FINER)) {
	        traceLog.entering(this.getClass().getName(), myName, this.session);
	    }

		// The operation must finish before the two keys are read; both values come from this
		// single run.
		performOperationImpl("CalculateChecksum");
		int flashChecksum = getData("FLASHCHECKSUM");
		int OTPChecksum = getData("OTPCHECKSUM");
		// Integer.toHexString prints negative ints in two's complement without a sign, so a
		// checksum of -1 is shown as "ffffffff".
		String flashCSStr = "Flash Checksum: " + Integer.toHexString(flashChecksum);
		String optCSStr   = "OTP Checksum: "   + Integer.toHexString(OTPChecksum);		
		System.out.println(flashCSStr);
		System.out.println(optCSStr);

	    if (traceLog.isLoggable(Level.FINER)) {
	        traceLog.logp(Level.FINER, this.getClass().getName(), myName, "RETURN {0} {1} {2}", new Object [] {this.session, flashCSStr, optCSStr});
	    }
	}

	/**
	 * Calculate and retrieve the flash checksum.
	 * 
	 * @return The calculated flash checksum value.
	 * @throws ScriptingException
	 * @see Flash#calculateChecksum
	 */
	public int getFlashChecksum() throws ScriptingException {
	    final String myName = "getFlashChecksum";
	    if (traceLog.isLoggable(Level.FINER)) {
	        traceLog.entering(this.getClass().getName(), myName, this.session);
	    }

		// Each call reruns "CalculateChecksum", so calling getFlashChecksum and then
		// getOTPChecksum runs the operation twice.
		performOperationImpl("CalculateChecksum");
		int result = getData("FLASHCHECKSUM");

	    if (traceLog.isLoggable(Level.FINER)) {
	        traceLog.logp(Level.FINER, this.getClass().getName(), myName, "RETURN {0} {1}", new Object [] {this.session, result});
	    }

		return result;
	}

	/**
	 * Calculate and retrieve the OTP checksum.
	 * 
	 * @return The calculated OTP checksum value.
	 * @throws ScriptingException
	 * @see Flash#calculateChecksum
	 */
	public int getOTPChecksum() throws ScriptingException {
	    final String myName = "getOTPChecksum";
	    if (traceLog.isLoggable(Level.FINER)) {
	        traceLog.entering(this.getClass().getName(), myName, this.session);
	    }

		performOperationImpl("CalculateChecksum");
		int result = getData("OTPCHECKSUM");

	    if (traceLog.isLoggable(Level.FINER)) {
	        traceLog.logp(Level.FINER, this.getClass().getName(), myName, "RETURN {0} {1}", new Object [] {this.session, result});
	    }

		return result;
	}

	/**
	 * Perform a "DepletionRecovery" flash operation.
	 * 
	 * @throws ScriptingException
	 * @see Flash#performOperation
	 */
	public void depletionRecovery() throws ScriptingException {
	    final String myName = "depletionRecovery";
	    if (traceLog.isLoggable(Level.FINER)) {
	        traceLog.entering(this.getClass().getName(), myName, this.session);
	    }

		performOperationImpl("DepletionRecovery");

	    if (traceLog.isLoggable(Level.FINER)) {
	        traceLog.exiting(this.getClass().getName(), myName, this.session);
	    }
	}

	/**
	 * Perform a "ProgramPassword" flash operation; equivalent to:
	 * <p>
	 * <tt>performOperation("ProgramPassword")</tt>
	 * 
	 * @throws ScriptingException
	 * @see Flash#performOperation
	 */
	public void programPassword() throws ScriptingException {
	    final String myName = "programPassword";
	    if (traceLog.isLoggable(Level.FINER)) {
	        traceLog.entering(this.getClass().getName(), myName, this.session);
	    }

		performOperationImpl("ProgramPassword");

	    if (traceLog.isLoggable(Level.FINER)) {
	        traceLog.exiting(this.getClass().getName(), myName, this.session);
	    }
	}

	/**
	 * Perform a "Lock" flash operation; equivalent to:
	 * <p>
	 * <tt>performOperation("Lock")</tt>
	 * 
	 * @throws ScriptingException
	 * @see Flash#performOperation
	 */
	public void lock() throws ScriptingException {
	    final String myName = "lock";
	    if (traceLog.isLoggable(Level.FINER)) {
	        traceLog.entering(this.getClass().getName(), myName, this.session);
	    }

		performOperationImpl("Lock");

	    if (traceLog.isLoggable(Level.FINER)) {
	        traceLog.exiting(this.getClass().getName(), myName, this.session);
	    }
	}

	/**
	 * Perform a "Unlock" flash operation; equivalent to:
	 * <p>
	 * <tt>performOperation("Unlock")</tt>
	 * 
	 * @throws ScriptingException
	 * @see Flash#performOperation
	 */
	public void unlock() throws ScriptingException {
	    final String myName = "unlock";
	    if (traceLog.isLoggable(Level.FINER)) {
	        traceLog.entering(this.getClass().getName(), myName, this.session);
	    }

		performOperationImpl("Unlock");

	    if (traceLog.isLoggable(Level.FINER)) {
	        traceLog.exiting(this.getClass().getName(), myName, this.session);
	    }
	}

	/**
	 * Perform a "FrequencyTest" flash operation; equivalent to:
	 * <p>
	 * <tt>performOperation("FrequencyTest")</tt>
	 * 
	 * @throws ScriptingException
	 * @see Flash#performOperation
	 */
	public void startFrequencyTest() throws ScriptingException {
	    final String myName = "startFrequencyTest";
	    if (traceLog.isLoggable(Level.FINER)) {
	        traceLog.entering(this.getClass().getName(), myName, this.session);
	    }

		performOperationImpl("FrequencyTest");

	    if (traceLog.isLoggable(Level.FINER)) {
	        traceLog.exiting(this.getClass().getName(), myName, this.session);
	    }
	}

	/**
	 * Perform a "EndFrequencyTest" flash operation; equivalent to:
	 * <p>
	 * <tt>performOperation("EndFrequencyTest")</tt>
	 * 
	 * @throws ScriptingException
	 * @see Flash#performOperation
	 */
	public void endFrequencyTest() throws ScriptingException {
	    final String myName = "endFrequencyTest";
	    if (traceLog.isLoggable(Level.FINER)) {
	        traceLog.entering(this.getClass().getName(), myName, this.session);
	    }

		performOperationImpl("EndFrequencyTest");

	    if (traceLog.isLoggable(Level.FINER)) {
	        traceLog.exiting(this.getClass().getName(), myName, this.session);
	    }
	}
	
	/**
	 * Turn multiload mode on
	 */
	public void multiloadStart() throws ScriptingException {
		// Only the support check is done here; the mode is set directly on the manager with no
		// listener and no wait, unlike performOperationImpl.
		if (!flashProgrammerManager.getTargetSupported())
			throw new ScriptingException(DebugserverError.FLASH_ERROR, 
					"Target is not connected or does not support current Flash operation.");

		flashProgrammerManager.multiLoadMode(true);
	}
	
	/**
	 * Turn multiload mode off
	 */
	public void multiloadEnd() throws ScriptingException {
		if (!flashProgrammerManager.getTargetSupported())
			throw new ScriptingException(DebugserverError.FLASH_ERROR, 
					"Target is not connected or does not support current Flash operation.");

		flashProgrammerManager.multiLoadMode(false);
	}

}
