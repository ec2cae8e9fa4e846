/*
 * Receives the response to an update report. The Object overload casts it to PlutoUpdateReport and
 * passes it to the typed overload, which does no further work when PatchProxy lets the call
 * through and has no callback to notify.
 */
package login;

import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.PlutoUpdateReport;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class UpdateReportListener extends NetRequest.ResponseListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void onResponse(Object response) {
        if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 11078,
                new Class[]{Object.class}, Void.TYPE).isSupported) {
            this.onResponse(((PlutoUpdateReport) response));
        }

    }

    public void onResponse(PlutoUpdateReport response) {
        if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 11077,
                new Class[]{PlutoUpdateReport.class}, Void.TYPE).isSupported) {

        }
    }
}
