/*
 * Exercises the com.sdk.api query builder on an SQLite database under Robolectric. The tests cover
 * inserts of JSON rows, selects, updates, deletes, a DISTINCT select through SelectParams and
 * Querier, and calls on a database that does not exist. Every test works in database "lib" through
 * db().table("lib"). The helpers read callback results right after each call, so they assume the
 * callbacks have run by the time it returns. The shared insert callback records only the final
 * error and row count in the two AtomicReference fields the assertions read.
 */
package com.sdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.sdk.api.database.query.SelectParams;
import com.sdk.api.database.callbacks.InsertCallback;
import com.sdk.api.database.operations.Querier;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QueryBuilderTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final AtomicReference<Exception> error = new AtomicReference<>();
    private final AtomicReference<Long> count = new AtomicReference<>();

    private QueryBuilder.ContextScope db() {
        return QueryBuilder.forContext(context);
    }

    /**
     * Builds rows such as {"id": "1", "name": "a"}, with ids counted from 1, and maps each JSON
     * key to the column of the same name. A null name leaves the key out, because JSONObject.put
     * with a null value removes the key.
     */
    private void insert(String table, String... names) throws Exception {
        JSONArray rows = new JSONArray();
        for (int i = 0; i < names.length; i++) {
            rows.put(new JSONObject().put("id", String.valueOf(i + 1)).put("name", names[i]));
        }
        db().table("lib").insert(rows).value("id", "id").value("name", "name").into(table).insert(done);
    }

    /**
     * Only onComplete records anything. Each insert overwrites the error and count left by the
     * previous step.
     */
    private final InsertCallback done = new InsertCallback() {
        @Override
        public void onRowInserted(Exception ex, long rowId) {
        }

        @Override
        public void onComplete(Exception ex, long totalRows) {
            error.set(ex);
            count.set(totalRows);
        }
    };

    /** The databases this process holds open. */
    @SuppressWarnings("unchecked")
    private static int openDatabases() throws Exception {
        // getActiveDatabases is a non-public static method of SQLiteDatabase, so it is reached by
        // reflection and invoked with a null receiver. Counting the open databases lets a test
        // check that calls do not leave extra ones open.
        Method active = SQLiteDatabase.class.getDeclaredMethod("getActiveDatabases");
        active.setAccessible(true);
        int open = 0;
        for (SQLiteDatabase db : (List<SQLiteDatabase>) active.invoke(null)) {
            open += db.isOpen() ? 1 : 0;
        }
        return open;
    }

    private JSONArray select(String table) {
        AtomicReference<JSONArray> rows = new AtomicReference<>();
        db().table("lib").select().from(table).build().query((ex, result) -> rows.set(result));
        return rows.get();
    }

    private static String names(JSONArray rows) throws Exception {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < rows.length(); i++) {
            // Joins the names with commas and no trailing comma; two rows give "a,b".
            names.append(rows.getJSONObject(i).getString("name")).append(i + 1 < rows.length() ? "," : "");
        }
        return names.toString();
    }

    @Test
    public void insertThenSelectAcrossTwoTables() throws Exception {
        insert("first", "a", "b");
        assertNull(error.get());
        assertEquals(2L, (long) count.get());
        insert("second", "c");
        assertEquals("a,b", names(select("first")));
        assertEquals("c", names(select("second")));
    }

    @Test
    public void rowsThatCannotBeStoredAreReported() throws Exception {
        // The second row lacks the name key, so only 1 of 2 rows is stored. The error names index
        // 1 and the missing value.
        insert("items", "a", null);
        assertEquals(1L, (long) count.get());
        assertTrue(error.get().getMessage().startsWith("Error inserting object at 1:=>No value for name"));
        // A row that maps only id is refused by the table with a NOT NULL failure, so the count is
        // 0.
        db().table("lib").insert(new JSONArray().put(new JSONObject().put("id", "3"))).value("id", "id").into("items").insert(done);
        assertEquals(0L, (long) count.get());
        assertTrue(error.get().getMessage().contains("NOT NULL"));
        // Neither failure removed the earlier row "a".
        assertEquals("a", names(select("items")));
    }

    @Test
    public void distinctSelectReadsEachRequestedValueOnce() throws Exception {
        // Inserts "a" twice and "b" once. DISTINCT over the single name column yields "a" then
        // "b", and each object holds only the requested column.
        insert("items", "a", "a", "b");
        SelectParams params = new SelectParams(context);
        params.setAlias("lib");
        params.setTable("items");
        params.setDistinct(true);
        params.getColumns().add("name");
        AtomicReference<JSONArray> rows = new AtomicReference<>();
        new Querier(params).query((ex, result) -> rows.set(result));
        assertEquals("[{\"name\":\"a\"},{\"name\":\"b\"}]", rows.get().toString());
    }

    @Test
    public void updateAndDeleteTouchOnlyTheirRow() throws Exception {
        insert("items", "a", "b", "c");
        int open = openDatabases();
        // "items" names the table these calls act on. The callback's count is the number of rows
        // changed, 1 for the row with id 2.
        db().table("lib").update().value("name", "B").where("id", "2").and("items").update((ex, rows) -> count.set(rows));
        assertEquals(1L, (long) count.get());
        db().table("lib").delete().whereEquals("id", "1").and("items").delete((ex, rows) -> count.set(rows));
        assertEquals(1L, (long) count.get());
        assertEquals("B,c", names(select("items")));

        // With no condition, the delete clears the 2 rows left after the earlier delete.
        db().table("lib").delete().where("items").delete((ex, rows) -> count.set(rows));
        assertEquals(2L, (long) count.get());
        assertEquals(0, select("items").length());
        // Equal counts before and after show that the update and deletes left no extra database
        // open.
        assertEquals(open, openDatabases());
    }

    @Test
    public void missingDatabaseReportsErrors() throws Exception {
        // Database "none" is never created here. Delete and update report it as an error, while
        // select answers with an empty array and no error.
        QueryBuilder.ContextScope none = QueryBuilder.forContext(context);
        none.table("none").delete().where("t").delete((ex, rows) -> error.set(ex));
        assertEquals("No such database: none", error.get().getMessage());
        // Cleared so that the update's own error is checked, not the one left by the delete.
        error.set(null);
        none.table("none").update().value("name", "x").where("id", "1").and("t").update((ex, rows) -> error.set(ex));
        assertEquals("No such database: none", error.get().getMessage());
        AtomicReference<JSONArray> rows = new AtomicReference<>();
        none.table("none").select().from("t").build().query((ex, result) -> {
            error.set(ex);
            rows.set(result);
        });
        assertNull(error.get());
        assertEquals(0, rows.get().length());
    }
}
