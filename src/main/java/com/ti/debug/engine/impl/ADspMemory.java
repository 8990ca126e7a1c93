/*
 * Exposes a wrapped dsIMemory block through the IDspMemory interface, forwarding each call after
 * unwrapping its arguments. Arguments typed as IDspMemory or IDspValue are cast to ADspMemory or
 * DspValue to reach their wrapped objects, so any other implementation fails with
 * ClassCastException. Calls that report status through out-parameters pass one-element arrays and
 * return the error code instead. The string form of getValues also maps each reported error
 * address back to the matching entry of the caller's list.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.IDspMemory;
import com.ti.debug.engine.IDspMemory2;
import com.ti.debug.engine.IDspValue;
import com.ti.debug.engine.ITargetLocation;
import com.ti.debug.engine.framework.ImplementationComparable;
import com.ti.xpcom.interfaces.dsIMemory;
import com.ti.xpcom.interfaces.dsITargetData;

import java.util.List;

abstract class ADspMemory extends ImplementationComparable<dsIMemory> implements IDspMemory{

	public ADspMemory(dsIMemory wrapMemory) {
		super(wrapMemory);
	}

	public void assign(IDspMemory memSrc) {
		ADspMemory mem = (ADspMemory)memSrc;
		wrappedObject.assign(mem.getWrappedMemory());
	}

	public void changeStartAddress(IDspValue addrs) {
		DspValue addr = (DspValue)addrs;
		wrappedObject.changeStartAddress(addr.getWrappedTargetData());
	}

	public void copyFromMemory(IDspMemory memSrc, int srcAddrOffset, int destAddrOffset, int len) {
		ADspMemory mem = (ADspMemory)memSrc;
		wrappedObject.copyFromMemory(mem.getWrappedMemory(), srcAddrOffset, destAddrOffset, len);
	}

	public void copyFromMemoryByAddr(IDspMemory memSrc, IDspValue srcAddr, IDspValue destAddr, int len) {
		ADspMemory mem = (ADspMemory)memSrc;
		wrappedObject.copyFromMemoryByAddr(mem.getWrappedMemory(), ((DspValue)srcAddr).getWrappedTargetData(), ((DspValue)destAddr).getWrappedTargetData(), len);
	}

	public int copyOverlappingMemory(IDspMemory memSrc) {
		ADspMemory mem = (ADspMemory)memSrc;
		return wrappedObject.copyOverlappingMemory(mem.getWrappedMemory());
	}

	public void fillMem(IDspValue val) {
		DspValue value = (DspValue)val;
		wrappedObject.fillMem(value.getWrappedTargetData());
	}

	public void fillMemByLong(int val) {
		wrappedObject.fillMemByLong(val);
	}

	/**
	 * The value is written into the wrapped target data of dspValue itself, so the caller reads
	 * the result from the object it passed in. errorCode[0] holds the status, and that is what is
	 * returned.
	 */
	public int getDspValue(IDspValue dspValue, int offset) {
		dsITargetData targetData = ((DspValue)dspValue).getWrappedTargetData();
		int[] errorCode = {0};
		wrappedObject.getValue(targetData, offset, errorCode);
		return errorCode[0];
	}

	/**
	 * No IDspMemory2 view exists here, so this always throws.
	 */
	public IDspMemory2 getIDspMemory2() {
		throw new UnsupportedOperationException();
	}

	public int getLength() {
		return wrappedObject.getLength();
	}

	public int getMem(int addrOffset) {
		return wrappedObject.getMem(addrOffset);
	}

	public int getMemByAddr(IDspValue addr) {
		DspValue address = (DspValue)addr;
		return wrappedObject.getMemByAddr(address.getWrappedTargetData());
	}

	public int getPageNumber() {
		return wrappedObject.getPageNumber();
	}

	public void getStartAddress(IDspValue addr) {
		wrappedObject.getStartAddress(((DspValue)addr).getWrappedTargetData());
	}

	public int overlap(IDspMemory memSrc) {
		ADspMemory mem = (ADspMemory)memSrc;
		return wrappedObject.overlap(mem.getWrappedMemory());
	}

	public void setDspValue(IDspValue val, int addrOffset) {
		DspValue value = (DspValue)val;
		wrappedObject.setValue(value.getWrappedTargetData(), addrOffset);
	}

	/**
	 * Returns the requested length as given, not a value read back from the wrapped memory.
	 */
	public int setLength(int length) {
		wrappedObject.setLength(length);
		return length;
	}

	public void setMem(int addrOffset, int val) {
		wrappedObject.setMem(addrOffset, val);
	}

	public void setMemByAddr(IDspValue addr, int val) {
		DspValue address = (DspValue)addr;
		wrappedObject.setMemByAddr(address.getWrappedTargetData(), val);
	}

	/**
	 * The page number is narrowed to short, so values outside the short range wrap around.
	 */
	public void setPageNumber(int nPage) {
		wrappedObject.setPageNumber((short)nPage);
	}

	public dsIMemory getWrappedMemory(){
		return wrappedObject;
	}

	/**
	 * Negative offsets are rejected because the no-argument overload sends -1 to ask about the
	 * whole block.
	 */
	public int getErrorCode(int addrOffset) {
		if (addrOffset < 0) {
			throw new IllegalArgumentException("Address offset must be positive");
		}
		return wrappedObject.getErrorCode(addrOffset);
	}

	public int getErrorCode() {
		return wrappedObject.getErrorCode(-1);
	}

	public String getErrorString(int addrOffset, boolean isWrite) {
		if (addrOffset < 0) {
			throw new IllegalArgumentException("Address offset must be positive");
		}
		return wrappedObject.getErrorString(addrOffset, isWrite);
	}

	public String getErrorString(boolean isWrite) {
		return wrappedObject.getErrorString(-1, isWrite);
	}
	
	public boolean containsSevereError(){
		return wrappedObject.containsSevereError();
	}
	
	public int getValueByAddr(IDspValue val, IDspValue addr) {
		dsITargetData targetData = ((DspValue)val).getWrappedTargetData();
		dsITargetData targetAddress = ((DspValue)addr).getWrappedTargetData();
		int[] errorCode = {0};
		wrappedObject.getValueByAddr(targetData, targetAddress, errorCode);
		return errorCode[0];
	}

	public void setValueByAddr(IDspValue val, IDspValue addr) {
		dsITargetData targetData = ((DspValue)val).getWrappedTargetData();
		dsITargetData targetAddress = ((DspValue)addr).getWrappedTargetData();
		wrappedObject.setValueByAddr(targetData, targetAddress);
	}

	/**
	 * values[0] must be sized by the caller, and its length sets how many values are read. Only
	 * the first row of errorArray is returned, and errorCount is discarded.
	 */
	public int[] getValues(IDspValue dspValueType, int addrOffset, long[][] values) {
		int[][] errorArray = new int[][]{{0}};
		long[] errorCount = {0};
		long dataCount = values[0].length;
		dsITargetData targetData = ((DspValue)dspValueType).getWrappedTargetData();
		wrappedObject.getValues(targetData, addrOffset, dataCount, values, errorCount, errorArray);
		return errorArray[0];
	}
	
	/**
	 * Reads values from address at addrOffset and stores them, truncated to int, into values array.
	 * Returns array of int values of errorCodes.
	 */
	public int[] getValues(IDspValue dspValueType, int addrOffset, int[][] values) {
		// The values are read into a long buffer of the same length, then each one is narrowed to
		// int, which drops its upper 32 bits.
		long[][] valuesLong = new long[1][];
		valuesLong[0] = new long[values[0].length];
		int[] errors = getValues(dspValueType, addrOffset, valuesLong);
		for (int i = 0; i < values[0].length; ++i) {
			values[0][i] = (int)valuesLong[0][i];
		}
		return errors;
	}

	public int getValues(List<IMemoryValue> memValues, IDspValue dspValueType, IDspValue.Format format, int addrOffset, short qValue) {
		String[][] dataArray = new String[][]{{""}};
		int[][] hitCodeArray = new int[][]{{0}};
		int[][] errorArray = new int[][]{{0}};
		String[][] errorStringArray = new String[][]{{""}};
		int[][] errorCodes = new int[][]{{0}};
		long[] errorCount = {0};
		// Each entry of memValues must already exist, because results are set into those entries.
		// The list size sets how many values are read.
		int count = memValues.size();
		int lastError = 0;
		
		dsITargetData targetDataType = ((DspValue)dspValueType).getWrappedTargetData();
		// This one call fills the strings, hit codes, the error count and the addresses that
		// failed.
		wrappedObject.getValuesAsString(targetDataType, format.translateToDspValueFormatEnum(), addrOffset, count, qValue, dataArray, hitCodeArray, errorCount, errorArray);
		for(int i = 0; i < count; i++) {
			IMemoryValue memVal = memValues.get(i);
			memVal.setData(dataArray[0][i]);
			memVal.setGtiHitCode(hitCodeArray[0][i]);
		}
		if(errorCount[0] > 0) {
			// typeSize is the size of one value on the current page, and it is used to turn a
			// failing address back into a list index.
			int typeSize = targetDataType.sizeOf((short)getPageNumber());
			wrappedObject.getErrors(errorCount[0], errorArray[0], errorCodes, errorStringArray);
			for(int i = 0; i < errorCount[0]; i++) {
				// For example, with addrOffset 0x100, typeSize 4 and an error reported at 0x108,
				// the error goes to index (0x108 - 0x100) / 4 = 2.
				int indexIntoMemValues = (errorArray[0][i] - addrOffset) / typeSize;
				IMemoryValue memVal = memValues.get(indexIntoMemValues);
				// Errors are handled in the order they were reported, so the last one becomes the
				// return value. If there are no errors, the return value stays 0.
				lastError = errorCodes[0][i];
				memVal.setErrorCode(errorCodes[0][i]);
				memVal.setErrorString(errorStringArray[0][i]);
			}
		}
		return lastError;
	}

	/*! 
	 * @see com.ti.xpcom.interfaces.dsIMemory#compare(dsIMemory , int[])
	 */
	public boolean compare(IDspMemory toCompare, int[] offset) {
		return this.wrappedObject.compare(((ADspMemory)toCompare).wrappedObject, offset);
	}

	/*! 
	 * @see com.ti.xpcom.interfaces.dsIMemory#getLocation()
	 */
	public TargetLocation getLocation() {
		// A new TargetLocation wrapper is built on every call.
		return new TargetLocation(wrappedObject.getLocation());
	}

	/*! 
	 * @see com.ti.xpcom.interfaces.dsIMemory#setLocation(dsITargetLocation)
	 */
	public void setLocation(ITargetLocation location) {
		wrappedObject.setLocation(((TargetLocation)location).getWrappedObject());
	}
}
