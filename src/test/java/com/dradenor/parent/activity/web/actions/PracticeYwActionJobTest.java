package com.dradenor.parent.activity.web.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;

import androidx.fragment.app.FragmentActivity;

import com.dradenor.parent.activity.web.ZybWebActivity;
import com.dradenor.parent.utils.BitmapUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.recognition2.ImageClassifier;
import app.vision.Classifier;
import testsupport.AppStart;

/**
 * J57: the Chinese practice page's app_ks_chineseOcr: "init" sets up the Chinese recogniser, an image
 * string is decoded into the page's picture, recognised, and the page gets the characters that the
 * recogniser's answers name (no Chinese model ships, so the model's answers are given here).
 */
@RunWith(RobolectricTestRunner.class)
public class PracticeYwActionJobTest {
    @Rule public final AppStart start = AppStart.consented();

    @Test
    public void thePageHandsTheActionItsWritingAndGetsTheRecognisedText() throws Exception {
        Activity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ZybWebActivity page = start.route(from, "zyb://practice/page/chinese-learn-char");
        page.getWebView().dispatchAction("{\"action\":\"app_ks_chineseOcr\",\"data\":{\"init\":true}}");
        AppStart.idle();
        // the model's answers for the page's picture: characters (4, 5) up to the end mark (2), blanks (0, 1, 3) left out
        List<Bitmap> seen = new ArrayList<>();
        Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        unsafeField.setAccessible(true);
        Object unsafe = unsafeField.get(null);
        ImageClassifier recogniser = (ImageClassifier) unsafe.getClass().getMethod("allocateInstance", Class.class)
                .invoke(unsafe, ImageClassifier.class);
        recogniser.classifier = bitmap -> {
            seen.add(bitmap);
            List<Classifier.Recognition> answers = new ArrayList<>();
            answers.add(new Classifier.Recognition("0", "人", 4));
            answers.add(new Classifier.Recognition("1", "x", 1));
            answers.add(new Classifier.Recognition("2", "口", 5));
            answers.add(new Classifier.Recognition("3", "", 2));
            answers.add(new Classifier.Recognition("4", "手", 4));
            return answers;
        };
        PracticeYwAction.Companion.setMRecognition(recogniser);
        String image = BitmapUtils.bitmapToBase64(Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888));

        page.getWebView().dispatchAction("{\"action\":\"app_ks_chineseOcr\",\"data\":{\"imageString\":\"" + image + "\"},\"callback\":\"cb\"}");
        AppStart.idle();
        PracticeYwAction.Companion.setMRecognition(null);
        assertEquals(1, seen.size());
        assertEquals(64, seen.get(0).getWidth());
        assertEquals(40, seen.get(0).getHeight());
        String loaded = ((ShadowWebView) Shadow.extract(page.getWebView().getSystemWebView())).getLastLoadedUrl();
        assertTrue(loaded, loaded.contains("window.cb({\"result\":\"人口\"})"));
    }
}
