package com.ti.xpcom.interfaces;

/**
 * Controls the state storage buffer: enable, disable, reset, release and configure it. Config
 * indices are zero based and run below getNumberOfConfigs. Each config lists its choices through
 * getConfigNumberOfAllowedValues and getConfigAllowedValue. Field queries describe each buffer
 * entry by name, type and bit size.
 */
public interface dsIStateStorageManager extends nsISupports
{
  /**
   * How many fields are there to set for each entry.
   */
    public int getNumberOfFields();

   /**
    * How many configurations can be set up.
    */
    public int getNumberOfConfigs();

   /**
    * Checks to see if the buffer is enabled.
    */
    public boolean isEnabled();

   /**
    * Enables the buffer.
    */
    public void enable();

   /**
    * Disables the buffer.
    */
    public void disable();

   /**
    * Resets the buffer.
    */
    public void reset();

   /**
    * Releases the buffer.
    */
    public void releaseBuffer();

   /**
    * Name of config parameter at a zero based index.
    *
    * @param index The offset for the requested config.
    */
    public String getConfigName(int index);

   /**
    * Number of allowed values.
    *
    * @param index The offset for the requested config.
    */
    public int getConfigNumberOfAllowedValues(int index);

   /**
    * Allowed value for a config.
    *
    * @param configIndex The offset for the requested config.
    * @param valueIndex The offset to get the value of.
    */
    public String getConfigAllowedValue(int configIndex, int valueIndex);

   /**
    * Current value is returned.
    *
    * @param index The offset for the requested config.
    */
    public int getConfigValue(int index);

   /**
    * Sets the value of a config.
    *
    * @param index The config to set
    * @param value The new value of the config.
    */
    public void setConfigValue(int index, int value);

   /**
    * Name of field. Ex: module id.
    *
    * @param index The offset for the requested field.
    */
    public String getFieldName(int index);

   /**
    * Type of field:
    *  address, data, control, other
    *  0        1     2        3
    *
    * @param index The offset for the requested field.
    */
    public short getFieldType(int index);

   /**
    * Codes returned by getFieldType, in the order of its list above.
    */
   static public final  short enumFieldType_ADDRESS = 0;
   static public final  short enumFieldType_DATA    = 1;
   static public final  short enumFieldType_CONTROL = 2;
   static public final  short enumFieldType_OTHER   = 3;

   /**
    * Number of bits in field.
    *
    * @param index The offset for the requested field.
    */
    public int getFieldBitSize(int index);

   /**
    * Notification when the buffer has filled.
    */
    public dsIObjectEvent onBufferFilled();


    // IID Macro definition
static public final
  String  DSISTATESTORAGEMANAGER_IID = "{30608ab8-e1ac-4cf1-a50c-c88e9ddb7f3d}";
}
