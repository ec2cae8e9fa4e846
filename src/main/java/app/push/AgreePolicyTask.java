/*
 * Task that passes policy consent (true) to TH.setAgreePolicy with PushUtils.appContext, calling
 * AGConnectInstance.initialize first when DeviceUtils2 reports a Huawei device; appContext must be
 * assigned before this runs.
 */
package app.push;

import app.prefs.DeviceUtils2;

import com.baidu.techain.ac.TH;
import com.huawei.agconnect.AGConnectInstance;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import task.Task;

public final class AgreePolicyTask extends Task {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void work() {
        // A registered PatchProxy hot patch can take over the whole method, in which case nothing
        // below runs.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5162, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (DeviceUtils2.isHuawei()) {
            AGConnectInstance.initialize(PushUtils.appContext);
        }
        TH.setAgreePolicy(PushUtils.appContext, true);
    }
}
