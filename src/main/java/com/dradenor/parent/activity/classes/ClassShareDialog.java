/*
 * A dialog that shares a link or a WeChat mini program through WeChat, QQ or DingDing. The caller
 * fills in its text and share data with setData or the setters, then calls show. onCreate binds
 * the three channel buttons to onClick and shows or hides the two title lines. onClick sends
 * through the tapped channel, dismisses the dialog and, when the host is the third tab of
 * IndexActivity and a ShareStyle is set, logs the tap.
 */
package com.dradenor.parent.activity.classes;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.android.net.RequestCallbacks;
import com.baidu.homework.common.utils.BitmapUtils2;
import com.baidu.homework.common.utils.FileUriUtils;
import com.baidu.homework.common.utils.FileUtils;
import com.dradenor.parent.R;
import com.dradenor.parent.activity.index.IndexActivity;
import com.dradenor.parent.stat.StatKt;
import com.dradenor.parent.utils.CustomShareUtil;
import com.dradenor.parent.utils.ImageUtil;
import com.dradenor.parent.utils.ToastUtil;
import com.dradenor.parent.utils.share.DDShareUtil;
import com.dradenor.parent.utils.share.QQShareUtils;
import com.dradenor.parent.utils.share.ShareStyle;
import com.dradenor.parent.utils.share.WxMiniProgramData;
import com.dradenor.parent.utils.share.WxShareUtil;
import com.dradenor.parent.widget.ModifiedFragmentTabHost;

import java.io.File;

/**
 * Titles and share data are read in onCreate and onClick, so they must be set before the dialog is
 * first shown and before a button is tapped.
 */
public final class ClassShareDialog extends Dialog implements View.OnClickListener {
    private final Activity activity;
    /**
     * When this is 1, only the WeChat button is shown; any other value shows all three buttons.
     */
    private final int onlyWeixin;
    /**
     * Both image files sit in the TMP directory under fixed names, so each share overwrites the
     * file written by the last one.
     */
    private File iconFile;
    private String url;
    private String linkTitle1;
    private String linkTitle2;
    private final File webShareFile;
    private String title1;
    private String title2;
    private WxMiniProgramData miniProgramData;
    private ShareStyle shareStyle;

    /**
     * The text fields start as empty strings, so a channel can still be used when setData never
     * ran, just with empty link text.
     */
    public ClassShareDialog(Activity activity, int onlyWeixin, int themeResId) {
        super(activity, themeResId);
        this.activity = activity;
        this.onlyWeixin = onlyWeixin;
        this.title1 = "";
        this.title2 = "";
        this.linkTitle1 = "";
        this.linkTitle2 = "";
        this.url = "";
        this.iconFile = new File(FileUtils.getDirectory(FileUtils.PathType.TMP), "icon.jpg");
        this.webShareFile = new File(FileUtils.getDirectory(FileUtils.PathType.TMP), "webShare.jpg");
    }

    /**
     * Each set bit in defaultsMask swaps an argument for its default: bit 2 gives onlyWeixin 0,
     * and bit 4 gives the common alert dialog theme. For example, mask 6 turns into this(activity,
     * 0, R.style.common_alert_dialog_theme).
     */
    public ClassShareDialog(Activity activity, int onlyWeixin, int themeResId, int defaultsMask, DefaultConstructorMarker marker) {
        this(activity, (defaultsMask & 2) != 0 ? 0 : onlyWeixin, (defaultsMask & 4) != 0 ? R.style.common_alert_dialog_theme : themeResId);
    }

    public final String getTitle1() {
        return this.title1;
    }

    public final void setTitle1(String title1) {
        this.title1 = title1;
    }

    public final String getTitle2() {
        return this.title2;
    }

    public final void setTitle2(String title2) {
        this.title2 = title2;
    }

    public final String getLinkTitle1() {
        return this.linkTitle1;
    }

    public final void setLinkTitle1(String linkTitle1) {
        this.linkTitle1 = linkTitle1;
    }

    public final String getLinkTitle2() {
        return this.linkTitle2;
    }

    public final void setLinkTitle2(String linkTitle2) {
        this.linkTitle2 = linkTitle2;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final WxMiniProgramData getMiniProgramData() {
        return this.miniProgramData;
    }

    public final void setMiniProgramData(WxMiniProgramData wxMiniProgramData) {
        this.miniProgramData = wxMiniProgramData;
    }

    public final ShareStyle getShareStyle() {
        return this.shareStyle;
    }

    public final void setShareStyle(ShareStyle shareStyle) {
        this.shareStyle = shareStyle;
    }

    @Override
    // android.app.Dialog
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_class_share);
        View tvWechat = findViewById(R.id.tv_wechat);
        tvWechat.setOnClickListener(this);
        View tvQq = findViewById(R.id.tv_qq);
        View tvDingDing = findViewById(R.id.tv_dingding);
        tvQq.setOnClickListener(this);
        tvDingDing.setOnClickListener(this);
        // All three buttons get this listener first, so hiding two of them only removes them from
        // view.
        if (this.onlyWeixin == 1) {
            tvQq.setVisibility(View.GONE);
            tvDingDing.setVisibility(View.GONE);
        }
        TextView textView1 = (TextView) findViewById(R.id.tv_title);
        TextView textView2 = (TextView) findViewById(R.id.tv_title2);
        // An empty title hides its TextView, so no blank line is left in the layout.
        if (!TextUtils.isEmpty(this.title1)) {
            textView1.setVisibility(View.VISIBLE);
            textView1.setText(this.title1);
        } else {
            textView1.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(this.title2)) {
            textView2.setVisibility(View.VISIBLE);
            textView2.setText(this.title2);
        } else {
            textView2.setVisibility(View.GONE);
        }
        // The shown event is logged only on the class tab and only when a ShareStyle has been set.
        if (isClassHome()) {
            ShareStyle shareStyle = this.shareStyle;
            if (shareStyle != null) {
                StatKt.log("CLASS_SHARE_TYPE_ALTER_SHOW", "shareType", shareStyle.shareType);
            }
        }
    }

    /**
     * Returns true only when the host is IndexActivity and its tab host has tab index 2 selected.
     */
    private final boolean isClassHome() {
        Activity activity = this.activity;
        if (!(activity instanceof IndexActivity)) {
            return false;
        }
        // The class page is the third tab of IndexActivity.
        ModifiedFragmentTabHost mTabHost = ((IndexActivity) activity).getMTabHost();
        if (mTabHost.getCurrentTab() == 2) {
            return true;
        }
        return false;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // A null view leaves num null, so it falls through every branch below and nothing happens;
        // so does an id that matches none of the three buttons.
        Integer num = null;
        if (view != null) {
            num = Integer.valueOf(view.getId());
        }
        if (num != null && num.intValue() == R.id.tv_wechat) {
            // With mini-program data, WeChat gets a mini-program card instead of a plain link, and
            // the title and URL fields are not used.
            if (this.miniProgramData != null) {
                WxMiniProgramData wxMiniProgramData = this.miniProgramData;
                // An inline base64 image is written to webShareFile at quality 100 and sent at
                // once, with no network request.
                if (!TextUtils.isEmpty(wxMiniProgramData != null ? wxMiniProgramData.imgBase64 : null)) {
                    WxMiniProgramData wxMiniProgramData2 = this.miniProgramData;
                    BitmapUtils2.saveToFile(ImageUtil.base64ToBitmap(wxMiniProgramData2 != null ? wxMiniProgramData2.imgBase64 : null), this.webShareFile, 100);
                    new WxShareUtil().sendMiniProgramToWx(this.activity, WxShareUtil.ShareType.SESSION, this.miniProgramData.title, this.miniProgramData.description, this.webShareFile, this.miniProgramData.webpageUrl, this.miniProgramData.userName, this.miniProgramData.path, this.miniProgramData.withShareTicket);
                } else {
                    WxMiniProgramData wxMiniProgramData3 = this.miniProgramData;
                    // With no inline image, the image is first downloaded into webShareFile, from
                    // imgUrl or a fixed fallback image when imgUrl is null. Sending happens later
                    // in the callback, while the dialog is already dismissed below.
                    CustomShareUtil.INSTANCE.downloadImg(this.activity, false, (wxMiniProgramData3 == null || wxMiniProgramData3.imgUrl == null) ? "https://cdn.example/logo.jpg" : this.miniProgramData.imgUrl, this.webShareFile, new RequestCallbacks.ResponseCallback() {
                        @Override // com.android.net.RequestCallbacks.ResponseCallback
                        public void onResponse(File file) {
                            // The callback reads getMiniProgramData when the response arrives, not
                            // when the tap happened, so a setData call in between changes what is
                            // sent. If that data is null by then, nothing is sent.
                            if (ClassShareDialog.this.getMiniProgramData() != null) {
                                new WxShareUtil().sendMiniProgramToWx(ClassShareDialog.this.activity, WxShareUtil.ShareType.SESSION, ClassShareDialog.this.getMiniProgramData().title, ClassShareDialog.this.getMiniProgramData().description, ClassShareDialog.this.webShareFile, ClassShareDialog.this.getMiniProgramData().webpageUrl, ClassShareDialog.this.getMiniProgramData().userName, ClassShareDialog.this.getMiniProgramData().path, ClassShareDialog.this.getMiniProgramData().withShareTicket);
                            }
                        }
                    });
                }
            } else if (FileUriUtils.copyRawToFile(this.activity, R.raw.icon, this.iconFile)) {
                // Plain link shares need a local thumbnail, so the bundled raw icon is copied to
                // iconFile first. If the copy fails, the user sees a share-failure toast instead.
                new WxShareUtil().sendUrlToWx(this.activity, WxShareUtil.ShareType.SESSION, this.linkTitle1, this.linkTitle2, this.iconFile, this.url);
            } else {
                ToastUtil.showToast(this.activity, R.string.common_share_fail, false);
            }
            // The dialog closes right after the send is started, whatever its outcome.
            dismiss();
            if (isClassHome()) {
                ShareStyle shareStyle = this.shareStyle;
                if (shareStyle != null) {
                    StatKt.log("CLASS_SHARE_TYPE_CHANNEL_CICIK", "clickType", "1", "shareType", shareStyle.shareType);
                }
            }
        } else if (num == null || num.intValue() != R.id.tv_qq) {
            // DingDing and QQ receive a thumbnail URL instead of a local file, so they need no
            // copy or download step.
            if (num != null && num.intValue() == R.id.tv_dingding) {
                new DDShareUtil().sendUrlToDD(this.activity, DDShareUtil.ShareType.FRIEND, this.linkTitle1, this.linkTitle2, "https://cdn.example/logo.jpg", this.url);
                dismiss();
                if (isClassHome()) {
                    ShareStyle shareStyle2 = this.shareStyle;
                    if (shareStyle2 != null) {
                        StatKt.log("CLASS_SHARE_TYPE_CHANNEL_CICIK", "clickType", "2", "shareType", shareStyle2.shareType);
                    }
                }
            }
        } else {
            // clickType values in the logs are 1 for WeChat, 2 for DingDing and 3 for QQ.
            QQShareUtils.shareUrlToQQ(this.activity, this.linkTitle1, this.linkTitle2, "https://cdn.example/logo.jpg", this.url, null);
            dismiss();
            if (isClassHome()) {
                ShareStyle shareStyle3 = this.shareStyle;
                if (shareStyle3 != null) {
                    StatKt.log("CLASS_SHARE_TYPE_CHANNEL_CICIK", "clickType", "3", "shareType", shareStyle3.shareType);
                }
            }
        }
    }

    /**
     * Empty or null strings keep the current values, so callers can update single fields.
     * miniProgramData and shareStyle are always replaced, even by null. Returns this so that show
     * can be chained.
     */
    public final ClassShareDialog setData(String title1, String title2, String linkTitle1, String linkTitle2, String url, WxMiniProgramData wxMiniProgramData, ShareStyle shareStyle) {
        if (!TextUtils.isEmpty(title1)) {
            this.title1 = title1;
        }
        if (!TextUtils.isEmpty(title2)) {
            this.title2 = title2;
        }
        if (!TextUtils.isEmpty(linkTitle1)) {
            this.linkTitle1 = linkTitle1;
        }
        if (!TextUtils.isEmpty(linkTitle2)) {
            this.linkTitle2 = linkTitle2;
        }
        if (!TextUtils.isEmpty(url)) {
            this.url = url;
        }
        this.miniProgramData = wxMiniProgramData;
        this.shareStyle = shareStyle;
        return this;
    }

    @Override // android.app.Dialog
    public void show() {
        // The dialog is not shown once the activity is finishing, and any exception from
        // super.show is discarded, so the call then just leaves the dialog hidden.
        if (!this.activity.isFinishing()) {
            try {
                super.show();
            } catch (Exception e) {
            }
        }
    }
}
