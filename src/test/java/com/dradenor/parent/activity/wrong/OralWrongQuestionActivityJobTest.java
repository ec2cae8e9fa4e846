/*
 * Runs the add-to-mistakes flow against stubbed server replies. The helper sends sheet s1, a
 * dialog appears with the button the test looks for, and clicking it opens
 * OralWrongQuestionActivity. The book's adapter is then filled from the stubbed list of two
 * sheets, and its first day group must hold s1 with a mistake amount of 2. The last checks cover
 * layout and the edit bar: the second row gets a real height, and the select-all control stays
 * hidden until the print selection is clicked.
 */
package com.dradenor.parent.activity.wrong;

import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.dradenor.parent.R;

import com.dradenor.parent.activity.index.IndexActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;

import testsupport.AppStart;
import testsupport.TestMedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J14: a checked sheet goes into the wrong-question book, and the book lists what the server keeps. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OralWrongQuestionActivityJobTest {
    @Rule public final AppStart start = AppStart.consented();

    @Test
    public void addedSheetIsListedInTheBook() throws Exception {
        start.reply("/parent/record/addtomistakes", "{\"errNo\":0,\"errstr\":\"\",\"data\":{}}");
        // The two createdAt values are 200000 seconds apart, more than two days, so the sheets
        // fall into separate day groups and the adapter ends with 2 items.
        start.reply("/parent/record/oralmistakes", "{\"errNo\":0,\"errstr\":\"\",\"data\":{\"hasMore\":false,\"list\":["
                + "{\"sid\":\"s1\",\"mistakeAmount\":2,\"createdAt\":1765000000,\"expSummary\":{\"total\":10,\"right\":8,\"wrong\":2}},"
                + "{\"sid\":\"s2\",\"mistakeAmount\":1,\"createdAt\":1764800000,\"expSummary\":{\"total\":5,\"right\":4,\"wrong\":1}}]}}");
        IndexActivity index = start.route(Robolectric.buildActivity(FragmentActivity.class).setup().get(), "app://parent/index");
        new OralWrongNotebookHelper().addToMistakes(new ArrayList<>(Collections.singletonList("s1")), index);
        // The dialog only appears after the add request returns, so the wait covers both the
        // dialog and its button text.
        TestMedia.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && AppStart.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去错题本") != null, start.server.log());
        AppStart.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去错题本").performClick();
        AppStart.idle();
        // openNext takes the activity that the button's click started.
        OralWrongQuestionActivity book = start.openNext();
        // The list request completes later, so the count is polled until the first group arrives.
        TestMedia.waitFor(() -> book.adapter.getCount() > 0, start.server.log());
        // Item 0 is a day group; its first entry must be s1 with the mistakeAmount of 2 from the
        // stub.
        WrongQuestionGroup day = (WrongQuestionGroup) book.adapter.getItem(0);
        assertEquals("s1", day.getItems().get(0).getSid());
        assertEquals(2, day.getItems().get(0).getItem().mistakeAmount);
        // both days' rows are laid out on the screen; the select-all of the edit bar shows only once print is picked
        AppStart.idle();
        assertEquals(2, book.adapter.getCount());
        ListView list = book.getPullView().getListView();
        // Checking child 1 rather than child 0 proves that more than the first row was laid out
        // with a non-zero height.
        assertTrue(list.getChildCount() > 1 && list.getChildAt(1).getHeight() > 0);
        View selectAll = book.findViewById(R.id.id_select_all_tv);
        assertFalse(selectAll.isShown());
        book.findViewById(R.id.id_select_to_print).performClick();
        assertTrue(selectAll.isShown());
    }
}
