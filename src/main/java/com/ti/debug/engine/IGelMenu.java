/*
 * Indexed collection of GEL menu items, read through a count and per-index lookup.
 */
package com.ti.debug.engine;

public interface IGelMenu extends IServerObject
{
    int getCount();

    IGelMenuItem getItem(int nGelMenuItem);
}
