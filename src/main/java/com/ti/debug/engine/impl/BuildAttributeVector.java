/*
 * Wraps a native vector of build attributes together with its scope section and scope symbol
 * numbers. Attributes can be fetched by position or by tag, and each comes back in a new
 * BuildAttribute wrapper. The scope lists are exposed as pairs of a count and an indexed getter
 * that return plain ints.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.IBuildAttribute;
import com.ti.debug.engine.IBuildAttributeVector;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIBuildAttributeVector;

public class BuildAttributeVector extends AComparableDisposable<dsIBuildAttributeVector> implements
        IBuildAttributeVector
{
    public BuildAttributeVector(dsIBuildAttributeVector vec)
    {
        super(vec);
    }

    public int getAttributeCount()
    {
        return wrappedObject.getAttributeCount();
    }

    public IBuildAttribute getAttribute(int i)
    {
        return new BuildAttribute(wrappedObject.getAttribute(i));
    }

    public IBuildAttribute findAttribute(int tag)
    {
        return new BuildAttribute(wrappedObject.findAttribute(tag));
    }

    public int getScopeSectionCount()
    {
        return wrappedObject.getScopeSectionCount();
    }

    public int getScopeSection(int i)
    {
        return wrappedObject.getScopeSection(i);
    }

    public int getScopeSymbolCount()
    {
        return wrappedObject.getScopeSymbolCount();
    }

    public int getScopeSymbol(int i)
    {
        return wrappedObject.getScopeSymbol(i);
    }
}
