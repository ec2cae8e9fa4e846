package com.dradenor.parent.whole.activity;

import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.fragment.app.FragmentActivity;

import com.dradenor.camera.entity.TransferEntity;
import com.dradenor.parent.activity.index.IndexActivity;
import com.dradenor.parent.camerasdk.SearchRouteEventImpl;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import testsupport.AppStart;
import testsupport.TestMedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J18 whole page: a photographed page is uploaded for the whole-page search, and its questions' answers are put on the result pages. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PicManySearchActivityJobTest {
    @Rule public final AppStart start = AppStart.consented();

    @Test
    public void pageIsSearchedAndEachQuestionsAnswerShown() throws Exception {
        start.reply("/parentsearch/ocr/wholesearch", "{\"errNo\":0,\"errstr\":\"\",\"data\":{\"sid\":\"s2\",\"picture\":{\"url\":\"\",\"width\":80,\"height\":60},"
                + "\"answers\":{\"count\":2,\"tids\":[\"t1\",\"t2\"],\"locs\":[\"[0,0,40,0,40,30,0,30]\",\"[0,30,40,30,40,60,0,60]\"],"
                + "\"mainPageInfo\":[\"<p>x=3</p>\",\"<p>y=5</p>\"]}}}");
        Bitmap photo = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        IndexActivity index = start.route(Robolectric.buildActivity(FragmentActivity.class).setup().get(), "app://parent/index");
        // the camera's frame of the whole-page mode, as the camera screen hands it on
        new SearchRouteEventImpl().onFrameCaptured(index, jpeg.toByteArray(), new TransferEntity());
        PicManySearchActivity search = start.openNext();
        TestMedia.waitFor(() -> search.searchResult != null, start.server.log());
        AppStart.idle();
        assertTrue(start.server.log().stream().anyMatch(line -> line.startsWith("POST /parentsearch/ocr/wholesearch") && line.contains("uploads=[image(")));
        assertEquals(Arrays.asList("t1", "t2"), search.searchResult.tagIdList);
        assertEquals(Arrays.asList("<p>x=3</p>", "<p>y=5</p>"), search.searchResult.mainPageInfos);
        assertEquals(2, search.pagerAdapter.getCount());
        assertEquals(android.view.View.VISIBLE, search.viewPager.getVisibility());
        assertTrue(search.topicIndicator.getText().toString().startsWith("1/2"));
    }
}
