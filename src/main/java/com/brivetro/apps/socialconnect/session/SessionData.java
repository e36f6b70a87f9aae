/*
 * Holds a session token and a data string, both null until set, which SessionManager writes to
 * preferences and reads back.
 */
package com.brivetro.apps.socialconnect.session;

public class SessionData {
    private String token;
    private String data;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
