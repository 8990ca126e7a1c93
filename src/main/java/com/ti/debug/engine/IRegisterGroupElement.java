package com.ti.debug.engine;

/**
 * This is the common base of groups and registers. It places an element in the tree by its parent
 * and its index within that parent.
 */
public interface IRegisterGroupElement extends INamedObject
{
    /**
     * returns the parent of the group
     * @return the parent object to this element or NULL if top level group
     */
    IRegisterGroup getParent();

    /**
     * returns the index of the element in its parent
     * @return the index of the element in its parent group
     */
    int getIndexInParent();
}
