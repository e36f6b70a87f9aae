/*
 * from() records the table on the shared SelectParams and returns the single finisher. Because the
 * finisher is an inner class reading the same params field, its build() wraps params that already
 * carry that table in a Querier.
 */
package com.sdk.api.database.query;

import com.sdk.api.database.operations.Querier;

public class SelectBuilder {

    public class SelectFinisher {
        public Querier build() {
            return new Querier(params);
        }
    }

    private SelectParams params;
    private SelectFinisher finisher;

    public SelectBuilder(SelectParams sp){
        params = sp;
        finisher = new SelectFinisher();
    }

    public SelectFinisher from(String table){
        params.setTable(table);
        return finisher;
    }

}
