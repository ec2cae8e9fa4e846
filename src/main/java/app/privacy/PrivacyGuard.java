/*
 * Keeps the process-wide state that the privacy getters rely on: the application context stored by
 * init, the agreed flag and the strictCheck mode. init must run before getTelephonyManager, which
 * reads appContext directly. isAgreed reports consent and, in strict mode, throws when consent is
 * missing. getPreferences opens the private preferences file that PrivacyIdProvider uses to store
 * the Android ID.
 */
package app.privacy;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class PrivacyGuard {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static volatile Context appContext;
    public static volatile boolean agreed;
    public static volatile boolean strictCheck;

    public static void init(@NonNull Context context) {
        // Only the first call stores a context, and later calls keep it. An Application is stored
        // as given; any other context is replaced by its application context, so the passed
        // component is not retained.
        if (!PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 32988, new Class[]{Context.class}, Void.TYPE).isSupported && appContext == null) {
            appContext = context instanceof Application ? context : context.getApplicationContext();
        }
    }

    public static boolean isAgreed() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 32991, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // With agreed set, returns true; with agreed unset and strictCheck off, returns false;
        // only strictCheck on with no agreement throws.
        if (agreed || !strictCheck) {
            return agreed;
        }
        // 调用逻辑出错，说明有地方没有在用户明确授权前就调用工具类来获取设备信息
        throw new RuntimeException("not ask permission before agreeing to the privacy");
    }

    @NonNull
    public static SharedPreferences getPreferences(@NonNull Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 32993, new Class[]{Context.class}, SharedPreferences.class);
        if (result.isSupported) {
            return (SharedPreferences) result.result;
        }
        return context.getSharedPreferences("zybPrivacy_328ea2f1ebd623bf", Context.MODE_PRIVATE);
    }

    public static TelephonyManager getTelephonyManager() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 32989, new Class[0], TelephonyManager.class);
        if (result.isSupported) {
            return (TelephonyManager) result.result;
        }
        // appContext stays null until init has run, so calling this first throws a
        // NullPointerException.
        return (TelephonyManager) appContext.getSystemService("phone");
    }
}
