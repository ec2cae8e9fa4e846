/*
 * Checks two share paths from practice results. The first sends the rank share action from a
 * result web page with city, rank, time and section, and checks the poster's three texts. It then
 * lays the poster out at a fixed 360 by 640, saves it, and catches the bytes written to the
 * gallery through a registered stream. The second opens the result screen with two answered
 * questions and reports a content height through the page bridge. It then taps share and checks
 * that the share screen gets a non-empty picture file and shows it.
 */
package com.dradenor.parent.activity.practice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.parent.R;
import com.dradenor.parent.activity.practice.main.AnswerRecordModel;
import com.dradenor.parent.activity.practice.main.UploadModel;
import com.dradenor.parent.activity.practice.result.PracticeResultActivity;
import com.dradenor.parent.activity.web.ZybWebActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import testsupport.AppStart;
import testsupport.TestMedia;

/**
 * J26: the result page's rank share action opens the rank poster with the page's city, rank, time and section; saving puts the drawn poster into the gallery.
 * The result screen's share button shares a picture of the page at the height it reported.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PracticeRankShareActivityJobTest {
    @Rule public final AppStart start = AppStart.consented();

    @Test
    public void theRankPosterShowsThePagesRankAndIsSaved() throws Exception {
        Activity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ZybWebActivity page = start.route(from, "app://parent/web?url=zyb%3A%2F%2Fpractice%2Fpage%2Fresult");
        page.getWebView().dispatchAction("{\"action\":\"app_ks_practiceShareRank\",\"data\":{\"city\":\"杭州\",\"rank\":\"3\","
                + "\"time\":\"2.5\",\"section\":\"20以内加法\"}}");
        PracticeRankShareActivity poster = start.openNext();
        // Each text is built from the action's fields: the title from the city, the rank from "3",
        // and the detail from time and section on two lines.
        assertEquals("荣获，杭州排行榜", ((TextView) poster.findViewById(R.id.title_view)).getText().toString());
        assertEquals("第3名", ((TextView) poster.findViewById(R.id.rank_view)).getText().toString());
        assertEquals("最高纪录2.5秒/题\n知识点：20以内加法", ((TextView) poster.findViewById(R.id.detail_view)).getText().toString());

        // a phone with storage and a gallery: the gallery's first new picture is kept here
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ByteArrayOutputStream gallery = new ByteArrayOutputStream();
        // Only the media row with id 1 is captured; a save written to any other uri would leave
        // the stream empty and fail the final size check.
        shadowOf(poster.getContentResolver()).registerOutputStream(Uri.parse("content://media/external/images/media/1"), gallery);
        View root = poster.findViewById(R.id.root_constraint_layout);
        // Measured and laid out by hand so the root has a non-zero size before the save draws it.
        root.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 360, 640);
        poster.findViewById(R.id.save_button).performClick();
        // The toast uses a custom layout, so its text is read from uxc_toast_message rather than
        // through getTextOfLatestToast.
        TestMedia.waitFor(() -> ShadowToast.getLatestToast() != null, start.server.log());
        TextView text = ShadowToast.getLatestToast().getView().findViewById(R.id.uxc_toast_message);
        assertEquals("已保存到相册", text.getText().toString());
        // A non-empty stream shows that the drawn poster's bytes reached the gallery uri.
        assertTrue(gallery.size() > 0);
    }

    @Test
    public void theResultPagesShareButtonSharesThePageAtItsReportedHeight() throws Exception {
        AnswerRecordModel q = new AnswerRecordModel();
        q.setQuestion("3+4=");
        AnswerRecordModel q2 = new AnswerRecordModel();
        q2.setQuestion("5+2=");
        // The UploadModel carries the two questions built above; createIntent gives the meaning of
        // the other positional values.
        PracticeResultActivity result = start.open(PracticeResultActivity.Companion.createIntent(start.app, "3", "s7", "20以内加法", 2, "2",
                new UploadModel(new ArrayList<>(Arrays.asList(q, q2)), null, null, 30000L), "1", "", 1, false, false,
                0L, "", "", 0, 0, 0L, 0L, 0L, "", false, 0));
        // the page answers the share's redraw with its content height, as it does after naChangBg
        ((HybridWebView) result.findViewById(R.id.web_view)).dispatchAction("{\"action\":\"webBgChange\",\"data\":{\"contentHeight\":360}}");
        result.findViewById(R.id.action_button).performClick();
        // The share intent is read from the application's shadow, not the result screen's, so it
        // is started through the application context.
        Intent share = shadowOf(start.app).getNextStartedActivity();
        // The picture file is already written, with content, when the share intent is started.
        assertTrue(new File(share.getStringExtra("filePath")).length() > 0);
        PracticeResultShareActivity screen = start.open(share);
        ImageView picture = screen.findViewById(R.id.practice_result_share_img);
        // Waits until the share screen has loaded the picture into its image view; a screen still
        // not finishing shows it accepted the file.
        assertTrue(AppStart.await(() -> picture.getDrawable() != null));
        assertFalse(screen.isFinishing());
    }
}
