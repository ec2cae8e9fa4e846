/*
 * Handles a web bridge request to open the multi-speed video player. It reads the playback,
 * purchase, free-preview and tracking fields from the JSON payload, packs them into one VideoBean
 * and starts MultipleSpeedVideoActivity with it. The request is dropped when the activity or
 * payload is null, when the url is empty, or when encrypted playback is asked for without a play
 * key.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.parent.common.video.MultipleSpeedVideoActivity;
import com.dradenor.parent.common.video.bean.VideoBean;

import org.json.JSONObject;

/**
 *  多倍速播放
 */
public final class MultipleVideoAction extends WebAction {
    
    /**
     * Keys of the JSON payload sent by the page; each is read once in onAction and its value
     * passed into the VideoBean.
     */
    private static final String ACTION_VIDEO_PLAY_KEY = "videoPlayKey";
    private static final String ACTION_VIDEO_ENCRYTION = "encrypt";
    private static final String ACTION_VIDEO_LANDSCAPE = "landscape";
    private static final String ACTION_VIDEO_ID = "videoId";
    private static final String ACTION_VIDEO_AUTO_ROTATE = "autoRotate";
    private static final String ACTION_VIDEO_TYPE = "type";
    private static final String ACTION_VIDEO_URL = "url";
    private static final String ACTION_VIDEO_PRODUCT_LINE = "product_line";
    private static final String ACTION_VIDEO_COURSE_ID = "courseId";
    private static final String ACTION_VIDEO_SUB_ID = "subId";
    private static final String ACTION_VIDEO_HAS_BUY = "hasBuy";
    private static final String ACTION_VIDEO_SERVICE_ID = "serviceId";
    private static final String ACTION_VIDEO_ITEM_ID = "itemId";
    private static final String ACTION_VIDEO_PRICE = "price";
    private static final String ACTION_VIDEO_TID = "tid";
    private static final String ACTION_VIDEO_TIDS = "tids";
    private static final String ACTION_VIDEO_SID = "sid";
    private static final String ACTION_VIDEO_FREE_TYPE = "freeType";
    private static final String ACTION_VIDEO_FREE_TIME = "freeTime";
    private static final String ACTION_VIDEO_FREE_PERCENT = "freePercent";
    private static final String ACTION_VIDEO_POINT_ID = "pointId";
    private static final String ACTION_VIDEO_FROM = "from";

    /**
     * Display and payment keys; an absent key yields an empty string, or -1 for source.
     */
    private static final String ACTION_VIDEO_SOURCE = "source";
    private static final String ACTION_VIDEO_VIDEOTAG = "videoTag";
    private static final String ACTION_VIDEO_IMAGECONTENT = "imageContent";
    private static final String ACTION_PAY_VIP_URL = "pay_vip_url";
    private static final String ACTION_VIDEO_DISCOUNTTEXT = "discountText";

    @Override
    public void onAction(Activity activity, JSONObject object, HybridWebView.ActionCallback webCallback) {
        // The callback is never called on any path, so the page gets no reply whether the request
        // is rejected or the player is launched.
        if (activity == null || object == null) return;

        String url = object.optString(ACTION_VIDEO_URL);
        // The url is the only field that must be non-empty; every other field falls back to a
        // default.
        if (TextUtils.isEmpty(url)) return;
        // An absent encrypt counts as 1 (encrypted), so a payload must send encrypt 0 explicitly
        // to play without a play key.
        int encryption = object.optInt(ACTION_VIDEO_ENCRYTION, 1);  //videoPlayKey视频非加密播放
        String key = object.optString(ACTION_VIDEO_PLAY_KEY, "");
        // Landscape defaults to true and autoRotate to false; type, product_line, freeType and
        // source default to -1, while serviceId, itemId and price default to 0.
        boolean landscape = object.optBoolean(ACTION_VIDEO_LANDSCAPE, true);
        String videoId = object.optString(ACTION_VIDEO_ID, "");
        boolean autoRotate = object.optBoolean(ACTION_VIDEO_AUTO_ROTATE, false);
        int type = object.optInt(ACTION_VIDEO_TYPE, -1);
        int product_line = object.optInt(ACTION_VIDEO_PRODUCT_LINE, -1);
        String course_id = object.optString(ACTION_VIDEO_COURSE_ID, "");
        String sub_id = object.optString(ACTION_VIDEO_SUB_ID, "");
        // An absent hasBuy is taken as 1.
        int has_buy = object.optInt(ACTION_VIDEO_HAS_BUY, 1);
        int service_id = object.optInt(ACTION_VIDEO_SERVICE_ID, 0);
        int item_id = object.optInt(ACTION_VIDEO_ITEM_ID, 0);
        int price = object.optInt(ACTION_VIDEO_PRICE, 0);
        String fromStr = object.optString(ACTION_VIDEO_FROM, "");
        String sid = object.optString(ACTION_VIDEO_SID, "");
        String tid = object.optString(ACTION_VIDEO_TID, "");
        String tids = object.optString(ACTION_VIDEO_TIDS, "");
        int freeType = object.optInt(ACTION_VIDEO_FREE_TYPE, -1);//视频免费播放类型
        int freeTime = object.optInt(ACTION_VIDEO_FREE_TIME, 0);//视频免费播放时间
        double freePercent = object.optDouble(ACTION_VIDEO_FREE_PERCENT, 0.0);//视频免费播放比例
        String pointId = object.optString(ACTION_VIDEO_POINT_ID);
        int source = object.optInt(ACTION_VIDEO_SOURCE, -1);//播放来源
        String videoTag = object.optString(ACTION_VIDEO_VIDEOTAG);
        String imageContent = object.optString(ACTION_VIDEO_IMAGECONTENT);
        String discountText = object.optString(ACTION_VIDEO_DISCOUNTTEXT);
        String payVipUrl = object.optString(ACTION_PAY_VIP_URL);

        // Example: a payload holding only a url gets encrypt 1 and an empty key, so it returns
        // here; adding encrypt 0 lets it through with an empty key.
        if (encryption == 1 && TextUtils.isEmpty(key)) {
            return;
        }

        // Argument order must match the VideoBean constructor, and many neighbours share a type
        // (runs of ints and Strings), so a swapped pair would still compile; the encrypt flag is
        // passed as a boolean that is true only for 1.
        VideoBean videoBean = new VideoBean(
                url,
                videoId,
                key,
                true,
                encryption == 1, //false:非加密播放
                landscape,
                autoRotate,
                type,
                has_buy,
                freeType,
                freeTime,
                freePercent,
                product_line,
                course_id,
                sub_id,
                sid,
                service_id,
                item_id,
                price,
                tid,
                tids,
                pointId,
                fromStr, source, videoTag, imageContent, payVipUrl, discountText);
        // This action keeps no state between calls; everything the player needs travels in the
        // bean.
        activity.startActivity(MultipleSpeedVideoActivity.Companion.createIntent(activity, videoBean));
    }

    public static final Companion Companion = new Companion();
    public static final class Companion {
        private Companion() { }
    }
}
