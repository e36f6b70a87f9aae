/*
 * Holds the state of one delete. TableQuery.delete sets the context and alias, and WhereBuilder
 * sets the table and adds equality conditions. Each condition adds a "?" fragment to the WHERE
 * text and its argument to a parallel list.
 */
package com.sdk.api.database.query;

import android.content.Context;

import com.sdk.api.database.callbacks.DeleteCallback;

import java.util.ArrayList;
import java.util.List;

public class QueryParams {

    private Context context;
    private String alias;
    private String table;
    private List<String> columns;
    private List<String> args;
    private boolean distinct = false;
    /**
     * The WHERE text starts empty so that fragments can be concatenated. If no condition is added,
     * it stays empty and there are no arguments.
     */
    private String whereSql = "";
    private DeleteCallback where;
    private int limit = 1;

    public QueryParams(Context context){
        this.context = context;
        columns = new ArrayList<String>();
        args = new ArrayList<String>();
    }

    public String getTable() {
        return table;
    }

    public void setCallback(DeleteCallback where) {
        this.where = where;
    }

    public void setTable(String table) {
        this.table = table;
    }

    /**
     * Fragments are concatenated exactly as given, with no connective inserted. Each argument is
     * added in the same call as its "?" fragment, so the argument order matches the placeholder
     * order.
     */
    public void appendWhere(String whereClause, String arg){
        this.whereSql += whereClause;
        args.add(arg);
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public boolean isDistinct() {
        return distinct;
    }

    public String getWhereSql() {
        return whereSql;
    }

    /**
     * Builds a new array on each call from the arguments in the order they were appended.
     */
    public String[] getArgs() {
        return args.toArray(new String[args.size()]);
    }

    public Context getContext() {
        return context;
    }
}
