/*
 * Shows the group currently selected in GroupApi.AppState: its icon (loaded with Glide), its name
 * and its description, plus a join button whose label and click action depend on the group type,
 * the login state and, for private groups, a server reply from GroupApi.fetchGroupInfo.
 * populateGroupInfo runs from onCreate and again from onResume whenever AppState reports the app
 * in the foreground. All view lookups go through findCachedView, which remembers each view by id.
 * Checked JSONExceptions are turned into unchecked throws by rethrow.
 */
package com.brivetro.apps.socialconnect;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.brivetro.apps.socialconnect.groups.GroupApi;
import com.brivetro.apps.socialconnect.helper.ProgressHelper;
import com.brivetro.apps.socialconnect.helper.ResponseCallback;
import com.brivetro.apps.socialconnect.session.SessionManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class GroupInfo extends AppCompatActivity implements ResponseCallback {
    /**
     * Maps Integer view ids to their Views; created lazily on the first findCachedView call and
     * never cleared.
     */
    private HashMap viewCache;

    /**
     * Picks one of three paths: a "~private" group with a session waits for fetchGroupInfo, a
     * "~private" group without a session gets "Login to Join", and any other type gets "Join
     * Group". A missing JSON key such as "icon" throws a JSONException, which escapes unchecked
     * through rethrow.
     */
    private final void populateGroupInfo() {
        try {
            Glide.with(this).load(GroupApi.AppState.INSTANCE.getSelectedGroup().getString("icon")).dontAnimate()
                    .into((CircleImageView) findCachedView(R.id.icon_group));
            TextView groupName = (TextView) findCachedView(R.id.group_name);
            groupName.setText(GroupApi.AppState.INSTANCE.getSelectedGroup().getString("name"));
            TextView groupDescription = (TextView) findCachedView(R.id.group_description);
            groupDescription.setText(GroupApi.AppState.INSTANCE.getSelectedGroup().getString("description"));
            LinearLayout joinButton;
            View.OnClickListener listener;
            if ("~private".equals(GroupApi.AppState.INSTANCE.getSelectedGroup().getString("type"))) {
                if (new SessionManager(this).isLoggedIn()) {
                    GroupApi.INSTANCE.fetchGroupInfo(new ResponseCallback() {
                        @Override
                        public final void onResult(Boolean status, JSONObject response) throws JSONException {
                            if (status) {
                                LinearLayout button;
                                View.OnClickListener clickListener;
                                if (response.getJSONArray("data").length() > 0) {
                                    if (!"1".equals(response.getJSONArray("data").getJSONObject(0).getString("allowed"))) {
                                        TextView joinText = (TextView) GroupInfo.this.findCachedView(R.id.join_btn_text);
                                        joinText.setText("Request Sent !!");
                                        return;
                                    }
                                    TextView joinText = (TextView) GroupInfo.this.findCachedView(R.id.join_btn_text);
                                    joinText.setText("Join Group");
                                    button = (LinearLayout) GroupInfo.this.findCachedView(R.id.join_btn);
                                    clickListener = new View.OnClickListener() {
                                        @Override
                                        public final void onClick(View view) {
                                            try {
                                                // The group's "link" value is appended to the fixed
                                                // prefix as it is, with no encoding.
                                                Uri uri = Uri.parse("https://chat.whatsapp.com/invite/"
                                                        + GroupApi.AppState.INSTANCE.getSelectedGroup().getString("link"));
                                                Intent intent = new Intent("android.intent.action.VIEW", uri);
                                                // Only a failing startActivity, for example no app
                                                // handling the VIEW intent, becomes a toast. A
                                                // failed "link" lookup lies outside this inner try
                                                // and is rethrown.
                                                try {
                                                    GroupInfo.this.startActivity(intent);
                                                } catch (Exception unused) {
                                                    Toast.makeText(GroupInfo.this, "Unable to parse Group", Toast.LENGTH_LONG).show();
                                                }
                                            } catch (Throwable e) {
                                                throw rethrow(e);
                                            }
                                        }
                                    };
                                } else {
                                    // An empty "data" array means the user may send a join
                                    // request.
                                    TextView joinText = (TextView) GroupInfo.this.findCachedView(R.id.join_btn_text);
                                    joinText.setText("Request to Join Group");
                                    button = (LinearLayout) GroupInfo.this.findCachedView(R.id.join_btn);
                                    clickListener = new View.OnClickListener() {
                                        @Override
                                        public final void onClick(View view) {
                                            // The progress dialog opens before the request, and
                                            // the callback dismisses it first, whatever the
                                            // status.
                                            ProgressHelper progressHelper = new ProgressHelper(GroupInfo.this, "", "Please wait loading ...");
                                            progressHelper.show();
                                            GroupApi.INSTANCE.requestJoin(new ResponseCallback() {
                                                @Override
                                                public final void onResult(Boolean requestStatus, JSONObject requestResponse) throws JSONException {
                                                    progressHelper.dismissIfShowing();
                                                    if (requestStatus) {
                                                        Toast.makeText(GroupInfo.this, "Request Sent !!", Toast.LENGTH_LONG).show();
                                                        TextView sentText = (TextView) GroupInfo.this.findCachedView(R.id.join_btn_text);
                                                        sentText.setText("Request Sent !!");
                                                        LinearLayout sentButton = (LinearLayout) GroupInfo.this.findCachedView(R.id.join_btn);
                                                        // After a sent request the button stops taking
                                                        // clicks, so the same request can't be sent twice
                                                        // from this screen.
                                                        sentButton.setClickable(false);
                                                    } else {
                                                        // The server's "message" is shown. If that key is
                                                        // absent, getString throws the declared
                                                        // JSONException.
                                                        Toast.makeText(GroupInfo.this, requestResponse.getString("message"), Toast.LENGTH_LONG).show();
                                                    }
                                                }
                                            });
                                        }
                                    };
                                }
                                button.setOnClickListener(clickListener);
                            }
                        }
                    });
                    return;
                }
                TextView joinText = (TextView) findCachedView(R.id.join_btn_text);
                joinText.setText("Login to Join");
                joinButton = (LinearLayout) findCachedView(R.id.join_btn);
                listener = new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        GroupInfo.this.startActivity(new Intent(GroupInfo.this, Login.class));
                    }
                };
            } else {
                // Any type other than "~private", including a missing match, opens the invite link
                // directly without checking the login.
                TextView joinText = (TextView) findCachedView(R.id.join_btn_text);
                joinText.setText("Join Group");
                joinButton = (LinearLayout) findCachedView(R.id.join_btn);
                listener = new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        try {
                            Uri uri = Uri.parse("https://chat.whatsapp.com/invite/"
                                    + GroupApi.AppState.INSTANCE.getSelectedGroup().getString("link"));
                            Intent intent = new Intent("android.intent.action.VIEW", uri);
                            try {
                                GroupInfo.this.startActivity(intent);
                            } catch (Exception unused) {
                                Toast.makeText(GroupInfo.this, "Unable to parse Group", Toast.LENGTH_LONG).show();
                            }
                        } catch (Throwable e) {
                            throw rethrow(e);
                        }
                    }
                };
            }
            joinButton.setOnClickListener(listener);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * The activity's own callback does nothing; every request here passes its own anonymous
     * callback.
     */
    @Override
    public void onResult(Boolean status, JSONObject response) {
    }

    /**
     * For example, the first call for R.id.group_name runs findViewById and stores the result, and
     * later calls return the stored View. A null result is stored too, but reading it back as null
     * makes the next call try findViewById again.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be inflated before any findCachedView call. Otherwise findViewById finds
        // nothing.
        setContentView(R.layout.activity_group_info);
        setSupportActionBar((Toolbar) findCachedView(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // This needs AppState to already hold a selected group. Otherwise getSelectedGroup has
        // nothing to read.
        populateGroupInfo();
        GroupApi.INSTANCE.loadAds(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the up arrow shown by setDisplayHomeAsUpEnabled is handled here, and it simply
        // closes this screen.
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        finish();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also follows onCreate. When the foreground flag is set, the first display
        // therefore runs populateGroupInfo twice, and sends fetchGroupInfo twice for private
        // groups.
        if (GroupApi.AppState.INSTANCE.isAppInForeground()) {
            populateGroupInfo();
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
