/*
 * Passes a task's completion to an OnCompleteListener through a given Executor. onComplete checks
 * under lock whether the listener is still set and, if so, hands an h built from this object and
 * the task to the executor.
 */
package com.google.android.gms.e;

import java.util.concurrent.Executor;

import javax.annotation.concurrent.GuardedBy;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

final class g<TResult> implements i<TResult> {
    final Object lock = new Object();
    private final Executor executor;
    @GuardedBy("lock")
    OnCompleteListener<TResult> listener;

    public g(Executor executor, OnCompleteListener<TResult> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    // Dispatches to the executor only while a listener is still registered.
    @Override
    public final void onComplete(Task<TResult> task) {
        synchronized (this.lock) {
            if (this.listener == null) {
                return;
            }
        }
        // The lock is released before execute, so the executor's work runs outside it.
        this.executor.execute(new h(this, task));
    }
}
