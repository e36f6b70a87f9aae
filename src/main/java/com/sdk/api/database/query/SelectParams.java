/*
 * Holds the state of one select. TableQuery.select sets the context and alias and turns distinct
 * on, and SelectBuilder.from later sets the table. The params object is then passed to Querier.
 */
package com.sdk.api.database.query;

import android.content.Context;

import com.sdk.api.database.callbacks.QueryCallback;

import java.util.ArrayList;
import java.util.List;

public class SelectParams {

    private Context context;
    private String table;
    private String alias;
    private List<String> columns;
    private List<String> args;
    private boolean distinct = false;
    private boolean enabled = false;
    /**
     * No method in this class changes sql or args, so getSql returns the empty string and getArgs
     * returns an empty array unless the lists are changed from outside.
     */
    private String sql = "";
    private QueryCallback where;

    public SelectParams(Context context){
        this.context = context;
        columns = new ArrayList<String>();
        args = new ArrayList<String>();
    }

    public Context getContext() {
        return context;
    }

    public void setCallback(QueryCallback where) {
        this.where = where;
    }

    public void setTable(String table) {
        this.table = table;
    }

    public void setDistinct(boolean distinct) {
        this.distinct = distinct;
    }

    public String getTable() {
        return table;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getAlias() {
        return alias;
    }

    /**
     * Returns the live column list, not a copy, so callers can add columns to these params through
     * it.
     */
    public List<String> getColumns() {
        return columns;
    }

    public boolean isDistinct() {
        return distinct;
    }

    public String getSql() {
        return sql;
    }

    /**
     * Builds a new array on each call, so changes to the returned array do not reach these params.
     */
    public String[] getArgs() {
        return args.toArray(new String[args.size()]);
    }

}
