/*
 * Drives the photograph tab of the home route against canned replies for hot tools, the banner
 * list, the ad impression and the all-subjects list. The first test waits until the tools, the
 * shown banner and the ad's impression request have all appeared. It then taps the banner, the
 * correct entry and the more entry, reading each started intent in turn. The second test taps the
 * camera icon with raw touch events on a first visit. getNextStartedActivity removes each intent
 * it returns, so taps and reads must stay in step.
 */
package com.dradenor.parent.activity.photograph;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.dradenor.camera.activity.CameraSDKBaseActivity;
import com.dradenor.parent.R;
import com.dradenor.parent.activity.index.IndexActivity;
import com.dradenor.parent.activity.photograph.jgw.subjects.AllSubjectsActivity;
import com.dradenor.parent.common.net.model.v1.UserInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import testsupport.AppStart;
import testsupport.TestMedia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J20: the photograph tab shows the server's hot tools and app banner (its link opens), the ad of its position reports its impression, its camera entry opens the camera, and "all" opens every subject tool the server lists. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotographNewFragmentJobTest {
    /**
     * Each test signs in and registers its replies through this rule before routing to the home
     * screen.
     */
    @Rule public final AppStart start = AppStart.consented();

    @Test
    public void cameraEntryAndAllSubjects() throws Exception {
        start.signIn(new UserInfo.User());
        // The English tool appears only in this all-subjects reply, so finding it later proves the
        // all-subjects screen used this list.
        start.reply("/parent/practice/allvajra", "{\"errNo\":0,\"errstr\":\"\",\"data\":{\"englishVajra\":"
                + "[{\"title\":\"英语点读\",\"id\":7,\"iconInfo\":{}}],\"mathVajra\":[],\"ywVajra\":[]}}");
        start.reply("/parent/practice/indexvajra", "{\"errNo\":0,\"errstr\":\"\",\"data\":{\"mathVajra\":"
                + "[{\"title\":\"竖式计算\",\"id\":4,\"iconInfo\":{}}],\"ywVajra\":[{\"title\":\"古诗背诵\",\"id\":9,\"iconInfo\":{}}]}}");
        // The first banner item has isShow false and the second true; the click check expects the
        // second item's url, so the hidden item must be passed over. The shown item's image is on
        // the local server.
        start.reply("/parent/app/bannerinfo", "{\"errNo\":0,\"errstr\":\"\",\"data\":{\"list\":[{\"isShow\":false,\"image\":\"x.png\","
                + "\"url\":\"https://m.example/off\"},{\"isShow\":true,\"image\":\"" + start.server.url() + "/b.png\",\"url\":\"https://m.example/banner\"}]}}");
        // Position 825 has an ad with one rdposturl on the local server; "/imp825" reaches the
        // server log only when that url is requested.
        start.reply("/com/adx/impress", "{\"errNo\":0,\"errstr\":\"\",\"data\":{\"list\":[{\"psid\":\"825\",\"ishavead\":\"1\",\"img\":\"" + start.server.url()
                + "/ad.png\",\"adurl\":\"https://m.example/ad\",\"rdposturl\":[\"" + start.server.url() + "/imp825\"]}]}}");
        // A bare FragmentActivity serves as the launching screen; route returns the IndexActivity
        // that the app link opens.
        IndexActivity index = start.route(Robolectric.buildActivity(FragmentActivity.class).setup().get(), "app://parent/index/home");
        // the server's hot tools show on the tab, its app banner's shown item, and the ad of position 825 reports its impression
        View banner = index.findViewById(R.id.iv_point);
        // All four conditions must hold at the same poll, so the tools, the banner and the
        // impression request are all done before any tap.
        TestMedia.waitFor(() -> AppStart.findText(index.getWindow().getDecorView(), "竖式计算") != null
                && AppStart.findText(index.getWindow().getDecorView(), "古诗背诵") != null && banner.getVisibility() == View.VISIBLE
                && start.server.log().toString().contains("/imp825"), start.server.log());
        banner.performClick();
        // The banner's link travels in the "url" extra; the hidden first item's link would fail
        // this check.
        assertEquals("https://m.example/banner", shadowOf(index).getNextStartedActivity().getStringExtra("url"));
        index.findViewById(R.id.photograph_correct_layout_id).performClick();
        assertEquals(CameraSDKBaseActivity.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());
        index.findViewById(R.id.ll_more).performClick();
        // Kept, rather than only checked, because the test opens this intent next.
        Intent all = shadowOf(index).getNextStartedActivity();
        assertEquals(AllSubjectsActivity.class.getName(), all.getComponent().getClassName());
        Activity subjects = start.open(all);
        TestMedia.waitFor(() -> AppStart.findText(subjects.getWindow().getDecorView(), "英语点读") != null, start.server.log());
    }

    @Test
    public void aTapOnTheCameraIconOfAFirstVisitOpensTheCamera() throws Exception {
        // on a first visit the camera guide is due, so the icon's start animation does not run before the tap
        start.signIn(new UserInfo.User());
        IndexActivity index = start.route(Robolectric.buildActivity(FragmentActivity.class).setup().get(), "app://parent/index/home");
        View icon = index.findViewById(R.id.correct_lottie_single);
        // Down and up share a down time and are 50 ms apart at (10, 10), so the icon's own touch
        // handling sees a tap rather than a performClick.
        long now = SystemClock.uptimeMillis();
        icon.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        icon.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // Lets the work posted by the tap run before the started intent is read.
        AppStart.idle();
        assertEquals(CameraSDKBaseActivity.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());
    }
}
