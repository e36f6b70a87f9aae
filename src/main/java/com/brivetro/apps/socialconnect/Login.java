/*
 * Signs a user in through either Google Sign-In or Facebook Login and exchanges the resulting
 * identity for a server session. The Google route starts the sign-in intent and receives its
 * answer in onActivityResult. The Facebook route receives a LoginResult through callbackManager;
 * when the Profile is not yet available, it polls for it via verifyConnection, using loginAttempts
 * as the counter. Both routes fill a LoginParams and end in sendLoginRequest, whose Ion callback
 * saves the session and opens MainMenu on success, or logs out and shows a message otherwise. The
 * single progressDialog is shared by every step, so onCreate must build it before any handler can
 * run.
 */
package com.brivetro.apps.socialconnect;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.ApiException;
import com.brivetro.apps.socialconnect.groups.GroupApi;
import com.brivetro.apps.socialconnect.helper.ProgressHelper;
import com.brivetro.apps.socialconnect.session.SessionData;
import com.brivetro.apps.socialconnect.session.SessionManager;

import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONObject;

public final class Login extends AppCompatActivity {

    /**
     * Form fields for one login request. email, gender and action have no setters, so every
     * request sends an empty email, gender notSet and action authenticate. The other fields start
     * empty until a handler fills them.
     */
    private static final class LoginParams {
        private  String userId = "";
        private  String photoUrl = "";
        private  String email = "";
        private  String gender = "notSet";
        private  String action = "authenticate";
        private  String authenticator = "";
        private  String name = "";

        public LoginParams() {
        }

        public final String getUserId() {
            return this.userId;
        }

        public final void setUserId(String userId) {
            this.userId = userId;
        }

        public final String getPhotoUrl() {
            return this.photoUrl;
        }

        public final void setPhotoUrl(String photoUrl) {
            this.photoUrl = photoUrl;
        }

        public final String getEmail() {
            return this.email;
        }

        public final String getGender() {
            return this.gender;
        }

        public final String getAction() {
            return this.action;
        }

        public final String getAuthenticator() {
            return this.authenticator;
        }

        public final void setAuthenticator(String authenticator) {
            this.authenticator = authenticator;
        }

        public final String getName() {
            return this.name;
        }

        public final void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Created in onCreate and fed every activity result, which is how the Facebook login button
     * gets its LoginResult.
     */
    private CallbackManager callbackManager;
    /**
     * Number of verifyConnection rounds that found no Facebook Profile. Polling stops once it
     * reaches 4, and it is reset to 0 when a Profile is found.
     */
    private int loginAttempts;
    private ProgressHelper progressDialog;
    /**
     * Request code for the Google sign-in intent, also used to recognize its result. It is never
     * assigned here, so it keeps Java's default of 0.
     */
    private int requestCode;
    /**
     * Lazily created map from view id to View, filled by findCachedViewById.
     */
    private HashMap viewCache;

    /**
     * Static accessors like this one let the anonymous callbacks below read and change private
     * state through the outer instance.
     */
    public static final int getRequestCode(Login login) {
        return login.requestCode;
    }

    /**
     * Turns a Facebook Profile into login fields: the id becomes userId and is also put into a
     * Graph picture URL asking for a 720 by 720 image.
     */
    private final void handleFacebookToken(Profile token) {
        String text = token.getId();
        String name = token.getName();
        String photo = "https://graph.facebook.com/" + text + "/picture?type=large&width=720&height=720";
        ProgressHelper progress = this.progressDialog;
        // The shared dialog is dismissed and relabelled here; sendLoginRequest shows it again, now
        // with the authenticating text.
        progress.dismissIfShowing();
        progress = this.progressDialog;
        progress.setMessage("Authenticating Please wait ...");
        LoginParams params = new LoginParams();
        params.setPhotoUrl(photo);
        params.setUserId(text);
        params.setAuthenticator("facebook");
        params.setName(name);
        sendLoginRequest(params);
    }

    /**
     * The account actually sent is read from GoogleSignIn.getLastSignedInAccount, not from the
     * argument. So the null passed after a failed sign-in still leads to a login request whenever
     * an account is cached; only with no cached account does the toast appear.
     */
    private final void handleGoogleAccount(GoogleSignInAccount signInAccount) {
        GoogleSignInAccount acc = GoogleSignIn.getLastSignedInAccount(this);
        if (acc != null) {
            LoginParams params = new LoginParams();
            // Each setName replaces the last, so only the display name reaches the server.
            String name = acc.getGivenName();
            params.setName(name);
            name = acc.getFamilyName();
            params.setName(name);
            name = acc.getDisplayName();
            params.setName(name);
            params.setAuthenticator("gmail");
            name = acc.getId();
            params.setUserId(name);
            // String.valueOf turns a missing photo Uri into the text null rather than failing.
            params.setPhotoUrl(String.valueOf(acc.getPhotoUrl()));
            this.sendLoginRequest(params);
        } else {
            Toast.makeText(this, "Try again Later", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * getResult(ApiException.class) throws ApiException when the sign-in intent reports failure;
     * the catch logs it and continues with null.
     */
    private final void handleGoogleSignInResult(com.google.android.gms.tasks.Task<GoogleSignInAccount> task) {
        try {
            this.handleGoogleAccount(task.getResult(ApiException.class));
        } catch (ApiException exp) {
            Log.w("error=>", "signInResult:failed code=" + exp.getMessage());
            this.handleGoogleAccount(null);
        }
    }

    /**
     * Shows the shared dialog and posts all seven LoginParams fields as form body parameters. The
     * reply is handled asynchronously in onCompleted, which expects JSON with a boolean status
     * and, on success, a token under data.profile.
     */
    private final void sendLoginRequest(LoginParams params) {
        ProgressHelper progressDialog = this.progressDialog;
        progressDialog.show();
        Ion.with(this)
                .load(GroupApi.serverUrl("https://203.0.113.10/whatsapp_v2/")).setBodyParameter("userId", params.getUserId()).setBodyParameter("photoUrl", params.getPhotoUrl())
                .setBodyParameter("action", params.getAction()).setBodyParameter("email", params.getEmail()).setBodyParameter("gender", params.getGender())
                .setBodyParameter("authenticator", params.getAuthenticator()).setBodyParameter("name", params.getName()).asString()
                .setCallback(new FutureCallback<String>() {

            @Override
            public final void onCompleted(Exception exception, String value) {
                // Dismissed first so the dialog goes away on every outcome, including network
                // errors.
                getProgressDialog(Login.this).dismissIfShowing();
                if (exception == null) {
                    try {
                        JSONObject values = new JSONObject(value);
                        if (values.getBoolean("status")) {
                            SessionData session = new SessionData();
                            JSONObject data = values.getJSONObject("data");
                            // A missing data, profile or token key throws JSONException, which the
                            // catch below turns into logout and a retry toast.
                            session.setToken(data.getJSONObject("profile").getString("token"));
                            session.setData(data.toString());
                            (new SessionManager(Login.this)).saveSession(session);
                            // The session is saved before MainMenu starts, and finish removes this
                            // screen so Back does not return to it.
                            GroupApi.AppState.INSTANCE.setAppInForeground(true);
                            Login.this.startActivity(new Intent(Login.this, MainMenu.class));
                            Login.this.finish();
                        } else {
                            (new SessionManager(Login.this)).logout();
                            // A refused login shows the server's message text; if message is
                            // absent, getString throws and the catch below handles it.
                            Toast.makeText(Login.this.getBaseContext(), values.getString("message"), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e2) {
                        (new SessionManager(Login.this)).logout();
                        Toast.makeText(Login.this, "Try again Later", Toast.LENGTH_LONG).show();
                    }

                } else {
                    // Network failures are only logged; the user sees no toast, though the dialog
                    // was already dismissed above.
                    Log.e("Sever Error=>", exception.getMessage());
                }
            }
        });
    }

    public static final void retryVerification(Login login) {
        login.verifyConnection();
    }

    public static final int getLoginAttempts(Login login) {
        return login.loginAttempts;
    }

    public static final void setLoginAttempts(Login login, int attempts) {
        login.loginAttempts = attempts;
    }

    public static final void handleFacebookTokenFor(Login login, Profile token) {
        login.handleFacebookToken(token);
    }

    public static final ProgressHelper getProgressDialog(Login login) {
        return login.progressDialog;
    }

    // Waits for the Facebook profile to become available, retrying a few times.
    private final void verifyConnection() {
        // The Profile is read once, before the request. The Ion call to a fixed page with a 500 ms
        // timeout only serves as a delay, since its result and exception are ignored. Each retry
        // calls this method again, which shows the dialog and reads the Profile afresh.
        ProgressHelper progress = this.progressDialog;
        progress.show();
        final Profile token = Profile.getCurrentProfile();
        Ion.with(this).load("http://google.com/").setTimeout(500).asString()
                .setCallback(new FutureCallback<String>() {
            @Override
            public final void onCompleted(Exception exception, String data) {
                if (token == null) {
                    setLoginAttempts(Login.this, getLoginAttempts(Login.this) + 1);
                    // Trace from 0: three null rounds raise the count to 1, 2 and 3, each
                    // retrying; the fourth makes it 4 and stops. The counter is not reset on
                    // giving up, so a later null round goes to 5 and does not retry.
                    if (getLoginAttempts(Login.this) < 4) {
                        retryVerification(Login.this);
                    }
                    return;
                }

                // Reset so a later login gets the full set of rounds.
                setLoginAttempts(Login.this, 0);
                Login.getProgressDialog(Login.this).dismissIfShowing();
                Login.handleFacebookTokenFor(Login.this, token);
            }
        });
    }

    // Looks up a view once and caches it by id.
    public View findCachedViewById(int id)
    {
        // The map is created on first use.
        if(viewCache == null)
            viewCache = new HashMap();

        View view = (View)viewCache.get(Integer.valueOf(id));
        // A null from findViewById is stored too, but get returns null for it again, so a missing
        // id is looked up afresh on every call.
        if(view == null)
        {
            view = findViewById(id);
            viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is handed to the Facebook CallbackManager, which is how the LoginButton
        // callback fires. Only a result whose code equals requestCode is also read as a Google
        // sign-in.
        CallbackManager manager = this.callbackManager;
        manager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == this.requestCode) {
            com.google.android.gms.tasks.Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            this.handleGoogleSignInResult(task);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Built first, since every sign-in handler shows or dismisses it.
        progressDialog = new ProgressHelper(this, "", "Getting info ..");

        GoogleSignInOptions googleSignInOptions = (new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)).requestEmail().build();
        // Final so the click listener below uses this same client.
        final GoogleSignInClient signInClient = GoogleSignIn.getClient(this, googleSignInOptions);
        GoogleSignIn.getLastSignedInAccount(this);
        ((SignInButton)findCachedViewById(ResourceIds.ViewIds.sign_in_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                Intent signInIntent = signInClient.getSignInIntent();
                Login.this.startActivityForResult(signInIntent, Login.getRequestCode(Login.this));
            }
        });

        // Must exist before the two registerCallback calls below and before any activity result
        // arrives.
        callbackManager = CallbackManager.Factory.create();
        ((LoginButton)findCachedViewById(ResourceIds.ViewIds.login_button)).setReadPermissions(Arrays.asList(new String[]{"public_profile", "email"}));
        FacebookCallback<LoginResult> facebookCallback = new FacebookCallback<LoginResult>() {
            @Override
            public void onCancel() {
                Toast.makeText(Login.this, "Cancel", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onError(FacebookException exception) {
                Toast.makeText(Login.this, "Error" + exception.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(LoginResult loginResult)
            {
                // Right after login the current Profile can still be null, so this falls back to
                // verifyConnection polling instead of failing.
                Profile token = Profile.getCurrentProfile();
                if (token == null) {
                    Login.retryVerification(Login.this);
                    return;
                }

                Login.handleFacebookTokenFor(Login.this, token);
            }
        };
        // The same callback is registered on both LoginManager and the LoginButton, against one
        // CallbackManager.
        LoginManager.getInstance().registerCallback(callbackManager, facebookCallback);
        ((LoginButton)this.findCachedViewById(ResourceIds.ViewIds.login_button)).registerCallback(callbackManager, facebookCallback);
        GroupApi.AnalyticsInitializer.attach(this);
    }
}
