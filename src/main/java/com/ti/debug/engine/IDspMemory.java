/*
 * Declares a block of target memory, read and written as IDspValue or raw values by row index or
 * by address. The block has a start location, a length in rows and a page number, and its access
 * level is reached through IDspMemory2. It can be assigned, copied, compared and overlapped with
 * another block. Two code families are declared: MEM_STAT_* values 0 to 6, all within
 * MEM_STAT_MASK's low four bits, and MEM_ERR_* flags, each a single bit at 0x10000 or above.
 */
package com.ti.debug.engine;

import java.util.List;

public interface IDspMemory extends IServerObject {
    

    public static final int MEM_ERR_NONE = 0;

    /**
     * Each flag is a distinct power of two from bit 16 up, so flags can be ORed without colliding
     * with each other or with the 0x0F mask; for example, 0x80000 | 0x100000 = 0x180000, and
     * 0x180000 & 0x0F = 0.
     */
    public static final int MEM_ERR_INVALID_INDEX = 0x10000;

    public static final int MEM_ERR_DEBUGGER_MEM_MAP_FILTERED = 0x20000;

    public static final int MEM_ERR_DEBUGGER_ACCESS_NOT_ATTEMPTED = 0x40000;

    public static final int MEM_ERR_TARGET_ACCESS_FAILED = 0x80000;

    public static final int MEM_ERR_ADDRESS_OUT_OF_RANGE = 0x100000;

    public static final int MEM_ERR_TARGET_DISCONNECTED = 0x200000;

    public static final int MEM_ERR_EXECUTION_STATE_PREVENTED = 0x400000;

    
    public static final int MEM_ERR_REQUEST_PENDING = 0x800000;
    public static final int MEM_ERR_DEBUGGER_CASCADE_ABORT = 0x1000000;

    public static final int MEM_ERR_REQUEST_CANCELLED = 0x2000000;

    
    
    /**
     * Status values 0 to 6 all fit under MEM_STAT_MASK; for example, 6 & 0x0F = 6 for
     * MEM_STAT_MMU_FAULT.
     */
    public static final int MEM_STAT_PASS = 0;
    public static final int MEM_STAT_FAIL = 1;
    public static final int MEM_STAT_SECURITY = 2;
    public static final int MEM_STAT_NOT_PRESENT = 3;
    public static final int MEM_STAT_INVALID = 4;
            
    public static final int MEM_STAT_NOT_ATTEMPTED = 5;
    public static final int MEM_STAT_MMU_FAULT = 6;
    public static final int MEM_STAT_MASK = 0x0F;    
            
    
    /**
     * Element type for the list passed to getValues; its setters take one value's data text, error
     * code, error string and Gti hit code.
     */
    interface IMemoryValue
    {
        void setData( String data);
        void setErrorCode( int errorCode);
        void setErrorString( String errorString);
        void setGtiHitCode( int gtiHitCode);
    }    
    
    public int getDspValue(IDspValue value, int offset);
    
    /**
     * getErrorCode has a per-index form and a whole-block form, and getErrorString likewise takes
     * either an explicit status or none.
     */
    public int getErrorCode(int index);
    public int getErrorCode();
    public String getErrorString(int errorStatus, boolean isDollarValue);
    public String getErrorString(boolean isDollarValue);
    
    public boolean containsSevereError();
    
    public void setDspValue(IDspValue value, int offset);


    @Deprecated
    int[] getValues(IDspValue valueType, int offset, int[][] values);
    int[] getValues(IDspValue valueType, int offset, long[][] values);
	int getValues(List<IMemoryValue> values, 
            		IDspValue startAddress,
            		IDspValue.Format dataFormat,
            		int unitSize,
            		short lineSize);
	int getValueByAddr(IDspValue address, IDspValue byteCount);

    void setValueByAddr(IDspValue address, IDspValue byteValue);

    @Deprecated
    void changeStartAddress(IDspValue startAddr);
	
    int getLength();
    int setLength(int numRows);

    @Deprecated
    void fillMemByLong(int byValue);
    void setPageNumber(int pageNum);   
    int  getPageNumber();   
        
    
	/**
	 * assign, copyFromMemory and copyFromMemoryByAddr take data from another block; the two copy
	 * methods take a target start, a source start and a row count, by index or by address.
	 */
	void assign(IDspMemory memory);
    
	void copyFromMemory(IDspMemory memory, int targetStartAddress, int startAddress, int numRows);
	
	void copyFromMemoryByAddr(IDspMemory memory, IDspValue targetStartAddress, IDspValue startAddress, int numRows);
 
    void fillMem(IDspValue byValue);
    
    int copyOverlappingMemory(IDspMemory memory);
	

    
    @Deprecated
    void getStartAddress(IDspValue startAddr);
    @Deprecated
    int getMem(int row);
	@Deprecated
    void setMem(int rowIndex, int rowValue);
    IDspMemory2 getIDspMemory2();
       
    
    int overlap(IDspMemory memory);

	@Deprecated
    int getMemByAddr(IDspValue addr);
	@Deprecated
    void setMemByAddr(IDspValue addr, int value);
    
	/**
	 * Returns a boolean and also takes an int array for the mismatch index.
	 */
	boolean compare(IDspMemory memory, int[] mismatchIndexParameter);
    
    public ITargetLocation getLocation();
    public void setLocation(ITargetLocation location);

};
