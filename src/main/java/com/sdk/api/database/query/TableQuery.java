/*
 * Starts per-table operations. Each of insert, select, delete and update creates a fresh params
 * object from the current context and the table name, then wraps it in the matching builder.
 * setContext must be called before these methods, because each params object captures the context
 * when it is created.
 */
package com.sdk.api.database.query;

import android.content.Context;

import org.json.JSONArray;

/**
 * Class handle queries only related to a table.
 */
public class TableQuery {

    private Context context;
    private String table;

    public TableQuery(String table){
        this.table = table;
    }

    /**
     * Only insert stores the name with setTable; select, delete and update store it as the alias
     * and leave the table to be set by their builders.
     */
    public InsertBuilder insert(JSONArray data){
        InsertParams ip = new InsertParams(context);
        ip.setTable(table);
        ip.setValues(data);
        return new InsertBuilder(ip);
    }

    public SelectBuilder select(){
        SelectParams sp = new SelectParams(context);
        sp.setAlias(table);
        // Every select built here is distinct, and SelectBuilder offers no way to turn this off.
        sp.setDistinct(true);
        return new SelectBuilder(sp);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public WhereBuilder delete() {
        QueryParams qp = new QueryParams(context);
        qp.setAlias(table);
        return new WhereBuilder(qp);
    }

    public UpdateBuilder update(){
        UpdateParams up = new UpdateParams(context);
        up.setAlias(table);
        return new UpdateBuilder(up);
    }

}
