/*
 * Checks permission checks and requests under Robolectric. A permission starts ungranted and is
 * then granted through the application's shadow. A request for it then reports it to the granted
 * callback and leaves the denied one empty. The main looper is idled before the lists are read,
 * because the result is delivered on it.
 */
package com.dradenor.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PermissionRequesterTest {

    @Test
    public void grantedPermissionsGoToTheGrantedAction() {
        Application application = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Before the shadow grants it, the check reports false.
        assertFalse(PermissionRequester.hasPermission(activity, "android.permission.ACCESS_NETWORK_STATE"));

        shadowOf(application).grantPermissions("android.permission.ACCESS_NETWORK_STATE");
        assertTrue(PermissionRequester.hasPermissions(activity, "android.permission.ACCESS_NETWORK_STATE"));

        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // The first lambda collects the granted permissions and the second the denied ones.
        app.permission2.PermissionChecker.requestPermissions(activity,
                list -> granted.addAll((List<String>) list), list -> denied.addAll((List<String>) list),
                "android.permission.ACCESS_NETWORK_STATE");
        // Runs the posted result callbacks so the lists are filled before they are read.
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.singletonList("android.permission.ACCESS_NETWORK_STATE"), granted);
        assertTrue(denied.isEmpty());
    }
}
