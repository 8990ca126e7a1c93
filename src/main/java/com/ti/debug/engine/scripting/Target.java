package com.ti.debug.engine.scripting;

import com.ti.ccstudio.scripting.environment.ScriptingEnvironment;
import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.debug.engine.IAdvancedResets;
import com.ti.debug.engine.IDspValue;
import com.ti.debug.engine.ITargetConnection;
import com.ti.debug.engine.ITargetState;
import com.ti.debug.engine.events.types.IBooleanEventListener;
import com.ti.debug.engine.events.types.INumberEventListener;
import com.ti.debug.engine.events.types.ISimpleEventListener;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Script API for the target of one debug session. Blocking calls follow one order: check the
 * connection, register a listener, issue the request, then wait on that listener. A
 * ScriptingException is rethrown with an operation prefix and the same error ID.
 */
public class Target extends APIContainer {

	static final String ON_CONNECTED			 = "onConnected";
	static final String ON_DISCONNECTED		     = "onDisconnected";
	static final String ON_RESET				 = "onReset";
	static final String ON_RESTART				 = "onRestart";
	static final String ON_RUNNING				 = "onRunning";
	static final String CONNECTION_ERROR         = "connectionError";

	
	/**
	 * Connection kinds. NONE uses the same 0xFFFF value as Family and ISA.
	 */
	public static class Platform {
		public static final int NONE = 0xFFFF;
		
		/**
		 *  Indicates this configuration corresponds to something targeted at the real HW
		 */
		public static final int EMULATOR = 0;
		
		/**
		 *  Indicates this configuration corresponds to some type of simulator environment
		 */
		public static final int SIMULATOR = 1;
		
		private Platform(){
			//no-op constructor
		}
		
		/**
		 * Unlike lookupFamily and lookupISAName, any unknown platform value maps to "NONE" instead
		 * of throwing.
		 */
		public static final String lookupPlatform( int nPlatform ){
			switch( nPlatform ){
			case Platform.NONE:
				return "NONE";
			case Platform.EMULATOR:
				return "EMULATOR";
			case Platform.SIMULATOR:
				return "SIMULATOR";
			default:
				return "NONE";
			}
			
		}
	}
	
	/**
	 * Family codes. ISA reuses the MSP430, MSP432, TMS600 and TMS700 values because lookupISA
	 * returns the family code for those families.
	 */
	public static class Family {
		public static final int NONE = 0xFFFF;
		
		/**
		 * Constant to indicate the family/device corresponds to a number of 192 series DSPs
		 * <p>Note: This may not be a complete list</p>
		 */
		public static final int TMS192 = 0x00C0;
		
		/**
		 * Constant to indicate the family/device corresponds to a number of 320 series DSPs
		 * <p>Note: This may not be a complete list</p>
		 */
		public static final int TMS320 = 0x0140;
		
		/**
		 * Constant to indicate the family/device corresponds to a number of 470 series ARMs
		 * <p>Note: This may not be a complete list</p>
		 */
		public static final int TMS470 = 0x01D6;
		
		/**
		 * Constant to indicate the family/device corresponds to a number of MSP430 series CPUs
		 * <p>Note: This should be a complete list</p>
		 */
		public static final int MSP430 = 0x01AE;
		
		/**
		 * Constant to indicate the family/device corresponds to a MSP432 series CPU
		 * <p>Note: This should be a complete list</p>
		 */
		static final int MSP432 = 0x01B0;
		
		/**
		 * Constant to indicate the family/device corresponds to a number of 600 series DSPs
		 * <p>Note: This may not be a complete list</p>
		 */
		public static final int TMS600 = 0x0258;
		
		/**
		 * Constant to indicate the family/device corresponds to a number of 700 series DSPs
		 * <p>Note: This may not be a complete list</p>
		 */
		public static final int TMS700 = 0x02BC;
		
		private Family(){
			//no-op constructor
		}
		
		/**
		 * Only 0xFFFF gives "NONE"; any other unknown ID throws 1002.
		 */
		public static final String lookupFamily( int nFamily ) throws ScriptingException{
			switch( nFamily ){
			case Family.NONE:
				return "NONE";
			case Family.TMS192:
				return "TMS192";
			case Family.TMS320:
				return "TMS320";
			case Family.MSP430:
				return "MSP430";
			case Family.MSP432:
				return "MSP432";
			case Family.TMS470:
				return "TMS470";
			case Family.TMS600:
				return "TMS600";
			case Family.TMS700:
				return "TMS700";
			default:
				throw new ScriptingException(1002, "Invalid Family ID, got " + String.valueOf(nFamily));
			}
		}
	}
	
	public static class ISA {
		public static final int NONE = 0xFFFF;
		
		
		/**
		 * Constant to indicate the ISA/device corresponds to a number of PRU ISA style DSPs
		 * <p>Note: This may not be a complete list</p>
		 */
		public static final int PRU = 0x0020;
		
		/**
		 * Constant to indicate the ISA/device corresponds to a number of C24 ISA style DSPs
		 * <p>Note: This may not be a complete list</p>
		 */
		public static final int C24  = 0x0024;
		
		/**
		 * Constant to indicate the ISA/device corresponds to a number of C27 ISA style DSPs
		 * <p>Note: This may not be a complete list</p>
		 */
		public static final int C27  = 0x0027;
		
		/**
		 * Constant to indicate the ISA/device corresponds to a number of C28 ISA style DSPs
		 * <p>Note: This may not be a complete list</p>
		 */
		public static final int C28  = 0x0028;
		
		/**
		 * Constant to indicate the ISA/device corresponds to a number of C54 ISA style DSPs
		 * <p>Note: This may not be a complete list</p>
		 */
		public static final int C54  = 0x0054;
		
		/**
		 * Constant to indicate the ISA/device corresponds to a number of C55 ISA style DSPs
		 * <p>Note: This may not be a complete list</p>
		 */
		public static final int C55  = 0x0055;
		
		/**
		 * Constant to indicate the ISA/device corresponds to a number of C56 ISA style DSPs
		 * <p>Note: This may not be a complete list</p>
		 */
		public static final int C56  = 0x0056;
		
		/**
		 * Constant to indicate the ISA/device corresponds to a number of C62 ISA style DSPs
		 * <p>Note: This may not be a complete list</p>
		 */
		public static final int C62  = 0x0062;
		
		/**
		 * Constant to indicate the ISA/device corresponds to a number of C64 ISA style DSPs
		 * <p>Note: This may not be a complete list</p>
		 */
		public static final int C64  = 0x0064;
		
		/**
		 * Constant to indicate the ISA/device corresponds to a number of C66 ISA style DSPs
		 * <p>Note: This may not be a complete list</p>
		 */
		public static final int C66  = 0x0066;
		
		/**
		 * Constant to indicate the ISA/device corresponds to a number of C67 ISA style DSPs
		 * <p>Note: This may not be a complete list</p>
		 */
		public static final int C67  = 0x0067;
		
		/**
		 * Constant to indicate the ISA/device corresponds to a number of C71 ISA style DSPs
		 * <p>Note: This may not be a complete list</p>
		 */
		public static final int C71  = 0x0071;
		
		/**
		 * Constant to indicate the ISA/device corresponds to a number of ARM7 ISA style ARMs
		 * <p>Note: This may not be a complete list</p>
		 */
		public static final int ARM7 = 0x0001;
		
		/**
		 * Constant to indicate the ISA/device corresponds to a number of ARM9 ISA style ARMs
		 * <p>Note: This may not be a complete list</p>
		 */
		public static final int ARM9 = 0x0002;
		
		/**
		 * Constant to indicate the ISA/device corresponds to a number of ARM11 ISA style ARMs
		 * <p>Note: This may not be a complete list</p>
		 */
		public static final int ARM11 = 0x0003;
		
		/**
		 * Constant to indicate the ISA/device corresponds to a number of Cortex-A8 ISA style ARMs
		 * <p>Note: This may not be a complete list</p>
		 */
		public static final int CORTEX_A8 = 0x000C;
		
		/**
		 * Constant to indicate the ISA/device corresponds to a number of CortexA9 ISA style ARMs
		 * <p>Note: This may not be a complete list</p>
		 */
		public static final int CORTEX_A9 = 0x0009;
		
		/**
		 * Constant to indicate the ISA/device corresponds to a number of CortexM0 ISA style ARMs
		 * <p>Note: This may not be a complete list</p>
		 */
		public static final int CORTEX_M0 = 0x000A;
		
		public static final int CORTEX_R4 = 0x000D;
		public static final int CORTEX_M3 = 0x000E;
		public static final int CORTEX_A15 = 0x0015;
		public static final int CORTEX_M33 = 0x0033;
		public static final int CORTEX_A53 = 0x0053;
		
		
		/**
		 *  Constant to indicate the ISA/device corresponds to a number of MSP430 ISA style CPUs
		 * <p>Note: This should be a complete list</p>
		 */
		public static final int MSP430 = 0x01AE;
		
		/**
		 *  Constant to indicate the ISA/device corresponds to a number of MSP432 ISA style CPUs
		 * <p>Note: This should be a complete list</p>
		 */
		static final int MSP432 = 0x01B0;
		
		
		
		/**
		 *  Constant to indicate the ISA/device corresponds to a number of 600 ISA style DSPs
		 * <p>Note: This may not be a complete list</p>
		 */
		public static final int TMS600 = 0x0258;
		
		/**
		 *  Constant to indicate the ISA/device corresponds to a number of 700 ISA style DSPs
		 * <p>Note: This may not be a complete list</p>
		 */
		public static final int TMS700 = 0x02BC;
		
		private ISA(){
			//no-op constructor
		}
		
		/**
		 * Every value lookupISA can return needs a case here, including the ones shared with
		 * Family, or the name lookup throws 1002.
		 */
		public static final String lookupISAName( int nID ) throws ScriptingException {
			switch (nID){
			case ISA.NONE:
				return "NONE";
			case ISA.ARM7:
				return "ARM7";
			case ISA.ARM9:
				return "ARM9";
			case ISA.ARM11:
				return "ARM11";
			case ISA.CORTEX_A9:
				return "CORTEX_A9";
			case ISA.CORTEX_M0:
				return "CORTEX_M0";
			case ISA.CORTEX_A8:
				return "CORTEX_A8";
			case ISA.CORTEX_R4:
				return "CORTEX_R4";
			case ISA.CORTEX_M3:
				return "CORTEX_M3";
			case ISA.CORTEX_A15:
				return "CORTEX_A15";
			case ISA.PRU:
				return "PRU";
			case ISA.C24:
				return "C24";
			case ISA.C27:
				return "C27";
			case ISA.C28:
				return "C28";
			case ISA.CORTEX_M33:
				return "CORTEX_M33";
			case ISA.CORTEX_A53:
				return "CORTEX_A53";
			case ISA.C54:
				return "C54";
			case ISA.C55:
				return "C55";
			case ISA.C56:
				return "C56";
			case ISA.C62:
				return "C62";
			case ISA.C64:
				return "C64";
			case ISA.C66:
				return "C66";
			case ISA.C67:
				return "C67";
			case ISA.C71:
				return "C71";
			case ISA.MSP430:
				return "MSP430";
			case ISA.MSP432:
				return "MSP432";
			case ISA.TMS600:
				return "TMS600";
			case ISA.TMS700:
				return "TMS700";
			default:
				throw new ScriptingException(1002, "Invalid ISA ID, got " + String.valueOf(nID));
			}
		}
		
		/**
		 * Chains the two lookups, so an unknown family or revision surfaces as 1002 from lookupISA
		 * before any name is looked up.
		 */
		public static final String lookupISAName( int nFam, int nISA ) throws ScriptingException {
			return lookupISAName(lookupISA(nFam, nISA));
		}
		
		/**
		 * Map the family and the major ISA revision reported by the target into an ISA constant
		 * @param nFam - family reported by the target
		 * @param nISA - major ISA revision reported by the target
		 * @return one of the ISA constants
		 * @throws ScriptingException if the family or ISA revision is unknown
		 */
		public static final int lookupISA(int nFam, int nISA) throws ScriptingException {
			// The family decides how nISA is read. For MSP430, MSP432, TMS600 and TMS700 the
			// revision is ignored and the family code itself is returned, which is why those ISA
			// constants share the Family values. For example, lookupISA(0x01AE, 5) gives 0x01AE,
			// and lookupISAName maps that to "MSP430".
			switch (nFam){
			// NONE (0xFFFF) passes straight through for the family, and each nested switch passes
			// a NONE revision through as well, so NONE never throws.
			case Family.NONE:
				return ISA.NONE;
			case Family.TMS192:
				// Only PRU or NONE is accepted for this family; any other revision throws 1002.
				switch (nISA){
				case ISA.NONE:
					return ISA.NONE;
				case ISA.PRU:
					return ISA.PRU;
				default:
					throw new ScriptingException(1002, "Invalid Major ISA revision, got " + String.valueOf(nISA));
				}
			case Family.TMS320:
				// Only revisions listed under this family are accepted. (0x0140, 0x0028) gives
				// 0x0028, which is "C28". A revision from another family, such as ARM9 0x0002,
				// throws 1002 here.
				switch (nISA){
				case ISA.NONE:
					return ISA.NONE;
				case ISA.C24:
					return ISA.C24;
				case ISA.C27:
					return ISA.C27;
				case ISA.C28:
					return ISA.C28;
				case ISA.C54:
					return ISA.C54;
				case ISA.C55:
					return ISA.C55;
				case ISA.C56:
					return ISA.C56;
				case ISA.C62:
					return ISA.C62;
				case ISA.C64:
					return ISA.C64;
				case ISA.C66:
					return ISA.C66;
				case ISA.C67:
					return ISA.C67;
				case ISA.C71:
					return ISA.C71;
				default:
					throw new ScriptingException(1002, "Invalid Major ISA revision, got " + String.valueOf(nISA));
				}
			case Family.MSP430:
				return ISA.MSP430;
				
			case Family.MSP432:
				return ISA.MSP432;
			case Family.TMS470:
				// Accepts only the ARM and Cortex revisions; a TMS320 revision such as 0x0028
				// throws 1002 under this family.
				switch (nISA){
				case ISA.NONE:
					return ISA.NONE;
				case ISA.ARM7:
					return ISA.ARM7;
				case ISA.ARM9:
					return ISA.ARM9;
				case ISA.ARM11:
					return ISA.ARM11;
				case ISA.CORTEX_A9:
					return ISA.CORTEX_A9;
				case ISA.CORTEX_M0:
					return ISA.CORTEX_M0;
				case ISA.CORTEX_A8:
					return ISA.CORTEX_A8;
				case ISA.CORTEX_R4:
					return ISA.CORTEX_R4;
				case ISA.CORTEX_M3:
					return ISA.CORTEX_M3;
				case ISA.CORTEX_A15:
					return ISA.CORTEX_A15;
				case ISA.CORTEX_M33:
					return ISA.CORTEX_M33;
				case ISA.CORTEX_A53:
					return ISA.CORTEX_A53;
				default:
					throw new ScriptingException(1002, "Invalid Major ISA revision, got " + String.valueOf(nISA));
				}
			case Family.TMS600:
				return ISA.TMS600;
			case Family.TMS700:
				return ISA.TMS700;
			default:
				throw new ScriptingException(1002, "Invalid Family ID, got " + String.valueOf(nFam));
			}
		}
	}
	
	public final SourceStep sourceStep;
	public final AsmStep asmStep;
	public final ContextStep contextStep;

	class OnResetListener extends AbstractListener implements INumberEventListener {
		private long data;
		
		private OnResetListener() {
			super(Target.this.traceLog, Target.this.session, Target.this.session.getListenerList());
		}

		public void onEvent(long stat) {
			// The status is stored before eventReceived(); reset() reads it through getData() only
			// after waitUntil() returns, and treats any value but 0 as failure.
			data = stat;
			eventReceived();
		}
		
		public long getData() {
			return data;
		}
	}

	class OnRestartListener extends AbstractListener implements INumberEventListener {
		private long data;
		
		private OnRestartListener() {
			super(Target.this.traceLog, Target.this.session, Target.this.session.getListenerList());
		}

		public void onEvent(long stat) {
			// The status is stored before eventReceived(); restart() reads it after waitUntil()
			// and treats any value but 0 as failure.
			data = stat;
			eventReceived();
		}
		
		public long getData() {
			return data;
		}
	}

	class OnConnectedListener extends AbstractListener implements IBooleanEventListener {
		private OnConnectedListener() {
			super(Target.this.traceLog, Target.this.session, Target.this.session.getListenerList());
		}

		/**
		 * The outcome is only logged, not kept, so connect() re-reads the connection status after
		 * waiting to learn whether it succeeded.
		 */
		public void onEvent(boolean isSuccessful) {
			if (!isSuccessful){
				log("Error when connecting to target");
			} else {
				log("Target is now connected");
			}
			eventReceived();
		}
	}

	class OnDisconnectedListener extends AbstractListener implements ISimpleEventListener {
		private OnDisconnectedListener() {
			super(Target.this.traceLog, Target.this.session, Target.this.session.getListenerList());
		}

		public void onEvent() {
			Target.this.traceLog.log(Level.FINER, "Target is now disconnected", Target.this.session);
			eventReceived();
		}
	}
	
	/**
	 * Structure specifying the various types of values available for data transfers
	 */
	static class DSP_VALUE_TYPE {
		
		/**
		 * Integer codes come in pairs, an even signed code and the next odd unsigned one (DSP_CHAR
		 * 0 / DSP_UCHAR 1, DSP_DATA32 18 / DSP_UDATA32 19). Floating codes start at 32. Both
		 * predicates below depend on this bit layout.
		 */
		static final int DSP_CHAR     =      0;
		static final int DSP_UCHAR    =      1;
		static final int DSP_SHORT    =      2;
		static final int DSP_USHORT   =      3;
		static final int DSP_ENUM     =      4;
		static final int DSP_INT      =      6;
		static final int DSP_UINT     =      7;
		static final int DSP_LONG     =      8;
		static final int DSP_ULONG    =      9;
		static final int DSP_POINTER  =     11;
		static final int DSP_DATA8    =     12;
		static final int DSP_DATA16   =     14;
		static final int DSP_DATA24   =     16;
		static final int DSP_DATA32   =     18;
		static final int DSP_DATA40   =     20;
		static final int DSP_DATA48   =     22;
		static final int DSP_DATA64   =     24;
		static final int DSP_UDATA8   =     13;
		static final int DSP_UDATA16  =     15;
		static final int DSP_UDATA24  =     17;
		static final int DSP_UDATA32  =     19;
		static final int DSP_UDATA40  =     21;
		static final int DSP_UDATA48  =     23;
		static final int DSP_UDATA64  =     25;
		static final int DSP_FARPOINTER  =  27;
		static final int DSP_NEARPOINTER =  29;
		static final int DSP_LONGLONG    =  30;
		static final int DSP_ULONGLONG   =  31;
		static final int DSP_FLOAT       =  32;
		static final int DSP_IEEE_FLOAT  =  34;
		static final int DSP_DOUBLE      =  36;
		static final int DSP_IEEE_DOUBLE =  38;
		static final int DSP_LDOUBLE     =  40;
		
		/**
		 * Highest code in the table, DSP_LDOUBLE 40.
		 */
		static final int DSP_LASTVAL_INDEX = DSP_LDOUBLE;
		
		private DSP_VALUE_TYPE() {
			/* no-op constructor */
		}
		
		/**
		 * Odd codes are the unsigned variants, so bit 0 alone decides. DSP_UINT 7 and DSP_POINTER
		 * 11 are unsigned; DSP_INT 6 is not.
		 */
		static boolean bIsTypeUnsigned( int nType ){
			if( ( nType & 0x01 ) != 0 )
				return true;
			
			return false;
		}

		/**
		 * A type counts as signed only when bit 0 and bit 0x20 are both clear. Floating codes
		 * start at 32, so they are neither signed nor unsigned: DSP_FLOAT 32 & 0x21 = 0x20 (not
		 * signed), and 32 & 0x01 = 0 (not unsigned). DSP_LONGLONG 30 & 0x21 = 0, so it is signed.
		 */
		static boolean bIsTypeSigned( int nType ){
			if( ( nType & 0x21 ) == 0 )
				return true;
			
			return false;
		}
		
		/**
		 * The size is in bits. Multiples of 8 from 8 to 64 are accepted, except 56, which returns
		 * false.
		 */
		static boolean bValidIntegerSize( int nTypeSize ){
			switch( nTypeSize ){
			case 8:
			case 16:
			case 24:
			case 32:
			case 40:
			case 48:
			case 64:
				return true;
			default:
				return false;
			}			
		}
		
		/**
		 * Returns null when the size is valid, so callers test the result for null.
		 */
		static String getInvalidIntegerSizeMessage( int nTypeSize ){
			if( !bValidIntegerSize( nTypeSize ) ){
				StringBuffer sb= new StringBuffer();
				
				sb.append( "Invalid type size of " );
				sb.append( String.valueOf( nTypeSize ) );
				sb.append( " bits.  Supported integer type sizes are 8, 16, 24 and 32 bits.  " );
				sb.append( " Note:  Some type sizes may not valid for all targets." );
				
				return sb.toString();
			}
			  
			return null;
		}
	}

	/**
	 * The three step objects share this target's environment and session; they are created once
	 * here and held in final fields.
	 */
	Target(ScriptingEnvironment environment, DebugSession session) throws ScriptingException {
		super(environment, session);
		traceLog = Logger.getLogger(getClass().getName());
		sourceStep = new SourceStep(environment, session);
		asmStep = new AsmStep(environment, session);
		contextStep = new ContextStep(environment, session);
	}
	
	/**
	  *<b>Description</b> -
	  * <br>This method asks the target to halt that is currently running.
	  * @exception ScriptingException
	  */	
	public void halt() throws ScriptingException {
		try {
			final String myName = "halt";
			if (traceLog.isLoggable(Level.FINER)) traceLog.entering(getClass().getName(), myName, session);
			
			// Only DISCONNECTED is refused here; other statuses, such as waiting to connect, go on
			// to the halt request.
			if (session.getDspTask().getTargetConnection().getConnectionStatus2() == ITargetConnection.ConnectionStatus.DISCONNECTED){
				throw new ScriptingException(4003, "Cannot perform operation, target is not connected.");
			}
			
			// The halt listener is registered before the state check and before the halt request,
			// so a halt that happens in between is still seen by waitUntil().
			OnHaltListener haltListener = new OnHaltListener();
			session.getDspUser().onHalt().addIObjectEventListener(haltListener);
			
			if (session.getDspTask().getTargetState().getExecutionState() == ITargetState.ExecutionState.HALTED) {
				traceLog.log(Level.FINER, "Target already halted", session);
			} else {
				traceLog.log(Level.FINER, "Requesting target halt", session);
				session.getDspUser().halt();
				haltListener.waitUntil();
				IDspValue address = haltListener.getData();
				traceLog.log(Level.FINER, "Target halted at 0x" + Long.toHexString(address.toLong()), session);
			}
			if (traceLog.isLoggable(Level.FINER)) traceLog.exiting(getClass().getName(), myName, session);
		} catch (ScriptingException e) {
			// The original error ID is kept and the message gains this prefix, so 4003 from above
			// reaches the caller as "Error halting target: ...".
			throw new ScriptingException(e.getErrorID(), "Error halting target: " + e.getMessage());
		}
	}
	
	/**
	  *<b>Description</b> -
	  * <br>This method resets the target and waits until the reset has completed.
	  * @exception ScriptingException
	  */	
	public void reset() throws ScriptingException {
		try {
			final String myName = "reset";
			if (traceLog.isLoggable(Level.FINER)) traceLog.entering(getClass().getName(), myName, session);
			
			ensureTargetIsConnected();

			// The listener is added to onReset before reset() is issued, so the completion event
			// cannot arrive unobserved.
			OnResetListener resetListener = new OnResetListener();
			session.getDspUser().onReset().addINumberEventListener(resetListener);
			traceLog.log(Level.FINER, "Requesting target reset", session);
			session.getDspUser().reset();
			resetListener.waitUntil();
			
			long result = resetListener.getData();
			// A nonzero status from the reset event is surfaced as error 4016 together with the
			// raw number.
			if (result != 0) {
				throw new ScriptingException(4016, "Target reset failed. Error: " + String.valueOf(result)); 
			}
			traceLog.log(Level.FINER, "Target reset", session);
            // Reached only after the reset reported status 0.
            waitForHaltIfPropertySet("AutoRunToLabelOnReset"); //$NON-NLS-1$
			if (traceLog.isLoggable(Level.FINER)) traceLog.exiting(getClass().getName(), myName, session);
		} catch (ScriptingException e) {
			throw new ScriptingException(e.getErrorID(), "Error reseting target: " + e.getMessage());
		}
	}

	/**
	  * <b>Description</b> - 
	  * <br>Gets the number of valid reset types.  The valid index range is [0, N], where N is return value - 1;
	  * @return Number of Reset Types on this target
	  */	
	public int getNumResetTypes() {
		String myName = "getResetTypes";
		if (traceLog.isLoggable(Level.FINER)) traceLog.entering(getClass().getName(), myName, session);
		IAdvancedResets advancedResets = session.getDspTask().getResetManager().getAdvancedResets();
		int numResetTypes = advancedResets.getCount();
		if (traceLog.isLoggable(Level.FINER)) traceLog.logp(Level.FINER, getClass().getName(), myName, "RETURN {0} {1}", new Object[] {session, numResetTypes});
		return numResetTypes;
	}
		
	/**
	  * <b>Description</b> - 
	  * <br>Gets an object for the desired reset type.  The ResetType object returned can be used to issues a reset with that reset type's behavior, 
	  *     provided the reset type is valid for the connected target.
	  * @param resetIndex not negative and less than the value returned by getNumResetTypes()
	  * @return A new ResetType object that wraps the information for the desired ResetType.
	  * @exception ScriptingException
	  */	
	public ResetType getResetType(int resetIndex) throws ScriptingException {
		try {
			final String myName = "getResetType";
			if (traceLog.isLoggable(Level.FINER)) traceLog.entering(getClass().getName(), myName, session);
			IAdvancedResets advancedResets = session.getDspTask().getResetManager().getAdvancedResets();
			// Valid indices are 0 to getCount() - 1. An out-of-range index raises 4007 before
			// item() is called.
			if(resetIndex < 0 || resetIndex >= advancedResets.getCount())
				throw new ScriptingException(4007,
						"Error getting reset type; index out of range");
			// Each call wraps the item in a new ResetType, so two calls never return the same
			// object.
			ResetType curResetType = new ResetType(environment, session, advancedResets.item(resetIndex));
			if (traceLog.isLoggable(Level.FINER)) traceLog.logp(Level.FINER, getClass().getName(), myName, "RETURN {0} {1}", new Object[] {session, curResetType});
			return curResetType;
		} catch (ScriptingException e) {
			throw new ScriptingException(e.getErrorID(), "Error getting reset type: " + e.getMessage());
		}
	}

	/**
	  *<b>Description</b> -
	  * <br>This method restarts the target and waits until the restart has completed.
	  * @exception ScriptingException
	  */	
	public void restart() throws ScriptingException {
		try {
			final String myName = "restart";
			if (traceLog.isLoggable(Level.FINER)) traceLog.entering(getClass().getName(), myName, session);

			ensureTargetIsConnected();

			// The listener is added before restart() is issued so the completion event is not
			// missed; a nonzero status becomes 4016 below.
			OnRestartListener restartListener = new OnRestartListener();
			session.getDspUser().onRestart().addINumberEventListener(restartListener);
			traceLog.log(Level.FINER, "Requesting target restart", session);
			session.getDspUser().restart();
			restartListener.waitUntil();
			
			long result = restartListener.getData();
			if (result != 0) {
				throw new ScriptingException(DebugserverError.RESTART_ERROR, "Target restart failed. Error: " + String.valueOf(result)); 
			}
			traceLog.log(Level.FINER, "Target restarted", session);
            waitForHaltIfPropertySet("AutoRunToLabelOnRestart"); //$NON-NLS-1$
			if (traceLog.isLoggable(Level.FINER)) traceLog.exiting(getClass().getName(), myName, session);
			
		} catch (ScriptingException e) {
			throw new ScriptingException(e.getErrorID(), "Error restarting target: " + e.getMessage());
		}
	}
	
	/**
	  *<b>Description</b> -
	  * <br>This method asks the target to run.
	  * @exception ScriptingException
	  */	
	public void run() throws ScriptingException {
		new ExecutionOperation(environment, session, this.getClass().getName(), "run") { //$NON-NLS-1$
			@Override
			protected void issueExecution() {
				session.getDspUser().run();
			}
			@Override
			protected boolean isCapable() {
				return session.getDspUser().capableExecutionControl();
			}
		}.go();
	}
	
	/**
	  *<b>Description</b> -
	  * <br>This method asks the target to run and returns as soon as the target is reported as running.
	  * <br>Use of this methods requires the explicit use of other methods (e.g. <code>waitForHalt</code>) to
	  *     determine when the target has halted.
	  * @exception ScriptingException
	  */	
	public void runAsynch() throws ScriptingException {
		try {
			final String myName = "runAsynch";
			if (traceLog.isLoggable(Level.FINER)) traceLog.entering(getClass().getName(), myName, session);
			ensureTargetIsConnected();

			// RUNNING and FREE_RUNNING both count as running. In that case no run request is sent
			// and no listener is added.
			if (session.getDspTask().getTargetState().getExecutionState()==ITargetState.ExecutionState.RUNNING ||
				session.getDspTask().getTargetState().getExecutionState()==ITargetState.ExecutionState.FREE_RUNNING){
				traceLog.log(Level.FINER, "Target already running", session);
			} else {
				// The listener is registered before run() so the running event is not missed. The
				// method returns once the target reports running, not when it halts.
				OnRunningListener runningListener = new OnRunningListener();
				session.getDspUser().onRunning().addISimpleEventListener(runningListener);
				traceLog.log(Level.FINER, "Requesting target run", session);
				session.getDspUser().run();
				runningListener.waitUntil();
			}
			if (traceLog.isLoggable(Level.FINER)) traceLog.exiting(getClass().getName(), myName, session);
		} catch (ScriptingException e) {
			throw new ScriptingException(e.getErrorID(), "Error running target: " + e.getMessage());
		}
	}
	
	/**
	  *<b>Description</b> -
	  * <br>Asks the target to connect
	  * <br>This method blocks until the target is connected or the connection failed.
	  * @exception ScriptingException
	  */	
	public void connect() throws ScriptingException {
        connect(true);
    }
			
	/**
	  *<b>Description</b> -
	  * <br>Asks the target to connect
	  * <br>This method blocks until the target is connected or the connection failed.
	  * @param waitUntilFullyConnected Passing false will cause the methods to return after the emulator reports that it is "Waiting to connect"
	  * @exception ScriptingException
	  */	
	public void connect(boolean waitUntilFullyConnected) throws ScriptingException {
		try {
			final String myName = "connect";
			if (traceLog.isLoggable(Level.FINER)) traceLog.entering(getClass().getName(), myName, session);

			// With waitUntilFullyConnected false, a target already waiting to connect counts as
			// connected, and no request is sent.
			boolean bConnectCompleted = isConnected(waitUntilFullyConnected);
			if (!bConnectCompleted) {
				OnConnectedListener connectedListener = new OnConnectedListener();
				
				traceLog.log(Level.FINER, "Requesting target connect", session);
				// The listener is handed to targetConnect itself, together with the same flag that
				// isConnected uses, so the wait and the later check agree on what "connected"
				// means.
				session.getDspTask().getTargetConnection().targetConnect(connectedListener, waitUntilFullyConnected);
				connectedListener.waitUntil();
				// The status is re-read because OnConnectedListener does not keep the success
				// flag. If the target is still not connected afterwards, the method raises 4001.
				bConnectCompleted = isConnected(waitUntilFullyConnected);
				if (!bConnectCompleted)
					throw new ScriptingException(4001, "emulation failure occurred"); 
			} else {
				traceLog.log(Level.FINER, "Target already connected", session);
			}
			if (traceLog.isLoggable(Level.FINER)) traceLog.exiting(getClass().getName(), myName, session);
		} catch (ScriptingException e) {
			throw new ScriptingException(e.getErrorID(), "Error connecting to the target: " + e.getMessage());
		}
	}
	
	/**
	  *<b>Description</b> -
	  * <br>This method disconnects the target connection, if the target supports being disconnected.
	  * <br>This method blocks until the debugger reports that the emulator has been disconnected.
	  * @exception ScriptingException
	  */	
	public void disconnect() throws ScriptingException {
		try {
			final String myName = "disconnect";
			if (traceLog.isLoggable(Level.FINER)) traceLog.entering(getClass().getName(), myName, session);

			// If disconnecting is not supported, or the target is already disconnected, the method
			// returns without error and without waiting.
			if (session.getDspTask().getTargetConnection().disconnectCapable()) {
				if (session.getDspTask().getTargetConnection().getConnectionStatus2() != ITargetConnection.ConnectionStatus.DISCONNECTED) {
					OnDisconnectedListener disconnectedListener = new OnDisconnectedListener();
					traceLog.log(Level.FINER, "Requesting target disconnect", session);
					session.getDspTask().getTargetConnection().targetDisconnect(disconnectedListener);
					disconnectedListener.waitUntil();
				} else {
					traceLog.log(Level.FINER, "Target already disconnected", session);
				}
			} else {
				traceLog.log(Level.FINER, "Target does not support being disconnected");
			}
			if (traceLog.isLoggable(Level.FINER)) traceLog.exiting(getClass().getName(), myName, session);
		} catch (ScriptingException e) {
			throw new ScriptingException(e.getErrorID(), "Error disconnecting from the target: " + e.getMessage());
		}
	}

	/**
	  *<b>Description</b> -
	  * <br>This method returns true if the target is connected.
	  * @return True if the Emulator or Simulator is connected to the DebugSession, false otherwise
	  * @exception ScriptingException
	  */	
	public boolean isConnected() throws ScriptingException{
        return isConnected(true);
    }
	
	/**
	  *<b>Description</b> -
	  * <br>This method returns true if the target is connected.
	  * @return True if the Emulator or Simulator is connected to the DebugSession, false otherwise
	  * @param waitUntilFullyConnected if false, a target that is still waiting to connect is also reported as connected
	  * @exception ScriptingException
	  */	
	public boolean isConnected(boolean waitUntilFullyConnected) throws ScriptingException {
		final String myName = "isConnected";
		if (traceLog.isLoggable(Level.FINER)) traceLog.entering(getClass().getName(), myName, session);

		boolean bConnected = true;

		ITargetConnection.ConnectionStatus status2 = session.getDspTask().getTargetConnection().getConnectionStatus2();
		
		// CONNECTED always counts. WAITING_TO_CONNECT counts only when waitUntilFullyConnected is
		// false. Every other status, DISCONNECTED included, gives false.
		if (ITargetConnection.ConnectionStatus.CONNECTED == status2
		|| ((ITargetConnection.ConnectionStatus.WAITING_TO_CONNECT == status2) && (waitUntilFullyConnected == false)) ) {
			bConnected = true;
			traceLog.log(Level.FINER, "Target is connected", session);
		} else {
			bConnected = false;
			traceLog.log(Level.FINER, "Target is not connected", session);
		}
		
		
		if (traceLog.isLoggable(Level.FINER)) traceLog.logp(Level.FINER, getClass().getName(), myName, "RETURN {0} {1}", new Object[] {session, bConnected});
		return bConnected;
	}

	/**
	  *<b>Description</b> -
	  * <br>This method blocks until the target halts.
	  * @exception ScriptingException
	  */	
	public void waitForHalt() throws ScriptingException {
		try {
			final String myName = "waitForHalt";
			if (traceLog.isLoggable(Level.FINER)) traceLog.entering(getClass().getName(), myName, session);

			OnHaltListener haltListener = null;
			haltListener = new OnHaltListener();
			// The listener is registered before the state check, so a halt that lands between the
			// check and the wait still releases waitUntil().
			session.getDspUser().onHalt().addIObjectEventListener(haltListener);
			
			if (session.getDspTask().getTargetState().getExecutionState() == ITargetState.ExecutionState.HALTED) {
				traceLog.log(Level.FINER, "Target is already halted", session);
				return;
			} else {
				traceLog.log(Level.FINER, "Waiting for halt", session);
				haltListener.waitUntil();
				traceLog.log(Level.FINER, "Target is halted", session);
			}
			if (traceLog.isLoggable(Level.FINER)) traceLog.exiting(getClass().getName(), myName, session);
		} catch (ScriptingException e) {
			throw new ScriptingException(e.getErrorID(), "Error waiting for the target to halt: " + e.getMessage());
		}
	}

	/**
	  *<b>Description</b> -
	  * <br>This method reports if the target is running or not.  If the target is running, if will report <code>false</code> for this method.  Otherwise will report <code>true</code>
	  * @exception ScriptingException
	  * @return Returns true if the target is halted
	  */	
	public boolean isHalted() throws ScriptingException {
		final String myName = "isHalted";
		if (traceLog.isLoggable(Level.FINER)) traceLog.entering(getClass().getName(), myName, session);

		// Only HALTED gives true; every other execution state reports false.
		boolean bHalted = session.getDspTask().getTargetState().getExecutionState() == ITargetState.ExecutionState.HALTED;
		traceLog.log(Level.FINER, "Target is"+(bHalted?"":" not")+" halted", session);
		if (traceLog.isLoggable(Level.FINER)) traceLog.logp(Level.FINER, getClass().getName(), myName, "RETURN {0} {1}", new Object[] {session, bHalted});
		return bHalted;
	}
	
}
