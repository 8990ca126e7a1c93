package com.ti.debug.engine.impl;

import com.ti.debug.engine.ICancelable;
import com.ti.debug.engine.IRegister;
import com.ti.debug.engine.IRegisterGroup;
import com.ti.debug.engine.IRegisterSearchResult;
import com.ti.debug.engine.IRegisterServer;
import com.ti.debug.engine.events.types.IStringEventListener;
import com.ti.debug.engine.framework.AComparableDisposable;
import com.ti.debug.engine.framework.XpcomList;
import com.ti.xpcom.interfaces.dsIRegisterInfo;
import com.ti.xpcom.interfaces.dsIRegisterServer;

import java.io.File;
import java.math.BigInteger;
import java.util.Collection;
import java.util.List;

/**
 * The RegisterServer interface makes it possible to query information about the register.
 */
class RegisterServer extends AComparableDisposable<dsIRegisterServer> implements IRegisterServer {
    /**
     * Constructor.
     * @param wrappedRegisterServer the dsIRegisterServer interface to be wrapped.
     * @param dspTask the task used to evaluate GEL expressions.
     */
    RegisterServer(final dsIRegisterServer wrappedRegisterServer, final DspTask dspTask) {
        super(wrappedRegisterServer);
        // This task is needed for saving registers, which runs as a GEL expression.
        task = dspTask;
    }

    /* Implementation of IRegisterServer interface */

    /**
     * Looks up a register and returns a <i>IRegister</i> interface.
     * @param name Register name to be looked up.
     * @return a <i>IRegister</i> interface, or null if no register was found.
     */
    public IRegister findRegisterByName( final String name ) {
        IRegister register = null;
        // Lookup misses come back as null and are passed on as null instead of an empty wrapper.
        final dsIRegisterInfo registerInfo = wrappedObject.findRegisterByName(name);

        if(null != registerInfo) {
            register = new Register(registerInfo);
        }
        
        return register;
    }

    /**
     * Retrieves information about a range of registers.
     * @param address the register range to be queried.
     * @param page the register page to be queried.
     * @return the List of <i>IRegister</i> interfaces.
     * @deprecated
     */
    @Deprecated
    public List<IRegister> findRegisters( final long address, final int page ) {
        // Widens the long address to BigInteger; negative values stay negative rather than being
        // read as unsigned.
        return findRegisters(BigInteger.valueOf(address), page);
    }

    /**
     * Retrieves information about a range of registers.
     * @param address the register range to be queried.
     * @param page the register page to be queried.
     * @return the List of <i>IRegister</i> interfaces.
     */
    public List<IRegister> findRegisters(final BigInteger address, final int page ) {
        return new RegisterList(wrappedObject.findRegistersByAddress(address, page));
    }

    /**
     * Return a list of <i>IRegisterGroup</i> interfaces.
     * @return the list of <i>IRegisterGroup</i> interfaces.
     */
    public List<IRegisterGroup> getGroups() {
        // The group list reads from the server on each call and builds a new RegisterGroup on
        // every get.
        return new XpcomList<IRegisterGroup, dsIRegisterServer>(wrappedObject) {
            @Override
            public IRegisterGroup get(final int index) {
                return new RegisterGroup(wrappedObject.getGroup(index));
            }

            @Override
            public int size() {
                /* the uint32 comes back as a long; narrow it to int */
                return (int)wrappedObject.getNumGroups();
            }
        };
    }

    /**
     * Save registers to the specified file.
     * @param file the File to be saved
     * @param groups the groups to be saved
     * @param callback the callback to be notified when the save is complete.
     * @return ICancelable the interface to cancel the Save Register command.
     */
    public ICancelable saveRegistersByGroup(final File file, final Collection<IRegisterGroup> groups, IStringEventListener callback) {
        // Builds a call such as GEL_SystemSaveRegisters( "path", 0, "Core", "FPU" ), with one
        // quoted argument per group.
        String expression = "GEL_SystemSaveRegisters( \""; //$NON-NLS-1$
        // The path is converted before it is quoted, so it fits inside the GEL string literal.
        expression += ExpressionEvaluator.convertFilenameForEval(file.toString()) + '"';
        expression += ", 0"; //$NON-NLS-1$
        for(IRegisterGroup group : groups) {
            // Group names are quoted but not escaped, so a name holding a double quote changes the
            // expression.
            expression += ", \"" + group.getName() + '"'; //$NON-NLS-1$ 
        }
        expression += " )"; //$NON-NLS-1$ // closes the GEL call

        /* Evaluated as a GEL builtin through the API path. */
        return this.task.getExpressionEvaluator().evaluateGELBuiltinAsAPI(expression, callback);
    }

    /** The task whose expression evaluator runs the GEL expressions. */
    private DspTask task = null;

    /**
     * Search through the register, group or field names for a specified string.
     * @param string the string to be searched.
     * @param searchDescriptions if true then also search through the descriptions.
     * @return the List of <i>IRegisterSearchResult</i> interfaces.
     */
    public List<IRegisterSearchResult> search(final String string, final boolean searchDescriptions) {
        /* do not restrict the search to registers by default */
        return search(string, searchDescriptions, false);
    }

    /**
     * Search through the register, group or field names for a specified string.
     * @param string the string to be searched.
     * @param searchDescriptions if true then also search through the descriptions.
     * @param registersOnly if true then only search through the register names otherwise do not do that
     * @return the List of <i>IRegisterSearchResult</i> interfaces.
     */
    public List<IRegisterSearchResult> search(final String string, final boolean searchDescriptions, final boolean registersOnly) {
        // Passes the flags straight through; the results list reads from the wrapped search
        // results.
        return new RegisterSearchResults(wrappedObject.search(string, searchDescriptions, registersOnly));
    }
}
