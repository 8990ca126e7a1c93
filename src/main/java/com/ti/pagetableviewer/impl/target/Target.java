/*
 * Wraps a debugger task to give the page table code access to the target: address values, blocking
 * register and memory reads, and the MMU register values. Reads are requested asynchronously from
 * the debug engine and made synchronous by waiting on a CountDownLatch that the completion
 * callback releases. MMU register values come from an IMMUConfig, which is either a static fake
 * shared by all Target instances or a lazily built MMUConfig whose register names come from
 * MemoryServerXMLHack. Page table memory is read through IPageTableData objects that fetch either
 * one entry per request or a whole table in one block.
 */
package com.ti.pagetableviewer.impl.target;

import com.ti.debug.engine.IDspMemory;
import com.ti.debug.engine.IDspRegister;
import com.ti.debug.engine.IDspTask;
import com.ti.debug.engine.IDspValue;
import com.ti.debug.engine.IMemoryAccess;
import com.ti.debug.engine.IRegister;
import com.ti.debug.engine.events.data.IMemoryAccessEventData;
import com.ti.debug.engine.events.data.IRegisterAccessEventData;
import com.ti.debug.engine.events.types.IObjectEventListener;
import com.ti.pagetableviewer.impl.PageTableViewer;
import com.ti.pagetableviewer.impl.common.LevelPageTable;

import java.util.concurrent.CountDownLatch;

public class Target {

    IDspTask dspTask;

    public Target(IDspTask dspTask) {
        this.dspTask = dspTask;
    }

    public IDspValue createAddress(long address) {
        // Addresses are held as unsigned 64-bit values, so both overloads give the same type
        // whatever the width of the argument.
        return dspTask.getMemoryAccess().createDspValue(IDspValue.Type.UDATA64, address);
    }
    
    public IDspValue createAddress(int address) {
        return dspTask.getMemoryAccess().createDspValue(IDspValue.Type.UDATA64, address);
    }

    private long readRegSync(String name) throws PageTableViewer.TargetReadException {
        // The register is looked up by the symbol name supplied through IMMURegNames.
        IRegister register = dspTask.getRegisterServer().findRegisterByName(name);
        IDspMemory memory = dspTask.getMemoryAccess().createDspMemory(register);

        final CountDownLatch requestDone = new CountDownLatch(1);
        dspTask.getRegisterAccess().requestRegisterRead((IDspRegister) memory,
                new IObjectEventListener<IRegisterAccessEventData>() {
                    @Override
                    public void onEvent(IRegisterAccessEventData event) {
                        requestDone.countDown();
                    }
                });

        try {
            // The callback releases the latch on any event without looking at its data. await has
            // no timeout, so the thread waits until the callback runs, and an interrupt is turned
            // into a TargetReadException.
            requestDone.await();
        } catch (InterruptedException e) {
            throw new PageTableViewer.TargetReadException("Failed to read reg : " + name);
        }

        IDspValue dspValue = dspTask.getMemoryAccess().createDspValue(IDspValue.Type.UDATA64, 0L);
        // The value is recast to the unsigned type that fits the register's bit length and page
        // before it is filled, so the result matches the register's width.
        dspValue.typeCast(dspValue.bestMatchedUDataTypeType(register.getBitLength(), (short) register.getPage()), 0);
        memory.getDspValue(dspValue, 0);
        return dspValue.toLongLong();
    }

    private void readMemSync(IDspMemory mem) throws InterruptedException {
        // memory access level 1
        mem.getIDspMemory2().setMemoryAccessLevel(1);
        final CountDownLatch requestDone = new CountDownLatch(1);
        dspTask.getMemoryAccess().requestMemoryRead(mem, new IObjectEventListener<IMemoryAccessEventData>() {
            @Override
            public void onEvent(IMemoryAccessEventData event) {
                requestDone.countDown();
            }
        });
        requestDone.await();
    }

    IMMUConfig mmuConfig = null;
    public IMMUConfig getMMUConfig() throws PageTableViewer.TargetReadException {
        // A fake config, when one is set, takes precedence over the real one for every Target.
        if (fakeMMUConfig != null) {
            return fakeMMUConfig;
        }

        // The real config is built once per Target. If building it throws, the field stays null
        // and the next call tries again.
        if (mmuConfig == null)
            mmuConfig = new MMUConfig();
        return mmuConfig;
    }

    private class MMUConfig implements IMMUConfig {

        private IMMURegNames regNames = null;

        public MMUConfig() throws PageTableViewer.TargetReadException {
            try {
                // Any failure to locate, read or parse the XML becomes a TargetReadException
                // carrying the cause's message.
                regNames = new MemoryServerXMLHack(dspTask);
            } catch (Exception e) {
                throw new PageTableViewer.TargetReadException("Failed to read register information : "
                        + e.getMessage());
            }
        }

        @Override
        public long getTTBCRReg() throws PageTableViewer.TargetReadException  {
            // Each getter reads the register from the target afresh through readRegSync.
            return readRegSync(regNames.getTTBCRRegName());
        }

        @Override
        public long getTTBR0Reg() throws PageTableViewer.TargetReadException {
            return readRegSync(regNames.getTTBR0RegName());
        }

        @Override
        public long getTTBR1Reg() throws PageTableViewer.TargetReadException {
            return readRegSync(regNames.getTTBR1RegName());
        }

    }

    public long getEntry(IDspValue entryAddress) throws PageTableViewer.TargetReadException {
        return 0;
    }

    LevelPageTable.IPageTableData singleEntryPageTableData = null;
    public LevelPageTable.IPageTableData getSingleEntryPageTableDataAccess(int entrySize) {
        // Created on the first call and reused, so the entrySize given first applies to all later
        // callers on this Target.
        if (singleEntryPageTableData == null) {
            singleEntryPageTableData = new SingleEntryPageTableData(entrySize);
        }
        return singleEntryPageTableData;
    }
    public LevelPageTable.IPageTableData getMultiEntryPageTableDataAccess(long baseAddress, int numEntries, int entrySize) {
        return new MultiEntryPageTableData(baseAddress, numEntries, entrySize);
    }
    
    // Class that reads only one entry per request
    private class SingleEntryPageTableData implements LevelPageTable.IPageTableData {
        int entrySize = 0;
        IDspValue entryDataDspVal = null;
        IDspValue entryAddressDspVal = null;
        public SingleEntryPageTableData(int entrySize) {
            this.entrySize = entrySize;
            // entrySize is in bits. 32 selects a 32-bit value and any other size a 64-bit one;
            // sizes other than 32 or 64 are rejected when an entry is read.
            IDspValue.Type type = (entrySize == 32? IDspValue.Type.UDATA32 : IDspValue.Type.UDATA64);
            entryDataDspVal = dspTask.getMemoryAccess().createDspValue(type, 0L);
            entryAddressDspVal = createAddress(0);
        }
        @Override
        public long getEntry(long entryAddress) throws PageTableViewer.TargetReadException {
            // The address and data values are reused across calls, and each read overwrites the
            // last.
            entryAddressDspVal.assignLongLong(entryAddress);
            readEntry(entryAddressDspVal);
            return entryDataDspVal.toLongLong();
        }
        
        private void readEntry(IDspValue entryAddress) throws PageTableViewer.TargetReadException {
            if (entrySize != 32 && entrySize != 64) {
                throw new IllegalArgumentException("Entry size could only be 32 or 64 ");
            }
            IMemoryAccess memAccess = dspTask.getMemoryAccess();
            // Converts bits to bytes: a 32-bit entry reads 4 units and a 64-bit entry reads 8.
            int length = entrySize/8;
            IDspMemory mem = memAccess.createDspMemory(entryAddress, length, (short)0);
            try {
                readMemSync(mem);
            } catch (InterruptedException e) {
                throw new PageTableViewer.TargetReadException("Failed to read entry at 0x"
                        + Long.toHexString(entryAddress.toLongLong()));
            }
            mem.getDspValue(entryDataDspVal, 0);
        }
    }

    // Class that reads multiple entries at once
    private class MultiEntryPageTableData implements LevelPageTable.IPageTableData {
        IDspMemory mem = null;
        int entrySize = 0;
        int numEntries= 0;
        long baseAddress = 0;
        IDspValue entryDataDspVal = null;
        public MultiEntryPageTableData(long baseAddress, int numEntries, int entrySize) {
            this.entrySize = entrySize;
            this.numEntries = numEntries;
            this.baseAddress = baseAddress;
            IDspValue.Type type = (entrySize == 32? IDspValue.Type.UDATA32 : IDspValue.Type.UDATA64);
            entryDataDspVal = dspTask.getMemoryAccess().createDspValue(type, 0L);
        }
        @Override
        public long getEntry(long entryAddress) throws PageTableViewer.TargetReadException {
            // Read memory in one block
            if (mem == null) {
                // The whole table is read on the first request only; later entries come from the
                // block held in mem.
                readEntries(createAddress(baseAddress));
            }
            // The offset counts addressable units from the table base. For example, base
            // 0x80000000 and entry 0x80000010 give 16, which is the fifth 32-bit entry.
            int offset = (int) (entryAddress - baseAddress);
            mem.getDspValue(entryDataDspVal, offset);
            return entryDataDspVal.toLongLong();
        }

        private int getMuaSize() {
            // memory unit address size is fixed at 8
            return 8;
        }

        private void readEntries(IDspValue entryAddress) throws PageTableViewer.TargetReadException {
            if (entrySize != 32 && entrySize != 64) {
                throw new IllegalArgumentException("Entry size could only be 32 or 64 ");
            }
            IMemoryAccess memAccess = dspTask.getMemoryAccess();
            // The length is bytes per entry times the entry count; 4096 entries of 32 bits give 4
            // * 4096 = 16384.
            int length = entrySize/getMuaSize();
            length *= numEntries;
            mem = memAccess.createDspMemory(entryAddress, length, (short)0);
            try {
                readMemSync(mem);
            } catch (InterruptedException e) {
                throw new PageTableViewer.TargetReadException("Failed to read entry at 0x"
                        + Long.toHexString(entryAddress.toLongLong()));
            }
        }

    }
    
    /**
     * Static, so a config set here applies to every Target until it is set back to null.
     */
    private static IMMUConfig fakeMMUConfig = null;
    public static void setFakeMMUConfig(IMMUConfig config) {
        fakeMMUConfig = config;
    }
    
    /**
     * Names of the MMU registers; separated out so tests can supply fake names.
     */
    public static interface IMMURegNames {
        /**
         * Implemented by MemoryServerXMLHack, which MMUConfig uses to name the registers it reads.
         */
        String getTTBCRRegName();
        String getTTBR0RegName();
        String getTTBR1RegName();
    }
}
