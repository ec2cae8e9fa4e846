/*
 * Serves the web page's "removeWelvirexHistory" request by deleting stored history records and
 * their image files. It deletes either all at once or entry by entry from a list: writing records
 * when type is "words", CalreVan records otherwise. The work runs synchronously in onAction, and
 * the callback gets JSON whose errNo is 0 on success and -1 otherwise.
 */
package com.dradenor.calrevan.action;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.calrevan.record.RecordImageHelper;
import com.dradenor.calrevan.record.db.CalreVanRecordTable;
import com.dradenor.calrevan.record.db.WritingRecordTable;
import com.dradenor.calrevan.record.model.CalreVanRecordModel;
import com.dradenor.calrevan.record.model.WritingRecordModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "removeWelvirexHistory")
public class RemoveHistoryAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ReturnCallback callback)
            throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, callback}, this, changeQuickRedirect, false, 7843, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        boolean words = "words".equals(jsonObject.optString("type"));
        JSONArray array = jsonObject.optJSONArray("list");

        boolean result = false;
        // deleteAll must be exactly 1; then the list is ignored and the image files are cleared
        // before the table rows.
        if (jsonObject.optInt("deleteAll", 0) == 1) {
            if (words) {
                RecordImageHelper.clearWritingImages();
                result = WritingRecordTable.deleteAll();
            } else {
                RecordImageHelper.clearCalreVanImages();
                result = CalreVanRecordTable.deleteAll();
            }
        } else if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // A non-object entry makes getJSONObject throw, leaving onAction after earlier
                // entries are already deleted and before any callback.
                JSONObject obj = array.getJSONObject(i);
                String resultId = obj.optString("sid");
                String imgUrl = obj.optString("thumbnail");
                if (words) {
                    WritingRecordModel model = new WritingRecordModel();
                    model.sid = resultId;
                    // The image path is derived from the thumbnail URL; the row is then deleted by
                    // sid alone.
                    RecordImageHelper.deleteWritingImage(RecordImageHelper.getImagePath(imgUrl));
                    // result is overwritten on each pass, so errNo reflects only the last entry;
                    // an empty list leaves it false.
                    result = WritingRecordTable.deleteByPrimaryKey(model);
                } else {
                    CalreVanRecordModel model = new CalreVanRecordModel();
                    model.sid = resultId;
                    RecordImageHelper.deleteCalreVanImage(RecordImageHelper.getImagePath(imgUrl));
                    result = CalreVanRecordTable.deleteByPrimaryKey(model);
                }
            }
        }

        if (callback != null) {
            JSONObject json = new JSONObject();
            json.put("errNo", result ? 0 : -1);
            json.put("errstr", "");
            callback.call(json.toString());
        }
    }
}
