package com.ti.debug.engine;

import java.util.List;

/**
 * This is a group node that can hold both child groups and registers, forming the register tree.
 */
public interface IRegisterGroup extends IRegisterGroupElement
{
    /**
     * Gets the sub groups
     * @return a list of the children groups
     */
    List<IRegisterGroup> getSubGroups();

    /**
     * Gets the registers in the group
     * @return a list of the children registers
     */
    List<IRegister> getRegisters();
}
