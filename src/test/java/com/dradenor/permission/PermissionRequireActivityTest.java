/*
 * Checks the replies the permission screen sends back through a Messenger. Each test builds the
 * activity from an Intent carrying the permissions and a Messenger whose handler stores every
 * message's what code. With the permission already granted, a full setup sends one reply, 1, and
 * the screen finishes. A screen that is only created and then left through exitVm sends -2 and
 * finishes. The main looper is idled after each step because the handler runs on it.
 */
package com.dradenor.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionRequireActivityTest {

    /**
     * Filled on the main looper by the Messenger's handler; each entry is one message's what code.
     */
    private final List<Integer> results = new ArrayList<>();

    /** The Intent the start-up daemon thread builds: the permissions and its Messenger. */
    private ActivityController<PermissionRequireActivity> start(String... permissions) {
        Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                results.add(msg.what);
            }
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PermissionRequireActivity.class);
        intent.putExtra(PermissionCheck.PARAM_PERMISSIONS, permissions);
        intent.putExtra(PermissionCheck.PARAM_MESSENGER, messenger);
        // Only builds the controller; each test chooses setup or create itself.
        return Robolectric.buildActivity(PermissionRequireActivity.class, intent);
    }

    @Test
    public void grantedPermissionsAreReportedAsPassAndTheScreenCloses() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        // setup drives the activity through create, start and resume.
        ActivityController<PermissionRequireActivity> controller = start(Manifest.permission.INTERNET).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, results.size());
        assertEquals(1, (int) results.get(0));
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void leavingTellsTheWaitingStartToExit() {
        // Only create runs here, so the screen stays open.
        ActivityController<PermissionRequireActivity> controller = start(Manifest.permission.INTERNET).create();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(controller.get().isFinishing());
        // Leaving sends the single reply checked below.
        controller.get().exitVm();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, results.size());
        assertEquals(-2, (int) results.get(0));
        assertTrue(controller.get().isFinishing());
    }
}
