// Stand-in for the Google tasks library's listener holder that no served jar names.
package com.google.android.gms.e;

import com.google.android.gms.tasks.Task;

interface i<TResult> {
    void onComplete(Task<TResult> task);
}
