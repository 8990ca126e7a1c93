package com.ti.debug.engine;

/**
 * Interface that contains information about a function type.
 */
public interface IFunctionType extends IServerObject
{
    /**
     * Get the string representation of this type: returnTypeName(parameterList).
     */
    String getString();
}
