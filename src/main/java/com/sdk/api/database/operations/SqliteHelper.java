package com.sdk.api.database.operations;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * <p>Extends from SQLiteOpenHelper for SQLite database management</p>
 */
public class SqliteHelper extends SQLiteOpenHelper {

    /**
     * The CREATE statement run by both onCreate and onUpgrade; an empty string means the helper
     * only opens an existing file.
     */
    private String schema;

    /**
     * SqliteHelper constructor
     *
     * @param context Android Context
     * @param name DB name
     * @param factory CursorFactory
     * @param version DB version
     * @param schema the schema to create a new DB
     */
    public SqliteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, String schema) {
        super(context, name, factory, version);
        this.schema = schema;
    }

    /**
     * Creates a DB for the first time
     *
     * @param db the SQLite DB to be created
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // An empty schema skips execSQL, so helpers built with "" never create tables.
        if (!schema.equals("")) {
            db.execSQL(schema);
        }
    }

    /**
     * Runs the schema again when the DB version changes
     *
     * @param db the SQLite DB to be updated in this case
     * @param oldVersion old version of the DB
     * @param newVersion new version that must be applied
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs when the version passed to the constructor is higher than the one stored in the
        // file, for example after Inserter raises the recorded version.
        if (!schema.equals("")) {
            db.execSQL(schema);
        }
    }
}
