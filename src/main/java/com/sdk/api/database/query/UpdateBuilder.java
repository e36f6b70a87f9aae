/*
 * Fills an UpdateParams. value() appends column values, and where() appends a "?" condition with
 * its argument. The UpdateWhere returned by where() then sets the table and creates the Updater,
 * so where() must come before the Updater can be obtained.
 */
package com.sdk.api.database.query;

import com.sdk.api.database.operations.Updater;
import com.sdk.api.database.metadata.ColumnDef;

public class UpdateBuilder {

    public class UpdateWhere{
        public Updater and(String table) {
            params.setTable(table);
            return new Updater(params);
        }
    }

    private UpdateParams params;

    public UpdateBuilder(UpdateParams up){
        params = up;
    }

    public UpdateBuilder value(String columnName, String value){
        params.addColumnValue(new ColumnDef(columnName, value));
        return this;
    }

    public UpdateWhere where(String property, String value){
        // For example, where("id", "7") appends "id = ? " to the params SQL and "7" to its
        // argument list.
        params.addAssignment(property + " = ? ", value);
        return new UpdateWhere();
    }

}
