package com.ti.xpcom.interfaces;

/**
 * Adds source-level steps to the assembly steps of dsIStepping. Each step has a matching allowed
 * check.
 */
public interface dsISourceStepping extends dsIStepping
{
  // Commands
  public void stepOut(int numSteps);
  public void stepInto(int numSteps);
  public void stepOver(int numSteps);
  /** Whether step out is allowed
  *
  */
  public boolean  getStepOutAllowed();

  /** Whether step into is allowed
  *
  */
  public boolean  getStepIntoAllowed();

  /** Whether step over is allowed
  *
  */
  public boolean  getStepOverAllowed();

    static public final String DSISOURCESTEPPING_IID =
    "{295a15d8-0bbd-4ee9-b88f-9801e226539c}";
}
