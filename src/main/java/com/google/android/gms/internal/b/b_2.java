package com.google.android.gms.internal.b;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.internal.n;

public final class b_2 extends n {
    private final com.google.android.gms.auth.api.a_2.a_3 e;

    public b_2(Context context, Looper looper, com.google.android.gms.common.internal.g settings,
            com.google.android.gms.auth.api.a_2.a_3 options, com.google.android.gms.common.api.f.b_2 callbacks,
            com.google.android.gms.common.api.f.c failureListener) {
        super(context, looper, 68, settings, callbacks, failureListener);
        this.e = options;
    }

    @Override
    protected final IInterface a(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        // A local interface that is a c is returned as is; any other result, null included, leads
        // to wrapping the raw binder in a d.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.auth.api.credentials.internal.ICredentialsService");
        if (queryLocalInterface instanceof c) {
            return (c) queryLocalInterface;
        }
        return new d(iBinder);
    }

    @Override
    protected final String b() {
        return "com.google.android.gms.auth.api.credentials.internal.ICredentialsService";
    }

    @Override
    public final int f() {
        return 12451000;
    }

    @Override
    protected final String n_() {
        return "com.google.android.gms.auth.api.credentials.service.START";
    }

    @Override
    protected final Bundle y() {
        // Null options give a fresh empty Bundle, so y() never returns null.
        return this.e == null ? new Bundle() : this.e.a();
    }
}
