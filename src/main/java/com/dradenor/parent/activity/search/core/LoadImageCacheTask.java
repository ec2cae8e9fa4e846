/*
 * Finds a local copy of a remote image and hands it to LoadImageTask for decoding. The background
 * step only checks the per-index cache file. onPostExecute, on the main thread, either starts
 * LoadImageTask on that path or first downloads the URL and then starts it on the downloaded file.
 * Fields written in doInBackground carry the arguments over to onPostExecute. The listener is
 * passed on unchanged, so LoadImageTask reports the final outcome.
 */
package com.dradenor.parent.activity.search.core;

import android.os.AsyncTask;

import com.baidu.homework.common.net.ApiRequest;
import com.baidu.homework.common.net.NetError;
import com.dradenor.parent.activity.photo.widget.TouchImageView;

import java.io.File;
import java.util.List;

public class LoadImageCacheTask extends AsyncTask<Object, Void, String> {

    ImageLoadListener mListener;
    String mUrl;
    TouchImageView mTouchImageView;
    int rote;
    int originWidth;
    List<SearchResult.ExpAreasItem> list;

    public LoadImageCacheTask(ImageLoadListener listener) {
        mListener = listener;
    }

    @Override
    protected String doInBackground(final Object... params) {
        mUrl = (String) params[0];
        int index = (Integer) params[1];
        mTouchImageView = (TouchImageView) params[2];
        rote = (Integer) params[3];
        originWidth = (Integer) params[4];
        list = (List<SearchResult.ExpAreasItem>) params[5];
        final File bigPicturePath = ApiRequest.getCacheFile(mUrl, "cache_more_big_picture_path_" + index + ".jpg");
        if (bigPicturePath != null && bigPicturePath.exists()) {
            return bigPicturePath.getAbsolutePath();
        }
        return null;
    }

    @Override
    protected void onPostExecute(final String result) {
        if (result != null) {
            LoadImageTask loadImageTask = new LoadImageTask(mListener);
            loadImageTask.execute(result, mTouchImageView, rote, originWidth, list);// 从SD卡刷出
        } else {
            // On a cache miss the URL is downloaded. A network error reports onLoadFail(-1) here,
            // because no LoadImageTask is started to report it.
            ApiRequest
                    .downloadFile(mTouchImageView.getContext(), mUrl,
                            new ApiRequest.ResponseListener<File>() {
                                @Override
                                public void onResponse(final File result) {
                                    mUrl = result.getAbsolutePath();
                                    LoadImageTask loadImageTask = new LoadImageTask(mListener);
                                    loadImageTask.execute(mUrl, mTouchImageView, rote, originWidth, list);
                                }
                            },
                            new ApiRequest.ErrorListener() {
                                @Override
                                public void onErrorResponse(NetError error) {
                                    if (mListener != null) {
                                        mListener.onLoadFail(-1);
                                    }
                                }
                            });
        }
    }
}
