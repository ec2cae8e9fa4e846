/*
 * Contract of the service that the three web actions fetch from ServiceLocator. openService,
 * recordBehavior and sendCommodityInfo receive their arguments from the page through those
 * actions.
 */
package com.dradenor.parent.qiyu.api;

import android.app.Activity;

import com.dradenor.router.IServiceProvider;

import org.json.JSONObject;

public interface IQiyuService extends IServiceProvider{
    /** Starts the SDK (the start's QiyuInitTask). */
    void configInit();

    void close();

    void logout();

    void reset();

    boolean isAvailable(Activity activity);

    void recordBehavior(Activity activity, String title);

    void openService(JSONObject params);

    void sendCommodityInfo(JSONObject commodityInfoJson);

}
