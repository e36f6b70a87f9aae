/*
 * Receives a request's outcome flag and JSON reply; reading the reply may throw JSONException.
 */
package com.brivetro.apps.socialconnect.helper;

import org.json.JSONException;
import org.json.JSONObject;

public interface ResponseCallback{
    void onResult(Boolean status, final JSONObject data) throws JSONException;
}
