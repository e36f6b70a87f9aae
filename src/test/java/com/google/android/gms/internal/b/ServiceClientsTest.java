/*
 * Builds the client classes b_2 and e directly, with default ClientSettings, no-op connection
 * callbacks and the main looper. It checks the fixed answers each gives: service descriptor, start
 * action, minimum APK version, extra request arguments and how a binder is wrapped. The test never
 * calls connect(), so only these methods run.
 */
package com.google.android.gms.internal.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServiceClientsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ClientSettings settings = ClientSettings.createDefault(context);
    private final GoogleApiClient.ConnectionCallbacks callbacks = new GoogleApiClient.ConnectionCallbacks() {
        @Override
        public void onConnected(Bundle bundle) {
        }

        @Override
        public void onConnectionSuspended(int cause) {
        }
    };
    private final GoogleApiClient.OnConnectionFailedListener failures = (ConnectionResult result) -> { };

    @Test
    public void credentialsClientAnswersAsWritten() {
        // The options' bundle keys are expected to reappear in the client's extra request
        // arguments. With null options, that bundle must be empty.
        Auth.AuthCredentialsOptions options = new Auth.AuthCredentialsOptions.Builder().forceEnableSaveDialog().zzc();
        b_2 client = new b_2(context, Looper.getMainLooper(), settings, options, callbacks, failures);
        assertEquals("com.google.android.gms.auth.api.credentials.internal.ICredentialsService", client.getServiceDescriptor());
        assertEquals("com.google.android.gms.auth.api.credentials.service.START", client.getStartServiceAction());
        assertEquals(12451000, client.getMinApkVersion());
        assertEquals(options.toBundle().keySet(), client.getGetServiceRequestExtraArgs().keySet());
        assertTrue(new b_2(context, Looper.getMainLooper(), settings, null, callbacks, failures).getGetServiceRequestExtraArgs().isEmpty());

        // A fresh Binder has no local interface attached, so createServiceInterface must wrap it
        // in a proxy whose asBinder() returns that same binder.
        IBinder binder = new Binder();
        assertSame(binder, client.createServiceInterface(binder).asBinder());
        // Once a local c is attached under the client's descriptor, queryLocalInterface finds it.
        // The same object must then come back unwrapped, as in the usual AIDL asInterface pattern.
        c local = () -> binder;
        Binder owner = new Binder();
        owner.attachInterface(local, client.getServiceDescriptor());
        assertSame(local, client.createServiceInterface(owner));
    }

    @Test
    public void authClientAnswersAsWritten() {
        e client = new e(context, Looper.getMainLooper(), settings, null, callbacks, failures);
        assertEquals("com.google.android.gms.auth.api.internal.IAuthService", client.getServiceDescriptor());
        assertEquals("com.google.android.gms.auth.service.START", client.getStartServiceAction());
        assertEquals(12451000, client.getMinApkVersion());
        assertTrue(client.getGetServiceRequestExtraArgs().isEmpty());
        assertEquals(false, client.requiresSignIn());
        // By the same pattern, a bare Binder must come back wrapped in g.
        assertTrue(client.createServiceInterface(new Binder()) instanceof g);
    }
}
