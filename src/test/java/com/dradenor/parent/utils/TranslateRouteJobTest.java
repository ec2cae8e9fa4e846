package com.dradenor.parent.utils;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.dradenor.camera.activity.CameraSDKBaseActivity;
import com.homework.translate.word.TranslateWordActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import camera.tab.TabTypePrefs;
import testsupport.AppStart;
import testsupport.CameraScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J32: the translate route opens the camera on its English translate tab (type 7) and keeps the sub tab it names for
 * that tab; a sub tab that is no number keeps the last one. A photo taken there goes to the translation of that sub tab.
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

    /** A photo on the word sub tab asks for the word translation (queryType 8) and opens the word result, whose top bar sits under the status bar. */
    @Test
    public void aPhotoOnTheWordTabOpensTheWordResult() throws Exception {
        Activity result = translate("app://parent/search/translate?subtype=1", 8,
                "\\\"words\\\":{\\\"ret_array\\\":[{\\\"word\\\":\\\"apple\\\"},{\\\"id\\\":1,\\\"word\\\":\\\"pear\\\"}]}");
        assertTrue(start.server.log().stream().anyMatch(line -> line.contains("/toolcenter/translate/pictranslate") && line.contains("queryType=8")));
        assertEquals(TranslateWordActivity.class, result.getClass());
        assertTrue(result.findViewById(com.dradenor.parent.R.id.cl_height_layout).getTop() > 0);
    }

    /** Picks a photo on the camera that link opens and follows the translate screen's answer (queryType's reply) to the result. */
    private Activity translate(String link, int queryType, String translate) throws Exception {
        start.reply("/toolcenter/translate/pictranslate", "{\"errNo\":0,\"errstr\":\"\",\"data\":{\"sid\":\"t1\",\"queryType\":" + queryType
                + ",\"logExt\":\"\",\"translate\":\"{" + translate + "}\"}}");
        Activity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CameraScreen.pick(start.route(from, link), CameraScreen.photo(from, "page.jpg", 400, 300));
        Activity loading = start.openNext();
        assertTrue(AppStart.await(() -> shadowOf(loading).peekNextStartedActivity() != null));
        return start.open(shadowOf(loading).getNextStartedActivity());
    }
}
