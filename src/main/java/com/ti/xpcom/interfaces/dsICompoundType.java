/*
 * Describes a class, struct or union type through its name, kind flags and size, plus four
 * separately counted member groups: data members, static members, methods and base classes.
 */
package com.ti.xpcom.interfaces;

public interface dsICompoundType extends nsISupports {

    //   - Methods
    String getName();


    boolean getIsClass();


    boolean getIsStruct();


    boolean getIsUnion();


    int getSize();


    int getCountOfMembers();


    int getStaticMembersCount();


    int getMethodsCount();


    int getBaseClassesCount();


    /**
     * Each group's getters take an index into that group, counted by that group's own count
     * getter.
     */
    String getMemberName(int memberIndex);


    int getMemberOffset(int memberIndex);


    dsIType getMemberType(int memberIndex);


    int getMemAccessSpec(int memberIndex);


    String getStaticMemberName(int memberIndex);


    dsIType getStaticMemberType(int memberIndex);


    int getStaticMemAccessSpec(int memberIndex);


    String getMethodName(int methodIndex);


    dsIType getMethodType(int methodIndex);


    int getMethAccessSpec(int methodIndex);


    String getBaseClassName(int baseClassIndex);


    int getBaseClassOffset(int baseClassIndex);


    dsIType getBaseClassType(int baseClassIndex);


    int getBaseClassAccessSpec(int baseClassIndex);

    public static final String DSICOMPOUNDTYPE_IID = "{cc977d14-5dc2-41ba-a347-045d17d0ebe7}";
}
