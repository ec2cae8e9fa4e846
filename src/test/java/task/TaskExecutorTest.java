/*
 * Exercises TaskExecutor in two ways. A CheckTask's background step is expected on a thread other
 * than the main looper's, and its result is expected on the main looper's thread. A delayed Task
 * removed before its time is expected not to run, while the same object posted again with a delay
 * runs once the looper's clock passes it.
 */
package task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Looper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** A check runs off the main thread and hands its result to the main thread. */
@RunWith(RobolectricTestRunner.class)
public class TaskExecutorTest {

    @Test
    public void checkTaskDeliversItsResultOnTheMainThread() throws Exception {
        // Atomic references carry values between the worker thread, the main thread and the test.
        final AtomicReference<Thread> worker = new AtomicReference<>();
        final AtomicReference<Object> delivered = new AtomicReference<>();
        final AtomicReference<Thread> deliveredOn = new AtomicReference<>();
        TaskExecutor.execute(new TaskExecutor.CheckTask<Boolean>() {
            @Override
            public Boolean doInBackground() {
                worker.set(Thread.currentThread());
                return Boolean.TRUE;
            }

            @Override
            public void onPostExecute(Boolean result) {
                delivered.set(result);
                deliveredOn.set(Thread.currentThread());
            }
        });
        // The background step runs in real time on another thread, so the main looper is idled in
        // 10 ms sleeps for up to 5 s until a result arrives.
        long end = System.currentTimeMillis() + 5000;
        while (delivered.get() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(Boolean.TRUE, delivered.get());
        assertSame(Looper.getMainLooper().getThread(), deliveredOn.get());
        // The worker's thread must differ from the main looper's thread, showing that the
        // background step ran off it.
        assertEquals(false, worker.get() == Looper.getMainLooper().getThread());
    }

    @Test
    public void removedWorkDoesNotRun() {
        final AtomicReference<String> ran = new AtomicReference<>();
        Task task = new Task() {
            @Override
            public void work() {
                ran.set("ran");
            }
        };
        // Removed before its 1000 ms delay ends; the 2 s of idling then passes that time, so a run
        // would show up.
        TaskExecutor.postDelayed(task, 1000);
        TaskExecutor.remove(task);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(ran.get());

        // With a 500 ms delay and 1 s of idling the time passes, so the same object runs despite
        // its earlier removal.
        TaskExecutor.post(task, 500);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("ran", ran.get());
    }
}
