/*
 * Singleton holding the anti-spam token. Loading the class registers it as a StartupRecorder token
 * listener and schedules an AntispamWorker. Tokens arrive through setToken or are created on
 * demand by getToken. The volatile field makes a token written on one thread visible to readers on
 * others.
 */
package app.antispam;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.env.BuildEnv;
import task.TaskExecutor;

import com.dradenor.parent.utils.AppUtils;

/**
 * 反作弊
 */

public final class RC4KeyConfig implements TokenListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final RC4KeyConfig INSTANCE;
    public volatile String token = null;

    static {
        RC4KeyConfig rC4KeyConfig = new RC4KeyConfig();
        Object[] objArr = {rC4KeyConfig};
        ChangeQuickRedirect changeQuickRedirect2 = StartupRecorder.changeQuickRedirect;
        Class[] clsArr = {TokenListener.class};
        Class<Void> cls = Void.TYPE;
        if (!PatchProxy.proxy(objArr, null, changeQuickRedirect2, true, 6207, clsArr, cls).isSupported) {
            // Registration happens before the AntispamWorker is submitted, so the listener is in
            // place ahead of that worker's StartupRecorder.init call.
            StartupRecorder.listeners.addIfAbsent(rC4KeyConfig);
        }
        if (!PatchProxy.proxy(new Object[0], rC4KeyConfig, changeQuickRedirect, false, 6227, new Class[0], cls).isSupported) {
            TaskExecutor.execute(new AntispamWorker());
        }
        INSTANCE = rC4KeyConfig;
    }

    @Override
    public final void setToken(String str) {
        // Null or empty tokens are ignored, so setToken never clears an existing token.
        if (!PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 6230, new Class[]{String.class}, Void.TYPE).isSupported && !TextUtils.isEmpty(str)) {
            if (TextUtils.isEmpty(this.token) || !str.equals(this.token)) {
                this.token = str;
            }
        }
    }

    public final String getToken() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6228, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (TextUtils.isEmpty(this.token)) {
            // Lazily created from the user id as a string; the second argument is true in
            // non-debug builds.
            this.token = StartupRecorder.createToken(String.valueOf(AppUtils.getUserId()), !BuildEnv.isDebug());
        }
        return this.token;
    }

    public final boolean hasToken() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6229, new Class[0], Boolean.TYPE);
        // Checks only the current field and, unlike getToken, never creates a token.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : !TextUtils.isEmpty(this.token);
    }
}
