// Stand-in for the Google Mobile Ads SDK's MobileAds (not served): nothing reaches a network.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {
    /**
     * Only logs; the real call initialises the SDK.
     */
    public static void initialize(Context context, String applicationCode) {
        Log.i("MobileAds", "ads stand-in initialised for " + applicationCode);
    }
}
