package com.ti.debug.engine.armproperties.impl;

import com.ti.debug.engine.IDspRegister;
import com.ti.debug.engine.IDspValue;
import com.ti.debug.engine.ITargetConnection;
import com.ti.debug.engine.events.types.ISimpleEventListener;
import com.ti.debug.properties.IButton;

/**
 * Implement an ARM button property.  A button carries an action string and
 * writes its register when flushed.
 */
public class Button extends Property implements IButton
{
    private IDspRegister myRegister;
    private IDspValue myDspValue;
    private int myRegBitPos;
    private int myValue;
    private String action;
    
    //
    // Property interface methods
    //
    Button( String id,            // Unique id of property, used to find it again
            String name,          // Human readable name of property, to display in gui
            Property parent,      // parent property in the property tree
            String registerID,    // The register to write
            int regBitPos,        // the bit to set or clear, or -1 to write zero to the whole register
            int value,                  // 1 sets the bit, anything else clears it
            String action,
            boolean startDisabled)
    {
        // A null register ID disables the button for good, since the field setup below is skipped.
        super (id, name, parent, startDisabled || null == registerID, false);
        
        // If we're disabled by default, then we don't want to do any of this work
        if (!getDisableStatus()) {
            myRegister = sharedDebugProp.createDspRegister(registerID);
            myDspValue = sharedDebugProp.createDspValue(registerID);
            this.action = action;
            myRegBitPos = regBitPos;
            myValue = value;
            
            // If we are already connected, check to see if we can talk to 
            // our register
            if (sharedDebugProp.getTargetConnection().getConnectionStatus2() == ITargetConnection.ConnectionStatus.CONNECTED) {
                // Without a valid register and value, flushRegister would dereference null.
                if (myRegister == null || myDspValue == null) {
                    disable();
                }
            }
            
            // signal that we are ok to be enabled only if we are connected
            sharedDebugProp.getTargetConnection().onConnected().addISimpleEventListener(connectListener );
            
            // connect the disconnect
            sharedDebugProp.getTargetConnection().onDisconnected().addISimpleEventListener(disconnectListener );
        }
    }

    private final ISimpleEventListener connectListener = new ISimpleEventListener()
    {        
        @Override
        public void onEvent()
        {
            // Connect re-enables only when register setup succeeded; otherwise the button stays
            // disabled.
            if (myRegister != null && myDspValue != null) {
                // signal that we are ok to be enabled only if we have valid registers
                // to work with
                enable();
            }
        }
    };
    
    private final ISimpleEventListener disconnectListener = new ISimpleEventListener() {
        @Override
        public void onEvent()
        {
            // signal that we are disabled
            if (!getDisableStatus()) {
                disable();
            }
        }
    };
    
    @Override
    public String getAction()
    {
        return action;
    }

    //
    // Button specific methods
    //
    void flushRegister()
    {
      if (!getDisableStatus() && !getReadOnly()) {
        // Both branches start from zero, so other bits in the register are written as 0. Example:
        // bit 2 with value 1 writes 0x4.
        if (myRegBitPos == -1) {
          // No bit given: write zero to the whole register
          myDspValue.assignLong(0);
        } else {
          // start with all zeros
          myDspValue.assignLong(0);
          if (myValue == 1) {
            myDspValue.setBit(myRegBitPos);
          } else {
            myDspValue.clearBit(myRegBitPos);
          }
        }
        myRegister.setDspValue(myDspValue, 0);
        // No completion listener is passed, so the write's result is not observed.
        sharedDebugProp.getRegisterAccess().requestRegisterWrite(myRegister, null);
      }
    }
}
