package com.dradenor.parent.activity.share;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import android.app.Dialog;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.parent.R;
import com.dradenor.parent.utils.ToastUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import hybrid.HybridActionSwitch;
import java.io.File;
import java.io.FileOutputStream;

import testsupport.AppStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadow.api.Shadow.extract;

/**
 * J45: recommend-friends by its route: sharing the poster to QQ or WeChat asks the platform's SDK, which finds no such
 * app here; a page's share call shows the share sheet, whose QQ channel does the same and tells the page; the share
 * sheets show their image, and the new one draws its card for the channel; its QQ entries show the SDK's error.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecommendFriendsActivityJobTest {
    @Rule public final AppStart start = AppStart.consented();

    @Test
    public void sharingToQqWithoutQqSaysSo() throws Exception {
        RecommendFriendsActivity sheet = start.route(Robolectric.buildActivity(FragmentActivity.class).setup().get(),
                "app://parent/user/recommend");
        assertTrue(AppStart.await(() -> start.server.log().toString().contains("/parent/activity/activityposterlistv2")));
        sheet.findViewById(R.id.tv_qq).performClick();
        String missing = sheet.getString(R.string.qq_connect_no);
        assertTrue(AppStart.await(() -> missing.equals(AppStart.lastToast())));
        assertTrue(sheet.isFinishing());
    }

    @Test
    public void sharingToWeChatWithoutWeChatSaysSo() throws Exception {
        RecommendFriendsActivity sheet = start.route(Robolectric.buildActivity(FragmentActivity.class).setup().get(),
                "app://parent/user/recommend");
        assertTrue(AppStart.await(() -> start.server.log().toString().contains("/parent/activity/activityposterlistv2")));
        sheet.findViewById(R.id.tv_session).performClick();
        String missing = sheet.getString(R.string.weixin_not_installed);
        assertTrue(AppStart.await(() -> missing.equals(AppStart.lastToast())));
    }

    @Test
    public void aPagesShareShowsTheSheetAndQqTellsThePageItFailed() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HybridWebView page = new HybridWebView(activity);
        HybridActionSwitch.applySwitch(page, 1);
        page.dispatchAction("{\"action\":\"share\",\"data\":{\"share_title\":\"好题\",\"share_url\":\"https://example.com/q\"},\"callback\":\"cb\"}");
        AppStart.idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(AppStart.lastToast()), sheet != null && sheet.isShowing());
        sheet.findViewById(R.id.share_channel_qq).performClick();
        String missing = activity.getString(R.string.qq_connect_no);
        assertTrue(AppStart.await(() -> missing.equals(AppStart.lastToast())));
        assertEquals("javascript:if(window&&window.cb){window.cb({\"result\":0})}void(0);", ((ShadowWebView) extract(page.getSystemWebView())).getLastLoadedUrl());
    }

    @Test
    public void theSearchResultsShareSheetShowsItsImageAndAsksQq() throws Exception {
        ShareActivity sheet = start.open(ShareActivity.createIntent(start.app, "s1", picture(), picture()));
        assertTrue(AppStart.await(() -> sheet.previewImage.getDrawable() != null));
        assertTrue(sheet.previewImage.getHeight() > 0 && sheet.backgroundView.getHeight() > 0);
        sheet.qqShareButton.performClick();
        String missing = sheet.getString(R.string.qq_connect_no);
        assertTrue(AppStart.await(() -> missing.equals(AppStart.lastToast())));
    }

    @Test
    public void theNewShareCardIsDrawnAndHandedToTheChannel() throws Exception {
        ShareNewActivity sheet = start.open(ShareNewActivity.createIntent(start.app, picture(), false));
        ImageView photo = sheet.findViewById(R.id.photo_icon);
        assertTrue(AppStart.await(() -> photo.getDrawable() != null));
        // the card drawn into an image file, which goes to WeChat's SDK (not "加载失败")
        sheet.findViewById(R.id.common_share_ll_wechat_friends).performClick();
        assertTrue(AppStart.await(() -> AppStart.lastToast() != null));
        assertEquals(sheet.getString(R.string.weixin_not_installed), AppStart.lastToast());
        // QQ's SDK answers each QQ entry with an error, which the entry's listener shows
        for (int qq : new int[] {R.id.common_share_ll_qq_friend, R.id.common_share_ll_qq_zone}) {
            // ToastUtils shows the same text again only two seconds later
            AppStart.await(() -> System.currentTimeMillis() - ToastUtils.lastToastTime >= 2000);
            ShadowToast.reset();
            sheet.findViewById(qq).performClick();
            assertTrue(AppStart.await(() -> "QQ share is not available".equals(AppStart.lastToast())));
        }
    }

    /** A photo to share, as the search result page saves one. */
    private String picture() throws Exception {
        File file = new File(start.app.getCacheDir(), "share.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }
}
