/*
 * Completes a QQ web-page share once the Tencent client lookup reports back. With a client, it
 * fills a share bundle from the stored URL builder, title, image URL and summary, adds the app
 * name from a string resource, and calls shareToQQ with a listener from
 * ShareHelper.buildShareListener. With a null client, it sends an error string to the listener
 * instead.
 */
package app.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

import callback.ResultCallback;
import com.tencent.tauth.Tencent;

public final class QQShareCallback implements ResultCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ShareHelper.ShareListener listener;
    public final Activity activity;
    /**
     * The builder already carries the whither parameter appended by ShareHelper.shareWebpageToQQ.
     * Its text is read only when the callback runs.
     */
    public final StringBuilder urlBuilder;
    public final String title;
    public final String imageUrl;
    public final String summary;

    public QQShareCallback(ShareHelper.ShareListener shareListener, Activity activity, StringBuilder sb, String str, String str2, String str3) {
        this.listener = shareListener;
        this.activity = activity;
        this.urlBuilder = sb;
        this.title = str;
        this.imageUrl = str2;
        this.summary = str3;
    }

    @Override // callback.ResultCallback
    public final void callback(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 30710, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        Tencent client = (Tencent) obj;
        if (PatchProxy.proxy(new Object[]{client}, this, changeQuickRedirect, false, 30709, new Class[]{Tencent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (client != null) {
            Activity target = (Activity) new WeakReference<Context>(this.activity).get();
            Bundle bundle = new Bundle();
            bundle.putInt("req_type", 1);
            bundle.putString("targetUrl", this.urlBuilder.toString());
            bundle.putString("appName", this.activity.getString(2131820606));
            bundle.putString("title", this.title);
            bundle.putString("imageUrl", this.imageUrl);
            bundle.putString("summary", this.summary);
            // buildShareListener also calls onAction when the activity is a
            // ShareHelper2.ShareAction, so that happens just before the share starts.
            client.shareToQQ(target, bundle, ShareHelper.buildShareListener(target, this.listener));
            return;
        }
        // With a null listener, a missing client goes unreported.
        ShareHelper.ShareListener shareListener = this.listener;
        if (shareListener != null) {
            shareListener.onError(this.activity.getString(2131820805));
        }
    }
}
