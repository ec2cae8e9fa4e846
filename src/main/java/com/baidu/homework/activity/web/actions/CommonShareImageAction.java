/*
 * Shares one image, requested by the web page, to one of five channels and reports the outcome
 * back to the page. onAction stores the share type, image URL and caption in fields, then writes
 * the image to a new temp .jpg, either by decoding a base64 string or by downloading the URL. A
 * Base64DownLoadListener receives the saved file and dispatches on the stored share type to the
 * QQ, Qzone, WeChat or Weibo helpers. Every outcome goes through returnCallback as a JSON object
 * whose status is 1 for success, 0 for failure and 2 for cancel. Because the fields are read only
 * when the file arrives, a second onAction call before then overwrites the values the first share
 * will use.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.android.volley.l_2;
import com.android.volley.g0_2;
import com.baidu.homework.common.net.ApiRequest;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.DownloadUtil;
import com.baidu.homework.common.utils.FileUtils;
import com.baidu.homework.common.utils.StringUtils;
import com.baidu.homework.common.utils.weibo.ShareError;
import com.dradenor.parent.utils.share.QQShareUtils;
import com.dradenor.parent.utils.share.ShareUtils;
import com.dradenor.parent.utils.share.WxShareUtil;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonShareImageAction extends WebAction {
	
	/**
	 * Keys read from the action JSON object in onAction.
	 */
	private static final String SHARE_BASE_FILE = "share_base64_file";
	private static final String SHARE_CONTENT = "share_content";
	private static final String SHARE_TYPE = "share_type";
	private static final String SHARE_IMG_URL = "share_img_url";
	/**
	 * Values of share_type that onResponse switches on; any other value, including the -1 used
	 * when the key is missing, reaches the default branch and reports status 0.
	 */
	private static final int SHARE_QQ = 0;
	private static final int SHARE_QQZONE = 1;
	private static final int SHARE_WEIXIN = 2;
	private static final int SHARE_WEIXIN_CIRCLE = 3;
	private static final int SHARE_WEIBO = 4;

	/**
	 * Filled by onAction and read later by the listener once the image file is ready, so they must
	 * stay set until onResponse runs.
	 */
	private int shareType;
	private String imageUrl;
	private String content;

	/**
	 * One instance per action object; each WeChat share replaces its status listener before
	 * sending.
	 */
	private WxShareUtil wxShareUtil = new WxShareUtil();

	@Override
	public void onAction(Activity curActivity, JSONObject actionObject,
			HybridWebView.ActionCallback returnCallback) throws JSONException {
        File fileDirectory = FileUtils.getDirectory(FileUtils.PathType.TMP);
        // The millisecond timestamp gives each call its own file name, so concurrent shares do not
        // write to the same path.
        File file = new File(fileDirectory, "shareimg_" + System.currentTimeMillis() + ".jpg");
		imageUrl = actionObject.optString(SHARE_IMG_URL);
		String base64 = actionObject.optString(SHARE_BASE_FILE);
		// Falls back to a fixed caption when the page sends none; only the Weibo branch uses it.
		content = actionObject.optString(SHARE_CONTENT, "分享图片");
		shareType = actionObject.optInt(SHARE_TYPE, -1);
		// A non-empty base64 string takes precedence over the URL; imageUrl is still kept because
		// the Weibo share passes it along.
		if (!StringUtils.isEmpty(base64)) {
			DownloadUtil.saveBase64ToFile(base64, file.getPath(),
					new Base64DownLoadListener(curActivity, returnCallback));
		} else {
			ApiRequest.getInstance().downloadFile(file.getPath(), imageUrl,
					new Base64DownLoadListener(curActivity, returnCallback));
		}
	}

	@Override
	public void onActivityResult(Activity curActivity, HybridWebView webView,
			int requestCode, int resultCode, Intent data) {
		super.onActivityResult(curActivity, webView, requestCode, resultCode,
				data);
		if (curActivity instanceof FragmentActivity) {
			Fragment f = ((FragmentActivity) curActivity)
					.getSupportFragmentManager().findFragmentByTag("fragment");
			if (f != null) {
				f.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	/**
	 * Builds {status, message} from the ShareError and hands it to the page; if building the JSON
	 * throws, the trace is printed and the page gets no reply.
	 */
	private void returnCallback(HybridWebView.ActionCallback returnCallback,
			ShareError shareError) {
		JSONObject result = new JSONObject();
		try {
			result.put("status", shareError.getErrorCode());
			result.put("message", shareError.getErrorMessage());
			returnCallback.call(result);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Maps the three QQ outcomes to status 0 (with the QQ error text), 1 and 2.
	 */
	private QQShareUtils.ShareCallback shareCallback(final HybridWebView.ActionCallback returnCallback) {
		return new QQShareUtils.ShareCallback() {

			@Override
			public void onError(String errMsg) {
				returnCallback(returnCallback, new ShareError(
						0, errMsg));
			}

			@Override
			public void onComplete() {
				returnCallback(returnCallback, new ShareError(
						1, ""));
			}

			@Override
			public void onCancel() {
				returnCallback(returnCallback, new ShareError(
						2, ""));
			}
		};
	}

	/**
	 * Extends l_2.a_2<File> and implements DownloadUtil.DownloadCallback, so the same listener
	 * serves both the base64 path and the download path in onAction.
	 */
	class Base64DownLoadListener extends l_2.a_2<File> implements
			DownloadUtil.DownloadCallback {

		Activity mActivity;
		HybridWebView.ActionCallback mReturnCallback;

		public Base64DownLoadListener(Activity curActivity,
				HybridWebView.ActionCallback returnCallback) {
			super();
			mActivity = curActivity;
			mReturnCallback = returnCallback;
		}

		/**
		 * Failure of the base64 save; reported as status 0 with a fixed message, the same as a
		 * failed download.
		 */
		@Override
		public void onError(String message) {
			returnCallback(mReturnCallback, new ShareError(
					0, "图片加载失败"));
		}

		@Override
		public void onResponse(File file) {
			super.onResponse(file);
			// Reads the outer shareType at delivery time, not the value it had when this listener
			// was created.
			switch (shareType) {
			case SHARE_QQ:
				QQShareUtils.shareImgToQQ(mActivity, file,
						shareCallback(mReturnCallback));
				break;
			case SHARE_QQZONE:
				QQShareUtils.shareImgToQzone(mActivity, file,
						shareCallback(mReturnCallback));
				break;
			case SHARE_WEIXIN:
			case SHARE_WEIXIN_CIRCLE:
				// The listener is set before sending so that this share's result reaches this
				// call's callback.
				wxShareUtil.setOnShareStatusListener(new WxShareUtil.OnShareStatusListener() {

					@Override
					public void onSuccess() {
						returnCallback(mReturnCallback, new ShareError(
								1, ""));
					}

					@Override
					public void onFail(int error) {
						returnCallback(mReturnCallback, new ShareError(
								0, ""));
					}
				});
				// One branch serves both WeChat types: SHARE_WEIXIN picks SESSION,
				// SHARE_WEIXIN_CIRCLE picks TIMELINE.
				wxShareUtil.sendBigImgToWx(
						mActivity,
						shareType == SHARE_WEIXIN ? WxShareUtil.ShareType.SESSION
								: WxShareUtil.ShareType.TIMELINE, file);
				break;
			case SHARE_WEIBO:
				ShareUtils.shareToWeibo(mActivity, ShareUtils.ShareType.SHARE, content,
						file, "", imageUrl, new ShareUtils.ShareStatusListener() {

							@Override
							public void onShareFail(ShareUtils.ShareChannel shareChannel,
									int errorCode, String errorMsg) {
								returnCallback(mReturnCallback, new ShareError(
										0, ""));
							}

							@Override
							public void onShareCancel(ShareUtils.ShareChannel shareChannel) {
								returnCallback(mReturnCallback, new ShareError(
										2, ""));
							}

							@Override
							public void onShareSuccess(ShareUtils.ShareChannel shareChannel) {
								// Success is reported only when the channel is WEIBO; a success on
								// any other channel sends nothing to the page.
								if (ShareUtils.ShareChannel.WEIBO == shareChannel) {
									returnCallback(
											mReturnCallback,
											new ShareError(
													1,
													""));
								}

							}

							// Channel clicks are ignored; only the final result is reported.
							@Override
							public void onShareChannelClick(
									ShareUtils.ShareChannel shareChannel) {
							}
						});
				break;
			// Unknown share type: the file is saved but nothing is shared, and status 0 is
			// returned.
			default:
				returnCallback(mReturnCallback, new ShareError(
						0, ""));
				break;
			}
		}

		@Override
		public void onError(g0_2 error) {
			super.onError(error);
			returnCallback(mReturnCallback, new ShareError(
					0, "图片加载失败"));
		}

	}
}
