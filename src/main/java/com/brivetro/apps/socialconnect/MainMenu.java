/*
 * The main screen keeps three group lists, type 0 public, type 1 private and type 2 requests, and
 * switches between them from a navigation drawer. Each list is a JSONArray field. loadGroups
 * either re-reads that field from a local "whatsapp" table or fetches it from GroupApi through
 * downloadGroups, which stores it with cacheGroups and then calls showTab to build a ListAdapter
 * over the in-memory array. Cache state is kept in shared preferences as a flag and a timestamp
 * for each type, and isCached copies the timestamp into lastCacheTime for loadGroups to test. The
 * drawer header and menu follow the session's login state, so header and menus must be set in
 * onCreate before updateLoginState runs.
 */
package com.brivetro.apps.socialconnect;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import kotlin.jvm.internal.Intrinsics;

import com.bumptech.glide.Glide;
import com.sdk.api.QueryBuilder;
import com.sdk.api.database.callbacks.QueryCallback;
import com.sdk.api.database.query.InsertBuilder;
import com.sdk.api.database.query.SelectBuilder;
import com.sdk.api.database.query.TableQuery;
import com.sdk.api.database.query.UpdateBuilder;
import com.sdk.api.database.query.WhereBuilder;
import com.sdk.api.list.adapter.ListAdapter;
import com.sdk.api.list.fields.Action;
import com.brivetro.apps.socialconnect.addlink.AddLinkFragment;
import com.brivetro.apps.socialconnect.groups.GroupApi;
import com.brivetro.apps.socialconnect.helper.ActionCallback;
import com.brivetro.apps.socialconnect.helper.DialogHelper;
import com.brivetro.apps.socialconnect.helper.ProgressHelper;
import com.brivetro.apps.socialconnect.helper.ResponseCallback;
import com.brivetro.apps.socialconnect.session.SessionData;
import com.brivetro.apps.socialconnect.session.SessionManager;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MainMenu extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, SwipeRefreshLayout.OnRefreshListener {
   /**
    * The navigation header view, assigned in onCreate. updateLoginState throws if it runs before
    * this is set.
    */
   private View header;
   /**
    * Adapters built by showTab for types 0, 1 and 2. The static getters throw until the matching
    * tab has been shown at least once.
    */
   private ListAdapter publicRecycler;
   private ListAdapter privateRecycler;
   private ListAdapter requestRecycler;
   /**
    * The drawer menu, assigned in onCreate. updateLoginState shows or hides its groups, request,
    * bookmark and logout items.
    */
   private Menu menus;
   /**
    * Milliseconds since the epoch, or 0 when no time is stored. isCached writes it as a side
    * effect, and loadGroups reads it immediately afterwards.
    */
   private long lastCacheTime;
   /**
    * The tab last picked in the drawer (0, 1 or 2), which onRefresh downloads again. It starts at
    * 0, matching the public tab that onCreate loads.
    */
   private int selectedType;
   /**
    * Created lazily by getCachedView. It maps view ids to the views found for them.
    */
   private HashMap<Integer, View> viewCache;
   /**
    * One in-memory list per type. Each starts empty, so a tab shown before any load has no rows.
    * getGroupList, cacheGroups and the row callbacks all read these fields.
    */
   private JSONArray publicGroups = new JSONArray();
   private JSONArray privateGroups = new JSONArray();
   private JSONArray requestGroups = new JSONArray();

   /**
    * Static accessors let the anonymous callbacks in showTab, downloadGroups and fetchGroups reach
    * private members.
    */
   public static final ListAdapter getPublicRecycler(MainMenu $this) {
      ListAdapter recycler = $this.publicRecycler;
      // throwUninitializedPropertyAccessException always throws, so the return line is only
      // reached with a built adapter.
      if (recycler == null) {
         Intrinsics.throwUninitializedPropertyAccessException("publicRecyler");
      }

      return recycler;
   }

   public static final JSONArray getGroupsOf(MainMenu $this, int type) {
      return $this.getGroupList(type);
   }

   public static final void removeGroupById(MainMenu $this, String id, int position) throws JSONException {
      $this.removeGroup(id, position);
   }

   public static final void setPublicGroups(MainMenu $this, JSONArray groups) {
      $this.publicGroups = groups;
   }

   /**
    * Removes a deleted group from both the local copy and the visible list. It deletes the row
    * with this id from the public table, re-reads the public list through fetchGroups, and then
    * gives the adapter the current array and notifies it that the row at position was removed. The
    * position is the one captured when the delete button was tapped.
    */
   private final void removeGroup(String id, int position) throws JSONException {
      WhereBuilder.AndClause where = QueryBuilder.forActivity(this).table("whatsapp").delete().whereEquals("id", id);
      String table;
      // deletion always targets the public groups table
      switch(0) {
      case 0:
         table = "public_groups";
         break;
      case 1:
         table = "private_groups";
         break;
      default:
         table = "request_groups";
      }

      where.and(table).delete(NoOpCallback.INSTANCE);
      // fetchGroups replaces publicGroups from inside its query callback. The adapter below
      // receives whatever array the field holds when that call returns.
      this.fetchGroups(0);
      ListAdapter recycler = this.publicRecycler;
      if (recycler == null) {
         Intrinsics.throwUninitializedPropertyAccessException("publicRecyler");
      }

      recycler.setData(this.publicGroups).notifyItemRemoved(position);
   }

   public static final ListAdapter getPrivateRecycler(MainMenu $this) {
      ListAdapter recycler = $this.privateRecycler;
      if (recycler == null) {
         Intrinsics.throwUninitializedPropertyAccessException("privateRecyler");
      }

      return recycler;
   }

   public static final void refreshGroups(MainMenu $this, int type) {
      $this.fetchGroups(type);
   }

   public static final void setPrivateGroups(MainMenu $this, JSONArray groups) {
      $this.privateGroups = groups;
   }

   /**
    * Switches the page flipper to the tab for this type and builds a fresh ListAdapter over that
    * type's in-memory array, storing it in the matching field. Types 0 and 1 map to flipper
    * children 0 and 1; any other type, 2 included, maps to child 3.
    */
   private final void showTab(final int type) {
      ViewFlipper pages = (ViewFlipper)this.getCachedView(ResourceIds.ViewIds.pages);
      Intrinsics.checkExpressionValueIsNotNull(pages, "pages");
      int child;
      switch(type) {
      case 0:
         child = 0;
         break;
      case 1:
         child = 1;
         break;
      default:
         child = 3;
      }

      pages.setDisplayedChild(child);
      ListAdapter adapter;
      switch(type) {
      case 0:
         // In the public list, each row fills description, name, type and icon from the JSON
         // object at its position, and also carries the favorite and delete views in the
         // RecyclerView list.
         adapter = QueryBuilder.forActivity(this).jsonQuery(this.getGroupList(type)).withLayout(R.layout.unit_group_view, true).addTextField(R.id.g_description, "description").addTextField(R.id.g_name, "name").addPlainColumn(R.id.icon_whatsapp, "icon").addColumn(R.id.favorite, null, true).addColumn(R.id.delete_group, null, true).addTextField(R.id.type, "type").bind(R.id.RecyclerView).attach(new Action() {
            @Override
            public void onClick(View p0, final int position) {
               try {
                  Intrinsics.checkParameterIsNotNull(p0, "p0");
                  // Every tap first stores the row's group as GroupApi's selected group, before
                  // the tapped view is checked. GroupInfo and the delete flow both read the group
                  // from there.
                  JSONObject group = MainMenu.getGroupsOf(MainMenu.this, type).getJSONObject(position);
                  Intrinsics.checkExpressionValueIsNotNull(group, "group(type).getJSONObject(p1)");
                  GroupApi.AppState.INSTANCE.setSelectedGroup(group);
                  int id = p0.getId();
                  // A tap on the favorite view only selects the group. A tap on any other view
                  // except delete opens GroupInfo.
                  if(id != R.id.delete_group) {
                     if(id != R.id.favorite) {
                        Intent intent = new Intent(MainMenu.this, GroupInfo.class);
                        MainMenu.this.startActivity(intent);
                     }
                  } else {
                     DialogHelper dialog = new DialogHelper(MainMenu.this);
                     dialog.setMessage("Delete This Group ?");
                     dialog.setTitle("Confirm");
                     dialog.addButton("DELETE", new ActionCallback() {
                        @Override
                        public void onConfirm() {
                           // The progress dialog stays up until the server answers, and is
                           // dismissed first on both outcomes.
                           final ProgressHelper progress = new ProgressHelper(MainMenu.this, "", "Please wait ..");
                           progress.show();
                           GroupApi.INSTANCE.deleteSelectedGroup(new ResponseCallback() {
                              @Override
                              public final void onResult(Boolean status, JSONObject data) throws JSONException {
                                 progress.dismissIfShowing();
                                 Intrinsics.checkExpressionValueIsNotNull(status, "status");
                                 Context context;
                                 String message;
                                 // On success, the local row is removed using the selected group's
                                 // id and the position captured at tap time. On failure, the
                                 // server's message field is shown; getString throws JSONException
                                 // if that field is missing.
                                 if(status) {
                                    MainMenu menu = MainMenu.this;
                                    String groupId = GroupApi.AppState.INSTANCE.getSelectedGroup().getString("id");
                                    Intrinsics.checkExpressionValueIsNotNull(groupId, "selectedGroup.getString(\"id\")");
                                    MainMenu.removeGroupById(menu, groupId, position);
                                    context = MainMenu.this;
                                    message = "Group Deleted";
                                 } else {
                                    context = MainMenu.this;
                                    message = data.getString("message");
                                 }

                                 Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                              }
                           });
                        }
                     });
                     dialog.addCancelButton("CANCEL");
                     dialog.show();
                  }
               } catch (Throwable thrown) {
                  // Checked exceptions, such as JSONException from getJSONObject, are rethrown
                  // unchanged through sneakyThrow because onClick cannot declare them.
                  throw sneakyThrow(thrown);
               }
            }

            @Override
            public void onLongClick(View view, int position) {
            }

            @Override
            public void onBind(View p0, final int position) {
               try {
                  Intrinsics.checkParameterIsNotNull(p0, "p0");
                  // Runs each time a row is bound, so the delete visibility, icon and name lookup
                  // below are applied again for every reused row view.
                  View deleteButton = p0.findViewById(R.id.delete_group);
                  Intrinsics.checkExpressionValueIsNotNull(deleteButton, "p0.findViewById<ImageView>(R.id.delete_group)");
                  ((ImageView)deleteButton).setVisibility(GroupApi.INSTANCE.isAccountTypeZero()?0:8);
                  JSONObject group = MainMenu.getGroupsOf(MainMenu.this, type).getJSONObject(position);
                  // A bookmarked value of "0" loads the black favorite icon. Any other value sets
                  // nothing here.
                  if(Intrinsics.areEqual(group.getString("bookmarked"), "0")) {
                     Glide.with(MainMenu.this).load(Integer.valueOf(R.drawable.ic_favorite_black_24dp)).dontAnimate().into((ImageView)p0.findViewById(R.id.favorite));
                  }

                  // A row with an empty name asks GroupApi for a name for its link. On success,
                  // the name is written to this type's local table for the row's id, the list is
                  // re-read, and the row at position is redrawn.
                  if(Intrinsics.areEqual(group.getString("name"), "")) {
                     GroupApi groupApi = GroupApi.INSTANCE;
                     groupApi.fetchLinkName(new ResponseCallback() {
                        @Override
                        public final void onResult(Boolean status, JSONObject data) throws JSONException {
                           Intrinsics.checkExpressionValueIsNotNull(status, "status");
                           if(status) {
                              // The row is looked up again by position inside the callback, so it
                              // uses whatever array the field holds when the answer arrives.
                              UpdateBuilder.UpdateWhere update = QueryBuilder.forActivity(MainMenu.this).table("whatsapp").update().value("name", data.getString("name")).where("id", MainMenu.getGroupsOf(MainMenu.this, type).getJSONObject(position).getString("id"));
                              String table;
                              switch(type) {
                              case 0:
                                 table = "public_groups";
                                 break;
                              case 1:
                                 table = "private_groups";
                                 break;
                              default:
                                 table = "request_groups";
                              }

                              update.and(table).update(NoOpDeleteCallback.INSTANCE);
                              // The local table is re-read through refreshGroups before the
                              // adapter is given this type's array.
                              MainMenu.refreshGroups(MainMenu.this, type);
                              MainMenu.getPublicRecycler(MainMenu.this).setData(MainMenu.getGroupsOf(MainMenu.this, type)).notifyItemChanged(position);
                           }

                        }
                     }, MainMenu.getGroupsOf(MainMenu.this, type).getJSONObject(position).getString("link"));
                  }
               } catch (Throwable thrown) {
                  throw sneakyThrow(thrown);
               }

            }
         });
         Intrinsics.checkExpressionValueIsNotNull(adapter, "Twirry.setContext(this)\n\u2026                       })");
         this.publicRecycler = adapter;
         break;
      case 1:
         // The private list uses its own layout and RecyclerView, adds the request field, and has
         // no favorite view. Taps do nothing beyond the null check.
         adapter = QueryBuilder.forActivity(this).jsonQuery(this.getGroupList(type)).withLayout(R.layout.unit_my_group, true).addTextField(R.id.g_description, "description").addTextField(R.id.g_name, "name").addTextField(R.id.request, "request").addPlainColumn(R.id.icon_whatsapp, "icon").addColumn(R.id.delete_group, null, true).bind(R.id.RecyclerViewMyGroups).attach(new Action() {
            @Override
            public void onClick(View p0, int position) {
               Intrinsics.checkParameterIsNotNull(p0, "p0");
            }

            @Override
            public void onLongClick(View view, int position) {
            }

            @Override
            public void onBind(View p0, final int position) {
               try {
                  Intrinsics.checkParameterIsNotNull(p0, "p0");
                  // Applies the same empty-name lookup as the public list. The result is written
                  // with a different no-op update callback and redrawn in the private adapter.
                  JSONObject jsonObject = MainMenu.getGroupsOf(MainMenu.this, type).getJSONObject(position);
                  if(Intrinsics.areEqual(jsonObject.getString("name"), "")) {
                     GroupApi groupApi = GroupApi.INSTANCE;
                     groupApi.fetchLinkName(new ResponseCallback() {
                        @Override
                        public final void onResult(Boolean status, JSONObject data) throws JSONException {
                           Intrinsics.checkExpressionValueIsNotNull(status, "status");
                           if(status) {
                              UpdateBuilder.UpdateWhere update = QueryBuilder.forActivity(MainMenu.this).table("whatsapp").update().value("name", data.getString("name")).where("id", MainMenu.getGroupsOf(MainMenu.this, type).getJSONObject(position).getString("id"));
                              String table;
                              switch(type) {
                              case 0:
                                 table = "public_groups";
                                 break;
                              case 1:
                                 table = "private_groups";
                                 break;
                              default:
                                 table = "request_groups";
                              }

                              update.and(table).update(NoOpRecycleCallback.INSTANCE);
                              MainMenu.refreshGroups(MainMenu.this, type);
                              MainMenu.getPrivateRecycler(MainMenu.this).setData(MainMenu.getGroupsOf(MainMenu.this, type)).notifyItemChanged(position);
                           }

                        }
                     }, MainMenu.getGroupsOf(MainMenu.this, type).getJSONObject(position).getString("link"));
                  }
               } catch (Throwable thrown) {
                  throw sneakyThrow(thrown);
               }

            }
         });
         Intrinsics.checkExpressionValueIsNotNull(adapter, "Twirry.setContext(this)\n\u2026                       })");
         this.privateRecycler = adapter;
         break;
      default:
         // The request list reuses the public row layout and RecyclerView id without the delete
         // view. It ignores every row event through EmptyItemListener.
         adapter = QueryBuilder.forActivity(this).jsonQuery(this.getGroupList(type)).withLayout(R.layout.unit_group_view, true).addTextField(R.id.g_description, "description").addTextField(R.id.g_name, "name").addPlainColumn(R.id.icon_whatsapp, "icon").addColumn(R.id.favorite, null, true).addTextField(R.id.type, "type").bind(R.id.RecyclerView).attach(new EmptyItemListener());
         Intrinsics.checkExpressionValueIsNotNull(adapter, "Twirry.setContext(this)\n\u2026                       })");
         this.requestRecycler = adapter;
      }

   }

   public static final void cacheGroupsFor(MainMenu $this, int type) throws JSONException {
      $this.cacheGroups(type);
   }

   public static final void setRequestGroups(MainMenu $this, JSONArray groups) {
      $this.requestGroups = groups;
   }

   // uses the local copy while it is younger than 12 hours, else downloads again
   private final void loadGroups(int type) {
      // isCached must run first, because it loads lastCacheTime, which the age test then reads.
      // The || short-circuits, so a missing flag triggers a download without checking age. toHours
      // truncates, so an age of 12 h 59 min counts as 12 and still uses the cache, while 13 h
      // triggers a download.
      if(!this.isCached(type) || TimeUnit.MILLISECONDS.toHours(System.currentTimeMillis() - this.lastCacheTime) > 12) {
         this.downloadGroups(type);
      } else {
         // The cached branch reads the local table and shows the tab immediately. The download
         // branch shows it only after a successful answer.
         this.fetchGroups(type);
         this.showTab(type);
      }

   }

   public static final void showGroups(MainMenu $this, int type) {
      $this.showTab(type);
   }

   /**
    * Asks GroupApi for the links of this type. A successful answer replaces the type's field with
    * the links array, writes it to the local table through cacheGroupsFor, and rebuilds the tab. A
    * failed answer leaves the list and the cache unchanged and does not read data.
    */
   private final void downloadGroups(final int type) {
      GroupApi groupApi = GroupApi.INSTANCE;
      groupApi.fetchLinks(type, new ResponseCallback() {
         @Override
         public final void onResult(Boolean status, JSONObject data) throws JSONException {
            Intrinsics.checkExpressionValueIsNotNull(status, "status");
            // Stops the pull-to-refresh spinner, whatever the status.
            SwipeRefreshLayout refresh = (SwipeRefreshLayout)MainMenu.this.getCachedView(ResourceIds.ViewIds.refresh);
            Intrinsics.checkExpressionValueIsNotNull(refresh, "refresh");
            refresh.setRefreshing(false);
            // A type outside 0 to 2 sets no field but still reaches cacheGroupsFor and showGroups,
            // whose default branches treat it like type 2.
            if(status) {
               switch(type) {
               case 0: {
                  MainMenu menu = MainMenu.this;
                  // getJSONArray throws JSONException when links is missing. onResult declares
                  // that exception.
                  JSONArray links = data.getJSONArray("links");
                  Intrinsics.checkExpressionValueIsNotNull(links, "data.getJSONArray(\"links\")");
                  MainMenu.setPublicGroups(menu, links);
                  break;
               }
               case 1: {
                  MainMenu menu = MainMenu.this;
                  JSONArray links = data.getJSONArray("links");
                  Intrinsics.checkExpressionValueIsNotNull(links, "data.getJSONArray(\"links\")");
                  MainMenu.setPrivateGroups(menu, links);
                  break;
               }
               case 2: {
                  MainMenu menu = MainMenu.this;
                  JSONArray links = data.getJSONArray("links");
                  Intrinsics.checkExpressionValueIsNotNull(links, "data.getJSONArray(\"links\")");
                  MainMenu.setRequestGroups(menu, links);
                  break;
               }
               default:
                  break;
               }

               // showGroups builds the adapter from the in-memory field just set, not from the
               // local table.
               MainMenu.cacheGroupsFor(MainMenu.this, type);
               MainMenu.showGroups(MainMenu.this, type);
            }

         }
      });
   }

   /**
    * Reads every row of the type's local table. When the query reports no error, the rows returned
    * replace the type's in-memory array; on error the field keeps its previous contents. Nothing
    * is redrawn here, so callers set adapter data themselves.
    */
   private final void fetchGroups(final int type) {
      SelectBuilder select = QueryBuilder.forActivity(this).table("whatsapp").select();
      String table;
      switch(type) {
      case 0:
         table = "public_groups";
         break;
      case 1:
         table = "private_groups";
         break;
      default:
         table = "request_groups";
      }

      select.from(table).build().query(new QueryCallback() {
         @Override
         public final void onResult(Exception error, JSONArray jsonArray) {
            if(error == null) {
               switch(type) {
               case 0: {
                  MainMenu menu = MainMenu.this;
                  Intrinsics.checkExpressionValueIsNotNull(jsonArray, "jsonArray");
                  MainMenu.setPublicGroups(menu, jsonArray);
                  break;
               }
               case 1: {
                  MainMenu menu = MainMenu.this;
                  Intrinsics.checkExpressionValueIsNotNull(jsonArray, "jsonArray");
                  MainMenu.setPrivateGroups(menu, jsonArray);
                  break;
               }
               case 2: {
                  MainMenu menu = MainMenu.this;
                  Intrinsics.checkExpressionValueIsNotNull(jsonArray, "jsonArray");
                  MainMenu.setRequestGroups(menu, jsonArray);
                  break;
               }
               default:
                  break;
               }
            }

         }
      });
   }

   /**
    * Replaces the local copy of one type with its in-memory array and records when that happened.
    * If a copy is already flagged, every row of that type's table is deleted first. The array is
    * then inserted into nine columns, each filled from the JSON key of the same name. Finally, the
    * flag and the current time are saved under keys built from the local class name, "cached" or
    * "cachedAt", and the suffix pp, pr or rq for types 0, 1 and 2.
    */
   private final void cacheGroups(int type) throws JSONException {
      String table;
      if(this.isCached(type)) {
         WhereBuilder delete = QueryBuilder.forActivity(this).table("whatsapp").delete();
         switch(type) {
         case 0:
            table = "public_groups";
            break;
         case 1:
            table = "private_groups";
            break;
         default:
            table = "request_groups";
         }

         delete.where(table).delete(NoOpCompletion.INSTANCE);
      }

      TableQuery whatsapp = QueryBuilder.forActivity(this).table("whatsapp");
      JSONArray groups;
      switch(type) {
      case 0:
         groups = this.publicGroups;
         break;
      case 1:
         groups = this.privateGroups;
         break;
      default:
         groups = this.requestGroups;
      }

      InsertBuilder insert = whatsapp.insert(groups).value("id", "id").value("link", "link").value("userId", "userId").value("type", "type").value("icon", "icon").value("request", "request").value("bookmarked", "bookmarked").value("description", "description").value("name", "name");
      switch(type) {
      case 0:
         table = "public_groups";
         break;
      case 1:
         table = "private_groups";
         break;
      default:
         table = "request_groups";
      }

      // Insert results and errors are discarded. The flag and time below are saved without waiting
      // for this callback.
      insert.into(table).insert(new EmptyRequestCallback());
      SharedPreferences.Editor editor = this.getSharedPreferences("whatsapp_shared", MODE_PRIVATE).edit();
      StringBuilder key = (new StringBuilder()).append(this.getLocalClassName()).append("cached");
      String suffix;
      switch(type) {
      case 0:
         suffix = "pp";
         break;
      case 1:
         suffix = "pr";
         break;
      default:
         suffix = "rq";
      }

      editor.putBoolean(key.append(suffix).toString(), true);
      key = (new StringBuilder()).append(this.getLocalClassName()).append("cachedAt");
      switch(type) {
      case 0:
         suffix = "pp";
         break;
      case 1:
         suffix = "pr";
         break;
      default:
         suffix = "rq";
      }

      editor.putLong(key.append(suffix).toString(), System.currentTimeMillis());
      // apply() commits the edits to memory immediately and writes them to disk in the background.
      editor.apply();
   }

   /**
    * Returns the cached flag for the type, or false when it was never set. As a side effect, it
    * stores the type's cachedAt time in lastCacheTime, or 0 when none is stored. It uses the same
    * suffixes as cacheGroups; for example, type 1 reads the keys ending in cachedAtpr and
    * cachedpr.
    */
   private final boolean isCached(int type) {
      SharedPreferences prefs = this.getSharedPreferences("whatsapp_shared", MODE_PRIVATE);
      StringBuilder key = (new StringBuilder()).append(this.getLocalClassName()).append("cachedAt");
      String suffix;
      switch(type) {
      case 0:
         suffix = "pp";
         break;
      case 1:
         suffix = "pr";
         break;
      default:
         suffix = "rq";
      }

      long cachedAt = prefs.getLong(key.append(suffix).toString(), 0L);
      this.lastCacheTime = cachedAt;
      key = (new StringBuilder()).append(this.getLocalClassName()).append("cached");
      switch(type) {
      case 0:
         suffix = "pp";
         break;
      case 1:
         suffix = "pr";
         break;
      default:
         suffix = "rq";
      }

      return prefs.getBoolean(key.append(suffix).toString(), false);
   }

   /**
    * Returns the field itself, not a copy. Any type other than 0 or 1 yields the request list.
    */
   private final JSONArray getGroupList(int type) {
      JSONArray groups;
      switch(type) {
      case 0:
         groups = this.publicGroups;
         break;
      case 1:
         groups = this.privateGroups;
         break;
      default:
         groups = this.requestGroups;
      }

      return groups;
   }

   /**
    * Sets the drawer header and menu to match the session. Logged-in users see their name, photo
    * and the groups, request, bookmark and logout items. Other users see the login section, whose
    * button opens Login, with those four items hidden. Any failure, such as malformed session JSON
    * or a missing profile key, is rethrown unchecked.
    */
   private final void updateLoginState() {
      try {
         if((new SessionManager(this)).isLoggedIn()) {
            SessionManager session = new SessionManager(this);
            SessionData profile = session.loadSession();
            Intrinsics.checkExpressionValueIsNotNull(profile, "Session(this).profile");
            String profileJson = profile.getData();
            // The session data is a JSON string whose profile object supplies fullName and
            // profilePicture.
            JSONObject sObj = new JSONObject(profileJson);
            View headerView = this.header;
            if(headerView == null) {
               Intrinsics.throwUninitializedPropertyAccessException("header");
            }

            View view = headerView.findViewById(R.id.logged_in);
            Intrinsics.checkExpressionValueIsNotNull(view, "header.findViewById<LinearLayout>(R.id.logged_in)");
            ((LinearLayout)view).setVisibility(View.VISIBLE);
            headerView = this.header;
            if(headerView == null) {
               Intrinsics.throwUninitializedPropertyAccessException("header");
            }

            view = headerView.findViewById(R.id.not_logged_in);
            Intrinsics.checkExpressionValueIsNotNull(view, "header.findViewById<Line\u2026yout>(R.id.not_logged_in)");
            ((LinearLayout)view).setVisibility(View.GONE);
            headerView = this.header;
            if(headerView == null) {
               Intrinsics.throwUninitializedPropertyAccessException("header");
            }

            view = headerView.findViewById(R.id.user_name);
            Intrinsics.checkExpressionValueIsNotNull(view, "header.findViewById<TextView>(R.id.user_name)");
            ((TextView)view).setText(sObj.getJSONObject("profile").getString("fullName"));
            // The photo URL is GroupApi's server base followed by the profile's profilePicture
            // path.
            com.bumptech.glide.DrawableTypeRequest<String> photoRequest = Glide.with(this).load(GroupApi.serverUrl("http://203.0.113.34/whatsapp_v2/") + sObj.getJSONObject("profile").getString("profilePicture"));
            headerView = this.header;
            if(headerView == null) {
               Intrinsics.throwUninitializedPropertyAccessException("header");
            }

            photoRequest.into((ImageView)headerView.findViewById(R.id.user_profile_photo));
            Menu navMenu = this.menus;
            if(navMenu == null) {
               Intrinsics.throwUninitializedPropertyAccessException("menus");
            }

            MenuItem item = navMenu.findItem(R.id.nav_m_groups);
            Intrinsics.checkExpressionValueIsNotNull(item, "menus.findItem(R.id.nav_m_groups)");
            item.setVisible(true);
            navMenu = this.menus;
            if(navMenu == null) {
               Intrinsics.throwUninitializedPropertyAccessException("menus");
            }

            item = navMenu.findItem(R.id.nav_group_request);
            Intrinsics.checkExpressionValueIsNotNull(item, "menus.findItem(R.id.nav_group_request)");
            item.setVisible(true);
            navMenu = this.menus;
            if(navMenu == null) {
               Intrinsics.throwUninitializedPropertyAccessException("menus");
            }

            item = navMenu.findItem(R.id.nav_bookmarked_group);
            Intrinsics.checkExpressionValueIsNotNull(item, "menus.findItem(R.id.nav_bookmarked_group)");
            item.setVisible(true);
            navMenu = this.menus;
            if(navMenu == null) {
               Intrinsics.throwUninitializedPropertyAccessException("menus");
            }

            item = navMenu.findItem(R.id.nav_logout);
            Intrinsics.checkExpressionValueIsNotNull(item, "menus.findItem(R.id.nav_logout)");
            item.setVisible(true);
         } else {
            View headerView = this.header;
            if(headerView == null) {
               Intrinsics.throwUninitializedPropertyAccessException("header");
            }

            View view = headerView.findViewById(R.id.logged_in);
            Intrinsics.checkExpressionValueIsNotNull(view, "header.findViewById<LinearLayout>(R.id.logged_in)");
            ((LinearLayout)view).setVisibility(View.GONE);
            headerView = this.header;
            if(headerView == null) {
               Intrinsics.throwUninitializedPropertyAccessException("header");
            }

            view = headerView.findViewById(R.id.not_logged_in);
            Intrinsics.checkExpressionValueIsNotNull(view, "header.findViewById<Line\u2026yout>(R.id.not_logged_in)");
            ((LinearLayout)view).setVisibility(View.VISIBLE);
            Menu navMenu = this.menus;
            if(navMenu == null) {
               Intrinsics.throwUninitializedPropertyAccessException("menus");
            }

            MenuItem item = navMenu.findItem(R.id.nav_m_groups);
            Intrinsics.checkExpressionValueIsNotNull(item, "menus.findItem(R.id.nav_m_groups)");
            item.setVisible(false);
            navMenu = this.menus;
            if(navMenu == null) {
               Intrinsics.throwUninitializedPropertyAccessException("menus");
            }

            item = navMenu.findItem(R.id.nav_group_request);
            Intrinsics.checkExpressionValueIsNotNull(item, "menus.findItem(R.id.nav_group_request)");
            item.setVisible(false);
            navMenu = this.menus;
            if(navMenu == null) {
               Intrinsics.throwUninitializedPropertyAccessException("menus");
            }

            item = navMenu.findItem(R.id.nav_bookmarked_group);
            Intrinsics.checkExpressionValueIsNotNull(item, "menus.findItem(R.id.nav_bookmarked_group)");
            item.setVisible(false);
            navMenu = this.menus;
            if(navMenu == null) {
               Intrinsics.throwUninitializedPropertyAccessException("menus");
            }

            item = navMenu.findItem(R.id.nav_logout);
            Intrinsics.checkExpressionValueIsNotNull(item, "menus.findItem(R.id.nav_logout)");
            item.setVisible(false);
            headerView = this.header;
            if(headerView == null) {
               Intrinsics.throwUninitializedPropertyAccessException("header");
            }

            ((CardView)headerView.findViewById(R.id.login_btn)).setOnClickListener(new View.OnClickListener() {
               @Override
               public final void onClick(View it) {
                  Intent intent = new Intent(MainMenu.this, Login.class);
                  MainMenu.this.startActivity(intent);
               }
            });
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }

   }

   @Override
   public void onRefresh() {
      // Pull-to-refresh always downloads, skipping the cache age test, for the tab last picked in
      // the drawer. downloadGroups stops the spinner when the answer arrives.
      this.downloadGroups(this.selectedType);
   }

   @Override
   public boolean onNavigationItemSelected(MenuItem item) {
      // Items not listed here, such as the bookmark entry, only close the drawer.
      // Returning true marks the item as selected.
      Intrinsics.checkParameterIsNotNull(item, "item");
      Intent intent;
      // Drawer items map to types as follows: nav_p_group is 0, nav_m_groups is 1, and
      // nav_group_request is 2.
      switch(item.getItemId()) {
      case R.id.nav_help:
         intent = new Intent(this, Help.class);
         this.startActivity(intent);
         break;
      // After logout, a new MainMenu is started and this one is finished, so onCreate runs again
      // and rebuilds the header and menu for the logged-out state.
      case R.id.nav_logout:
         (new SessionManager(this)).logout();
         intent = new Intent(this, MainMenu.class);
         this.startActivity(intent);
         this.finish();
         break;
      case R.id.nav_m_groups:
         // selectedType is set before loading so that a later pull-to-refresh reloads this same
         // tab.
         this.selectedType = 1;
         this.loadGroups(1);
         break;
      case R.id.nav_group_request:
         this.selectedType = 2;
         this.loadGroups(2);
         break;
      case R.id.nav_p_group:
         this.selectedType = 0;
         this.loadGroups(0);
         break;
      case R.id.nav_share:
         // The share text ends with the app store address for this app's package name and is sent
         // through a plain-text ACTION_SEND intent.
         StringBuilder shareText = (new StringBuilder()).append("Hi friends i found awesome app ").append(this.getString(R.string.app_name)).append(" Now you can Join Unlimited groups. check here https://play.google.com/store/apps/details?id=");
         String packageName = this.getPackageName();
         Intrinsics.checkExpressionValueIsNotNull(packageName, "packageName");
         String message = shareText.append(packageName).toString();
         intent = new Intent("android.intent.action.SEND");
         intent.setType("text/plain");
         intent.putExtra("android.intent.extra.TEXT", message);
         this.startActivity(intent);
         break;
      default:
         break;
      }

      // The drawer is closed after the handled items too, not only after the unlisted ones.
      DrawerLayout drawer = (DrawerLayout)this.getCachedView(ResourceIds.ViewIds.drawer_layout);
      drawer.closeDrawer(Gravity.START);
      return true;
   }

   /**
    * Looks each view up once and stores it by id, so later calls return the stored view. If
    * findViewById returns null, that null is stored, the next get yields null again, and the
    * lookup repeats.
    */
   public View getCachedView(int viewID) {
      if(this.viewCache == null) {
         this.viewCache = new HashMap<>();
      }

      View view = (View)this.viewCache.get(Integer.valueOf(viewID));
      if(view == null) {
         view = this.findViewById(viewID);
         this.viewCache.put(Integer.valueOf(viewID), view);
      }

      return view;
   }

   @Override
   public void onBackPressed() {
      // Back first closes an open drawer. Only when the drawer is shut does it fall through to the
      // default back handling.
      DrawerLayout drawer = (DrawerLayout)this.getCachedView(ResourceIds.ViewIds.drawer_layout);
      if(drawer.isDrawerOpen(Gravity.START)) {
         ((DrawerLayout)this.getCachedView(ResourceIds.ViewIds.drawer_layout)).closeDrawer(Gravity.START);
      } else {
         super.onBackPressed();
      }

   }

   /**
    * Order matters here. The layout must be set before any getCachedView call, and header and
    * menus must be assigned before updateLoginState, which throws when they are unset. The public
    * tab is loaded after that.
    */
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_menu);
      this.setSupportActionBar((Toolbar)this.getCachedView(ResourceIds.ViewIds.toolbar));
      ((SwipeRefreshLayout)this.getCachedView(ResourceIds.ViewIds.refresh)).setOnRefreshListener(this);
      android.support.v7.app.ActionBarDrawerToggle toggle = new android.support.v7.app.ActionBarDrawerToggle(this, (DrawerLayout)this.getCachedView(ResourceIds.ViewIds.drawer_layout), (Toolbar)this.getCachedView(ResourceIds.ViewIds.toolbar), R.string.navigation_drawer_open, R.string.navigation_drawer_close);
      ((DrawerLayout)this.getCachedView(ResourceIds.ViewIds.drawer_layout)).addDrawerListener(toggle);
      // syncState matches the toolbar's drawer icon to the drawer's current open or closed state.
      toggle.syncState();
      // One fragment instance is created here and shown again on every tap of the add button.
      // Users who are not logged in are sent to Login instead.
      final AddLinkFragment addLink = new AddLinkFragment();
      ((FloatingActionButton)this.getCachedView(ResourceIds.ViewIds.fab)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            if((new SessionManager(MainMenu.this)).isLoggedIn()) {
               addLink.show(MainMenu.this.getSupportFragmentManager(), "add-link");
            } else {
               Toast.makeText(MainMenu.this, "You must login first to add link", Toast.LENGTH_LONG).show();
               Intent intent = new Intent(MainMenu.this, Login.class);
               MainMenu.this.startActivity(intent);
            }

         }
      });
      ((NavigationView)this.getCachedView(ResourceIds.ViewIds.nav_view)).setNavigationItemSelectedListener(this);
      // Header 0 is the drawer's first header view, which updateLoginState edits.
      View headerView = ((NavigationView)this.getCachedView(ResourceIds.ViewIds.nav_view)).getHeaderView(0);
      Intrinsics.checkExpressionValueIsNotNull(headerView, "nav_view.getHeaderView(0)");
      this.header = headerView;
      NavigationView navView = (NavigationView)this.getCachedView(ResourceIds.ViewIds.nav_view);
      Intrinsics.checkExpressionValueIsNotNull(navView, "nav_view");
      Menu navMenu = navView.getMenu();
      Intrinsics.checkExpressionValueIsNotNull(navMenu, "nav_view.menu");
      this.menus = navMenu;
      this.updateLoginState();
      this.loadGroups(0);
      GroupApi.INSTANCE.loadAds(this);
   }

   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
      Intrinsics.checkParameterIsNotNull(menu, "menu");
      this.getMenuInflater().inflate(R.menu.menu, menu);
      return true;
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      Intrinsics.checkParameterIsNotNull(item, "item");
      boolean handled;
      // The settings item is consumed with no action. Every other item goes to the default
      // handling.
      if(item.getItemId() == R.id.action_settings) {
         handled = true;
      } else {
         handled = super.onOptionsItemSelected(item);
      }

      return handled;
   }

   @Override
   protected void onResume() {
      super.onResume();
      // The login state is refreshed on resume only while GroupApi reports the app as being in the
      // foreground.
      if(GroupApi.AppState.INSTANCE.isAppInForeground()) {
         this.updateLoginState();
      }

   }

   // rethrows a checked exception without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is erased and unchecked, so the original throwable propagates as it is. The
      // RuntimeException return type only lets callers write throw sneakyThrow(...).
      throw (T) thrown;
   }
}
