/*
 * Turns a DownloadAppInfo into one line of text for a TextView, with three coloured, tappable
 * labels. bindWithCallbacks stores the view, info and three listeners on the instance, then runs
 * four private steps in a fixed order: build the text, find each label's offset, colour the
 * labels, attach link spans. Each step reads fields the previous one wrote, so reordering them
 * would colour or link the wrong ranges. bind makes the same call with no listeners.
 */
package com.homework.alrato.common.tool;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.homework.alrato.common.model.DownloadAppInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PrivacyInfoBinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public TextView infoView;
    /**
     * Holds the same characters as infoText; every span is set on this copy, and it is what the
     * view finally displays.
     */
    public SpannableString spannable;
    public StringBuilder infoText;
    /**
     * Offsets of the three labels in infoText; they stay 0 until initClickStart runs during a
     * bind.
     */
    public int privacyStart = 0;
    public int permissionStart = 0;
    public int functionStart = 0;
    public DownloadAppInfo appInfo;
    public ClickListener onPrivacyClick;
    public ClickListener onPermissionClick;
    public ClickListener onFunctionClick;

    public final void bind(TextView t, DownloadAppInfo i) {
        if (PatchProxy.proxy(new Object[]{t, i}, this, changeQuickRedirect, false, 3168, new Class[]{TextView.class, DownloadAppInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        bindWithCallbacks(t, i, null, null, null);
    }

    public final void bindWithCallbacks(
            TextView t,
            DownloadAppInfo i,
            ClickListener privacy,
            ClickListener permission,
            ClickListener function
    ) {
        if (PatchProxy.proxy(new Object[]{t, i, privacy, permission, function}, this, changeQuickRedirect, false, 3169, new Class[]{TextView.class, DownloadAppInfo.class, ClickListener.class, ClickListener.class, ClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null view or info returns before any field is touched, so an earlier binding stays as
        // it was.
        if (t == null || i == null) return;
        this.infoView = t;
        this.appInfo = i;
        this.onPrivacyClick = privacy;
        this.onPermissionClick = permission;
        this.onFunctionClick = function;

        initSpannableInfo();
        initClickStart();
        initSpan();
        initClick();

        t.setText(spannable);
        // LinkMovementMethod routes taps in the view to clickable spans in its text.
        t.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void initSpannableInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3166, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The three labels are appended last, each followed by a space, after the name, version
        // and developer fields.
        StringBuilder sb = new StringBuilder("");
        sb.append("应用名：");
        sb.append(appInfo.name);
        sb.append(" 版本：");
        sb.append(appInfo.version);
        sb.append(" 开发者：");
        sb.append(appInfo.developer);
        sb.append(" ");
        sb.append("隐私协议 ");
        sb.append("权限详情 ");
        sb.append("功能描述 ");
        infoText = sb;
        spannable = new SpannableString(sb);
    }

    private void initClickStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3165, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // indexOf returns the first match or -1 when absent; the labels were always appended by
        // initSpannableInfo, so each one is found.
        privacyStart = infoText.indexOf("隐私协议");
        permissionStart = infoText.indexOf("权限详情");
        functionStart = infoText.indexOf("功能描述");
    }

    // Each link label is four characters long.
    private void initSpan() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3167, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each range covers [start, start + 4), and SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from
        // growing when text is inserted at its edges; all three labels use the same colour.
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#4879A3")),
                privacyStart, privacyStart + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#4879A3")),
                permissionStart, permissionStart + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#4879A3")),
                functionStart, functionStart + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void initClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3170, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Returns before creating link spans when no app info is stored.
        if (appInfo == null) return;

        // The link spans are given this binder and are created anew on every bind.
        PrivacyLinkSpan privacySpan = new PrivacyLinkSpan(this);
        PermissionLinkSpan permissionSpan = new PermissionLinkSpan(this);
        FuncDescLinkSpan functionSpan = new FuncDescLinkSpan(this);

        spannable.setSpan(privacySpan, privacyStart, privacyStart + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(permissionSpan, permissionStart, permissionStart + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(functionSpan, functionStart, functionStart + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Callback for a tap on one of the three labels; bindWithCallbacks stores one per label, and
     * each is null when bind was used.
     */
    public interface ClickListener {
        void onClick();
    }
}
