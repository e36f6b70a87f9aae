package com.sdk.api.database.callbacks;

/**
 * <p>This interface defines the structure of callback for insert callback responses</p>
 */
public interface InsertCallback {

    /**
     * Callback to return insert results of any insert request
     *
     * @param ex any exception that has been risen on the request
     * @param postInserted the id of the inserted row
     */
    public void onRowInserted(Exception ex, long postInserted);
    /**
     * Just a callback to tell the Library the insertion has finished
     *
     * @param ex any exception that has been risen on the request
     * @param totalRows the amout of inserted rows
     */
    public void onComplete(Exception ex, long totalRows);
}
