/*
 * Holds the state of one update. TableQuery.update sets the context and alias, and UpdateBuilder
 * adds column values and condition fragments and then sets the table. The fragments and their
 * arguments are kept in matching order.
 */
package com.sdk.api.database.query;

import android.content.Context;

import com.sdk.api.database.callbacks.UpdateCallback;
import com.sdk.api.database.metadata.ColumnDef;

import java.util.ArrayList;
import java.util.List;

public class UpdateParams {

    private Context context;
    private String table;
    private String alias;
    private List<String> columns;
    private List<String> args;
    private List<ColumnDef> columnValues;
    /**
     * Starts empty and accumulates the condition text passed in by UpdateBuilder.where.
     */
    private String sql = "";
    private UpdateCallback where;

    /**
     * batchSize is set to 1 and enabled to false, and no method in this class changes either
     * value, so isEnabled always returns false here.
     */
    private int batchSize = 1;
    private boolean enabled = false;

    public UpdateParams(Context context){
        this.context = context;
        columnValues = new ArrayList<ColumnDef>();
        columns = new ArrayList<String>();
        args = new ArrayList<String>();
    }

    public Context getContext() {
        return context;
    }

    public void setCallback(UpdateCallback where) {
        this.where = where;
    }

    public void setTable(String table) {
        this.table = table;
    }

    /**
     * Despite the name, UpdateBuilder passes condition fragments here. They are concatenated as
     * given, and each argument is added alongside its fragment so that the placeholder order is
     * kept.
     */
    public void addAssignment(String whereClause, String arg){
        this.sql += whereClause;
        args.add(arg);
    }

    public void addColumnValue(ColumnDef columnDef){
        columnValues.add(columnDef);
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

    public boolean isEnabled() {
        return enabled;
    }

    public String getSql() {
        return sql;
    }

    /**
     * Returns the live list, not a copy, so callers see and can change the same column values.
     */
    public List<ColumnDef> getColumnValues() {
        return columnValues;
    }

    /**
     * Builds a new array on each call, in the order the arguments were appended.
     */
    public String[] getArgs() {
        return args.toArray(new String[args.size()]);
    }

}
