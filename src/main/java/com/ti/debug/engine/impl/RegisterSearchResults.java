package com.ti.debug.engine.impl;

import com.ti.debug.engine.IRegister;
import com.ti.debug.engine.IRegisterBitfield;
import com.ti.debug.engine.IRegisterGroup;
import com.ti.debug.engine.IRegisterSearchResult;
import com.ti.debug.engine.framework.XpcomList;
import com.ti.xpcom.interfaces.dsIRegisterSearchResults;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The RegisterSearchResults class provides basic information about search results.
 */
class RegisterSearchResults extends XpcomList<IRegisterSearchResult, dsIRegisterSearchResults> {
    /**
     * Maps the numeric result kinds 0, 1 and 2 to enum constants; any other code makes
     * getResultType return null.
     */
    private static final Map<Long, IRegisterSearchResult.ResultType> typeMap;
    static {
        Map<Long, IRegisterSearchResult.ResultType> typeMapInitializer = new HashMap<Long, IRegisterSearchResult.ResultType>();
        typeMapInitializer.put(dsIRegisterSearchResults.GROUP_TYPE, IRegisterSearchResult.ResultType.GROUP_TYPE);
        typeMapInitializer.put(dsIRegisterSearchResults.REGISTER_TYPE, IRegisterSearchResult.ResultType.REGISTER_TYPE);
        typeMapInitializer.put(dsIRegisterSearchResults.BITFIELD_TYPE, IRegisterSearchResult.ResultType.BITFIELD_TYPE);
        typeMap = Collections.unmodifiableMap(typeMapInitializer);
    }

    /**
     * Constructor.
     * @param wrappedRegisterSearchResults the dsIRegisterSearchResults interface to be wrapped.
     */
    RegisterSearchResults(final dsIRegisterSearchResults wrappedRegisterSearchResults) {
        super(wrappedRegisterSearchResults);
    }

    /* Implementation of IRegisterSearchResults interface */

    /**
     * Returns the item at 'index'.
     * @param index the item to be queried.
     * @return the <i>IRegisterSearchResult</i> of 'index'.
     */
    public IRegisterSearchResult get(final int index) {
        // The returned result is a live view; each getter queries the wrapped results at this
        // index when called, not when created.
        return new IRegisterSearchResult() {

            public IRegisterSearchResult.ResultType getResultType() {
                return typeMap.get(wrappedObject.getResultType(index));
            }

            // Only the getter that matches the result type can be expected to yield a meaningful
            // object.
            public IRegisterGroup getGroup() {
                return new RegisterGroup(wrappedObject.getGroup(index));
            }

            public IRegister getRegister() {
                return new Register(wrappedObject.getRegister(index));
            }
    
            public IRegisterBitfield getBitfield() {
                return new RegisterBitfield(wrappedObject.getBitfield(index));
            }
            
        };
    }

    /**
     * Returns number of elements in the result set.
     * @return the number of elements in the result set.
     */
    public int size() {
        // Narrowed from long, so a count above Integer.MAX_VALUE wraps.
        return (int)wrappedObject.size();
    }
}
