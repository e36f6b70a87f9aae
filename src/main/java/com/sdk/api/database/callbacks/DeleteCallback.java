package com.sdk.api.database.callbacks;

import org.json.JSONException;

/**
 * <p>This interface defines the structure of callback for delete callback responses</p>
 */
public interface DeleteCallback {

    /**
     * Callback to return delete results of any delete request
     *
     * @param ex any exception that has been risen on the request
     * @param rowCount the amount of deleted rows
     * @throws JSONException thrown if an error occurs processing the Json Object
     */
    public void onResult(Exception ex, long rowCount) throws JSONException;
}
