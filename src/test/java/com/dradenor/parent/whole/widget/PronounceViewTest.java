/*
 * Checks that the pronunciation view recovers when its audio download fails. A loopback server
 * answers 404, and the view shows its progress spinner right after playURL. Once the failure is
 * handled, the spinner is gone and the icon is back. Directory and network setup come before the
 * view issues its request.
 */
package com.dradenor.parent.whole.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.utils.DirectoryManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import testsupport.AppStart;
import testsupport.LoopbackServer;

@RunWith(RobolectricTestRunner.class)
public class PronounceViewTest {

    @Test
    public void aFailedDownloadShowsTheIconAgain() throws Exception {
        DirectoryManager.init(RuntimeEnvironment.getApplication());
        NetRequest.setup(RuntimeEnvironment.getApplication(), Collections.<String, String>emptyMap(), Boolean.FALSE);
        LoopbackServer server = new LoopbackServer();
        // A 404 makes the single download request fail.
        server.status = 404;
        try {
            PronounceView view = new PronounceView(Robolectric.buildActivity(Activity.class).setup().get());
            view.playURL(server.url() + "/word.mp3");
            assertEquals(View.VISIBLE, view.mProgress.getVisibility());
            // The icon returns asynchronously after the server replies, so this waits for it.
            AppStart.await(() -> view.mIcon.getVisibility() == View.VISIBLE);
            assertEquals(1, server.requests.size());
            assertEquals(View.GONE, view.mProgress.getVisibility());
            assertEquals(View.VISIBLE, view.mIcon.getVisibility());
        } finally {
            // Stops the server even when an assertion fails.
            server.stop();
        }
    }
}
