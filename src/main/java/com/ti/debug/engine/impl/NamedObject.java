/*
 * A generic base wrapper that serves the name, alias, alias with context, expression and
 * description of any dsINamedObject by forwarding each call to the wrapped object.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.INamedObject;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsINamedObject;

/**
 * The type parameter lets subclasses keep wrappedObject typed as their own dsINamedObject subtype
 * while inheriting these getters.
 */
class NamedObject<X extends dsINamedObject> extends AComparableDisposable<X> implements INamedObject {
    NamedObject(X namedObject) {
        super(namedObject);
    }

    @Override
    public String getName() {
        return wrappedObject.getName();
    }

    @Override
    public String getAlias() {
        return wrappedObject.getAlias();
    }

    @Override
    public String getAliasWithContext() {
        return wrappedObject.getAliasWithContext();
    }

    @Override
    public String getExpression() {
        return wrappedObject.getExpression();
    }

    @Override
    public String getDescription() {
        return wrappedObject.getDescription();
    }
}
