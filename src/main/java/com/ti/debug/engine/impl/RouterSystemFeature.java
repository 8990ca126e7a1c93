/*
 * Adapts a dsIRouterSystemFeature to IRouterSystemFeature. Name, revision, tooltip and the boolean
 * value pass straight through to the wrapped object. The two numeric requirement codes are
 * translated into enum values, and unrecognised codes are reported as not supported.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.IRouterSystemFeature;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIRouterSystemFeature;

public class RouterSystemFeature extends AComparableDisposable<dsIRouterSystemFeature> implements IRouterSystemFeature {
    RouterSystemFeature(dsIRouterSystemFeature routerSystemFeature) {
        super(routerSystemFeature);
    }

    public long getRevision() {
        return wrappedObject.getRevision();
    }
    
    public String getName() {
        return wrappedObject.getName();
    }
    
    public String getToolTip() {
        return wrappedObject.getToolTip();
    }
    
    public FeatureAvailabilityRequirements getFeatureAvailablilty() {
        final long featureAvailability = wrappedObject.getFeatureAvailablilty();
        // Codes 0 to 3 map in order to no requirement, not supported, driver connected required
        // and driver disconnected required.
        if(featureAvailability == 0L) {
            return FeatureAvailabilityRequirements.NO_REQUIREMENT;
        }
        else if(featureAvailability == 1L) {
            return FeatureAvailabilityRequirements.FEATURE_NOT_SUPPORTED;
        }
        else if(featureAvailability == 2L) {
            return FeatureAvailabilityRequirements.REQUIRES_DRIVER_CONNNECTED;
        }
        else if(featureAvailability == 3L) {
            return FeatureAvailabilityRequirements.REQUIRES_DRIVER_DISCONNECTED;
        }

        // Any other code, such as 7, also yields FEATURE_NOT_SUPPORTED, so this method never
        // returns null.
        return FeatureAvailabilityRequirements.FEATURE_NOT_SUPPORTED;
    }
    
    public OtherTargetsRequirements getRequiresOthersDisconnected() {
        final long requiresOthersDisconnected = wrappedObject.getRequiresOthersDisconnected();
        // Only codes 0, 1 and 4 are recognised here, so 2 and 3 fall through to the default.
        if(requiresOthersDisconnected == 0L) {
            return OtherTargetsRequirements.NO_REQUIREMENT;
        }
        else if(requiresOthersDisconnected == 1L) {
            return OtherTargetsRequirements.FEATURE_NOT_SUPPORTED;
        }
        else if(requiresOthersDisconnected == 4L) {
            return OtherTargetsRequirements.REQUIRES_ALL_DRIVERS_DISCONNECTED;
        }

        // An unrecognised code, for example 2, becomes FEATURE_NOT_SUPPORTED rather than null.
        return OtherTargetsRequirements.FEATURE_NOT_SUPPORTED;
    }

    public boolean getValue() {
        return wrappedObject.getValue();
    }
    
    public void setValue(boolean aValue) {
        wrappedObject.setValue(aValue);
    }    

    /**
     * On final disposal the wrapped interface is handed to disposeSingleWrappedInterface.
     */
    @Override
    public void finalDispose() {
        disposeSingleWrappedInterface(wrappedObject);
    }
    
}
