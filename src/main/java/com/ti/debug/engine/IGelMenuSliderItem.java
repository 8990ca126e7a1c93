/*
 * GEL menu item for a slider, exposing its label, range limits, step size and page size.
 */
package com.ti.debug.engine;

public interface IGelMenuSliderItem extends IGelMenuItem
{
    String getLabel();

    int getMinimun();

    int getMaximun();

    int getIncrement();

    int getPage();
}
