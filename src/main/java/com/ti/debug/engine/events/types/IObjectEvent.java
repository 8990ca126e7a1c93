package com.ti.debug.engine.events.types;

/**
 * Typed event whose legacy callbacks take Object, while its typed listeners take DataType.
 */
public interface IObjectEvent<DataType> extends IAbstractEvent<IObjectEventCallback> {

    void addIObjectEventListener(IObjectEventListener<DataType> listener);
    void removeIObjectEventListener(IObjectEventListener<DataType> listener);

}
