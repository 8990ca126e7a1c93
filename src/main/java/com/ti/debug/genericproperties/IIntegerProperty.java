package com.ti.debug.genericproperties;

/**
 * An abstraction for interface which handles one Integer property with
 * a long value.
 *
 */
public interface IIntegerProperty extends IProperty {

    /**
     * get intended value for edited property.
     *
     * @return intended new value for a property
     */
    public long getValue();

    /**
     * Sets the intended value for the edited property but before checking
     * if is valid value for a property. If value is unexpectedly invalid
     * then implementation can throw an exception IllegalArgumentException.
     *
     * @param newValue a new value for the property
     */
    public void setValue(long newValue);

    /**
     * @return a list of correct (allowed) values or <code>null</code>
     * if isn't listable. If array returned from this method is null
     * then it means that the range of allowed values should be
     * checked using <code>getAllowedRange</code> method.
     */
    public long[] getAllowedValues();

    /**
     *
     * This method returns <code>null</code> if the description is
     * only on the list of arbitrary value (allowed values). If
     * <code>IntegerValueRange</code> is returned then it comprehension
     * the minimal and maximal value from the range of allowed values.
     *
     *  @return range of allowed values or null if
     * the list of allowed values is used.
     */
    public IntegerValueRange getAllowedRange();


    /**
     * An inclusive min/max pair for allowed values, used when getAllowedValues returns null.
     */
    public class IntegerValueRange{
        private long minimumValue;
        private long maximumValue;

        /**
         * No ordering check is made, so min may be passed larger than max.
         */
        public IntegerValueRange(long min,long max){
            minimumValue = min;
            maximumValue = max;
        }

        /**
         * @return critical range's maximum value
         */
        public long getMaximumValue() {
            return maximumValue;
        }

        /**
         * Returns critical range's minimum value
          */
        public long getMinimumValue() {
            return minimumValue;
        }

        /**
         * Compares by value, since the class does not override equals.
         */
        public boolean equalTo(IntegerValueRange anotherValue){
            // A null argument gives false. Otherwise both bounds must match; for example, 0..10
            // equals 0..10 but not 0..11.
            return anotherValue != null
            && anotherValue.getMinimumValue() == getMinimumValue()
            && anotherValue.getMaximumValue() == getMaximumValue();
        }
    }
}
