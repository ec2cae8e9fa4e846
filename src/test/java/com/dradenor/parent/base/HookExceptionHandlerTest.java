/*
 * Tests HookExceptionHandler as the default uncaught-exception handler. A recording handler is
 * installed first and then init runs, so the hook has the recorder to pass crashes on to. One test
 * checks that an ordinary crash reaches the recorder unchanged. Another feeds four crashes matched
 * by type, thread name or message and expects none to pass on. The last shows that a different
 * security message, and a timeout outside the watchdog thread, are still passed on.
 */
package com.dradenor.parent.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.database.sqlite.SQLiteFullException;
import android.util.AndroidRuntimeException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;

/** The crash hook that the start installs (HookExceptionInitTask / ActivityManagerHookTask). */
@RunWith(RobolectricTestRunner.class)
public class HookExceptionHandlerTest {
    /**
     * The default handler in place before the test, put back afterwards so later tests are
     * unaffected.
     */
    private Thread.UncaughtExceptionHandler saved;
    /**
     * Every crash the hook forwards lands here, so its size counts the crashes passed on.
     */
    private final List<Throwable> passedOn = new ArrayList<>();

    @Before
    public void install() {
        saved = Thread.getDefaultUncaughtExceptionHandler();
        // This must be set before init, so the hook takes this recorder as the previous handler it
        // forwards to.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> passedOn.add(e));
        HookExceptionHandler.init();
    }

    @After
    public void restore() {
        Thread.setDefaultUncaughtExceptionHandler(saved);
        // The static field would otherwise keep pointing at this test's recorder.
        HookExceptionHandler.defaultHandler = null;
    }

    @Test
    public void installsItselfAndPassesOtherCrashesToThePreviousHandler() {
        assertSame(HookExceptionHandler.INSTANCE, Thread.getDefaultUncaughtExceptionHandler());
        IllegalStateException crash = new IllegalStateException("boom");
        HookExceptionHandler.INSTANCE.uncaughtException(Thread.currentThread(), crash);
        assertEquals(1, passedOn.size());
        assertSame(crash, passedOn.get(0));
    }

    @Test
    public void swallowsTheKnownHarmlessCrashes() {
        // The thread is never started; only its name reaches the handler.
        Thread watchdog = new Thread("FinalizerWatchdogDaemon");
        HookExceptionHandler.INSTANCE.uncaughtException(watchdog, new TimeoutException("finalize timed out"));
        HookExceptionHandler.INSTANCE.uncaughtException(Thread.currentThread(), new SQLiteFullException("database or disk is full"));
        HookExceptionHandler.INSTANCE.uncaughtException(Thread.currentThread(),
                new SecurityException("current process has android.permission.ACCESS_NETWORK_STATE."));
        HookExceptionHandler.INSTANCE.uncaughtException(Thread.currentThread(),
                new AndroidRuntimeException("Couldn't expand RemoteViews for: StatusBarNotification"));
        assertEquals(0, passedOn.size());
    }

    @Test
    public void otherSecurityErrorsAndOtherThreadsTimeoutsStillCrash() {
        HookExceptionHandler.INSTANCE.uncaughtException(Thread.currentThread(), new SecurityException("no camera permission"));
        // A TimeoutException on the current thread is forwarded, so the swallowed timeout above
        // depends on the watchdog thread's name.
        HookExceptionHandler.INSTANCE.uncaughtException(Thread.currentThread(), new TimeoutException("request"));
        assertEquals(2, passedOn.size());
    }
}
