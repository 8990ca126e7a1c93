/*
 * A comparable device with a name, a connection class, and two target collections: debug targets
 * and non-debug ones.
 */
package com.ti.xpcom.interfaces;

public interface dsIDevice extends dsIImplementationComparable {

    //   - Methods
    dsITargetCollection getTargets();


    String getName();


    int getConnectionClass();


    dsITargetCollection getNonDebugTargets();

    public static final String DSIDEVICE_IID = "{839cd5d6-743f-48c2-b150-887d5b5e5887}";
}
