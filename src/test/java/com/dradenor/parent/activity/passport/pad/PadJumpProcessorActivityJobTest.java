/*
 * Tests the pad's jump screen, which reads the pad account from a content provider, signs in with
 * it and asks the server where to go. PadAccount is that provider, registered in setUp under the
 * authority the activity queries, and returns one fixed row with uid 42. The first test scripts
 * user info and a jump reply naming the practice route, then checks the home screen's tab, the
 * user, the toast and that the jump screen finishes. The second scripts user info, grade panel and
 * chapter list, then opens the sync practice screen and looks for a section and chapter. tearDown
 * logs out.
 */
package com.dradenor.parent.activity.passport.pad;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.dradenor.parent.activity.index.IndexActivity;
import com.dradenor.parent.user.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppStart;
import testsupport.TestMedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J07: a jump from the pad signs in with the pad's account and opens the page the server names for the jump. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PadJumpProcessorActivityJobTest {
    @Rule public final AppStart start = AppStart.consented();

    /** The pad's own app, which hands out the account signed in on the pad (another app on a real pad). */
    public static class PadAccount extends ContentProvider {
        /**
         * Returning true reports the provider as loaded.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // One row with columns token, uid and phone; the uid is the string "42" and the phone
            // is empty.
            MatrixCursor cursor = new MatrixCursor(new String[]{"token", "uid", "phone"});
            cursor.addRow(new Object[]{"pad-token", "42", ""});
            return cursor;
        }
        /**
         * The remaining operations do nothing and return null or zero.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() throws Exception {
        // Registered before each test, so the provider is there when the jump screen queries it.
        Robolectric.setupContentProvider(PadAccount.class, "com.jxw.homework.MyUriMatcher");
    }

    @After
    public void tearDown() {
        UserManager.getInstance().logout(); // the pad's sign-in is static state that the next test would inherit
    }

    @Test
    public void padJumpSignsInAndOpensTheServersPage() throws Exception {
        // The reply's uid matches the provider row, and the user's uid is checked as 42 below.
        start.reply("/parent/user/userinfo", "{\"errNo\":0,\"errstr\":\"\",\"data\":{\"user\":{\"uid\":42,\"uname\":\"pad\",\"grade\":2,\"identity\":1,\"semester\":1,\"phone\":\"13800000000\"}}}");
        start.reply("/parent/practice/padvajra", "{\"errNo\":0,\"errstr\":\"\",\"data\":{\"url\":\"app://parent/practice\",\"title\":\"\",\"jumpType\":\"8\"}}");
        PadJumpProcessorActivity pad = start.open(new Intent(start.app, PadJumpProcessorActivity.class).putExtra("JumpType", 1));
        // Waits until the jump screen has started its next screen; peek leaves the intent for the
        // get that follows.
        TestMedia.waitFor(() -> shadowOf(pad).peekNextStartedActivity() != null, start.server.log());
        Intent next = shadowOf(pad).getNextStartedActivity();
        // the server's page for the jump: app://parent/practice, the home screen on its practice tab
        assertEquals(IndexActivity.class.getName(), next.getComponent().getClassName());
        // The -1 default makes a missing tab extra fail the check.
        assertEquals(1, next.getIntExtra("INPUT_TAB_INDEX", -1));
        assertEquals(42L, UserManager.getInstance().getUser().uid);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // The jump screen finishes itself once it has forwarded.
        assertTrue(pad.isFinishing());
    }

    @Test
    public void padSyncJumpOpensThePracticeChaptersOfTheUsersBook() throws Exception {
        start.reply("/parent/user/userinfo", "{\"errNo\":0,\"errstr\":\"\",\"data\":{\"user\":{\"uid\":42,\"uname\":\"pad\",\"grade\":3,\"identity\":1,\"semester\":1,\"phone\":\"13800000000\"}}}");
        // The chosen math book 6 is what the chapter request must name, checked at the end as
        // bookId=6.
        start.reply("/parent/practice/gradepanel", "{\"errNo\":0,\"errstr\":\"\",\"data\":{\"chosen\":{\"grade\":3,\"semester\":1,\"mathBook\":6,\"gradeName\":\"三年级\",\"semesterName\":\"上册\",\"mathBookName\":\"人教版\"}}}");
        // One chapter with two sections, the first marked curPractice, each with a single
        // oral-arithmetic module.
        start.reply("/parentarith/syncpractice/tabmath", "{\"errNo\":0,\"errstr\":\"\",\"data\":{\"list\":[{\"chapterId\":31,\"bookId\":6,\"chapterName\":\"第一单元 时分秒\","
                + "\"sectionInfo\":[{\"sectionName\":\"秒的认识\",\"curPractice\":1,\"subModule\":[{\"moduleName\":\"口算\",\"moduleType\":1,\"moduleId\":1,\"sectionId\":\"s1\"}]},"
                + "{\"sectionName\":\"时间的计算\",\"subModule\":[{\"moduleName\":\"口算\",\"moduleType\":1,\"moduleId\":1,\"sectionId\":\"s2\"}]}]}]}}");
        PadJumpProcessorActivity pad = start.open(new Intent(start.app, PadJumpProcessorActivity.class).putExtra("JumpType", 2));
        TestMedia.waitFor(() -> shadowOf(pad).peekNextStartedActivity() != null, start.server.log());
        // the sync practice page: the practice tab in its frame, listing the chapters of the book the server names
        PadJumpSyncPracticeActivity sync = start.open(shadowOf(pad).getNextStartedActivity());
        // Waits for a section name, then checks the chapter name on the same screen.
        assertTrue(start.server.log().toString(), AppStart.await(() -> AppStart.findText(sync.getWindow().getDecorView(), "秒的认识") != null));
        assertNotNull(AppStart.findText(sync.getWindow().getDecorView(), "第一单元 时分秒"));
        assertTrue(start.server.log().toString().contains("bookId=6"));
    }
}
