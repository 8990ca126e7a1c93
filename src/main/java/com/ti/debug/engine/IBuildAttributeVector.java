/*
 * Describes a group of build attributes reached by index or found by tag. It also gives indexed
 * lists of scope sections and scope symbols.
 */
package com.ti.debug.engine;

public interface IBuildAttributeVector extends IServerObject {

	int getAttributeCount();

	IBuildAttribute getAttribute(int index);

	IBuildAttribute findAttribute(int tag);

	int getScopeSectionCount();

	int getScopeSection(int index);

	int getScopeSymbolCount();

	int getScopeSymbol(int index);

}
