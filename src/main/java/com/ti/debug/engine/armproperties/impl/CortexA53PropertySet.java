package com.ti.debug.engine.armproperties.impl;

import com.ti.debug.engine.IDspRegister;
import com.ti.debug.engine.IDspTask;
import com.ti.debug.engine.IDspValue;
import com.ti.debug.engine.events.data.IEventData;
import com.ti.debug.engine.events.data.IRegisterAccessEventData;
import com.ti.debug.engine.events.types.IObjectEventListener;
import com.ti.debug.engine.events.types.ISimpleEventListener;

import java.util.ArrayList;

/**
 * Property set implementation for the Cortex-A53 core.
 */
class CortexA53PropertySet extends PropertySet
{
	
	/*
	 * Here we define registers / settings that we may want to use for the Boolean properties.
	 * In cases where System Control registers are the same, for different exception levels, such as 
	 *  with the MMU bit, this has been implemented with arrays, as they need to be read individually.
	 */
	
	/** The SCTLR registers, one per exception level EL1..EL3 */
	private String[] SYSTEM_CONTROL_REGISTER_ID = {"System Registers_SCTLR_EL1","System Registers_SCTLR_EL2","System Registers_SCTLR_EL3"};

	/** The SCR register stores secure extension settings for the Cortex-A53 	 */
	private String SECURE_CONTROL_REGISTER_EL3_ID = "System Registers_SCR_EL3"; 
	
	/** The CPU extended control register, holding the sync multiprocessor bit */
	private String CPU_EXTENDED_CONTROL_REGISTER_EL1_ID = "System Registers_CPUECTLR_EL1";  

	/**
	 *  A register to control what happens when the Cortex-A53 encounters an exception
	 *  taken to a higher Exception level.	 
	 */
	private String EXTERNAL_DEBUG_EXCEPTION_CATCH_CONTROL_REGISTER_ID = "External Debug Registers_EDECCR";	
	
	/**
	 * A register to control the OS unlock and reset catch events for external debug access.
	 */
	private String EXTERNAL_DEBUG_EXECUTION_CONTROL_REGISTER_ID = "External Debug Registers_EDECR";
	
	/**
	 * The register EDSCR
	 * 
	 * Holds the software access bit and the bits telling the current exception level.
	 */
	private String EXTERNAL_DEBUG_STATUS_AND_CONTROL_REGISTER_ID = "External Debug Registers_EDSCR";
	
	/**
	 * The register written by the coherency buttons
	 */
	private String SYSTEM_CACHE_CONTROL_REGISTER_ID = "REG_SYSTEM_CACHE_CONTROL";

	/*
	 * Here we keep track of bits pertaining to the registers we have outlined
	 */
	
	/**
	 * Sync multiprocessor bit in CPU_EXTENDED_CONTROL_REGISTER_EL1_ID
	 */
	private int SyncMultiprocessor_bit = 6;

	/** Enables breakpoint generation on exceptions taken to Secure EL1 */
	private int Secure_EL1_bit = 1;
	
	/** Enables breakpoint generation on exceptions taken to Secure EL3 */
	private int Secure_EL3_bit = 3;
	
	/** Enables breakpoint generation on exceptions taken to Non-secure EL1 */
	private int NonSecure_EL1_bit = 5;

	/** Enables breakpoint generation on exceptions taken to Non-secure EL2 */
	private int NonSecure_EL2_bit = 6;

	/** OS unlock bit in EXTERNAL_DEBUG_EXECUTION_CONTROL_REGISTER_ID */
	private int OSUnlock_bit = 0;
	
	/** Reset bit in EXTERNAL_DEBUG_EXECUTION_CONTROL_REGISTER_ID */
	private int Reset_bit = 1;
	
	/**
	 * Software access bit in EXTERNAL_DEBUG_STATUS_AND_CONTROL_REGISTER_ID
	 */
	private int SoftwareAccess_bit = 21;
		
	/**
	 * The bits of EXTERNAL_DEBUG_STATUS_AND_CONTROL_REGISTER_ID that tell which EL the Cortex-A53 is in
	 */
	private int[] EL_bits = {8,9};

	/*
	 * Here we keep track of child nodes and information about where our properties are in the property tree.
	 */
	// The main property node for debugging and related properties
	private DebugProperties myDebugProperties;  
		
	/** The secure state property, only enabled at EL3 */
	private Property secureStateEnabled;
	// Contains the three EL groups. This is one way we handle the fact that
	// the system control registers for the Cortex-A53 are bank-switched.
	private ArrayList<Group> ELGroups = new ArrayList<Group>();
	// Whether each of the three groups above starts enabled
	private boolean[] ELGroup_enable = new boolean[]{true,true,true};

	// The constructor that sets our bit values
	CortexA53PropertySet()
	{
		// Bit positions in each SCTLR_ELx register; the secure-state bit is bit 0 of SCR_EL3.
		MMUEnabled_bit    = 0;
		SecureStateEnabled_bit = 0;
		DataCacheEnabled_bit   = 2;
		InstCacheEnabled_bit   = 12;
		AlignFaultEnabled_bit  = 1;
	}
	

    /**
     * Builds the property tree for the Cortex-A53.
     * @see PropertySet
     */
	@Override
	DebugProperties createDebugProperties(IDspTask dspTask)
	{
		myDebugProperties = new DebugProperties(dspTask);		
		Node mainNode = myDebugProperties.addRootNode();
		
		// Kept apart so readELBits can enable it only at EL3.
		secureStateEnabled =        (Property) mainNode.addBoolean("SecureStateDisabled",  "EL0/1 Secure State Disabled", SECURE_CONTROL_REGISTER_EL3_ID, SecureStateEnabled_bit);		
		mainNode.addBoolean("SyncMultiprocessor",  "Sync Multiprocessor Enabled", CPU_EXTENDED_CONTROL_REGISTER_EL1_ID, SyncMultiprocessor_bit);   

        //
        // Add the EL1/2/3 groups. Each holds a set of system control properties
        //
        for(int i = 0; i < 3; i++) {
        	// i 0..2 maps to EL1..EL3 and indexes SYSTEM_CONTROL_REGISTER_ID and ELGroup_enable in
        	// step.
        	String exceptionLevelText = "EL" + (i+1);

        	// Add the group and specify whether it starts disabled
        	Group ELGroup = mainNode.addGroup(exceptionLevelText+"Group",  exceptionLevelText,    !ELGroup_enable[i]);

        	// The main SCTLR bits for this exception level
	        ELGroup.addBoolean(exceptionLevelText+"MMUEnabled",	  "MMU ENABLED",				SYSTEM_CONTROL_REGISTER_ID[i], MMUEnabled_bit    );
	        ELGroup.addBoolean(exceptionLevelText+"DataCacheEnabled",  "Data Cache Enabled",		       SYSTEM_CONTROL_REGISTER_ID[i], DataCacheEnabled_bit   );
	        ELGroup.addBoolean(exceptionLevelText+"InstCacheEnabled",  "Instruction Cache Enabled",	   SYSTEM_CONTROL_REGISTER_ID[i], InstCacheEnabled_bit   );
	        ELGroup.addBoolean(exceptionLevelText+"AlignFaultEnabled", "Alignment Fault Checking Enabled", SYSTEM_CONTROL_REGISTER_ID[i], AlignFaultEnabled_bit  );
	        
	        // Keeps track of this ELgroup so we can easily enable or disable it with signals from EDSCR
	        ELGroups.add(ELGroup);
        }
        

        ///
        /// Coherency
        ///
        Node coherencyManagement = mainNode.addGroup("CoherencyManagement", "Coherency", false).alignButtonsVertically();
        // The fourth argument is the bit written and the fifth, 1, sets it; each button writes a
        // different bit of the same register.
        coherencyManagement.addButton("CohEstDataSide",    "Establish Data-side Coherency",    SYSTEM_CACHE_CONTROL_REGISTER_ID, 0, 1, "DPActiveDebugSession.armAdvancedFeatures.establishDataSideCoherency()",false);
        coherencyManagement.addButton("CohEstInstSide",    "Establish Instruction-side Coherency",    SYSTEM_CACHE_CONTROL_REGISTER_ID, 1, 1, "DPActiveDebugSession.armAdvancedFeatures.establishInstructionSideCoherency()",false);
        coherencyManagement.addButton("CohEstGlobalIMB",    "Establish Global IMB",    SYSTEM_CACHE_CONTROL_REGISTER_ID, 2, 1, "DPActiveDebugSession.armAdvancedFeatures.establishGlobalIMB()",false);
        coherencyManagement.addButton("CohEstTLB", "Establish TLB Coherency",  SYSTEM_CACHE_CONTROL_REGISTER_ID, 3, 1,"DPActiveDebugSession.armAdvancedFeatures.establishTLBCoherency()", false);
        // This uses the same action as the data-side button, with different casing.
        coherencyManagement.addButton("CohFlushPipeline", "Flush the Pipeline", SYSTEM_CACHE_CONTROL_REGISTER_ID, 4, 1, "DPActiveDebugSession.armAdvancedFeatures.establishDatasideCoherency()", false);
    
        // 
        // Final group - Debug Catch Events
        //
        Group debugCatchEvents = mainNode.addGroup("DebugCatchEvents","Debug Catch Events",false);
        debugCatchEvents.addBoolean("SecureEnabledEL1",	        "EL1 Secure",			       EXTERNAL_DEBUG_EXCEPTION_CATCH_CONTROL_REGISTER_ID, Secure_EL1_bit  );        
        debugCatchEvents.addBoolean("SecureEnabledEL3",         "EL3 Secure",			       EXTERNAL_DEBUG_EXCEPTION_CATCH_CONTROL_REGISTER_ID, Secure_EL3_bit    );
        debugCatchEvents.addBoolean("NonSecureEnabledEL1",      "EL1 Non-Secure",		       EXTERNAL_DEBUG_EXCEPTION_CATCH_CONTROL_REGISTER_ID, NonSecure_EL1_bit   );
        debugCatchEvents.addBoolean("NonSecureEnabledEL2",      "EL2 Non-Secure",		       EXTERNAL_DEBUG_EXCEPTION_CATCH_CONTROL_REGISTER_ID, NonSecure_EL2_bit  );
        
        debugCatchEvents.addBoolean("OSUnlockEnabled",          "OS Unlock",			       EXTERNAL_DEBUG_EXECUTION_CONTROL_REGISTER_ID, OSUnlock_bit  );       
        debugCatchEvents.addBoolean("ResetEnabled",             "Reset",			           EXTERNAL_DEBUG_EXECUTION_CONTROL_REGISTER_ID, Reset_bit      );        
          
        debugCatchEvents.addBoolean("SoftwareAccessEnabled",   "Software Access",			EXTERNAL_DEBUG_STATUS_AND_CONTROL_REGISTER_ID, SoftwareAccess_bit  );       

        // Add our connect and halt listener, both re-read the EL bits.
        myDebugProperties.getTargetConnection().onConnected().addISimpleEventListener( connectListener );
        // Halt rereads the EL bits because the exception level can change while running.
        myDebugProperties.getDspUser().onHalt().addIObjectEventListener(haltListener);
        return myDebugProperties;
    }

    
    //
    // Define connect and halt listeners, to update our properties that depend on EL execution level
    //
    
    private ISimpleEventListener connectListener = new ISimpleEventListener()
    {        
            @Override
            public void onEvent()
            {
              readELBits();
            }
        };
        
	private IObjectEventListener<IEventData<IDspValue>> haltListener = new IObjectEventListener<IEventData<IDspValue>>() {
		@Override
        public void onEvent(IEventData<IDspValue> data) {
            readELBits();
        }
	};
    
    /**
     * This method checks the current exception level that the core is currently in and updates the
     * GUI to only expose the configuration options for that level.
     */
    void readELBits() {
      
      // disable all
      for(int i = 0; i < 3; i++)
      {
      	// Everything is disabled first; if the read fails or reports EL0, all groups stay
      	// disabled.
      	ELGroups.get(i).disable();
      }
      secureStateEnabled.disable();
        
      // Create a register, and a value, which contains the EL bits
      final IDspRegister myStatusRegister = myDebugProperties.createDspRegister( EXTERNAL_DEBUG_STATUS_AND_CONTROL_REGISTER_ID );
      final IDspValue myStatusValue = myDebugProperties.createDspValue( EXTERNAL_DEBUG_STATUS_AND_CONTROL_REGISTER_ID );
      
      // If any of those calls returned null, we can't read the EL bits
      if (myStatusRegister != null && myStatusValue != null) {
          myDebugProperties.getRegisterAccess().requestRegisterRead( myStatusRegister, 
                                                  new IObjectEventListener<IRegisterAccessEventData>() {
              @Override
              public void onEvent(final IRegisterAccessEventData registerData)
              {
                DebugProperties.eventReceiverExecutor.execute(new Runnable() {
                  @Override
                  public void run()
                  {
                    // An error code other than zero means the read failed, so nothing is
                    // re-enabled.
                    if (myStatusRegister.getErrorCode() == 0)
                    {
                        // EDSCR bits 8 and 9 hold the EL: 11 is EL3, 10 is EL2, 01 is EL1, and 00
                        // enables nothing.
                        boolean lowBitVal = myDebugProperties.getValueFromRegister(myStatusRegister, myStatusValue, EL_bits[0]);
                        boolean highBitVal = myDebugProperties.getValueFromRegister(myStatusRegister, myStatusValue, EL_bits[1]);

                        // both bits set means that we are at EL3
                        if( highBitVal && lowBitVal)
                        {
                        	// only enable EL 3, which contains secure settings
                        	ELGroups.get(2).enable();
                        	secureStateEnabled.enable();
                        }                                
                        else if(highBitVal){
                        	// only enable EL 2, which contains hypervisor settings
                        	ELGroups.get(1).enable();
                        }
                        else if(lowBitVal){
                        	// only enable EL 1
                        	ELGroups.get(0).enable();
                        }                             
                    }
                  }
                }); // end execute runnable
              }     
          });
      }
  }  
}
