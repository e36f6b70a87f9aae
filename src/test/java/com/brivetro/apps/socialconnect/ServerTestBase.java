/*
 * Shared base for the app's Robolectric tests. Each test gets its own StubServer, and the GroupApi
 * server property points at it; both are torn down after the test. start() builds an activity and
 * runs it through setup(). signIn() saves a session through SessionManager. await() pumps the main
 * looper while background work finishes. column() reads what the list shows, and serverGroup()
 * reads what the server holds.
 */
package com.brivetro.apps.socialconnect;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.brivetro.apps.socialconnect.groups.GroupApi;
import com.brivetro.apps.socialconnect.session.SessionData;
import com.brivetro.apps.socialconnect.session.SessionManager;
import com.brivetro.stub.StubServer;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the stub server from stubs/data for each test and points the app's server setting at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 is passed, and the port actually in use is read back through port() for the URL.
        server = StubServer.start(0, Paths.get("stubs/data"));
        // A system property is global to the JVM, which is why stopServer clears it again after
        // every test.
        System.setProperty(GroupApi.SERVER_PROPERTY, "http://127.0.0.1:" + server.port() + "/");
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(GroupApi.SERVER_PROPERTY);
    }

    /** Idles the main looper until done holds, for at most 10 s. */
    protected static void await(String what, BooleanSupplier done) throws InterruptedException {
        // The condition is tested before each round, so a condition that already holds costs no
        // sleep. Each round runs the callbacks posted to the main looper, then sleeps 10 ms so
        // background threads can progress. The label in the final assert names what timed out.
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out waiting for " + what, done.getAsBoolean());
    }

    /** Saves the session the server's sign-in answer would give a seed user. */
    protected static void signIn(String token, String fullName, String accountType) throws Exception {
        // The token is stored twice, on the session and inside the profile JSON. accountType goes
        // in as a string, "0" or "1" in the tests.
        SessionData session = new SessionData();
        session.setToken(token);
        session.setData(new JSONObject().put("profile", new JSONObject().put("token", token).put("fullName", fullName)
                .put("profilePicture", "photos/x.jpg").put("accountType", accountType)).toString());
        new SessionManager(RuntimeEnvironment.getApplication()).saveSession(session);
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The text of the view with this id in each row the list shows. */
    protected static List<String> column(RecyclerView list, int id) {
        // Idles first so pending binds land before the rows are read. Only rows present as child
        // views are counted. Every row must hold a TextView with this id, or the cast fails.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    protected JSONObject serverGroup(String id) throws Exception {
        // Linear search of the server's group list by string id. It returns null when the id is
        // absent, which the delete test uses to prove the group was removed.
        JSONArray groups = server.groups();
        for (int i = 0; i < groups.length(); i++) {
            if (groups.getJSONObject(i).getString("id").equals(id)) {
                return groups.getJSONObject(i);
            }
        }
        return null;
    }
}
