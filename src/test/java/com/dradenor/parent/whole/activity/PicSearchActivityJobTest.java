package com.dradenor.parent.whole.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.FragmentActivity;

import com.dradenor.camera.activity.CameraSDKBaseActivity;
import com.dradenor.camera.activity.PhotoCropSDKActivity;
import com.dradenor.parent.activity.index.IndexActivity;
import com.dradenor.parent.camerasdk.CameraControlUtil;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;

import testsupport.AppStart;
import testsupport.CameraScreen;
import testsupport.TestMedia;

/**
 * J18: on the search camera (single question, whole page) a picked photo goes to the single-question mode's crop screen;
 * the cut photo is uploaded for search, and the answers of the reply are put on the result pages. (LEGACY graphics:
 * the crop screen decodes the photo file.)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class PicSearchActivityJobTest {
    @Rule public final AppStart start = AppStart.consented();

    /** The search screens opened here are not destroyed: their held search is dropped as their onDestroy drops it. */
    @After
    public void dropTheHeldSearch() {
        PicSearchActivity.cancelOcrRequest();
    }

    @Test
    public void photoIsSearchedAndItsAnswersShown() throws Exception {
        start.reply("/parentsearch/ocr/singlesearch", "{\"errNo\":0,\"errstr\":\"\",\"data\":{\"sid\":\"s1\",\"picture\":{\"url\":\"\",\"width\":40,\"height\":30},"
                + "\"answers\":{\"tids\":[\"t1\"],\"mainPageInfo\":[\"<p>x=3</p>\"]}}}");
        PicSearchActivity search = searchFromTheCamera("question.jpg", 400, 300);
        TestMedia.waitFor(() -> !search.searchResult.tagIdList.isEmpty(), start.server.log());
        AppStart.idle();
        assertTrue(start.server.log().stream().anyMatch(line -> line.startsWith("POST /parentsearch/ocr/singlesearch") && line.contains("uploads=[image(")));
        assertEquals(Collections.singletonList("t1"), search.searchResult.tagIdList);
        assertEquals(Collections.singletonList("<p>x=3</p>"), search.searchResult.mainPageInfos);
        assertEquals(1, search.pagerAdapter.getCount());
        assertEquals(android.view.View.VISIBLE, search.resultPager.getVisibility());
    }

    @Test
    public void aReplyWithNoAnswersShowsTheErrorView() throws Exception {
        start.reply("/parentsearch/ocr/singlesearch", "{\"errNo\":0,\"errstr\":\"\",\"data\":{\"sid\":\"s2\",\"picture\":{\"url\":\"\",\"width\":40,\"height\":30},"
                + "\"answers\":{\"tids\":[],\"mainPageInfo\":[]}}}");
        // another photo than the first test's: the app keeps its searches by picture
        PicSearchActivity search = searchFromTheCamera("other.jpg", 320, 240);
        // the reply comes on the request's own thread; the page then shows its error view
        assertTrue(start.server.log().toString(), AppStart.await(() -> search.findViewById(com.dradenor.parent.R.id.tv_error_info) != null));
        android.widget.TextView info = search.findViewById(com.dradenor.parent.R.id.tv_error_info);
        assertEquals(android.view.View.VISIBLE, info.getVisibility());
        assertTrue(info.getText().length() > 0);
        assertEquals(android.view.View.GONE, search.resultPager.getVisibility());
    }

    /** From the home screen, the search camera: a photo picked in its gallery, cut on the crop screen, is searched. */
    private PicSearchActivity searchFromTheCamera(String name, int width, int height) throws Exception {
        IndexActivity index = start.route(Robolectric.buildActivity(FragmentActivity.class).setup().get(), "app://parent/index");
        CameraSDKBaseActivity camera = start.open(CameraControlUtil.getOuterSearchCameraIntent(index));
        CameraScreen.pick(camera, CameraScreen.photo(index, name, width, height));
        ShadowActivity.IntentForResult crop = shadowOf(camera).getNextStartedActivityForResult();
        PhotoCropSDKActivity cropper = start.open(crop.intent);
        cropper.confirmCrop();
        // the crop screen saves the cut in the background, then closes
        assertTrue(AppStart.await(cropper::isFinishing));
        shadowOf(camera).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        return start.openNext();
    }
}
