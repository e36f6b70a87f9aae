/*
 * Binds two JSON rows to a RecyclerView through the query builder's list chain. The chain sets a
 * layout, a text field, a plain column and a clickable column, binds the list by its view id, and
 * attaches an Action that records every bind, click and long click as a string. One assertion over
 * the event list fixes which views raise events and in what order. A final setData and
 * notifyItemRemoved checks that the adapter follows new data.
 */
package com.sdk.api.list;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brivetro.apps.socialconnect.R;
import com.sdk.api.QueryBuilder;
import com.sdk.api.list.adapter.ListAdapter;
import com.sdk.api.list.fields.Action;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListBindingTest {

    @Test
    public void rowsShowFieldsAndReportEvents() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        // The id is set and the list put into the activity before bind(R.id.links), which names
        // the list by this id.
        list.setId(R.id.links);
        activity.setContentView(list);
        JSONArray data = new JSONArray().put(new JSONObject().put("name", "One").put("icon", ""))
                .put(new JSONObject().put("name", "Two").put("icon", ""));
        List<String> events = new ArrayList<>();
        ListAdapter adapter = QueryBuilder.forActivity(activity).jsonQuery(data).withLayout(R.layout.unit_group_view, true)
                .addTextField(R.id.g_name, "name").addPlainColumn(R.id.icon_whatsapp, "icon")
                .addColumn(R.id.favorite, null, true).bind(R.id.links).attach(new Action() {
                    @Override
                    public void onClick(View view, int position) {
                        // Views without an id are recorded as "row" and others by resource entry
                        // name, so a click on the row itself can be told from clicks on its child
                        // views.
                        events.add("click " + (view.getId() == View.NO_ID ? "row" : activity.getResources().getResourceEntryName(view.getId())) + " " + position);
                    }

                    @Override
                    public void onLongClick(View view, int position) {
                        events.add("long " + position);
                    }

                    @Override
                    public void onBind(View view, int position) {
                        events.add("bind " + position);
                    }
                });
        // Idling lets the RecyclerView lay out and bind both rows, which produces the two bind
        // events first.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, list.getChildCount());
        assertEquals("Two", ((TextView) list.getChildAt(1).findViewById(R.id.g_name)).getText().toString());
        list.getChildAt(1).findViewById(R.id.favorite).performClick();
        list.getChildAt(1).findViewById(R.id.icon_whatsapp).performClick();
        list.getChildAt(0).performClick();
        list.getChildAt(1).performLongClick();
        // Expected order: both binds from layout, then the four interactions in the order they
        // were performed.
        assertEquals(List.of("bind 0", "bind 1", "click favorite 1", "click icon_whatsapp 1", "click row 0", "long 1"), events);

        // setData swaps in a single row, and notifyItemRemoved(1) tells the list its second item
        // is gone, so after layout one child remains.
        adapter.setData(new JSONArray().put(new JSONObject().put("name", "Three"))).notifyItemRemoved(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getChildCount());
    }
}
