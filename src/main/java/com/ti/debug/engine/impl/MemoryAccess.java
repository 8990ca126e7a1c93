/*
 * Gives a debugger client access to target memory through a wrapped dsIMemoryAccess: it builds
 * DspMemory, DspRegister and DspValue wrappers, routes asynchronous reads and writes, and turns
 * fill, load and save requests into GEL builtin calls. Reads and writes meet in
 * requestMemoryAccess, which sends objects that are IDspRegister to the injected IRegisterAccess
 * and everything else to the native object, adapting the caller's listener to the callback type
 * each side expects. The fill, load and save methods only format a GEL call string and pass it to
 * the injected ExpressionEvaluator. Every request method returns an ICancelable for the pending
 * operation.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.ICancelable;
import com.ti.debug.engine.IDspMemory;
import com.ti.debug.engine.IDspRegister;
import com.ti.debug.engine.IDspValue;
import com.ti.debug.engine.IMemoryAccess;
import com.ti.debug.engine.IMemoryAccessInfo;
import com.ti.debug.engine.IRegister;
import com.ti.debug.engine.IRegisterAccess;
import com.ti.debug.engine.events.data.IMemoryAccessEventData;
import com.ti.debug.engine.events.data.IRegisterAccessEventData;
import com.ti.debug.engine.events.types.IObjectEventListener;
import com.ti.debug.engine.events.types.IStringEventListener;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.debug.engine.xpcom.event.impl.MemoryAccessEventDataTranslator;
import com.ti.xpcom.interfaces.dsIMemory;
import com.ti.xpcom.interfaces.dsIMemoryAccess;
import com.ti.xpcom.interfaces.dsIObjectEventCallback;
import com.ti.xpcom.interfaces.dsIRegister;
import com.ti.xpcom.interfaces.nsISupports;

import java.util.List;

/**
 * Implementation of IMemoryAccess, backed by dsIMemoryAccess.
 *
 */
public class MemoryAccess extends AComparableDisposable<dsIMemoryAccess> implements IMemoryAccess {

    /**
     * Evaluates the GEL builtin strings built by the fill, load and save methods; it is set once
     * in the constructor.
     */
    private final ExpressionEvaluator expressionEvaluator;
    /**
     * Receives read and write requests whose target is an IDspRegister, so those accesses never
     * reach the native memory path.
     */
    private final IRegisterAccess registerAccess;

    /**
     * package visibility.
     */
    MemoryAccess(dsIMemoryAccess realObject, ExpressionEvaluator expressionEvaluator, IRegisterAccess registerAccess) {

        super(realObject);
        this.expressionEvaluator = expressionEvaluator;
        this.registerAccess = registerAccess;
    }

    /**
     * start must be a DspValue, because its wrapped target data is taken out through a cast; any
     * other IDspValue implementation throws ClassCastException. mapID is passed unchanged to
     * createMemory.
     */
    @Override
    public IDspMemory createDspMemory(IDspValue start, int length, short mapID) {

        return new DspMemory(
                wrappedObject.createMemory(((DspValue)start).getWrappedTargetData(), length, mapID));
    }

    // Yields a memory object if the register maps to memory, otherwise a register object
    @Override
    public IDspMemory createDspMemory(IRegister register) {
    	// createMemory2 reports its result through these one-element out arrays. memOut[0] is
    	// checked first, and when it is null regOut[0] is wrapped with no further check. register
    	// must be a Register instance because of the cast.
    	dsIMemory[] memOut = new dsIMemory[1];
    	dsIRegister[] regOut = new dsIRegister[1];
        wrappedObject.createMemory2(((Register)register).getWrappedObject(), memOut, regOut);
        return null != memOut[0] ? new DspMemory(memOut[0]) : new DspRegister(regOut[0]);
    }

    // Delegates to createTargetData64()
    @Override
    public IDspValue createDspValue(IDspValue.Type type, long value) {
        // The type is turned into the native enum code by DspValue, and no page is given, unlike
        // the overload that takes mapID.
        return new DspValue(wrappedObject.createTargetData64(DspValue.translateFromDspValueTypeEnum(type), value));
    }

    @Override
    public IDspValue createDspValue(IDspValue.Type type, long value, short mapID) {
        // Same as the two-argument form, except that createTargetDataOnPage ties the value to page
        // mapID.
        return new DspValue(wrappedObject.createTargetDataOnPage(
                DspValue.translateFromDspValueTypeEnum(type), value, mapID));
    }

    @Override
    public ICancelable requestMemoryRead(IDspMemory mem, IObjectEventListener<IMemoryAccessEventData> callback) {
        // The two-argument read resumes the target by default, so resumeTarget is passed as true.
        return requestMemoryRead(mem, callback, true);
    }

    @Override
    public ICancelable requestMemoryRead(IDspMemory mem, IObjectEventListener<IMemoryAccessEventData> callback, boolean resumeTarget) {
        return requestMemoryAccess(mem, callback, true, resumeTarget);
    }

    @Override
    public ICancelable requestMemoryWrite(IDspMemory mem, IObjectEventListener<IMemoryAccessEventData> callback) {
        // Writes always pass resumeTarget as false; neither write path below forwards that flag.
        return requestMemoryAccess(mem, callback, false, false);
    }

    /**
     * fReadAccess chooses a read (true) or a write (false); resumeTarget is used only for reads.
     */
    private ICancelable requestMemoryAccess(IDspMemory mem,
            IObjectEventListener<IMemoryAccessEventData> callback, boolean fReadAccess, boolean resumeTarget) {

        ICancelable retVal;

        // Objects that are IDspRegister take the register path; anything else must be a DspMemory,
        // because performMemoryAccess casts to it.
        if (mem instanceof IDspRegister) {

            // This is a dsIRegister, redirect to IRegisterAccess
            retVal = redirectRegisterAccess(mem, callback, fReadAccess, resumeTarget);
        }
        else {

            // This is not a register access, perform actual memory access
            retVal = performMemoryAccess(mem, callback, fReadAccess, resumeTarget);
        }

        return retVal;
    }

    /**
     * Shared by all instances; it converts the native nsISupports event payload into
     * IMemoryAccessEventData for the caller's listener.
     */
    private static final MemoryAccessEventDataTranslator translator = new MemoryAccessEventDataTranslator();

    private ICancelable performMemoryAccess(IDspMemory mem, final IObjectEventListener<IMemoryAccessEventData> callback,
            boolean fReadAccess, boolean resumeTarget) {

        dsIMemory dsmem = ((DspMemory) mem).getWrappedMemory();
        ICancelable retVal;
        // A null listener gives a null native callback rather than an adapter that does nothing,
        // so the native request is made with no callback.
        dsIObjectEventCallback adaptedCallback = null == callback ? null : new dsIObjectEventCallback() {

            @Override
            public void onEvent(nsISupports data) {

                callback.onEvent(translator.translate(data));
            }

            @Override
            public nsISupports queryInterface(String IID) {

                nsISupports retVal = null;

                // All event callbacks need to support dsIObjectEventCallback or nsISupports IIDs
                if (IID.equals(dsIObjectEventCallback.DSIOBJECTEVENTCALLBACK_IID)
                        || IID.equals(nsISupports.NS_ISUPPORTS_IID)) {

                    // Only the callback IID and the base nsISupports IID return this object; any
                    // other IID returns null.
                    retVal = this;
                }

                return retVal;
            }
        };

        if (fReadAccess) {

            // The native request handle is wrapped in Cancelable so the caller gets an
            // ICancelable.
            retVal = new Cancelable(wrappedObject.requestMemoryRead(dsmem, resumeTarget, adaptedCallback));
        }
        else {

            // The native write call takes no resumeTarget argument.
            retVal = new Cancelable(wrappedObject.requestMemoryWrite(dsmem, adaptedCallback));
        }

        return retVal;
    }

    private ICancelable redirectRegisterAccess(IDspMemory mem,
            final IObjectEventListener<IMemoryAccessEventData> callback,
            boolean fReadAccess, boolean resumeTarget) {

        // Unlike the memory path, an adapter is always created here and the null check on the
        // listener happens as each event arrives. Register event data is passed straight to the
        // memory listener, which compiles only because IRegisterAccessEventData is an
        // IMemoryAccessEventData.
        IObjectEventListener<IRegisterAccessEventData> adaptedCallback = new IObjectEventListener<IRegisterAccessEventData>() {

            @Override
            public void onEvent(IRegisterAccessEventData data) {

                if (null != callback) {

                    callback.onEvent(data);
                }
            }
        };

        if (fReadAccess) {

            // The cast to IDspRegister matches the instanceof check already made in
            // requestMemoryAccess.
            return registerAccess.requestRegisterRead((IDspRegister) mem, adaptedCallback, resumeTarget);
        }
        else {

            return registerAccess.requestRegisterWrite((IDspRegister) mem, adaptedCallback);
        }
    }

    /**
     * Builtin GEL memory tool access
     */
    @Override
    public ICancelable requestMemoryFill(IDspValue startAddr, int pageNumber, int length, IDspValue valueToSet, IStringEventListener callback) {

        // Builds GEL_MemoryFill( start, page, length, value, type ), with the address and the
        // value rendered by toStringCStyleHex and the type by its string form. callback receives
        // the evaluator's string events.
        String gelFunction = new String("GEL_MemoryFill( " + startAddr.toStringCStyleHex() + ", " + pageNumber
                + ", " + length + ", " + valueToSet.toStringCStyleHex() + ", " + valueToSet.getType() + " )");

        return expressionEvaluator.evaluateGELBuiltinAsAPI(gelFunction, callback);
    }

    @Override
    public ICancelable requestMemorySave(IDspValue startAddr, int pageNumber, int length, String targetPath,
            FileFormat ioFormat, boolean append, final IStringEventListener callback) {

        // ioFormat supplies its numeric code from getValue(), targetPath goes in between double
        // quotes as given, and append becomes the last argument as 1 or 0.
        String gelFunction = new String("GEL_MemorySave( " + startAddr.toStringCStyleHex() + ", " + pageNumber
                + ", " + length + ", " + "\"" + targetPath + "\", " + ioFormat.getValue() + ", " + (append ? "1 )" : "0 )"));

        return expressionEvaluator.evaluateGELBuiltinAsAPI(gelFunction, callback);
    }

    @Override
    public ICancelable requestMemorySaveCoff(IDspValue startAddr, int pageNumber, int length, String targetPath,
            final IStringEventListener callback) {

        // Assume GEL_MemorySave with 5 will behave like GEL_MemorySaveCoff
        String gelFunction = new String("GEL_MemorySave( " + startAddr.toStringCStyleHex() + ", " + pageNumber
                + ", " + length + ", " + "\"" + targetPath + "\", " + "5 )");

        return expressionEvaluator.evaluateGELBuiltinAsAPI(gelFunction, callback);
    }

    @Override
    public ICancelable requestMemorySaveRaw(IDspValue startAddr, int pageNumber, int length, String targetPath,
            int wordSize, boolean byteOrder, final IStringEventListener callback) {

        // Assume GEL_MemorySave with 8 will behave like GEL_MemorySaveRaw
        String gelFunction = new String("GEL_MemorySave( " + startAddr.toStringCStyleHex() + ", " + pageNumber
                + ", " + length + ", " + "\"" + targetPath + "\", " + "8, " + "0, " + wordSize + ", " + (byteOrder ? "1 )" : "0 )"));

        return expressionEvaluator.evaluateGELBuiltinAsAPI(gelFunction, callback);
    }

    @Override
    public ICancelable requestMemoryLoad(IDspValue startAddr, int pageNumber, int length, String filePath, final IStringEventListener callback) {

        // Unlike requestMemoryLoadRaw, the caller's length is passed, and no word size or byte
        // order is given.
        String gelFunction = new String( "GEL_MemoryLoad( " + startAddr.toStringCStyleHex() + ", " + pageNumber
                + ", " + length + ", " + "\"" + filePath + "\" )");

        return expressionEvaluator.evaluateGELBuiltinAsAPI(gelFunction, callback);
    }

    @Override
    public ICancelable requestMemoryLoadRaw(IDspValue startAddr, int pageNumber, String filePath, int wordSize, boolean byteOrder,
            final IStringEventListener callback) {

        // Passes -1 in the length position, where requestMemoryLoad passes the caller's length,
        // then wordSize and byteOrder as 1 or 0.
        String gelFunction = new String("GEL_MemoryLoad( " + startAddr.toStringCStyleHex() + ", " + pageNumber
                + ", " + "-1, " + "\"" + filePath + "\", " + wordSize + ", " + (byteOrder ? "1 )" : "0 )"));

        return expressionEvaluator.evaluateGELBuiltinAsAPI(gelFunction, callback);
    }

    @Override
    public ICancelable requestMemoryLoadData(IDspValue startAddr, int dsp_pageNum, int length, String filePath,
            IStringEventListener callback) {

        // Uses the same argument layout as requestMemoryLoad: start address, page, length and the
        // quoted path.
        String gelFunction = new String( "GEL_MemoryLoadData( " + startAddr.toStringCStyleHex() + ", " + dsp_pageNum
                + ", " + length + ", " + "\"" + filePath + "\" ) ");

        return expressionEvaluator.evaluateGELBuiltinAsAPI(gelFunction, callback);
    }

    @Override
    public ICancelable requestMemorySaveData(IDspValue startAddr, int pageNumber, int length, String filePath,
            int byteOrdering, boolean append, final IStringEventListener callback) {

        // byteOrdering is written as the caller's int, while append becomes 1 or 0.
        String gelFunction = new String( "GEL_MemorySaveData( " + startAddr.toStringCStyleHex() + ", " + pageNumber
                + ", " + length + ", " + "\"" + filePath + "\", " + byteOrdering + ", " + (append ? "1 )" : "0 )"));

        return expressionEvaluator.evaluateGELBuiltinAsAPI(gelFunction, callback);
    }

    @Override
    public ICancelable requestMemorySaveCoff(String destinationFile, int chanNumber, long[] startAddrs, int[] lengths, final IStringEventListener callback) {

        // Build String representing the GEL call for Evaluation
        // Example:  GEL_MemorySaveCoff( "c:/test.out", 0,  0,reg , ... 0,g_buffer1, 50 )
        String gelFunction = "GEL_MemorySaveCoff( \"" +  destinationFile  + "\" " + ", " + chanNumber;
        // Appends one address and length pair per region, with addresses in decimal because that
        // is how a long concatenates. lengths needs at least startAddrs.length entries, or
        // lengths[i] throws ArrayIndexOutOfBoundsException; extra entries are ignored. Example:
        // file a.out, channel 0, startAddrs {256, 512} and lengths {4, 8} give GEL_MemorySaveCoff(
        // "a.out" , 0 ,  256 ,  4 ,  512 ,  8 ), while empty arrays give GEL_MemorySaveCoff(
        // "a.out" , 0 ).
        for (int i = 0; i < startAddrs.length; ++i)
        {
            gelFunction += " ,  ";
            gelFunction += startAddrs[i];
            gelFunction += " ,  ";
            gelFunction += lengths[i];
        }
        gelFunction += " ) ";

        return expressionEvaluator.evaluateGELBuiltinAsAPI(gelFunction, callback);
    }

    @Override
    public ICancelable requestMemorySaveHex(String destinationFile, final HexFormatType formatType, int chanNumber, long[] startAddrs,
            int[] lengths, final IStringEventListener callback) {
        // Build String representing the GEL call for Evaluation
        // Example:  GEL_MemorySaveHex( "c:/test.out", "hex", 0,  0,reg , ... 0,g_buffer1, 50 )

        String gelFunction =  "GEL_MemorySaveHex( \"" +  destinationFile  + "\" " + ", "
        + " \"" + formatType.toString() + "\" , " + chanNumber;

        // Same region loop and length rule as requestMemorySaveCoff; the format type goes in as
        // its toString() value, in quotes, after the file name.
        for (int i = 0; i < startAddrs.length; ++i)
        {
            gelFunction += " ,  ";
            gelFunction += startAddrs[i];
            gelFunction += " ,  ";
            gelFunction += lengths[i];
        }

        gelFunction += " ) ";

        return expressionEvaluator.evaluateGELBuiltinAsAPI(gelFunction, callback);
    }

    @Override
    public List<IDspValue.SupportedType> getSupportedTypes(int page) {
        // A throwaway DATA32 value at address 0 is created only to reach getSupportedTypes. page
        // is narrowed to short first, so values outside the short range wrap; for example, 65536
        // becomes 0.
        IDspValue temp = createDspValue(IDspValue.Type.DATA32, 0);
        return temp.getSupportedTypes((short)page);
    }

    @Override
    public IMemoryAccessInfo getMemoryAccessInfo(){
        // Each call wraps a new object returned by the native getMemoryAccessInfo.
        return new MemoryAccessInfo(wrappedObject.getMemoryAccessInfo());
    }

    @Override
    public ICancelable requestMemorySaveBin(IDspValue startAddr, int pageNumber, int length, String targetPath,
            final IStringEventListener callback) {

        // The separator before the path has no space, unlike the other builders, giving
        // GEL_MemorySaveBin( start, page, length,"path" ).
        String gelFunction = new String( "GEL_MemorySaveBin( " + startAddr.toStringCStyleHex() + ", " + pageNumber +
        		", " + length + "," + "\"" + targetPath + "\" )");

        return expressionEvaluator.evaluateGELBuiltinAsAPI( gelFunction, callback );
    }
}
