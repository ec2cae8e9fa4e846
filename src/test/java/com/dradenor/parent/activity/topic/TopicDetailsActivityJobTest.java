package com.dradenor.parent.activity.topic;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.parent.R;
import com.dradenor.parent.activity.web.actions.TagHomepageAction;
import com.dradenor.parent.widget.XListPullView;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import testsupport.AppStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J42: a Q&A topic opened from its tag: the server's topic and its articles are shown, a tap opens the article. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TopicDetailsActivityJobTest {
    @Rule public final AppStart start = AppStart.consented();

    @Test
    public void showsTheTopicAndItsArticles() throws Exception {
        start.reply("/parent/discuss/discussinfo", "{\"errNo\":0,\"data\":{\"discussItem\":{\"discussId\":12,"
                + "\"discussName\":\"幼小衔接\",\"followedNum\":300}}}")
                .reply("/parent/discuss/articlediscusslist", "{\"errNo\":0,\"data\":{\"list\":[{\"qid\":\"a1\","
                        + "\"title\":\"孩子上一年级前要准备什么\",\"detailUrl\":\"https://h5.app.example/a1\"}]}}");
        Activity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new TagHomepageAction().onAction(page, new JSONObject().put("tid", 12), (HybridWebView.ActionCallback) null);
        TopicDetailsActivity topic = start.openNext();
        TextView name = topic.findViewById(R.id.topic_name_title);
        assertTrue(start.server.log().toString(), AppStart.await(() -> "幼小衔接".contentEquals(name.getText())));
        ListView list = ((XListPullView) topic.findViewById(R.id.topic_article_list)).getListView();
        assertTrue(AppStart.await(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount()));
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Intent article = shadowOf(topic).getNextStartedActivity();
        assertEquals("https://h5.app.example/a1", article.getStringExtra("url"));
    }
}
