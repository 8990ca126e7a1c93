package com.ti.debug.properties;

/**
 * An interface that represents a button
 */
public interface IButton extends IProperty {
    /**
     * See dsIButton.idl getAction
     */
	public String getAction();
}
