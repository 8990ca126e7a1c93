package com.ti.debug.properties;

/**
 * see dsITextProperty.idl
 * 
 * This represents information displayed to the user.
 * This may be things like rich text or HTML
 *
 */
public interface ITextProperty extends IProperty
{

}
