/*
 * Looks up a cached copy of an image URL on a background thread. It then either hands the cached
 * path to BitmapDecodeTask or downloads the file while a loading view is shown, and decodes the
 * downloaded file. The execute arguments are, in order, the url, an index, the activity, the image
 * view and the loading view. The fields are written in the background step and read by the
 * UI-thread callbacks, so each instance serves one execute call.
 */
package com.baidu.homework.activity.live.lesson.teachermsg;

import com.baidu.homework.livecommon.widget.TouchImageView;
import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;

import com.baidu.homework.common.net.ApiRequest;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.syronix.airclass.sale.R;

import java.io.File;

public class PictureLoadTask extends AsyncTask {
    String url;
    TouchImageView imageView;
    Activity activity;
    View loadingView;

    @Override
    protected Object doInBackground(Object[] objects) {
        return loadCachedImagePath(objects);
    }

    @Override
    protected void onPostExecute(Object result) {
        showImage((String)result);
    }

    protected String loadCachedImagePath(Object... params) {
        url = (String)params[0];
        int index = (Integer)params[1];
        activity = (Activity)params[2];
        imageView = (TouchImageView)params[3];
        loadingView = (View)params[4];
        //尝试使用缓存的图片
        File cacheImage = ApiRequest.getCacheFile(url, "cache_more_big_picture_path_" + String.valueOf(index) + ".jpg");
        if (cacheImage != null && cacheImage.exists()) {//有缓存，就使用缓存的图片
            return cacheImage.getAbsolutePath();
        } else {//没有缓存，之后显示loading图并异步下载图片
            // A null path tells showImage to download instead.
            return null;
        }
    }

    protected void showImage(String result) {
        if (result != null) {
            // A new decode task is created each time, because one AsyncTask instance can be
            // executed only once.
            new BitmapDecodeTask().execute(result, imageView);
        } else {
            setLoadingVisible(true);
            ApiRequest.downloadFile(activity, url, new ApiRequest.ResponseListener() {
                @Override
                public void onResponse(Object localPath) {
                    onDownloadComplete((File)localPath);
                }

                public void onDownloadComplete(File localPath) {
                    setLoadingVisible(false);
                    // This overwrites the url field with the local file path, so after a download
                    // the field no longer holds the remote address.
                    url = localPath.getAbsolutePath();
                    new BitmapDecodeTask().execute(url, imageView);
                }
            }, new ApiRequest.ErrorListener() {
                @Override
                public void onErrorResponse(NetError netError) {
                    // The loading view is hidden on failure as well, and the toast appears only
                    // when an activity was passed.
                    setLoadingVisible(false);
                    if (activity != null) {
                        DialogUtil.showToast(activity, R.string.laoshishuo_image_load_fail, false);
                    }
                }
            });
        }
    }

    /**
     * Does nothing when no loading view was passed; hiding uses GONE, so the view takes no layout
     * space.
     */
    void setLoadingVisible(boolean visible) {
        if (loadingView != null) {
            if (visible) {
                loadingView.setVisibility(View.VISIBLE);
            } else {
                loadingView.setVisibility(View.GONE);
            }
        }
    }

}
