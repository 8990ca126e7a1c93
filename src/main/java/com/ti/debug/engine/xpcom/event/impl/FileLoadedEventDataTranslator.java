package com.ti.debug.engine.xpcom.event.impl;

import com.ti.debug.engine.events.data.IFileLoadedEventData;
import com.ti.debug.engine.events.data.impl.FileLoadedEventData;
import com.ti.xpcom.interfaces.dsIFileLoadedEventData;
import com.ti.xpcom.interfaces.nsISupports;

/**
 * The translator for translating a dsIFileLoadedEventData to a IFileLoadedEventData.
 *
 */
public class FileLoadedEventDataTranslator extends AEventDataTranslator<IFileLoadedEventData> 
{
	/**
	 * The file loaded payload is narrowed to its native interface by IID before it is wrapped.
	 */
	@Override
	public IFileLoadedEventData translate(final nsISupports unknown)
	{
		// Query the native object for the dsIFileLoadedEventData interface.
		final dsIFileLoadedEventData eventData = 
			(dsIFileLoadedEventData)unknown.queryInterface(dsIFileLoadedEventData.DSIFILELOADEDEVENTDATA_IID);
		
		return new FileLoadedEventData(
			eventData
		);
	}
}
