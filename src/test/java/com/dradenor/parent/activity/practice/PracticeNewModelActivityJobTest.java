/*
 * Opens the comprehensive practice tile from the more entry's all-subjects screen and checks the
 * chapter cards built from canned book and chapter replies. After the second card is tapped open,
 * the list's adapter is told its data changed. The test then asserts that rebinding kept the
 * second card open and the first one closed. The two helpers climb the view tree from a label to
 * the card, or to any view of a given type.
 */
package com.dradenor.parent.activity.practice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dradenor.parent.R;
import com.dradenor.parent.activity.index.IndexActivity;
import com.dradenor.parent.activity.practice.widget.PracticeMathNewChapterCardView;
import com.dradenor.parent.common.net.model.v1.UserInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.AppStart;
import testsupport.TestMedia;

/** The "all" tools' comprehensive practice lists the server's chapter cards; a tapped card opens, and after a rebind the open card and the closed ones keep their looks. */
@RunWith(RobolectricTestRunner.class)
public class PracticeNewModelActivityJobTest {
    @Rule public final AppStart start = AppStart.consented();

    @Test
    public void anOpenedCardKeepsTheOpenLookAfterARebind() throws Exception {
        start.signIn(new UserInfo.User());
        start.reply("/parentarith/book/books", "{\"errNo\":0,\"errstr\":\"\",\"data\":{\"books\":[],\"defaultBook\":{\"bookId\":3,"
                + "\"bookName\":\"人教版\",\"gradeId\":1,\"gradeName\":\"一年级\",\"semesterId\":1,\"semesterName\":\"上册\"}}}");
        // One chapter with sections 11 and 12; currentSection and lastChapter both point to 11, so
        // the tapped card, 12, is not the current one.
        start.reply("/parentarith/practice/chapters", "{\"errNo\":0,\"errstr\":\"\",\"data\":{\"chapters\":[{\"chapterId\":\"1\","
                + "\"chapterName\":\"加法\",\"subSections\":[{\"sectionId\":\"11\",\"sectionName\":\"十以内加法\",\"amountOptions\":"
                + "{\"values\":[10,20],\"currentValue\":10}},{\"sectionId\":\"12\",\"sectionName\":\"二十以内加法\",\"amountOptions\":"
                + "{\"values\":[10,20],\"currentValue\":10}}]}],\"lastChapter\":{\"chapterId\":\"1\",\"sectionId\":\"11\"},"
                + "\"currentSection\":{\"chapterId\":\"1\",\"sectionId\":\"11\"},\"locationInfo\":{\"city\":\"\"}}}");
        IndexActivity index = start.route(Robolectric.buildActivity(FragmentActivity.class).setup().get(), "app://parent/index/home");
        index.findViewById(R.id.ll_more).performClick();
        Activity subjects = start.open(shadowOf(index).getNextStartedActivity());
        View tile = AppStart.findText(subjects.getWindow().getDecorView(), "综合练习");
        // The label itself may not be clickable, so the loop climbs to the nearest ancestor with a
        // click listener.
        while (!tile.hasOnClickListeners()) {
            tile = (View) tile.getParent();
        }
        tile.performClick();
        Intent next = shadowOf(subjects).getNextStartedActivity();
        assertEquals(PracticeNewModelActivity.class.getName(), next.getComponent().getClassName());
        Activity practice = start.open(next);
        View root = practice.getWindow().getDecorView();
        TestMedia.waitFor(() -> AppStart.findText(root, "二十以内加法") != null, start.server.log());

        // the second card is tapped open (the first stays closed), then the list binds its rows again
        card(root, "二十以内加法").findViewById(R.id.card_layout).performClick();
        // The RecyclerView is found from the card itself, so it is the list holding the cards;
        // idling afterwards lets the rebind and layout run.
        ancestor(card(root, "二十以内加法"), RecyclerView.class).getAdapter().notifyDataSetChanged();
        AppStart.idle();
        // An open card shows its bottom layout and hides the title background; the closed first
        // card still shows its title background.
        assertEquals(View.VISIBLE, card(root, "二十以内加法").getMBottomLayout().getVisibility());
        assertEquals(View.GONE, card(root, "二十以内加法").getMChapterCardTitleBg().getVisibility());
        assertEquals(View.VISIBLE, card(root, "十以内加法").getMChapterCardTitleBg().getVisibility());
    }

    /**
     * Looked up again on each call because rebinding can put the label in a different row view.
     */
    private static PracticeMathNewChapterCardView card(View root, String name) {
        return ancestor(AppStart.findText(root, name), PracticeMathNewChapterCardView.class);
    }

    /**
     * Climbs parents until one is of the type. If no ancestor matches, the walk reaches a parent
     * that is not a View and the cast throws.
     */
    private static <T> T ancestor(View view, Class<T> type) {
        while (!type.isInstance(view)) {
            view = (View) view.getParent();
        }
        return type.cast(view);
    }
}
