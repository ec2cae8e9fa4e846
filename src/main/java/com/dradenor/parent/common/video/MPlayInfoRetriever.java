/*
 * Finds a playable location for an online video and hands it to a RetrieverListener on the main
 * thread. doRetrieve stores the listener and a fresh VideoInfo, then branches on the URL: an m3u8
 * address is fetched through M3u8Downloader and replaced by the returned file path, an mp4 address
 * is used as is, and anything else fails. Success and failure both go through a main-looper
 * Handler, so callbacks land on the UI thread whatever thread reports the result. When isOnline is
 * false, doRetrieve posts nothing.
 */
package com.dradenor.parent.common.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import com.baidu.homework.common.callback.BiCallback;
import com.baidu.homework.common.download.M3u8Downloader;
import com.dradenor.parent.common.video.bean.VideoInfo;
import com.dradenor.parent.common.video.listener.RetrieverListener;

public final class MPlayInfoRetriever {

  private Context context;
  private String videoUrl;
  private String key;
  private boolean isOnline;
  private boolean isEncryption;
  private VideoInfo mVideoInfo;
  private final Handler mMainHandler;
  private RetrieverListener mRetrieveListener;
  private String mResolutionType;

  public MPlayInfoRetriever(Context context, String videoUrl, String key, boolean isOnline, boolean isEncryption) {
    this.context = context;
    this.videoUrl = videoUrl;
    this.key = key;
    this.isOnline = isOnline;
    this.isEncryption = isEncryption;
    // Bound to the main looper, so both success and failure are delivered on the UI thread even
    // when a result arrives elsewhere.
    mMainHandler = new Handler(Looper.getMainLooper());
    this.mResolutionType = "";
  }

  /**
   * Each call replaces the listener and the VideoInfo, so a later call takes over any delivery
   * that is still pending.
   */
  public void doRetrieve(String resolutionType, RetrieverListener listener) {
    mResolutionType = resolutionType;
    mRetrieveListener = listener;
    mVideoInfo = new VideoInfo();
    if (isOnline) {
      retrieveOnline();
    }
  }

  private void retrieveOnline() {
    // The m3u8 test runs first, so a URL such as "a.mp4/b.m3u8" takes the download path; a URL
    // with neither substring fails with type "download".
    if (isM3U8()) {
      downAndSave(isEncryption, key, videoUrl);
    } else if (isMp4()) {
      if (mVideoInfo != null) {
        mVideoInfo.setVideoUrl(videoUrl);
      }
      commonSuccess();
    } else {
      commonError(videoUrl, "download", "没有对应的下载链接，请重试");
    }
  }

  private boolean isM3U8() {
     // A null URL is false; the match is case-sensitive and may sit anywhere, so ".M3U8" does not
     // count.
     return videoUrl != null && StringsKt.contains((CharSequence) videoUrl, (CharSequence) ".m3u8", false);
  }

  private boolean isMp4() {
    return videoUrl != null && StringsKt.contains((CharSequence) videoUrl, (CharSequence) ".mp4", false);
  }

  private void downAndSave(boolean isEncrypt, String key, final String url) {
    M3u8Downloader.downloadAndSave(isEncrypt, key, url, new BiCallback<String, String>() {
      @Override
      public void callback(String filePath, String state) {
        // An "error" state fails even when a path is present, and an empty or null path fails too.
        if (Intrinsics.areEqual("error", state)) {
          commonError(url, "", "资源请求失败，请重试");
        } else if (!TextUtils.isEmpty(filePath)) {
          if (mVideoInfo != null) {
            mVideoInfo.setVideoUrl(filePath);
          }
          commonSuccess();
        } else {
          commonError(url, "", "资源请求失败 请重试");
        }
      }
    });
  }

  private void commonSuccess() {
    final VideoInfo videoInfo = mVideoInfo;
    if (videoInfo != null) {
      // Avatar size is zeroed unless the video is 3Screen.
      if (!videoInfo.is3Screen()) {
        videoInfo.setAvatarWidth(0);
        videoInfo.setAvatarHeight(0);
      }
      // The local copy pins this VideoInfo, but the listener is read when the post runs, so a
      // later doRetrieve gets this result.
      mMainHandler.post(new Runnable() {
        @Override
        public void run() {
          if (mRetrieveListener != null) {
            mRetrieveListener.onSuccess(videoInfo);
          }
        }
      });
    }
  }

  /**
   * Only the unknown-format case passes "download" as the type; download failures pass an empty
   * type.
   */
  private void commonError(final String videoUrl, final String type, final String error) {
    mMainHandler.post(new Runnable() {
      @Override
      public void run() {
        if (mRetrieveListener != null) {
          mRetrieveListener.onFail(videoUrl, type, error);
        }
      }
    });
  }

  public final Context getContext() {
    return context;
  }

  public final String getKey() {
    return key;
  }

  public final String getVideoUrl() {
    return videoUrl;
  }

  public final boolean isEncryption() {
    return isEncryption;
  }

  public final boolean isOnline() {
    return isOnline;
  }

  /**
   * Setters affect only the next doRetrieve; an m3u8 download already under way keeps the URL it
   * started with.
   */
  public final void setContext(Context context) {
    this.context = context;
  }

  public final void setEncryption(boolean encryption) {
    isEncryption = encryption;
  }

  public final void setKey(String key) {
    this.key = key;
  }

  public final void setOnline(boolean online) {
    isOnline = online;
  }

  public final void setVideoUrl(String videoUrl) {
    this.videoUrl = videoUrl;
  }
}
