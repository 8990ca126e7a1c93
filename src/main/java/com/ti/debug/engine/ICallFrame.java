/*
 * One frame of a call stack: its owning stack, depth level, kind, function, and FP and PC values.
 */
package com.ti.debug.engine;

public interface ICallFrame {
    ICallStack getParent();

    int getLevel();

    Type getType();

    IFunctionInfo getFunctionInfo();

    IDspValue getFP();

    IDspValue getPC();

    enum Type {
        Cpu,
        Kernel,
        User
    }
    
    @Override
    String toString();

}
