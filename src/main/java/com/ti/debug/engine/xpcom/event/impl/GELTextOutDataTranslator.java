package com.ti.debug.engine.xpcom.event.impl;

import com.ti.debug.engine.events.data.IGelTextOutData;
import com.ti.debug.engine.events.data.impl.GELTextOutData;
import com.ti.xpcom.interfaces.dsIGELTextOutEventData;
import com.ti.xpcom.interfaces.nsISupports;

/**
 * GEL Message Data Translator that converts nsISupports into the GEL Message Data class.
 */
public class GELTextOutDataTranslator extends AEventDataTranslator<IGelTextOutData> 
{
	@Override
	public IGelTextOutData translate(final nsISupports unknown)
	{
		// Query the native object for the dsIGELTextOutEventData interface.
		final dsIGELTextOutEventData eventData = (dsIGELTextOutEventData)unknown.queryInterface(dsIGELTextOutEventData.DSIGELTEXTOUTEVENTDATA_IID);
		
		// The stream and text are read immediately, so the result holds plain values and no native
		// reference.
		return new GELTextOutData(
				eventData.getStream(),
				eventData.getText());
	}

}
