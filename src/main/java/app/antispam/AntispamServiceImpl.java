/*
 * Implements the AntiSpamBridge service by forwarding to StartupRecorder and the native random
 * source. It covers a random key, a signature over a string list, whether initialization
 * succeeded, and a reset with a time value. The class is marked @ServiceImpl for the router, and
 * every method first lets its Robust patch redirect answer.
 */
package app.antispam;

import android.os.SystemClock;

import androidx.annotation.Nullable;

import antispam.AntiSpamBridge;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.baseutil.NativeHelper;
import com.dradenor.router.annotation.ServiceImpl;

import java.util.List;
import java.util.Map;

import app.prefs.IntParser;

@ServiceImpl
public class AntispamServiceImpl implements AntiSpamBridge {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getRandomKeyFromBaseUtil() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6214, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // StartupRecorder's own patch redirect for its random-key method is consulted here in
        // place of a call; without a patch, NativeHelper.nativeGetRandom supplies the key
        // directly.
        PatchProxyResult recorderProxy = PatchProxy.proxy(new Object[0], null, StartupRecorder.changeQuickRedirect, true, 6211, new Class[0], String.class);
        return recorderProxy.isSupported ? (String) recorderProxy.result : NativeHelper.nativeGetRandom();
    }

    @Override
    public String getSignFromBaseUtil(List<String> list) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 6216, new Class[]{List.class}, String.class);
        return proxy.isSupported ? (String) proxy.result : StartupRecorder.getSign(list);
    }

    @Override
    public boolean isBaseUtilInitSuccess() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6215, new Class[0], Boolean.TYPE);
        // Reads StartupRecorder.initSuccess as it stands; nothing here starts initialization.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : StartupRecorder.initSuccess;
    }

    @Override
    public void resetAntispam(@Nullable Map<String, String> map) {
        boolean z = true;
        if (PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 6217, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // Taken before the map check so it is ready as the fallback time value.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        if (map == null || !map.containsKey("kakorrhaphiophobia")) {
            z = false;
        }
        // With the key kakorrhaphiophobia present, its value parsed by IntParser.parseLong is
        // passed; a null map or absent key passes elapsedRealtime, milliseconds since boot.
        StartupRecorder.reset(z ? IntParser.parseLong(map.get("kakorrhaphiophobia")) : elapsedRealtime);
    }
}
