/*
 * Stubs the whole-page search reply, opens the search camera from the home screen, shoots a
 * preview frame and follows the screen it starts. It waits until that screen's result holds tag
 * ids, then idles so the pager and indicator built from the result are in place.
 */
package com.dradenor.parent.whole.activity;

import android.Manifest;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.dradenor.camera.activity.CameraSDKBaseActivity;
import com.dradenor.camera.enter.CameraIntentBuilder;
import com.dradenor.parent.activity.index.IndexActivity;
import com.dradenor.parent.camerasdk.CameraControlUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

import testsupport.AppStart;
import testsupport.CameraScreen;
import testsupport.TestMedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J18 whole page: a page shot on the whole-page mode of the search camera (a preview frame of Robolectric's camera) is uploaded for the whole-page search, and its questions' answers are put on the result pages. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class PicManySearchActivityJobTest {
    @Rule public final AppStart start = AppStart.consented();

    @Test
    public void pageIsSearchedAndEachQuestionsAnswerShown() throws Exception {
        // The stubbed reply has two questions, each with a tid, a location of eight numbers and an
        // HTML answer. The count of 2 carries through to the adapter and the "1/2" indicator.
        start.reply("/parentsearch/ocr/wholesearch", "{\"errNo\":0,\"errstr\":\"\",\"data\":{\"sid\":\"s2\",\"picture\":{\"url\":\"\",\"width\":80,\"height\":60},"
                + "\"answers\":{\"count\":2,\"tids\":[\"t1\",\"t2\"],\"locs\":[\"[0,0,40,0,40,30,0,30]\",\"[0,30,40,30,40,60,0,60]\"],"
                + "\"mainPageInfo\":[\"<p>x=3</p>\",\"<p>y=5</p>\"]}}}");
        shadowOf(start.app).grantPermissions(Manifest.permission.CAMERA);
        IndexActivity index = start.route(Robolectric.buildActivity(FragmentActivity.class).setup().get(), "app://parent/index");
        // the search camera opened on its whole-page mode
        Intent intent = CameraControlUtil.getOuterSearchCameraIntent(index).putExtra(CameraIntentBuilder.INPUT_DEFAULT_PAGE_TYPE, 1);
        CameraSDKBaseActivity camera = start.open(intent);
        CameraScreen.shoot(camera);
        // Shooting closes the camera screen, and the search screen is the activity it started
        // next.
        assertTrue(camera.isFinishing());
        PicManySearchActivity search = start.openNext();
        TestMedia.waitFor(() -> !search.searchResult.tagIdList.isEmpty(), start.server.log());
        AppStart.idle();
        // The upload check matches the request line in the server log: a POST to the whole-search
        // path carrying an image part.
        assertTrue(start.server.log().stream().anyMatch(line -> line.startsWith("POST /parentsearch/ocr/wholesearch") && line.contains("uploads=[image(")));
        assertEquals(Arrays.asList("t1", "t2"), search.searchResult.tagIdList);
        assertEquals(Arrays.asList("<p>x=3</p>", "<p>y=5</p>"), search.searchResult.mainPageInfos);
        // There is one pager page per tid, so two here.
        assertEquals(2, search.pagerAdapter.getCount());
        assertEquals(android.view.View.VISIBLE, search.viewPager.getVisibility());
        // The indicator starts on the first of the two questions.
        assertTrue(search.topicIndicator.getText().toString().startsWith("1/2"));
    }
}
