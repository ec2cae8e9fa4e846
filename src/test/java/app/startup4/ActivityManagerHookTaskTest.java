/*
 * Tests that ActivityManagerHookTask, run under the name "HookExceptionInitTask", makes
 * HookExceptionHandler.INSTANCE the default uncaught-exception handler. It also checks that the
 * handler it replaced is stored in HookExceptionHandler.defaultHandler. The default handler is
 * process-wide, so the original is saved when the test object is built and restored afterwards.
 */
package app.startup4;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dradenor.parent.base.HookExceptionHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start's "HookExceptionInitTask": the crash hook goes in front of the previous handler. */
@RunWith(RobolectricTestRunner.class)
public class ActivityManagerHookTaskTest {
    /**
     * Captured when the test instance is built, before the test swaps handlers.
     */
    private final Thread.UncaughtExceptionHandler saved = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void restore() {
        Thread.setDefaultUncaughtExceptionHandler(saved);
        // defaultHandler is static too, so clearing it keeps this test's no-op lambda from
        // lingering.
        HookExceptionHandler.defaultHandler = null;
    }

    @Test
    public void installsTheCrashHookAndKeepsThePreviousHandler() {
        // A distinct no-op handler, so assertSame can show that this exact object was kept.
        Thread.UncaughtExceptionHandler previous = (t, e) -> { };
        Thread.setDefaultUncaughtExceptionHandler(previous);
        ActivityManagerHookTask task = new ActivityManagerHookTask("HookExceptionInitTask");
        // The task asks to run on the main thread, yet the test calls run() directly.
        assertTrue(task.runOnMainThread());
        task.run();
        assertSame(HookExceptionHandler.INSTANCE, Thread.getDefaultUncaughtExceptionHandler());
        assertSame(previous, HookExceptionHandler.defaultHandler);
    }
}
