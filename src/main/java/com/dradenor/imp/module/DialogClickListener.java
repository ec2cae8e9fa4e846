/*
 * Routes one shared click handler by the integer type fixed at construction. Type 0 passes the
 * action manager and component item to PictureModule's picture click. Every other type treats the
 * pair as an Activity and a ToastUtil dialog, opening the notification permission manager,
 * dismissing the dialog and logging an agree event.
 */
package com.dradenor.imp.module;

import android.app.Activity;
import android.view.View;

import com.meituan.robust.PatchProxy;
import com.dradenor.imp.models.ComponentItem;
import com.dradenor.imp.module.action.ImpModuleActionManager;
import com.dradenor.parent.utils.IntentUtils;
import com.dradenor.parent.utils.NotificationHelper;
import app.dialog.ToastUtil;
import app.adx.report.EventLogUtils;

public final class DialogClickListener implements View.OnClickListener {
    public final Object payload;
    public final Object target;
    public final int type;

    public DialogClickListener(int i, Object obj, Object obj2) {
        this.type = i;
        this.target = obj;
        this.payload = obj2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                PictureModule.onPictureClick((ImpModuleActionManager) this.target, (ComponentItem) this.payload, view);
                return;
            default:
                // Any type other than 0 lands here, so target must be an Activity and payload a
                // ToastUtil, or these casts throw ClassCastException.
                ToastUtil toastUtil = (ToastUtil) this.payload;
                Activity activity = (Activity) this.target;
                if (!PatchProxy.proxy(new Object[]{activity, toastUtil, view}, null, NotificationHelper.changeQuickRedirect, true, 30151, new Class[]{Activity.class, ToastUtil.class, View.class}, Void.TYPE).isSupported) {
                    IntentUtils.startNotificationPermissionManager(activity);
                    toastUtil.dismissDialog();
                    EventLogUtils.logParams("NOTIFY_OPEN_DIALOG_AGREE");
                    return;
                }
                return;
        }
    }
}
