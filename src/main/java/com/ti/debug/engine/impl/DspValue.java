/*
 * Wraps a native dsITargetData value and exposes it through IDspValue, forwarding almost every
 * call to the wrapped object. Calls that produce a new native value, such as plusLong,
 * shiftLeftShort, typeCast and createClone, return it in a fresh DspValue. Two static tables,
 * translateFromDspValueTypeEnum and translateToDspValueTypeEnum, convert between IDspValue.Type
 * constants and the native short type codes, and every method that takes or returns a Type goes
 * through them. Methods that accept another IDspValue cast it to DspValue to reach its native
 * object, so such arguments must be instances of this class.
 */
package com.ti.debug.engine.impl;

import com.ti.debug.engine.IDspValue;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.debug.engine.framework.ICloneableWrapper;
import com.ti.xpcom.interfaces.dsITargetData;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

public class DspValue
    extends AComparableDisposable<dsITargetData>
    implements IDspValue, ICloneableWrapper
{
    public DspValue(dsITargetData targetData)
    {
        super(targetData);
    }

    @Override
    public void assignDouble(double val)
    {
        wrappedObject.assignDouble(val);
    }

    @Override
    public void assignLong(int val)
    {
        wrappedObject.assignLong(val);
    }

    @Override
    public void assignLongLong(long val)
    {
        wrappedObject.assignLongLong(val);
    }

    @Override
    public void assignAddress(BigInteger val)
    {
        wrappedObject.assignAddress(val);
    }

    /**
     * Returns the native type code unchanged; bestMatchedUDataTypeType below performs the same
     * lookup but returns an IDspValue.Type.
     */
    @Override
    public int bestMatchedUDataType(int nBits, short page)
    {
        return wrappedObject.bestMatchedUDataType(nBits, page);
    }

    @Override
    public IDspValue.Type bestMatchedUDataTypeType(int nBits, short page)
    {
        // translateToDspValueTypeEnum throws a RuntimeException if the native side answers with a
        // code that has no case there.
        return translateToDspValueTypeEnum(
                wrappedObject.bestMatchedUDataType(nBits, page));
    }
    
    @Override
    public IDspValue.Type bestMatchedSignedDataTypeType(int nBits, short page)
    {
        return translateToDspValueTypeEnum(
                wrappedObject.bestMatchedSignedDataType(nBits, page));
    }

	@Override
    public List<IDspValue.SupportedType> getSupportedTypes(short pageNum) {
        
        // Each one-element array serves as an out-parameter: the native call fills element 0, and
        // the code below reads only index 0 of each array.
        short[][] supportedTypes = { { 0 } };
        short[][] supportedTypesFormat = { { 0 }};
        long[] numTypes = { 0 };
        String[][] supportTypesDisplayString = { { "" } };
        wrappedObject.getSupportedTypes(pageNum, numTypes, supportedTypes, supportedTypesFormat, 
                supportTypesDisplayString);
        
        ArrayList<IDspValue.SupportedType> supportTypesList = new ArrayList<IDspValue.SupportedType>();
        
        // An empty list is returned when the native side reports zero types or leaves the type
        // array null. Otherwise entry i pairs supportedTypes[0][i], supportedTypesFormat[0][i] and
        // supportTypesDisplayString[0][i]. For example, numTypes[0] = 2 yields two entries, built
        // from indexes 0 and 1.
        if((numTypes[0] != 0) && (supportedTypes[0] != null)){
            for(int i=0; i < (int)numTypes[0]; i++){
                IDspValue.SupportedType type = new IDspValue.SupportedType();
                // An unknown native code makes translateToDspValueTypeEnum throw, which aborts
                // building the whole list.
                type.Type = translateToDspValueTypeEnum(supportedTypes[0][i]);
                type.Format = IDspValue.Format.getFromInt(supportedTypesFormat[0][i]);
                type.DisplayString = supportTypesDisplayString[0][i];
                supportTypesList.add(type);
            }
        }
        return supportTypesList;
    }
    
    @Override
    public short bitSizeOf()
    {
        return wrappedObject.bitSizeOf();
    }

    @Override
    public boolean equal(IDspValue pVal)
    {
        // pVal must be a DspValue; any other IDspValue implementation makes this cast throw
        // ClassCastException.
        DspValue val = (DspValue)pVal;
        return wrappedObject.equal(val.getWrappedTargetData());
    }

    @Override
    public int getBit(int bitPos)
    {
        // bitPos is narrowed to short, so positions above 32767 wrap, for example 65536 becomes 0.
        // The native result is then cast to int.
        return (int)wrappedObject.getBit((short)bitPos);
    }

    @Override
    public int getType()
    {
        return wrappedObject.getType();
    }
    
    @Override
    public IDspValue.Type getEnumType()
    {
        // Linear scan: each Type constant is translated to its native code and compared with the
        // wrapped value's type. The first match wins, and null is returned when the loop finds
        // none.
        for(IDspValue.Type type: IDspValue.Type.values())
        {
            if(translateFromDspValueTypeEnum(type) == wrappedObject.getType())
            { return type; }
        }
        
        return null;
    }
    
    /**
     * Maps an IDspValue.Type to the matching dsITargetData code. Each case here must stay the
     * inverse of a case in translateToDspValueTypeEnum, so a new Type needs an entry in both
     * switches. A constant with no case reaches the default and throws RuntimeException, and a
     * null type makes the enum switch itself throw NullPointerException.
     */
    public static short translateFromDspValueTypeEnum(IDspValue.Type type)
    {
        short returnValue = 0;
        
        switch(type)
        {
            case CHAR:
                returnValue = dsITargetData.enumDSP_CHAR;
                break;
            case UCHAR:
                returnValue = dsITargetData.enumDSP_UCHAR;
                break;
            case SHORT:
                returnValue = dsITargetData.enumDSP_SHORT;
                break;
            case USHORT:
                returnValue = dsITargetData.enumDSP_USHORT;
                break;
            case ENUM:
                returnValue = dsITargetData.enumDSP_ENUM;
                break;
            case INT:
                returnValue = dsITargetData.enumDSP_INT;
                break;
            case UINT:
                returnValue = dsITargetData.enumDSP_UINT;
                break;
            case LONG:
                returnValue = dsITargetData.enumDSP_LONG;
                break;
            case ULONG:
                returnValue = dsITargetData.enumDSP_ULONG;
                break;
            case POINTER:
                returnValue = dsITargetData.enumDSP_POINTER;
                break;
            case DATA8:
                returnValue = dsITargetData.enumDSP_DATA8;
                break;
            case DATA16:
                returnValue = dsITargetData.enumDSP_DATA16;
                break;
            case DATA24:
                returnValue = dsITargetData.enumDSP_DATA24;
                break;
            case DATA32:
                returnValue = dsITargetData.enumDSP_DATA32;
                break;
            case DATA40:
                returnValue = dsITargetData.enumDSP_DATA40;
                break;
            case DATA48:
                returnValue = dsITargetData.enumDSP_DATA48;
                break;
            case DATA64:
                returnValue = dsITargetData.enumDSP_DATA64;
                break;
            case UDATA8:
                returnValue = dsITargetData.enumDSP_UDATA8;
                break;
            case UDATA16:
                returnValue = dsITargetData.enumDSP_UDATA16;
                break;
            case UDATA24:
                returnValue = dsITargetData.enumDSP_UDATA24;
                break;
            case UDATA32:
                returnValue = dsITargetData.enumDSP_UDATA32;
                break;
            case UDATA40:
                returnValue = dsITargetData.enumDSP_UDATA40;
                break;
            case UDATA48:
                returnValue = dsITargetData.enumDSP_UDATA48;
                break;
            case UDATA64:
                returnValue = dsITargetData.enumDSP_UDATA64;
                break;
            case FARPOINTER:
                returnValue = dsITargetData.enumDSP_FARPOINTER;
                break;
            case NEARPOINTER:
                returnValue = dsITargetData.enumDSP_NEARPOINTER;
                break;
            case LONGLONG:
                returnValue = dsITargetData.enumDSP_LONGLONG;
                break;
            case ULONGLONG:
                returnValue = dsITargetData.enumDSP_ULONGLONG;
                break;
            case FLOAT:
                returnValue = dsITargetData.enumDSP_FLOAT;
                break;
            case IEEE_FLOAT:
                returnValue = dsITargetData.enumDSP_IEEE_FLOAT;
                break;
            case DOUBLE:
                returnValue = dsITargetData.enumDSP_DOUBLE;
                break;
            case IEEE_DOUBLE:
                returnValue = dsITargetData.enumDSP_IEEE_DOUBLE;
                break;
            case LDOUBLE:
                returnValue = dsITargetData.enumDSP_LDOUBLE;
                break;
            default:
                {
                    throw new RuntimeException("Invalid IDspValue type");
                }    
        }
        
        return returnValue;
    }
    
    /**
     * Reverse mapping from a native code to IDspValue.Type, used for every type code reported by
     * the native side. Any code without a case throws RuntimeException rather than returning null.
     */
    public static IDspValue.Type translateToDspValueTypeEnum(int toConvert)
    {
        IDspValue.Type returnValue = null;
        
        switch(toConvert)
        {
            case dsITargetData.enumDSP_CHAR:
                returnValue = Type.CHAR;
                break;
            case dsITargetData.enumDSP_UCHAR:
                returnValue = Type.UCHAR;
                break;
            case dsITargetData.enumDSP_SHORT:
                returnValue = Type.SHORT;
                break;
            case dsITargetData.enumDSP_USHORT:
                returnValue = Type.USHORT;
                break;
            case dsITargetData.enumDSP_ENUM:
                returnValue = Type.ENUM;
                break;
            case dsITargetData.enumDSP_INT:
                returnValue = Type.INT;
                break;
            case dsITargetData.enumDSP_UINT:
                returnValue = Type.UINT;
                break;
            case dsITargetData.enumDSP_LONG:
                returnValue = Type.LONG;
                break;
            case dsITargetData.enumDSP_ULONG:
                returnValue = Type.ULONG;
                break;
            case dsITargetData.enumDSP_POINTER:
                returnValue = Type.POINTER;
                break;
            case dsITargetData.enumDSP_DATA8:
                returnValue = Type.DATA8;
                break;
            case dsITargetData.enumDSP_DATA16:
                returnValue = Type.DATA16;
                break;
            case dsITargetData.enumDSP_DATA24:
                returnValue = Type.DATA24;
                break;
            case dsITargetData.enumDSP_DATA32:
                returnValue = Type.DATA32;
                break;
            case dsITargetData.enumDSP_DATA40:
                returnValue = Type.DATA40;
                break;
            case dsITargetData.enumDSP_DATA48:
                returnValue = Type.DATA48;
                break;
            case dsITargetData.enumDSP_DATA64:
                returnValue = Type.DATA64;
                break;
            case dsITargetData.enumDSP_UDATA8:
                returnValue = Type.UDATA8;
                break;
            case dsITargetData.enumDSP_UDATA16:
                returnValue = Type.UDATA16;
                break;
            case dsITargetData.enumDSP_UDATA24:
                returnValue = Type.UDATA24;
                break;
            case dsITargetData.enumDSP_UDATA32:
                returnValue = Type.UDATA32;
                break;
            case dsITargetData.enumDSP_UDATA40:
                returnValue = Type.UDATA40;
                break;
            case dsITargetData.enumDSP_UDATA48:
                returnValue = Type.UDATA48;
                break;
            case dsITargetData.enumDSP_UDATA64:
                returnValue = Type.UDATA64;
                break;
            case dsITargetData.enumDSP_FARPOINTER:
                returnValue = Type.FARPOINTER;
                break;
            case dsITargetData.enumDSP_NEARPOINTER:
                returnValue = Type.NEARPOINTER;
                break;
            case dsITargetData.enumDSP_LONGLONG:
                returnValue = Type.LONGLONG;
                break;
            case dsITargetData.enumDSP_ULONGLONG:
                returnValue = Type.ULONGLONG;
                break;
            case dsITargetData.enumDSP_FLOAT:
                returnValue = Type.FLOAT;
                break;
            case dsITargetData.enumDSP_IEEE_FLOAT:
                returnValue = Type.IEEE_FLOAT;
                break;
            case dsITargetData.enumDSP_DOUBLE:
                returnValue = Type.DOUBLE;
                break;
            case dsITargetData.enumDSP_IEEE_DOUBLE:
                returnValue = Type.IEEE_DOUBLE;
                break;
            case dsITargetData.enumDSP_LDOUBLE:
                returnValue = Type.LDOUBLE;
                break;
            default:
                throw new RuntimeException("Invalid IDspValue type");
        }
        
        return returnValue;
    }
    
    @Override
    public boolean notEqual(IDspValue pVal)
    {
        // pVal must be a DspValue, as in equal.
        DspValue val = (DspValue)pVal;
        return wrappedObject.notEqual(val.getWrappedTargetData());
    }

    @Override
    public IDspValue plusLong(int val)
    {
        // The native result is wrapped in a new DspValue; this object's wrapped reference is not
        // reassigned.
        return new DspValue(wrappedObject.plusLong(val));
    }
    
    @Override
    public void setBit(int bitPos)
    {
        // bitPos gets the same short narrowing as in getBit.
        wrappedObject.setBit((short)bitPos);
    }
    
    @Override
    public void clearBit(int bitPos)
    {
        wrappedObject.clearBit((short)bitPos);
    }

    @Override
    public IDspValue shiftLeftShort(short val)
    {
        return new DspValue(wrappedObject.shiftLeftShort(val));
    }

    @Override
    public int sizeOf()
    {
        // Uses the native deprecatedSizeOf, whereas sizeOf2 asks for the size on a given page
        // number. Both cast the native result to int.
        return (int)wrappedObject.deprecatedSizeOf();
    }

    @Override
    public int sizeOf2(short pageNum)
    {
        return (int) wrappedObject.sizeOf(pageNum);
    }

    @Override
    public float toDouble()
    {
        // The native double is narrowed to float, so digits beyond float precision are lost.
        return (float)wrappedObject.toDouble();
    }

    @Override
    public int toLong()
    {
        // The result is cast to int; toLongLong returns the full long.
        return (int)wrappedObject.toLong();
    }
    
    @Override
    public long toLongLong()
    {
        return wrappedObject.toLongLong();
    }

    @Override
    public BigInteger toAddress()
    {
        return wrappedObject.toAddress();
    }

    @Override
    public String toString(int format)
    {
        // A Q of 0 is passed. The two-argument overload instead narrows a caller-supplied Q to
        // short.
        return wrappedObject.toString(format, (short)0);
    }

    @Override
    public String toString(int format, int Q)
    {
        return wrappedObject.toString(format, (short)Q);
    }

    @Override
    public String toString()
    {
        // Uses the native natural formatting with Q 0. String concatenation and logging of a
        // DspValue therefore show this text.
        return wrappedObject.toStringNatural((short)0);
    }

    @Override
    public String toStringCStyleHex()
    {
        return wrappedObject.toStringCStyleHex();
    }

    @Override
    public String toStringChar()
    {
        return wrappedObject.toStringChar();
    }

    @Override
    public String toStringReal(short Q)
    {
        return wrappedObject.toStringReal(Q);
    }

    @Override
    public String toStringScientific(short Q)
    {
        return wrappedObject.toStringScientific(Q);
    }
    
    @Override
    public String toStringSignedInt() 
    {
        return wrappedObject.toStringSignedInt();
    }
    
    @Override
    public String toStringUnsignedInt() 
    {
        return wrappedObject.toStringUnsignedInt();
    }

    @Override
    public IDspValue typeCast(int nDspValueType, int nQValue)
    {
        // The type code is narrowed to short before the native cast. The overload below derives
        // the code from a Type through translateFromDspValueTypeEnum, which throws for an unmapped
        // constant.
        return new DspValue(wrappedObject.typeCast((short)nDspValueType, nQValue));
    }

    @Override
    public IDspValue typeCast(Type type, int nQValue)
    {
        return new DspValue(wrappedObject.typeCast(translateFromDspValueTypeEnum(type), nQValue));
    }

    
    /**
     * Package-private access to the native object, used by equal and notEqual to read the argument
     * value.
     */
    dsITargetData getWrappedTargetData() { return wrappedObject; }

    /*
     * (non-Javadoc)
     * @see com.ti.debug.engine.IDspValue#toStringReal()
     */
    @Override
    public String toStringReal()
    {
        // Q of 0, as with toString(int).
        return toStringReal(  (short) 0 );
    }

    /*
     * (non-Javadoc)
     * @see com.ti.debug.engine.IDspValue#toStringScientific()
     */
    @Override
    public String toStringScientific()
    {
        return toStringScientific(  (short) 0 );
    }

    /*
     * (non-Javadoc)
     * @see com.ti.debug.engine.IDspValue#toStringTIStyleHex()
     */
    @Override
    public String toStringTIStyleHex()
    {
        return wrappedObject.toStringTIStyleHex();
    }

    @Override
    public String toStringCStyleBinary() {
        return wrappedObject.toStringCStyleBinary();
    }

    @Override
    public String toStringTIStyleBinary() {
        return wrappedObject.toStringTIStyleBinary();
    }
    
    @Override
    public long toUnsignedInt() {
        return wrappedObject.toUnsignedInt();
    }
    
    @Override
    public void assign(IDspValue dspValue) 
    {
        // The source must be a DspValue, or the cast throws ClassCastException; its native object
        // is handed to the native assign.
        wrappedObject.assign(((DspValue) dspValue).getWrappedObject());
        
    }

    @Override
    public DspValue createClone()
    {
        // The clone wraps the object that queryInterface returns for the dsITargetData interface
        // id, cast back to dsITargetData.
        return new DspValue((dsITargetData)wrappedObject.queryInterface(dsITargetData.DSITARGETDATA_IID));
    }
    
    @Override
    public String parseString(String value) 
    {
    	return this.wrappedObject.parseString(value);
    }

}
