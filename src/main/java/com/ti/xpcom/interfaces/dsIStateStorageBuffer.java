package com.ti.xpcom.interfaces;

/**
 * Entry indices are zero based and run below getNumberOfEntries. When isTimeToReset is true, read
 * everything needed before the buffer is used again.
 */
public interface dsIStateStorageBuffer extends nsISupports
{
  /**
   * Number of lines currently stored in the buffer.
   */
  public int getNumberOfEntries();

  /**
   * Returns true if the current set of configurations causes a
   * reset of the buffer after each use
   */
  public boolean isTimeToReset();

  /**
   * Whether the given entry holds an instruction fetch rather than data.
   *
   * @param entryIndex Zero based line index
   */
  public boolean isInstructionFetch(int entryIndex);

  /**
   * Returns the value of a field in an entry.
   *
   * @param field The field to return a value from
   * @param entryIndex The entry to return.
   */
    public int getValue(int field, int entryIndex);

    // IID Macro definition
    static public final String DSISTATESTORAGEBUFFER_IID = "{3887bb4d-c0cb-4e4a-a963-34b9986e314f}";
}
