/*
 * Checks four live-course screens against a test server whose replies each test sets first. The
 * live tab test launches the home screen, waits for its device-user request, then lets the delayed
 * app-config request fetch a tab list and checks the page chosen for the user's grade and a bridge
 * action. The other tests run the course search, the location parameters of a sale page's address
 * and a web picture's viewer with its save button. tearDown clears the stored live-lesson info and
 * the three location keys, since these preferences are static and would reach the next test.
 */
package com.dradenor.parent.activity.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.activity.live.search.LiveMainSearchActivity;
import com.baidu.homework.activity.live.search.SearchResultFragment;
import com.baidu.homework.activity.web.LiveSaleWebActivity;
import com.baidu.homework.livecommon.photo.PhotoShowActivity;

import com.dradenor.parent.R;
import com.dradenor.parent.activity.index.IndexActivity;
import com.dradenor.parent.activity.user.UserUtil;
import com.dradenor.parent.activity.web.ZybWebActivity;
import com.dradenor.parent.base.CommonPreference;
import com.dradenor.parent.utils.IntentUtil;
import com.dradenor.parent.widget.ErrorTipHybridWebView;
import com.syronix.widget.CacheHybridWebView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import app.prefs.PreferenceHelper;
import testsupport.AppStart;

/**
 * J12: the home screen's live tab shows the course-sale page that the app config (asked after the home screen's launch)
 * names for the user's grade, marked as opened from the home page; the page's bridge calls reach the app's actions.
 * The live search shows the courses found for a keyword.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TabLiveCourseJobTest {
    @Rule public final AppStart start = AppStart.consented();

    @After
    public void tearDown() {
        // Clears the tab list that the first test's app-config reply leaves in the preferences.
        PreferenceHelper.putObject(CommonPreference.KEY_LIVE_LESSON_INFO, null);
        for (CommonPreference key : new CommonPreference[]{CommonPreference.KEY_LOCATION_PROVINCE, CommonPreference.KEY_LOCATION_CITY, CommonPreference.KEY_LOCATION_DISTRICT}) {
            PreferenceHelper.putString(key, "");
        }
    }

    @Test
    public void liveTabShowsTheCoursePageOfTheUsersGrade() throws Exception {
        // IntentUtil builds the home intent from the app route; the plain FragmentActivity only
        // serves as its context.
        Intent home = IntentUtil.buildIntent(Robolectric.buildActivity(FragmentActivity.class).setup().get(), "app://parent/index");
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class, home).setup().get();
        // the home screen's device-user request ends (no reply: the default grade is saved) before the grade is read
        assertTrue(start.server.log().toString(), AppStart.await(() -> UserUtil.getCuidUser() != null));
        // Two entries, the other grade's first, so the choice must be made by gradeId and not by
        // position; with grade code 3 the list holds grade 4 with live/other, then grade 3 with
        // live/mine.
        start.reply("/parent/app/appconfig", "{\"errNo\":0,\"errstr\":\"\",\"data\":{\"liveLesson\":{\"tabList\":["
                + "{\"gradeId\":" + (UserUtil.getGradeCode() + 1) + ",\"url\":\"https://m.example/live/other?g=1\"},"
                + "{\"gradeId\":" + UserUtil.getGradeCode() + ",\"url\":\"https://m.example/live/mine?g=1\"}]}}}");
        // the home screen asks for the app config after its launch delay
        AppStart.idle();
        // String.valueOf turns a still-missing value into "null", so the wait keeps polling
        // instead of throwing.
        assertTrue(AppStart.await(() -> String.valueOf(PreferenceHelper.getString(CommonPreference.KEY_LIVE_LESSON_INFO)).contains("live/mine")));

        index.findViewById(R.id.tab_live_course).performClick();
        AppStart.idle();
        // The fragment opened by the tab_live_course click, taken by the index passed here.
        TabLiveCourseFragment live = index.findTabFragment(4);
        CacheHybridWebView page = live.getView().findViewById(R.id.tab_live_video_web_view);
        String url = page.getFirstUrl();
        // Only the start is checked, so further parameters may follow the source mark.
        assertTrue(url, url.startsWith("https://m.example/live/mine?g=1&tab_page_source=homepage_2"));

        // Sends the JSON the page's bridge would send: an action name, a callback name and its
        // data.
        page.dispatchAction("{\"action\":\"startActivity\",\"callback\":\"cb\",\"data\":{\"url\":\"https://m.example/live/course\"}}");
        AppStart.idle();
        Intent next = shadowOf(index).getNextStartedActivity();
        assertEquals(ZybWebActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aLiveSearchShowsTheFoundCourses() throws Exception {
        start.reply("/goods/na/course/searchlist", "{\"errNo\":0,\"errstr\":\"\",\"data\":{\"list\":["
                + "{\"skuId\":1,\"skuName\":\"三年级数学春季班\"},{\"skuId\":2,\"skuName\":\"三年级数学暑期班\"}]}}");
        // as the live tab's search entry opens it
        LiveMainSearchActivity search = start.open(LiveMainSearchActivity.createIntent(start.app, 3, "in_sy_search_sell_", "ori_sy_search_sell_", "N1"));
        // Searching with no word yet shows the toast checked next.
        search.findViewById(R.id.live_search_btn).performClick();
        assertEquals("搜索内容不能为空哦", AppStart.lastToast());
        ((EditText) search.findViewById(R.id.search_word_et)).setText("数学");
        search.findViewById(R.id.live_search_btn).performClick();
        // get() throws if no SearchResultFragment was added.
        Fragment result = search.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof SearchResultFragment).findFirst().get();
        ListView courses = (ListView) result.getView();
        // Waits for the reply's two courses to fill the list; the server log is the failure
        // message.
        assertTrue(start.server.log().toString(), AppStart.await(() -> courses.getCount() == 2));
        assertTrue(courses.isShown());
    }

    @Test
    public void aSalePageAddressCarriesTheUsersPlace() {
        PreferenceHelper.putString(CommonPreference.KEY_LOCATION_PROVINCE, "河北省");
        PreferenceHelper.putString(CommonPreference.KEY_LOCATION_CITY, "石家庄市");
        PreferenceHelper.putString(CommonPreference.KEY_LOCATION_DISTRICT, "长安区");
        // created only: once resumed, the page's resume script is its last load
        LiveSaleWebActivity page = Robolectric.buildActivity(LiveSaleWebActivity.class,
                new Intent(start.app, LiveSaleWebActivity.class).putExtra("INPUT_URL", "https://m.example/sale/course?id=2")).create().get();
        ErrorTipHybridWebView web = page.findViewById(R.id.web_hybridwebview);
        // Reads the last address loaded into the system web view inside the wrapper.
        String url = shadowOf(web.getWebView().getSystemWebView()).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://m.example/sale/course?id=2&token="));
        // The three location values are checked in this order with an ampersand on both sides, so
        // they must sit in the middle of the address.
        assertTrue(url, url.contains("&city=石家庄市&area=长安区&province=河北省&"));
    }

    @Test
    public void aWebPictureOfAListIsShownAndSaved() throws Exception {
        // A 40 by 30 PNG written under start.data at img/photo.png, the same path the viewer's
        // address names on the test server.
        File png = new File(start.data, "img/photo.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PhotoShowActivity viewer = start.open(PhotoShowActivity.createIntent(start.app,
                new ArrayList<>(Collections.singletonList(start.server.url() + "/img/photo.png")), "live", true, false));
        ImageView image = viewer.findViewById(com.baidu.homework_livecommon.R.id.im_imageview);
        assertTrue(start.server.log().toString(), AppStart.await(() -> image.getDrawable() != null));

        View save = viewer.findViewById(com.baidu.homework_livecommon.R.id.iv_save_picture);
        save.performClick();
        // The first click and the wait leave save enabled; the second click saves and shows the
        // toast.
        assertTrue(AppStart.await(save::isEnabled));
        save.performClick();
        assertEquals("已保存到系统相册", AppStart.lastToast());
    }
}
