package com.dradenor.parent.activity.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.dradenor.parent.R;
import com.dradenor.parent.activity.index.IndexActivity;
import com.dradenor.parent.activity.web.ZybWebActivity;
import com.dradenor.parent.adx.AdxCacheUtils;
import com.dradenor.parent.base.CommonPreference;
import com.dradenor.parent.common.net.model.v1.UserInfo;
import com.dradenor.parent.user.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.prefs.PreferenceHelper;
import testsupport.AppStart;

/**
 * J13: the launch of a signed-in VIP user (no third-party ads) asks the app server for the ADX launch ad, with the
 * user the app's ADX callback names, and keeps it; the next launch shows that ad in the splash, then goes on home.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdxSplashJobTest {
    @Rule public final AppStart start = AppStart.consented();

    @Before
    public void setUp() throws Exception {
        UserInfo.User user = new UserInfo.User();
        user.uid = 7;
        user.grade = 3;
        user.identity = 1;
        start.signIn(user);
        // the test's own call makes the user VIP (the app's VIP check itself stays as it is)
        UserInfo.VipInfo vip = new UserInfo.VipInfo();
        vip.status = 1;
        UserManager.getInstance().setVipInfo(vip);
        // not the first start, and the home entrances on, as the app config stores them
        PreferenceHelper.putBoolean(CommonPreference.IS_SHOW_HOME_IMP_ENTRANCES, true);
        PreferenceHelper.putBoolean(CommonPreference.GUIDE_IS_SHOWED, true);
    }

    @After
    public void tearDown() {
        UserManager.getInstance().setVipInfo(null);
    }

    private InitActivity launch() {
        return start.open(start.app.getPackageManager().getLaunchIntentForPackage(start.app.getPackageName()));
    }

    /** The first launch: the server's ADX ad (a landing page and a click ping) is fetched and kept. */
    private InitActivity firstLaunch() throws Exception {
        start.reply("/com/adx/impress", "{\"errNo\":0,\"errstr\":\"success\",\"data\":{\"list\":[{\"psid\":\"800\",\"ishavead\":\"1\","
                + "\"dspname\":\"bap\",\"adurl\":\"https://m.example/ad\",\"img\":\"" + start.server.url() + "/ad.png\",\"opentype\":1,"
                + "\"thirdclickurl\":[\"" + start.server.url() + "/adclick\"],\"clickarea\":1,\"validtime\":[{\"start\":1,\"end\":4102444800000}]}]}}");
        InitActivity first = launch();
        AppStart.await(() -> AdxCacheUtils.cacheOps.findInUseCacheItem() != null);
        return first;
    }

    @Test
    public void launchKeepsTheServersAdxAdAndTheNextLaunchShowsIt() throws Exception {
        InitActivity first = firstLaunch();
        assertTrue(AppStart.await(() -> start.server.log().toString().contains("/com/adx/impress")));
        String request = start.server.log().toString();
        assertTrue(request, request.contains("areaid=800,") && request.contains("user_id=7,"));
        // the reply's ad reaches the splash after the request is logged
        assertTrue(AppStart.await(() -> first.localSplash != null && first.localSplash.splashType == 10));
        Intent home = shadowOf(first).getNextStartedActivity();
        assertEquals(IndexActivity.class.getName(), home.getComponent().getClassName());

        InitActivity next = launch();
        assertEquals(2, next.localSplash.splashType);
        ViewGroup splash = next.findViewById(R.id.splash_container);
        assertNotNull(splash.findViewById(2131296412));
        home = shadowOf(next).getNextStartedActivity();
        assertEquals(IndexActivity.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void aTapOnTheLaunchAdPingsAndOpensItsLandingPageOnce() throws Exception {
        firstLaunch();
        while (shadowOf(start.app).getNextStartedActivity() != null) { }
        // the next launch, tapped while its splash shows the ad
        InitActivity next = Robolectric.buildActivity(InitActivity.class,
                start.app.getPackageManager().getLaunchIntentForPackage(start.app.getPackageName())).setup().get();
        AppStart.idle(1);
        View ad = next.findViewById(R.id.splash_container).findViewById(2131296412);
        ad.performClick();
        Intent landing = shadowOf(start.app).getNextStartedActivity();
        assertEquals(ZybWebActivity.class.getName(), landing.getComponent().getClassName());
        assertTrue(String.valueOf(landing.getExtras()), String.valueOf(landing.getExtras()).contains("m.example/ad?ZybShowShare=1"));
        assertTrue(AppStart.await(() -> start.server.log().toString().contains("/adclick")));
        ad.performClick();
        Intent after = shadowOf(start.app).getNextStartedActivity();
        assertTrue(String.valueOf(after), after == null || !ZybWebActivity.class.getName().equals(after.getComponent().getClassName()));
    }
}
