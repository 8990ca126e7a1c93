package com.ti.debug.engine.events.data;

import com.ti.debug.engine.framework.IDisposable;

/**
 * Interface describing profiling properties data.
 */
public interface IProfPropertiesEventData extends IDisposable {

    /**
     * The value ChangeType should be ChangePropertySet. In the case of any other value returns 0.
     * @return the value of the changed property
     */
    public abstract int getEChangeType();

    /**
     * @return the child node of the changed property
     */
    public abstract String getChildNode();

    /**
     * @return the node of the changed property
     */
    public abstract String getParentNode();

    /**
     * @return The field of the changed property
     */
    public abstract int getEField();
}
