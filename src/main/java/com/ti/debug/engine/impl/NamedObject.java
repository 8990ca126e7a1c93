package com.ti.debug.engine.impl;

import com.ti.debug.engine.INamedObject;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsINamedObject;

/**
 * Generic over any dsINamedObject subtype, so subclasses keep their specific wrapped type while
 * sharing these name getters.
 */
class NamedObject<X extends dsINamedObject> extends AComparableDisposable<X> implements INamedObject {
    NamedObject(X namedObject) {
        super(namedObject);
    }

    @Override
    public String getName() {
        // The cast to the base interface, repeated in each getter, makes the dsINamedObject
        // methods callable on the generic field.
        return ((dsINamedObject) wrappedObject).getName();
    }

    @Override
    public String getAlias() {
        return ((dsINamedObject) wrappedObject).getAlias();
    }

    @Override
    public String getAliasWithContext() {
        return ((dsINamedObject) wrappedObject).getAliasWithContext();
    }

    @Override
    public String getExpression() {
        return ((dsINamedObject) wrappedObject).getExpression();
    }

    @Override
    public String getDescription() {
        return ((dsINamedObject) wrappedObject).getDescription();
    }
}
