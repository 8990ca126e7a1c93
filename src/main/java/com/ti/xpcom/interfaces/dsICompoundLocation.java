/*
 * Describes a compound location by type and name, with indexed members, each having a name and
 * location.
 */
package com.ti.xpcom.interfaces;

public interface dsICompoundLocation extends nsISupports {

    //   - Methods
    dsIType getType();


    String getName();


    int getNumMembers();


    String getMemberName(int i);


    dsILocation getMemberLocation(int i);

    public static final String DSICOMPOUNDLOCATION_IID = "{ff43325f-5a9f-4549-bb46-4418e3489ecb}";
}
