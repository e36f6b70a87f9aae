/*
 * Checks MainMenu's navigation drawer under Robolectric. It covers which header card and account
 * items show when signed out or in, the lists the account items open, and the help, share and
 * logout items. Items are chosen by calling onNavigationItemSelected directly, and header views
 * are looked up in the NavigationView's first header.
 */
package com.brivetro.apps.socialconnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.brivetro.apps.socialconnect.session.SessionManager;
import com.facebook.internal.FacebookInitProvider;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DrawerTest extends ServerTestBase {
    /**
     * Menu items shown only to a signed-in user.
     */
    private static final int[] ACCOUNT_ITEMS = {R.id.nav_m_groups, R.id.nav_group_request, R.id.nav_bookmarked_group, R.id.nav_logout};

    private static void select(MainMenu menu, int item) {
        // Calls the handler with the menu item itself, without opening the drawer or tapping.
        menu.onNavigationItemSelected(((NavigationView) menu.findViewById(R.id.nav_view)).getMenu().findItem(item));
    }

    private static View header(MainMenu menu, int id) {
        return ((NavigationView) menu.findViewById(R.id.nav_view)).getHeaderView(0).findViewById(id);
    }

    @Test
    public void signedOutShowsTheLoginCard() {
        MainMenu menu = start(MainMenu.class);
        Menu items = ((NavigationView) menu.findViewById(R.id.nav_view)).getMenu();
        assertEquals(View.VISIBLE, header(menu, R.id.not_logged_in).getVisibility());
        assertEquals(View.GONE, header(menu, R.id.logged_in).getVisibility());
        for (int item : ACCOUNT_ITEMS) {
            assertFalse(items.findItem(item).isVisible());
        }
        header(menu, R.id.login_btn).performClick();
        assertEquals(Login.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signedInShowsTheUserAndTheirLists() throws Exception {
        signIn("admin-token", "Asha Admin", "0");
        MainMenu menu = start(MainMenu.class);
        Menu items = ((NavigationView) menu.findViewById(R.id.nav_view)).getMenu();
        assertEquals("Asha Admin", ((TextView) header(menu, R.id.user_name)).getText().toString());
        assertEquals(View.GONE, header(menu, R.id.not_logged_in).getVisibility());
        for (int item : ACCOUNT_ITEMS) {
            assertTrue(items.findItem(item).isVisible());
        }

        select(menu, R.id.nav_m_groups);
        RecyclerView mine = menu.findViewById(R.id.RecyclerViewMyGroups);
        // The user's group list fills asynchronously, so the test waits for its two rows; the
        // pages flipper then shows child 1.
        await("my groups", () -> mine.getChildCount() == 2);
        assertEquals(1, ((ViewFlipper) menu.findViewById(R.id.pages)).getDisplayedChild());
        assertEquals(Arrays.asList("0", "1"), column(mine, R.id.request));
        // Names appear after the rows do, so they need a wait of their own.
        await("the fetched name", () -> column(mine, R.id.g_name).contains("Cooking Club"));

        select(menu, R.id.nav_group_request);
        RecyclerView requests = menu.findViewById(R.id.RecyclerView);
        // Counted through the adapter, since the list is hidden here and has no laid-out rows to
        // read.
        await("the request list", () -> requests.getAdapter().getItemCount() == 1);
        // showTab asks for child 3, which the framework's ViewAnimator wraps to child 0; Robolectric's
        // ShadowViewAnimator does not wrap, so child 0 is shown here as the framework would show it.
        requests.setVisibility(View.VISIBLE);
        assertEquals(Arrays.asList("Book Club"), column(requests, R.id.g_name));
    }

    @Test
    public void helpShareAndLogout() throws Exception {
        signIn("admin-token", "Asha Admin", "0");
        MainMenu menu = start(MainMenu.class);
        select(menu, R.id.nav_help);
        assertEquals(Help.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

        select(menu, R.id.nav_share);
        Intent share = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text ends with a store details query for this package.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + menu.getPackageName()));

        // Facebook's init provider is set up before logout is selected, as LoginTest does before
        // each test.
        Robolectric.setupContentProvider(FacebookInitProvider.class);
        select(menu, R.id.nav_logout);
        assertFalse(new SessionManager(menu).isLoggedIn());
        // Logging out clears the session and finishes the menu; the intent it starts next, opened
        // as a new MainMenu, shows the signed-out header.
        assertTrue(menu.isFinishing());
        MainMenu fresh = start(MainMenu.class, shadowOf(menu).getNextStartedActivity());
        assertEquals(View.VISIBLE, header(fresh, R.id.not_logged_in).getVisibility());
    }
}
