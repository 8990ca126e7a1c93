/*
 * Wraps a native breakpoint property and forwards its queries to the native object. The static
 * create factory reads the native property type and builds the matching typed wrapper. As a
 * result, callers such as BreakpointProperties.getItem and getParentProperty receive a
 * BreakpointStringProperty, BreakpointIntegerProperty or another typed class rather than the base
 * class. Looking up a sub-property by guid always throws.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.IBreakpointProperties;
import com.ti.debug.engine.IBreakpointProperty;
import com.ti.debug.engine.framework.ImplementationComparable;
import com.ti.xpcom.interfaces.dsIBreakpointBooleanProperty;
import com.ti.xpcom.interfaces.dsIBreakpointFileProperty;
import com.ti.xpcom.interfaces.dsIBreakpointIntegerProperty;
import com.ti.xpcom.interfaces.dsIBreakpointLocationProperty;
import com.ti.xpcom.interfaces.dsIBreakpointProperty;
import com.ti.xpcom.interfaces.dsIBreakpointStringProperty;

public class BreakpointProperty extends
        ImplementationComparable<dsIBreakpointProperty> implements
        IBreakpointProperty {

    BreakpointProperty(dsIBreakpointProperty breakpointProperty) {
        super(breakpointProperty);
    }

    public boolean disabled() {
        return wrappedObject.isDisabled();
    }

    public boolean editable() {
        return wrappedObject.isEditable();
    }

    public String getDescription() {
        return wrappedObject.getDescription();
    }

    public IBreakpointProperties getSubProperties() {
        return new BreakpointProperties(wrappedObject.getSubBreakpointProperties());
    }

    /**
     * Callers must reach children through getSubProperties instead.
     */
    public IBreakpointProperty getSubProperty(String guid) {
        throw new UnsupportedOperationException();
    }

    public String getName() {
        return wrappedObject.getName();
    }

    public IBreakpointProperty getParentProperty() {
        // Going through create gives the parent its typed wrapper, and a null native parent comes
        // back as null.
        return create(wrappedObject.getParentBreakpointProperty());
    }
    public boolean equalTo(IBreakpointProperty prop){
        return this.equals(prop);
    }

    /**
     * Wraps the property in the subclass matching its property type.
     */
    static BreakpointProperty create(dsIBreakpointProperty prop) {
        // A null property yields null. Each typed case queries the native object for its
        // type-specific interface before wrapping it. For example, a TYPE_STRING property becomes
        // a BreakpointStringProperty, whose getAllowedValues can list its choices.
        if (null != prop) {
            switch (prop.getPropertyType()) {
            case dsIBreakpointProperty.TYPE_VOID: // base
                return new BreakpointProperty(prop);
            case dsIBreakpointProperty.TYPE_BOOLEAN: // boolean
                return new BreakpointBooleanProperty((dsIBreakpointBooleanProperty) prop
                        .queryInterface(dsIBreakpointBooleanProperty.DSIBREAKPOINTBOOLEANPROPERTY_IID));
            case dsIBreakpointProperty.TYPE_LOCATION: // location
                return new BreakpointLocationProperty((dsIBreakpointLocationProperty) prop
                        .queryInterface(dsIBreakpointLocationProperty.DSIBREAKPOINTLOCATIONPROPERTY_IID));
            case dsIBreakpointProperty.TYPE_INTEGER: // integer
                return new BreakpointIntegerProperty((dsIBreakpointIntegerProperty) prop
                        .queryInterface(dsIBreakpointIntegerProperty.DSIBREAKPOINTINTEGERPROPERTY_IID));
            case dsIBreakpointProperty.TYPE_FILE: // file
                return new BreakpointFileProperty(
                    (dsIBreakpointFileProperty) prop.queryInterface(dsIBreakpointFileProperty.DSIBREAKPOINTFILEPROPERTY_IID));
            case dsIBreakpointProperty.TYPE_STRING: // string
                return new BreakpointStringProperty((dsIBreakpointStringProperty) prop
                        .queryInterface(dsIBreakpointStringProperty.DSIBREAKPOINTSTRINGPROPERTY_IID));
            // An unknown type trips the assertion only when assertions are enabled. Otherwise the
            // property falls back to the untyped base wrapper.
            default:
                assert false;
                return new BreakpointProperty(prop);
            }
        } else
            return null;
    }

}
