package com.homework.handwriting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.dradenor.camera.activity.CameraSDKBaseActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import app.util2.HandWritingHistoryUtil;
import testsupport.AppStart;
import testsupport.CameraScreen;

/**
 * J19: the handwriting camera (app://parent/search/writing) hands a picked photo to the handwriting check, which asks
 * the app's service (/handwriting/load) for the user's parameters and sends the photo with them; the reply's result is
 * shown and saved to the history. (LEGACY graphics: the native BitmapFactory needs java.io opened to Robolectric.)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class HandwritingSearchJobTest {
    @Rule public final AppStart start = AppStart.consented();

    @Test
    public void cameraPhotoIsSentForTheCheckWithTheUsersParameters() throws Exception {
        start.reply("/toolcenter/wordcorrect/search", "{\"errNo\":0,\"data\":{\"sid\":\"s9\",\"imageInfo\":{\"pid\":\"p9\","
                + "\"width\":40,\"height\":30},\"statisticsInfo\":{\"standardNum\":3,\"generalNum\":2,\"scoreIdV2\":\"3\"},"
                + "\"ocrAreas\":[{\"word\":\"\u6c34\",\"score\":2,\"socreMark\":1,\"supportClick\":1}]}}");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CameraSDKBaseActivity camera = start.route(activity, "app://parent/search/writing");
        CameraScreen.pick(camera, CameraScreen.photo(activity, "writing.jpg", 40, 30));
        assertTrue(camera.isFinishing());
        HandwritingSearchActivity check = start.openNext();
        assertEquals("camera", check.getReferer());
        assertTrue(start.server.log().toString(), AppStart.await(() -> start.server.log().toString().contains("/toolcenter/wordcorrect/search")));
        String log = start.server.log().toString();
        assertTrue(log, log.contains("referer=camera, gradeId=-1, sdkVc=1, isGuide=}") && log.contains("uploads=[image(image"));
        // the reply's counts are shown under the photo, and the service keeps the check (its photo under the new pid)
        assertTrue(AppStart.await(() -> AppStart.findText(check.getWindow().getDecorView(), "3个字规范，2个字待改进") != null));
        assertTrue(AppStart.await(() -> new File(HandWritingHistoryUtil.INSTANCE.getFilePath("p9")).isFile()));
    }
}
