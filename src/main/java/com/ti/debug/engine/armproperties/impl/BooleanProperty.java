package com.ti.debug.engine.armproperties.impl;

import com.ti.debug.engine.IDspRegister;
import com.ti.debug.engine.IDspValue;
import com.ti.debug.engine.ITargetConnection;
import com.ti.debug.engine.events.data.IRefreshEventData;
import com.ti.debug.engine.events.data.IRegisterAccessEventData;
import com.ti.debug.engine.events.types.IObjectEventListener;
import com.ti.debug.engine.events.types.ISimpleEventListener;
import com.ti.debug.properties.IBooleanProperty;

/**
 * Implement an ARM boolean property
 */
public class BooleanProperty extends Property implements IBooleanProperty
{
    // Fields common to all BooleanPropertys
    private IDspRegister myStatusRegister;
    /**
     * The status, control and config IDs and bit positions are only assigned when the property is
     * not disabled by default; otherwise they stay null and zero.
     */
    private String myStatusRegID;
    private IDspValue myStatusValue;
    private int myStatusRegBitPos;
    private IDspRegister myControlRegister;
    private String myControlRegID;
    private IDspValue myControlValue;
    private int myControlRegBitPos;
    /**
     * Last value read from the status register; returned as is while isValueValid holds.
     */
    private boolean curValue = false;
    private String myConfigRegID;
    private int myConfigRegBitPos;
    
    private boolean hasListeners = false;
    /**
     * Set only after a read while refresh listeners are attached, since without them nothing would
     * clear it again.
     */
    private boolean isValueValid = false;
    private boolean isValueBeingRead = false;
    /**
     * Stays true until the first readEnableBit call, so the config bit is read once and later
     * connects only re-enable.
     */
    private boolean firstConnect = true;
    /**
     * Separate from the base disabled state: this records whether the hardware supports the
     * property, while the base state also follows connect and disconnect.
     */
    private boolean trueDisableStatus = true;
    private boolean isValueBeingWritten = false;
    /**
     * Marks the refresh caused by our own write, so OnRefresh skips invalidating the value once
     * and then clears the flag.
     */
    private boolean justWritten = false;
    private final Object propertyLock = new Object();
    private final Object writeLock = new Object();
    
    /**
     * With an empty config ID the property is enabled straight away if its status register exists;
     * otherwise the config bit is read asynchronously and decides enable or disable.
     */
    void readEnableBit(String regID) {
        firstConnect = false;
        if (!regID.equals("")) {
            final String curId = regID;
            // Create a register that contains the configuration bit
            final IDspRegister configReg = sharedDebugProp.createDspRegister(curId);
            
            // Read the register from the target
            sharedDebugProp.getRegisterAccess().requestRegisterRead( configReg,
                                                                    new IObjectEventListener<IRegisterAccessEventData>() {
                @Override
                public void onEvent(final IRegisterAccessEventData data)
                {
                  // Handling moves to the shared executor so the register-access callback thread
                  // is not held up.
                  DebugProperties.eventReceiverExecutor.execute(new Runnable() {
                    @Override
                    public void run()
                    {
                      boolean bitValue = false;
                      // On an aborted read the property keeps its current state and firstConnect
                      // is set again, so the next connect reads the config bit.
                      if (data.wasRequestAborted()) {
                          firstConnect = true;
                      } else {
                          // Create an IDspValue to read the value into
                          IDspValue configValue = sharedDebugProp.createDspValue( curId );
                          
                          // Read the value
                          bitValue = sharedDebugProp.getValueFromRegister(configReg, configValue, myConfigRegBitPos);
                          // If bit = 0, then this property is supposed to be disabled.
                          if (bitValue) {
                              // Create a register, and a value, which contains the status bit
                              myStatusRegister = sharedDebugProp.createDspRegister( myStatusRegID );
                              myStatusValue = sharedDebugProp.createDspValue( myStatusRegID );
                              
                              // Create a register, and a value, which contains the control bit
                              myControlRegister = sharedDebugProp.createDspRegister( myControlRegID );
                              myControlValue = sharedDebugProp.createDspValue( myControlRegID );
                              
                              // Cleared before enable() so a later connect can re-enable without
                              // reading the config bit again.
                              trueDisableStatus = false;
                              enable();
                          } else {
                              trueDisableStatus = true;
                              // A property the config bit marks as unsupported must not stay on
                              // the refresh event.
                              if (hasListeners) {
                                  sharedDebugProp.getDspUser().onRefreshWithReason()
                                      .removeIObjectEventListener(refreshListener);
                                  hasListeners = false;
                              }
                          }
                      }
                    }
                  }); // end execute runnable
                }     
            });
        } else{ // no config reg
            
            // Create a register, and a value, which contains the status bit
            myStatusRegister = sharedDebugProp.createDspRegister( myStatusRegID );
            myStatusValue = sharedDebugProp.createDspValue( myStatusRegID );
            
            // There is no control register without a config register
            myControlRegister = null;
            myControlValue = null;
            
            // If any of those calls returned null, we can't handle this property
            if (myStatusRegister == null || myStatusValue == null) {
                trueDisableStatus = true;
                if (hasListeners) {
                    sharedDebugProp.getDspUser().onRefreshWithReason()
                        .removeIObjectEventListener(refreshListener);
                    hasListeners = false;
                }
            } else {
                trueDisableStatus = false;
                enable();
            }
        }
    }
    
    /*************************************
     * constructor
     *************************************/
    BooleanProperty( String id,        // unique id
                    String name,       // human readable name
                    Property parent,   // parent property in the property tree
                    boolean disabledBydefault, // status
                    String statusReg, int statusRegBit) {
        // With no config or control register, the empty config ID takes the synchronous path in
        // readEnableBit and writes go to the status register.
        this(id, name, parent, disabledBydefault, "", -1, statusReg, statusRegBit, "", -1);
    }
    
    BooleanProperty( String id,        // unique id
                    String name,       // human readable name
                    Property parent,   // parent property in the property tree
                    boolean disabledBydefault, // status
                    String configReg, int configRegBit,
                    String statusReg, int statusRegBit,
                    String controlReg, int controlRegBit) 
    {
        // The property starts disabled; it is enabled only after the target is connected and its
        // registers check out.
        super (id, name, parent, true, false);
        trueDisableStatus = disabledBydefault;
        
        // If this boolean is disabled by default, then we don't want to do any of this work
        if (!trueDisableStatus) {
            myConfigRegID = configReg;
            myConfigRegBitPos = configRegBit;
            myStatusRegID = statusReg;
            myStatusRegBitPos = statusRegBit;
            myControlRegID = controlReg;
            myControlRegBitPos = controlRegBit;
            
            // If we are already connected, signal that it is ok to read
            if (sharedDebugProp.getTargetConnection().getConnectionStatus2() == ITargetConnection.ConnectionStatus.CONNECTED) {
                // If the target is already connected, the connect event will not fire again, so
                // read now.
                readEnableBit(myConfigRegID);
            }
            
            // signal that we are ok to be enabled only if we are connected
            sharedDebugProp.getTargetConnection().onConnected().addISimpleEventListener(connectListener );
            
            // connect the disconnect
            sharedDebugProp.getTargetConnection().onDisconnected().addISimpleEventListener(disconnectListener );
        }
    } 
    
    public void restoreDefaultValue()
    {
        // Boolean properties have no default value to restore.
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean getCurValue()
    {
      synchronized (propertyLock) {
        // Reads the target only when the cached value is stale; read-only or disabled properties
        // return the cached value.
        if(!getDisableStatus() && !getReadOnly() && !isValueValid) {
            // if we are writing the value, wait until we are done
            if (isValueBeingWritten) {
                try {
                    // Waits on writeLock while holding its monitor, until the write callback
                    // clears the flag.
                    synchronized (writeLock) {
                        if (isValueBeingWritten) {
                            writeLock.wait();
                        }
                    }
                } catch (InterruptedException e) {}
            }
            
            // Only one read is outstanding at a time; other callers wait on propertyLock for the
            // same completion.
            if (!isValueBeingRead) {
              isValueBeingRead = true;
              sharedDebugProp.getRegisterAccess().requestRegisterRead
              (myStatusRegister, new IObjectEventListener<IRegisterAccessEventData>() {
                  @Override
                  public void onEvent(final IRegisterAccessEventData registerData)
                  {
                    DebugProperties.eventReceiverExecutor.execute(new Runnable() {
                      @Override
                      public void run()
                      {
                        synchronized (propertyLock) {
                          if (!registerData.wasRequestAborted()) {
                              // This code gets executed when the read completes
                              boolean newValue = sharedDebugProp.getValueFromRegister(myStatusRegister, myStatusValue, myStatusRegBitPos);
                              if (curValue != newValue) {
                                  curValue = newValue;
                              }
                              if (hasListeners) {
                                  // Only valid if we have something listening
                                  isValueValid = true;
                              }
                          }
                          
                          // Cleared and waiters notified even on an aborted read, so nobody blocks
                          // forever.
                          isValueBeingRead = false;
                          propertyLock.notifyAll();
                        }
                      }
                    }); // end execute runnable
                  }     
              });
            }
            
            try {
                // Releases propertyLock so the executor task can run; returns after any notifyAll,
                // including one from another read or an interruption, with curValue as it stands
                // then.
                propertyLock.wait();
            } catch (InterruptedException e) {}
        }
        return curValue;
      }
    }

    @Override
    public void setCurValue(final boolean value)
    {
        if (!getReadOnly() && !getDisableStatus()) {
          // Locks are always taken writeLock then propertyLock; the write callback takes only
          // writeLock, and wait() below gives it up.
          synchronized (writeLock) {
          synchronized (propertyLock) {
            if (isValueBeingRead) {
                try {
                    propertyLock.wait();
                } catch (InterruptedException e) {}
            }
            
            // Cleared before the check below, so the status path always writes, even when value
            // equals curValue.
            isValueValid = false;
            IDspRegister curReg;
            
            // check if a control register exists
            if ( myControlRegister != null && myControlValue != null ) {
              // use control register
              curReg = myControlRegister;
              // With a control register the bit is always set, whatever value is asked for.
              myControlValue.setBit(myControlRegBitPos);
              curReg.setDspValue(myControlValue, 0);
              
            } else {
              if (value != curValue || !isValueValid) {
                curReg = myStatusRegister;
                // if no control register exists, set the status register
                if (value) {
                    myStatusValue.setBit(myStatusRegBitPos);
                } else {
                    myStatusValue.clearBit(myStatusRegBitPos);
                }
                curReg.setDspValue(myStatusValue, 0);
              } else { 
                  // Already set to the right value 
                  return;
              }
            }
    
            isValueBeingWritten = true;
            sharedDebugProp.getRegisterAccess().requestRegisterWrite(curReg, new IObjectEventListener<IRegisterAccessEventData>() {
                @Override
                public void onEvent(IRegisterAccessEventData registerData) {
                    // Signal the changed value once the write request has completed,
                    // whether or not it succeeded
                    synchronized (writeLock) {
                    // Tells OnRefresh to ignore the refresh this write triggers.
                    justWritten = true;
                    sharedDebugProp.propertyValueChanged(getIden());
                    isValueBeingWritten = false;
                    writeLock.notifyAll();
                    }
                }
            });
            
              // wait for value to be updated
            try {
                // Releases only writeLock; propertyLock stays held while waiting, so getCurValue
                // and OnRefresh block until the write completes.
                writeLock.wait();
            } catch (InterruptedException e) {}
            
          }
        }
      }
    }

    // Listen for refresh to happen
    private class OnRefresh implements IObjectEventListener<IRefreshEventData> {
        @Override
        public void onEvent(final IRefreshEventData object)
        {
          DebugProperties.eventReceiverExecutor.execute(new Runnable() {
            @Override
            public void run()
            {
              // invalidate our value so that the next getCurValue call reads it again,
              // unless a read is in progress or we caused this refresh with our own write
              synchronized (propertyLock) {
                // A read in progress will set the value itself, and our own write needs no
                // re-read.
                if (!isValueBeingRead && !justWritten) {
                  isValueValid = false;
                  sharedDebugProp.propertyValueChanged(getIden());
                }
                justWritten = false;
              }
            }
          }); // end execute runnable
        }
    }
    
    //
    // The refresh listener instance
    //
    private final OnRefresh refreshListener = new OnRefresh();
    
    /**
     * Starts listening for refresh events, unless this property is disabled.
     */
    void startListening() {
        // Disabled properties never subscribe, since no value could be read.
        if (!hasListeners && !trueDisableStatus) {
            sharedDebugProp.getDspUser().onRefreshWithReason().addIObjectEventListener(refreshListener);
            hasListeners = true;
        }
    }
    
    /**
     * Stops listening for refresh events.
     */
    void stopListening() {
        if (hasListeners) {
            sharedDebugProp.getDspUser().onRefreshWithReason().removeIObjectEventListener(refreshListener);
            hasListeners = false;
        }
    }
    
    /**************************************************************************************
     * onConnect and onDisconnect listeners
     **************************************************************************************/
    private final ISimpleEventListener connectListener = new ISimpleEventListener()
    {
        @Override
        public void onEvent()
        {
            // The first connect reads the config bit; later ones re-enable only properties the
            // hardware supports.
            if (firstConnect) {
                readEnableBit(myConfigRegID);
            } else if (!trueDisableStatus) {
                enable();
            }
        }
    };
    
    private final ISimpleEventListener disconnectListener = new ISimpleEventListener() {
        @Override
        public void onEvent()
        {
            // Disable this property while disconnected
            if (!getDisableStatus()) {
                disable();
            }
        }
    };
}
