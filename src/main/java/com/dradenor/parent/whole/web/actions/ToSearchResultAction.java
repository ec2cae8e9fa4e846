/*
 * Handles the page's "toSearchResult" call by opening a result screen for a search-history record.
 * The params are parsed into a RecordListItem, its image URL is remapped through SearchRecordUtil,
 * and queryType picks the screen: 1 for PicSearchActivity, 5 for PicManySearchActivity. Both paths
 * look for the image first in the image cache directory, then at the search-record picture path.
 * Only when neither file exists do they show a waiting dialog and start a download, whose callback
 * object gets the same sid and URL.
 */
package com.dradenor.parent.whole.web.actions;

import app.task.Logger2;

import android.app.Activity;

import com.baidu.homework.activity.base.ZybBaseActivity;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.DirectoryManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.parent.whole.activity.PicManySearchActivity;
import com.dradenor.parent.whole.activity.PicSearchActivity;
import com.dradenor.parent.whole.activity.CancelFlagListener;
import com.dradenor.parent.whole.activity.FileDownloadListener;
import com.dradenor.parent.whole.activity.CancelFlagListener2;
import com.dradenor.parent.whole.activity.PicSearchDownloadCallback;
import com.dradenor.parent.whole.common.net.model.v1.ParentsearchRecordSearchlist;

import java.io.File;

import com.baidu.homework.common.utils.StringUtil;

import com.dradenor.parent.whole.record.SearchRecordUtil;

import org.json.JSONException;
import org.json.JSONObject;

import json.JsonParser2;

/**
 * 跳转搜索结果详情页
 */
@FeAction(name = "toSearchResult")
public class ToSearchResultAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Records the raw params of each call.
     */
    private static Logger2 log = Logger2.getLogger("toSearchResult");

    @Override
    public void onAction(Activity activity, JSONObject jsonObject, HybridWebView.JsCallback property) throws JSONException {
        if (PatchProxy.proxy(new Object[]{activity, jsonObject, property}, this, changeQuickRedirect, false, 31814, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        String jsonStr = jsonObject.toString();
        log.debug(jsonStr);
        // The whole params object is parsed, so the page's field names must match
        // RecordListItem's; a missing image turns the call into a no-op.
        ParentsearchRecordSearchlist.RecordListItem item = (ParentsearchRecordSearchlist.RecordListItem) JsonParser2.fromJson(ParentsearchRecordSearchlist.RecordListItem.class, jsonStr);
        if (null != item && null != item.image) {
            ParentsearchRecordSearchlist.RecordListItem.Image image = item.image;
            String imageUrl = SearchRecordUtil.mapUrl(image.url);
            // The mapped URL is written back onto the item and used for the file name, the
            // fallback path and the download.
            image.url = imageUrl;
            // Any queryType other than 1 or 5 does nothing, and no path here answers the page's
            // callback.
            if (item.queryType == 1) {
                if (activity instanceof ZybBaseActivity) {
                    ZybBaseActivity baseActivity = (ZybBaseActivity)activity;
                    String sid = item.sid;
                    int width = image.width;
                    int height = image.height;
                    // Consults PicSearchActivity's patch hook; when a patch handles it, none of
                    // the steps below run.
                    if (!PatchProxy.proxy(new Object[]{baseActivity, sid, imageUrl, width, height}, null, PicSearchActivity.changeQuickRedirect, true, 31150, new Class[]{ZybBaseActivity.class, String.class, String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                        // 优先使用已下载或本地的图片，否则先下载再打开
                        File file = new File(DirectoryManager.getDirectory(DirectoryManager.DirectoryType.IMAGE), StringUtil.toFileName(imageUrl));
                        // The cache file name comes from StringUtil.toFileName of the URL, so a
                        // repeated URL finds the earlier download.
                        if (!file.exists()) {
                            File localFile = new File(SearchRecordUtil.getSearchRecordPicPath(imageUrl));
                            // A copy kept with the search record is used directly, and nothing is
                            // downloaded into the cache.
                            if (localFile.exists()) {
                                PicSearchActivity.launchResultActivity(baseActivity, localFile, sid, imageUrl, width, height);
                                return;
                            }
                            // A one-element array gives the dialog listener and the download
                            // callback one shared, mutable flag.
                            boolean[] cancelFlag = {false};
                            baseActivity.getDialogUtil().showWaitingDialog(baseActivity, null, "\u52a0\u8f7d\u4e2d...", true, false, new CancelFlagListener2(cancelFlag));
                            // The download targets the cache path, so a later call for this URL
                            // takes the file-exists branch.
                            NetRequest.getInstance().download(file.getAbsolutePath(), imageUrl,
                                    new PicSearchDownloadCallback(cancelFlag, baseActivity, sid, imageUrl, width, height));
                            // Returns right after starting the download; the screen is not opened
                            // here.
                            return;
                        }
                        PicSearchActivity.launchResultActivity(baseActivity, file, sid, imageUrl, width, height);
                    }
                }
            } else if (item.queryType == 5) {
                if (activity instanceof ZybBaseActivity) {
                    ZybBaseActivity baseActivity = (ZybBaseActivity)activity;
                    String sid = item.sid;
                    // Consults PicManySearchActivity's patch hook in the same way.
                    if (!PatchProxy.proxy(new Object[]{baseActivity, sid, imageUrl}, null, PicManySearchActivity.changeQuickRedirect, true, 31028, new Class[]{ZybBaseActivity.class, String.class, String.class}, Void.TYPE).isSupported) {
                        File file = new File(DirectoryManager.getDirectory(DirectoryManager.DirectoryType.IMAGE), StringUtil.toFileName(imageUrl));
                        if (!file.exists()) {
                            File localFile = new File(SearchRecordUtil.getSearchRecordPicPath(imageUrl));
                            if (localFile.exists()) {
                                PicManySearchActivity.startResultActivity(baseActivity, localFile, sid, imageUrl);
                                return;
                            }
                            boolean[] cancelFlag = {false};
                            baseActivity.getDialogUtil().showWaitingDialog(baseActivity, null, "\u52a0\u8f7d\u4e2d...", true, false, new CancelFlagListener(cancelFlag));
                            NetRequest.getInstance().download(file.getAbsolutePath(), imageUrl, new FileDownloadListener(cancelFlag, baseActivity, sid, imageUrl));
                            return;
                        }
                        // Cache hit: opens the screen directly with the cached file.
                        PicManySearchActivity.startResultActivity(baseActivity, file, sid, imageUrl);
                    }
                }
            }
        }
    }
}
