package com.sdk.api.database.operations;

import android.content.ContentValues;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.sdk.api.database.query.InsertParams;
import com.sdk.api.database.callbacks.InsertCallback;
import com.sdk.api.database.metadata.MetadataStore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 *     Prepares all the information needed to insert a new row into the DB
 * </p>
 */
public class Inserter {

    private InsertParams request;
    private MetadataStore metadata;

    /**
     * Inserter constructor
     *
     * @param request the object with the informatin to insert a new row in the DB
     */
    public Inserter(InsertParams request) {
        this.request = request;
        metadata = new MetadataStore(request.getContext());
        // getTable names the database file and getTableAlias names the table inside it. When the
        // file is recorded but the table is not, the version is raised, for example from 2 to 3,
        // so the next open runs onUpgrade and creates the new table.
        if (metadata.hasDatabase(request.getTable())) {
            if (!metadata.hasTable(request.getTable(), request.getTableAlias()))
                metadata.setVersion(request.getTable(), metadata.getVersion(request.getTable()) + 1);
        }
    }

    /**
     * Builds a new schema for create a DB
     *
     * @return the schema of the New DB
     */
    private String buildCreateSql() {
        // postId is always the first column; Querier adds it to every projection.
        String sql = "CREATE TABLE " + request.getTableAlias() + " ( postId INTEGER PRIMARY KEY AUTOINCREMENT, ";
        for (int i = 0; i < request.getColumnValues().size(); i++) {
            // A column with an empty type defaults to TEXT NOT NULL.
            String type = request.getColumnValues().get(i).getType().equals("") ? "TEXT NOT NULL" : request.getColumnValues().get(i).getType();
            // The last column closes the statement. For columns a and b with no types: "CREATE
            // TABLE t ( postId INTEGER PRIMARY KEY AUTOINCREMENT,  a TEXT NOT NULL,  b TEXT NOT
            // NULL );".
            sql += " " + request.getColumnValues().get(i).getName() + " " + type + (i + 1 == request.getColumnValues().size() ? " );" : ", ");
        }

        return sql;
    }

    /**
     * Inserts a new row into the DB
     *
     * @param callback a callback for listening the insertion results
     */
    public void insert(InsertCallback callback) {
        request.setCallback(callback);
        // The create SQL only runs if the file is new or the version was raised in the
        // constructor.
        SqliteHelper dbHelper = new SqliteHelper(request.getContext(), request.getTable(), null, metadata.getVersion(request.getTable()), buildCreateSql());

        final SQLiteDatabase db = dbHelper.getWritableDatabase();

        final ContentValues contentValues = new ContentValues();
        // One transaction wraps all rows, and it is marked successful even when some rows fail, so
        // the rows that succeeded are committed.
        db.beginTransaction();
        long id = 0;
        int processed = 0;
        String errors = "";
        Exception ex = null;

        for (int i = 0; i < request.getValues().length(); i++) {
            try {
                JSONObject item = request.getValues().getJSONObject(i);

                // getName is the table column and getValue is the JSON key read from each item. If
                // a key is missing, the item is reported as an error and not inserted.
                for (int j = 0; j < request.getColumnValues().size(); j++)
                    contentValues.put(request.getColumnValues().get(j).getName(), item.getString(request.getColumnValues().get(j).getValue()));

            } catch (JSONException e) {
                e.printStackTrace();
                callback.onRowInserted(e, 0);
                errors += "Error inserting object at " + i + ":=>" + e.getMessage() +"\n";
                contentValues.clear();
                continue;
            }

            try {
                id = db.insertOrThrow(request.getTableAlias(), null, contentValues);
                callback.onRowInserted(null, id);
                processed++;
            } catch (SQLException e) {
                callback.onRowInserted(e, 0);
                errors += "Error inserting object at " + i + ":=>" + e.getMessage() +"\n";
            }

            // Clearing stops one item's values from carrying into the next.
            contentValues.clear();
        }

        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();

        // The metadata is written only after the database is closed. ensureDatabase records a new
        // file at version 1, and addTable records the alias so later constructors do not raise the
        // version again.
        metadata.ensureDatabase(request.getTable());
        metadata.addTable(request.getTable(), request.getTableAlias());
        // All per-row messages are joined into one exception, or null if there were none;
        // processed counts the inserts that did not throw.
        callback.onComplete(!errors.equals("") ? new Exception(errors) : ex, processed);
    }
}
