package com.sdk.api.database.operations;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.sdk.api.database.query.SelectParams;
import com.sdk.api.database.callbacks.QueryCallback;
import com.sdk.api.database.metadata.MetadataStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>
 *     Prepares all the information needed to query the DB
 * </p>
 */
public class Querier {

    private SelectParams request;
    private MetadataStore metadata;
    private boolean exists;

    /**
     * Querier constructor
     *
     * @param request the object with all parameters needed to execute the query
     */
    public Querier(SelectParams request) {
        this.request = request;
        metadata = new MetadataStore(request.getContext());
        // Existence is read once here from the metadata store, not from the database file.
        exists = metadata.hasDatabase(request.getAlias());
    }

    /**
     * Queries the DB
     *
     * @param callback a callback for listening the query results
     */
    public void query(QueryCallback callback) {
        // A missing database gives an empty array and no error, unlike Deleter and Updater.
        if (exists) {
            request.setCallback(callback);
            SqliteHelper dbHelper = new SqliteHelper(request.getContext(), request.getAlias(), null, metadata.getVersion(request.getAlias()), "");
            SQLiteDatabase db = dbHelper.getWritableDatabase();

            List<String> columns = new ArrayList<>();
            // postId is always placed first, ahead of the requested columns.
            columns.add("postId");
            columns.addAll(request.getColumns());
            String[] cols = columns.toArray(new String[columns.size()]);

            String where = request.getSql();
            String[] whereArgs = request.getArgs();

            Cursor resultSet = null;
            try {
                // the WHERE clause is only used by the raw query
                String whereClause;
                // On the raw path, WHERE is only appended when there is a condition.
                if (where.length() > 0)
                    whereClause = " WHERE " + where;
                else
                    whereClause = "";

                // The distinct path selects the distinct rows of the requested columns, or of every
                // column when none is requested, through raw SQL; otherwise only postId and the
                // requested columns are read.
                resultSet = request.isDistinct() ? db.rawQuery("SELECT DISTINCT " + (request.getColumns().isEmpty() ? "*" : TextUtils.join(", ", request.getColumns())) + " FROM " + request.getTable() + whereClause, whereArgs) : db.query(request.getTable(), cols, where, whereArgs, null, null, null);
                final JSONArray result = new JSONArray();

                resultSet.moveToFirst();
                // The loop is driven by getCount, so an empty cursor gives zero iterations and an
                // empty array.
                for (int i = 0; i < resultSet.getCount(); i++) {
                    Map<String, String> map = new HashMap<>();

                    if (request.isDistinct()) {
                        for (int c = 0; c < resultSet.getColumnCount(); c++) {
                            // Every value is read as a string and keyed by its column name.
                            map.put(resultSet.getColumnName(c), resultSet.getString(resultSet.getColumnIndex(resultSet.getColumnName(c))));
                        }
                    } else {
                        map.put("postId", resultSet.getString(resultSet.getColumnIndex("postId")));

                        for (int j = 0; j < request.getColumns().size(); j++) {
                            // Requested columns are keyed by the name the caller passed.
                            map.put(request.getColumns().get(j), resultSet.getString(resultSet.getColumnIndex(request.getColumns().get(j))));
                        }
                    }

                    result.put(new JSONObject(map));
                    resultSet.moveToNext();
                }

                callback.onResult(null, result);
            } catch (Exception ex) {
                // Any failure while querying or reading goes to the callback with a null array.
                callback.onResult(ex, null);
            } finally {
                if (resultSet != null)
                    resultSet.close();
                db.close();
            }
        } else {
            callback.onResult(null, new JSONArray());
        }
    }
}
