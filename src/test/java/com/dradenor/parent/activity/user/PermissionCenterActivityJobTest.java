/*
 * Checks the permissions centre and a page's permission prompt. The centre, reached from the
 * settings page, reads each permission's state from the shadow app, shows "已开启" when it is granted
 * and "去开启" when it is not, and a tap on a denied one opens the system details screen for this
 * app. A hybrid page's permission dialog, once confirmed and granted, calls the page's callback
 * with isGranted 1, and the centre then shows that permission as on.
 */
package com.dradenor.parent.activity.user;

import android.Manifest;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.parent.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import hybrid.HybridActionSwitch;
import testsupport.AppStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadow.api.Shadow.extract;
import static org.robolectric.Shadows.shadowOf;

/** J39: the permissions centre from the settings page shows each permission's state; a denied one opens the app's settings; a page's prompt asks for one. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PermissionCenterActivityJobTest {
    /**
     * Gives each test consent and a clean app state.
     */
    @Rule public final AppStart start = AppStart.consented();

    @Test
    public void showsGrantedAndDeniedPermissionsAndOpensSettingsForADeniedOne() {
        // Only the camera is granted, so location stays denied for the second check.
        shadowOf(start.app).grantPermissions(Manifest.permission.CAMERA);
        SetUpActivity setup = start.open(SetUpActivity.Companion.createIntent(start.app));
        // The settings page's "权限中心" entry starts the centre.
        AppStart.findText(setup.getWindow().getDecorView(), "权限中心").performClick();
        PermissionCenterActivity center = start.openNext();
        assertEquals("已开启", ((TextView) center.findViewById(R.id.tv_camera_switch)).getText().toString());
        TextView location = center.findViewById(R.id.tv_location_switch);
        assertEquals("去开启", location.getText().toString());
        location.performClick();
        Intent settings = shadowOf(start.app).getNextStartedActivity();
        // A denied permission sends the user to the system details screen for this app. The
        // package is the scheme-specific part of the intent's data.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(start.app.getPackageName(), settings.getData().getSchemeSpecificPart());
    }

    @Test
    public void confirmingAPagesMicrophonePromptGrantsIt() {
        HybridWebView page = new HybridWebView(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        // Switches on this web view's hybrid action handling so that the dispatched action is run.
        HybridActionSwitch.applySwitch(page, 1);
        // PermissionType 3 is the type that this test expects to end up as the record-audio switch
        // in the centre.
        page.dispatchAction("{\"action\":\"app_ks_showPermissionDialog\",\"data\":{\"PermissionType\":3},\"callback\":\"cb\"}");
        AppStart.idle();
        AppStart.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认").performClick();
        // The system request follows the dialog's confirm, and allowPermissions grants it.
        start.allowPermissions();
        ShadowWebView view = extract(page.getSystemWebView());
        // The callback's script carries isGranted 1 once the permission is granted.
        assertTrue(String.valueOf(view.getLastLoadedUrl()), String.valueOf(view.getLastLoadedUrl()).contains("{\"isGranted\":1}"));
        PermissionCenterActivity center = start.open(PermissionCenterActivity.createIntent(start.app));
        // A freshly opened centre reads the new grant, so the record-audio switch shows as on.
        assertEquals("已开启", ((TextView) center.findViewById(R.id.tv_record_audio_switch)).getText().toString());
    }
}
