package com.ti.debug.engine;

import com.ti.debug.engine.events.data.IMemoryAccessEventData;
import com.ti.debug.engine.events.types.IObjectEventListener;
import com.ti.debug.engine.events.types.IStringEventListener;

import java.util.List;

/** Interface for a remote object, representing memory access.
 */
public interface IMemoryAccess
{
    /** Creates an IDspValue (Value of type @magic) object and initializes its value to the
     * specified number of the Default size (which is 8 bit).
     */
    IDspValue createDspValue(IDspValue.Type valueType, long number);

    /** Creates an IDspValue (Value of type @magic) object and initializes its value to the
     * specified number with the specified size. The size of the @magic in Bits could be
     * 8, 16, 32 or 64.
     */
    IDspValue createDspValue(IDspValue.Type valueType, long number, short size);

    /** Creates an IDspMemory object and initializes its content to the specified length but
     * with an unspecified data. The unspecified data has the default data type, which is the
     * default size, 8 bit.
     */
    IDspMemory createDspMemory(IDspValue address, int unLength, short unPageNum);

    /** Creates an IDspMemory object and initializes its content as indicated by the source
     * register. The memory content will have the same data type (and size) as the one identified
     * by the source register.
     */
    IDspMemory createDspMemory(IRegister sourceRegister);

    /** Request to read the content of the specified IDspMemory object. The result will be
     * reported via aysnchronous event handlers
     */
    ICancelable requestMemoryRead(IDspMemory dspMemory,
                                  IObjectEventListener<IMemoryAccessEventData> eventListener);

    /** Request to read the content of the specified IDspMemory object. The result will be
     * reported via aysnchronous event handlers
     */
    ICancelable requestMemoryRead(IDspMemory dspMemory,
                                  IObjectEventListener<IMemoryAccessEventData> eventListener,
                                  boolean bEvenIfCached);

    /** Request to write the content of the specified IDspMemory object. The result will be
     * reported via aysnchronous event handlers
     */
    ICancelable requestMemoryWrite(IDspMemory dspMemory,
                                   IObjectEventListener<IMemoryAccessEventData> eventListener);

    /**
     * Fills a block of memory with a byte pattern.
     * @param addr     [in] Starting Address.
     * @param pageNum  [in] Page Number of the memory location to save to.
     * @param unLength [in] Number of memory  locations to save.
     * @param pattern [in]  The pattern to be used for Fill with.
     * This can be an integer to specify a 1,2 or a 4 byte pattern.  Pass the actual IDspValue
     * if interested in performing the FILL with a value of any specific data type (through that
     * can take up to 8 bytes).
     * @param eventCallback [in] Callback function to send event to when the fill has completed.
     */
    ICancelable requestMemoryFill(IDspValue addr,
                                  int pageNum,
                                  int unLength,
                                  IDspValue pattern,
                                  IStringEventListener eventCallback);

    /**
     * Save memory contents of the target to the specified file, with the specified file format. The contents do not have to be extracted data open of the client.
     * @param addr             [in] Address to save to.
     * @param page             [in] Page Number to save from
     * @param length           [in] number of bytes to save
     * @param filename         [in] file name to save to
     * @param enumFileFormat   [in] Format of the file to be saved
     * @param append           [in] Appends to currently existing file if true
     * @param eventCallback    [in] Callback function to send event to when the fill has completed.
     */
    ICancelable requestMemorySave(IDspValue addr,
                                  int page,
                                  int length,
                                  String filename,
                                  FileFormat enumFileFormat,
                                  boolean append,
                                  IStringEventListener eventCallback);

    /**
     * Save memory contents of the target to the specified file, with the COFF format.
     * The contents do not have to be extracted data open of the client.
     *
     * @param addr           Address to save to.
     * @param page           Page Number to save from
     * @param length         number of bytes to save
     * @param filename       file name to save to
     * @param eventCallback  Callback function to send event to when the fill has completed.
     */
    ICancelable requestMemorySaveCoff(IDspValue addr,
                                      int page,
                                      int length,
                                      String filename,
                                      IStringEventListener eventCallback);

    /**
     * Save memory contents of the target to the specified file, with the BIN format.
     * The contents do not have to be extracted data open of the client.
     *
     * @param addr           Address to save to.
     * @param page           Page Number to save from
     * @param length         number of bytes to load (non memory range info)
     * @param filename       file name to save to
     * @param eventCallback  Callback function to send event to when the fill has completed.
     */
    ICancelable requestMemorySaveBin(IDspValue addr,
                                     int page,
                                     int length,
                                     String filename,
                                     IStringEventListener eventCallback);

    /**
     * Save memory contents of the target to the specified file, with the RAW format.
     * The contents do not have to be extracted data open of the client.
     *
     * @param addr           Address to save to.
     * @param page           Page Number to save from
     * @param length         number of bytes to save
     * @param filename       file name to save to
     * @param typeSizeInBits [in] data storage size per element in bits
     * @param eventCallback  Callback function to send event to when the fill has completed.
     */
    ICancelable requestMemorySaveRaw(IDspValue addr,
                                     int page,
                                     int length,
                                     String filename,
                                     int typeSizeInBits,
                                     boolean byteSwap,
                                     IStringEventListener eventCallback);

    /**
     * Copies memory contents of the specified file to the specified memory location. The copy does not have to be extracted data open of the client.
     * Client application can invoke the API if it wants the target to do the memory copy instead of it.
     *
     * @param addr             [in] Address to load to.
     * @param page             [in] Page Number to load to
     * @param length           [in] number of bytes to copy
     * @param filename         [in] file name to copy from
     * @param eventCallback    [in] Callback function to send event to when the fill has completed.
     */
    ICancelable requestMemoryLoad(IDspValue addr,
                                  int page,
                                  int length,
                                  String filename,
                                  IStringEventListener eventCallback);

    /**
     * Copies memory contents of the specified file to the specified memory location. The copy does not have to be extracted data open of the client.
     * Client application can invoke the API if it wants the target to do the memory copy instead of it.
     *
     * @param addr             [in] Address to load to.
     * @param page             [in] Page Number to load to
     * @param length           [in] number of bytes to copy
     * @param filename         [in] file name to copy from
     * @param eventCallback    [in] Callback function to send event to when the fill has completed.
     */
    ICancelable requestMemoryLoadData(IDspValue addr,
                                      int page,
                                      int length,
                                      String filename,
                                      IStringEventListener eventCallback);

    /**
     * Copies memory contents to the specified file from the specified memory location. The copy does not have to be extracted data open of the client.
     * Client application can invoke the API if it wants the target to do the memory copy instead of it.
     *
     * @param addr             [in] Address to save to.
     * @param page             [in] Page Number to save from
     * @param length           [in] number of bytes to copy
     * @param filename         [in] file name to copy to
     * @param enumFileFormat   [in] Format of the file to be saved
     * @param appendFile       [in] Appends to currently existing file if true
     * @param eventCallback    [in] Callback function to send event to when the fill has completed.
     */
    ICancelable requestMemorySaveData(IDspValue addr,
                                      int page,
                                      int length,
                                      String filename,
                                      int enumFileFormat,
                                      boolean appendFile,
                                      IStringEventListener eventCallback);

    /** This interface provide a memory access JDI to get corresponding Supported types of the
     * specified IDspMemory object.
     *
     * @param page
     * @return an arraylist consisting of SupportedType that fit specified valType.
    */
    List<IDspValue.SupportedType> getSupportedTypes(int page);

    /**
     * Copies a raw format memory contents of the specified file to the specified memory location. The copy does not have to be extracted data open of the client.
     * Client application can invoke the API if it wants the target to do the memory copy instead of it.
     *
     * @param addr            [in] Address to load to.
     * @param filename        [in] file name to copy from
     * @param page            [in] Page Number to save from
     * @param size            [in] data storage size per element in bits
     * @param byteSwap        [in] true to swap bytes
     * @param eventCallback   [in] Callback function to send event to when the fill has completed.
     */
    ICancelable requestMemoryLoadRaw(IDspValue addr,
                                     int page,
                                     String filename,
                                     int size,
                                     boolean byteSwap,
                                     IStringEventListener eventCallback);

    /**
    * Save memory contents of the target, for the specified ranges, to the specified file, with COFF format.
    *
    * @param addrArray      [in] Start addresses of the memory range, array must match lengthArray size.
    * @param page           [in] Page Number to save from.
    * @param lengthArray    [in] Number of bytes to save for each range, array must match addrArray size.
    * @param filename       [in] file name to save to
    * @param eventCallback  [in] Callback function to send event to when the operation has completed.
    */
    ICancelable requestMemorySaveCoff(String filename,
                                      int page,
                                      long[] addrArray,
                                      int[] lengthArray,
                                      IStringEventListener eventCallback);

    // Hex format types.
    public static enum HexFormatType
    {
        /**
         * toString returns the string each constant is built with, so the server receives "TI-TXT"
         * and not the constant name TI_TXT.
         */
        INTELHEX("INTELHEX"),   ///< Intel hex format.
        /**
         * The format string holds a hyphen, so it can't be derived from the enum name.
         */
        TI_TXT("TI-TXT");       ///< TI text format.

        /**
         * Stores the string that toString will return.
         */
        HexFormatType(String formatType)
        {
            formatTypeString = formatType;
        }

        /**
         * This override means name() and toString() differ for TI_TXT; code that parses the string
         * back must match on toString.
         */
        @Override
        public String toString()
        {
            // Returns the format string given to the constructor.
            return formatTypeString;
        }

        /**
         * Final, so the string never changes after construction.
         */
        private final String formatTypeString;
    };

    /**
     * Save memory contents of the target, for the specified ranges, to the specified file, with HEX format.
     *
     * @param addrArray      [in] Start addresses of the memory range, array must match lengthArray size.
     * @param page           [in] Page Number to save from.
     * @param lengthArray    [in] Number of bytes to save for each range, array must match addrArray size.
     * @param filename       [in] file name to save to
     * @param enumHexFormat  [in] Hex format of the file.  Intel format is default.
     * @param eventCallback  [in] Callback function to send event to when the operation has completed.
     */
    ICancelable requestMemorySaveHex(String filename,
                                     HexFormatType enumHexFormat,
                                     int page,
                                     long[] addrArray,
                                     int[] lengthArray,
                                     IStringEventListener eventCallback);

    // File format types.
    public static enum FileFormat
    {
        /**
         * The numeric codes are the values sent to the server, and they are not contiguous.
         */
        FIO_CSTYLEHEX(1),
        FIO_SIGNINT(2),
        FIO_SIGNLONG(3),
        FIO_FLOAT(4),
        /**
         * There is no code 5; this constant is 6, so ordinal() never equals getValue.
         */
        FIO_ADDRESSABLE_UNIT(6);

        /**
         * Each constant holds a fixed wire code.
         */
        FileFormat(int val)
        {
            intVal = val;
        }

        /**
         * Use getValue instead of ordinal() when passing the format to int-typed calls such as
         * requestMemorySaveData.
         */
        public int getValue()
        {
            return intVal;
        }

        /**
         * Never changed after construction.
         */
        private int intVal;
    }

    /**
     * Returns physical memory access support for this memory accessor.
     */
    IMemoryAccessInfo getMemoryAccessInfo();
}
