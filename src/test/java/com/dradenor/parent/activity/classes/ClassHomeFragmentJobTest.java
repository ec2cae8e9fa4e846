package com.dradenor.parent.activity.classes;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dradenor.parent.R;
import com.dradenor.parent.activity.web.ZybWebActivity;
import com.dradenor.parent.common.net.model.v1.UserInfo;
import com.dradenor.parent.widget.XListPullView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import testsupport.AppStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J22: the class tab, opened by its route for a logged-in parent, shows the class that the server names as chosen and opens a submitted practice's results; a page's class invite goes to WeChat. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClassHomeFragmentJobTest {
    @Rule public final AppStart start = AppStart.consented();

    @Before
    public void setUp() throws Exception {
        UserInfo.User user = new UserInfo.User();
        user.uid = 7;
        start.signIn(user);
    }

    @Test
    public void classTabShowsTheChosenClassOfTheServersReply() throws Exception {
        start.reply("/parenthomework/class/roleinfo", "{\"errNo\":0,\"data\":{\"role\":1,\"sel_class\":12,\"class_list\":["
                + "{\"class_id\":11,\"class_name\":\"三年级一班\"},{\"class_id\":12,\"class_name\":\"三年级二班\","
                + "\"student_name\":\"小明\",\"classStartTime\":\"2023级\",\"subject\":\"数学\"}]}}");
        Activity index = start.route(Robolectric.buildActivity(FragmentActivity.class).setup().get(), "app://parent/index/class?classId=12");
        TextView title = index.findViewById(R.id.headerTitle);
        assertTrue(start.server.log().toString(), AppStart.await(() -> "三年级二班".contentEquals(title.getText())));
        TextView info = index.findViewById(R.id.classInfo);
        assertEquals("2023级 数学 | 小明", info.getText().toString());
        assertEquals(View.VISIBLE, index.findViewById(R.id.classSwitchView).getVisibility());
        assertTrue(start.server.log().toString().contains("classId=12"));
    }

    @Test
    public void viewingASubmittedPracticeOpensItsResults() throws Exception {
        start.reply("/parenthomework/class/roleinfo", "{\"errNo\":0,\"data\":{\"role\":1,\"sel_class\":12,\"class_list\":[{\"class_id\":12}]}}");
        start.reply("/parenthomework/homework/stlist", "{\"errNo\":0,\"data\":{\"list\":[{\"homework_id\":55,\"class_id\":12,"
                + "\"end_time\":1767700000,\"submitInfo\":{\"submit_id\":901}}]}}");
        start.reply("/kspractice/practice/checkavailability", "{\"errNo\":0,\"data\":{\"status\":1}}");
        Activity index = start.route(Robolectric.buildActivity(FragmentActivity.class).setup().get(), "app://parent/index/class?classId=12");
        ListView tasks = ((XListPullView) index.findViewById(R.id.parentTaskList)).getListView();
        assertTrue(start.server.log().toString(), AppStart.await(() -> tasks.getAdapter() != null
                && tasks.getAdapter().getCount() > tasks.getHeaderViewsCount() + tasks.getFooterViewsCount()));
        // the first task (the list's own rows come after its headers)
        AppStart.findText(tasks.getAdapter().getView(tasks.getHeaderViewsCount(), null, tasks), "查看结果").performClick();
        assertTrue(AppStart.await(() -> shadowOf(index).peekNextStartedActivity() != null));
        Intent results = shadowOf(index).getNextStartedActivity();
        assertEquals(ClassPracticeResultLoadingActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("901", results.getStringExtra("INPUT_SUBMIT_ID"));
        assertEquals(55L, results.getLongExtra("INPUT_HOMEWORK_ID", 0));
    }

    @Test
    public void aClassInviteToAWeChatFriendGoesToWeChat() throws Exception {
        ZybWebActivity page = start.route(Robolectric.buildActivity(FragmentActivity.class).setup().get(), "zyb://practice/page/chinese-learn-char");
        page.getWebView().dispatchAction("{\"action\":\"inviteToClass\",\"data\":{\"title\":\"加入班级\",\"title2\":\"三年级二班\",\"url\":\"https://m.example/class/join?id=12\"}}");
        AppStart.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.sendWxFriend).performClick();
        // WeChat's share checks that WeChat is installed (it is not here)
        assertTrue(AppStart.await(() -> "未安装微信".equals(AppStart.lastToast())));
    }
}
