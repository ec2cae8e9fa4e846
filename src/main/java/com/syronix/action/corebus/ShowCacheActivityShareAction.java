package com.syronix.action.corebus;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.action.core.CoreShareWebAction;
import com.syronix.page.PageHost;

import org.json.JSONObject;

/** showCacheActivityShare: the screen shares what the page gives at once; the page is answered by the share. */
public class ShowCacheActivityShareAction extends WebAction {
    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.ActionCallback callback) {
        if (activity instanceof PageHost) {
            CoreShareWebAction.CommonShareBean bean = CoreShowShareBtnWebAction.readShareBean(params);
            ((PageHost) activity).share(bean.shareTitle, bean.shareTextWeibo, bean.shareContent, bean.shareUrl,
                    bean.shareImg, bean.imgBase64, bean.typeArr, callback);
        }
    }
}
