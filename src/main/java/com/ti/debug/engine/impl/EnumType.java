/*
 * Exposes a native enum type through IEnumType. Literal names and values are fetched by index, and
 * each value is wrapped in a new Value on every call.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.IEnumType;
import com.ti.debug.engine.IValue;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIEnumType;

public class EnumType extends AComparableDisposable<dsIEnumType> implements IEnumType
{

    public EnumType(dsIEnumType realType)
    {
        super(realType);
        // Checked only when assertions are enabled; otherwise a null realType is accepted.
        assert(null != realType);
    }

    @Override
    public String getEnumName(int literalIndex)
    {
        return wrappedObject.getEnumName(literalIndex);
    }

    @Override
    public IValue getEnumValue(int literalIndex)
    {
        return new Value(wrappedObject.getEnumValue(literalIndex));
    }

    @Override
    public int getNumValues()
    {
        // The native count is cast to int.
        return (int)wrappedObject.getNumValues();
    }

    @Override
    public String getString()
    {
        return wrappedObject.getName();
    }
}
