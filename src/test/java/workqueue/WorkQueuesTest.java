/*
 * Builds a HandlerBackedList over an empty LinkedList on the main looper and adds two counting
 * Runnables. It then calls clone and checks that the returned list and the backing list are both
 * empty. Finally it checks that idling the looper runs each Runnable once.
 */
package workqueue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The SharedPreferences ANR hook: pending work is handed to the handler's looper, the caller gets an empty list. */
@RunWith(RobolectricTestRunner.class)
public class WorkQueuesTest {

    @Test
    public void cloneMovesPendingWorkToTheLooper() {
        LinkedList<Object> pending = new LinkedList<>();
        WorkQueues.HandlerBackedList<Object> list = new WorkQueues.HandlerBackedList<>(pending, Looper.getMainLooper());
        AtomicInteger ran = new AtomicInteger();
        // The casts give the method references a Runnable type, since the list holds Object.
        list.add((Runnable) ran::incrementAndGet);
        list.add((Runnable) ran::incrementAndGet);

        List<?> returned = (List<?>) list.clone();

        assertTrue(returned.isEmpty());
        assertTrue(pending.isEmpty());
        // idle runs only what is already posted. A count of 2 shows each task was handed over
        // once.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ran.get());
    }
}
