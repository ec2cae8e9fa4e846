/*
 * Drives two topic flows against the stub server of AppStart. In the first, TagHomepageAction
 * opens a topic by its id, the page shows the topic name and article list from the canned replies,
 * and tapping a row starts a page for the article's detailUrl. In the second, the Q&A activity
 * lays out its expert cards, then its search popup opens TopicSearchActivity. That activity sends
 * the typed keyword and lists the articles returned. Each reply must be registered before the
 * activity that requests it is opened.
 */
package com.dradenor.parent.activity.topic;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.parent.R;
import com.dradenor.parent.activity.interlocution.InterlocutionActivity;
import com.dradenor.parent.activity.interlocution.TopicSearchActivity;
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

/** J42: a Q&A topic opened from its tag: the server's topic and its articles are shown, a tap opens the article; the Q&A page's search lists the server's articles for a word. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TopicDetailsActivityJobTest {
    /**
     * A fresh app state with consent given for each test, and the stub server that start.reply
     * feeds.
     */
    @Rule public final AppStart start = AppStart.consented();

    @Test
    public void showsTheTopicAndItsArticles() throws Exception {
        // The canned topic info for id 12 and a one-article list. The tid passed below has to
        // match for the page to show this topic.
        start.reply("/parent/discuss/discussinfo", "{\"errNo\":0,\"data\":{\"discussItem\":{\"discussId\":12,"
                + "\"discussName\":\"幼小衔接\",\"followedNum\":300}}}")
                .reply("/parent/discuss/articlediscusslist", "{\"errNo\":0,\"data\":{\"list\":[{\"qid\":\"a1\","
                        + "\"title\":\"孩子上一年级前要准备什么\",\"detailUrl\":\"https://h5.app.example/a1\"}]}}");
        Activity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A null callback is passed because this test reads the activity that the action starts,
        // not a reply to a page.
        new TagHomepageAction().onAction(page, new JSONObject().put("tid", 12), (HybridWebView.ActionCallback) null);
        // openNext takes the activity that the action just started and brings it up.
        TopicDetailsActivity topic = start.openNext();
        TextView name = topic.findViewById(R.id.topic_name_title);
        // The server log is the failure message, so a missed request shows what was actually
        // asked.
        assertTrue(start.server.log().toString(), AppStart.await(() -> "幼小衔接".contentEquals(name.getText())));
        ListView list = ((XListPullView) topic.findViewById(R.id.topic_article_list)).getListView();
        // The adapter count includes header and footer rows, so a count above their sum means at
        // least one article row is bound.
        assertTrue(AppStart.await(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount()));
        // The first position after the headers is the first article, whose detailUrl should go out
        // as the "url" extra.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Intent article = shadowOf(topic).getNextStartedActivity();
        assertEquals("https://h5.app.example/a1", article.getStringExtra("url"));
    }

    @Test
    public void theQaPageShowsItsCardsSideBySideAndItsSearchListsTheServersArticles() throws Exception {
        // Three expert cards and two search hits. Only the first hit has a detailUrl, which the
        // final click expects.
        start.reply("/parent/expert/expertrecommend", "{\"errNo\":0,\"data\":{\"list\":[{\"followUid\":1,\"followName\":\"王老师\"},"
                + "{\"followUid\":2,\"followName\":\"李老师\"},{\"followUid\":3,\"followName\":\"张老师\"}]}}")
                .reply("/parent/article/articlesearch", "{\"errNo\":0,\"data\":{\"list\":[{\"aid\":5,\"title\":\"幼小衔接怎么做\","
                        + "\"detailUrl\":\"https://h5.app.example/a5\"},{\"aid\":6,\"title\":\"幼小衔接的书单\"}]}}");
        // the intent that the me tab's Q&A entry opens
        InterlocutionActivity qa = start.open(InterlocutionActivity.createIntent(start.app));
        RecyclerView experts = qa.findViewById(R.id.authoritative_expert_group_recycler);
        // At least two cards must be laid out before their widths can be compared.
        assertTrue(start.server.log().toString(), AppStart.await(() -> experts.getChildCount() >= 2));
        // A first card narrower than half the list leaves room for a second card beside it, which
        // is what side by side means here.
        assertTrue(experts.getChildAt(0).getWidth() * 2 < experts.getWidth());
        qa.findViewById(R.id.iv_interlocution_search).performClick();
        // The search icon opens a popup window, and its "搜索" entry starts the search activity.
        AppStart.findText(shadowOf(start.app).getLatestPopupWindow().getContentView(), "搜索").performClick();
        TopicSearchActivity search = start.openNext();
        EditText word = search.findViewById(R.id.search_word_et);
        word.setText("幼小衔接");
        // The keyboard's search action sends the query instead of a button, and idle lets the
        // request run.
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppStart.idle();
        ListView list = ((XListPullView) search.findViewById(R.id.ll_topic_search_list)).getListView();
        // Exactly the two canned articles plus the header and footer rows must be present.
        assertTrue(start.server.log().toString(), AppStart.await(() -> list.getAdapter().getCount() == 2 + list.getHeaderViewsCount() + list.getFooterViewsCount()));
        // The stub log records the query string, so this proves the typed word was sent as the
        // keyword.
        assertTrue(start.server.log().toString().contains("keyword=幼小衔接"));
        // Position 0 is expected to be the article with a detailUrl, which is passed on as "url".
        list.performItemClick(null, 0, 0);
        assertEquals("https://h5.app.example/a5", shadowOf(search).getNextStartedActivity().getStringExtra("url"));
    }
}
