/*
 * Execution-control events that clients subscribe to, covering halts, running, restart,
 * already-running, and changes in power, secure and execution status.
 */
package com.ti.xpcom.interfaces;

// EXECUTION CONTROL EVENTS
public interface dsIRunControlEvents extends nsISupports
{
    static public final String DSIRUNCONTROLEVENTS_IID =
    "{5bf1055f-ca1e-4b70-8900-2e6fcf4d52c5}";

    // Enums.
    static public final int USER_HALT       = 0;
    static public final int STEP_FINISHED   = 1;     
    static public final int SW_BREAKPOINT_HIT = 2;  
    static public final int HW_BREAKPOINT_HIT = 3;
    /**
     * Codes 0 to 3 and 5 match the HALT_ values in dsIRunControl, but code 4 has no counterpart
     * there, and dsIRunControl's codes 6 and 7 have none here.
     */
    static public final int STOP_MODE_REQUEST_ISSUED = 4; 
   static public final int UNKNOWN = 5;
    
    /**
     * onTargetHaltDetected and onRestart deliver a number and onHalt delivers an object; the
     * remaining events carry no payload.
     */
    public dsINumberEvent onTargetHaltDetected();
    public dsIObjectEvent onHalt();
    public dsISimpleEvent onRunning();
    public dsINumberEvent onRestart();
    public dsISimpleEvent onAlreadyRunning();
    
    public dsISimpleEvent onPowerStatusChanged();
    public dsISimpleEvent onSecureStatusChanged();
    public dsISimpleEvent onExecutionStatusChanged();
}
