/*
 * Checks the ordering TaskDispatcher imposes, using three small Task subclasses that each record a
 * marker in the shared ran list. Logger declares Database through dependsOn yet is added before
 * it, so only the dispatcher's dependency handling can put database first. Hybrid extends MainTask
 * and records whether it ran on the main looper. The wait ends when Logger releases the latch.
 */
package com.homework.launchmanager.task;

import static org.junit.Assert.assertTrue;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.dispatch.TaskDispatcher;

/** The launch tasks run in the start's dispatcher: after the tasks they depend on, main tasks on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTaskDispatchTest {
    /**
     * Synchronized because tasks may record from threads other than the test's own.
     */
    static final List<String> ran = Collections.synchronizedList(new ArrayList<>());
    /**
     * A static latch shared by the class; it counts down once, when logger runs.
     */
    static final CountDownLatch done = new CountDownLatch(1);

    public static class Database extends Task {
        public Database() { super("DataBaseInitTask"); }
        @Override public void run() { ran.add("database"); }
    }

    public static class Logger extends Task {
        public Logger() { super("LoggerInitTask"); }
        @Override public List<Class<? extends Task>> dependsOn() {
            List<Class<? extends Task>> deps = new ArrayList<>();
            deps.add(Database.class);
            return deps;
        }
        @Override public void run() { ran.add("logger"); done.countDown(); }
    }

    public static class Hybrid extends MainTask {
        public Hybrid() { super("HybridInitTask"); }
        @Override public void run() { ran.add("hybrid:" + (Looper.myLooper() == Looper.getMainLooper())); }
    }

    @Test
    public void launchTasksRunAfterWhatTheyDependOn() throws Exception {
        TaskDispatcher.init(RuntimeEnvironment.getApplication());
        TaskDispatcher.createInstance().addAppTask(new Logger()).addAppTask(new Hybrid()).addAppTask(new Database()).start();
        // Waits at most 5 s for logger's countdown; false means logger never ran in that time.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // Database was added last, so an index before logger's can only come from the dependency,
        // not from the order of adding.
        assertTrue(ran.indexOf("database") < ran.indexOf("logger"));
        assertTrue(ran.contains("hybrid:true"));
    }
}
