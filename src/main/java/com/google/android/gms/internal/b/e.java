package com.google.android.gms.internal.b;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.common.internal.n;

public final class e extends n {
    private final Bundle e;

    public e(Context context, Looper looper, com.google.android.gms.common.internal.g settings,
            com.google.android.gms.auth.api.f options, com.google.android.gms.common.api.f.b_2 callbacks,
            com.google.android.gms.common.api.f.c failureListener) {
        super(context, looper, 16, settings, callbacks, failureListener);
        // Non-null options are rejected.
        if (options != null) {
            throw new NoSuchMethodError();
        }
        // The same empty Bundle is returned by every y() call.
        this.e = new Bundle();
    }

    @Override
    protected final IInterface a(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.auth.api.internal.IAuthService");
        // A local interface that is an f is returned directly; otherwise the binder is wrapped in
        // a g.
        return queryLocalInterface instanceof f ? (f) queryLocalInterface : new g(iBinder);
    }

    @Override
    protected final String b() {
        return "com.google.android.gms.auth.api.internal.IAuthService";
    }

    @Override
    public final int f() {
        return 12451000;
    }

    @Override
    public final boolean j() {
        com.google.android.gms.common.internal.g settings = D();
        // True only when settings.a() is non-empty and the set returned for d.a is non-empty;
        // either empty value gives false.
        return (TextUtils.isEmpty(settings.a()) || settings.a(com.google.android.gms.auth.api.d.a).isEmpty()) ? false : true;
    }

    @Override
    protected final String n_() {
        return "com.google.android.gms.auth.service.START";
    }

    @Override
    protected final Bundle y() {
        return this.e;
    }
}
