/*
 * Signs in through Login under Robolectric with Google and Facebook results put in place without
 * their own screens. It then checks that the session holds the profile and that MainMenu is
 * started. A Google account without an id must be refused and leave the user signed out.
 */
package com.brivetro.apps.socialconnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.brivetro.apps.socialconnect.session.SessionManager;
import com.facebook.FacebookCallback;
import com.facebook.Profile;
import com.facebook.internal.FacebookInitProvider;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.zzp;

import java.lang.reflect.Field;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends ServerTestBase {

    @Before
    public void initFacebook() {
        Robolectric.setupContentProvider(FacebookInitProvider.class);
    }

    /** The callback Login registered for Facebook's login result. */
    @SuppressWarnings("unchecked")
    private static FacebookCallback<?> facebookCallback(Login login) throws Exception {
        // Reaches the callback by reflection: Login's private callbackManager, that manager's
        // callbacks map, its first registered entry, and that entry's val$callback field. This
        // depends on those internal names and on there being a single registration.
        Field manager = Login.class.getDeclaredField("callbackManager");
        manager.setAccessible(true);
        Field callbacks = manager.get(login).getClass().getDeclaredField("callbacks");
        callbacks.setAccessible(true);
        Object registered = ((Map<Integer, Object>) callbacks.get(manager.get(login))).values().iterator().next();
        Field callback = registered.getClass().getDeclaredField("val$callback");
        callback.setAccessible(true);
        return (FacebookCallback<?>) callback.get(registered);
    }

    private void assertSignedIn(Login login, String name) throws Exception {
        // Login finishing marks the end of the asynchronous sign-in.
        await("the sign-in", () -> login.isFinishing());
        assertEquals(MainMenu.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        SessionManager session = new SessionManager(login);
        assertTrue(session.isLoggedIn());
        // The stored session data must be JSON with a profile whose fullName is the signed-in
        // name.
        assertEquals(name, new JSONObject(session.loadSession().getData()).getJSONObject("profile").getString("fullName"));
    }

    @Test
    public void googleAccountSignsIn() throws Exception {
        Login login = start(Login.class);
        // The account is built from JSON through the library's zaa method and registered with
        // zzp's zzc for the default options before onActivityResult gets an empty OK result.
        GoogleSignInAccount account = GoogleSignInAccount.zaa(new JSONObject().put("id", "300").put("displayName", "Cara Lane")
                .put("givenName", "Cara").put("familyName", "Lane").put("expirationTime", Long.MAX_VALUE / 1000)
                .put("obfuscatedIdentifier", "cara").put("grantedScopes", new org.json.JSONArray().put("email")).toString());
        zzp.zzd(login).zzc(GoogleSignInOptions.DEFAULT_SIGN_IN, account);
        login.onActivityResult(0, Activity.RESULT_OK, new Intent());
        assertSignedIn(login, "Cara Lane");
    }

    @Test
    public void facebookProfileSignsIn() throws Exception {
        Login login = start(Login.class);
        Profile.setCurrentProfile(new Profile("400", "Dan", null, "Moss", "Dan Moss", null));
        // The login result passed is null, so the name can only come from the current Profile set
        // just before.
        facebookCallback(login).onSuccess(null);
        assertSignedIn(login, "Dan Moss");
    }

    @Test
    public void refusalLeavesTheUserSignedOut() throws Exception {
        Login login = start(Login.class);
        // This account has no id, which Login refuses with a toast.
        zzp.zzd(login).zzc(GoogleSignInOptions.DEFAULT_SIGN_IN, GoogleSignInAccount.zaa(new JSONObject()
                .put("displayName", "No Id").put("expirationTime", Long.MAX_VALUE / 1000).put("obfuscatedIdentifier", "x")
                .put("grantedScopes", new org.json.JSONArray()).toString()));
        login.onActivityResult(0, Activity.RESULT_OK, new Intent());
        await("the refusal", () -> "Sign-in needs a user id and an authenticator".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(new SessionManager(login).isLoggedIn());
        assertFalse(login.isFinishing());
    }
}
