// Stand-in for the native debug engine: a collection of devices or targets (see the README, stubs/).
package com.ti.xpcom.internal.engine;

import java.util.ArrayList;
import java.util.List;


/** A fixed list of devices or targets. */
public class Collection extends Native {
    final List<? extends Native> items;

    /** A collection answering the given interfaces (dsIDeviceCollection, dsITargetCollection, ...). */
    public Collection(List<? extends Native> items, Class<?>... interfaces) {
        super(interfaces);
        this.items = new ArrayList<>(items);
    }

    public int getCount() {
        return items.size();
    }

    public Native item(int index) {
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }
}
