package com.ti.xpcom.interfaces;

/* dsIBreakpointProperty */
public interface dsIBreakpointProperty extends dsIImplementationComparable
{

    
    static public final String DSIBREAKPOINTPROPERTY_IID = "{ea7f3aea-681a-405d-8c3a-37487318dec5}";

    /**
     * getPropertyType returns one of these codes, which says which subinterface the property can
     * be cast to.
     */
    static public final int TYPE_VOID = 0;
    
    static public final int TYPE_BOOLEAN = 1;
    
    static public final int TYPE_LOCATION = 2;
    
    static public final int TYPE_INTEGER = 3;
    
    static public final int TYPE_FILE = 4;
    
    static public final int TYPE_STRING = 5;

    public String getName ();
    /* The description is a short string available for GUI use */
    public String getDescription ();
    /* A dsIBreakpointProperty may always be "allowed" from a type perspective
     * but in a given implementation may be disallowed.  For example software
     * breakpoint probably allows set count, and hardware breakpoint probably
     * does too, but a given implementation might not as well.  isEditable tells
     * the properties described need to be written to the breakpoint in anyway.
     * If isEditable is false then writes are not allowed and the breakpoint should
     * not do it.
     */
    public boolean isEditable ();
    /* A dsIBreakpointProperty will be disabled when the system or the user have
     * temporarily disabled a property.
     */
    public boolean isDisabled ();

    /**
     * Properties can nest, and getParentBreakpointProperty goes back up one level.
     */
    public dsIBreakpointProperties getSubBreakpointProperties ();

    public dsIBreakpointProperty getParentBreakpointProperty ();

    public int getPropertyType ();

}
