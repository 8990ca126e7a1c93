/*
 * One GEL menu entry: name, submenu, kind, indexed labels, and minimum, maximum, increment and
 * page values.
 */
package com.ti.xpcom.interfaces;

public interface dsIGelMenuItem extends nsISupports {
	public static final String DSIGELMENUITEM_IID = "{79b1a709-e3f8-4ad4-8c27-3690c171460c}";

	String getName();

	String getSubMenu();

	/**
	 * Compare the result with the ITEM_TYPE constants below, where 0 is menu, 1 is dialog and 2 is
	 * slider.
	 */
	int getType();

	int getLabelCount();

	String label(int index);

	int getMinVal();

	int getMaxVal();

	int getIncVal();

	int getPageVal();

	public static final int ITEM_TYPE_MENU = 0;
	public static final int ITEM_TYPE_DIALOG = 1;
	public static final int ITEM_TYPE_SLIDER = 2;
}
