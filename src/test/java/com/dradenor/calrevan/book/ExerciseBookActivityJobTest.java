package com.dradenor.calrevan.book;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.dradenor.camera.activity.CameraSDKBaseActivity;
import com.dradenor.parent.activity.index.IndexActivity;
import com.dradenor.parent.activity.photo.widget.TouchImageView;
import com.dradenor.parent.common.net.model.v1.UserInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import testsupport.AppStart;
import testsupport.CameraScreen;
import testsupport.TestMedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J15: a page picked on the correction camera that the server knows as a workbook page opens the exercise book (from
 * 2), which asks for the book's pages and shows each on its own tab. (LEGACY graphics: the upload screen decodes the
 * photo file, which the native graphics can't here.)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class ExerciseBookActivityJobTest {
    @Rule public final AppStart start = AppStart.consented();

    private static String page(String pid, int num, String tid) {
        return "{\"pid\":\"" + pid + "\",\"buildPid\":\"b" + pid + "\",\"pageNum\":" + num + ",\"width\":400,\"height\":300,\"markContent\":{\"questionInfo\":"
                + "[{\"coordinate\":{\"topLeftX\":20,\"topLeftY\":20,\"topRightX\":120,\"downRightX\":120,\"downRightY\":80,\"downLeftY\":80},"
                + "\"answerList\":[{\"id\":\"" + tid + "\"}]}]}}";
    }

    @Test
    public void workbookPageOpensTheBookWithItsPages() throws Exception {
        start.reply("/welvirex/submit/correctsearch", "{\"errNo\":0,\"errstr\":\"\",\"data\":{\"sid\":\"c1\",\"wholePageInfo\":{\"jumpPage\":1,"
                + "\"bookId\":\"b1\",\"pid\":\"p1\",\"buildPid\":\"bp1\",\"pageDetail\":{\"pageWidth\":400,\"pageHeight\":300}}}}");
        start.reply("/welvirex/page/info", "{\"errNo\":0,\"errstr\":\"\",\"data\":{\"pageList\":[" + page("p1", 3, "t1") + "," + page("p2", 4, "t2") + "]}}");
        UserInfo.User user = new UserInfo.User();
        user.uid = 7;
        start.signIn(user);
        IndexActivity index = start.route(Robolectric.buildActivity(FragmentActivity.class).setup().get(), "app://parent/index");
        CameraSDKBaseActivity camera = start.route(index, "app://parent/search/correct");
        CameraScreen.pick(camera, CameraScreen.photo(index, "page.jpg", 400, 300));
        Activity upload = start.openNext();
        TestMedia.waitFor(() -> shadowOf(upload).peekNextStartedActivity() != null, start.server.log());
        ExerciseBookActivity book = start.open(shadowOf(upload).getNextStartedActivity());
        assertTrue(AppStart.await(() -> book.getPages().size() == 2));
        assertTrue(start.server.log().stream().anyMatch(line -> line.startsWith("POST /welvirex/page/info") && line.contains("pid=p1, bookId=b1")));
        AppStart.idle();
        // each page shows its photo view (the image the page code casts to) over the whole pager
        TouchImageView image = book.getPageAdapter().getPage(0).getMPageImage();
        assertEquals(book.getViewPager().getWidth(), image.getWidth());
        AppStart.findText(book.getWindow().getDecorView(), "2P").performClick();
        AppStart.idle();
        assertEquals(1, book.getViewPager().getCurrentItem());
        assertEquals("p2", book.getPageAdapter().getPage(1).getMPageDataExercise().getPid());
    }
}
