package com.ti.debug.engine;

/** An ILValue object represents a value associated with an expression evaluation requested
 * by a client (for example, during a watch window evaluation or "GetValue"). This interface
 * serves as the fundamental unit of expression evaluation.
 */
public interface ILValue extends IServerObject
{
    /**
     * Returns the value of the ILValue object. This always exists for all Values.
     *
     * @return The value of the ILValue object.
     *
     * @see ILocation
     */
    IValue getValue();

    /**
     * Returns the location of the underlying symbol of the ILValue object. This may be IValue,
     * or an instance of an ILocation object. For example, if the driver can produce an
     * underlying symbol of type int &quot;A&quot;, this method would return the location in memory
     * of A &mdash; that is, of 0x80000000. This method should only be called if presenting the
     * underlying location of the symbol is desirable to the user. Otherwise, getValue should
     * be called instead. Note that if the function returns a function return value, the
     * location is a floating location. Some drivers may wish to track the exact return
     * location, while others may wish this to be <code>null</code>.
     *
     * @return The location of the underlying symbol of the ILValue object.
     *
     * @see ILocation
     */
    ILocation getLocation();

    /**
     * Returns <code>true</code> is a value exists for the object. Returns <code>false</code>
     * if the evaluation results in an error (the developer should be using
     * the value field in that case.)
     *
     * @return <code>true</code> if a value is defined; <code>false</code> otherwise.
     */
    boolean hasValue();

    /**
     * Returns the value type of the value. Never returns <code>null</code>.
     * <p>
     * The recursive type hierachies that can be represented by the return type are designated by
     * the first return type only, which is nested deepest in the hierarchy. If the object is created on the
     * fly, the return type is whatever type was passed into the constructor. If the object was
     * created with a blank string type, the return type should be <code>null</code>. Further, the
     * return type may be an special human-readable type like "...", "default".
     *
     * @return The value type of the value.
     */
    IType getType();

    /** Does this value have an associated location?
    */
    boolean hasLocation();

    /**
     * Returns <code>true</code> if a memory read was involved in formulating this value. Does
     * this apply if a value was evaluated from a cache? In some cases it may, if the result is
     * a two way proxy that allows reads and writes from a value stored elsewhere.
     * <p>
     * Return <code>true</code> if this value directly or indirectly depends on target memory,
     * and that, if target memory changed, this value should be refreshed. In cases where the
     * value is transient and only returned by GetImmediate, <code>null</code> should be returned.
     *
     * @return <code>true</code> if a memory read was involved in formulating this value;
     * otherwise <code>false</code>.
     */
    boolean targetReadOccurred();

    /**
     * Returns <code>true</code> if a memory write was involved in changing this value. Does
     * this apply if a value was setinto a cache? In some cases it may, if the result is a two
     * way proxy that applies to reads and writes from a value stored elsewhere.
     *
     * @return <code>true</code> if a memory write was involved in changing this value;
     * otherwise <code>false</code>.
     */
    boolean targetWriteOccurred();

    /**
     * Returns <code>true</code> if a symbol lookup occurred while evaluating this value.
     *
     * @return <code>true</code> if a symbol lookup occurred; otherwise <code>false</code>.
     */
    boolean symbolLookupOccurred();

    /**
     * Returns <code>true</code> if a register lookup occurred while evaluating this value.
     *
     * @return <code>true</code> if a register lookup occurred; otherwise <code>false</code>.
     */
    boolean registerLookupOccurred();

    /**
     * Returns <code>true</code> if a function call occurred while evaluating this value.
     *
     * @return <code>true</code> if a function call evaluated; otherwise <code>false</code>.
     */
    boolean functionEvaluated();

    /**
     * Sometimes the actual value is an error but a preview value is possible.  ILValue will need a 2nd string field
     * to store this preview value for GUI UI disply and userEdit.
     *  1. if no previewValue, then previewValue = "";
     *  2. if previewValue != "", then syntax error.
     *
     * @return The string of the previewValue.
     */
    String getPreview();
}
