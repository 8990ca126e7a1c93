/*
 * Requests reads of strings from target memory through the wrapped dsIStringReader and hands each
 * result to a caller's listener. The deprecated address-and-page form turns its arguments into an
 * ITargetLocation with the injected factory and then delegates to the location form. The location
 * form gives the wrapped reader an inline callback that translates each raw event before passing
 * it on.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.ICancelable;
import com.ti.debug.engine.IDspValue;
import com.ti.debug.engine.IStringReader;
import com.ti.debug.engine.ITargetLocation;
import com.ti.debug.engine.ITargetLocationFactory;
import com.ti.debug.engine.events.data.IStringReaderEventData;
import com.ti.debug.engine.events.types.IObjectEventListener;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.debug.engine.xpcom.event.impl.StringReaderDataTranslator;
import com.ti.xpcom.interfaces.dsIObjectEventCallback;
import com.ti.xpcom.interfaces.dsIStringReader;
import com.ti.xpcom.interfaces.nsISupports;

import java.math.BigInteger;

class StringReader extends AComparableDisposable<dsIStringReader> implements IStringReader 
{
	final ITargetLocationFactory factory;
	StringReader(dsIStringReader object, ITargetLocationFactory factory)
	{
		super(object);
		this.factory = factory;
	}

	@Deprecated
    public ICancelable requestStringRead(IDspValue address, int page, int numCharacters, int stringFormat,
				IObjectEventListener<IStringReaderEventData> callback) 
	{
        // The address is written out as TI-style hex text and parsed back with radix 16 into a
        // BigInteger. page is narrowed to short, so values outside the short range wrap around.
        return requestStringRead(factory.legacyConversion(new BigInteger(address.toStringTIStyleHex(), 16), (short)page),
        		numCharacters, stringFormat, callback);
    }
	
	public ICancelable requestStringRead(ITargetLocation location, int numCharacters, int stringFormat,
				final IObjectEventListener<IStringReaderEventData> callback) 
	{
        // location must be a TargetLocation, or the cast throws ClassCastException.
        return new Cancelable(wrappedObject.requestStringRead(((TargetLocation)location).getWrappedObject(), numCharacters, stringFormat,
        		new dsIObjectEventCallback() 
        {
			@Override
			public void onEvent(nsISupports data) {
				// A new translator is made for every event, and callback receives only the
				// translated data.
				callback.onEvent(new StringReaderDataTranslator().translate(data));
			}
			@Override
			public nsISupports queryInterface(String iid) {
				// dsIObjectEventCallback and nsISupports interface ids
				if(iid.equals(dsIObjectEventCallback.DSIOBJECTEVENTCALLBACK_IID) ||
						iid.equals(nsISupports.NS_ISUPPORTS_IID)){
					// Only the two listed interface ids get this object back, and any other id
					// gets null.
					return this;
				}
				else {
					return null;
				}
			}
        }));
    }

}
