/*
 * Mutable state for one insert. TableQuery.insert sets the context, table and JSONArray rows.
 * InsertBuilder then appends individual ColumnDef values and sets the table alias, and the
 * finished object is handed to Inserter.
 */
package com.sdk.api.database.query;

import android.content.Context;

import com.sdk.api.database.callbacks.InsertCallback;
import com.sdk.api.database.metadata.ColumnDef;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class InsertParams {

    private Context context;
    private List<String> columns;
    private List<ColumnDef> columnValues;
    private String table;
    private String tableAlias;
    private JSONArray values;
    private InsertCallback conflict;

    /**
     * The context is fixed here and has no setter, so it must already be the right one when
     * TableQuery creates these params.
     */
    public InsertParams(Context context){
        this.context = context;
        columns = new ArrayList<String>();
        columnValues = new ArrayList<ColumnDef>();
    }

    /**
     * Returns the live list, not a copy, so any change made by a caller also changes these params.
     */
    public List<ColumnDef> getColumnValues() {
        return columnValues;
    }

    public void setCallback(InsertCallback conflict) {
        this.conflict = conflict;
    }

    /**
     * Values are appended in call order, and the same column name can appear more than once.
     */
    public void addColumnValue(ColumnDef columnDef){
        columnValues.add(columnDef);
    }

    public void setTable(String table) {
        this.table = table;
    }

    public void setValues(JSONArray values) {
        this.values = values;
    }

    public Context getContext() {
        return context;
    }

    /**
     * InsertBuilder.into fills this field, while the table field is set earlier by
     * TableQuery.insert.
     */
    public void setTableAlias(String tableAlias) {
        this.tableAlias = tableAlias;
    }

    public String getTable() {
        return table;
    }

    public String getTableAlias() {
        return tableAlias;
    }

    public JSONArray getValues() {
        return values;
    }

}
