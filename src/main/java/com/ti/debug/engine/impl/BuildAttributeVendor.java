/*
 * Wraps a native build-attribute vendor record. Its status is taken directly from the native error
 * code, and its attribute vectors each come back in a new BuildAttributeVector wrapper.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.IBuildAttributeVector;
import com.ti.debug.engine.IBuildAttributeVendor;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIBuildAttributeVendor;

public class BuildAttributeVendor extends AComparableDisposable<dsIBuildAttributeVendor> implements
        IBuildAttributeVendor
{
    public BuildAttributeVendor(dsIBuildAttributeVendor vendor)
    {
        super(vendor);
    }

    public int getStatus()
    {
        return wrappedObject.getErrorCode();
    }

    public int getNumberOfVectors()
    {
        return wrappedObject.getNumberOfVectors();
    }

    public IBuildAttributeVector getVector(int i)
    {
        return new BuildAttributeVector(wrappedObject.getVector(i));
    }

}
