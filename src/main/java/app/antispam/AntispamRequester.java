/*
 * Fetches a PlutoAntispam model for a string by building its request input and running a
 * synchronous network request. Both this method and the inlined NetRequest call carry Robust patch
 * hooks.
 */
package app.antispam;

import androidx.annotation.Nullable;

import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.PlutoAntispam;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.ExecutionException;

public abstract class AntispamRequester {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Nullable
    public static PlutoAntispam requestPlutoAntispam(String str) throws ExecutionException, InterruptedException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 6225, new Class[]{String.class}, PlutoAntispam.class);
        if (proxy.isSupported) {
            return (PlutoAntispam) proxy.result;
        }
        // Wraps the argument into the request input model.
        PlutoAntispam.Input input = PlutoAntispam.Input.buildInput(str);
        PatchProxyResult netProxy = PatchProxy.proxy(new Object[]{input, PlutoAntispam.class}, null, NetRequest.changeQuickRedirect, true, 294, new Class[]{InputBase.class, Class.class}, Object.class);
        // Either the NetRequest patch result or requestSync's result is cast to PlutoAntispam and
        // may be null; the false flag is passed unchanged.
        return (PlutoAntispam) (netProxy.isSupported ? netProxy.result : NetRequest.requestSync(input, PlutoAntispam.class, false));
    }
}
