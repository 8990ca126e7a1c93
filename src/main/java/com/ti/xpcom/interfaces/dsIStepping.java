package com.ti.xpcom.interfaces;

/**
 * Assembly-level stepping, each command paired with an allowed check. It is the base of
 * dsISourceStepping.
 */
public interface dsIStepping extends nsISupports
{
  // Commands
  public void asmStepInto(int numSteps);
  public void asmStepOver(int numSteps);
  /** Whether assembly step into is allowed
  *
  */
  public boolean  getAsmStepIntoAllowed();

  /** Whether assembly step over is allowed
  *
  */
  public boolean  getAsmStepOverAllowed();

    static public final String DSISTEPPING_IID =
    "{c7df2c06-976d-445d-b51b-162e22aba067}";
}
