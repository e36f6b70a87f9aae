package com.brivetro.apps.socialconnect;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.brivetro.apps.socialconnect.groups.GroupApi;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class GroupInfoTest extends ServerTestBase {

    private GroupInfo open(String id) throws Exception {
        GroupApi.AppState.INSTANCE.setSelectedGroup(serverGroup(id));
        return start(GroupInfo.class);
    }

    private static String label(GroupInfo info) {
        return ((TextView) info.findViewById(R.id.join_btn_text)).getText().toString();
    }

    @Test
    public void privateGroupSignedOutAsksForLogin() throws Exception {
        GroupInfo info = open("3");
        assertEquals("Login to Join", label(info));
        info.findViewById(R.id.join_btn).performClick();
        assertEquals(Login.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void privateGroupWithoutRequestSendsOne() throws Exception {
        signIn("member-token", "Ben Member", "1");
        GroupInfo info = open("3");
        await("the request state", () -> label(info).equals("Request to Join Group"));
        info.findViewById(R.id.join_btn).performClick();
        await("the request", () -> label(info).equals("Request Sent !!"));
        assertEquals("Request Sent !!", ShadowToast.getTextOfLatestToast());

        GroupInfo again = open("3");
        await("the pending request", () -> label(again).equals("Request Sent !!"));
    }

    @Test
    public void acceptedRequestJoins() throws Exception {
        signIn("admin-token", "Asha Admin", "0");
        GroupInfo info = open("3");
        await("the accepted request", () -> label(info).equals("Join Group"));
        info.findViewById(R.id.join_btn).performClick();
        assertEquals("https://chat.whatsapp.com/invite/MnOpQr789", shadowOf(info).getNextStartedActivity().getDataString());
    }
}
