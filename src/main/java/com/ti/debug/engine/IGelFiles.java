/*
 * Indexed collection of GEL files, read through a count and an item accessor.
 */
package com.ti.debug.engine;

public interface IGelFiles extends IServerObject
{
    int getCount();

    IGelFile getItem(int nGelFileItem);
}
