package com.ti.debug.engine.scripting;

import com.ti.ccstudio.scripting.environment.ScriptingEnvironment;
import com.ti.ccstudio.scripting.environment.ScriptingException;

/**
 *  Assembly-level stepping of the target.
 */
public class AsmStep extends APIContainer {

    AsmStep(ScriptingEnvironment environment, DebugSession session) throws ScriptingException {
        super(environment, session);
     }

    /**
     *  Steps assembly code, entering function calls.
     */
    public void into() throws ScriptingException {
        // Wrapper around all the required variables, threads, events, and methods to call the
        // DSP interface STEP_INTO method.  Let's execute this, and let the underlying code judge
        // if it's allowed before triggering the step request.
        new ExecutionOperation(environment, session, this.getClass().getName(), "into") {
            @Override
            protected void issueExecution() {
                // The step request is issued only after isCapable() returns true, as the comment
                // in into() says; ExecutionOperation.go() leaves that decision to the underlying
                // code.
                session.getDspUser().asmStepInto();
            }

            @Override
            protected boolean isCapable() {
                // The DSP user reports whether an assembly step-into is allowed in the current
                // target state.
                return session.getDspUser().getAsmStepIntoAllowed();
            }
        }.go();
    }

    /**
     *  Steps assembly code ignoring function calls.
     */
    public void over() throws ScriptingException {
        // This works the same way as into(), but steps over calls, using the step-over request and
        // its own capability check.
        new ExecutionOperation(environment, session, this.getClass().getName(), "over") {
            @Override
            protected void issueExecution() {
                session.getDspUser().asmStepOver();
            }

            @Override
            protected boolean isCapable() {
                return session.getDspUser().getAsmStepOverAllowed();
            }
        }.go();
    }


}
