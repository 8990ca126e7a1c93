/*
 * Base remote GEL menu entry giving its own name and the name of its submenu.
 */
package com.ti.debug.engine;

public interface IGelMenuItem extends IServerObject
{
    String getSubMenuName();

    String getName();
}
