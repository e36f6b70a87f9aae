/*
 * Tests GroupInfo's join button for a private group opened from MainMenu's public list, in three
 * states: signed out, signed in without a request, and signed in with an accepted request.
 */
package com.brivetro.apps.socialconnect;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class GroupInfoTest extends ServerTestBase {

    /** Taps the row of the group with this name in MainMenu's public list, as a user does. */
    private GroupInfo open(String name) throws Exception {
        // Waits for the named row, finds its index by the name column, and checks that it shows
        // the private type before tapping it; GroupInfo is then started with the intent MainMenu
        // sent.
        MainMenu menu = start(MainMenu.class);
        RecyclerView list = menu.findViewById(R.id.RecyclerView);
        await("the row of " + name, () -> column(list, R.id.g_name).contains(name));
        View row = list.getChildAt(column(list, R.id.g_name).indexOf(name));
        assertEquals("~private", ((TextView) row.findViewById(R.id.type)).getText().toString());
        row.performClick();
        return start(GroupInfo.class, shadowOf(menu).getNextStartedActivity());
    }

    private static String label(GroupInfo info) {
        return ((TextView) info.findViewById(R.id.join_btn_text)).getText().toString();
    }

    @Test
    public void privateGroupSignedOutAsksForLogin() throws Exception {
        GroupInfo info = open("Book Club");
        assertEquals("Login to Join", label(info));
        info.findViewById(R.id.join_btn).performClick();
        assertEquals(Login.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void privateGroupWithoutRequestSendsOne() throws Exception {
        signIn("member-token", "Ben Member", "1");
        GroupInfo info = open("Book Club");
        // The label waits for the answer that tells whether this user already has a request.
        await("the request state", () -> label(info).equals("Request to Join Group"));
        info.findViewById(R.id.join_btn).performClick();
        await("the request", () -> label(info).equals("Request Sent !!"));
        assertEquals("Request Sent !!", ShadowToast.getTextOfLatestToast());

        // Reopening the group shows the pending label, so the request was kept by the server, not
        // only on screen.
        GroupInfo again = open("Book Club");
        await("the pending request", () -> label(again).equals("Request Sent !!"));
    }

    @Test
    public void acceptedRequestJoins() throws Exception {
        signIn("admin-token", "Asha Admin", "0");
        GroupInfo info = open("Book Club");
        // The admin's accepted request turns the button into a join that opens the group's invite
        // link.
        await("the accepted request", () -> label(info).equals("Join Group"));
        info.findViewById(R.id.join_btn).performClick();
        assertEquals("https://chat.whatsapp.com/invite/MnOpQr789", shadowOf(info).getNextStartedActivity().getDataString());
    }
}
