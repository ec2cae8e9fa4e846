/*
 * Serves the web page's "loadWelvirexHistory" request by reading one page of locally stored
 * history records and returning it as JSON. onAction reads the page index and size from the
 * request and picks one of two parallel loaders by the "type" field. Each loader runs an AsyncTask
 * that queries its table on a worker thread and wraps the rows in a list model inside a
 * NetResultModel. Back on the main thread, it serializes that model, logs it and hands it to the
 * callback. The two loaders differ only in the table, the parser, the reporting call and the model
 * type.
 */
package com.dradenor.calrevan.action;

import android.app.Activity;
import android.os.AsyncTask;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.log.CommonLog;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.utils.JsonUtils;
import com.dradenor.annotation.FeAction;
import com.dradenor.calrevan.net.model.v1.WelvirexRecordList;
import com.dradenor.calrevan.net.model.v1.WelvirexRecordPwordsrecordlist;
import com.dradenor.calrevan.record.RecordImageHelper;
import com.dradenor.calrevan.record.RecordReporter;
import com.dradenor.calrevan.record.db.CalreVanRecordTable;
import com.dradenor.calrevan.record.db.WritingRecordTable;
import com.dradenor.calrevan.record.model.NetResultModel;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@FeAction(name = "loadWelvirexHistory")
public class LoadHistoryAction extends WebAction {
    /**
     * Robust hook shared by the static methods. Each method first passes its arguments to
     * PatchProxy and, when a replacement is registered, returns that outcome instead of running
     * its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final CommonLog log = CommonLog.getLog("loadWelvirexHistory");

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.ReturnCallback callback) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, callback}, this, changeQuickRedirect, false, 7821, new Class[]{Activity.class, JSONObject.class, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }

        // pn is a zero-based page index and rn the page size, so with neither given the first 20
        // records are requested.
        int pn = jsonObject.optInt("pn", 0);
        int rn = jsonObject.optInt("rn", 20);

        // Any type other than "words" loads the CalreVan records, including a missing one, for
        // which optString gives "".
        if ("words".equals(jsonObject.optString("type"))) {
            loadWordsRecords(pn, rn, callback);
        } else {
            loadWelvirexRecords(pn, rn, callback);
        }
    }

    /**
     * Returns at once and delivers the page later through callback, which may be null; pn and rn
     * are captured by the task below.
     */
    public static void loadWelvirexRecords(final int pn, final int rn, final HybridWebView.ReturnCallback callback) {
        if (PatchProxy.proxy(new Object[]{new Integer(pn), new Integer(rn), callback}, null, changeQuickRedirect, true, 7822, new Class[]{Integer.TYPE, Integer.TYPE, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Raw AsyncTask: execute() is called with no arguments, so params is an empty array and
        // the query relies only on the captured pn and rn.
        AsyncTask task = new AsyncTask() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object doInBackground(Object[] params) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 7827, new Class[]{Object[].class}, Object.class);
                if (proxyResult.isSupported) {
                    return proxyResult.result;
                }
                return queryInBackground(params);
            }

            @Override
            public void onPostExecute(Object result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 7826, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                postResult((NetResultModel) result);
            }

            public NetResultModel<WelvirexRecordList> queryInBackground(Object... params) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 7824, new Class[]{Object[].class}, NetResultModel.class);
                if (proxyResult.isSupported) {
                    return (NetResultModel) proxyResult.result;
                }
                RecordReporter.reportCalreVanQuery();
                // The limit string is "offset,count": for pn 2 and rn 20 it is "40,20", skipping
                // the 40 newest records by recordTime and taking up to the next 20.
                List<WelvirexRecordList.ListItem> recordList = RecordImageHelper.parseCalreVanRecords(CalreVanRecordTable.query(false, null, null, null, null, null, "recordTime DESC", pn * rn + "," + rn));

                WelvirexRecordList data = new WelvirexRecordList();
                // list and recordList refer to the same list object, so the page can read the
                // records under either key.
                data.list = recordList;
                data.recordList = recordList;
                // hasMore is 1 only when the page came back full, so a last page holding exactly
                // rn records still reports 1 and the next request then returns an empty page.
                data.hasMore = (recordList.size() != rn) ? 0 : 1;
                // total counts only the records in this page, not all stored records.
                data.total = recordList.size();
                // An empty page, including one past the end, is reported with errNo -1 rather than
                // 0.
                int errNo = recordList.size() <= 0 ? -1 : 0;
                NetResultModel<WelvirexRecordList> model = new NetResultModel<WelvirexRecordList>();
                model.bindData(data, errNo, "");
                return model;
            }

            // Runs on the main thread via onPostExecute; the super call is AsyncTask's empty
            // default, so the result reaches the page only through callback.
            public void postResult(NetResultModel<WelvirexRecordList> result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 7825, new Class[]{NetResultModel.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onPostExecute(result);
                String json = JsonUtils.toJson(result);
                log.print(json);
                if (callback != null) {
                    callback.call(json);
                }
            }
        };
        task.execute();
    }

    /**
     * Same flow as loadWelvirexRecords, but over WritingRecordTable with the writing parser,
     * reporter and model.
     */
    public static void loadWordsRecords(final int pn, final int rn, final HybridWebView.ReturnCallback callback) {
        if (PatchProxy.proxy(new Object[]{new Integer(pn), new Integer(rn), callback}, null, changeQuickRedirect, true, 7823, new Class[]{Integer.TYPE, Integer.TYPE, HybridWebView.ReturnCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        AsyncTask task = new AsyncTask() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object doInBackground(Object[] params) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 7831, new Class[]{Object[].class}, Object.class);
                if (proxyResult.isSupported) {
                    return proxyResult.result;
                }
                return queryInBackground(params);
            }

            @Override
            public void onPostExecute(Object result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 7830, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                postResult((NetResultModel) result);
            }

            public NetResultModel<WelvirexRecordPwordsrecordlist> queryInBackground(Object... params) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 7828, new Class[]{Object[].class}, NetResultModel.class);
                if (proxyResult.isSupported) {
                    return (NetResultModel) proxyResult.result;
                }
                RecordReporter.reportWritingQuery();
                // Same "offset,count" paging as above: pn 1 and rn 10 give "10,10".
                List<WelvirexRecordPwordsrecordlist.ListItem> recordList = RecordImageHelper.parseWritingRecords(WritingRecordTable.query(false, null, null, null, null, null, "recordTime DESC", pn * rn + "," + rn));

                WelvirexRecordPwordsrecordlist data = new WelvirexRecordPwordsrecordlist();
                data.list = recordList;
                data.recordList = recordList;
                data.hasMore = (recordList.size() != rn) ? 0 : 1;
                data.total = recordList.size();
                int errNo = recordList.size() <= 0 ? -1 : 0;
                NetResultModel<WelvirexRecordPwordsrecordlist> model = new NetResultModel<WelvirexRecordPwordsrecordlist>();
                model.bindData(data, errNo, "");
                return model;
            }

            public void postResult(NetResultModel<WelvirexRecordPwordsrecordlist> result) {
                if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 7829, new Class[]{NetResultModel.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onPostExecute(result);
                // The whole NetResultModel is serialized, so the page receives the bound errNo and
                // empty message alongside the data.
                String json = JsonUtils.toJson(result);
                log.print(json);
                if (callback != null) {
                    callback.call(json);
                }
            }
        };
        task.execute();
    }
}
