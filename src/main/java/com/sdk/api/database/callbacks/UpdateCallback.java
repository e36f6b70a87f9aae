package com.sdk.api.database.callbacks;

/**
 * <p>This interface defines the structure of callback for update callback responses</p>
 */
public interface UpdateCallback {

    /**
     * Callback to return the update response of any update request
     *
     * @param ex any exception that has been risen on the request
     * @param affectedRows the amount of rows affected in the update process
     */
    public void onResult(Exception ex, long affectedRows);
}
