/*
 * Gives each thread its own Boolean flag that starts as false unless a PatchProxy redirect
 * supplies the value first. CancelAwareExecutor keeps one instance to mark threads that are
 * running its tasks.
 */
package app.scheduler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class BooleanThreadLocal extends ThreadLocal {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final Object initialValue() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10454, new Class[0], Object.class);
        if (result.isSupported) {
            return result.result;
        }
        PatchProxyResult booleanResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10453, new Class[0], Boolean.class);
        if (booleanResult.isSupported) {
            return (Boolean) booleanResult.result;
        }
        // A thread that never called set reads FALSE from get.
        return Boolean.FALSE;
    }
}
