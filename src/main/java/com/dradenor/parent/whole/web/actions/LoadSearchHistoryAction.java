/*
 * Serves the page's "loadSearchHistory" call by returning one page of locally stored search
 * records, newest first, as JSON through the page callback. onAction reads pn and rn and hands
 * them to the static loadData. loadData queries SearchRecordTable in an AsyncTask's background
 * step and converts the rows to record-list items. It then serializes the model in onPostExecute
 * and calls back. The static logger is shared by all calls and exposed through getLog.
 */
package com.dradenor.parent.whole.web.actions;

import app.task.Logger2;

import android.app.Activity;
import android.os.AsyncTask;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.annotation.FeAction;
import com.dradenor.parent.whole.common.net.model.v1.ParentsearchRecordSearchlist;
import com.dradenor.parent.whole.db.SearchRecordTable;
import com.dradenor.parent.whole.model.SearchRecordModel;
import com.dradenor.parent.whole.model.UserSearchRecordModel;

import com.dradenor.parent.whole.record.SearchRecordUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import json.JsonParser2;

/**
 * 加载搜索记录
 */
@FeAction(name = "loadSearchHistory")
public class LoadSearchHistoryAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * One logger for every call; onPostExecute writes the outgoing JSON to it.
     */
    private static Logger2 log = Logger2.getLogger("loadSearchHistory");

    @Override
    public void onAction(Activity context, JSONObject jsonObject, final HybridWebView.JsCallback property) throws JSONException {
        if(PatchProxy.proxy(new Object[]{context, jsonObject, property}, this, changeQuickRedirect, false, 31806, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The page number is zero-based; the defaults ask for the first 20 records.
        int pn = jsonObject.optInt("pn", 0);
        int rn = jsonObject.optInt("rn", 20);
        loadData(pn, rn, property);

    }

    /**
     * Static, so it runs without an action instance; with a null property the query still runs but
     * nothing is returned.
     */
    public static void loadData(final int pn, final int rn, final HybridWebView.JsCallback property) {
        if(PatchProxy.proxy(new Object[]{pn, rn, property}, null, changeQuickRedirect, true, 31807, new Class[]{Integer.TYPE, Integer.TYPE, HybridWebView.JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        new AsyncTask<Object, Void, UserSearchRecordModel>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public UserSearchRecordModel doInBackground(Object... params) {
                PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 31808, new Class[]{Object[].class}, UserSearchRecordModel.class);
                if (patchResult.isSupported) {
                    return (UserSearchRecordModel) patchResult.result;
                }
                // Example: pn 2 and rn 20 give offset 40, so the limit clause becomes "40,20" and
                // returns rows 41 to 60 by descending time.
                int offset = pn * rn;
                List<SearchRecordModel> tempList = SearchRecordTable.query(false, null, null, null,
                        null, null, "time DESC", offset + "," + rn);
                List<ParentsearchRecordSearchlist.RecordListItem> list = SearchRecordUtil.models2RecordList(tempList);
                // An empty page is reported as errNo -1 rather than as a successful empty list.
                int errNo = list.size() > 0 ? 0 : -1;
                String errstr = "";
                // The last argument is true only when the page is full. For example, 20 of 20
                // gives true, even if no further records exist and the next page comes back empty.
                return UserSearchRecordModel.convert(list, errNo, errstr, list.size() == rn);
            }

            @Override
            public void onPostExecute(UserSearchRecordModel model) {
                if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 31809, new Class[]{UserSearchRecordModel.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onPostExecute(model);
                // Serialization and the callback happen in onPostExecute, after the background
                // query has finished.
                String json = JsonParser2.toJson(model);
                log.debug(json);
                if (null != property) {
                    property.call(json);
                }
            }
        }.execute();
    }

    public static Logger2 getLog() {
        return log;
    }
}
