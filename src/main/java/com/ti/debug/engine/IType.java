/*
 * Declares the type-system view of a server object: a string form, yes/no checks for the kind of
 * type (compound, pointer, typedef, masked, arithmetic, enum, reference, array, function, void),
 * and getters returning the kind-specific views.
 */
package com.ti.debug.engine;

/**
 * Base interface for the TypeSystem type definitions.
 */
public interface IType extends IServerObject {
    String getString();

    boolean isCompound();

    ICompoundType getCompoundType();

    IPointerType getPointerType();

    boolean isPointer();

    IReferenceType getReferenceType();

    boolean isTypeDef();

    String getTypeDefName();

    boolean isMasked();

    boolean isArithmetic();

    boolean isEnum();

    boolean isReference();

    boolean isArray();

    boolean isFunction();

    boolean isVoid();

    IArithmeticType getArithmeticType();

    IArrayType getArrayType();

    IEnumType getEnumType();

    IFunctionType getFunctionType();

    IMaskedType getMaskedType();

}
