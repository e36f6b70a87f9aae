/*
 * Drives the app's Splash and MainMenu activities under Robolectric against the StubServer that
 * ServerTestBase starts for each test. The tests check the key-hash screen, the group list's
 * download, local caching and refresh, the fill-in of a group name, delete rights by account type,
 * and the tap into GroupInfo. Each test builds a fresh activity with start() and waits on
 * background work with await(), which idles the main looper. It reads rows back through column().
 * The expected texts and counts assume the server's seed data.
 */
package com.brivetro.apps.socialconnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.Signature;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.sdk.api.QueryBuilder;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainMenuTest extends ServerTestBase {

    /**
     * Returns every row of the named local table, using the query builder with the database name
     * passed to table(). The rows are read as soon as query() returns, so this relies on the
     * callback having run by then. If it has not run, the result is null.
     */
    private static JSONArray table(String name) throws Exception {
        AtomicReference<JSONArray> rows = new AtomicReference<>();
        QueryBuilder.forContext(RuntimeEnvironment.getApplication()).table("whatsapp").select().from(name).build()
                .query((error, result) -> rows.set(result));
        return rows.get();
    }

    @Test
    public void splashShowsKeyHashStartsMainMenuAndFinishes() throws Exception {
        byte[] certificate = "test signing certificate".getBytes(StandardCharsets.UTF_8);
        Application app = RuntimeEnvironment.getApplication();
        // Plants a known signing certificate in the package info Robolectric keeps for the app, so
        // the hash Splash shows can be predicted.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature(certificate)};
        Splash splash = start(Splash.class);
        // The expected value is the Base64 form of the SHA-1 digest of the certificate bytes.
        // trim() on the field text tolerates surrounding whitespace.
        String hash = java.util.Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest(certificate));
        assertEquals(hash, ((EditText) splash.findViewById(R.id.unga)).getText().toString().trim());
        // Splash must start MainMenu and finish itself during setup(), with no user action.
        assertEquals(MainMenu.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void publicListIsDownloadedCachedAndRefreshed() throws Exception {
        MainMenu menu = start(MainMenu.class);
        RecyclerView list = menu.findViewById(R.id.RecyclerView);
        // Four rows are expected from the server. await gives the background download up to 10 s.
        await("public rows", () -> list.getChildCount() == 4);
        assertEquals(Arrays.asList("Weekend football in the park", "Recipes and cooking tips", "A book a month",
                "Planning the team project"), column(list, R.id.g_description));
        assertEquals(Arrays.asList("public", "public", "~private", "~private"), column(list, R.id.type));
        // The download is also written to the local public_groups table. That table is what a
        // later MainMenu falls back on when the server is gone.
        assertEquals(4, table("public_groups").length());

        // Removing the first group on the server and calling onRefresh checks that a refresh
        // replaces both the list and the cache, going from 4 rows to 3.
        server.groups().remove(0);
        menu.onRefresh();
        await("refreshed rows", () -> list.getChildCount() == 3);
        assertEquals(3, table("public_groups").length());

        // With the server stopped, the refresh must fail but still clear the spinner.
        // setRefreshing(true) turns the spinner on first so that its clearing can be observed.
        server.stop();
        SwipeRefreshLayout pull = menu.findViewById(R.id.refresh);
        pull.setRefreshing(true);
        menu.onRefresh();
        await("the failed refresh", () -> !pull.isRefreshing());
        // A new MainMenu, with the server still down, must show the three rows cached by the last
        // good refresh rather than an empty list.
        RecyclerView cached = start(MainMenu.class).findViewById(R.id.RecyclerView);
        assertEquals(Arrays.asList("Recipes and cooking tips", "A book a month", "Planning the team project"),
                column(cached, R.id.g_description));
    }

    @Test
    public void emptyNameIsFetchedAndStored() throws Exception {
        RecyclerView list = start(MainMenu.class).findViewById(R.id.RecyclerView);
        // The name is awaited rather than read once because it can arrive after the rows. Index 1
        // is the second row, the recipes group in the order above.
        await("the fetched name", () -> column(list, R.id.g_name).contains("Cooking Club"));
        assertEquals("Cooking Club", table("public_groups").getJSONObject(1).getString("name"));
    }

    @Test
    public void deleteAsksThenDeletesOnTheServer() throws Exception {
        // accountType "0" is the account under which delete views are expected to be visible.
        // deleteViewIsHiddenForOtherAccounts uses "1" and expects them gone.
        signIn("admin-token", "Asha Admin", "0");
        MainMenu menu = start(MainMenu.class);
        RecyclerView list = menu.findViewById(R.id.RecyclerView);
        await("public rows", () -> list.getChildCount() == 4);
        View delete = list.getChildAt(0).findViewById(R.id.delete_group);
        assertEquals(View.VISIBLE, delete.getVisibility());

        delete.performClick();
        // The delete click must open a confirmation dialog. Its positive button starts the delete,
        // and the progress dialog it opens is captured next as the latest dialog.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("CANCEL", confirm.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        // Completion is detected through the toast text. By then the progress dialog must be
        // closed, group id 1 gone from the server, and its row gone from the list.
        await("the delete", () -> "Group Deleted".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(progress.isShowing());
        assertNull(serverGroup("1"));
        assertEquals(Arrays.asList("Recipes and cooking tips", "A book a month", "Planning the team project"),
                column(list, R.id.g_description));

        // Removing the now-first group from the server behind the app's back makes the next delete
        // target a group the server no longer has. The app must then show the refusal text.
        server.groups().remove(0);
        list.getChildAt(0).findViewById(R.id.delete_group).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await("the refusal", () -> "No such group".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void deleteViewIsHiddenForOtherAccounts() throws Exception {
        signIn("member-token", "Ben Member", "1");
        RecyclerView list = start(MainMenu.class).findViewById(R.id.RecyclerView);
        await("public rows", () -> list.getChildCount() == 4);
        // GONE rather than INVISIBLE, so the hidden view takes no space in the row. Only the first
        // row is checked.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.delete_group).getVisibility());
    }

    @Test
    public void tappedGroupOpensGroupInfo() throws Exception {
        MainMenu menu = start(MainMenu.class);
        RecyclerView list = menu.findViewById(R.id.RecyclerView);
        await("public rows", () -> list.getChildCount() == 4);
        // Clicking a row only records the GroupInfo intent in Robolectric. The test starts
        // GroupInfo itself with that intent to check what the activity received.
        list.getChildAt(0).performClick();
        Intent next = shadowOf(menu).getNextStartedActivity();
        assertEquals(GroupInfo.class.getName(), next.getComponent().getClassName());
        GroupInfo info = start(GroupInfo.class, next);
        assertEquals("Park Football", ((android.widget.TextView) info.findViewById(R.id.group_name)).getText().toString());
        assertEquals("Join Group", ((android.widget.TextView) info.findViewById(R.id.join_btn_text)).getText().toString());
        // The join button must start an activity whose data string is the group's invite link.
        info.findViewById(R.id.join_btn).performClick();
        assertEquals("https://chat.whatsapp.com/invite/AbCdEf123", shadowOf(info).getNextStartedActivity().getDataString());
        // The layout must contain the adViewBottom banner view.
        assertNotNull(info.findViewById(R.id.adViewBottom));
    }
}
