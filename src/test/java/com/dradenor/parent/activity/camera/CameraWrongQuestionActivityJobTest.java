/*
 * Follows the wrong-book flow from a web page's action to the search result, using the AppStart
 * rule, which serves canned replies by path and keeps a request log. Each screen is reached the
 * same way: next drains the application's started intents for it, and start.open opens the intent
 * found. The search reply set first supplies the question that the result state must then hold.
 */
package com.dradenor.parent.activity.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.dradenor.parent.activity.search.wrong.CalreVanSession;
import com.dradenor.parent.activity.upload.WrongQuestionUploadActivity;
import com.dradenor.parent.activity.web.ZybWebActivity;
import com.dradenor.parent.activity.wrong.WrongBookCalreVanResultActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Collections;

import testsupport.AppStart;
import testsupport.CameraScreen;

/**
 * J14: a page's photosCollectWrongQuestions opens the wrong-book camera on Robolectric's camera; a photo picked from its
 * album is uploaded for the wrong-book search, and the upload screen goes on to the result screen with the reply's
 * questions. (The result screen itself stops at FuseDrawHelper's blank colours, the code's own hidden values.)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class CameraWrongQuestionActivityJobTest {
    @Rule public final AppStart start = AppStart.consented();

    /**
     * Polls through AppStart.await, taking started intents off the shadow queue until one targets
     * screen. Intents for other screens are consumed on the way, so callers must ask for screens
     * in the order they start.
     */
    private Intent next(Class<?> screen) throws InterruptedException {
        Intent[] found = new Intent[1];
        AppStart.await(() -> {
            // found[0] is checked before the next intent is taken, so the queue is not drained
            // past a match.
            for (Intent i; found[0] == null && (i = shadowOf(start.app).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void aPickedPhotoIsSearchedForTheWrongBook() throws Exception {
        // Canned search reply: one merged question 3+4=? with tid q1 and an image size of 400x300,
        // the same size as the photo made below.
        start.reply("/parent/notebook/picfusesearchforwrongnotebook", "{\"errNo\":0,\"errstr\":\"\",\"data\":{\"sid\":\"w1\","
                + "\"imageInfo\":{\"url\":\"\",\"width\":400,\"height\":300},\"merge\":[{\"index\":0,\"question\":\"3+4=?\",\"questionTids\":[\"q1\"]}]}}");
        shadowOf(start.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Routes a practice web page from a plain host activity, then hands its web view the
        // action as JSON.
        ZybWebActivity page = start.route(Robolectric.buildActivity(FragmentActivity.class).setup().get(), "zyb://practice/page/chinese-learn-char");
        page.getWebView().dispatchAction("{\"action\":\"photosCollectWrongQuestions\",\"data\":{}}");
        CameraWrongQuestionActivity camera = start.open(next(CameraWrongQuestionActivity.class));
        // The preview must hold a camera, which Robolectric's camera support supplies.
        assertTrue(camera.cameraPreview.camera != null);

        // The gallery button starts the album picker for a result. The test answers it with one
        // file Uri under the extra_result_selection key.
        camera.galleryButton.performClick();
        ShadowActivity.IntentForResult album = shadowOf(camera).getNextStartedActivityForResult();
        // CameraScreen.photo writes a 400x300 image file for the camera activity.
        ArrayList<Uri> picked = new ArrayList<>(Collections.singletonList(Uri.fromFile(CameraScreen.photo(camera, "wrong.jpg", 400, 300))));
        shadowOf(camera).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("extra_result_selection", picked));
        // The upload screen opens with the picked photo, posts it and then starts the result
        // screen itself.
        Activity upload = start.open(next(WrongQuestionUploadActivity.class));

        // The server log is the failure message, so a failed wait shows which requests were made.
        assertTrue(start.server.log().toString(), next(WrongBookCalreVanResultActivity.class) != null);
        assertTrue(start.server.log().toString(), AppStart.await(() -> CalreVanSession.getInstance().state.getSearchResult() != null));
        // The upload must be a POST to the search path carrying an image part.
        assertTrue(start.server.log().stream().anyMatch(line -> line.startsWith("POST /parent/notebook/picfusesearchforwrongnotebook") && line.contains("uploads=[image(")));
        assertEquals("3+4=?", CalreVanSession.getInstance().state.getSearchResult().merge.get(0).question);
        // The upload screen finishes once it has handed over to the results.
        assertTrue(upload.isFinishing());
    }
}
