/*
 * Deletes stored history records when the web page asks and reports the outcome. The type field
 * picks the store: "words" selects the hand-writing records and their files, and anything else
 * selects the V3 correction history. deleteAll of 1 clears the chosen store entirely. Otherwise
 * each list entry is deleted by its sid. The reply's errNo is 0 when the last delete reported
 * success and -1 otherwise.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.calrevan.correct.v3.history.V3CorrectHistoryStore;
import com.dradenor.parent.db.model.HandWritingRecordModel;
import com.dradenor.parent.db.table.HandWritingRecordTable;

import app.util2.HandWritingHistoryUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除拍照、精准搜题的历史接口
 * 参数为json
 * type 删除的类型  words拍照识字  其他：精准搜题  目前只处理这两种
 * list 要删除的记录列表
 *
 */
@FeAction(name = "removeWelvirexHistory")
public class RemoveHistoryAction extends WebAction {
    private static final String WRITING_TYPE = "words";//拍照识字
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.JsCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, params, callback}, this, changeQuickRedirect, false, 26923, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        boolean result = false;
        // A missing type gives an empty string, which counts as the correction-history store.
        boolean isWords = WRITING_TYPE.equals(params.optString("type"));
        JSONArray list = params.optJSONArray("list");

        int deleteAll = params.optInt("deleteAll", 0);

        // deleteAll takes priority: a list sent together with deleteAll 1 is ignored.
        if (deleteAll == 1) {//全部删除
            if (isWords) {
                //先删全部到磁盘上的缓存
                HandWritingHistoryUtil.deleteAllHandWritingCache();
                //再删数据库数据
                result = HandWritingRecordTable.deleteAll();
            } else {
                result = V3CorrectHistoryStore.deleteAll();
            }
        } else if (list != null) {
            // result is overwritten for each entry, so only the last entry's outcome reaches the
            // reply. For example, fail, fail, success reports errNo 0. An empty list leaves result
            // false and reports -1. A non-object entry makes getJSONObject throw, which leaves
            // onAction before the callback runs.
            for (int i = 0; i < list.length(); i++) {
                JSONObject j = list.getJSONObject(i);
                String sid = j.optString("sid");

                if(isWords) {
                    String pid = j.optString("pid");
                    HandWritingRecordModel model = new HandWritingRecordModel();
                    model.sid = sid;
                    // The file is removed by pid before the row is deleted by sid. The file
                    // deletion's outcome does not affect result.
                    HandWritingHistoryUtil.deleteRecordFile(pid);
                    result = HandWritingRecordTable.deleteByPrimaryKey(model);
                } else {
                    String thumbnail = j.optString("thumbnail");
                    result = V3CorrectHistoryStore.deleteRecord(sid, thumbnail);
                }
            }

        }

        if (callback != null) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("errNo", result ? 0 : -1);
            jsonObject.put("errstr", "");
            // The reply is sent as a JSON string rather than a JSONObject.
            callback.call(jsonObject.toString());
        }
    }

}
