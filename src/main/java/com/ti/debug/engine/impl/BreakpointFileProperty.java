/*
 * Adds a string file value and a list of wildcard patterns to the generic breakpoint property,
 * through a typed reference to the same native object given to BreakpointProperty.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.IBreakpointFileProperty;
import com.ti.xpcom.interfaces.dsIBreakpointFileProperty;

public class BreakpointFileProperty
	extends
		BreakpointProperty
	implements
		IBreakpointFileProperty {

 	private dsIBreakpointFileProperty wrappedBreakpointFileProperty;

	BreakpointFileProperty(dsIBreakpointFileProperty breakpointFileProperty) {
		super(breakpointFileProperty);
		wrappedBreakpointFileProperty = breakpointFileProperty;
	}

	public String getValue() {
		return wrappedBreakpointFileProperty.getValue();
	}

	public void setValue(String value){
		wrappedBreakpointFileProperty.setValue(value);
	}
	
    public String[] getWildcards()
    {
        // The native count sizes the array before filling: a count of 2 fills indexes 0 and 1, and
        // a count of 0 gives an empty array, not null.
        int nWC = wrappedBreakpointFileProperty.getNumWildcards();
        
        String[] wildCards = new String[nWC];
        
        for(int index = 0; index < nWC; index ++)
        {
            wildCards[index] = wrappedBreakpointFileProperty.getWildCard(index);
        }
        
        return wildCards;
    }
}
