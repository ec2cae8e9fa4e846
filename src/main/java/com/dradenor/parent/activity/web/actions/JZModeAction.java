/*
 * Gives the page a snapshot of mode settings. getModeInfo builds one JSON object holding two
 * A/B-test switches from ABTestUtil, a fixed showSearch flag and the current value from
 * HomeworkModeUtil.getJzMode. onAction then hands that object to the callback when one is given.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.annotation.FeAction;
import com.dradenor.parent.base.HomeworkModeUtil;
import com.dradenor.parent.utils.abtest.ABTestUtil;

import org.json.JSONObject;

@FeAction(name = "app_zyb_getParentMode")
public final class JZModeAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * When PatchProxy reports the call as supported, its result is returned in place of the object
     * built below.
     */
    private final JSONObject getModeInfo() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26822, new Class[0], JSONObject.class);
        if (proxyResult.isSupported) {
            return (JSONObject) proxyResult.result;
        }
        JSONObject obj = new JSONObject();

        // Any Throwable raised while filling the object is swallowed. The caller then gets
        // whatever keys were put before the failure, which may be an empty object.
        try {
            ABTestUtil abTestUtil = ABTestUtil.INSTANCE;
            obj.put("ksjzswitch", abTestUtil.getJZModeSwitch());
            obj.put("kspgswitch", abTestUtil.getCorrectJZModeSwitch());
            // showSearch is always 1 here.
            obj.put("showSearch", 1);
            obj.put("res", HomeworkModeUtil.getJzMode());
        } catch (Throwable e) {
        }

        return obj;
    }

    @Override
    public void onAction(Activity activity, JSONObject jsonData, HybridWebView.JsCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, jsonData, callback}, this, changeQuickRedirect, false, 26821, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject modeInfo = this.getModeInfo();
        // Without a callback the info is still computed but then discarded.
        if (callback != null) {
            callback.call(modeInfo);
        }
    }

}
