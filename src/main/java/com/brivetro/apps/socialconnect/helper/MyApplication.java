/*
 * Runs at process start, before any activity: it initializes the mobile ads SDK with the app id
 * resource and hands the application context to GroupApi's shared state.
 */
package com.brivetro.apps.socialconnect.helper;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.ads.MobileAds;
import com.brivetro.apps.socialconnect.R;
import com.brivetro.apps.socialconnect.groups.GroupApi;

public final class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        MobileAds.initialize((Context)this, getString(R.string.app_ID));

        GroupApi.AppState.INSTANCE.setContext((Context)this);
    }
}
