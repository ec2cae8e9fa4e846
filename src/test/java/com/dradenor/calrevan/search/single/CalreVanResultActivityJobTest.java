package com.dradenor.calrevan.search.single;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.dradenor.calrevan.correct.v3.ui.V3CorrectResultData;
import com.dradenor.calrevan.net.model.v1.WelvirexSubmitCorrectsearch;
import com.dradenor.camera.activity.CameraSDKBaseActivity;
import com.dradenor.parent.activity.index.IndexActivity;
import com.dradenor.parent.common.net.model.v1.UserInfo;
import com.homework.abtest.model.ABItemBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;


import java.util.Collections;

import abtest.request.AdHolder;
import testsupport.AppStart;
import testsupport.CameraScreen;
import testsupport.TestMedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J16 (in part): a page picked on the camera's correction mode is uploaded with the user's grade for correction and the server's marks go to the result screen.
 * The result screen itself stays unshown: its page draws with FuseDrawHelper, which parses its colours from blank
 * strings (Color.parseColor("")). LEGACY graphics: the upload screen decodes the photo file, which the native graphics can't here.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class CalreVanResultActivityJobTest {
    @Rule public final AppStart start = AppStart.consented();

    @Test
    public void photographedPageIsUploadedAndItsMarksGoToTheResult() throws Exception {
        start.reply("/welvirex/submit/correctsearch", "{\"errNo\":0,\"errstr\":\"\",\"data\":{\"sid\":\"c1\",\"imageInfo\":{\"width\":400,\"height\":300},"
                + "\"welvirexList\":[{\"index\":0,\"style\":1,\"question\":\"1+2=3\"},{\"index\":1,\"style\":3,\"question\":\"2+2=5\",\"calRightAnswer\":\"4\"}],"
                + "\"statisticsInfo\":{\"correctNum\":1,\"errorNum\":1,\"correctRate\":0.5,\"isShow\":1}}}");
        assertTrue(pickAPageOnTheCorrectionCamera().isFinishing());
        Activity upload = start.openNext();
        TestMedia.waitFor(() -> shadowOf(upload).peekNextStartedActivity() != null, start.server.log());
        assertTrue(start.server.log().stream().anyMatch(line -> line.startsWith("POST /welvirex/submit/correctsearch") && line.contains("grade=2,")
                && line.contains("uploads=[image(")));
        Intent result = shadowOf(upload).getNextStartedActivity();
        assertEquals(CalreVanResultActivity.class.getName(), result.getComponent().getClassName());
        WelvirexSubmitCorrectsearch marks = (WelvirexSubmitCorrectsearch) result.getSerializableExtra("INPUT_SEARCH_DATA");
        assertEquals("c1", marks.sid);
        assertEquals(3, marks.welvirexList.get(1).style);
        assertEquals(1, marks.statisticsInfo.errorNum);
        assertTrue(upload.isFinishing());
    }

    /** J16 on the V3 correction (its A/B test on): the single page goes without a batch id, the reply's page to the V3 result. */
    @Test
    public void v3CorrectionSendsTheSinglePageAndShowsItsResult() throws Exception {
        start.reply("/parentsearch/submit/correct", "{\"errNo\":0,\"errstr\":\"\",\"data\":{\"sid\":\"v1\",\"picture\":{\"width\":400,\"height\":300,\"url\":\"https://img.example.org/v1.jpg\"},"
                + "\"answers\":{\"locInfo\":[{\"result\":1,\"locs\":\"[0,0,200,0,200,100,0,100]\",\"tid\":\"t1\"}]},\"staticInfo\":{\"correctNum\":1}}}");
        AdHolder.INSTANCE.update(Collections.singletonList(new ABItemBean("upgrade_correctv3", "1", "t", "1")));
        try {
            pickAPageOnTheCorrectionCamera();
            Activity loading = start.openNext();
            assertTrue(AppStart.await(() -> shadowOf(loading).peekNextStartedActivity() != null));
            assertTrue(start.server.log().stream().anyMatch(line -> line.startsWith("POST /parentsearch/submit/correct")
                    && line.contains("gradeId=2,") && line.contains("multiId=,") && line.contains("multiCount=0") && line.contains("uploads=[image(")));
            V3CorrectResultData result = (V3CorrectResultData) shadowOf(loading).getNextStartedActivity().getSerializableExtra("v3_result_data");
            assertEquals("v1", result.getPages().get(0).getSid());
        } finally {
            AdHolder.INSTANCE.update(Collections.<ABItemBean>emptyList());
        }
    }

    /** A parent of grade 21 (junior 1, grade code 2) signed in: from the home screen, the camera opened on its correction mode and a page picked there. */
    private CameraSDKBaseActivity pickAPageOnTheCorrectionCamera() throws Exception {
        UserInfo.User user = new UserInfo.User();
        user.uid = 7;
        user.grade = 21;
        start.signIn(user);
        IndexActivity index = start.route(Robolectric.buildActivity(FragmentActivity.class).setup().get(), "app://parent/index");
        CameraSDKBaseActivity camera = start.route(index, "app://parent/search/correct");
        CameraScreen.pick(camera, CameraScreen.photo(index, "page.jpg", 400, 300));
        return camera;
    }
}
