package com.ti.xpcom.interfaces;

/**
 * A blocking prompt answered through setInputString, which is read as standard input.
 */
public interface dsIStdInPrompt extends dsIBlockingPrompt
{
static public final String DSISTDINPROMPT_IID =
    "{ea651ee0-c827-462b-a7f0-1bedf8381511}";

  // Sets the answer to be read by STDIN.
  public void setInputString(String inputString);
}
