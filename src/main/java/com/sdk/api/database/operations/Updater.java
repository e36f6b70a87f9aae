package com.sdk.api.database.operations;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.sdk.api.database.query.UpdateParams;
import com.sdk.api.database.callbacks.UpdateCallback;
import com.sdk.api.database.metadata.ColumnDef;
import com.sdk.api.database.metadata.MetadataStore;

/**
 * <p>
 *     Prepares all the information needed to update an object in the DB
 * </p>
 */
public class Updater {

    private UpdateParams request;
    private MetadataStore metadata;
    private boolean exists;

    /**
     * Updater constructor
     *
     * @param request paramters with all the data needed to update an object
     */
    public Updater(UpdateParams request) {
        this.request = request;
        metadata = new MetadataStore(request.getContext());
        // Existence is read once here from the metadata store, not from the database file.
        exists = metadata.hasDatabase(request.getAlias());
    }

    /**
     * Updates an object in the DB
     *
     * @param callback a callback for listening the update results
     */
    public void update(UpdateCallback callback) {
        if (exists) {
            request.setCallback(callback);
            // The version comes from the metadata record and the schema is empty, so this only
            // opens an existing file.
            SqliteHelper dbHelper = new SqliteHelper(request.getContext(), request.getAlias(), null, metadata.getVersion(request.getAlias()), "");
            SQLiteDatabase db = dbHelper.getWritableDatabase();

            String where = request.getSql();
            String[] whereArgs = request.getArgs();

            ContentValues values = new ContentValues();
            // Each value is written as given to its named column; Inserter, by contrast, treats
            // the value as a JSON key.
            for (ColumnDef column : request.getColumnValues())
                values.put(column.getName(), column.getValue());

            long changes;
            if (request.isEnabled())
                changes = db.update(request.getTable(), values, where, whereArgs);
            else
                changes = db.update(request.getTable(), values, where, whereArgs);
            db.close();

            // changes is the number of rows update reported as affected.
            callback.onResult(null, changes);
        } else {
            // A missing database is reported through the callback with a count of 0 rather than
            // thrown.
            callback.onResult(new Exception("No such database: " + request.getAlias()), 0);
        }
    }
}
