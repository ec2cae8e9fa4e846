/*
 * Declares a single on/off listener, plus a static helper that tells a listener it is switched off
 * unless a PatchProxy patch handles the call first.
 */
package ads.tracking;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public interface SplashUtils {
    void onToggle(boolean enabled);

    /**
     * Helper that reports a disabled state to the listener.
     */
    final class SplashFinisher {
        public static ChangeQuickRedirect changeQuickRedirect;

        public static void notifyDisabled(SplashUtils listener) {
            if (PatchProxy.proxy(new Object[]{listener, new Byte((byte) 0), new Integer(1), null}, null, changeQuickRedirect, true, 27952, new Class[]{SplashUtils.class, Boolean.TYPE, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            // The listener must be non-null here, or this call throws.
            listener.onToggle(false);
        }
    }
}
