/*
 * Holds a GEL text output as a stream name and a text string, both fixed at construction; unlike
 * the other event data here, it wraps no native object.
 */
package com.ti.debug.engine.events.data.impl;

import com.ti.debug.engine.events.data.IGelTextOutData;
import com.ti.debug.engine.framework.Disposable;

public class GELTextOutData extends Disposable implements IGelTextOutData {
    private String streamName;
    private String textData;
    
    /**
     * Stores both values as given, so getStream and getText return exactly these references.
     */
    public GELTextOutData(String name, String data) {
        this.streamName = name;
        this.textData = data;
    }
    
    /* (non-Javadoc)
     * @see com.ti.debug.engine.events.data.IGelTextOutData#getStream()
     */
    @Override
    public String getStream() {
        return this.streamName;
    }

    /* (non-Javadoc)
     * @see com.ti.debug.engine.events.data.IGelTextOutData#getText()
     */
    @Override
    public String getText() {
        return this.textData;
    }

}
