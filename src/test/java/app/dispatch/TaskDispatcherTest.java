/*
 * Runs TaskDispatcher over three tasks whose run methods append to a shared list. Config throws
 * after recording itself, and Network depends on Config and counts down a latch. Ui records
 * whether it ran on the main looper. A second test runs a DelayTask through DelayInitDispatcher
 * and steps Robolectric's main-looper clock around its delay.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.task.DelayTask;
import startup.StartupTask;
import task.SyncTask;

/** How the start runs its tasks: dependencies first, a failure stops nothing, delays are kept. */
@RunWith(RobolectricTestRunner.class)
public class TaskDispatcherTest {
    /**
     * Synchronized because tasks may append from worker threads and the main thread at the same
     * time.
     */
    static final List<String> ran = Collections.synchronizedList(new ArrayList<>());
    /**
     * Network counts this down once; the test waits on it as the sign that background work has
     * finished.
     */
    static final CountDownLatch backgroundDone = new CountDownLatch(1);

    public static class Config extends StartupTask {
        public Config() { super("Config"); }
        /**
         * Throws only after adding to ran, so "config" is recorded and the test can show that
         * Network still runs after the failure.
         */
        @Override public void run() { ran.add("config"); throw new IllegalStateException("bad config"); }
    }

    public static class Network extends StartupTask {
        public Network() { super("Network"); }
        @Override public List<Class<? extends StartupTask>> getDependencies() {
            List<Class<? extends StartupTask>> deps = new ArrayList<>();
            deps.add(Config.class);
            return deps;
        }
        @Override public void run() { ran.add("network"); backgroundDone.countDown(); }
    }

    public static class Ui extends SyncTask {
        public Ui() { super("Ui"); }
        @Override public void run() { ran.add("ui:" + (Looper.myLooper() == Looper.getMainLooper())); }
    }

    @Test
    public void runsDependenciesFirstAndGoesOnAfterAFailure() throws Exception {
        TaskDispatcher.init(RuntimeEnvironment.getApplication());
        // Network is added before Config, so the order in ran comes from the dependency and not
        // from the order of adding.
        TaskDispatcher.createInstance().addAppTask(new Network()).addAppTask(new Config()).addAppTask(new Ui()).start();
        assertTrue(backgroundDone.await(5, TimeUnit.SECONDS));
        assertTrue(ran.indexOf("config") < ran.indexOf("network"));
        // "ui:true" means the SyncTask ran on the main looper.
        assertTrue(ran.contains("ui:true"));
    }

    @Test
    public void delayedTasksRunAfterTheirDelay() {
        List<String> done = new ArrayList<>();
        DelayTask report = new DelayTask("ActivateReportDelayTask") {
            @Override public void run() { done.add(name); }
        };
        report.setDelayMillis(6000);
        new DelayInitDispatcher(RuntimeEnvironment.getApplication()).addTask(report).start();
        // At 5999 ms of the 6000 ms delay nothing has run; one more millisecond reaches the delay
        // and the task runs once.
        ShadowLooper.idleMainLooper(5999, TimeUnit.MILLISECONDS);
        assertEquals(0, done.size());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(1, done.size());
    }
}
