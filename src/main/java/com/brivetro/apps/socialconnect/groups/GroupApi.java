/*
 * Sends the app's requests to its one server and keeps the state its screens share. Each public
 * request method builds a map of form parameters and hands it to post. Post adds the action name
 * and, when the stored session has a token, that token, then posts the map to the address that
 * serverUrl returns. The answer string is parsed into JSON and handed to the ResponseCallback; a
 * transport or parse failure arrives as a made-up answer with status false. AppState's context
 * must be set before post or isAccountTypeZero runs, since both read it.
 */
package com.brivetro.apps.socialconnect.groups;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.brivetro.apps.socialconnect.R;
import com.brivetro.apps.socialconnect.helper.ResponseCallback;
import com.brivetro.apps.socialconnect.session.SessionData;
import com.brivetro.apps.socialconnect.session.SessionManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's calls to its server, and the state the screens share. Every request is posted as form
 * parameters, with an "action" and, where a user is needed, the signed-in user's token; the answer
 * reaches the callback as its "status" and the whole answer.
 */
public final class GroupApi {
    /**
     * The single shared instance; the private constructor keeps any other from being made.
     */
    public static final GroupApi INSTANCE = new GroupApi();

    /**
     * The one server setting: a base URL (such as http://127.0.0.1:8080/) that replaces the host
     * of every server address the app names. Unset, each address stays as written.
     */
    public static final String SERVER_PROPERTY = "socialconnect.server";

    /**
     * Every request posts to this one address, passed through serverUrl on each call, so a changed
     * setting applies from the next request.
     */
    private static final String API = "https://203.0.113.10/whatsapp_v2/";

    private GroupApi() {
    }

    /**
     * Points a fixed server address at the server the setting names.
     */
    public static String serverUrl(String address) {
        String base = System.getProperty(SERVER_PROPERTY);
        if (base == null || base.isEmpty()) {
            return address;
        }
        // The base loses its trailing slashes, and the address loses a leading lowercase scheme,
        // its host and the slash after them; the two are then joined by one slash. So a base given
        // with or without a final slash gives the same result: for API, the base, one slash, then
        // the path whatsapp_v2/.
        return base.replaceAll("/+$", "") + "/" + address.replaceFirst("^[a-z]+://[^/]+/", "");
    }

    /**
     * Lists the groups of a type: 0 public, 1 the signed-in user's groups, 2 join requests.
     */
    public void fetchLinks(int type, ResponseCallback callback) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", String.valueOf(type));
        post("fetchLinks", params, callback);
    }

    public void addGroup(HashMap<String, String> params, ResponseCallback callback) {
        // The caller's map is copied because post adds action and token to the map it gets;
        // without the copy those keys would be left in the caller's map.
        post("addGroup", new HashMap<String, String>(params), callback);
    }

    public void deleteSelectedGroup(ResponseCallback callback) {
        post("deleteGroup", selectedGroupParams(), callback);
    }

    /**
     * The signed-in user's join request for the selected group, in "data".
     */
    public void fetchGroupInfo(ResponseCallback callback) {
        post("groupInfo", selectedGroupParams(), callback);
    }

    public void requestJoin(ResponseCallback callback) {
        post("requestJoin", selectedGroupParams(), callback);
    }

    /**
     * The name of the group a link invites to, in "name".
     */
    public void fetchLinkName(ResponseCallback callback, String link) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("link", link);
        post("linkName", params, callback);
    }

    /**
     * True when the signed-in user's profile has account type 0.
     */
    public boolean isAccountTypeZero() {
        SessionManager session = new SessionManager(AppState.INSTANCE.context);
        if (!session.isLoggedIn()) {
            return false;
        }
        try {
            // Any failure reading the stored data, such as data that isn't JSON or has no profile
            // object, counts as false; a profile without accountType reads as -1 and so is also
            // false.
            return new JSONObject(session.loadSession().getData()).getJSONObject("profile").optInt("accountType", -1) == 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The activity's layout must hold an AdView with id adViewBottom, or the cast or the call
     * fails.
     */
    public void loadAds(AppCompatActivity activity) {
        ((AdView) activity.findViewById(R.id.adViewBottom)).loadAd(new AdRequest.Builder().build());
    }

    private HashMap<String, String> selectedGroupParams() {
        HashMap<String, String> params = new HashMap<String, String>();
        // optString gives an empty string when the group has no id, as with the empty object
        // AppState starts with before any group is selected.
        params.put("id", AppState.INSTANCE.getSelectedGroup().optString("id"));
        return params;
    }

    private void post(String action, Map<String, String> params, final ResponseCallback callback) {
        Context context = AppState.INSTANCE.context;
        // The session is loaded on every request, so a signed-out user's requests go without a
        // token.
        SessionData session = new SessionManager(context).loadSession();
        params.put("action", action);
        if (session.getToken() != null) {
            params.put("token", session.getToken());
        }
        // Ion's setBodyParameters takes a list of values per name, so each value is wrapped in a
        // one-element list.
        Map<String, List<String>> form = new HashMap<String, List<String>>();
        for (Map.Entry<String, String> param : params.entrySet()) {
            form.put(param.getKey(), Collections.singletonList(param.getValue()));
        }
        Ion.with(context).load(serverUrl(API)).setBodyParameters(form).asString()
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception exception, String result) {
                        JSONObject answer;
                        try {
                            // A transport error is rethrown into the same catch as a parse error,
                            // so both end in one failure answer.
                            if (exception != null) {
                                throw exception;
                            }
                            answer = new JSONObject(result);
                        } catch (Exception e) {
                            answer = new JSONObject();
                            try {
                                answer.put("status", false);
                                answer.put("message", "Request failed: " + e);
                            } catch (JSONException ignored) {
                            }
                        }
                        try {
                            // A missing or non-boolean status reads as false. A JSONException from
                            // the callback is rethrown unchecked.
                            callback.onResult(answer.optBoolean("status"), answer);
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }
                    }
                });
    }

    /**
     * State the screens share: the application context, the group last tapped and whether a
     * sign-in has brought the app to the foreground.
     */
    public static final class AppState {
        public static final AppState INSTANCE = new AppState();

        /**
         * Read by post and isAccountTypeZero; null until setContext is called.
         */
        private Context context;
        /**
         * Starts as an empty object, so reading its id before any selection gives an empty string
         * rather than failing.
         */
        private JSONObject selectedGroup = new JSONObject();
        private boolean appInForeground;

        private AppState() {
        }

        public void setContext(Context context) {
            this.context = context;
        }

        public JSONObject getSelectedGroup() {
            return selectedGroup;
        }

        public void setSelectedGroup(JSONObject selectedGroup) {
            this.selectedGroup = selectedGroup;
        }

        public boolean isAppInForeground() {
            return appInForeground;
        }

        public void setAppInForeground(boolean appInForeground) {
            this.appInForeground = appInForeground;
        }
    }

    /**
     * Marks the screens the user opens; no analytics service is used, so each is logged.
     */
    public static final class AnalyticsInitializer {
        private AnalyticsInitializer() {
        }

        public static void attach(AppCompatActivity activity) {
            // Logs the activity's simple class name under the tag Analytics at info level; nothing
            // else is recorded.
            Log.i("Analytics", "screen " + activity.getClass().getSimpleName());
        }
    }
}
