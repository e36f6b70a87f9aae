/*
 * Lists link entries kept in a local table and refreshes them from the server. onCreate first
 * shows the rows already stored in table app, collection links, then starts a fetch. A successful
 * fetch deletes the stored links, inserts the fetched array and reloads from storage, which calls
 * setLinks and rebuilds the adapter. The links array is shared state: click and bind handlers read
 * it by position at the moment they run, so setLinks is always followed by setupLinkList. A swipe
 * repeats the fetch, the floating button opens AddLinkFragment, and the menu shares a text about
 * the app.
 */
package com.brivetro.apps.socialconnect;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.sdk.api.QueryBuilder;
import com.sdk.api.database.callbacks.DeleteCallback;
import com.sdk.api.database.callbacks.InsertCallback;
import com.sdk.api.database.callbacks.QueryCallback;
import com.sdk.api.list.adapter.ListAdapter;
import com.sdk.api.list.fields.Action;
import com.brivetro.apps.socialconnect.addlink.AddLinkFragment;
import com.brivetro.apps.socialconnect.groups.GroupApi;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MainActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    private HashMap viewCache;
    /**
     * Rebuilt from scratch on each setupLinkList call.
     */
    private ListAdapter linkAdapter;
    /**
     * Starts empty, so handlers that run before the first load see no rows rather than null.
     */
    private JSONArray links = new JSONArray();

    /**
     * Static entry points the asynchronous callbacks use to reach the private loaders.
     */
    public static final void loadCachedLinksFor(MainActivity activity) {
        activity.loadCachedLinks();
    }

    public static final void setupLinkListFor(MainActivity activity) {
        activity.setupLinkList();
    }

    /**
     * Turns on the swipe spinner and requests the link list; the callback turns it off before
     * anything else, including on errors.
     */
    private final void fetchLinkCollection() {
        SwipeRefreshLayout refresh = (SwipeRefreshLayout)this.findCachedViewById(ResourceIds.ViewIds.refreshing);
        refresh.setRefreshing(true);
        Ion.with(this).load(GroupApi.serverUrl("http://203.0.113.20/linkcollection/fetchLink/")).asString()
                .setCallback(new FutureCallback<String>() {
            @Override
            public final void onCompleted(Exception exception, String data) {
                SwipeRefreshLayout refresh = (SwipeRefreshLayout)MainActivity.this.findCachedViewById(ResourceIds.ViewIds.refreshing);
                refresh.setRefreshing(false);
                // A failed request returns quietly, leaving the stored list shown as it was.
                if (exception != null) {
                    return;
                }

                Log.d("result=>", data);

                try {
                    final JSONObject object = new JSONObject(data);
                    // A false status leaves the stored rows untouched.
                    if (object.getBoolean("status")) {
                        // Replace the stored links with the fetched ones, then reload the list.
                        QueryBuilder.forActivity(MainActivity.this).table("app").delete().where("links")
                                .delete(new DeleteCallback() {
                            // The insert runs inside the delete callback, so the order delete,
                            // insert, reload holds even though each step is asynchronous. The
                            // delete's exception is not checked before inserting.
                            @Override
                            public final void onResult(Exception exception, long id) throws JSONException {
                                // Each fetched object's id, header, icon and description keys map
                                // to columns of the same name.
                                QueryBuilder.forActivity(MainActivity.this).table("app").insert(object.getJSONArray("links"))
                                        .value("id", "id").value("header", "header").value("icon", "icon")
                                        .value("description", "description").into("links")
                                        .insert(new InsertCallback() {
                                    @Override
                                    public void onComplete(Exception exception, long id) {
                                        // Reloads the list from storage once inserting ends,
                                        // whether or not the exception is set.
                                        MainActivity.loadCachedLinksFor(MainActivity.this);
                                    }

                                    @Override
                                    public void onRowInserted(Exception exception, long id) {
                                    }
                                });
                            }
                        });
                    }
                } catch (Exception ex) {
                    // Covers only parsing and starting the delete; errors in the later callbacks
                    // happen after this try has ended.
                    Toast.makeText(MainActivity.this, "Try again Later", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Reads every stored link row. On success it replaces links and rebuilds the list; on error
     * the current list stays.
     */
    private final void loadCachedLinks() {
        QueryBuilder.forActivity(this).table("app").select().from("links").build().query(new QueryCallback() {
            @Override
            public final void onResult(Exception exception, JSONArray data) {
                if (exception == null) {
                    MainActivity activity = MainActivity.this;
                    activity.setLinks(data);
                    MainActivity.setupLinkListFor(MainActivity.this);
                }
            }

        });
    }

    private final void setupLinkList() {
        // The adapter is built from the links array as it stands now, while the handlers below
        // call getLinks at event time.
        linkAdapter = QueryBuilder.forActivity(this).jsonQuery(this.links).withLayout(R.layout.unit_group_view, true).bind(R.id.links)
                .attach(new Action() {

            @Override
            public void onClick(View view, int position) {
                try {
                    // The description field holds the address that is opened. A JSONException for
                    // a bad position is rethrown unchanged, while a failure to start the view
                    // intent only shows a toast.
                    Uri uri = Uri.parse(getLinks().getJSONObject(position).getString("description"));
                    Intent intent = new Intent("android.intent.action.VIEW", uri);

                    try {
                        startActivity(intent);
                    } catch (Exception ex) {
                        Toast.makeText(MainActivity.this, "Invalid Link", Toast.LENGTH_LONG).show();
                    }
                } catch (Throwable throwable) {
                    throw rethrow(throwable);
                }

            }

            @Override
            public void onLongClick(View view, int position) {
            }

            // Each call to onBind sends its own request, posting the row's description as url. It
            // writes the answer into that row's description view when it arrives.
            @Override
            public void onBind(final View itemView, final int position) {
                try {
                    // Fetch the link's description and show it in the row.
                    Ion.with(MainActivity.this)
                            .load(GroupApi.serverUrl("http://203.0.113.20/linkcollection/getLinkDesc/"))
                            .setBodyParameter("url", getLinks().getJSONObject(position).getString("description")).asString()
                            .setCallback(new FutureCallback<String>() {
                        @Override
                        public final void onCompleted(Exception exception, String result) {
                            try {
                                if (exception == null) {
                                    // position and itemView are captured at bind time and used
                                    // when the reply arrives.
                                    Log.e("Sent=>", "{url=>" + getLinks().getJSONObject(position).getString("description") + "}");
                                    Log.e("Received=>", result);

                                    try {
                                        JSONObject object = new JSONObject(result);
                                        // A false status leaves the text as bound; unparsable JSON
                                        // shows the fallback text instead.
                                        if (object.getBoolean("status")) {
                                            View description = itemView.findViewById(R.id.description);
                                            ((TextView) description).setText(object.getString("description"));
                                        }
                                    } catch (Exception ex) {
                                        View description = itemView.findViewById(R.id.description);
                                        ((TextView) description).setText("Name not Available");
                                    }
                                }
                            } catch (Throwable throwable) {
                                throw rethrow(throwable);
                            }
                        }

                        // Rethrows a checked exception without declaring it.
                        private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                            // T is inferred as an unchecked type at the call site and the cast is
                            // erased, so the original throwable is thrown without wrapping. The
                            // RuntimeException return type only lets callers write throw
                            // rethrow(...).
                            throw (T) thrown;
                        }
                    });
                } catch (Throwable throwable) {
                    throw rethrow(throwable);
                }
            }

            // Rethrows a checked exception without declaring it.
            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                // Same generic rethrow as the inner one, for exceptions from the outer handlers.
                throw (T) thrown;
            }
        });
    }

    @Override
    public void onRefresh() {
        // A swipe refetches the whole collection.
        this.fetchLinkCollection();
    }

    /**
     * Only stores the array; the list shows it after setupLinkList runs.
     */
    public final void setLinks(JSONArray links) {
        this.links = links;
    }

    // Looks up a view once and caches it by id.
    public View findCachedViewById(int id)
    {
        if(viewCache == null)
            viewCache = new HashMap();
        // Misses, including ids with no view, fall through to findViewById.
        View view = (View)viewCache.get(Integer.valueOf(id));
        if(view == null)
        {
            view = findViewById(id);
            viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    public final JSONArray getLinks() {
        return this.links;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The toolbar lookup also starts filling the view cache used later.
        setSupportActionBar((Toolbar)this.findCachedViewById(ResourceIds.ViewIds.toolbar));
        // One fragment instance is reused for every button press.
        final AddLinkFragment addLink = new AddLinkFragment();
        ((SwipeRefreshLayout)this.findCachedViewById(ResourceIds.ViewIds.refreshing)).setOnRefreshListener(this);
        ((FloatingActionButton)this.findCachedViewById(ResourceIds.ViewIds.fab)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                addLink.show(MainActivity.this.getSupportFragmentManager(), "add-link");
            }
        });
        // Stored rows are shown first so the list is filled while the fetch is pending; the fetch
        // reloads from storage again once its insert completes.
        this.loadCachedLinks();
        this.fetchLinkCollection();
        GroupApi.AnalyticsInitializer.attach(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.menus, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        // Only the share item is handled here; any other item goes to the superclass.
        if (item.getItemId() != R.id.action_share) {
            handled = super.onOptionsItemSelected(item);
        } else {
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("text/plain");
            intent.putExtra("android.intent.extra.TEXT", "Hi friends i found awesome app Whatsappgroups Now you can Join Unlimited groups. check here https://link.example/app ");
            this.startActivity(intent);
            handled = true;
        }

        return handled;
    }
}
