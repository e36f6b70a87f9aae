// Stand-in for the proxy of the Google sign-in binder interface f, which no served jar names.
package com.google.android.gms.internal.b;

import android.os.IBinder;

public class g implements f {
    private final IBinder remote;

    public g(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
