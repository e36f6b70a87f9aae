/*
 * Drives MainMenu's add-link bottom sheet under Robolectric, using start, signIn, await and
 * serverGroup from ServerTestBase. The tests cover the signed-out redirect to Login, the form's
 * checks, and a successful post that resets and closes the sheet. They also cover an answer that
 * arrives after the sheet is dismissed, and a refused token.
 */
package com.brivetro.apps.socialconnect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.brivetro.apps.socialconnect.addlink.AddLinkFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AddLinkTest extends ServerTestBase {

    private static AddLinkFragment openSheet(MainMenu menu) {
        menu.findViewById(R.id.fab).performClick();
        // Idling the main looper lets the fragment transaction started by the button commit, so
        // the sheet can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        return (AddLinkFragment) menu.getSupportFragmentManager().findFragmentByTag("add-link");
    }

    private static void submit(AddLinkFragment sheet, String link, String description) {
        ((EditText) sheet.getView().findViewById(R.id.linkToPost)).setText(link);
        ((EditText) sheet.getView().findViewById(R.id.TypeOfLink)).setText(description);
        sheet.getView().findViewById(R.id.buttonAddGroup).performClick();
    }

    @Test
    public void signedOutIsSentToLogin() {
        MainMenu menu = start(MainMenu.class);
        menu.findViewById(R.id.fab).performClick();
        assertEquals("You must login first to add link", ShadowToast.getTextOfLatestToast());
        assertEquals(Login.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signedInAddsAValidLink() throws Exception {
        signIn("member-token", "Ben Member", "1");
        AddLinkFragment sheet = openSheet(start(MainMenu.class));
        // An empty link fails the fill check first; then a link without the WhatsApp invite prefix
        // fails the validity check.
        submit(sheet, "", "Chess");
        assertEquals("Please fill all fields", ShadowToast.getTextOfLatestToast());
        submit(sheet, "https://example.com/Chess1", "Chess");
        assertEquals("Please add a valid link only", ShadowToast.getTextOfLatestToast());

        ((RadioButton) sheet.getView().findViewById(R.id.private_group)).setChecked(true);
        // The link field and radio button are held before submitting because the sheet's view is
        // gone once it closes.
        EditText link = sheet.getView().findViewById(R.id.linkToPost);
        RadioButton publicGroup = sheet.getView().findViewById(R.id.public_group);
        submit(sheet, "https://chat.whatsapp.com/Chess1", "Chess");
        await("the added link", () -> "Link added successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", link.getText().toString());
        assertTrue(publicGroup.isChecked());
        assertTrue(sheet.getView() == null);
        // The server stores the new group as number 5, with the chosen private type and only the
        // part of the link after its prefix.
        assertEquals("~private", serverGroup("5").getString("type"));
        assertEquals("Chess1", serverGroup("5").getString("link"));
    }

    @Test
    public void answerAfterTheSheetClosedIsIgnored() throws Exception {
        signIn("member-token", "Ben Member", "1");
        MainMenu menu = start(MainMenu.class);
        AddLinkFragment sheet = openSheet(menu);
        submit(sheet, "https://chat.whatsapp.com/Chess1", "Chess");
        // The progress dialog is captured before dismissal; its hiding shows that the answer
        // arrived.
        Dialog progress = ShadowDialog.getLatestDialog();
        sheet.dismiss();
        menu.getSupportFragmentManager().executePendingTransactions();
        await("the answer", () -> !progress.isShowing());
        assertEquals("Chess1", serverGroup("5").getString("link"));
        // No toast means the answer left the closed sheet alone, while the server still kept the
        // group.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serverRefusalShowsItsMessage() throws Exception {
        // The stale token makes the server refuse, and its message reaches the user in an
        // AlertDialog rather than a toast.
        signIn("stale-token", "Ben Member", "1");
        AddLinkFragment sheet = openSheet(start(MainMenu.class));
        submit(sheet, "https://chat.whatsapp.com/Chess1", "Chess");
        await("the refusal", () -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Please login again", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
