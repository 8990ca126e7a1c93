package com.ti.debug.engine.scripting;

import com.ti.ccstudio.scripting.environment.ScriptingEnvironment;
import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.debug.engine.IDspMemory;
import com.ti.debug.engine.IDspMemory2;
import com.ti.debug.engine.IDspValue;
import com.ti.debug.engine.IMemoryAccess;
import com.ti.debug.engine.IRegister;
import com.ti.debug.engine.IRegisterServer;
import com.ti.debug.engine.ISectionInfo;
import com.ti.debug.engine.events.data.IExpressionEvaluationData;
import com.ti.debug.engine.events.data.IMemoryAccessEventData;
import com.ti.debug.engine.events.data.IRegisterAccessEventData;
import com.ti.debug.engine.events.types.IObjectEventListener;
import com.ti.debug.engine.events.types.IStringEventListener;
import com.ti.debug.engine.impl.DspUser;
import com.ti.xpcom.interfaces.dsIFileLoadedEventData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Memory extends APIContainer
{
    public static class Page
    {
        public static final int NONE              = 0xFFFF;
        public static final int PROGRAM           = 0;
        public static final int DATA              = 1;
        public static final int IO                = 2;
        public static final int DATA_BYTE         = 3;
        public static final int IO_BYTE           = 4;
        private Page() {}
    }

    public static class IOFormat
    {
        public static final int HEX               = 1;
        public static final int INT               = 2;
        public static final int LONG              = 3;
        public static final int FLOAT             = 4;
        public static final int COFF              = 5;
        private IOFormat() {}
    }

    public final MemoryMap map;
    private Long bssInitValue;
    private static final int MAX_BUFFER_SIZE = 32752;

    class OnMemoryRequestCompleteListener extends AbstractListener implements IObjectEventListener<IMemoryAccessEventData>
    {
        private OnMemoryRequestCompleteListener()
        {
        	super(Memory.this.traceLog, Memory.this.session, Memory.this.session.getListenerList());
        }

        public void onEvent(IMemoryAccessEventData data)
        {
			Memory.this.traceLog.log(Level.FINER, "Memory request complete", Memory.this.session);
            eventReceived();
        }
    }

    class OnRegisterRequestCompleteListener extends AbstractListener implements IObjectEventListener<IRegisterAccessEventData>
    {
    	private IRegisterAccessEventData data;
    	
        private OnRegisterRequestCompleteListener()
        {
        	super(Memory.this.traceLog, Memory.this.session, Memory.this.session.getListenerList());
        }

        public void onEvent(IRegisterAccessEventData result)
        {
        	this.data = result;
            eventReceived();
        }
        
        public IRegisterAccessEventData getData()
        {
        	return this.data;
        }
    }

    Memory(ScriptingEnvironment environment, DebugSession session) throws ScriptingException
    {
        super(environment, session);
		traceLog = Logger.getLogger(getClass().getName());
        map = new MemoryMap(environment, session);
    }
    
    static String generateFileLoadErrorMessage(long errorCode)
    {
    	int iErrorCode = (int)errorCode;
    	switch (iErrorCode)
    	{
    	case dsIFileLoadedEventData.INVALID_FILE_NAME:
    		return "Invalid file name";
    	case dsIFileLoadedEventData.NO_LISTING_FILE:
    		return "No listing file";
    	case dsIFileLoadedEventData.NO_TAG_FILE:
    		return "No tag file";
    	case dsIFileLoadedEventData.LISTING_FILE_TOO_OLD:
    		return "Listing file too old";
    	case dsIFileLoadedEventData.FILE_NOT_AVAILABLE:
    		return "File not available";
    	case dsIFileLoadedEventData.INVALID_FILE_FORMAT:
    		return "Invalid file format";
    	case dsIFileLoadedEventData.USER_ABORT:
    		return "User abort";
    	case dsIFileLoadedEventData.RELOAD_ERROR:
    		return "Reload error";
    	case dsIFileLoadedEventData.PROGRAM_LOADER_BUSY:
    		return "Program loader busy";
    	case dsIFileLoadedEventData.CL_DATA_ERROR:
    		return "CL data error";
    	case dsIFileLoadedEventData.INVALID_ENDIAN:
    		return "Invalid endianess";
    	case dsIFileLoadedEventData.FILE_SIZE_ERROR:
    		return "File size error";
    	case dsIFileLoadedEventData.TARGET_ERROR:
    		return "Target error";
    	case dsIFileLoadedEventData.MEMORY_NOT_WRITABLE:
    		return "Memory not writable";
    	case dsIFileLoadedEventData.FILELOAD_NOERROR:
    		return "Success";
    	default:
    		return "Unknown error";
    	}
    }

    /**
     * Returns the desired page value, if valid.  Otherwise 0 is returned.
     *
     * @param nPage Page value.
     * @return Same as argument, if successful.  Otherwise 0.
     */
    public int getPage(int nPage)
    {
        String myName = "getPage";
        if (traceLog.isLoggable(Level.FINER))
        	traceLog.entering(getClass().getName(), myName, new Object[]{session, "nPage: "+nPage});

        int nValidPage = nPage;
	    int pageCountTgt = getPageCount();

	    // An out-of-range page falls back to 0 instead of failing. On a target that reports no
	    // pages at all, every input maps to 0.
	    if ((nPage < 0) || (nPage > (pageCountTgt-1)))
	    	nValidPage = 0;
	    
        if (traceLog.isLoggable(Level.FINER))
        	traceLog.logp(Level.FINER, getClass().getName(), myName, "RETURN {0} {1}", new Object[]{session, nValidPage});
        return nValidPage;
    }

    public int getPageCount()
    {
        String myName = "getPageCount";
        if (traceLog.isLoggable(Level.FINER))
        	traceLog.entering(getClass().getName(), myName, session);
        
        int pageCountTgt = session.getDspUser().numberOfMemoryPages();

        if (traceLog.isLoggable(Level.FINER))
        	traceLog.logp(Level.FINER, getClass().getName(), myName, "RETURN {0} {1}", new Object[]{session, pageCountTgt});
        return pageCountTgt;
    }

    /**
     * Fill at nAddress of nPage, with a length of nLength units, with the value nValue.
     *
     * @param nAddress address to begin fill
     * @param nPage page to fill
     * @param nLength number of units to fill
     * @param nValue value to fill with
     */
    public void fill(long nAddress, int nPage, int nLength, long nValue)
            throws ScriptingException
    {
        String myName = "fill";
        if (traceLog.isLoggable(Level.FINER))
        	traceLog.entering(getClass().getName(), myName, new Object[]{session, "nAddress: 0x" + Long.toHexString(nAddress), "nPage: "+nPage, "nLength: 0x" + Long.toHexString(nLength), "nValue: 0x" + Long.toHexString(nValue)});

        IMemoryAccess access = session.getDspTask().getMemoryAccess();
        OnCompleteWithErrorInfo callback = new OnCompleteWithErrorInfo();
        IDspValue value = access.createDspValue(IDspValue.Type.UDATA64, nValue);
        // typecast to the word size of the page
        value.typeCast(value.bestMatchedUDataTypeType(session.getDspUser().wordSizeInBits((short) nPage), (short)nPage), 0);
        access.requestMemoryFill(access.createDspValue(IDspValue.Type.DATA64, nAddress),
                nPage, nLength, value, callback);

        callback.waitUntil();
        // callback.getErrorMessage() will return empty string if no error occurs
        if (0 != callback.getErrorMessage().length())
            throw new ScriptingException(DebugserverError.MEMORY_WRITE, callback.getErrorMessage());

        if (traceLog.isLoggable(Level.FINER))
        	traceLog.exiting(getClass().getName(), myName, session);
    }

    /**
     * Fill the whole named section with the value nValue.
     *
     * @param sSectionName name of section
     * @param nValue value to fill section with
     */
    public void fill(String sSectionName, long nValue)
    		throws ScriptingException
    {
        String myName = "fill";
        if (traceLog.isLoggable(Level.FINER))
        	traceLog.entering(getClass().getName(), myName, session);

        traceLog.log(Level.FINER, "Looking-up section", session);
        ISectionInfo section = session.symbol.getSection(sSectionName);

        traceLog.log(Level.FINER, "Looking-up start addess, size, and page of section", session);
        long address = unsignedIntToLong(section.getLoadLocation());
        // The page comes from the section kind: data sections use page 1 and code sections use
        // page 0. getPage then maps either one to 0 when the target has fewer pages.
        short page = (short) getPage(section.isData() ? Page.DATA : Page.PROGRAM);
        int sizeInBytes = section.getLength();
		// The section length is in bytes but fill counts words. For example, 64 bytes with 16-bit
		// words gives 32 words. An odd byte count truncates the last partial word. Word sizes
		// below 8 bits divide by zero.
		int sizeInWords = sizeInBytes / (session.getDspUser().wordSizeInBits(page)/8);

		traceLog.log(Level.FINER, "Initializing section: "+sSectionName, session);
		fill(address, page, sizeInWords, nValue);
    }

    /**
     * Save at nAddress of nPage, with a length of nLength, to the file sFile
     * in the specified IOFormat. 
     *
     * @param nAddress address to begin save
     * @param nPage page to save
     * @param nLength number of units to save
     * @param sFile name of file to create
     * @param nIOFormat format of file to interpret data
     * @param bAppend true if appending to an existing file
     */
    public void save(long nAddress, int nPage, int nLength, String sFile, int nIOFormat, boolean bAppend)
    		throws ScriptingException
    {
        String myName = "save";
        if (traceLog.isLoggable(Level.FINER))
        	traceLog.entering(getClass().getName(), myName, new Object[]{session, "nAddress: " + nAddress, "nPage: "+nPage, "nLength: " + nLength, "sFile: " + sFile, "nIOFormat: " + nIOFormat, "bAppend: " + bAppend});

        // double every backslash in the path
        String sFileName = environment.toAbsolutePath(sFile).replaceAll("\\\\", "\\\\\\\\");

        IMemoryAccess access = session.getDspTask().getMemoryAccess();
        OnCompleteWithErrorInfo callback = new OnCompleteWithErrorInfo();
        if (IOFormat.COFF == nIOFormat)
        {
        	// COFF output cannot be appended, so an append request fails before anything is sent
        	// to the target.
        	if (bAppend)
        		throw new ScriptingException(4009, "COFF files cannot be appended to");
            access.requestMemorySaveCoff(access.createDspValue(IDspValue.Type.DATA64, nAddress),
            		nPage, nLength, sFileName, callback);
        }
        else
        {
        	access.requestMemorySave(access.createDspValue(IDspValue.Type.DATA64, nAddress),
            	nPage, nLength, sFileName, convert(nIOFormat), bAppend, callback);
        }

        callback.waitUntil();
        // callback.getErrorMessage() will return empty string if no error occurs
        if (0 != callback.getErrorMessage().length())
            throw new ScriptingException(4009, callback.getErrorMessage());

        if (traceLog.isLoggable(Level.FINER))
        	traceLog.exiting(getClass().getName(), myName, session);
    }

    private IMemoryAccess.FileFormat convert(int nIOFormat)
    		throws ScriptingException
    {
		switch (nIOFormat)
		{
			case IOFormat.HEX:
				return IMemoryAccess.FileFormat.FIO_CSTYLEHEX;
			case IOFormat.INT:
				return IMemoryAccess.FileFormat.FIO_SIGNINT;
			case IOFormat.LONG:
				return IMemoryAccess.FileFormat.FIO_SIGNLONG;
			case IOFormat.FLOAT:
				return IMemoryAccess.FileFormat.FIO_FLOAT;
			default:
				throw new ScriptingException(4008, "Invalid file format specified");
		}
    }

    /**
     * Load at nAddress of nPage, maximum length of nLength, from the file sFile.
     *
     * @param nAddress address to begin load
     * @param nPage page to load
     * @param nLength maximum number of units to load
     * @param sFile name of file to read from
     * 
     * @see loadRaw
     */
    public void load(long nAddress, int nPage, int nLength, String sFile)
    		throws ScriptingException
    {
        String myName = "load";
        if (traceLog.isLoggable(Level.FINER))
        	traceLog.entering(getClass().getName(), myName, new Object[]{session, "nAddress: "+nAddress, "nPage: "+nPage, "nLength: "+nLength, "sFile: "+sFile});

        // double every backslash in the path
        String sFileName = environment.toAbsolutePath(sFile).replaceAll("\\\\", "\\\\\\\\");

        IMemoryAccess access = session.getDspTask().getMemoryAccess();
        OnCompleteWithErrorInfo callback = new OnCompleteWithErrorInfo();
        access.requestMemoryLoad(access.createDspValue(IDspValue.Type.DATA64, nAddress), nPage, nLength, sFileName, callback);

        callback.waitUntil();
        // callback.getErrorMessage () will return empty string if no error occurs
        if (0 != callback.getErrorMessage ().length ())
            throw new ScriptingException (DebugserverError.MEMORY_WRITE, callback.getErrorMessage ());

        if (traceLog.isLoggable(Level.FINER))
        	traceLog.exiting(getClass().getName(), myName, session);
    }
    
    /**
     * Loads data to nAddress of nPage, maximum length of nLength, from the file sFile.
     *
     * @param nAddress address to begin load
     * @param nPage page to load
     * @param nLength maximum number of units to load
     * @param sFile name of file to read from
     * 
     * @see loadData
     */
    public void loadData2(long nAddress, int nPage, int nLength, String sFile) throws ScriptingException {
        String myName = "load";
        if (traceLog.isLoggable(Level.FINER)) {
            traceLog.entering(getClass ().getName (), myName, new Object []{
                    session, "nAddress: "+nAddress, "nPage: "+nPage, "nLength: "+nLength, "sFile: "+sFile
            });
        }

        String sFileName = environment.toAbsolutePath(sFile).replaceAll("\\\\", "\\\\\\\\");

        IMemoryAccess access = session.getDspTask().getMemoryAccess();
        OnCompleteWithErrorInfo callback = new OnCompleteWithErrorInfo();
        access.requestMemoryLoadData(access.createDspValue(IDspValue.Type.DATA64, nAddress), nPage, nLength, sFileName, callback);

        callback.waitUntil();
        if (0 != callback.getErrorMessage ().length ())
            throw new ScriptingException (DebugserverError.MEMORY_WRITE, callback.getErrorMessage ());

        if (traceLog.isLoggable(Level.FINER))
            traceLog.exiting(getClass ().getName (), myName, session);
    }
    
    /**
     * Saves from nAddress of nPage, with a length of nLength, to the file sFile
     * in the specified format.
     *
     * @param nAddress address to begin save
     * @param nPage page to save
     * @param nLength number of units to save
     * @param sFile name of file to create
     * @param format format of file to interpret data
     * @param bAppend true if appending to an existing file
     * 
     * @see saveData           
     */
    public void saveData2(long nAddress, int nPage, int nLength, String sFile, int format, boolean bAppend) throws ScriptingException
    {
        String myName = "save";
        if (traceLog.isLoggable(Level.FINER))
        	traceLog.entering(getClass ().getName (), myName, new Object []{
                    session, "nAddress: "+nAddress, "nPage: "+nPage, "nLength: " + nLength, "sFile: " + sFile, "format: "+format, "bAppend: "+bAppend
            });

        // double every backslash in the path
        String sFileName = environment.toAbsolutePath(sFile).replaceAll("\\\\", "\\\\\\\\");

        IMemoryAccess access = session.getDspTask().getMemoryAccess();
        OnCompleteWithErrorInfo callback = new OnCompleteWithErrorInfo();
    	access.requestMemorySaveData(access.createDspValue(IDspValue.Type.DATA64, nAddress),
            	nPage, nLength, sFileName, format, bAppend, callback);

        callback.waitUntil();
        if (0 != callback.getErrorMessage().length())
            throw new ScriptingException(4009, callback.getErrorMessage());

        if (traceLog.isLoggable(Level.FINER))
        	traceLog.exiting(getClass ().getName (), myName, session);
    }

    /**
     * Gets the types supported for saving memory.
     * 
     * @param nPage page used for save
     */
    public String[] getSupportedTypes(int nPage) throws ScriptingException {
        String myName = "save";
        if (traceLog.isLoggable(Level.FINER))
        	traceLog.entering(getClass ().getName (), myName, new Object [] {session, "nPage: " + nPage});

        IMemoryAccess access = session.getDspTask().getMemoryAccess();
        List<IDspValue.SupportedType> supportedTypes = access.getSupportedTypes(nPage);
        String[] toReturn = new String[supportedTypes.size()];
        for (int i =0; i < toReturn.length; i++) {
        	toReturn[i] = supportedTypes.get(i).DisplayString;
        	ScriptingEnvironment.instance().traceWrite(i+" - "+toReturn[i]);
        }
        
        if (traceLog.isLoggable(Level.FINER))
        	traceLog.exiting(getClass ().getName (), myName, session);

        return toReturn;
    }

    /**
     * Loads the contents of a binary file into the target at the given start address.
     *
     * @see #loadProgram(String fileName)
     * @param sFileName name of the binary file
     * @param startAddr address to load the binary file to
     * @throws ScriptingException
     */
    public void loadBinaryProgram(String sFileName, long startAddr)
            throws ScriptingException
    {
    	try
    	{
            String myName = "loadBinaryProgram";
            if (traceLog.isLoggable(Level.FINER))
            	traceLog.entering(getClass ().getName (), myName, new Object []{session, "sFileName: "+sFileName});

            // A null name is turned into a NullPointerException here. That is not a
            // ScriptingException, so it escapes the catch below unwrapped.
            if(null == sFileName)
            	throw new NullPointerException();

            loadBinary(sFileName, startAddr);

            if (traceLog.isLoggable(Level.FINER))
            	traceLog.exiting(getClass ().getName (), myName, session);
    	}
    	catch (ScriptingException e)
    	{
    		// The error ID is kept and only the message gains the file name, so callers can still
    		// branch on the code.
    		throw new ScriptingException(e.getErrorID(), "Error loading \"" + sFileName + "\": " + e.getMessage());
    	}
    }
    
    private void loadBinary(String sFileName, long startAddr) throws ScriptingException {
        ensureTargetIsConnected(); // Make sure target is connected before executing command

        OnCompleteWithErrorInfo programLoadedListener = new OnCompleteWithErrorInfo();

        traceLog.log(Level.FINER, "Requesting program load", session);
        if (null == sFileName) {
        	throw new ScriptingException(DebugserverError.LOAD_FAILED, "file name = null");
        }
        else {
            sFileName = environment.toAbsolutePath(sFileName);
        }
        
        session.getDspTask().getSymbolManager().requestBinFileProgramLoad(sFileName, startAddr, programLoadedListener);

        programLoadedListener.waitUntil();
        String result = programLoadedListener.getErrorMessage();

        if (0 != result.length()) {
        	throw new ScriptingException(DebugserverError.LOAD_FAILED, result);
        }
        
        traceLog.log(Level.FINER, "Program load successful", session);
        
        // Run to main, if necessary
        waitForHaltIfPropertySet("AutoRunToLabelOnRestart");

        // When an init value has been set, .bss is filled after every successful load, reload and
        // binary load.
        if (bssInitValue != null)
        {
    		traceLog.log(Level.FINER, "Initializing .bss section", session);
        	session.memory.fill(".bss",bssInitValue.longValue());
        }
    }

    /**
     * Verify a binary file against the contents of the target at the given start address.
     *
     * @throws ScriptingException
     * @param sFileName name of the binary file
     * @param startAddr address the binary file was loaded to
     */
    public void verifyBinaryProgram(String sFileName, long startAddr)
            throws ScriptingException
    {
    	try
    	{
            String myName = "verifyBinaryProgram";
            if (traceLog.isLoggable(Level.FINER))
            	traceLog.entering(getClass ().getName (), myName, new Object []{session, "sFileName: "+sFileName});

            if(null == sFileName)
            	throw new NullPointerException();

            verifyBinary(sFileName, startAddr);

            if (traceLog.isLoggable(Level.FINER))
            	traceLog.exiting(getClass ().getName (), myName, session);
    	}
    	catch (ScriptingException e)
    	{
    		throw new ScriptingException(e.getErrorID(), "Error verifying \"" + sFileName + "\": " + e.getMessage());
    	}
    }
    
    private void verifyBinary(String sFileName, long startAddr) throws ScriptingException {

        ensureTargetIsConnected(); // Make sure target is connected before executing command

        OnCompleteWithErrorInfo programVerifyListener = new OnCompleteWithErrorInfo();

        traceLog.log(Level.FINER, "Requesting binary verify", session);

        sFileName = environment.toAbsolutePath(sFileName);
        
        session.getDspTask().getSymbolManager().requestBinFileProgramVerify(sFileName, startAddr, programVerifyListener);

        programVerifyListener.waitUntil();
        String result = programVerifyListener.getErrorMessage();

        if (0 != result.length()) {
            throw new ScriptingException(4011, result);
        }

        // programVerifyListener.getErrorMessage () will return empty string if no error occurs
        traceLog.log(Level.FINER, "Program verify successful", session);
    }

    /**
     * Load a program into the target.
     *
     * @throws ScriptingException
     * @param sFileName name of the program file
     */
    public void loadProgram(String sFileName)
            throws ScriptingException
    {
    	try
    	{
            String myName = "loadProgram";
            if (traceLog.isLoggable(Level.FINER))
            	traceLog.entering(getClass ().getName (), myName, new Object []{session, "sFileName: "+sFileName});

            if(null == sFileName)
            	throw new NullPointerException();

            load(sFileName);

            if (traceLog.isLoggable(Level.FINER))
            	traceLog.exiting(getClass ().getName (), myName, session);
    	}
    	catch (ScriptingException e) 
    	{
    		throw new ScriptingException(e.getErrorID(), "Error loading \""+sFileName+"\": "+e.getMessage());
    	}
    }
    
    private void load(String sFileName) throws ScriptingException {

        ensureTargetIsConnected(); // Make sure target is connected before executing command

        OnCompleteWithErrorInfo programLoadedListener = new OnCompleteWithErrorInfo();

        traceLog.log(Level.FINER, "Requesting program load", session);
        
		// A null name means reload the current program. reloadProgram relies on this path.
		if (null == sFileName) {
			// no file name: reload the current program
			session.getDspTask().getSymbolManager().requestFileReload(programLoadedListener);
		} else {
			// supplied filename must be converted to absolute path
			sFileName = environment.toAbsolutePath(sFileName);
			session.getDspTask().getSymbolManager().requestFileLoad(sFileName, programLoadedListener);
		}

        programLoadedListener.waitUntil();
        String result = programLoadedListener.getErrorMessage();

        if (0 != result.length()) {
            throw new ScriptingException(DebugserverError.LOAD_FAILED, result);
        }

        traceLog.log(Level.FINER, "Program load successful", session);
        
        // Run to main, if necessary
        waitForHaltIfPropertySet("AutoRunToLabelOnRestart");

        if (bssInitValue != null)
        {
    		traceLog.log(Level.FINER, "Initializing .bss section", session);
        	session.memory.fill(".bss",bssInitValue.longValue());
        }
    }


    /**
     * Verify a program file against the contents of the target.
     *
     * @param sFileName name of the program file
     */
    public void verifyProgram(String sFileName)
            throws ScriptingException
    {
    	try
    	{
            String myName = "verifyProgram";
            if (traceLog.isLoggable(Level.FINER))
            	traceLog.entering(getClass ().getName (), myName, new Object []{session, "sFileName: "+sFileName});

            if(null == sFileName)
            	throw new NullPointerException();

            verify(sFileName);

            if (traceLog.isLoggable(Level.FINER))
            	traceLog.exiting(getClass ().getName (), myName, session);
    	}
    	catch (ScriptingException e)
    	{
    		throw new ScriptingException(e.getErrorID(), "Error verifying \""+sFileName+"\": "+e.getMessage());
    	}
    }

    private void verify(String sFileName) throws ScriptingException {

        ensureTargetIsConnected(); // Make sure target is connected before executing command

        OnCompleteWithErrorInfo programVerifyListener = new OnCompleteWithErrorInfo();

        traceLog.log(Level.FINER, "Requesting program load", session);
        
        sFileName = environment.toAbsolutePath(sFileName);
        
        session.getDspTask().getSymbolManager().requestProgramVerify(sFileName, programVerifyListener);

        programVerifyListener.waitUntil();
        String result = programVerifyListener.getErrorMessage();

        if (0 != result.length()) {
            throw new ScriptingException(4011, result);
        }

        // programVerifyListener.getErrorMessage () will return empty string if no error occurs
        traceLog.log(Level.FINER, "Program verify successful", session);
    }

    /**
     * Load program with given arguments.
     *
     * @param sFileName Binary object file.
     * @param args Arguments to be passed to the program.
     * 
     * @see loadHostedProgram()
     *
     */
    public void loadProgram(String sFileName, Object[] args)
    		throws ScriptingException
    {
        String myName = "loadProgram";
        if (traceLog.isLoggable(Level.FINER))
        	traceLog.entering(getClass ().getName (), myName, new Object []{session, "sFileName: "+sFileName, "args: "+ScriptingEnvironment.arrayToString(args, ", ")});
        
        // Turn off auto run to label while loading and writing the arguments
        boolean autoRunToLabelOnRestart = session.options.getBoolean("AutoRunToLabelOnRestart");
        if (autoRunToLabelOnRestart) {
            session.options.setBoolean("AutoRunToLabelOnRestart", false);
        }
        boolean autoRunToLabelOnReset = false;
        // The reset option is only touched for family 430.
        if (session.getFamily() == Target.Family.MSP430 && session.options.getBoolean("AutoRunToLabelOnReset")) {
            autoRunToLabelOnReset = true;
            session.options.setBoolean("AutoRunToLabelOnReset", false);
        }
        
       	traceLog.log(Level.FINER, "Loading program with arguments", session);
        loadProgram(sFileName);

    	traceLog.log(Level.FINER, "Writing arguments", session);
        setArgs(args);
        
        // Restore the options and do the restart/reset that was skipped
        if (autoRunToLabelOnRestart) {
            session.options.setBoolean("AutoRunToLabelOnRestart", true);
            session.target.restart();
        }
        if (autoRunToLabelOnReset) {
            session.options.setBoolean("AutoRunToLabelOnReset", true);
            session.target.reset();
        }

        if (traceLog.isLoggable(Level.FINER))
        	traceLog.exiting(getClass ().getName (), myName, session);
    }
    
    /**
     * Load program with given arguments in SEMIHOSTING mode.
     *
     * @param sFileName Binary object file.
     * @param args Arguments for the hosted program
     */
    public void loadHostedProgram(String sFileName, String args)
    		throws ScriptingException
    {
        String myName = "loadHostedProgram";
        if (traceLog.isLoggable(Level.FINER))
        	traceLog.entering(getClass ().getName (), myName, new Object []{session, "sFileName: "+sFileName, "args: "+args});

        setSemihostingMainArgs(args);
        loadProgram(sFileName);

        if (traceLog.isLoggable(Level.FINER))
        	traceLog.exiting(getClass ().getName (), myName, session);
    }

    /**
     * The currently loaded program is re-loaded into the target.
     *
     * @throws ScriptingException
     */
    public void reloadProgram()
            throws ScriptingException
    {
    	try
    	{
            String myName = "reloadProgram";
            if (traceLog.isLoggable(Level.FINER))
            	traceLog.entering(getClass ().getName (), myName, session);

            load(null);	// instructs Target to reload current program

            if (traceLog.isLoggable(Level.FINER))
            	traceLog.exiting(getClass ().getName (), myName, session);
        }
        catch (ScriptingException e)
        {
        	throw new ScriptingException(e.getErrorID(), "Error reloading: "+e.getMessage());
        }
    }

	public void setBssInitValue(Long nInitValue)
	{
        String myName = "setBssInitValue";
        if (traceLog.isLoggable(Level.FINER))
        	traceLog.entering(getClass ().getName (), myName, new Object []{session, "nInitValue: "+nInitValue});

        bssInitValue = nInitValue;

        if (traceLog.isLoggable(Level.FINER))
        	traceLog.exiting(getClass ().getName (), myName, session);

	}

	/**
	 * read a register
	 *
	 * @param sRegister register name
	 * 
	 * @return value of the register
	 */
    public long readRegister(String sRegister) throws ScriptingException
	{
		return readRegister(sRegister, false);
	}

    /**
     * read a register
     *
     * @param sRegister register name
     * @param bSigned true to return this as a signed value, false
     *        the return as a unsigned value
     *
     * @return value of the register
     */
    public synchronized long readRegister(String sRegister, boolean bSigned)
    		throws ScriptingException
    {
        String myName = "readRegister";
        if (traceLog.isLoggable(Level.FINER))
        	traceLog.entering(getClass ().getName (), myName, new Object []{session, "sRegister: "+sRegister});
        
        long nResult = 0;
        
		// On ISA 84, the accumulators A and B are read as two halves and combined into a single
		// value. Execution then still continues to the generic lookup below for A and B, and that
		// lookup assigns nResult again.
		if (session.getMajorISA() == Target.ISA.C54)
		{
			if ((sRegister.equals("A")) || (sRegister.equals("B")))
			{
				long nLowVal, nHighVal;
				traceLog.log(Level.FINER, "Reading accumulators as separate halves", session);
				traceLog.log(Level.FINER, "Reading register as a memory read", session);
				
				if (sRegister.equals("A"))
				{
					traceLog.log(Level.FINER, "Reading C54 accumulator A as separate halves: AL and AH");
					nLowVal = readRegister("AL");
					nHighVal = readRegister("AH");
				}
				else
				{
					traceLog.log(Level.FINER, "Writing C54 accumulator B as separate halves: BL and BH", session);
					nLowVal = readRegister("BL");
					nHighVal = readRegister("BH");
				}

				// The high half is shifted up 16 bits. For example, AH = 0x12 and AL = 0x3456 give
				// 0x123456.
				nResult = (nHighVal << 16) | nLowVal;
			}
		}

        IRegisterServer registerServer = session.getDspTask().getRegisterServer();

        traceLog.log(Level.FINER, "Getting register information", session);
        
        IRegister register = registerServer.findRegisterByName(sRegister);

        if (register == null)
        	throw new ScriptingException(DebugserverError.REGISTER_NOT_FOUND, "Register " + sRegister + " not found.");


        int page, bits;
        page = register.getPage();
        bits = register.getBitLength();
        int pageCountTgt = getPageCount();

        // Registers on a page beyond the memory pages are core registers
		if (page > (pageCountTgt-1))
		{
			traceLog.log(Level.FINER, sRegister+" is a "+String.valueOf(bits)+" bit core register", session);

			IExpressionEvaluationData result = session.expression.eval(sRegister);
			IDspValue dspValue = result.getTargetData();

			if (bSigned)
				nResult = Long.parseLong(dspValue.toStringSignedInt());
			else
				nResult = Long.parseLong(dspValue.toStringUnsignedInt());
		}
		else
		{
	        int rawAddress_UInt;
	        long rawAddress_ULong;

	        rawAddress_UInt = register.getAddress();
	        // The register address is treated as unsigned 32-bit, so addresses with the top bit
	        // set do not become negative longs.
	        rawAddress_ULong = unsignedIntToLong(rawAddress_UInt);
			if (traceLog.isLoggable(Level.FINER))
				traceLog.log(Level.FINER, sRegister+" is a "+String.valueOf(bits)+" bit memory-mapped register at "+"Address 0x"+Long.toHexString(rawAddress_ULong)+" on Page "+String.valueOf(page), session);

	    	nResult = readData(page, rawAddress_ULong, bits, bSigned);
		}

		if (traceLog.isLoggable(Level.FINER))
			traceLog.logp(Level.FINER, getClass().getName(), myName, "RETURN {0} {1}", new Object[]{session, "0x"+Long.toHexString(nResult)});
		return nResult;
    }

    /**
     * write to a register
     *
     * @param sRegister register name
     * @param nValue value of the register
     */
    public synchronized void writeRegister(String sRegister, long nValue)
    		throws ScriptingException
    {
        String myName = "writeRegister";
        if (traceLog.isLoggable(Level.FINER))
        	traceLog.entering(getClass ().getName (), myName, new Object []{session, "sRegister: "+sRegister, "nValue: 0x"+Long.toHexString(nValue)});

		// On ISA 84, A and B are split into 16-bit halves: low is bits 0-15 and high is bits
		// 16-31. For example, 0x123456 writes AL = 0x3456 and AH = 0x12. Execution then continues
		// to the generic write below for the same register name.
		if (session.getMajorISA() == Target.ISA.C54)
		{
			if ((sRegister.equals("A")) || (sRegister.equals("B")))
			{
				long nLowVal, nHighVal;
				nLowVal = nValue & 0xFFFF;
				nHighVal = (nValue >> 16) & 0xFFFF;
				
				if (sRegister.equals("A"))
				{
					traceLog.log(Level.FINER, "Writing C54 accumulator A as separate halves: AL and AH", session);
					writeRegister("AL", nLowVal);
					writeRegister("AH", nHighVal);
				}
				else
				{
					traceLog.log(Level.FINER, "Writing C54 accumulator B as separate halves: BL and BH", session);
					writeRegister("BL", nLowVal);
					writeRegister("BH", nHighVal);
				}
			}
		}

		IRegisterServer registerServer = session.getDspTask().getRegisterServer();
        
        traceLog.log(Level.FINER, "Getting register information", session);
        
        IRegister register = registerServer.findRegisterByName(sRegister);

        if (register == null)
        	throw new ScriptingException(DebugserverError.REGISTER_NOT_FOUND, "Register " + sRegister + " not found.");

        // This value exists only to reach bestMatchedSignedDataTypeType. Its own contents do not
        // matter.
        IDspValue dummy = session.getDspUser().createDspValue(IDspValue.Type.DATA64, 0L);
        IDspValue.Type dataType = dummy.bestMatchedSignedDataTypeType(register.getBitLength(), (short)register.getPage());
        IDspValue dspValue = session.getDspUser().createDspValue(dataType, nValue);

        IDspMemory regDspMemory = session.getDspTask().getMemoryAccess().createDspMemory(register);
        regDspMemory.setDspValue(dspValue, 0);
        
        OnMemoryRequestCompleteListener memoryRequestCompleteListener = new OnMemoryRequestCompleteListener();

        session.getDspTask().getMemoryAccess().requestMemoryWrite(regDspMemory, memoryRequestCompleteListener);

        memoryRequestCompleteListener.waitUntil();
        // getErrorString is read after waitUntil, so the write has completed before its errors are
        // checked.
        String errorStr = regDspMemory.getErrorString(true);
        
        if(!errorStr.isEmpty())
        	throw new ScriptingException(DebugserverError.MEMORY_WRITE, "Errors during memory.writeRegister(): "+errorStr);

        if (traceLog.isLoggable(Level.FINER))
        	traceLog.exiting(getClass ().getName (), myName, session);
    }

    /**
     * Read a data value from memory.  This wrapper provides easy reading of a single memory location.
     *
     * @param nPage page to read from
     * @param nAddress address to read from
     * @param nTypeSize size in bits of value to obtain
     *
     * @return value read from memory
     */
    public long readData(int nPage, long nAddress, int nTypeSize) throws ScriptingException
    {
        long[] data = readData(nPage, nAddress, nTypeSize, 1, false);

        return data[0];
    }

    /**
     * Read a data value from memory.  This wrapper provides easy reading of a single memory location.
     *
     * @param nPage page to read from
     * @param nAddress address to read from
     * @param nTypeSize size in bits of value to obtain
     * @param bSigned specifies whether to return the data as a signed or unsigned value
     *
     * @return value read from memory
     */
    public long readData(int nPage, long nAddress, int nTypeSize, boolean bSigned) throws ScriptingException
    {
        long[] data = readData(nPage, nAddress, nTypeSize, 1, bSigned);

        return data[0];
    }

    /**
     * Read the specified number of values starting from the address specified.
     *
     * @param nPage page to read from
     * @param nAddress address to read from
     * @param nTypeSize size in bits of value to obtain
     * @param nNumValues the number of values to read
     *
     * @return array of values read from memory
     */
    public long[] readData(int nPage, long nAddress, int nTypeSize, int nNumValues) throws ScriptingException
    {
    	return readData(nPage, nAddress, nTypeSize, nNumValues, false);
    }
    
    /**
     * Read the specified number of values starting from the address specified.
     *
     * @param nPage page to read from
     * @param nAddress address to read from
     * @param nTypeSize size in bits of value to obtain
     * @param nNumValues the number of values to read
     * @param bSigned specifies whether to return the data as a signed or unsigned value
     *
     * @return array of values read from memory
     */
    public synchronized long[] readData(int nPage, long nAddress, int nTypeSize, int nNumValues, boolean bSigned) throws ScriptingException
    {
    	try
    	{
            String myName = "readData";
            if (traceLog.isLoggable(Level.FINER)) {
            	traceLog.entering(getClass ().getName (), myName, new Object []{
                    session,
                    "nPage: "+String.valueOf(nPage),
                    "nAddress: "+"0x"+Long.toHexString(nAddress),
                    "nTypeSize: "+String.valueOf(nTypeSize),
                    "nNumValues: "+String.valueOf(nNumValues),
                    "bSigned: "+bSigned
                });
            }
            
            if (nNumValues < 0)
                throw new ScriptingException(1002, "nNumValues: "+String.valueOf(nNumValues)+" out of range.");

            traceLog.log(Level.FINER, "Validating page", session);
            
    		int pageCountTgt = getPageCount();
    		// Checks to make sure page passed in is valid.
    	    if ((nPage < 0) || (nPage > (pageCountTgt-1)))
    	        throw new ScriptingException(1002, "nPage: "+String.valueOf(nPage)+" out of range.");

    	    if (!Target.DSP_VALUE_TYPE.bValidIntegerSize(nTypeSize))
    	        throw new ScriptingException(1002, "nTypeSize: "+Target.DSP_VALUE_TYPE.getInvalidIntegerSizeMessage(nTypeSize));

            traceLog.log(Level.FINER, "Validating start address", session);
            
            // This compares the number of set bits in nAddress, not its highest bit position,
            // against the page address width.
            int addressSizeArg = Long.bitCount(nAddress);
            int addressSizeTgt = session.getDspUser().addrSizeInBits((short)nPage);

            if(addressSizeArg > addressSizeTgt)
    	    	throw new ScriptingException(1002, "nAddress: 0x"+Long.toHexString(nAddress)+" out of range.");

    	    IDspValue startAddress = session.getDspUser().createDspValue(IDspValue.Type.DATA64, nAddress);
    	    IDspValue.Type dataType = bSigned ? startAddress.bestMatchedSignedDataTypeType(nTypeSize, (short)nPage)
    	    								  : startAddress.bestMatchedUDataTypeType(nTypeSize, (short)nPage);
    	    IDspValue dspValue = session.getDspUser().createDspValue(dataType, 0L);

    	    int addrUnits = dspValue.sizeOf2((short)nPage);
    	    // Large reads are split into buffers of at most MAX_BUFFER_SIZE address units
	    	int maxValuesPerBuffer = MAX_BUFFER_SIZE / addrUnits;
    		if (nNumValues > maxValuesPerBuffer) //if data > MAX_BUFFER_SIZE then split into multiple buffer
    		{
    			long[] bigArray = new long[nNumValues];
    			// Worked example: 20000 values at 4 units each give 8188 per buffer, so 2 full
    			// buffers plus a remainder buffer of 3624 values, 3 in all.
    			int count = (nNumValues / maxValuesPerBuffer);
    			if (nNumValues % maxValuesPerBuffer != 0) //if there is a remainder, add an extra buffer to be read
    				count++;
    			for (int i=0; i<count; i++)
    			{
    				int startPosition = (i * maxValuesPerBuffer);
    				int length = maxValuesPerBuffer;
    				if (startPosition+length > nNumValues) //There is only remaining values to be read
    					length = nNumValues - startPosition;
    				// Buffer i starts i * MAX_BUFFER_SIZE units past nAddress. That matches the
    				// data it holds only when maxValuesPerBuffer * addrUnits equals
    				// MAX_BUFFER_SIZE, which holds when addrUnits divides 32752 (1, 2, 4, 8,
    				// 16...).
    				long newAddress = nAddress + (i * MAX_BUFFER_SIZE);
					// The chunk length is at most maxValuesPerBuffer, so this recursive call
					// always takes the single-buffer path and never splits again.
					long[] subsetArray = readData(nPage, newAddress, nTypeSize, length, bSigned);
    				System.arraycopy(subsetArray, 0, bigArray, startPosition, length);
    			}
       
    	    	if (traceLog.isLoggable(Level.FINER))
    				traceLog.logp(Level.FINER, getClass().getName(), myName, "RETURN {0} {1}", new Object[]{session, loggableArray(bigArray)});
    			return bigArray;
    		}
 
        	traceLog.log(Level.FINER, "Getting memory object from debug session", session);
        	IDspMemory dspMemory = session.getDspMemory(nPage);
        	traceLog.log(Level.FINER, "Setting start address: 0x"+Long.toHexString(nAddress), session);
    	    dspMemory.changeStartAddress(startAddress);
    	    // The buffer length is in address units, not values. For example, 10 values of 2 units
    	    // each need a 20-unit buffer.
    	    int bufferLength = nNumValues * addrUnits;
    	    traceLog.log(Level.FINER, "Setting buffer length: "+String.valueOf(bufferLength) , session);
    	    dspMemory.setLength(bufferLength);
    	    
    	    OnMemoryRequestCompleteListener memoryRequestCompleteListener = new OnMemoryRequestCompleteListener();
    	    traceLog.log(Level.FINER, "Requeting memory read of "+String.valueOf(nNumValues)+" value(s) from target", session);
    	    session.getDspTask().getMemoryAccess().requestMemoryRead(dspMemory, memoryRequestCompleteListener);
    	    memoryRequestCompleteListener.waitUntil(); 
    	    traceLog.log(Level.FINER, "Generating "+ nNumValues +" element Java array from raw memory buffer", session);
    		ArrayList<String> memErrors = new ArrayList<String>();
    	    long parameterArray[][] = new long[1][];
    	    parameterArray[0] = new long[nNumValues];
    	    long returningArray[] = new long[nNumValues];
    	    // getValues fills parameterArray[0] with one long per value. It returns the buffer
    	    // offsets (in address units) that failed, or null when none failed.
    	    int errorArray[] = dspMemory.getValues(dspValue, 0, parameterArray);
    	    Map<Integer, Integer> errorMap = new HashMap<Integer, Integer>();
    	    // The offsets go into a map so the per-value loop below can test membership in
    	    // constant time.
    	    if (errorArray != null) //if there are any errors in reading then the offsets with errors are copied to the errorMap
    	    	for (int i=0; i<errorArray.length; i++)
        	    	errorMap.put(errorArray[i], errorArray[i]);
    	    for (int i=0; i<nNumValues; i++)
        	  	{
    	    		int offset = (i * addrUnits);
    	    		// The error offsets are unit offsets, so the lookup key is i * addrUnits, not
    	    		// the value index i.
    	    		if (errorMap.containsKey(offset))
    	    		{
    	    			dspMemory.getDspValue(dspValue, offset);
    	    			// A nonzero code is collected rather than thrown, so every failing address
    	    			// is reported together after the loop. An offset whose error code is 0
    	    			// leaves its slot in the result at 0.
    	    			int errorCode = ((IDspMemory2)dspMemory).getErrorCode(offset);
    	    			if (errorCode != 0)
    	    				memErrors.add(generateDspMemory2ErrMsg(nAddress+offset, errorCode));
    	    		}
    	    		else
    	    		{
    	    			long rawData = parameterArray[0][i];
    	    			// A Java long cannot hold an unsigned 64-bit value with its top bit set.
    	    			// Such a value reads as negative here and is rejected unless a signed read
    	    			// was requested.
    	    			if ((rawData < 0L) && (bSigned != true))
    	    				throw new ScriptingException(DebugserverError.MEMORY_READ, "Unsigned value overflow. Maximum 64 bit unsigned value supported is 0x7FFFFFFFFFFFFFFF. Attempt to to read 0x"+Long.toHexString(rawData));
    	    			
    	    			returningArray[i] = rawData;
    	    		}
        	  	}
    	    
    	    // Errors are thrown only after every value has been visited, so one message lists all
    	    // failing addresses joined with "|".
    	    if(!memErrors.isEmpty())
    	    {
    	    	String e = ScriptingEnvironment.arrayToString(memErrors.toArray(), "|");
    	    	throw new ScriptingException(DebugserverError.MEMORY_READ, "Errors during memory.readData(): "+e);
    	    }

	    	if (traceLog.isLoggable(Level.FINER))
				traceLog.logp(Level.FINER, getClass().getName(), myName, "RETURN {0} {1}", new Object[]{session, loggableArray(returningArray)});
	    	return returningArray;
    	}
    	catch (ScriptingException e)
    	{
    		// Every ScriptingException raised inside, including those from recursive chunk reads,
    		// is rewrapped with this prefix but keeps its error ID. A failure in a split read
    		// therefore carries the prefix more than once.
    		throw new ScriptingException(e.getErrorID(), "Error reading memory: "+e.getMessage());
    	} 
    }

    /**
     * Wrapper method: read a word from memory.
     *
     * @param nPage Target page to read from
     * @param nAddress Target address to read from
     *
     * @return long containing data read from memory
     */
    public long readWord(int nPage, long nAddress) throws ScriptingException
    {
        long[] data = readWord(nPage, nAddress, 1, false);

        return data[0];
    }

    /**
     * Wrapper method: read a word from memory.
     *
     * @param nPage Target page to read from
     * @param nAddress Target address to read from
     * @param bSigned specifies whether to return the data as a signed or unsigned value
     *
     * @return long containing data read from memory
     */
    public long readWord(int nPage, long nAddress, boolean bSigned) throws ScriptingException
    {
        long[] data = readWord(nPage, nAddress, 1, bSigned);

        return data[0];
    }
    
    /**
     * Wrapper method: read the specified number of words starting from specified address.
     *
     * @param nPage Target page to read from
     * @param nAddress Target address to read from
     * @param nNumWords Number of words to read
     *
     * @return array of longs containing words read from memory
     */
    public long[] readWord(int nPage, long nAddress, int nNumWords) throws ScriptingException
    {
    	return readWord(nPage, nAddress, nNumWords, false);
    }

    /**
     * Wrapper method: read the specified number of words starting from specified address.
     *
     * @param nPage Target page to read from
     * @param nAddress Target address to read from
     * @param nNumWords Number of words to read
     * @param bSigned specifies whether to return the data as a signed or unsigned value
     *
     * @return array of longs containing words read from memory
     */
    
    public long[] readWord(int nPage, long nAddress, int nNumWords, boolean bSigned) throws ScriptingException
    {
        String myName = "readWord";
        if (traceLog.isLoggable(Level.FINER)) {
        	traceLog.entering(getClass ().getName (), myName, new Object []{
                session,
                "nPage: "+String.valueOf(nPage),
                "nAddress: "+"0x"+Long.toHexString(nAddress),
                "nNumWords: "+String.valueOf(nNumWords),
                "bSigned: "+bSigned                            
            });
        }

        int pageCountTgt = getPageCount();
        // Checks to make sure page passed in is valid.
        if ((nPage < 0) || (nPage > (pageCountTgt-1)))
            throw new ScriptingException(1002, "nPage: "+String.valueOf(nPage)+" out of range.");

        traceLog.log(Level.FINER, "Calculating size of a Word", session);
        
        int wordSize = session.getDspUser().wordSizeInBits((short)nPage);
        traceLog.log(Level.FINER, "Word Size: "+String.valueOf(wordSize)+" bits", session);

        long[] data = readData(nPage, nAddress, wordSize, nNumWords, bSigned);

        if (traceLog.isLoggable(Level.FINER))
        	traceLog.logp(Level.FINER, getClass().getName(), myName, "RETURN {0} {1}", new Object[]{session, loggableArray(data)});
    	return data;
    }
    
    String generateDspMemory2ErrMsg(long nAddress, int errorCode)
    {
    	return "Address: 0x"+Long.toHexString(nAddress)+" Error: 0x"+Integer.toHexString(errorCode);
    }

    /**
     * Write a data value to memory at the address specified.
     *
     * @param nPage the page to write to
     * @param nAddress the address to start writing to
     * @param nValue the value to write
     * @param nTypeSize the length of the data to be written in bits
     */
    public void writeData(int nPage, long nAddress, long nValue, int nTypeSize)
    		throws ScriptingException
    {
    	writeData(nPage, nAddress, new long[]{nValue}, nTypeSize);
    }
    
    /**
     * Write the length number of values starting at the address specified.
     *
     * @param nPage the page to write to
     * @param nAddress the address to start writing to
     * @param nValues the values to write
     * @param nTypeSize the length of the data to be written in bits
     */
    public synchronized void writeData(int nPage, long nAddress, long[] nValues, int nTypeSize)
    		throws ScriptingException
    {
    	try
    	{
	        String myName = "writeData";
	        if (traceLog.isLoggable(Level.FINER)) {
	        	traceLog.entering(getClass ().getName (), myName, new Object []{
	                session,
	                "nPage: "+String.valueOf(nPage),
	                "nAddress: "+"0x"+Long.toHexString(nAddress),
	                "nValues: "+loggableArray(nValues),
	                "nTypeSize: "+String.valueOf(nTypeSize)
	            });
	        }

	        traceLog.log(Level.FINER, "Validating page", session);
	        DspUser dspUser = (DspUser) session.getDspUser();
	        int pageCountTgt = dspUser.numberOfMemoryPages();
	        // Checks to make sure page passed in is valid.
	        if ((nPage < 0) || (nPage > (pageCountTgt-1)))
	            throw new ScriptingException(1002, "nPage: "+String.valueOf(nPage)+" out of range.");

	        if (!Target.DSP_VALUE_TYPE.bValidIntegerSize(nTypeSize))
	        	throw new ScriptingException(1002, "nTypeSize: "+Target.DSP_VALUE_TYPE.getInvalidIntegerSizeMessage(nTypeSize));

	        traceLog.log(Level.FINER, "Validating start address", session);
	        int addressSizeArg = Long.bitCount(nAddress);
	        int addressSizeTgt = dspUser.addrSizeInBits((short)nPage);

	        if(addressSizeArg > addressSizeTgt)
	        	throw new ScriptingException(1002, "nAddress: 0x"+Long.toHexString(nAddress)+" out of range.");

	        IDspValue startAddress = dspUser.createDspValue(IDspValue.Type.DATA64, nAddress);
	        // Writes always use the unsigned type of the requested size. Negative inputs are
	        // passed through assignLongLong as their raw bit pattern.
	        IDspValue.Type dataType = startAddress.bestMatchedUDataTypeType(nTypeSize, (short)nPage);
	        IDspValue dspValue = dspUser.createDspValue(dataType, 0);
	        
    	    int addrUnits = dspValue.sizeOf2((short)nPage);
	    	// Same buffer sizing as readData. For example, 2-unit values fit 16376 per buffer.
	    	int maxValuesPerBuffer = MAX_BUFFER_SIZE / addrUnits;
    		if (nValues.length > maxValuesPerBuffer) //if data > 32752 then split into multiple buffer
    		{
    			int count = (nValues.length / maxValuesPerBuffer);
    			if (nValues.length % maxValuesPerBuffer != 0) //if there is a remainder, add an extra buffer to be written
    				count++;
    			// This scratch array is reused for every full chunk. It is reallocated to the
    			// shorter length only for the last, partial chunk, so arraycopy never writes past
    			// the array end.
    			long[] nSubset = new long[maxValuesPerBuffer];
    			for (int i=0; i<count; i++)
    			{
    				int startPosition = (i * maxValuesPerBuffer);
    				int length = maxValuesPerBuffer;
    				if (startPosition+length > nValues.length) //There is only remaining values to be written
    				{
    					length = nValues.length - startPosition;
    					nSubset = new long[length];
    				}
    				System.arraycopy(nValues, startPosition, nSubset, 0, length);
    				// The address step uses MAX_BUFFER_SIZE units, which lines up with the data
    				// only when addrUnits divides 32752.
    				long newAddress = nAddress + (i * MAX_BUFFER_SIZE);
    				writeData(nPage, newAddress, nSubset, nTypeSize);
    			}
    		}
    		else
    		{
		        traceLog.log(Level.FINER, "Getting memory object from debug session", session);
		        IDspMemory dspMemory = session.getDspMemory(nPage);
		        traceLog.log(Level.FINER, "Setting start address: 0x"+Long.toHexString(nAddress), session);
		        dspMemory.changeStartAddress(startAddress);
		        int bufferLength = nValues.length * addrUnits;
		        traceLog.log(Level.FINER, "Setting buffer length: "+String.valueOf(bufferLength), session);
		        dspMemory.setLength(bufferLength);

		        traceLog.log(Level.FINER, "Filling buffer", session);
		        for (int i=0; i<nValues.length; i++)
		        {
		        	int offset = (i * addrUnits);
		        	// A single value object is reused for every slot. setDspValue must take its
		        	// value at each call, because the next iteration overwrites it.
		        	dspValue.assignLongLong(nValues[i]);
		        	dspMemory.setDspValue(dspValue, offset);
		        }

		        traceLog.log(Level.FINER, "Writing "+String.valueOf(nValues.length)+" value(s) to target", session);
		        
		        OnMemoryRequestCompleteListener memoryRequestCompleteListener = new OnMemoryRequestCompleteListener();
			    traceLog.log(Level.FINER, "Requesting memory write of "+String.valueOf(nValues.length)+" value(s) to target", session);
		        session.getDspTask().getMemoryAccess().requestMemoryWrite(dspMemory, memoryRequestCompleteListener);
		        memoryRequestCompleteListener.waitUntil();
		        ArrayList<String> memErrors = new ArrayList<String>();
        	    // Every value's error code is checked after the write finishes, so the exception
        	    // lists all failing addresses at once.
        	    for (int i=0; i<nValues.length; i++)
	        	  	{
		        	   int offset = (i * addrUnits);
		        	   int errorCode = ((IDspMemory2)dspMemory).getErrorCode(offset);
		        	   if (errorCode != 0)
		        		   memErrors.add(generateDspMemory2ErrMsg(nAddress+offset, errorCode));
	        	  	}
	        	    if(!memErrors.isEmpty())
	        	    {
	        	    	String e = ScriptingEnvironment.arrayToString(memErrors.toArray(), "|");
	        	    	throw new ScriptingException(DebugserverError.MEMORY_WRITE, "Errors during memory.writeData(): "+e);
	        	    }
    		}
    		
	        if (traceLog.isLoggable(Level.FINER))
	        	traceLog.exiting(getClass ().getName (), myName, session);
    	}
    	catch (ScriptingException e) 
    	{
    		throw new ScriptingException(e.getErrorID(), "Error writing memory: "+e.getMessage());
    	} 
    }

    /**
     * Wrapper method: writes a word value to memory at the address specified.
     *
     * @param nPage Target page to write to
     * @param nAddress Target address to write to
     * @param nValue Value to write
     */
    public void writeWord(int nPage, long nAddress, long nValue)
    		throws ScriptingException
    {
		writeWord(nPage, nAddress, new long[]{nValue});
    }

    /**
     * Wrapper method: writes the length number of word values starting at the address specified.
     *
     * @param nPage Target page to write to
     * @param nAddress Target address to be written
     * @param nValues The values to write
     */
    public void writeWord(int nPage, long nAddress, long[] nValues)
    		throws ScriptingException
    {
        String myName = "writeWord";
        if (traceLog.isLoggable(Level.FINER)) {
        	traceLog.entering(getClass ().getName (), myName, new Object []{
                session,
                "nPage: "+String.valueOf(nPage),
                "nAddress: "+"0x"+Long.toHexString(nAddress),
                "nValues: "+loggableArray(nValues)
            });
        }

        int pageCountTgt = getPageCount();
        // Checks to make sure page passed in is valid.
        if ((nPage < 0) || (nPage > (pageCountTgt-1)))
            throw new ScriptingException(1002, "nPage: "+String.valueOf(nPage)+" out of range.");

        traceLog.log(Level.FINER, "Calculating size of a Word", session);
        
        int wordSize = session.getDspUser().wordSizeInBits((short)nPage);
        traceLog.log(Level.FINER, "Word Size: "+String.valueOf(wordSize)+" bits", session);

        writeData(nPage, nAddress, nValues, wordSize);
        
        if (traceLog.isLoggable(Level.FINER))
        	traceLog.exiting(getClass ().getName (), myName, session);
    }

    /**
     * Loads a raw file from the host into memory on the target.
     *
     * @param nPage target page to write to
     * @param nAddress address to begin write to
     * @param sFilename host filename of file to be loaded
     * @param nTypeSize size in bits of object to be loaded
     * @param bByteSwap true to swap bytes
     * 
     * @see loadCoff
     *
     */
    public void loadRaw(int nPage, long nAddress, String sFilename, int nTypeSize, boolean bByteSwap)
    		throws ScriptingException
    {
        String myName = "loadRaw";
        if (traceLog.isLoggable(Level.FINER)) {
        	traceLog.entering(getClass ().getName (), myName, new Object []{
                session,
                "nPage: "+String.valueOf(nPage),
                "nAddress: "+"0x"+Long.toHexString(nAddress),
                "sFilename: "+sFilename,
                "nTypeSize: "+String.valueOf(nTypeSize),
                "bByteSwap: "+String.valueOf(bByteSwap)
            });
        }

        // double every backslash in the path
        String sFileName = environment.toAbsolutePath(sFilename).replaceAll("\\\\", "\\\\\\\\");

        IMemoryAccess access = session.getDspTask().getMemoryAccess();
        OnCompleteWithErrorInfo callback = new OnCompleteWithErrorInfo();
        access.requestMemoryLoadRaw(access.createDspValue(IDspValue.Type.DATA64, nAddress), nPage, sFileName, nTypeSize, bByteSwap, callback);

        callback.waitUntil();
        // callback.getErrorMessage () will return empty string if no error occurs
        if (0 != callback.getErrorMessage ().length ())
            throw new ScriptingException (DebugserverError.MEMORY_WRITE, callback.getErrorMessage ());

        if (traceLog.isLoggable(Level.FINER))
        	traceLog.exiting(getClass ().getName (), myName, session);
    }

    /**
     * Saves memory from the target to a raw file on the host.
     *
     * @param nPage target page to read from
     * @param nAddress address to begin read from
     * @param sFilename host filename of file to be written
     * @param nLength number of units to save
     * @param nTypeSize size in bits of object to be saved
     * @param bByteSwap true to swap bytes
     *
     */
    public void saveRaw(int nPage, long nAddress, String sFilename, int nLength, int nTypeSize, boolean bByteSwap)
    		throws ScriptingException
    {
        String myName = "saveRaw";
        if (traceLog.isLoggable(Level.FINER)) {
        	traceLog.entering(getClass ().getName (), myName, new Object []{
                session,
                "nPage: "+String.valueOf(nPage),
                "nAddress: "+"0x"+Long.toHexString(nAddress),
                "sFilename: "+sFilename,
                "nLength: "+String.valueOf(nLength),
                "nTypeSize: "+String.valueOf(nTypeSize),
                "bByteSwap: "+String.valueOf(bByteSwap)                
            });
        }

        if (nLength <= 0)
            throw new ScriptingException (1002, "Error saving zero sized data.");

        // double every backslash in the path
        String sFileName = environment.toAbsolutePath(sFilename).replaceAll("\\\\", "\\\\\\\\");

        IMemoryAccess access = session.getDspTask().getMemoryAccess();
        OnCompleteWithErrorInfo callback = new OnCompleteWithErrorInfo();
        access.requestMemorySaveRaw(access.createDspValue(IDspValue.Type.DATA64, nAddress), nPage, nLength, sFileName, nTypeSize, bByteSwap, callback);

        callback.waitUntil();
        // callback.getErrorMessage () will return empty string if no error occurs
        if (0 != callback.getErrorMessage ().length ())
            throw new ScriptingException (4009, callback.getErrorMessage ());

        if (traceLog.isLoggable(Level.FINER))
        	traceLog.exiting(getClass ().getName (), myName, session);
    }


    /**
     * @see loadCoff
     */
    public void loadData(int nPage, long nAddress, String sFilename, int nLength)
    		throws ScriptingException
    {
    	load(nAddress, nPage, nLength, sFilename);
    }

    /**
     * @see saveCoff
     */
    public void saveData(int nPage, long nAddress, String sFilename, int nLength, int nIOFormat, boolean bAppend)
    		throws ScriptingException
    {
    	save(nAddress, nPage, nLength, sFilename, nIOFormat, bAppend);
    }

    /**
     * @see loadRaw
     */
    public void loadCoff(int nPage, long nAddress, String sFilename, int nLength)
    		throws ScriptingException
    {
    	load(nAddress, nPage, nLength, sFilename);
    }

    /**
     * @see saveData
     */
    public void saveCoff(int nPage, long nAddress, String sFilename, int nLength)
    		throws ScriptingException
    {
    	save(nAddress, nPage, nLength, sFilename, IOFormat.COFF, false);
    }

    public void saveCoff(int nPage, long[] nAddress, String sFilename, int[] nLength)
    		throws ScriptingException
    {
        String myName = "saveCoff";
        if (traceLog.isLoggable(Level.FINER))
        	traceLog.entering(getClass ().getName (), myName, new Object []{session, "nAddress: "+nAddress, "nPage: "+nPage, "nLength: "+nLength, "sFile: "+sFilename});

        // double every backslash in the path
        String sFileName = environment.toAbsolutePath(sFilename).replaceAll("\\\\", "\\\\\\\\");

        IMemoryAccess access = session.getDspTask().getMemoryAccess();
        OnCompleteWithErrorInfo callback = new OnCompleteWithErrorInfo();
        access.requestMemorySaveCoff(sFileName, nPage,  nAddress, nLength, callback);

        callback.waitUntil();
        // callback.getErrorMessage () will return empty string if no error occurs
        if (0 != callback.getErrorMessage ().length ())
            throw new ScriptingException (4009, callback.getErrorMessage ());

        if (traceLog.isLoggable(Level.FINER))
        	traceLog.exiting(getClass ().getName (), myName, session);
    }

    public void saveBinary(long nAddress, int nPage, int nLength, String sFile)
    		throws ScriptingException
    {
        String myName = "saveBinary";
        if (traceLog.isLoggable(Level.FINER))
        	traceLog.entering(getClass ().getName (), myName, new Object []{session, "nAddress: " + nAddress, "nPage: " + nPage, "nLength: "+nLength, "sFile: "+sFile});

        // double every backslash in the path
        String sFileName = environment.toAbsolutePath(sFile).replaceAll("\\\\", "\\\\\\\\");

        IMemoryAccess access = session.getDspTask().getMemoryAccess();
        OnCompleteWithErrorInfo callback = new OnCompleteWithErrorInfo();
        access.requestMemorySaveBin(access.createDspValue(IDspValue.Type.DATA64, nAddress), nPage, nLength, sFileName, callback);
        callback.waitUntil();
        // callback.getErrorMessage () will return empty string if no error occurs
        if (0 != callback.getErrorMessage ().length ())
            throw new ScriptingException (4009, callback.getErrorMessage ());

        if (traceLog.isLoggable(Level.FINER))
        	traceLog.exiting(getClass ().getName (), myName, session);
    }

	void setArgs(Object[] args) throws ScriptingException
	{
        String myName = "setArgs";
        if (traceLog.isLoggable(Level.FINER))
        	traceLog.entering(getClass ().getName (), myName, new Object []{session, "args: "+ScriptingEnvironment.arrayToString(args, ",")});

		String ARGS_SECTION = ".args";
		String ARGS_SYMBOL = "___c_args__";
		// The symbol name with two leading underscores is preferred when it exists. Otherwise the
		// three-underscore name is used.
		if (session.symbol.exists("__c_args__"))
			ARGS_SYMBOL = "__c_args__";
			
		// With no arguments nothing is written, not even argc = 0.
		if ((args == null) || (args.length == 0))
		{
			traceLog.log(Level.FINER, "No arguments provided", session);
			return;
		}
		
        traceLog.log(Level.FINER, "Looking-up start addess of args buffer", session);		
        long argsStartAddress = session.symbol.getAddress(ARGS_SYMBOL);
        
        // An all-ones 32-bit address is treated as "symbol not found".
        if (argsStartAddress == 0xFFFFFFFFL)
			throw new ScriptingException(DebugserverError.LOAD_FAILED, ARGS_SYMBOL+" not defined.  Use \"--args=n\" when linking target executable "+
										"to allocate n bytes for arguments.");

		// Identify char, int, and pointer size for the target.
        IDspValue dspValueChar = session.getDspUser().createDspValue(IDspValue.Type.CHAR, 0L);
        IDspValue dspValueInt = session.getDspUser().createDspValue(IDspValue.Type.INT, 0L);
        IDspValue dspValuePointer = session.getDspUser().createDspValue(IDspValue.Type.POINTER, 0L);
        int sizeOfChar = dspValueChar.bitSizeOf();
        int sizeOfInt = dspValueInt.bitSizeOf();
        int sizeOfPointer = dspValuePointer.bitSizeOf();
        if (session.getMajorISA() == Target.ISA.C28)
		{
			// fixed sizes for C28x
			sizeOfChar = 16;
			sizeOfInt = 32;
			sizeOfPointer = 32;
		}
        // Offsets here are counted in chars. For example, 32-bit ints with 16-bit chars take 2
        // chars each.
        int intOffset = sizeOfInt / sizeOfChar;
        int pointerOffset = sizeOfPointer / sizeOfChar;

        // address units taken by one char
        int charOffset = dspValueChar.sizeOf2((short) this.getPage(Page.DATA));
        
		traceLog.log(Level.FINER, "Calculating size required for arguments", session);
		// The buffer layout is argc, then one pointer per argument, then a NULL pointer, then the
		// strings. For example, 2 args "a" and "bc", with 1-char ints and pointers, need 1 + 2 + 1
		// + 2 + 3 = 9 chars.
		int sizeNeeded = intOffset + (pointerOffset * args.length) + pointerOffset;
		for (int i=0; i < args.length; i++)
		{
			String currentArgument = args[i].toString()+"\0";
			char[] charArray = currentArgument.toCharArray();
			sizeNeeded += charArray.length;
		}
		traceLog.log(Level.FINER, sizeNeeded+" bytes required", session);

		traceLog.log(Level.FINER, "Calculating size of .args section", session);
		int argsSectionSize = session.symbol.getSectionSize(ARGS_SECTION);
		traceLog.log(Level.FINER, argsSectionSize+" bytes available", session);
		// An oversized buffer is only logged, and writing continues past the section end.
		if (sizeNeeded > argsSectionSize)
		{
			traceLog.log(Level.SEVERE, ".args section is too small ("+argsSectionSize+" bytes allocated) "+
										"to contain argument buffer ("+sizeNeeded+" bytes required). "+
										"Arguments will be written, but will write past end of .args boundry.", session);
		}

        //
        // start address for argv pointers will be start of args buffer + size of integer (size of argc)
        //
		long argVPointerAddress = argsStartAddress + (sizeOfInt / sizeOfChar);

        //
        // start address for argument strings follows argc, the argv pointers and the terminating NULL pointer
        //
		long argVContentAddress = argsStartAddress + intOffset + (args.length * pointerOffset) + pointerOffset;

        //
        // write the count (argc)
        //
		traceLog.log(Level.FINE, "Writing argc: 0x"+Long.toHexString(argsStartAddress)+" = "+args.length, session);
        writeData(getPage(Page.DATA), argsStartAddress, args.length, sizeOfInt);
		
        //
		// write each pointer, and the string it points to in the buffer
        //
        for(int i=0; i < args.length; i++)
        {
    		// write the value pointer
    		traceLog.log(Level.FINE, "Writing argv["+i+"] pointer: 0x"+Long.toHexString(argVPointerAddress)+" = 0x"+Long.toHexString(argVContentAddress), session);
            writeData(getPage(Page.DATA), argVPointerAddress, argVContentAddress, sizeOfPointer);

            // write the value
            StringBuffer currentArgument = new StringBuffer(args[i].toString());
    		traceLog.log(Level.FINE, "Writing argv "+i+" value:    0x"+Long.toHexString(argVContentAddress)+" = "+currentArgument, session);
    		currentArgument.append("\0");
        	char[] charArray = currentArgument.toString().toCharArray();
        	for(int j = 0; j < charArray.length; j++)
        	{
                // Strings are written one char per call, each char a separate target write, and
                // each ending with the appended NUL.
                writeData(getPage(Page.DATA), argVContentAddress, charArray[j], sizeOfChar);
        		argVContentAddress += charOffset;
        	}
			
        	// update the pointer
        	argVPointerAddress += sizeOfPointer/sizeOfChar;
        }

        // terminate the list with 0x0
		traceLog.log(Level.FINE, "Writing NULL pointer:    0x"+Long.toHexString(argVPointerAddress)+" = 0x0", session);
        writeData(getPage(Page.DATA), argVPointerAddress, 0, sizeOfPointer);
	}
	
	void setSemihostingMainArgs(String args)
	{
		if (args == null) args = "";
		// The completion event is ignored, so this returns without waiting for the arguments to be
		// set.
		session.getDspTask().getSymbolManager().requestSetSemihostingMainArgs(args.trim(), new IStringEventListener() {
			public void	onEvent(String data) {
			}
		});
	}
}
