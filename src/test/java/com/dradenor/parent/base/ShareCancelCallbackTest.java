package com.dradenor.parent.base;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A QA build's crash goes into the main process's crash log and then on to the handler it replaced. */
@RunWith(RobolectricTestRunner.class)
public class ShareCancelCallbackTest {

    @Test
    public void logsTheCrashAndHandsItOn() throws Exception {
        AtomicReference<Throwable> handedOn = new AtomicReference<>();
        ShareCancelCallback handler = new ShareCancelCallback(RuntimeEnvironment.getApplication(), true,
                (thread, throwable) -> handedOn.set(throwable));
        RuntimeException crash = new RuntimeException("boom in test");

        handler.uncaughtException(Thread.currentThread(), crash);

        File log = new File(Environment.getExternalStorageDirectory(), "parent_crash_main.log");
        String text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        assertTrue(text.contains("boom in test"));
        assertSame(crash, handedOn.get());
    }
}
