/*
 * Reads typed binary values from a wrapped stream that setInputStream supplies, so that call comes
 * before any read.
 */
package com.ti.xpcom.interfaces;

import java.math.BigInteger;

public interface nsIBinaryInputStream extends nsIInputStream
{
  public static final String NS_IBINARYINPUTSTREAM_IID =
    "{7b456cb0-8772-11d3-90cf-0040056a906e}";

  public void setInputStream(nsIInputStream inputStream);
  public boolean readBoolean();
  public short read8();
  public int read16();
  /**
   * Unsigned widths are widened into larger Java types: read8 to short, read16 to int, read32 to
   * long, and read64 to BigInteger, so values above Long.MAX_VALUE still fit.
   */
  public long read32();
  public BigInteger /*unsigned long long*/ read64();
  public float readFloat();
  public double readDouble();
  public String readCString();
  public String readString();
  public String readBytes(long length);
  public byte[] readByteArray(long length);
}
