/*
 * GEL menu item that also carries an indexed list of dialog labels.
 */
package com.ti.debug.engine;

public interface IGelMenuDialogItem extends IGelMenuItem
{
    int getLabelCount();

    String getLabel(int nLabelItem);
}
