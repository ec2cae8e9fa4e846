/*
 * Holds one mode bubble's priority and decides whether the bubble may still be shown by reading a
 * dismissed flag from a private SharedPreferences file. shouldShow gets the lazily opened file
 * from getPreferences and the key from getPreferenceKey, which reads it from the shared config
 * holder, then inverts the stored boolean. Equality and hashing depend only on priority, so two
 * configs with the same priority count as the same entry in sets and maps. Most methods first let
 * the Robust PatchProxy supply a patched result and run their own body only when no patch is
 * supported.
 */
package app.camera2;

import android.content.Context;
import android.content.SharedPreferences;

import app.AppHolder;
import app.camera.callback.AppConfigHolder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * @Desc 模式气泡配置
 */
public final class BubbleConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Taken from the AdConfigHolder singleton when the object is built; its current config
     * supplies the preference key on each lookup.
     */
    public final AppConfigHolder configStore;
    public final int priority; // 优先级
    public SharedPreferences preferences;

    public BubbleConfig(int priority) {
        this.priority = priority;
        this.configStore = AppConfigHolder.AdConfigHolder.getInstance();
    }

    /*
    * 当前气泡是否满足展示条件
    * */
    public final boolean shouldShow() {
        boolean dismiss;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12057, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // A second patch point covers just the dismissed-flag read, so a patch can replace that
        // lookup while the inversion below still applies.
        PatchProxyResult proxy2 = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12059, new Class[0], Boolean.TYPE);
        if (proxy2.isSupported) {
            dismiss = ((Boolean) proxy2.result).booleanValue();
        } else {
            SharedPreferences preferences = getPreferences();
            // With no preferences file the flag counts as not dismissed, so the bubble shows.
            dismiss = false;
            if (preferences != null) {
                // A key that was never written also reads as false, giving shouldShow true.
                dismiss = preferences.getBoolean(getPreferenceKey(), false);
            }
        }
        // A stored true means dismissed, so true yields false and false yields true.
        return !dismiss;
    }

    public final SharedPreferences getPreferences() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12060, new Class[0], SharedPreferences.class);
        if (proxy.isSupported) {
            return (SharedPreferences) proxy.result;
        }
        // Opened on first use and cached in the field; AppHolder.context must already be set, or
        // this line throws NullPointerException.
        if (this.preferences == null) {
            this.preferences = AppHolder.context.getSharedPreferences("com.baidu.homework.Preference.CameraBubbleConfig", Context.MODE_PRIVATE);
        }
        return this.preferences;
    }

    public final String getPreferenceKey() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12061, new Class[0], String.class);
        return proxy.isSupported ? (String) proxy.result : this.configStore.getConfig().getPreferenceKey();
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof BubbleConfig) && this.priority == ((BubbleConfig) obj).priority;
        }
        return true;
    }

    public final int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12065, new Class[0], Integer.TYPE);
        // Adding priority to a fixed offset keeps hashCode in step with equals, which compares
        // priority alone.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : -584767804 + this.priority;
    }

    public final String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12064, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuilder stringBuilder2 = new StringBuilder("ModeBubbleConfig(modelId=5, bubbleImage=2131232553, isNewTips=false, priority=");
        stringBuilder2.append(this.priority);
        stringBuilder2.append(')');
        return stringBuilder2.toString();
    }
}
