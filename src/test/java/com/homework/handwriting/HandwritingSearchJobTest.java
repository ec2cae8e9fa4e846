package com.homework.handwriting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.common.ui.widget.HybridWebView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import app.util2.HandWritingHistoryUtil;
import hybrid.HybridActionSwitch;
import testsupport.AppStart;

/**
 * J19: a handwriting record opened from the record page (feFuseRecordToResultNew, "words") opens the handwriting check
 * on the record's saved photo; the check asks the app's service (/handwriting/load) for the user's parameters and sends
 * the photo with them; the reply's result is shown and saved to the history. (LEGACY graphics: the native
 * BitmapFactory needs java.io opened to Robolectric.)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class HandwritingSearchJobTest {
    @Rule public final AppStart start = AppStart.consented();

    @Test
    public void recordPhotoIsSentForTheCheckWithTheUsersParameters() throws Exception {
        File dir = new File(start.app.getFilesDir(), "handwriting");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "p1"))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        start.reply("/toolcenter/wordcorrect/search", "{\"errNo\":0,\"data\":{\"sid\":\"s9\",\"imageInfo\":{\"pid\":\"p9\","
                + "\"width\":40,\"height\":30},\"statisticsInfo\":{\"standardNum\":3,\"generalNum\":2,\"scoreIdV2\":\"3\"},"
                + "\"ocrAreas\":[{\"word\":\"\u6c34\",\"score\":2,\"socreMark\":1,\"supportClick\":1}]}}");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HybridWebView page = new HybridWebView(activity);
        HybridActionSwitch.applySwitch(page, 1);
        page.dispatchAction("{\"action\":\"feFuseRecordToResultNew\",\"data\":{\"type\":\"words\",\"recordResultJson\":\"{\\\"pid\\\":\\\"p1\\\"}\"},\"callback\":\"cb\"}");
        AppStart.idle();
        HandwritingSearchActivity check = start.openNext();
        assertEquals("wc_history", check.getReferer());
        assertTrue(start.server.log().toString(), AppStart.await(() -> start.server.log().toString().contains("/toolcenter/wordcorrect/search")));
        String log = start.server.log().toString();
        assertTrue(log, log.contains("referer=wc_history, gradeId=-1, sdkVc=1, isGuide=}") && log.contains("uploads=[image(image"));
        // the reply's counts are shown under the photo, and the service keeps the check (its photo under the new pid)
        assertTrue(AppStart.await(() -> AppStart.findText(check.getWindow().getDecorView(), "3个字规范，2个字待改进") != null));
        assertTrue(AppStart.await(() -> new File(HandWritingHistoryUtil.INSTANCE.getFilePath("p9")).isFile()));
    }
}
