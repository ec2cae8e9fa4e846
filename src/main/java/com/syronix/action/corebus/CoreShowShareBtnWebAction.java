/*
 * Turns a page's share fields into a CommonShareBean and hands it to a PageHost screen to show its
 * share entry. ShowCacheActivityShareAction reads its bean through the same readShareBean.
 */
package com.syronix.action.corebus;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.action.core.CoreShareWebAction;
import com.syronix.page.PageHost;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** show_share: the screen shows its share entry for what the page gives to share. */
public class CoreShowShareBtnWebAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.ActionCallback callback) {
        // Activities that are not a PageHost ignore the call.
        if (activity instanceof PageHost) {
            ((PageHost) activity).showShare(readShareBean(params));
        }
    }

    /** The share fields of a page's call, as CommonShareBean names them. */
    public static CoreShareWebAction.CommonShareBean readShareBean(JSONObject params) {
        CoreShareWebAction.CommonShareBean bean = new CoreShareWebAction.CommonShareBean();
        // Missing keys leave shareStyle at 0 (link share) and give empty strings, not null, for
        // every text field.
        bean.shareStyle = params.optInt("shareStyle");
        bean.shareTitle = params.optString("shareTitle");
        bean.shareContent = params.optString("shareContent");
        bean.shareUrl = params.optString("shareUrl");
        bean.shareImg = params.optString("shareImg");
        bean.imgBase64 = params.optString("imgBase64");
        bean.shareOrigin = params.optString("shareOrigin");
        bean.shareTextWeibo = params.optString("shareTextWeibo");
        // typeArr stays null when the key is absent or is not an array, which offers every
        // channel. An entry that is not a number becomes 0, so [1, "x", 3] reads as [1, 0, 3].
        JSONArray types = params.optJSONArray("typeArr");
        if (types != null) {
            bean.typeArr = new ArrayList<Integer>();
            for (int i = 0; i < types.length(); i++) {
                bean.typeArr.add(types.optInt(i));
            }
        }
        return bean;
    }
}
