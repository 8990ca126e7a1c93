/*
 * Property holding child properties, offered as two lists: a plain one and one that includes
 * hidden entries.
 */
package com.ti.xpcom.interfaces;

public interface dsIGroup extends dsIProperty {
	public static final String DSIGROUP_IID = "{f8e9c111-0a8b-44a3-9869-0befad087f22}";

	dsIProperties getChildren();

	dsIProperties getChildrenWithHidden();
}
