/*
 * Starts the launcher screen with a deep link and picks, from the app's started intents, the one
 * for DebugActivity. It then opens that intent and checks that the environment section and its
 * TEMP value are shown. The setup marks the user as a returning one before the launcher runs.
 */
package com.dradenor.parent.activity.debug;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.dradenor.parent.activity.init.InitActivity;
import com.dradenor.parent.base.StartUpPreferences;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import testsupport.AppStart;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** J04: the launcher's debug link opens the hidden debug settings, which show the server environment in use. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DebugActivityJobTest {
    @Rule public final AppStart start = AppStart.consented();

    @Before
    public void setUp() throws Exception {
        // a returning user: past the first-start login and the first-run user info
        StartUpPreferences.instance.putBooleanTrue("first_app_login");
        StartUpPreferences.instance.putBooleanTrue("show_init_cuid_dialog");
    }

    @Test
    public void debugLinkOpensTheDebugSettings() {
        // The xiaoxin path on the deeplink host is the link the launcher answers by starting the
        // debug screen.
        start.open(new Intent(start.app, InitActivity.class).setData(Uri.parse("parent://deeplink.example/xiaoxin")));
        Intent debug = null;
        // Drains every started intent, since the launcher may start other screens too; the last
        // DebugActivity intent found is kept.
        for (Intent next; (next = shadowOf(start.app).getNextStartedActivity()) != null; ) {
            if (DebugActivity.class.getName().equals(next.getComponent().getClassName())) {
                debug = next;
            }
        }
        assertNotNull("the debug link starts the debug screen", debug);
        // The debug screen's whole view tree is searched for the texts, 服务环境 being the environment
        // label.
        Activity settings = start.open(debug);
        assertNotNull(AppStart.findText(settings.getWindow().getDecorView(), "服务环境"));
        assertNotNull("the environment the app runs on (the tests' TEMP host)", AppStart.findText(settings.getWindow().getDecorView(), "TEMP"));
    }
}
