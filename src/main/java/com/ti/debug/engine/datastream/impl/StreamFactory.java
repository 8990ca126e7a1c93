package com.ti.debug.engine.datastream.impl;

import com.ti.debug.engine.IDspValue;
import com.ti.debug.engine.IRegister;
import com.ti.debug.engine.datastream.BaseTargetDataStructure;
import com.ti.debug.engine.datastream.IStreamFactory;
import com.ti.debug.engine.datastream.StreamConfiguration;
import com.ti.debug.engine.datastream.tcl.IInputStream;
import com.ti.debug.engine.datastream.tcl.IOutputStream;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.debug.engine.impl.DspValue;
import com.ti.debug.engine.impl.Register;
import com.ti.xpcom.interfaces.dsIGetStream;
import com.ti.xpcom.interfaces.dsIInputStream;
import com.ti.xpcom.interfaces.dsIOutputStream;
import com.ti.xpcom.interfaces.dsIStreamException;

import java.io.IOException;
import java.math.BigInteger;
import java.util.Collection;
import java.util.Vector;

/**
 * This is the implementation of the stream factory
 */
@SuppressWarnings("nls")
public class StreamFactory extends AComparableDisposable<dsIGetStream> implements IStreamFactory, com.ti.debug.engine.datastream.tcl.IStreamFactory
{
    /**
     * Translates stream exceptions to IOExceptions
     */
    private final ExceptionTranslator exceptionTranslator = new ExceptionTranslator();

    /**
     * Constructs the StreamFactory
     * @param getStream The stream factory.
     */
    public StreamFactory(dsIGetStream getStream)
    {
        super(getStream);
    }

    /*
     * (non-Javadoc)
     * @see com.ti.debug.engine.datastream.IStreamFactory#getJTAGInputStream(com.ti.debug.engine.datastream.BaseTargetDataStructure,
     * com.ti.debug.engine.datastream.StreamConfiguration)
     */
    @Override
    public java.io.InputStream getJTAGInputStream(BaseTargetDataStructure targetDataStructure, StreamConfiguration configuration) throws IOException
    {
        return getJTAGInputStream(targetDataStructure, configuration, (BigInteger) null);
    }

    /*
     * (non-Javadoc)
     * @see com.ti.debug.engine.datastream.IStreamFactory#getJTAGInputStream(com.ti.debug.engine.datastream.BaseTargetDataStructure,
     * com.ti.debug.engine.datastream.StreamConfiguration, com.ti.debug.engine.IDspValue)
     */
    @Override
    @Deprecated
    public java.io.InputStream getJTAGInputStream(BaseTargetDataStructure targetDataStructure, StreamConfiguration configuration, IDspValue errorCountAddress) throws IOException
    {
        // The deprecated form converts the address through toLongLong, so it is limited to a
        // signed 64-bit value and must not be null.
        return new InputStreamAdapter(getXpcomInputStream(targetDataStructure, configuration, BigInteger.valueOf(errorCountAddress.toLongLong())));

    }

    /*
     * (non-Javadoc)
     * @see com.ti.debug.engine.datastream.IStreamFactory#getJTAGInputStream(com.ti.debug.engine.datastream.BaseTargetDataStructure,
     * com.ti.debug.engine.datastream.StreamConfiguration, java.math.BigInteger)
     */
    @Override
    public java.io.InputStream getJTAGInputStream(BaseTargetDataStructure targetDataStructure, StreamConfiguration configuration, BigInteger errorCountAddress) throws IOException
    {
        return new InputStreamAdapter(getXpcomInputStream(targetDataStructure, configuration, errorCountAddress));
    }

    /*
     * (non-Javadoc)
     * @see com.ti.debug.engine.datastream.IStreamFactory#getStopModeJTAGInputStream(com.ti.debug.engine.datastream.BaseTargetDataStructure,
     * com.ti.debug.engine.datastream.StreamConfiguration)
     */
    @Override
    public java.io.InputStream getStopModeJTAGInputStream(BaseTargetDataStructure targetDataStructure, StreamConfiguration configuration) throws IOException
    {
        return new InputStreamAdapter(getXpcomStopModeInputStream(targetDataStructure, configuration));
    }

    /*
     * (non-Javadoc)
     * @see com.ti.debug.engine.datastream.IStreamFactory#getJTAGOutputStream(com.ti.debug.engine.datastream.BaseTargetDataStructure,
     * com.ti.debug.engine.datastream.StreamConfiguration)
     */
    @Override
    public java.io.OutputStream getJTAGOutputStream(BaseTargetDataStructure targetDataStructure, StreamConfiguration configuration) throws IOException
    {
        return getJTAGOutputStream(targetDataStructure, configuration, null, null);
    }

    /*
     * (non-Javadoc)
     * @see com.ti.debug.engine.datastream.IStreamFactory#getJTAGOutputStream(com.ti.debug.engine.datastream.BaseTargetDataStructure,
     * com.ti.debug.engine.datastream.StreamConfiguration, com.ti.debug.engine.IRegister, com.ti.debug.engine.IDspValue)
     */
    @Override
    public java.io.OutputStream getJTAGOutputStream(BaseTargetDataStructure targetDataStructure, StreamConfiguration configuration, IRegister interruptRegister,
            IDspValue interruptValue) throws IOException
    {
        return new OutputStreamAdapter(getXpcomOutputStream(targetDataStructure, configuration, interruptRegister, interruptValue));
    }

    /*
     * (non-Javadoc)
     * @see com.ti.debug.engine.datastream.IStreamFactory#getGTIInputStream(byte[])
     */
    @Override
    public java.io.InputStream getGTIInputStream(byte[] setupData) throws IOException
    {
        return new InputStreamAdapter(getXpcomGTIInputStream(setupData));
    }

    /*
     * (non-Javadoc)
     * @see
     * com.ti.debug.engine.datastream.tcl.IStreamFactory#setJTAGStreamUpdateLocations2(java.util.Collection)
     */
    @Override
    public void setJTAGStreamUpdateLocations2(Collection<BigInteger> locations) throws IOException
    {
        // Existing locations are cleared first, so the collection replaces them all. If adding one
        // fails, only the locations added so far remain set.
        exceptionTranslator.checkForErrors(wrappedObject.clearStreamUpdateLocations());
        for (BigInteger location : locations)
        {
            exceptionTranslator.checkForErrors(wrappedObject.addStreamUpdateLocation(location));
        }
    }

    /*
     * (non-Javadoc)
     * @see com.ti.debug.engine.datastream.IStreamFactory#setJTAGStreamUpdateLocations(java.util.Collection)
     */
    @Override
    @Deprecated
    public void setJTAGStreamUpdateLocations(Collection<IDspValue> locations) throws IOException
    {
        Vector<BigInteger> converted = new Vector<BigInteger>();
        for (IDspValue location : locations)
        {
            // Each value is converted through toLongLong, so addresses are limited to the signed
            // 64-bit range.
            converted.add(BigInteger.valueOf(location.toLongLong()));
        }
        setJTAGStreamUpdateLocations2(converted);
    }

    /*
     * (non-Javadoc)
     * @see com.ti.debug.engine.datastream.tcl.IStreamFactory#getRawJTAGInputStream(com.ti.debug.engine.datastream.BaseTargetDataStructure,
     * com.ti.debug.engine.datastream.StreamConfiguration, java.math.BigInteger)
     */
    @Override
    public IInputStream getRawJTAGInputStream(BaseTargetDataStructure targetDataStructure, StreamConfiguration configuration, BigInteger errorCountAddress) throws IOException
    {
        // Raw streams skip the adapter, so there is no close guard and no blocking read; callers
        // use onDataAvailable instead.
        return new InputStream(getXpcomInputStream(targetDataStructure, configuration, errorCountAddress));
    }

    /*
     * (non-Javadoc)
     * @see
     * com.ti.debug.engine.datastream.tcl.IStreamFactory#getRawStopModeJTAGInputStream(com.ti.debug.engine.datastream.BaseTargetDataStructure,
     * com.ti.debug.engine.datastream.StreamConfiguration)
     */
    @Override
    public IInputStream getRawStopModeJTAGInputStream(BaseTargetDataStructure targetDataStructure, StreamConfiguration configuration) throws IOException
    {
        return new InputStream(getXpcomStopModeInputStream(targetDataStructure, configuration));
    }

    /*
     * (non-Javadoc)
     * @see
     * com.ti.debug.engine.datastream.tcl.IStreamFactory#getRawJTAGOutputStream(com.ti.debug.engine.datastream.BaseTargetDataStructure,
     * com.ti.debug.engine.datastream.StreamConfiguration, com.ti.debug.engine.IRegister,
     * com.ti.debug.engine.IDspValue)
     */
    @Override
    public IOutputStream getRawJTAGOutputStream(BaseTargetDataStructure targetDataStructure, StreamConfiguration configuration, IRegister interruptRegister, IDspValue interruptValue)
            throws IOException
    {
        return new OutputStream(getXpcomOutputStream(targetDataStructure, configuration, interruptRegister, interruptValue));
    }

    /*
     * (non-Javadoc)
     * @see com.ti.debug.engine.datastream.tcl.IStreamFactory#getRawGTIInputStream(byte[])
     */
    @Override
    public IInputStream getRawGTIInputStream(byte[] setupData) throws IOException
    {
        return new InputStream(getXpcomGTIInputStream(setupData));
    }

    /**
     * This method uses the conversions to get an XPCOM object. The error count address is forced to be either sent as a null value or as a real value.
     * @param targetDataStructure The target data structure which describes the stream.
     * @param configuration The configuration of the stream
     * @param errorCountAddress The address of the error location or null. Null will not create an error location.
     * @return The stream which is the result of the injected parameters.
     * @throws IOException If there is an exception creating the stream.
     */
    private dsIInputStream getXpcomInputStream(BaseTargetDataStructure targetDataStructure, StreamConfiguration configuration, BigInteger errorCountAddress) throws IOException
    {
        dsIStreamException[] streamException = new dsIStreamException[1];
        dsIInputStream inputStream = wrappedObject.getInputStream(targetDataStructure.pageNumber, targetDataStructure.readPointerAddress, targetDataStructure.writePointerAddress,
                targetDataStructure.queueStartAddress, targetDataStructure.queueLength, DspValue.translateFromDspValueTypeEnum(targetDataStructure.pointerType),
                targetDataStructure.pointerOffset, targetDataStructure.addOffsetToTargetValue, targetDataStructure.packData, configuration.blockUntilAccessesAllowed,
                configuration.contiguousBlocks, configuration.priority, null != errorCountAddress, null == errorCountAddress ? BigInteger.ZERO : errorCountAddress, streamException);
        // The native call reports failure through the one-element out array; its return value is
        // used only when no exception was set.
        exceptionTranslator.checkForErrors(streamException[0]);
        return inputStream;
    }

    /**
     * This method uses the conversions to get an XPCOM object.
     * @param targetDataStructure The target data structure which describes the stream.
     * @param configuration The configuration of the stream
     * @return The stream which is the result of the injected parameters.
     * @throws IOException If there is an exception creating the stream.
     */
    private dsIInputStream getXpcomStopModeInputStream(BaseTargetDataStructure targetDataStructure, StreamConfiguration configuration) throws IOException
    {
        dsIStreamException[] streamException = new dsIStreamException[1];
        dsIInputStream inputStream = wrappedObject.getStopModeInputStream(targetDataStructure.pageNumber, targetDataStructure.readPointerAddress, targetDataStructure.writePointerAddress,
                targetDataStructure.queueStartAddress, targetDataStructure.queueLength, DspValue.translateFromDspValueTypeEnum(targetDataStructure.pointerType),
                targetDataStructure.pointerOffset, targetDataStructure.addOffsetToTargetValue, targetDataStructure.packData, configuration.contiguousBlocks, streamException);
        exceptionTranslator.checkForErrors(streamException[0]);
        return inputStream;
    }

    /**
     * This method uses the conversions to get an XPCOM object.
     * @param targetDataStructure The target data structure which describes the stream.
     * @param configuration The configuration of the stream
     * @param interruptRegister The register that is interrupted at on write or null if no interrupt is desired
     * @param interruptValue the value to write to the interrupt register or null if no interrupt is desired
     * @return The stream which is the result of the injected parameters.
     * @throws IOException If there is an exception creating the stream.
     */
    private dsIOutputStream getXpcomOutputStream(BaseTargetDataStructure targetDataStructure, StreamConfiguration configuration, IRegister interruptRegister, IDspValue interruptValue)
            throws IOException
    {
        dsIStreamException[] streamException = new dsIStreamException[1];
        dsIOutputStream outputStream = wrappedObject.getOutputStream(targetDataStructure.pageNumber, targetDataStructure.readPointerAddress, targetDataStructure.writePointerAddress,
                targetDataStructure.queueStartAddress, targetDataStructure.queueLength, DspValue.translateFromDspValueTypeEnum(targetDataStructure.pointerType),
                targetDataStructure.pointerOffset, targetDataStructure.addOffsetToTargetValue, targetDataStructure.packData, configuration.blockUntilAccessesAllowed, configuration.priority,
                null == interruptRegister ? null : ((Register) interruptRegister).getWrappedObject(), null == interruptValue ? null : ((DspValue) interruptValue).getWrappedObject(),
                streamException);
        exceptionTranslator.checkForErrors(streamException[0]);
        return outputStream;
    }

    /**
     * This method uses the conversions to get an XPCOM object.
     * @param setupData The configuration commands
     * @return The stream which is the result of the injected parameters.
     * @throws IOException If there is an exception creating the stream.
     */
    private dsIInputStream getXpcomGTIInputStream(byte[] setupData) throws IOException
    {
        dsIStreamException[] streamException = new dsIStreamException[1];
        // The length is passed separately, as the XPCOM array convention requires, so it always
        // matches the full setup array.
        dsIInputStream inputStream = wrappedObject.getGTIInputStream(setupData.length, setupData, streamException);
        exceptionTranslator.checkForErrors(streamException[0]);
        return inputStream;
    }

    /*
     * (non-Javadoc)
     * @see com.ti.debug.engine.datastream.IStreamFactory#recommendStopModeStreams()
     */
    @Override
    public boolean recommendStopModeStreams()
    {
        return wrappedObject.recommendStopModeStreams();
    }
}
