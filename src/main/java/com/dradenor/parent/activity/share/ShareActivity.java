/*
 * Shows a full-screen share sheet for one image file. onCreate reads the image path from the
 * intent, and initView binds the buttons. initData fades the panel in and starts an asynchronous
 * image load. A button tap logs the click, then shares the file through WxShareHelper for the
 * session and timeline scenes, or through ShareHelper for QQ and QZone. The close button and
 * finish play an exit animation before the activity really closes. All of the logging uses one
 * fixed origin tag.
 */
package com.dradenor.parent.activity.share;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.homework.base.ResultCallback;

import app.share.ShareHelper;
import app.share.WxShareHelper;
import app.share2.QqShareListener;
import app.share2.QzoneShareListener;
import app.share2.ShareImageLoadTask;
import app.share2.ShareSlideInListener;
import app.share2.ShareSuccessNotifier;
import app.share2.ShareSuccessNotifierAlt;
import app.share2.ShareViewHider;
import app.share.ShareHelper2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.R;
import com.dradenor.parent.activity.base.TitleActivity;
import com.dradenor.parent.utils.ScreenUtil;

import java.io.File;

public class ShareActivity extends TitleActivity implements View.OnClickListener {
    /**
     * Passed to PatchProxy.proxy at the top of several methods. When the proxy reports
     * isSupported, that method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public ImageView timelineShareButton;
    public ImageView sessionShareButton;
    public ImageView qqShareButton;
    public ImageView qzoneShareButton;
    public ImageView closeButton;
    public View backgroundView;
    public View contentPanel;
    public ImageView previewImage;
    /**
     * Set from the INPUT_IMAGE_PATH extra in onCreate and passed to every share method. If the
     * extra is missing it stays null, getImageFile then returns null, and no share or logging
     * happens.
     */
    public String imagePath;

    /**
     * The extra keys written here must match the ones read in onCreate, or the activity starts
     * with no image path.
     */
    public static Intent createIntent(Context context, String source, String imagePath, String shareImagePath) {
        Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra("INPUT_IMAGE_PATH", imagePath);
        intent.putExtra("sid", source);
        intent.putExtra("INPUT_SHARE_IMAGE_PATH", shareImagePath);
        return intent;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.parent_layout_activity_share);
        setTitleBarVisible(false);

        Intent intent = getIntent();
        if (intent != null) {
            this.imagePath = intent.getStringExtra("INPUT_IMAGE_PATH");
            intent.getStringExtra("INPUT_SHARE_IMAGE_PATH");
            intent.getStringExtra("sid");
        }
        // initView must come first, because initData animates contentPanel, which is only assigned
        // in initView.
        initView();
        initData();
    }

    private void initView() {
        contentPanel = findViewById(R.id.share_content_panel);
        backgroundView = findViewById(R.id.share_background);
        previewImage = (ImageView) findViewById(R.id.share_preview_image);
        sessionShareButton = (ImageView) findViewById(R.id.share_button_session);
        timelineShareButton = (ImageView) findViewById(R.id.share_button_timeline);
        qqShareButton = (ImageView) findViewById(R.id.share_button_qq);
        qzoneShareButton = (ImageView) findViewById(R.id.share_button_qzone);
        closeButton = (ImageView) findViewById(R.id.share_button_close);
        // Sizes the preview to half the app screen in each dimension. For example, a 1080x1920
        // screen gives a 540x960 preview.
        setPreViewImageSize();
        sessionShareButton.setOnClickListener(this);
        timelineShareButton.setOnClickListener(this);
        qqShareButton.setOnClickListener(this);
        qzoneShareButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    private void initData() {
        // The panel starts fully transparent and fades to opaque over 500 ms. The posted
        // ShareViewHider runs on a later UI pass, after this animation has already been started.
        contentPanel.setAlpha(0);
        contentPanel.post(new ShareViewHider(this));
        contentPanel.animate()
                .alpha(1)
                .setDuration(500)
                .setListener(new ShareSlideInListener(this)).start();
        setImageViewSize();
        new ShareImageLoadTask(this).execute();
    }

    /**
     * Despite its name, this sets the window's layout to the full app screen width and height. No
     * image view is touched.
     */
    private void setImageViewSize() {
        int width = ScreenUtil.getAppScreenWidth();
        int height = ScreenUtil.getAppScreenHeight();
        android.view.WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.height = height;
        layoutParams.width = width;
        getWindow().setAttributes(layoutParams);
    }

    private void setPreViewImageSize() {
        // The cast requires the preview's parent to be a FrameLayout. Any other parent layout
        // would throw ClassCastException here.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) previewImage.getLayoutParams();
        layoutParams.width = ScreenUtil.getAppScreenWidth() / 2;
        layoutParams.height = ScreenUtil.getAppScreenHeight() / 2;
        previewImage.setLayoutParams(layoutParams);
    }

    /**
     * finish is deferred: the panel fades out while scaling to 1.8x over 250 ms with acceleration,
     * and the activity only really finishes in onAnimationEnd.
     */
    @Override
    public final void finish() {
        contentPanel
                .animate()
                .alpha(0)
                .scaleX(1.8F)
                .scaleY(1.8F)
                .setDuration(250)
                .setInterpolator(new AccelerateInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        super.onAnimationEnd(animator);
                        // ViewPropertyAnimator keeps its listener for later animations. Clearing
                        // it stops any further animation on contentPanel from calling finish
                        // again.
                        contentPanel.animate().setListener(null);
                        // The qualified super call reaches TitleActivity.finish and bypasses this
                        // override, which would otherwise start the exit animation all over again.
                        ShareActivity.super.finish();
                        // Zero resources turn off the system exit transition, because the custom
                        // animation has already played.
                        overridePendingTransition(0, 0);
                    }
                }).start();
    }

    @Override
    public void onClick(final View view) {
        // The view id is switched on inside the callback given to doDelayClick, not directly in
        // onClick. That is why the view parameter is final.
        doDelayClick(new ResultCallback() {
            @Override
            public void callback(Object callBackData) {
                int viewId = view.getId();
                switch (viewId) {
                    case R.id.share_button_session:
                        shareToWX(imagePath);
                        break;
                    case R.id.share_button_timeline:
                        shareToTimeline(imagePath);
                        break;
                    case R.id.share_button_qq:
                        shareToQQ(imagePath);
                        break;
                    case R.id.share_button_qzone:
                        shareToQzone(imagePath);
                        break;
                    // Close goes through the overridden finish, so the exit animation plays. It
                    // also reports a cancel under the same origin tag used for the click and
                    // result logging.
                    case R.id.share_button_close:
                        finish();
                        ShareHelper2.reportShareCancel("Native_Share_Search_Result");
                        break;
                }
            }
        });
    }

    private void shareToWX(String imagePath) {
        // When the patch proxy handles this call, the method returns at once. The other share and
        // log methods follow the same pattern with their own ids.
        if (PatchProxy.proxy(new Object[]{imagePath}, this, changeQuickRedirect, false, 24936, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty or missing path gives null here, which ends the method before any click is
        // logged or share is started.
        File file = getImageFile(imagePath);
        if (file == null) {
            return;
        }

        // The click is logged before the share is handed off, so it is recorded whatever the
        // share's outcome.
        logShareClick(2131296822);

        WxShareHelper helper = new WxShareHelper();
        // A new WxShareHelper is made for each share. The session scene reports through
        // ShareSuccessNotifier, while the timeline scene below uses ShareSuccessNotifierAlt.
        helper.setShareListener(new ShareSuccessNotifier(this));
        helper.shareImageFile(this, WxShareHelper.ShareScene.SESSION, file);
    }

    private void shareToTimeline(String imagePath) {
        if (PatchProxy.proxy(new Object[]{imagePath}, this, changeQuickRedirect, false, 24937, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        File file = getImageFile(imagePath);
        if (file == null) {
            return;
        }

        logShareClick(2131296821);
        WxShareHelper helper = new WxShareHelper();
        helper.setShareListener(new ShareSuccessNotifierAlt(this));
        helper.shareImageFile(this, WxShareHelper.ShareScene.TIMELINE, file);
    }

    private void shareToQQ(String imagePath) {
        if (PatchProxy.proxy(new Object[]{imagePath}, this, changeQuickRedirect, false, 24938, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        File file = getImageFile(imagePath);
        if (file == null) {
            return;
        }
        logShareClick(2131296816);
        // QQ and QZone use static ShareHelper methods, each with its own listener object built
        // from this activity.
        ShareHelper.shareImageToQQ(this, new QqShareListener(this), file);
    }

    private void shareToQzone(String imagePath) {
        if (PatchProxy.proxy(new Object[]{imagePath}, this, changeQuickRedirect, false, 24939, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        File file = getImageFile(imagePath);
        if (file == null) {
            return;
        }
        logShareClick(2131296817);
        ShareHelper.shareImageToQZone(this, new QzoneShareListener(this), file);
    }

    /**
     * Records a button click as ShareType.SHARE under the fixed origin tag. The caller supplies
     * the button value.
     */
    public final void logShareClick(int buttonType) {
        if (PatchProxy.proxy(new Object[]{buttonType}, this, changeQuickRedirect, false, 24940, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ShareHelper2.setOriginAndShare(buttonType, ShareHelper2.ShareType.SHARE, "Native_Share_Search_Result");
    }

    /**
     * Returns the proxy's File when the patch handles the call. Otherwise TextUtils.isEmpty makes
     * both null and "" return null. Any other path is wrapped in a File without checking that it
     * exists, and an exception while building it also gives null.
     */
    public final File getImageFile(String imagePath) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{imagePath}, this, changeQuickRedirect, false, 24935, new Class[]{String.class}, File.class);
        if (result.isSupported) {
            return (File) result.result;
        } else if (TextUtils.isEmpty(imagePath)) {
            return null;
        } else {
            try {
                return new File(imagePath);
            } catch (Exception ig) {
                return null;
            }
        }
    }

    /**
     * Reports a successful share for the given button, passing empty strings for the two middle
     * arguments and the same origin tag used by the click and cancel logging.
     */
    public final void logShareResult(int buttonType) {
        if (PatchProxy.proxy(new Object[]{buttonType}, this, changeQuickRedirect, false, 24941, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        ShareHelper2.reportShareSuccessWithOrigin(buttonType, "", "", "Native_Share_Search_Result");
    }
}
