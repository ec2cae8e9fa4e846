/*
 * An ARouter-registered IQiyuService that forwards each call: configInit starts the SDK through
 * QiYuManager, close dismisses the bottom popup through PopupWindowHelper, and the logout,
 * behavior, chat and goods-card calls go to QiYuCustomServiceImpl's shared instance. reset runs
 * close, then logout.
 */
package com.dradenor.parent.qiyu.service;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dradenor.parent.qiyu.PopupWindowHelper;
import com.dradenor.parent.qiyu.QiYuManager;
import com.dradenor.parent.qiyu.api.IQiyuService;

import org.json.JSONObject;

/**
 * The customer-service entry the web actions and the start look up: it hands each call to
 * QiYuCustomServiceImpl, which starts the SDK first.
 */
@Route(path = "/qiyu/service")
public final class QiYuServiceImpl implements IQiyuService {

    /**
     * Does nothing; the SDK is started in configInit instead.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public void configInit() {
        // QiYuManager calls the SDK's init only while Unicorn reports it uninitialised, so calling
        // this again changes nothing.
        QiYuManager.INSTANCE.initQiYuSdk();
    }

    /** Closes the goods-card popup a page opened. */
    @Override
    public void close() {
        PopupWindowHelper.INSTANCE.dismissBottomPopWindow();
    }

    @Override
    public void logout() {
        QiYuCustomServiceImpl.INSTANCE.logout();
    }

    @Override
    public void reset() {
        close();
        logout();
    }

    @Override
    public boolean isAvailable(Activity activity) {
        return activity != null && !activity.isFinishing();
    }

    @Override
    public void recordBehavior(Activity activity, String title) {
        // No extra data goes with the behavior record, so null fills that argument.
        QiYuCustomServiceImpl.INSTANCE.onBehavior(activity, title, null);
    }

    @Override
    public void openService(JSONObject params) {
        QiYuCustomServiceImpl.INSTANCE.invokeCustomService(params);
    }

    @Override
    public void sendCommodityInfo(JSONObject commodityInfoJson) {
        QiYuCustomServiceImpl.INSTANCE.sendGoodsCardToCustomService(commodityInfoJson);
    }
}
