package com.ti.debug.engine.events.data;

import java.math.BigInteger;

import com.ti.debug.engine.ICallStacks;
import com.ti.debug.engine.IDspValue;
import com.ti.debug.engine.framework.IDisposable;

/**
 * The result of a stack memory analysis.
 */
public interface IStackAnalysisEventData extends IDisposable {
    /** The call stacks found in the analysed memory. */
    ICallStacks getResult();

    /** Empty when the analysis succeeded. */
    String getErrorMessage();

    /**
     * The start address, length and page number together give the memory region that was analysed.
     */
    IDspValue getStartAddress();

    BigInteger getLength();

    short getPageNumber();
}
