/*
 * Holds one IDisposable and forwards acquire, dispose and isDisposed to it, while subclasses cast
 * getDelegate to their narrower interface. The static disposeObject helper disposes an object only
 * when it is non-null and not yet disposed.
 */
package com.ti.ccstudio.debug.engine.proxies;

import com.ti.debug.engine.framework.IDisposable;

public class PxyDisposable implements IDisposable {

    private IDisposable delegate;

    protected PxyDisposable(final IDisposable refDisposable) {
        this.delegate = refDisposable;
    }

    protected IDisposable getDelegate() {
        return this.delegate;
    }

    @Override
    public void acquire() {
        getDelegate().acquire();
    }

    @Override
    public void dispose() {
        getDelegate().dispose();
    }

    @Override
    public boolean isDisposed() {
        return getDelegate().isDisposed();
    }
    
    /**
     * Returns without calling dispose when the argument is null or when isDisposed already reports
     * true.
     */
    public static void disposeObject(final IDisposable disposable) {
        if (disposable == null) {
            return;
        } else {
            if (disposable.isDisposed()) {
                return;
            }
        }
        disposable.dispose();
    }

}
