/*
 * Startup screen that shows and logs the app's signing certificate hash, then opens MainMenu and
 * closes itself. Both branches of the login check lead to MainMenu, so the user always lands
 * there.
 */
package com.brivetro.apps.socialconnect;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import kotlin.text.Charsets;

import com.brivetro.apps.socialconnect.session.SessionManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

public final class Splash extends AppCompatActivity {
    private HashMap viewCache;

    // Shows and logs the Base64 SHA hash of each signing certificate.
    private final void printKeyHash() {
        // Every failure is logged and swallowed, so onCreate always goes on to navigation.
        String tag;
        String message;
        try {
            PackageInfo info = this.getPackageManager().getPackageInfo(this.getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                // A fresh digest per signature; with several signatures the field keeps only the
                // last hash.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                // Base64.DEFAULT ends its output with a line break, so the shown and logged text
                // ends with a newline.
                byte[] encoded = Base64.encode(md.digest(), Base64.DEFAULT);
                String keyHash = new String(encoded, Charsets.UTF_8);
                ((EditText)this.findCachedViewById(ResourceIds.ViewIds.unga)).setText(keyHash);
                Log.e("hash key", this.getPackageName() + "||" + keyHash);
            }
        } catch (PackageManager.NameNotFoundException e) {
            tag = "name not found";
            message = e.toString();
            Log.e(tag, message);
        } catch (NoSuchAlgorithmException e) {
            tag = "no such an algorithm";
            message = e.toString();
            Log.e(tag, message);
        } catch (Exception e) {
            tag = "exception";
            message = e.toString();
            Log.e(tag, message);
        }

    }

    // Looks up a view once and caches it by id.
    public View findCachedViewById(int id)
    {
        if(viewCache == null)
            viewCache = new HashMap();

        View view = (View)viewCache.get(Integer.valueOf(id));
        if(view == null)
        {
            view = findViewById(id);
            viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        printKeyHash();
        Context context = (Context)this;
        // isLoggedIn is still called, but either result opens MainMenu.
        Intent intent = (new SessionManager(context)).isLoggedIn() ? new Intent(context, MainMenu.class) : new Intent(context, MainMenu.class);
        context.startActivity(intent);
        // finish removes the splash, so Back from MainMenu does not return to it.
        finish();
    }
}
