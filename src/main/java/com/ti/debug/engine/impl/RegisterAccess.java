package com.ti.debug.engine.impl;

import com.ti.debug.engine.ICancelable;
import com.ti.debug.engine.IDspRegister;
import com.ti.debug.engine.IRegisterAccess;
import com.ti.debug.engine.events.data.IRegisterAccessEventData;
import com.ti.debug.engine.events.types.IObjectEventListener;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.debug.engine.xpcom.event.impl.RegisterAccessEventDataTranslator;
import com.ti.xpcom.interfaces.dsIObjectEventCallback;
import com.ti.xpcom.interfaces.dsIRegister;
import com.ti.xpcom.interfaces.dsIRegisterAccess;
import com.ti.xpcom.interfaces.nsISupports;

import java.math.BigInteger;

/**
 * Class that will pass additional access information to the register.
 */
public class RegisterAccess extends AComparableDisposable<dsIRegisterAccess> implements IRegisterAccess {
    /**
     * Constructor.
     * @param wrappedRegisterAccess the dsIRegisterAccess interface to be wrapped.
     */
    RegisterAccess(final dsIRegisterAccess wrappedRegisterAccess) {
        super(wrappedRegisterAccess);
    }

    /**
     * Factory method to create an 'DspRegister'.
     * @param startRegisterID the ID of the start register.
     * @return the IDspRegister interface.
     * @deprecated
     */
    @Override
    @Deprecated
    public IDspRegister createDspRegister(final int startRegisterID) {
        // Widens the int ID to BigInteger so both overloads share one creation path; a negative
        // int stays negative rather than being read as unsigned.
        return createDspRegister(BigInteger.valueOf(startRegisterID));
    }

    /**
     * Factory method to create a 'DspRegister'.
     * @param startRegisterID the ID of the start register.
     * @return the IDspRegister interface.
     */
    public IDspRegister createDspRegister(final BigInteger startRegisterID) {
        // Every register made here spans one register, so the count passed along is always 1.
        return new DspRegister(wrappedObject.createDspRegister(startRegisterID, 1L));
    }

    /**
     * Requests a register read operation to be performed.
     * @param requestedRegister the requested register.
     * @param callback the callback to be notified upon completion of the register read operation or upon error.
     * @return the ICancelable interface.
     */
    public ICancelable requestRegisterRead(final IDspRegister requestedRegister, final IObjectEventListener<IRegisterAccessEventData> callback) {
        // Reads made through this overload are cancelled when the target runs.
        return requestRegisterRead(requestedRegister, callback, true);
    }

    /**
     * Requests a register read operation to be performed.
     * @param requestedRegister the requested register.
     * @param callback the callback to be notified upon completion of the register read operation or upon error.
     * @param cancelOnRun whether the request is cancelled when the target runs
     * @return the ICancelable interface.
     */
    public ICancelable requestRegisterRead(final IDspRegister requestedRegister, final IObjectEventListener<IRegisterAccessEventData> callback, final boolean cancelOnRun) {
        return requestRegisterAccess(requestedRegister, callback, true, cancelOnRun);
    }

    /**
     * Requests a register write operation to be performed.
     * @param requestedRegister the requested register.
     * @param callback the callback to be notified upon completion of the register write operation or upon error.
     * @return the ICancelable interface.
     */
    public ICancelable requestRegisterWrite(final IDspRegister requestedRegister, final IObjectEventListener<IRegisterAccessEventData> callback) {
        // Writes never pass the cancel-on-run flag to the wrapped object, so the false given here
        // has no effect.
        return requestRegisterAccess(requestedRegister, callback, false, false);
    }

    private static final RegisterAccessEventDataTranslator translator = new RegisterAccessEventDataTranslator();

    private ICancelable requestRegisterAccess(final IDspRegister requestedRegister, final IObjectEventListener<IRegisterAccessEventData> callback, final boolean read, final boolean cancelOnRun) {
        // The cast requires a register made by this package; any other IDspRegister implementation
        // throws ClassCastException.
        final dsIRegister wrappedRegister = ((DspRegister)requestedRegister).getWrappedRegister();
        final dsIObjectEventCallback registerAccessCallback;

        // A null listener is passed on as a null callback instead of being wrapped.
        if(null == callback) {
            registerAccessCallback = null;
        }
        else {
            registerAccessCallback = new dsIObjectEventCallback() {
                @Override
                public void onEvent(final nsISupports event_data) {
                    // Each raw event payload is converted through the shared translator before it
                    // reaches the listener.
                    callback.onEvent(translator.translate(event_data));
                }
    
                // Answers only for its own two interface IDs and returns null for any other, so
                // lookups of other interfaces on this callback fail.
                @Override
                public nsISupports queryInterface(final String aIID) {
                    /* dsIObjectEventCallback and nsISupports interface IDs */
                    if( aIID.equals(dsIObjectEventCallback.DSIOBJECTEVENTCALLBACK_IID) ||
                        aIID.equals(nsISupports.NS_ISUPPORTS_IID) ) {
                        return this;
                    }
                    else {
                        return null;
                    }
                }
            };
        }

        final ICancelable cancelable;
        if(read) {
            // Only reads pass the cancel-on-run flag to the wrapped object.
            cancelable = new Cancelable(wrappedObject.requestRegisterRead(wrappedRegister, cancelOnRun, registerAccessCallback));
        }
        else {
            cancelable = new Cancelable(wrappedObject.requestRegisterWrite(wrappedRegister, registerAccessCallback));
        }

        return cancelable;
    }
}
