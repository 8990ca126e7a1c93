// Stand-in for the native debug engine: a transaction (a lock of the debugger) (see the README, stubs/).
package com.ti.xpcom.internal.engine;

import java.util.ArrayDeque;
import java.util.Deque;

import com.ti.xpcom.interfaces.dsITransaction;

/**
 * One open transaction on a stack of them (the debugger's locks): it is open from its creation
 * until end(), and transactions end innermost first.
 */
public class Transaction extends Native {
    private final Deque<Transaction> open;

    Transaction(Deque<Transaction> open) {
        super(dsITransaction.class);
        this.open = open;
        synchronized (open) {
            open.push(this);
        }
    }

    /** The number of transactions open on that stack. */
    static int depth(Deque<Transaction> open) {
        synchronized (open) {
            return open.size();
        }
    }

    static Deque<Transaction> stack() {
        return new ArrayDeque<>();
    }

    public void end() {
        synchronized (open) {
            if (!open.contains(this)) {
                throw new IllegalStateException("The transaction has already ended");
            }
            if (open.peek() != this) {
                throw new IllegalStateException("A transaction must end after the ones begun inside it");
            }
            open.pop();
        }
    }
}
