/*
 * Accumulates column and value pairs into a shared InsertParams, adding them in call order with
 * duplicates kept. into() then records the table alias and passes the same params object to an
 * Inserter.
 */
package com.sdk.api.database.query;

import com.sdk.api.database.operations.Inserter;
import com.sdk.api.database.metadata.ColumnDef;

public class InsertBuilder {

    private InsertParams params;

    public InsertBuilder(InsertParams p){
        params = p;
    }

    public InsertBuilder value(String columnName, String value){
        params.addColumnValue(new ColumnDef(columnName, value));
        return this;
    }

    public Inserter into(String table) {
        params.setTableAlias(table);
        return new Inserter(params);
    }

}
