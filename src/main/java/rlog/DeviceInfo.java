/*
 * Abstract base that an app extends to supply device and user details. It holds the application
 * context and a LogOptions whose log and report levels both start at -1. Its getters return fixed
 * placeholder values unless a subclass overrides them.
 */
package rlog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.dradenor.parent.base.ProxyApplication;

import logutil.LogOptions;

public abstract class DeviceInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    // Android上下文
    public final Context context;
    public final LogOptions config;

    public DeviceInfo(@NonNull ProxyApplication application) {
        this.context = (Context) application;
        this.config = new LogOptions();
        this.config.logLevel = -1;
        this.config.reportLevel = -1;
    }

    public String getProductId() {
        return "";
    }

    public String getChannel() {
        return "";
    }

    public String getUserId() {
        return "-1";
    }
}
