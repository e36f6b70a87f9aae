/*
 * GmsClient for the credentials service. It supplies the interface descriptor, the start-service
 * action, a minimum APK version and extra request arguments taken from the AuthCredentialsOptions.
 * createServiceInterface turns the bound IBinder into a c when the binder lives in the same
 * process, and otherwise wraps it in a d.
 */
package com.google.android.gms.internal.b;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

public final class b_2 extends GmsClient {
    private final com.google.android.gms.auth.api.Auth.AuthCredentialsOptions options;

    public b_2(Context context, Looper looper, ClientSettings settings,
            com.google.android.gms.auth.api.Auth.AuthCredentialsOptions options, com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks callbacks,
            com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener failureListener) {
        super(context, looper, 68, settings, callbacks, failureListener);
        this.options = options;
    }

    @Override
    protected final IInterface createServiceInterface(IBinder iBinder) {
        // With a null binder there is no interface to build, so this returns null.
        if (iBinder == null) {
            return null;
        }
        // queryLocalInterface returns an object only for a binder in this process that registered
        // under this descriptor. A remote binder yields null and goes to the d wrapper below.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.auth.api.credentials.internal.ICredentialsService");
        if (queryLocalInterface instanceof c) {
            return (c) queryLocalInterface;
        }
        return new d(iBinder);
    }

    @Override
    protected final String getServiceDescriptor() {
        // This must match the string passed to queryLocalInterface above.
        return "com.google.android.gms.auth.api.credentials.internal.ICredentialsService";
    }

    @Override
    public final int getMinApkVersion() {
        return 12451000;
    }

    @Override
    protected final String getStartServiceAction() {
        return "com.google.android.gms.auth.api.credentials.service.START";
    }

    @Override
    protected final Bundle getGetServiceRequestExtraArgs() {
        // Null options give a fresh empty Bundle, so getGetServiceRequestExtraArgs() never returns null.
        return this.options == null ? new Bundle() : this.options.toBundle();
    }
}
