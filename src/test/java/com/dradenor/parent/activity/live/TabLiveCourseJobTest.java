package com.dradenor.parent.activity.live;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.dradenor.parent.R;
import com.dradenor.parent.activity.index.IndexActivity;
import com.dradenor.parent.activity.user.UserUtil;
import com.dradenor.parent.base.CommonPreference;
import com.dradenor.parent.common.net.model.v1.ParentAppConfig;
import com.syronix.widget.CacheHybridWebView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.prefs.PreferenceHelper;
import testsupport.AppStart;

/**
 * J12: the home screen's live tab shows the course-sale page that the stored app config names for the user's grade
 * (each page marked as opened from the home page).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TabLiveCourseJobTest {
    @Rule public final AppStart start = AppStart.consented();

    @After
    public void tearDown() {
        PreferenceHelper.putObject(CommonPreference.KEY_LIVE_LESSON_INFO, null);
    }

    private static ParentAppConfig.LiveLesson.TabListItem tab(int gradeId, String url) {
        ParentAppConfig.LiveLesson.TabListItem item = new ParentAppConfig.LiveLesson.TabListItem();
        item.gradeId = gradeId;
        item.url = url;
        return item;
    }

    @Test
    public void liveTabShowsTheCoursePageOfTheUsersGrade() {
        IndexActivity index = start.route(Robolectric.buildActivity(FragmentActivity.class).setup().get(), "app://parent/index");
        // the lessons of the app config, as the app stores them from the server's answer
        ParentAppConfig.LiveLesson lessons = new ParentAppConfig.LiveLesson();
        lessons.tabList.add(tab(UserUtil.getGradeCode() + 1, "https://m.example/live/other?g=1"));
        lessons.tabList.add(tab(UserUtil.getGradeCode(), "https://m.example/live/mine?g=1"));
        PreferenceHelper.putObject(CommonPreference.KEY_LIVE_LESSON_INFO, lessons);

        index.findViewById(R.id.tab_live_course).performClick();
        AppStart.idle();
        TabLiveCourseFragment live = index.findTabFragment(4);
        CacheHybridWebView page = live.getView().findViewById(R.id.tab_live_video_web_view);
        String url = page.getFirstUrl();
        assertTrue(url, url.startsWith("https://m.example/live/mine?g=1&tab_page_source=homepage_2"));
    }
}
