/*
 * Builds a delete on a shared QueryParams. whereEquals adds one equality condition and returns an
 * AndClause, whose and(table) sets the table and creates the Deleter. where(table) sets the table
 * directly and adds no condition.
 */
package com.sdk.api.database.query;

import com.sdk.api.database.operations.Deleter;

public class WhereBuilder {

    public class AndClause{
        public Deleter and(String table) {
            params.setTable(table);
            return new Deleter(params);
        }
    }

    private QueryParams params;

    public WhereBuilder(QueryParams qp){
        this.params = qp;
    }

    /**
     * For example, whereEquals("name", "x") appends "name = ? " and the argument "x" in matching
     * order.
     */
    public AndClause whereEquals(String fieldName, String value){
        params.appendWhere(fieldName + " = ? ", value);
        return new AndClause();
    }

    /**
     * Despite its name, this only sets the table, so the Deleter receives empty WHERE text and no
     * arguments.
     */
    public Deleter where(String table){
        params.setTable(table);
        return new Deleter(params);
    }
}
