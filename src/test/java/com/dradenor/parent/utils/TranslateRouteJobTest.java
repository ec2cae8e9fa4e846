package com.dradenor.parent.utils;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.dradenor.camera.activity.CameraSDKBaseActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import camera.tab.TabTypePrefs;
import testsupport.AppStart;

import static org.junit.Assert.assertEquals;

/**
 * J32: the translate route opens the camera on its English translate tab (type 7) and keeps the sub tab it names for
 * that tab; a sub tab that is no number keeps the last one.
 */
@RunWith(RobolectricTestRunner.class)
public class TranslateRouteJobTest {
    @Rule public final AppStart start = AppStart.consented();

    @Test
    public void theRouteOpensTheCameraOnTranslateWithTheSubTabItNames() {
        Activity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CameraSDKBaseActivity camera = start.route(from, "app://parent/search/translate?subtype=1");
        assertEquals(7, camera.getIntent().getIntExtra("INPUT_DEFAULT_PAGE_TYPE", -1));
        assertEquals(1, TabTypePrefs.getEnglishTranslateType());
        Intent again = IntentUtil.buildIntent(from, "app://parent/search/translate?subtype=one");
        assertEquals(CameraSDKBaseActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(1, TabTypePrefs.getEnglishTranslateType());
    }
}
