package com.sdk.api;

import android.app.Activity;
import android.content.Context;

import com.sdk.api.database.query.TableQuery;
import com.sdk.api.list.config.ListConfig;
import com.sdk.api.list.config.SpanStep;

import org.json.JSONArray;

/**
 * Entry point for chained database queries, scoped either to a plain Context or to an Activity.
 */
public class QueryBuilder {

    /**
     * Builder in context scope, allow to manipulate database from anywhere the context provided.
     */
    public class ContextScope {
        /**
         * Define a table to query from database
         */
        public TableQuery table(String table){
            TableQuery tq = new TableQuery(table);
            tq.setContext(context);
            return tq;
        }
    }

    private Context context;
    private Activity activity;
    private ContextScope scope;

    /**
     * The Activity serves as both context and activity. No scope is created here, so forActivity
     * callers use table directly.
     */
    private QueryBuilder(Activity activity){
        if (this.activity == null){
            this.context = activity;
            this.activity = activity;
        }
    }

    private QueryBuilder(Context context){
        if (this.context == null) {
            this.context = context;
            // scope is created only by this constructor.
            scope = new ContextScope();
        }
    }

    /**
     * Define a scope for building high-level query from the context provided.
     * @param context The context for database manipulating
     */
    public static ContextScope forContext(Context context){
        return new QueryBuilder(context).scope;
    }

    /**
     * Define an activity as context of current scope to handler database via chained-form
     */
    public static QueryBuilder forActivity(Activity activity){
        return new QueryBuilder(activity);
    }

    /**
     * Define a table to query from database
     */
    public TableQuery table(String table){
        // The query is bound to the activity.
        TableQuery tq = new TableQuery(table);
        tq.setContext(activity);
        return tq;
    }

    /**
     * Wraps a dataset in the form of JSONArray together with the activity.
     * @param json The dataset.
     * @return A SpanStep object holding the configuration
     */
    public SpanStep jsonQuery(JSONArray json){
        // The list config is built on the activity and given the JSON data.
        ListConfig config = new ListConfig(activity);
        config.setData(json);
        return new SpanStep(config);
    }
}
