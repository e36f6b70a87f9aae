package com.sdk.api.database.metadata;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * Class to store meta data of the databases
 * </p>
 */
public class MetadataStore {

    /**
     * All records live as one JSON string under "DATABASES", shaped as alias to {VERSION: n,
     * TABLES: [names]}.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    private JSONObject databases;

    /**
     * MetadataStore constructor
     *
     * @param context Android Context
     */
    public MetadataStore(Context context) {
        prefs = context.getSharedPreferences("TWIRRY_API_SETTINGS", Context.MODE_PRIVATE);
        editor = prefs.edit();
        try {
            // When nothing is stored yet, this starts from an empty object.
            databases = new JSONObject(prefs.getString("DATABASES", new JSONObject().toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a record for the database if it doesn't exists
     *
     * @param dbAlias the name of the DB
     */
    public void ensureDatabase(String dbAlias) {
        try {
            // getJSONObject throws when the alias is absent, and that exception is the only
            // trigger for creating a record.
            databases.getJSONObject(dbAlias);
        } catch (JSONException e) {
            final JSONObject db = new JSONObject();
            try {
                // New records start at version 1 with no tables, matching the fallback in
                // getVersion.
                db.accumulate("VERSION", 1);
                final JSONArray tables = new JSONArray();
                db.accumulate("TABLES", tables);
                databases.accumulate(dbAlias, db);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }

            // apply writes in the background. This instance sees the change at once, but other
            // instances read preferences only in their constructor.
            editor.putString("DATABASES", databases.toString());
            editor.apply();
            e.printStackTrace();
        }
    }

    /**
     * Sets the version of the DB
     *
     * @param dbAlias the name of the DB
     * @param version the new version of a database
     */
    public void setVersion(String dbAlias, int version) {
        try {
            // Both lookups throw when the alias has no record, so nothing is written.
            databases.getJSONObject(dbAlias).remove("VERSION");
            databases.getJSONObject(dbAlias).put("VERSION", version);
            editor.putString("DATABASES", databases.toString());
            editor.apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a new table to the metadata store
     *
     * @param dbAlias the name of the DB
     * @param table the name of the table
     */
    public void addTable(String dbAlias, String table) {
        try {
            // Names are appended without checking for duplicates.
            databases.getJSONObject(dbAlias).getJSONArray("TABLES").put(table);
            editor.putString("DATABASES", databases.toString());
            editor.apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the version of a given database
     *
     * @param dbAlias the name of the DB
     * @return the version of the database
     */
    public int getVersion(String dbAlias) {
        try {
            return databases.getJSONObject(dbAlias).getInt("VERSION");
        } catch (JSONException e) {
            e.printStackTrace();
            // An unknown alias reads as version 1, the same as a freshly created record.
            return 1;
        }
    }

    /**
     * Checks if the metadata record for a table exists
     *
     * @param dbAlias the name of the DB
     * @param table the name of the table
     * @return true if the record exists, false otherwise
     */
    public boolean hasTable(String dbAlias, String table) {
        try {
            final JSONArray tables = databases.getJSONObject(dbAlias).getJSONArray("TABLES");
            for (int i = 0; i < tables.length(); i++)
                if (tables.getString(i).equals(table))
                    return true;

            return false;
        } catch (JSONException e) {
            e.printStackTrace();
            // An unknown alias counts as having no tables.
            return false;
        }
    }

    /**
     * Checks if a SQLiteDatabase exists
     *
     * @param dbAlias the name of the database
     * @return true if the database exists, false otherwise
     */
    public boolean hasDatabase(String dbAlias) {
        try {
            databases.getJSONObject(dbAlias);
            // True means a metadata record exists, not that the database file does.
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }


}
