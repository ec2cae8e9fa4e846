/*
 * Runs bridge actions inside a real ZybWebActivity opened through AppStart's router, so each
 * action works against the full page. That page brings window flags, started activities, dialogs,
 * the camera flow and the rule's server, which answers with replies registered by path. Each test
 * dispatches a JSON message and reads the answer as the page web view's last loaded URL.
 * AppStart.idle and AppStart.await give main-looper and network work time to finish before a
 * check.
 */
package com.dradenor.parent.activity.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWebView;

import com.dradenor.parent.utils.photo.BitmapUtil;
import com.dradenor.parent.utils.photo.PhotoFileUtils;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import testsupport.AppStart;
import testsupport.CameraScreen;

/** J57: a page the app opens by its route loads in the web container, and a bridge call by name runs the registered action (a request by path goes to the app's server). */
@RunWith(RobolectricTestRunner.class)
public class ZybWebActivityJobTest {
    @Rule public final AppStart start = AppStart.consented();

    /**
     * Right after routing this is the page's address; after a callback it is the answer script, so
     * one helper serves both checks.
     */
    private static String loaded(ZybWebActivity page) {
        return ((ShadowWebView) Shadow.extract(page.getWebView().getSystemWebView())).getLastLoadedUrl();
    }

    @Test
    public void aPageOpenedByItsRouteRunsTheActionItCallsByName() throws Exception {
        Activity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ZybWebActivity page = start.route(from, "zyb://practice/page/chinese-learn-char");
        // The route is loaded with a query appended, hence the prefix check ending in "?".
        assertTrue(loaded(page), loaded(page).startsWith("zyb://practice/page/chinese-learn-char?"));

        page.getWebView().dispatchAction("{\"action\":\"startActivity\",\"callback\":\"cb\",\"data\":{\"url\":\"https://m.example/next\"}}");
        AppStart.idle();
        // startActivity answers result 1 on the page's own callback.
        assertTrue(loaded(page), loaded(page).contains("window.cb({\"result\":1})"));
        Intent next = shadowOf(page).getNextStartedActivity();
        // The started intent, opened through the rule, becomes a new page that loads the given
        // url.
        ZybWebActivity nextPage = start.open(next);
        assertTrue(loaded(nextPage), loaded(nextPage).startsWith("https://m.example/next"));
    }

    /** A page's fullstatus call hides the status bar for a fill and shows it again for 0, answering each call. */
    @Test
    public void theFullstatusCallChangesTheBarAndAnswersThePage() throws Exception {
        ZybWebActivity page = start.route(Robolectric.buildActivity(FragmentActivity.class).setup().get(), "zyb://practice/page/chinese-learn-char");
        // fill 1 sets FLAG_FULLSCREEN on the window and fill 0 clears it; each call is answered
        // with an empty object on its own callback name, full or bar.
        page.getWebView().dispatchAction("{\"action\":\"imp_fullstatus\",\"callback\":\"full\",\"data\":{\"fill\":1}}");
        AppStart.idle();
        assertTrue((page.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue(loaded(page), loaded(page).contains("window.full({})"));
        page.getWebView().dispatchAction("{\"action\":\"imp_fullstatus\",\"callback\":\"bar\",\"data\":{\"fill\":0}}");
        AppStart.idle();
        assertEquals(0, page.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertTrue(loaded(page), loaded(page).contains("window.bar({})"));
    }

    @Test
    public void theProxyCallHandsThePageTheServersReplyOrItsError() throws Exception {
        // Registers the server's reply for this path; only registered paths are answered
        // successfully.
        start.reply("/parent/fe/info", "{\"errNo\":0,\"data\":{\"n\":1}}");
        ZybWebActivity page = start.route(Robolectric.buildActivity(FragmentActivity.class).setup().get(), "zyb://practice/page/chinese-learn-char");
        page.getWebView().dispatchAction("{\"action\":\"proxy\",\"callback\":\"ok\",\"data\":{\"url\":\"/parent/fe/info\"}}");
        // The response field carries the server body as an escaped JSON string, hence the
        // backslashes; await polls until the answer appears.
        assertTrue(loaded(page), AppStart.await(() -> loaded(page).contains("window.ok({\"status\":0,\"statusStr\":\"success\",\"response\":\"{\\\"errNo\\\":0")));
        page.getWebView().dispatchAction("{\"action\":\"proxy\",\"callback\":\"no\",\"data\":{\"url\":\"/parent/fe/nfo\"}}");
        // A path with no registered reply is answered with status 1.
        assertTrue(loaded(page), AppStart.await(() -> loaded(page).contains("window.no({\"status\":1,")));
    }

    @Test
    public void aRequestByPathGoesToTheAppsServer() throws Exception {
        // The reply's content is itself a JSON string and isEncrypted is false; the check below
        // looks for the score inside the page's answer.
        start.reply("/parent/report/data", "{\"errNo\":0,\"data\":{\"content\":\"{\\\"score\\\":98}\",\"isEncrypted\":false}}");
        ZybWebActivity page = start.route(Robolectric.buildActivity(FragmentActivity.class).setup().get(), "zyb://practice/page/chinese-learn-char");
        page.getWebView().dispatchAction("{\"action\":\"encryptDataRequest\",\"callback\":\"cb\",\"data\":{\"url\":\"/parent/report/data\",\"params\":{\"id\":5}}}");
        assertTrue(AppStart.await(() -> loaded(page).contains("window.cb(")));
        assertTrue(loaded(page), loaded(page).contains("\"errNo\":0") && loaded(page).contains("score"));
        // The page's params reach the server, where the log shows id=5.
        assertTrue(start.server.log().toString().contains("id=5"));
    }

    /** A page's camera call: the photo sheet's camera option, the device camera's shot, its upload; the page gets the picture's id. */
    @Test
    public void aPhotoTakenForThePageIsUploadedAndItsIdAnswered() throws Exception {
        start.reply("/parent/image/fileupload", "{\"errNo\":0,\"errstr\":\"\",\"data\":{\"pid\":\"p77\",\"width\":400,\"height\":300}}");
        // The camera permission and mounted external storage are set before routing, so the camera
        // option can proceed.
        shadowOf(start.app).grantPermissions(Manifest.permission.CAMERA);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ZybWebActivity page = start.route(Robolectric.buildActivity(FragmentActivity.class).setup().get(), "zyb://practice/page/chinese-learn-char");
        page.getWebView().dispatchAction("{\"action\":\"cameraUpload\",\"callback\":\"cb\",\"data\":{\"maxWidth\":800}}");
        AppStart.idle();
        ShadowDialog.getLatestDialog().findViewById(com.dradenor.parent.R.id.photo_choose_camera).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(page).getNextStartedActivityForResult();
        // The camera intent is opened as an activity through the rule, and that screen starts its
        // own activity for a result.
        Activity system = start.open(camera.intent);
        ShadowActivity.IntentForResult shot = shadowOf(system).getNextStartedActivityForResult();
        File photo = PhotoFileUtils.getPhotoFile(BitmapUtil.PhotoSource.CHAT);
        // A 1200x900 shot is written to the CHAT photo file before any result is delivered.
        Files.copy(CameraScreen.photo(system, "shot.jpg", 1200, 900).toPath(), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(system).receiveResult(shot.intent, Activity.RESULT_OK, null);
        // The page receives the camera screen's result only through this explicit hand-over of its
        // code and intent.
        shadowOf(page).receiveResult(camera.intent, shadowOf(system).getResultCode(), shadowOf(system).getResultIntent());
        assertTrue(loaded(page), AppStart.await(() -> loaded(page).contains("window.cb({\"pid\":\"p77\",\"width\":400,\"height\":300})")));
        // The server log must show a POST to the upload path that lists an image upload.
        assertTrue(start.server.log().stream().anyMatch(line -> line.startsWith("POST /parent/image/fileupload") && line.contains("uploads=[image(")));
    }

    /** J45: a loaded page that asks for its share entry shows it in the title bar. */
    @Test
    public void aPageShowsItsShareButton() throws Exception {
        ZybWebActivity page = start.route(Robolectric.buildActivity(FragmentActivity.class).setup().get(), "https://m.example/activity/page");
        android.webkit.WebView view = (android.webkit.WebView) page.getWebView().getSystemWebView();
        // The client's onPageFinished is called directly, so the page counts as loaded before
        // show_share is dispatched.
        shadowOf(view).getWebViewClient().onPageFinished(view, loaded(page));
        page.getWebView().dispatchAction("{\"action\":\"show_share\",\"data\":{\"isShare\":\"true\",\"share_title\":\"好文\"}}");
        // rightView is the title-bar entry that the share call shows.
        assertEquals(View.VISIBLE, page.rightView.getVisibility());
    }
}
