/*
 * Shares a WeChat mini-program card described by the page. The card image is first downloaded from
 * imgUrl into a temp file. Only after that download succeeds is the card built and handed to
 * WxShareUtil. Every outcome reaches the page through the private returnCallback helper as status
 * and message: 0 for success, 1 when the share listener reports -3, and 2 for any other share
 * failure or a failed download.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.android.volley.l_2;
import com.android.volley.g0_2;
import com.baidu.homework.common.net.ApiRequest;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.common.utils.FileUtils;
import com.baidu.homework.common.utils.share.WxAppletCard;
import com.dradenor.parent.utils.share.WxShareUtil;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareWxAppletCardAction extends WebAction {
    private static final String INPUT_WEBPAGEURL = "webpageUrl";
    private static final String INPUT_USERNAME = "userName";
    private static final String INPUT_PATH = "path";
    private static final String INPUT_TITLE = "title";
    private static final String INPUT_DESCRIPTION = "description";
    private static final String INPUT_IMGURL = "imgUrl";

    private final int SUCCESS = 0;
    private final int CANCEL = 1;
    private final int FAIL = 2;


    @Override
    public void onAction(final Activity activity, JSONObject input, final HybridWebView.ActionCallback returnCallback) throws JSONException {
        final String webpageUrl = input.optString(INPUT_WEBPAGEURL);
        // userName falls back to a fixed default when the page leaves it out.
        final String userName = input.optString(INPUT_USERNAME, "WX_MINI_PROGRAM_ID_PLACEHOLDER");
        String path = input.optString(INPUT_PATH);
        String title = input.optString(INPUT_TITLE);
        String description = input.optString(INPUT_DESCRIPTION);
        String imgUrl = input.optString(INPUT_IMGURL);

        // The image is always written to icon1.jpg in the TMP directory. The card is later built
        // from this File, not from the download's response object.
        final File icon = new File(FileUtils.getDirectory(FileUtils.PathType.TMP), "icon1.jpg");

        // The fields read above are captured now, but the share itself only starts inside
        // onResponse.
        ApiRequest.getInstance().downloadFile(icon.getPath(), imgUrl, new l_2.a_2<File>() {
            @Override
            public void onError(g0_2 error) {
                // The base error handling runs first, then the page is told the image failed to
                // load.
                super.onError(error);
                returnCallback(returnCallback, FAIL, "图片加载失败");
            }

            @Override
            public void onResponse(File response) {
                WxShareUtil wxShareUtil = new WxShareUtil();
                wxShareUtil.setOnShareStatusListener(new WxShareUtil.OnShareStatusListener() {
                    @Override
                    public void onSuccess() {
                        returnCallback(returnCallback,SUCCESS, "分享成功");
                    }

                    @Override
                    public void onFail(int status) {
                        // Only -3 is mapped to CANCEL; every other code becomes FAIL, with the
                        // same message in both cases.
                        if (status == -3) {
                            returnCallback(returnCallback,CANCEL, "分享失败了~");
                        } else {
                            returnCallback(returnCallback,FAIL, "分享失败了~");
                        }
                    }
                });
                wxShareUtil.sendUrlToWeChat(
                        activity,
                        new WxAppletCard(webpageUrl, userName, path, title, description, icon)
                );
            }
        });

    }
    /**
     * Wraps status and message in a JSON object and calls the page; if building it throws, the
     * error is only printed and the page gets no reply.
     */
    private void returnCallback(HybridWebView.ActionCallback returnCallback, int status, String msg) {
        JSONObject outputObj = new JSONObject();
        try {
            outputObj.put("status", status);
            outputObj.put("message", msg);
            returnCallback.call(outputObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
