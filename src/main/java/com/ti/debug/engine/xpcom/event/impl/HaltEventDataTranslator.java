package com.ti.debug.engine.xpcom.event.impl;

import com.ti.debug.engine.IDspValue;
import com.ti.debug.engine.events.data.IEventData;
import com.ti.debug.engine.events.data.impl.HaltEventData;
import com.ti.xpcom.interfaces.nsISupports;

/**
 * The translator for translating native halt event data to a HaltEventData
 *
 */
public class HaltEventDataTranslator extends AEventDataTranslator<IEventData<IDspValue>> 
{
  @Override
  public IEventData<IDspValue> translate(final nsISupports unknown)
  {
    // The raw native object is passed on untranslated, so HaltEventData performs any interface
    // query.
    return new HaltEventData(unknown);
  }
}
