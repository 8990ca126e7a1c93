package com.ti.debug.engine;

import com.ti.debug.engine.events.data.IRegisterAccessEventData;
import com.ti.debug.engine.events.types.IObjectEventListener;

import java.math.BigInteger;

/**
 * This interface reads and writes registers asynchronously. Each request returns an ICancelable,
 * and the result arrives through the listener.
 */
public interface IRegisterAccess
{
    /**
     * The int overload is kept for existing callers; an int address is signed, so addresses at or
     * above 2^31 need the BigInteger overload.
     */
    @Deprecated
    IDspRegister createDspRegister(int addressLocation);

    IDspRegister createDspRegister(BigInteger addressLocation);

    /**
     * Query the register data
     * @param register - the location to query
     * @param listener - the method (i.e callback) that will be invoke when query is complete
     * @return the cancelable
     */
    ICancelable requestRegisterRead(IDspRegister register, IObjectEventListener<IRegisterAccessEventData> listener);

    /**
     * This overload adds useCache; the three-argument form does not let the caller choose whether
     * cached values may be used.
     */
    ICancelable requestRegisterRead(IDspRegister register, IObjectEventListener<IRegisterAccessEventData> listener, boolean useCache);

    /**
     * Send a request to update the register value
     * @param register - the location to update
     * @param listener - the method (i.e callback) that will be invoke with the status of whether this request worked or not
     * @return the cancelable
     */
    ICancelable requestRegisterWrite(IDspRegister register, IObjectEventListener<IRegisterAccessEventData> listener);
}
