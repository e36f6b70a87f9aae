/*
 * Runs MainActivity's link list and share menu, and Help's home button, under Robolectric. The
 * first test checks that the fetched links are stored in the local app database, shown in the
 * list, and either opened or refused on tap.
 */
package com.brivetro.apps.socialconnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.RecyclerView;

import com.sdk.api.QueryBuilder;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends ServerTestBase {

    @Test
    public void linkCollectionIsStoredShownAndOpened() throws Exception {
        MainActivity activity = start(MainActivity.class);
        RecyclerView list = activity.findViewById(R.id.links);
        await("the link rows", () -> list.getChildCount() == 2);
        // An AtomicReference holds the rows because the lambda can only capture an effectively
        // final variable. Its value is read right after query, so the test relies on the callback
        // having run by then.
        AtomicReference<JSONArray> stored = new AtomicReference<>();
        QueryBuilder.forContext(activity).table("app").select().from("links").build().query((error, rows) -> stored.set(rows));
        assertEquals("Study groups", stored.get().getJSONObject(0).getString("header"));
        // The second link has no description and shows an empty string.
        await("the description", () -> column(list, R.id.description).equals(Arrays.asList("A group to study together", "")));

        // With activity checking on, a started intent must resolve, so a browser with an https
        // VIEW filter is registered for the first row's link.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        IntentFilter browser = new IntentFilter(Intent.ACTION_VIEW);
        browser.addDataScheme("https");
        browser.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(new ComponentName("web.browser", "web.browser.Main"));
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(new ComponentName("web.browser", "web.browser.Main"), browser);
        list.getChildAt(0).performClick();
        assertEquals("https://chat.whatsapp.com/invite/StudyGroup1", shadowOf(activity).getNextStartedActivity().getDataString());
        list.getChildAt(1).performClick();
        // The second row's link is refused with a toast instead of being opened.
        assertEquals("Invalid Link", ShadowToast.getTextOfLatestToast());

        // Checking is turned off again, so the share intent needs no matching activity.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        shadowOf(activity).clickMenuItem(R.id.action_share);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Hi friends"));
    }

    @Test
    public void helpHomeFinishes() {
        Help help = start(Help.class);
        shadowOf(help).clickMenuItem(android.R.id.home);
        assertTrue(help.isFinishing());
    }
}
