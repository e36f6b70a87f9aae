// Stand-in for the proxy of the Google sign-in binder interface c, which no served jar names.
package com.google.android.gms.internal.b;

import android.os.IBinder;

public class d implements c {
    private final IBinder remote;

    public d(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
