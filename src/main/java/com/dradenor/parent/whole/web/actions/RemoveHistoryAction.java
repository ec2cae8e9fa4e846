/*
 * Handles the page's "removeHistory" call by deleting search records and their cached image files,
 * then replying with errNo 0 or -1. With deleteAll set to 1 it clears the stored search files and
 * the whole table. Otherwise it deletes each listed record by sid, along with that record's mapped
 * thumbnail file.
 */
package com.dradenor.parent.whole.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.parent.whole.db.SearchRecordTable;
import com.dradenor.parent.whole.model.SearchRecordModel;


import com.dradenor.parent.whole.record.SearchRecordUtil;


import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除搜索历史
 */
@FeAction(name = "removeHistory")
public class RemoveHistoryAction  extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.JsCallback property) throws JSONException {
        if(PatchProxy.proxy(new Object[]{activity, jsonObject, property}, this, changeQuickRedirect, false, 31812, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // If deleteAll is not 1 and no list is given, nothing is deleted and the page gets errNo
        // -1.
        JSONArray list = jsonObject.optJSONArray("list");
        int deleteAll = jsonObject.optInt("deleteAll", 0);
        boolean success = false;
        if (deleteAll == 1) {
            // 清空本地缓存的搜索图片
            SearchRecordUtil.deleteAllSearchFile();
            success = SearchRecordTable.deleteAll();
        } else if (list != null) {
            for (int index = 0; index < list.length(); index++) {
                // getJSONObject throws for an entry that is not an object, which ends the loop and
                // skips the reply.
                JSONObject itemObj = list.getJSONObject(index);
                String sid = itemObj.optString("sid");
                String thumbnail = itemObj.optString("thumbnail");
                // Only sid is filled in before the delete-by-primary-key call.
                SearchRecordModel recordModel = new SearchRecordModel();
                recordModel.sid = sid;
                SearchRecordUtil.deleteSearchRecordFile(SearchRecordUtil.mapUrl(thumbnail));
                // success is overwritten on each pass, so the reply reflects only the last item:
                // with three items where only the third delete succeeds, the page gets errNo 0.
                success = SearchRecordTable.deleteByPrimaryKey(recordModel);
            }
        }
        // No reply is sent when the page passed no callback.
        if (null != property) {
            JSONObject obj = new JSONObject();
            obj.put("errNo", success ? 0 : -1);
            obj.put("errstr", "");
            property.call(obj.toString());
        }
    }
}
