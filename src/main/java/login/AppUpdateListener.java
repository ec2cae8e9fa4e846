/*
 * Copies a PlutoCheckAppUpdate response field by field and delivers the result to an
 * UpdateCheckCallback. The Object overload casts and delegates to the typed overload. Both
 * overloads are wrapped in a PatchProxy check that lets an installed patch replace the body.
 */
package login;

import com.dradenor.api.entity.CheckAppUpdateStatus;
import app.update.UpdateCheckCallback;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.PlutoCheckAppUpdate;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Copies update-check fields into an CheckAppUpdateStatus for the callback.
 */
public final class AppUpdateListener extends NetRequest.ResponseListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Called once for each response that PatchProxy lets through, with either the mapped status or
     * null.
     */
    public final UpdateCheckCallback listener;

    public AppUpdateListener(UpdateCheckCallback callback) {
        super();
        this.listener = callback;
    }

    @Override
    public final void onResponse(Object response) {
        if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 11076,
                new Class[]{Object.class}, Void.TYPE).isSupported) {
            this.onResponse(((PlutoCheckAppUpdate) response));
        }
    }

    public void onResponse(PlutoCheckAppUpdate response) {
        if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 11075,
                new Class[]{PlutoCheckAppUpdate.class}, Void.TYPE).isSupported) {
            // Stays null when the response is null, so the callback has to handle a null status.
            CheckAppUpdateStatus result = null;
            if(response != null) {
                result = new CheckAppUpdateStatus();
                result.taskId = response.taskId;
                result.vcname = response.vcname;
                result.updateType = response.updateType;
                result.md5 = response.md5;
                result.apkUrl = response.apkUrl;
                result.forceUp = response.forceUp;
                result.tipContent = response.tipContent;
                result.tipTitle = response.tipTitle;
            }

            this.listener.callback(((Object) result));
        }
    }


}
