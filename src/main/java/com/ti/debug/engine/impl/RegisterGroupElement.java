package com.ti.debug.engine.impl;

import com.ti.debug.engine.IRegisterGroup;
import com.ti.debug.engine.IRegisterGroupElement;
import com.ti.xpcom.interfaces.dsIRegisterGroup;
import com.ti.xpcom.interfaces.dsIRegisterGroupElement;

/**
 * Shared base for group members; the type parameter keeps the wrapped type specific for
 * subclasses.
 */
class RegisterGroupElement<X extends dsIRegisterGroupElement> extends NamedObject<X> implements IRegisterGroupElement {
    RegisterGroupElement(final X wrappedRegisterGroupElement) {
        super(wrappedRegisterGroupElement);
    }

    /**
     * Returns the parent group of this object.
     *
     * @return The parent group of this object or null if the object does not have a parent (because it is located at the top level).
     */
    public IRegisterGroup getParent()
    {
        final dsIRegisterGroup parent = wrappedObject.getParent();
        // Top-level elements have no parent, so null is returned here instead of a wrapper around
        // null.
        if(null != parent) {
            return new RegisterGroup(parent);
        }

        return null;
    }

    /**
     * Returns the order of the object in the parent group.
     *
     * @return The position/order of the object in the parent group that it belongs to.  First element index is 0.
     */
    public int getIndexInParent() {
        // Indices start at 0; the uint32 is narrowed, so values above Integer.MAX_VALUE wrap to
        // negative.
        return (int)wrappedObject.getIndexInParent();
    }
}
