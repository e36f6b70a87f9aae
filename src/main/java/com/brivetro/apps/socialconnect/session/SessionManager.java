/*
 * Keeps the session in the private Sessions preferences file. saveSession writes the token, the
 * data and a logged flag, loadSession reads the first two back with null defaults, and isLoggedIn
 * reads only the flag. logout signs out of Facebook login and clears every key in that file.
 */
package com.brivetro.apps.socialconnect.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.login.LoginManager;
import com.sdk.api.QueryBuilder;
import com.sdk.api.database.query.TableQuery;

public class SessionManager {
    private TableQuery cache;
    private SharedPreferences prefs;

    public SessionManager(Context context){
        cache = QueryBuilder.forContext(context).table("cache");
        prefs = context.getSharedPreferences("Sessions", Context.MODE_PRIVATE);

    }

    public SessionData loadSession(){
        SessionData session = new SessionData();
        session.setToken(prefs.getString("token", null));
        session.setData(prefs.getString("data", null));
        return session;
    }

    public void saveSession(SessionData session){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("token",session.getToken());
        editor.putString("data",session.getData());
        // The flag is set whatever the token holds, so isLoggedIn turns true after any save, even
        // one with a null token.
        editor.putBoolean("logged", true);
        // apply writes to disk in the background, while loadSession sees the new values at once.
        editor.apply();
    }

    public void logout(){
        LoginManager.getInstance().logOut();
        prefs.edit().clear().apply();
    }

    public boolean isLoggedIn(){
        return prefs.getBoolean("logged", false);
    }
}
