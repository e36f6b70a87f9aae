/*
 * Tests g with an executor that only collects Runnables in a list, so queuing and delivery can be
 * checked apart. The first completion must queue one Runnable, and running it must deliver "done"
 * to the listener. After the listener field is cleared, a second completion must queue nothing.
 */
package com.google.android.gms.e;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListenerDispatchTest {

    @Test
    public void listenerRunsThroughTheExecutorOnlyWhileRegistered() {
        List<Runnable> queued = new ArrayList<>();
        List<Object> heard = new ArrayList<>();
        // queued::add serves as the executor, so nothing runs until the test calls run().
        g<String> holder = new g<>(queued::add, (Task<String> task) -> heard.add(task.getResult()));
        holder.onComplete(Tasks.forResult("done"));
        assertEquals(1, queued.size());
        queued.get(0).run();
        assertEquals(List.of("done"), heard);

        holder.listener = null;
        holder.onComplete(Tasks.forResult("late"));
        assertEquals(1, queued.size());
    }
}
