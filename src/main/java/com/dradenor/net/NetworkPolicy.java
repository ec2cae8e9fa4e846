/*
 * Process-wide entry point for the network type. The singleton instance builds two providers from
 * the application context when the class initializes. getNetworkType2 returns the type from
 * secondary when useSecondary is true and from primary otherwise. NetworkStatusProvider is the
 * contract that NetworkStateTracker implements for type, connectivity, Wi-Fi and IP queries.
 */
package com.dradenor.net;

import android.content.Context;

import androidx.annotation.NonNull;

import base.AppContextHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import app.log.Logger2;
import app.log.LoggerFactory;
import netstate.NetworkType;

/**
 * 网络状态的核心引用类
 */
public final class NetworkPolicy {
    public static final Logger2 LOG = LoggerFactory.createLogger("ZybNetworkStat");

    /**
     * Created during class initialization, so both providers below read AppContextHolder.context
     * at that moment and keep whatever it holds then.
     */
    public static final NetworkPolicy instance = new NetworkPolicy();
    // 为 true 时由 secondary 提供网络类型
    public volatile boolean useSecondary;
    public final DefaultNetworkStatusProvider primary = new DefaultNetworkStatusProvider(getContext());
    /**
     * Its constructor only stores the context; it gets updates only after register() adds it to
     * the manager's listeners.
     */
    public final NetworkStateTracker secondary = new NetworkStateTracker(getContext());

    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    public final Context getContext() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18264, new Class[0], Context.class)) {
            return (Context) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18264, new Class[0], Context.class);
        }
        return AppContextHolder.context;
    }

    /**
     * 获取网络类型
     */
    public final NetworkType getNetworkType2() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18269, new Class[0], NetworkType.class)) {
            return (NetworkType) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18269, new Class[0], NetworkType.class);
        }
        // The flag is read once per call, so each call is answered entirely by one provider.
        return (this.useSecondary ? this.secondary : this.primary).getNetworkType();
    }

    public interface NetworkStatusProvider {
        boolean isWifi();

        @NonNull
        String getIpAddress();

        boolean isConnected();

        NetworkType getNetworkType();
    }
}
