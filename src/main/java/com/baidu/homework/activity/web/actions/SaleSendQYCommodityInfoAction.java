/*
 * Hands the page's JSON input unchanged to
 * QiYuCustomServiceImpl.INSTANCE.sendGoodsCardToCustomService; the activity and callback go
 * unused, so the page gets no reply.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.parent.qiyu.service.QiYuCustomServiceImpl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * web发送商品卡片
 */

public class SaleSendQYCommodityInfoAction extends WebAction {

    @Override
    public void onAction(final Activity activity, JSONObject input, final HybridWebView.ActionCallback returnCallback) throws JSONException  {
        QiYuCustomServiceImpl.INSTANCE.sendGoodsCardToCustomService(input);
    }

}
