// Stand-in for the Google tasks library's Runnable that g hands its executor: it calls the
// registered listener with the task, under g's lock, if one is still registered.
package com.google.android.gms.e;

import com.google.android.gms.tasks.Task;

final class h<TResult> implements Runnable {
    private final g<TResult> holder;
    private final Task<TResult> task;

    h(g<TResult> holder, Task<TResult> task) {
        this.holder = holder;
        this.task = task;
    }

    @Override
    public void run() {
        synchronized (holder.lock) {
            if (holder.listener != null) {
                holder.listener.onComplete(task);
            }
        }
    }
}
