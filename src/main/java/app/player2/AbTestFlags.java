/*
 * Reads the player optimisation switch from AbTestManager's accessor and reports whether it is on.
 */
package app.player2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxyResult;

import abtest.request.AbTestManager;

/**
 * 播放端 AB 实验开关。
 */
public final class AbTestFlags {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 播放器优化开关，配置值为 "1" 时开启。
     */
    public static final boolean isPlayerOptEnabled() {
        PatchProxyResult redirect = com.meituan.robust.PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 33766, new Class[0], Boolean.TYPE);
        if (redirect.isSupported) {
            return ((Boolean) redirect.result).booleanValue();
        }
        // Calling equals on the constant means a null value reads as disabled, and any value other
        // than the exact string "1" is disabled too.
        return "1".equals(AbTestManager.accessor.getValue("zybPlayerOpt"));
    }
}
