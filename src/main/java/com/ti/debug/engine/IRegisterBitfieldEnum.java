/*
 * Names one integer value; IRegisterBitfield.getEnums returns a list of these for each bitfield.
 */
package com.ti.debug.engine;

public interface IRegisterBitfieldEnum extends INamedObject
{
    int getValue();
}
