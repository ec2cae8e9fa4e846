/*
 * Handles a hybrid web action that lets H5 pages log statistics events. It acknowledges the call
 * at once, then reads the event id, action type and optional params from the passed JSON and
 * forwards them to Statistics.onNlogEvent. Any exception during parsing or forwarding is caught
 * and printed.
 */
package com.dradenor.doraemon.tracker.action;

import android.app.Activity;
import android.util.Log;

import com.baidu.homework.base.AppInitHelper;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.StringUtils;
import com.syronix.action.base.HybridWebAction;
import com.dradenor.nlog.core.Constants;
import com.dradenor.nlog.statistics.Statistics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 打点自定义拦截业务protocol
 */
public class ZybTrackerStatisticsAction extends HybridWebAction {

    @Override
    public void onAction(Activity context, JSONObject passVal, HybridWebView.ActionCallback cb) throws JSONException {
        try {
            if (AppInitHelper.isQaOrDebug2()) {
                Log.d("HybridWebAction", "ZybTrackerAction=   " + passVal.toString());
            }
        //把完成信息回传给H5. 参数是H5指定的 字符串
        cb.call("{isSuc: true}");
        //拿到protocol中传递的参数内容
        if (passVal != null) {
            String eventId = passVal.optString("event");
            String eventType = passVal.optString("actionType");
            JSONObject paramObj = passVal.optJSONObject("params");
            // Both event id and action type are required. The callback has already reported
            // success, so an event missing either field is dropped without notice.
            if (StringUtils.isEmpty(eventId) || StringUtils.isEmpty(eventType)) {
                return;
            }
            // Params are flattened into alternating key and value strings; for example
            // {"page":"home","n":3} becomes ["page","home","n","3"].
            List<String> dataList = new ArrayList<>();
            if (paramObj != null) {
                Iterator<String> keys = paramObj.keys();
                while(keys.hasNext()) {
                    String k = keys.next();
                    String v = paramObj.get(k).toString();
                    dataList.add(k);
                    dataList.add(v);
                }
            }
            // With no params the shorter overload is used, so an empty or absent params object
            // logs the event alone.
            int size = dataList.size();
            if (size == 0) {
                Statistics.INSTANCE.onNlogEvent(eventId, Constants.ActionType.Companion.getType(eventType));
            } else {
                String[] data = dataList.toArray(new String[size]);
                Statistics.INSTANCE.onNlogEvent(eventId, Constants.ActionType.Companion.getType(eventType), data);
            }
        }
    } catch (Exception e) {
        e.printStackTrace();
    }
    }
}
