/*
 * Opens the composition detail screen for a hot-list item as a signed-in user. It then taps the
 * right header button and checks the favour request and its success toast.
 */
package com.dradenor.parent.activity.composition;

import com.dradenor.parent.common.net.model.v1.CompositionHotList;
import com.dradenor.parent.common.net.model.v1.UserInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import testsupport.AppStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The composition detail page: a signed-in user favourites the composition shown. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CompositionDetailActivityJobTest {
    @Rule public final AppStart start = AppStart.consented();

    @Test
    public void favouritingAHotListCompositionSendsItsArticleId() throws Exception {
        UserInfo.User user = new UserInfo.User();
        user.uid = 7;
        start.signIn(user);
        // Favour reply with status 1, after which the screen must show 收藏成功.
        start.reply("/parent/composition/favor", "{\"errNo\":0,\"errstr\":\"\",\"data\":{\"status\":1}}");
        CompositionHotList.ListItem item = new CompositionHotList.ListItem();
        item.articleId = "a71";
        item.title = "我的妈妈";
        item.content = "<p>妈妈</p>";
        // The item is the last argument; its articleId, not the title or the text, is what the
        // request must send.
        CompositionDetailActivity detail = start.open(CompositionDetailActivity.Companion.createIntent(start.app, null, "",
                1, 0, item.title, item.content, 0, 10, item.content, "hot", item));
        detail.getRightButton().performClick();
        // Waits for the request to reach the log and for isStartAsync to clear, so the toast is
        // checked only after the reply is handled.
        assertTrue(AppStart.await(() -> favour() != null && !detail.isStartAsync));
        // The logged request line must list id=a71 among its parameters.
        assertTrue(favour(), favour().contains(" id=a71,"));
        assertEquals("收藏成功", AppStart.lastToast());
    }

    /**
     * First logged line for the favour path, or null until one arrives. The trailing space keeps
     * longer paths that begin the same way from matching.
     */
    private String favour() {
        return start.server.log().stream().filter(line -> line.contains("/parent/composition/favor ")).findFirst().orElse(null);
    }
}
