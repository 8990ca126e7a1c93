package com.ti.debug.engine.scripting;

import com.ti.ccstudio.scripting.environment.ScriptingEnvironment;
import com.ti.ccstudio.scripting.environment.ScriptingException;
import com.ti.debug.engine.IDspValue;
import com.ti.debug.engine.ILValue;
import com.ti.debug.engine.ILocation;
import com.ti.debug.engine.ISectionInfo;
import com.ti.debug.engine.ISymbolInfo;
import com.ti.debug.engine.ISymbolInfoList;
import com.ti.debug.engine.ISymbolManager;
import com.ti.debug.engine.ISymbolPackage;
import com.ti.debug.engine.IValue;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The Symbol application programming interface (API) allows you to lookup symbols and addresses for a loaded program.
 */
public class Symbol extends APIContainer 
{
	/**
	 * Symbol constructor to prevent API from being called directly
	 * 
	 * @param env
	 * @param session
	 * @throws ScriptingException
	 */
	Symbol(ScriptingEnvironment env, DebugSession session) throws ScriptingException {
		super(env, session);
		traceLog = Logger.getLogger(getClass().getName());
	}
	
	/**
	 * Retrieves the address for a given symbol.
	 * 
	 * @param sSymbol the symbol name to lookup.
	 * @return the address for the given symbol.
	 * @throws ScriptingException if an error is encountered.
	 */
	public long getAddress(String sSymbol) throws ScriptingException {
		final String myName = "getAddress";
		if (traceLog.isLoggable(Level.FINER)) 
			traceLog.entering(getClass().getName(), myName, new Object[] { session, "sSymbol: " + sSymbol });
		if (null == sSymbol)
			throw new ScriptingException(1002, "Null symbol value");
		long rawAddress_ULong = 0;
		traceLog.log(Level.FINER, "Getting symbol package", session);
		ISymbolManager symbolManager = session.getDspTask().getSymbolManager();
		ISymbolPackage symbolPackage = symbolManager.getSymbolPackage();
		ILValue symbolLVal = null;
		IDspValue value = null;
		traceLog.log(Level.FINER, "Looking-up symbol", session);
		symbolLVal = symbolPackage.lookupLValue(sSymbol);
		boolean hasValue = symbolLVal.hasValue();
		boolean hasLocation = symbolLVal.hasLocation();
		// A symbol with neither a value nor a location has no address to report; this is the only
		// case that throws after the lookup.
		if (!hasValue && !hasLocation)
			throw new ScriptingException(DebugserverError.SYMBOL_ERROR,
					"Unable to get address for symbol: " + sSymbol);
		else if (hasValue && !hasLocation)
		{
			traceLog.log(Level.FINER, "Getting address", session);
			IValue valueNew = symbolLVal.getValue();
			value = valueNew.getDspValue();
			// toLong returns an int here; the raw bits are widened as unsigned, so 0xFFFF0000
			// becomes 4294901760 rather than a negative long.
			int rawAddress_UInt = value.toLong();
			rawAddress_ULong = unsignedIntToLong(rawAddress_UInt);
		}
		else if (hasLocation)
		{
			traceLog.log(Level.FINER, "Getting address", session);
			ILocation lLocation = symbolLVal.getLocation();
			// Only the address of the location is used.
			IValue address = lLocation.getAddress();
			value = address.getDspValue();
			// Same unsigned widening as the value branch, so an address with the top bit set is
			// never returned negative.
			int rawAddress_UInt = value.toLong();
			rawAddress_ULong = unsignedIntToLong(rawAddress_UInt);
		}
		if (traceLog.isLoggable(Level.FINER))
			traceLog.logp(Level.FINER, getClass().getName(), myName, "RETURN {0} {1}", new Object[] { session, "0x"
					+ Long.toHexString(rawAddress_ULong) });
		return rawAddress_ULong;
	}
	
	/**
	 * Determine if a given symbol exists in the symbol table of the program.
	 *
	 * @param sSymbol the symbol name to lookup.
	 * @return true if the given symbol exists.
	 * @throws ScriptingException if an error is encountered.
	 */
	public boolean exists(String sSymbol) throws ScriptingException {
		final String myName = "exists";
		if (traceLog.isLoggable(Level.FINER))
			traceLog.entering(getClass().getName(), myName, new Object[] { session, "sSymbol: " + sSymbol });
		traceLog.log(Level.FINER, "Getting symbol package", session);
		ISymbolManager symbolManager = session.getDspTask().getSymbolManager();
		ISymbolPackage symbolPackage = symbolManager.getSymbolPackage();
		ILValue symbolLVal = null;
		boolean bExists = false;
		traceLog.log(Level.FINER, "Looking-up symbol", session);
		// No null check on sSymbol here, unlike getAddress, so a null name goes straight to the
		// lookup.
		symbolLVal = symbolPackage.lookupLValue(sSymbol);
		boolean hasValue = symbolLVal.hasValue();
		boolean hasLocation = symbolLVal.hasLocation();
		// Exists means the lookup found either a value or a location, the same test getAddress
		// uses before it throws.
		if (hasValue || hasLocation)
		{
			traceLog.log(Level.FINER, "Symbol \"" + sSymbol + "\" exists", session);
			bExists = true;
		}
		if (traceLog.isLoggable(Level.FINER))
			traceLog.logp(Level.FINER, getClass().getName(), myName, "RETURN {0} {1}", new Object[] { session, bExists });
		return bExists;
	}
	
	/**
	 * Retrieves the size of a section in Minimum Addressable Units (MAU).
	 *
	 * @param sSectionName the section name to query.
	 * @return the size of a section in MAUs.
	 * @throws ScriptingException if an error is encountered.
	 */
	public int getSectionSize(String sSectionName) throws ScriptingException {
		final String myName = "getSectionSize";
		if (traceLog.isLoggable(Level.FINER))
			traceLog.entering(getClass().getName(), myName, new Object[] {	session, "sSectionName: " + sSectionName });
		ISectionInfo section = getSection(sSectionName);
		traceLog.log(Level.FINER, "Looking-up size of section " + sSectionName, session);
		int sectionSize = section.getLength();
		if (traceLog.isLoggable(Level.FINER))
			traceLog.logp(Level.FINER, getClass().getName(), myName, "RETURN {0} {1}", new Object[] {	session, sectionSize });
		return sectionSize;
	}
	
	/**
	 * Helper function for getting a section's properties.
	 *
	 * @param sSectionName
	 * @return the section's properties.
	 * @throws ScriptingException if an error is encountered.
	 */
	ISectionInfo getSection(String sSectionName) throws ScriptingException {
		traceLog.log(Level.FINER, "Getting symbol package", session);
		ISymbolManager symbolManager = session.getDspTask().getSymbolManager();
		ISymbolPackage symbolPackage = symbolManager.getSymbolPackage();
		ISectionInfo section = null;
		traceLog.log(Level.FINER, "Searching for section " + sSectionName, session);
		int sectionCount = symbolPackage.getNumSections();
		// Linear scan by exact, case-sensitive name; the first matching section wins if names
		// repeat.
		for (int i = 0; i < sectionCount; i++) 
		{
			ISectionInfo currentSection = symbolPackage.getSectionInfo(i);
			// Calling equals on sSectionName means a null section name throws NullPointerException
			// before any match.
			if (sSectionName.equals(currentSection.getName())) 
			{
				section = currentSection;
				traceLog.log(Level.FINER, "Section " + sSectionName + " found", session);
				break;
			}
		}
		// A missing section is reported as an error, so callers such as getSectionSize never see a
		// null section.
		if (null == section)
			throw new ScriptingException(DebugserverError.SYMBOL_ERROR, "Section \"" + sSectionName + "\" could not be found");
		return section;
	}
	
	/**
	 * Load symbolic debug information from a program.
	 *
	 * @param sFileName
	 *            the program name that is to be loaded.
	 * @throws ScriptingException if an error is encountered.
	 */
	public void load(String sFileName) throws ScriptingException {
		try {
			final String myName = "load";
			if (traceLog.isLoggable(Level.FINER))
				traceLog.entering(getClass().getName(), myName, new Object[] {	session, "sFileName: " + sFileName });
			ensureTargetIsConnected();
			APIContainer.OnCompleteWithErrorInfo programLoadedListener = new APIContainer.OnCompleteWithErrorInfo();
			traceLog.log(Level.FINER, "Requesting program load", session);
            // Relative paths are resolved against the scripting environment before the request,
            // and the resolved path is what appears in the error message below.
            sFileName = environment.toAbsolutePath(sFileName);
			session.getDspTask().getSymbolManager().requestSymbolLoad(sFileName, programLoadedListener);
			// Blocks until the symbol manager calls back; without the wait the error message would
			// be read before the load finishes.
			programLoadedListener.waitUntil();
			String result = programLoadedListener.getErrorMessage();
			// An empty error message means success; any text is turned into a ScriptingException.
			if (0 != result.length()) 
				throw new ScriptingException(DebugserverError.LOAD_FAILED, result);
			traceLog.log(Level.FINER, "Symbol load successful", session);
			if (traceLog.isLoggable(Level.FINER))
				traceLog.exiting(getClass().getName(), myName, session);
		} 
		catch (ScriptingException e) 
		{
			// Rewraps every ScriptingException from the body, keeping its error id but prefixing
			// the file name.
			throw new ScriptingException(e.getErrorID(), "Error loading \"" + sFileName + "\": " + e.getMessage());
		}
	}
	
	/**
	 * Retrieves the name of the first symbol file loaded in the debug session.
	 *	
	 * @return the name of the first loaded symbol file, or an empty string if none is loaded.
	 */
	public String getSymbolFileName() 
	{
		final String myName = "getSymbolFileName";
		if (traceLog.isLoggable(Level.FINER))
			traceLog.entering(getClass().getName(), myName, session);
		traceLog.log(Level.FINER, "Getting symbol package", session);
		ISymbolManager symbolManager = session.getDspTask().getSymbolManager();
		ISymbolPackage symbolPackage = symbolManager.getSymbolPackage();
		String fileName = "";
		// Only the first symbol file is reported even when several have been added.
		if (0 < symbolPackage.getNumSymbolFiles())
		{
			fileName = symbolPackage.getSymbolFileName(0);
		}
		else 
		{
			// No symbols loaded is not an error here; the caller gets "" and a warning is logged.
			traceLog.log(Level.WARNING,
					"Call to Symbol.getSymbolFileName() with no program loaded.  No action performed.",
					session);	
		}
		if (traceLog.isLoggable(Level.FINER))
			traceLog.logp(
					Level.FINER, 
					getClass().getName(), 
					myName,
					"RETURN {0} {1}",
					new Object[] { session, fileName });
		return fileName;
	}
	
	/**
	 * Lookup the symbolic address for a MAU address.
	 *
	 * @param nPage
	 *            The target address page of the address.
	 * @param nAddress
	 *            The MAU address for which the symbolic name is requested.
	 * @return The symbolic name for the requested address.
	 */
	
	public String lookupSymbol(int nPage, long nAddress) 
	{
		final String myName = "lookupSymbol";
		if (traceLog.isLoggable(Level.FINER))
			traceLog.entering(getClass().getName(), myName, new Object[] { session,	"nPage: " + String.valueOf(nPage), "nAddress: 0x" + Long.toHexString(nAddress) });
		traceLog.log(Level.FINER, "Getting symbol package", session);
		ISymbolManager symbolManager = session.getDspTask().getSymbolManager();
		ISymbolPackage symbolPackage = symbolManager.getSymbolPackage();
		String result = "";
		// One-element array used as an out-parameter for the lookup; the offset it receives is not
		// used afterwards.
		int[] iOffset = new int[1];
		iOffset[0] = 0;
		// The address is narrowed to int before the lookup, so only its low 32 bits are used;
		// 0x1_0000_0010 is looked up as 0x10.
		ISymbolInfo symbolInfo = symbolPackage.lookupSymbol((int)nAddress, nPage, true, iOffset);
		if (null != symbolInfo) 
		{
			// A symbol entry with an empty name counts as no symbol, so the method returns ""
			// rather than a blank name.
			if (symbolInfo.getName().equals(""))	
				traceLog.log(Level.FINER, "No symbol at address: " + "0x" + Long.toHexString(nAddress) + ", Page: " + String.valueOf(nPage), session);
			else 
			{
				result = symbolInfo.getName();
				traceLog.log(Level.FINER, "Found symbol: \"" + result + "\" at address: " + "0x" + Long.toHexString(nAddress) + ", Page: " + String.valueOf(nPage), session);
			}
		}
		if (traceLog.isLoggable(Level.FINER))
			traceLog.logp(Level.FINER, getClass().getName(), myName, "RETURN {0} {1}", new Object[] { session,	result });
		return result;
	}
	
	/**
	 * Lookup all symbolic names associated with a MAU address.
	 *
	 * @param nPage
	 *            The target address page of the address.
	 * @param nAddress
	 *            The MAU address for which the symbolic names are requested.
	 * @return The array of symbolic names for the requested address.
	 */	
	public String[] lookupSymbols(int nPage, long nAddress) 
	{
		final String myName = "lookupSymbols";
		if (traceLog.isLoggable(Level.FINER))
			traceLog.entering(getClass().getName(), myName, new Object[] { session,	"nPage: " + String.valueOf(nPage), "nAddress: 0x" + Long.toHexString(nAddress) });
		traceLog.log(Level.FINER, "Getting symbol package", session);
		ISymbolManager symbolManager = session.getDspTask().getSymbolManager();
		ISymbolPackage symbolPackage = symbolManager.getSymbolPackage();
		ArrayList<String> result = new ArrayList<String>();
		// The same narrowed address is passed as both ends of the range, so only symbols at
		// exactly that address are asked for.
		ISymbolInfoList symbolInfoList = symbolPackage.lookupSymbols((int)nAddress, (int)nAddress, nPage);
		int count = 0;
		if (null != symbolInfoList) 
		{
			count = symbolInfoList.getCount();
			String currSymbolName = "";
			ISymbolInfo currSymbolInfo = null;
			if (count > 0) //found at least one
			{
				for (int i = 0; i < count; i++)
				{
					currSymbolInfo = symbolInfoList.getItem(i);
					// Entries with empty names are skipped, so the returned array can be shorter
					// than the count reported by the list.
					if (currSymbolInfo.getName().equals(""))	
						continue;
					else 
					{
						currSymbolName = currSymbolInfo.getName();
						traceLog.log(Level.FINER, "Found symbol: \"" + currSymbolName + "\" at address: " + "0x" + Long.toHexString(nAddress) + ", Page: " + String.valueOf(nPage), session);
						result.add(currSymbolName);
					}
				}
			}
			else //no symbols were found
				traceLog.log(Level.FINER, "No symbols at address: " + "0x" + Long.toHexString(nAddress) + ", Page: " + String.valueOf(nPage), session);
		}
		// A null list or no named symbols yields an empty array, never null.
		String[] resultArray = new String[result.size()];
		result.toArray(resultArray);
		if (traceLog.isLoggable(Level.FINER))
			traceLog.logp(Level.FINER, getClass().getName(), myName, "RETURN {0} {1}", new Object[] { session,	loggableArray(resultArray) });
		return resultArray;
	}	

	/**
	 * Unload all symbols currently loaded.
	 * 
	 * @throws ScriptingException
	 */
	public void unloadAllSymbols() throws ScriptingException {
		final String myName = "unloadAllSymbols";
		if (traceLog.isLoggable(Level.FINER))
			traceLog.entering(getClass().getName(), myName, session );
		// The same connect, request, wait and check sequence is used by every load, add and remove
		// method below.
		ensureTargetIsConnected();
		APIContainer.OnCompleteWithErrorInfo symbolRequestListener = new APIContainer.OnCompleteWithErrorInfo();
		session.getDspTask().getSymbolManager().requestSymbolUnload(symbolRequestListener);
		// Waits for the unload to complete before reading the listener's error text.
		symbolRequestListener.waitUntil();
		String result = symbolRequestListener.getErrorMessage();
		if (0 != result.length()) 
			throw new ScriptingException(DebugserverError.SYMBOL_ERROR, result);
		traceLog.log(Level.FINER, "Symbol unloaded successfully", session);
		if (traceLog.isLoggable(Level.FINER))
			traceLog.exiting(getClass().getName(), myName, session );
	}	
	
	/**
	 * Add symbolic debug information from a program.
	 *
	 * @param fileName The program name that is added.
	 * @throws ScriptingException if an error is encountered.
	 */
	public void add(String fileName) throws ScriptingException {
		final String myName = "add";
		if (traceLog.isLoggable(Level.FINER))
			traceLog.entering(getClass().getName(), myName, new Object[] { session, "fileName: " + fileName });
		ensureTargetIsConnected();
		APIContainer.OnCompleteWithErrorInfo symbolRequestListener = new APIContainer.OnCompleteWithErrorInfo();
		// Resolved to an absolute path so the symbol manager gets the same file the script named
		// relative to its environment.
		fileName = environment.toAbsolutePath(fileName);
		session.getDspTask().getSymbolManager().requestSymbolAdd(fileName, symbolRequestListener);
		symbolRequestListener.waitUntil();	// wait for add to complete
		String result = symbolRequestListener.getErrorMessage();
		if (0 != result.length()) 
			throw new ScriptingException(DebugserverError.SYMBOL_ERROR, result);
		traceLog.log(Level.FINER, "Symbols added successfully", session);
		if (traceLog.isLoggable(Level.FINER))
			traceLog.exiting(getClass().getName(), myName, session);
	}
	
	/**
	 * Remove symbolic debug information for given filename.
	 *
	 * @param fileName The program name that is removed.
	 * @throws ScriptingException if an error is encountered.
	 */
	public void remove(String fileName) throws ScriptingException {
		final String myName = "remove";
		if (traceLog.isLoggable(Level.FINER))
			traceLog.entering(getClass().getName(), myName, new Object[] {	session, "fileName: " + fileName});
		ensureTargetIsConnected();
		APIContainer.OnCompleteWithErrorInfo symbolRequestListener = new APIContainer.OnCompleteWithErrorInfo();
		fileName = environment.toAbsolutePath(fileName);
		// The resolved absolute path is what is matched for removal, so it has to match the path
		// used when the file was added.
		session.getDspTask().getSymbolManager().requestSymbolRemove(fileName, symbolRequestListener);
		symbolRequestListener.waitUntil();	// wait for remove to complete
		String result = symbolRequestListener.getErrorMessage();
		if (0 != result.length()) 
			throw new ScriptingException(DebugserverError.SYMBOL_ERROR, result);
		traceLog.log(Level.FINER, "Symbols removed successfully", session);
		if (traceLog.isLoggable(Level.FINER))
			traceLog.exiting(getClass().getName(), myName, session);
	}
	
	/**
	 * Add symbolic debug information from a program.
	 *
	 * @param fileName The program name that is added.
	 * @param codeStart The address offset for the code sections.
	 * @param dataStart The address offset for the data sections.
	 * @throws ScriptingException if an error is encountered.
	 */
	public void addWithOffset(String fileName, long codeStart, long dataStart) throws ScriptingException {
		final String myName = "addWithOffset";
		if (traceLog.isLoggable(Level.FINER))
			traceLog.entering(getClass().getName(), myName,
					new Object[] { session, "fileName: " + fileName, "codeOffset: " + codeStart, "dataOffset; " + dataStart });
		ensureTargetIsConnected();
		APIContainer.OnCompleteWithErrorInfo symbolRequestListener = new APIContainer.OnCompleteWithErrorInfo();
		fileName = environment.toAbsolutePath(fileName);
		// codeStart and dataStart are passed as given; the relative variants below use a separate
		// request.
		session.getDspTask().getSymbolManager().requestSymbolAddWithOffset(fileName, codeStart, dataStart, symbolRequestListener);		
		symbolRequestListener.waitUntil();	// wait for add to complete
		String result = symbolRequestListener.getErrorMessage();
		if (0 != result.length()) 
			throw new ScriptingException(DebugserverError.SYMBOL_ERROR, result);
		traceLog.log(Level.FINER, "Symbols added successfully", session);
		if (traceLog.isLoggable(Level.FINER))
			traceLog.exiting(getClass().getName(), myName, session);
	}
	
	/**
	 * Load symbolic debug information from a program.
	 *
	 * @param fileName The program name that is loaded.
	 * @param codeStart The address offset for the code sections.
	 * @param dataStart The address offset for the data sections.
	 * @throws ScriptingException if an error is encountered.
	 */
	public void loadWithOffset(String fileName, long codeStart, long dataStart) throws ScriptingException {
		final String myName = "loadWithOffset";
		if (traceLog.isLoggable(Level.FINER))
			traceLog.entering(getClass().getName(), myName,
					new Object[] { session, "fileName: " + fileName, "codeOffset: " + codeStart, "dataOffset; " + dataStart });
		ensureTargetIsConnected();
		APIContainer.OnCompleteWithErrorInfo symbolRequestListener = new APIContainer.OnCompleteWithErrorInfo();
		fileName = environment.toAbsolutePath(fileName);
		session.getDspTask().getSymbolManager().requestSymbolLoadWithOffset(fileName, codeStart, dataStart, symbolRequestListener);		
		symbolRequestListener.waitUntil();	// wait for load to complete
		String result = symbolRequestListener.getErrorMessage();
		if (0 != result.length()) 
			throw new ScriptingException(DebugserverError.SYMBOL_ERROR, result);
		traceLog.log(Level.FINER, "Symbols loaded successfully", session);
		if (traceLog.isLoggable(Level.FINER))
			traceLog.exiting(getClass().getName(), myName, session);
	}
	
	
	/**
	 * Add symbolic debug information from a program.
	 * Allows specification of relative address offset values.
	 *
	 * @param fileName The program name that is added.
	 * @param codeOffset The address offset for the code sections.
	 * @param dataOffset The address offset for the data sections.
	 * @throws ScriptingException if an error is encountered.
	 */
	public void addWithRelativeOffset(String fileName, long codeOffset, long dataOffset)
			throws ScriptingException {
		final String myName = "addWithRelativeOffset";
		if (traceLog.isLoggable(Level.FINER))
			traceLog.entering(getClass().getName(), myName,
					new Object[] { session, "fileName: " + fileName, "codeOffset: " + codeOffset, "dataOffset; " + dataOffset });
		ensureTargetIsConnected();
		APIContainer.OnCompleteWithErrorInfo symbolRequestListener = new APIContainer.OnCompleteWithErrorInfo();
		fileName = environment.toAbsolutePath(fileName);
		// Offsets here go to the relative-offset request, unlike addWithOffset which passes start
		// addresses.
		session.getDspTask().getSymbolManager().requestSymbolAddWithRelativeOffset(fileName, codeOffset, dataOffset, symbolRequestListener);
		symbolRequestListener.waitUntil();	// wait for add to complete
		String result = symbolRequestListener.getErrorMessage();
		if (0 != result.length()) 
			throw new ScriptingException(DebugserverError.SYMBOL_ERROR, result);
		traceLog.log(Level.FINER, "Symbols added successfully", session);
		if (traceLog.isLoggable(Level.FINER))
			traceLog.exiting(getClass().getName(), myName, session);
	}
	
	/**
	 * Load symbolic debug information from a program.
	 * Allows specification of relative address offset values.
	 *
	 * @param fileName The program name that is loaded.
	 * @param codeOffset The address offset for the code sections.
	 * @param dataOffset The address offset for the data sections.
	 * @throws ScriptingException if an error is encountered.
	 */
	public void loadWithRelativeOffset(String fileName, long codeOffset, long dataOffset)
			throws ScriptingException {
		final String myName = "loadWithRelativeOffset";
		if (traceLog.isLoggable(Level.FINER))
			traceLog.entering(getClass().getName(), myName,
					new Object[] { session, "fileName: " + fileName, "codeOffset: " + codeOffset, "dataOffset; " + dataOffset });
		ensureTargetIsConnected();
		APIContainer.OnCompleteWithErrorInfo symbolRequestListener = new APIContainer.OnCompleteWithErrorInfo();
		fileName = environment.toAbsolutePath(fileName);
		session.getDspTask().getSymbolManager().requestSymbolLoadWithRelativeOffset(fileName, codeOffset, dataOffset, symbolRequestListener);
		symbolRequestListener.waitUntil();	// wait for load to complete
		String result = symbolRequestListener.getErrorMessage();
		if (0 != result.length()) 
			throw new ScriptingException(DebugserverError.SYMBOL_ERROR, result);
		traceLog.log(Level.FINER, "Symbols loaded successfully", session);
		if (traceLog.isLoggable(Level.FINER))
			traceLog.exiting(getClass().getName(), myName, session);
	}	
	
	/**
	 * Makes a section visible to the debugger.
	 * 
	 * @param fileName
	 * @param sectionName
	 * @param codeOffset The address offset for the code sections.
	 * @param dataOffset The address offset for the data sections.
	 * @throws ScriptingException
	 */
	public void showSection(String fileName, String sectionName, int codeOffset, int dataOffset) 
			throws ScriptingException 
	{
		final String myName = "showSection";
		if (traceLog.isLoggable(Level.FINER))
			traceLog.entering(getClass().getName(), myName,
					new Object[] { session, "fileName: " + fileName, "sectionName: " + sectionName, "code_start: " + codeOffset, "data_start; " + dataOffset });
		ensureTargetIsConnected();
		traceLog.log(Level.FINER, "Getting symbol package", session);
		ISymbolManager symbolManager = session.getDspTask().getSymbolManager();
		ISymbolPackage symbolPackage = symbolManager.getSymbolPackage();
		// Unlike the load methods, fileName is passed without resolving it to an absolute path,
		// and no listener is awaited.
		symbolPackage.showSection(fileName, sectionName, codeOffset, dataOffset);
		if (traceLog.isLoggable(Level.FINER))
			traceLog.exiting(getClass().getName(), myName, session);		
	}
	
	/**
	 * Makes a section invisible to the debugger.
	 * 
	 * @param fileName
	 * @param sectionName
	 * @throws ScriptingException
	 */
	public void hideSection(String fileName, String sectionName) throws ScriptingException
	{		
		final String myName = "hideSection";
		if (traceLog.isLoggable(Level.FINER))
			traceLog.entering(getClass().getName(), myName,
					new Object[] { session, "fileName: " + fileName, "sectionName: " + sectionName });
		ensureTargetIsConnected();
		traceLog.log(Level.FINER, "Getting symbol package", session);
		ISymbolManager symbolManager = session.getDspTask().getSymbolManager();
		ISymbolPackage symbolPackage = symbolManager.getSymbolPackage();
		// Also passes fileName unresolved and returns as soon as the symbol package call returns.
		symbolPackage.hideSection(fileName, sectionName);
		if (traceLog.isLoggable(Level.FINER))
			traceLog.exiting(getClass().getName(), myName, session);		
	}	
}
