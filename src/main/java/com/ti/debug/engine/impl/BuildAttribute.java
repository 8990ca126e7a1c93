/*
 * Wraps one native build attribute: a numeric tag plus a value. Separate flags report whether a
 * numeric value and a string value are present, and all of it is read straight from the native
 * object.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.IBuildAttribute;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIBuildAttribute;

public class BuildAttribute extends AComparableDisposable<dsIBuildAttribute> implements IBuildAttribute
{
    public BuildAttribute(dsIBuildAttribute attr)
    {
        super(attr);
    }

    public int getTag()
    {
        return wrappedObject.getTag();
    }

    public boolean hasNumericValue()
    {
        return wrappedObject.getHasNumericValue();
    }

    public boolean hasStringValue()
    {
        return wrappedObject.getHasStringValue();
    }

    public int getNumericValue()
    {
        return wrappedObject.getNumericValue();
    }

    public String getStringValue()
    {
        return wrappedObject.getStringValue();
    }
}
