/*
 * GmsClient for the auth service. It accepts only null AuthProxyOptions and sends a single empty
 * Bundle as extra request arguments. createServiceInterface returns a local f when the binder is
 * in the same process, and otherwise a new g around the binder. requiresSignIn asks for sign-in
 * only when the client settings carry an account name and scopes that apply to AuthProxy.API.
 */
package com.google.android.gms.internal.b;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

public final class e extends GmsClient {
    private final Bundle extraArgs;

    public e(Context context, Looper looper, ClientSettings settings,
            com.google.android.gms.auth.api.AuthProxyOptions options, com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks callbacks,
            com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener failureListener) {
        super(context, looper, 16, settings, callbacks, failureListener);
        // Non-null options are rejected.
        if (options != null) {
            throw new NoSuchMethodError();
        }
        // The same empty Bundle is returned by every getGetServiceRequestExtraArgs() call.
        this.extraArgs = new Bundle();
    }

    @Override
    protected final IInterface createServiceInterface(IBinder iBinder) {
        // A null binder gives a null interface rather than a wrapper.
        if (iBinder == null) {
            return null;
        }
        // A non-null result comes only from a binder in this same process registered under this
        // descriptor.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.auth.api.internal.IAuthService");
        // A remote binder returns null above, fails the instanceof test and gets wrapped.
        return queryLocalInterface instanceof f ? (f) queryLocalInterface : new g(iBinder);
    }

    @Override
    protected final String getServiceDescriptor() {
        // This matches the descriptor used with queryLocalInterface.
        return "com.google.android.gms.auth.api.internal.IAuthService";
    }

    @Override
    public final int getMinApkVersion() {
        return 12451000;
    }

    @Override
    public final boolean requiresSignIn() {
        // Both values come from the ClientSettings passed to the constructor.
        ClientSettings settings = getClientSettings();
        // True only when the account name is non-empty and the scopes applicable to AuthProxy.API are non-empty;
        // either empty value gives false.
        return (TextUtils.isEmpty(settings.getAccountName()) || settings.getApplicableScopes(com.google.android.gms.auth.api.AuthProxy.API).isEmpty()) ? false : true;
    }

    @Override
    protected final String getStartServiceAction() {
        return "com.google.android.gms.auth.service.START";
    }

    @Override
    protected final Bundle getGetServiceRequestExtraArgs() {
        // Callers share this one Bundle, so anything they put in it shows up in later calls.
        return this.extraArgs;
    }
}
