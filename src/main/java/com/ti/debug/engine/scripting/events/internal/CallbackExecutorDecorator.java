/*
 * Moves callback delivery off the thread that fires the engine event and onto a shared thread
 * pool. onEvent first opens a refresh transaction on the IDspUser and then queues the wrapped
 * callback; the worker runs it, then disposes the transaction and any priority event data, so both
 * stay open for the callback's whole run.
 */
package com.ti.debug.engine.scripting.events.internal;

import com.ti.debug.engine.IDspUser;
import com.ti.debug.engine.ITransaction;
import com.ti.debug.engine.events.data.IPriorityEventData;
import com.ti.xpcom.XPCOMException;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

class CallbackExecutorDecorator<DataType> extends Callback<DataType> {

    private final Callback<DataType> callback;
    private final IDspUser dspUser;
    /**
     * Static, so one cached pool serves every decorator; it reuses idle threads and creates new
     * ones on demand, so several callbacks can run at once in no fixed order.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {

        private int count = 0;
        
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "dss callback thread - " + count++);
        }
    });

    private class RunnableCallback implements Runnable {
        private final Callback<DataType> callback;
        private final DataType data;
        private final ITransaction refreshTransaction;

        public RunnableCallback(Callback<DataType> callback, DataType data, ITransaction refreshTransaction) {
            this.callback = callback;
            this.data = data;
            this.refreshTransaction = refreshTransaction;
        }

        @Override
        public void run() {
            try {
                callback.onEvent(data);
            } catch (XPCOMException e) {
                // ignore
            } finally {
                // Runs even when the callback throws an exception other than XPCOMException, which
                // then still propagates out of run.
                try {
                    refreshTransaction.dispose();
                    if (data instanceof IPriorityEventData) {
                        ((IPriorityEventData) data).dispose();
                    }
                } catch (XPCOMException e) {
                    // ignore
                }
            }
        }
    }

    CallbackExecutorDecorator(IDspUser dspUser, Callback<DataType> callback) {
        this.dspUser = dspUser;
        this.callback = callback;
    }

    @Override
    void onEvent(DataType data) {
        // beginRefresh is called here, on the firing thread, so the transaction exists before the
        // task is queued.
        executor.execute(new RunnableCallback(callback, data, dspUser.beginRefresh()));
    }
}
