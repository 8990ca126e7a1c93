package com.ti.debug.engine;

/**
 * This is a common interface used by different data types.
 */
public interface IProfDataType extends IServerObject
{
    /**
     * Define possible status of the execution buffer(ColorStorage, CountStorage, RangeStorage...):
     * <ul>
     * <li><b>DATATYPE_MISSING</b>(1)== data hasn't been set for this data type yet.</li>
     * <li><b>DATATYPE_INCOMPLETE</b>(2)= data is missing for one or more indices. User should look at "missingIndices".</li>
     * <li><b>DATATYPE_COMPLETE</b>(4)= no data is missing.</li>
     * <li><b>DATATYPE_DELETING</b>(8)= if you delete the data(DataStorage could be in the process of clearing scope duration data which may take a long
     * time)</li>
     * <li><b>DATATYPE_INVALID</b>(16)= debuggee info corresponding to the data type has changed. Eg in CInstrumentedCodeSection, if the debuggee plugin
     * detects that a section has changed(different number of addresses, etc), then the status would be invalid.</li>
     * </ul>
     */
    static class ProfDataTypeStatus
    {
        /*
         * Compatible data types expects values as defined above
         */
        public static final short DATATYPE_MISSING      = 1;
        /**
         * The status values are distinct powers of two, so each one occupies its own bit; keep any
         * new status to an unused bit.
         */
        public static final short DATATYPE_INCOMPLETE   = 2;
        public static final short DATATYPE_COMPLETE     = 4;
        public static final short DATATYPE_DELETING     = 8;
        public static final short DATATYPE_INVALID      = 16;

        /**
         * The private constructor means the class only holds constants and is never instantiated.
         */
        private ProfDataTypeStatus() // empty constructor
        {
        }
    }

    /**
     * Allows getting the current status of the DataType.
     * 
     * @return one of the ProfDataTypeStatus defined above.
     */
    short getDataTypeStatus();

    /**
     * Gets the different properties of the data type -- properties are implemented either as a property tree interface or talk to a property server. We
     * are defining the interface as a property tree view of the properties.
     * <p>
     * The property interface has the child nodes with their keys and actual values. Any property update on child node results in update on parent node,
     * which ends in a new tree. The existing tree handle becomes invalid. Any UI built on this interface should refresh itself by querying a new tree
     * (to be precise, a new tree handle). The refresh should not be coded to leverage the event because it might miss the update if it does not have the
     * new tree handle. However, depending on how the property server implements the interface, the refresh maybe triggered by the event or by user input
     * or both.
     * </p>
     * 
     * @return an interface to the properties.
     */
    IProfProperties getDataTypeProperties();

    /**
     * Gets an additional error description string.
     * 
     * @param propertyKey ["in" parameter] say "Name", "Description" for plugin to set a meaningful value.
     * @param error [String array de-referenced with best fit preallocated] returns server error
     * 
     * @return the error code
     */
    int getErrorString(int propertyKey, String[] error);

    /**
     * The abstract exception declaration for IProfDataType
     */
    static class ProfDataTypeException extends Exception
    {
        /**
         * A fixed serialVersionUID keeps serialized exceptions readable across builds; change it
         * only when the serialized form changes incompatibly.
         */
        private static final long serialVersionUID = -5064168438671912308L;

        /**
         * The message is the only state this exception carries.
         */
        public ProfDataTypeException(String message)
        {
            super(message);

        }
    }
}
