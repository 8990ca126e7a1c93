/*
 * Adapts a native dsIFunctionInfo to the IFunctionInfo interface by forwarding each query and
 * wrapping every returned native object in a new adapter such as SymbolInfo, Value, LoopInfo,
 * Type, SectionInfo or LineInfo, so repeated calls give distinct wrapper instances. The file-name
 * getters all start from getFileFullName, which builds a SourceFileName from the native name and
 * then takes its short or full form. The address-based overloads need the IDspValue to be a
 * DspValue, because they cast it to reach the native target data. findSourceLineByAddress combines
 * getStaticLineInfo with a line-table lookup.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.IDspValue;
import com.ti.debug.engine.IFunctionInfo;
import com.ti.debug.engine.ILineInfo;
import com.ti.debug.engine.ILoopInfo;
import com.ti.debug.engine.ISectionInfo;
import com.ti.debug.engine.ISymbolInfo;
import com.ti.debug.engine.IType;
import com.ti.debug.engine.IValue;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.xpcom.interfaces.dsIFunctionInfo;
import com.ti.xpcom.interfaces.dsISymbolInfo;
import com.ti.xpcom.interfaces.dsIValue;

public class FunctionInfo extends AComparableDisposable<dsIFunctionInfo> implements IFunctionInfo {
	FunctionInfo(dsIFunctionInfo functionInfo) {
		super(functionInfo);
		wrappedObject = functionInfo;
	}

	public String getCategory(int nCategoryNum) {
		return wrappedObject.getCategory(nCategoryNum);
	}

	public String getFileName() {
		return getFileFullName().getFileNameOnly();
	}

	@Override
	public SourceFileName getFileFullName() {
		return new SourceFileName(wrappedObject.getSourceFileName());
	}
	
	@Override
	public String getFullFileName() {
		return getFileFullName().getFullPath();
	}

	public ISymbolInfo getLocalInfo(int nLocalNum) {
		// The native method returns the symbol through this one-element out array; slot 0 is read
		// after the call and wrapped without a null check.
		dsISymbolInfo[] xpcomSymbolInfoOut = {null};
		wrappedObject.getLocalInfo(nLocalNum, xpcomSymbolInfoOut);
		return new SymbolInfo(xpcomSymbolInfoOut[0]);
	}

	public ISymbolInfo getLocalInfo(int nLocalNum, IDspValue addr) {
		// The cast throws ClassCastException if addr is any IDspValue implementation other than
		// DspValue.
		DspValue dspValueAddr = (DspValue) addr;
		dsISymbolInfo[] xpcomSymbolInfoOut = {null};
		wrappedObject.getLocalInfoByAddress(nLocalNum,
		                                    dspValueAddr.getWrappedTargetData(),
		                                    xpcomSymbolInfoOut);
		return new SymbolInfo(xpcomSymbolInfoOut[0]);
	}

	public IValue getLogicalStartAddress() {
		return new Value(wrappedObject.getLogicalStartAddress());
	}

	public ILoopInfo getLoop(int nLoopNum) {
		return new LoopInfo(wrappedObject.getLoop(nLoopNum));
	}

	public String getName() {
		return wrappedObject.getName();
	}

	public int getNumCategories() {
		return wrappedObject.getNumCategories();
	}

	public int getNumLocals() {
		return wrappedObject.getNumLocals();
	}

	public int getNumLocals(IDspValue addr) {
		DspValue dspValueAddr = (DspValue) addr;
		return wrappedObject.getNumLocalsByAddress(dspValueAddr.getWrappedTargetData());
	}

	public int getNumLoops() {
		return wrappedObject.getNumLoops();
	}

	public int getNumParameters() {
		return wrappedObject.getNumParameters();
	}

	public ISymbolInfo getParameter(int nParamNum) {
		return new SymbolInfo(wrappedObject.getParameter(nParamNum));
	}

	public IValue getPhysicalStartAddress() {
		return new Value(wrappedObject.getPhysicalStartAddress());
	}

	public String getReturnType() {
		return wrappedObject.getReturnType();
	}

	public IType getReturnType2() {
		return new Type(wrappedObject.getReturnType2());
	}

	public ISectionInfo getSection() {
		return new SectionInfo(wrappedObject.getSection());
	}

	public String getSignature() {
		return wrappedObject.getSignature();
	}

	public boolean isTrampoline() {
		return wrappedObject.getIsTrampoline();
	}

	/**
	 * Package-private accessor to the wrapped native object.
	 */
	dsIFunctionInfo getWrappedFunctionInfo() {
		return wrappedObject;
	}

	public int getEndLine() {
		return wrappedObject.getEndLine();
	}

	public IValue getPhysicalEndAddress() {
		dsIValue xpcomIValue = wrappedObject.getPhysicalEndAddress();
		// Unlike the start-address getters, a null native end address yields null here rather than
		// a Value wrapper.
		IValue ret = null;
		if (null != xpcomIValue) {
			ret = new Value(xpcomIValue);
		}
		return ret;
	}

	public int getStartLine() {
		return wrappedObject.getStartLine();
	}

	public String getSymbolFileName() {
		return wrappedObject.getSymbolFileName();
	}

	@Override
	@Deprecated
	public boolean findSourceLineByAddress(int nTargetAddress, String[] pszSourceFileName,
										   int[] pnSourceLine) {
		
		// The lookup writes the matching line-table entry index into nLineIndex[0], which then
		// selects both the full file path and the line number; the caller's out arrays are written
		// only when the lookup succeeds, otherwise false is returned.
		int[] nLineIndex = new int[1];
		ILineInfo lineInfo = getStaticLineInfo();
		if (lineInfo.lookupLineByAddress(nTargetAddress, nLineIndex)) {
			pszSourceFileName[0] = lineInfo.getFileFullName(nLineIndex[0]).getFullPath();
			pnSourceLine[0] = lineInfo.getLineNum(nLineIndex[0]);
			return true;
		}
		return false;
	}

	@Override
	public boolean hasMinimalDebugInfo() {
		return wrappedObject.getHasMinimalDebugInfo();
	}

	@Override
	public ILineInfo getStaticLineInfo() {
		return new LineInfo(wrappedObject.getStaticLineInfo());
	}

	@Override
	public boolean isInlined() {
		return wrappedObject.getIsInlined();
	}
	
	@Override 
	public String toString() {
		// Uses the signature text from the native object as the printable form.
		return getSignature();
	}
}
