/*
 * Shares a file through the QQ app once a QQ client is available. A null client sends an error
 * string to the handler. Otherwise an explicit ACTION_SEND intent carries the file's URI into QQ's
 * JumpActivity.
 */
package app.share;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import auth.QqClient;

import callback.TaskCallback;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import common.ResultCallback;

import java.io.File;

import app.prefs.FileCleaner;

public final class QqShareCallback implements ResultCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Activity activity;
    public final File file;
    public final TaskCallback handler;

    public QqShareCallback(TaskCallback handler, Activity activity, File file) {
        this.handler = handler;
        this.activity = activity;
        this.file = file;
    }

    @Override
    public final void callback(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 30716, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        QqClient client = (QqClient) obj;
        if (PatchProxy.proxy(new Object[]{client}, this, changeQuickRedirect, false, 30715, new Class[]{QqClient.class}, Void.TYPE).isSupported) {
            return;
        }
        if (client == null) {
            // The string resource is read from the activity, so the handler gets a displayable
            // message rather than a code.
            String string = this.activity.getString(2131820805);
            this.handler.onError(string);
            return;
        }
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setComponent(new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity"));
        // FileCleaner.getUri supplies the URI placed in EXTRA_STREAM, which is the extra
        // ACTION_SEND receivers read the shared content from.
        intent.putExtra("android.intent.extra.STREAM", FileCleaner.getUri(this.file));
        intent.setPackage("com.tencent.mobileqq");
        // The wildcard MIME type lets any kind of file through, since the component is already
        // fixed.
        intent.setType("*/*");
        this.activity.startActivity(intent);
        this.activity.overridePendingTransition(0, 0);
    }
}
