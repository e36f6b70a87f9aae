package com.google.android.gms.e;

import java.util.concurrent.Executor;

import javax.annotation.concurrent.GuardedBy;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

final class g<TResult> implements i<TResult> {
    final Object b = new Object();
    private final Executor a;
    @GuardedBy("mLock")
    OnCompleteListener<TResult> c;

    public g(Executor executor, OnCompleteListener<TResult> listener) {
        this.a = executor;
        this.c = listener;
    }

    // Dispatches to the executor only while a listener is still registered.
    @Override
    public final void a(Task<TResult> task) {
        synchronized (this.b) {
            if (this.c == null) {
                return;
            }
        }
        // The lock covers only the null check, so the listener may be cleared after it and before
        // the task runs on the executor.
        this.a.execute(new h(this, task));
    }
}
