// The start command's entry (see README): starts the stub server with its seed data and the app
// under Robolectric, its host. The launcher Splash hands on to MainMenu, whose list rows are
// printed; then the server stops.
package com.brivetro.stub;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brivetro.apps.socialconnect.MainMenu;
import com.brivetro.apps.socialconnect.R;
import com.brivetro.apps.socialconnect.Splash;
import com.brivetro.apps.socialconnect.groups.GroupApi;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void run() throws Exception {
        StubServer server = StubServer.start(0, Paths.get("stubs/data"));
        System.setProperty(GroupApi.SERVER_PROPERTY, "http://127.0.0.1:" + server.port() + "/");
        try {
            Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
            MainMenu menu = Robolectric.buildActivity(MainMenu.class, shadowOf(splash).getNextStartedActivity()).setup().get();
            RecyclerView list = menu.findViewById(R.id.RecyclerView);
            for (long end = System.currentTimeMillis() + 10000; list.getChildCount() == 0 && System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            System.out.println("MainMenu shows " + list.getChildCount() + " groups:");
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                System.out.println("  " + ((TextView) row.findViewById(R.id.g_name)).getText() + " | "
                        + ((TextView) row.findViewById(R.id.g_description)).getText() + " | "
                        + ((TextView) row.findViewById(R.id.type)).getText());
            }
        } finally {
            server.stop();
        }
    }
}
