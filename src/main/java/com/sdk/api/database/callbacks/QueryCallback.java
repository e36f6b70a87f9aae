package com.sdk.api.database.callbacks;

import org.json.JSONArray;

/**
 * <p>This interface defines the structure of callback for query callback responses</p>
 */
public interface QueryCallback {

    /**
     * Callback to return response of any query request
     *
     * @param ex any exception that has been risen on the request
     * @param resultSet a JSONArray with contains JSONObjects for every row
     */
    public void onResult(Exception ex, JSONArray resultSet);
}
