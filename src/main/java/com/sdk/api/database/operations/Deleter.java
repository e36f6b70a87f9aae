package com.sdk.api.database.operations;

import android.database.sqlite.SQLiteDatabase;

import com.sdk.api.database.query.QueryParams;
import com.sdk.api.database.callbacks.DeleteCallback;
import com.sdk.api.database.metadata.MetadataStore;

import org.json.JSONException;

/**
 * <p>
 *     Prepares all the information needed to delete an object in the DB
 * </p>
 */
public class Deleter {

    private QueryParams request;
    private MetadataStore metadata;
    private boolean exists;

    /**
     * Deleter constructor
     *
     * @param request parameters of the query to be validated
     */
    public Deleter(QueryParams request) {
        this.request = request;
        metadata = new MetadataStore(request.getContext());
        // Existence is read once here from the metadata store, not from the database file, and is
        // not refreshed before delete.
        exists = metadata.hasDatabase(request.getAlias());
    }

    /**
     * Deletes an object in the DB
     *
     * @param callback a callback for listening the deletion results
     * @throws JSONException thrown if an error occurs processing the Json Object
     */
    public void delete(DeleteCallback callback) throws JSONException {
        if (exists) {
            request.setCallback(callback);
            // The version comes from the metadata record, so the helper opens at the recorded
            // version; the empty schema means nothing is created.
            SqliteHelper dbHelper = new SqliteHelper(request.getContext(), request.getAlias(), null, metadata.getVersion(request.getAlias()), "");
            SQLiteDatabase db = dbHelper.getWritableDatabase();

            String whereSql = request.getWhereSql();
            String[] whereValues = request.getArgs();

            long result;
            // With isDistinct true the where clause is dropped, and SQLiteDatabase.delete with a
            // null clause removes every row of the table.
            if (request.isDistinct())
                result = db.delete(request.getTable(), null, null);
            else
                result = db.delete(request.getTable(), whereSql, whereValues);
            db.close();

            // result is the number of rows delete reported as removed.
            callback.onResult(null, result);
        } else {
            // A missing database is reported through the callback with a count of 0 rather than
            // thrown.
            callback.onResult(new Exception("No such database: " + request.getAlias()), 0);
        }
    }
}
