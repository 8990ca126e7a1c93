/*
 * Checked exception for hardware database errors that carries a message and an optional line and
 * column position; the message-only constructor leaves both at zero.
 */
package com.ti.debug.engine.scripting.setup;

public class HardwareDbException extends Exception
{
  static final long serialVersionUID = 0L;
  
  private int lineNo;
  private int column;

  public HardwareDbException(String msg)
  {
    super(msg);
    lineNo = 0;
    column = 0;
  }
  
  public HardwareDbException(String msg, int lineNo, int column)
  {
    super(msg);
    // Uses the public setters, which callers can also call later to attach a position.
    setLineNumber (lineNo);
    setColumnNumber (column);
  }
  
  public void setLineNumber(int lineNo)
  {
      this.lineNo = lineNo;
  }
  
  public int getLineNumber()
  {
      return lineNo;
  }
  
  public void setColumnNumber(int column)
  {
      this.column = column;
  }
  
  public int getColumnNumber()
  {
      return column;
  }
}
