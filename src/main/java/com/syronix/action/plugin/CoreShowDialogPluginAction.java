/*
 * Turns a page's dialog request into a native dialog and returns the pressed button to the page.
 * onPluginAction maps the request fields into a DialogBean through getDialogBean. showDialog then
 * shows the bean on the caller's activity, with a listener that wraps the button result string in
 * a Result and sends it to the callback. The reply therefore arrives when a button is clicked, not
 * when the dialog is shown.
 */
package com.syronix.action.plugin;

import android.app.Activity;

import com.baidu.homework.base.Callback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.action.core.CoreShowDialogAction;
import com.syronix.action.data.PluginDialogData;
import com.syronix.action.model.HYCore_showDialogModel;
import com.syronix.action.utils.CoreDialogFromActionUtils;
import com.syronix.hybrid.plugin.call.PluginCall;

public class CoreShowDialogPluginAction extends AbsPluginAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    public void onPluginAction(PluginCall pluginCall, HYCore_showDialogModel.Param param,
                               Callback<HYCore_showDialogModel.Result> callback) {
        if (PatchProxy.proxy(new Object[]{pluginCall, param, callback}, this, changeQuickRedirect, false, 3987, new Class[]{PluginCall.class, HYCore_showDialogModel.Param.class, Callback.class}, Void.TYPE).isSupported) {
            return;
        }
        // param is passed where PluginDialogData is expected; a null param becomes a null bean,
        // which is handed to showDialog unchanged.
        CoreShowDialogAction.DialogBean dialogBean = getDialogBean(param);
        showDialog(pluginCall.getActivity(), dialogBean, callback);
    }

    private void showDialog(Activity activity, CoreShowDialogAction.DialogBean dialogBean,
                            Callback<HYCore_showDialogModel.Result> callback) {
        if (PatchProxy.proxy(new Object[]{activity, dialogBean, callback}, this, changeQuickRedirect, false, 3988, new Class[]{Activity.class, CoreShowDialogAction.DialogBean.class, Callback.class}, Void.TYPE).isSupported) {
            return;
        }

        // The listener captures callback, so the page is answered each time
        // CoreDialogFromActionUtils reports a click.
        CoreDialogFromActionUtils.showDialog(activity, dialogBean, new CoreDialogFromActionUtils.IOnButtonClick() {
            @Override
            public void onButtonClick(String res) {
                // Here this is the listener instance, while changeQuickRedirect resolves to the
                // enclosing class's static field.
                if (PatchProxy.proxy(new Object[]{res}, this, changeQuickRedirect, false, 3990, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                HYCore_showDialogModel.Result r = new HYCore_showDialogModel.Result();
                r.res = res;
                // A null callback leaves the click unanswered instead of throwing.
                if (callback != null) {
                    callback.callback(r);
                }
            }
        });
    }

    /**
     * Static mapper that copies the display fields one to one; null input gives null.
     */
    public static CoreShowDialogAction.DialogBean getDialogBean(PluginDialogData data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, null, changeQuickRedirect, true, 3989, new Class[]{PluginDialogData.class}, CoreShowDialogAction.DialogBean.class);
        if (proxyResult.isSupported) {
            return (CoreShowDialogAction.DialogBean) proxyResult.result;
        }
        if (data == null) {
            return null;
        }
        CoreShowDialogAction.DialogBean dialogBean = new CoreShowDialogAction.DialogBean();
        dialogBean.title = data.title;
        dialogBean.description = data.description;
        dialogBean.negative = data.negativeText;
        dialogBean.positive = data.positiveText;
        dialogBean.neutral = data.neutralText;
        // The explicit cast narrows cancelOutside to the bean's int field, so fractional or
        // out-of-range values do not survive it unchanged.
        dialogBean.cancelOutSide = (int) data.cancelOutside;
        return dialogBean;
    }
}
