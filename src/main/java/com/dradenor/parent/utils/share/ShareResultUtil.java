/*
 * Turns share events from ShareUtils.ShareStatusListener into a JSON result for a ResultCallback.
 * The public listener field maps each handled channel to an integer share type and calls
 * callResult with 1 on success, or 0 on cancel or failure. callResult builds an object with
 * "result" and "shareType", logs it, and passes it to the callback when one exists. Click events
 * go to onShareChannelClick, which does nothing unless overridden.
 */
package com.dradenor.parent.utils.share;

import android.util.Log;

import com.baidu.homework.base.ResultCallback;

import org.json.JSONObject;

public class ShareResultUtil {

    /**
     * Sent on success; cancel and failure both send FAIL.
     */
    private static final int SUCCESS = 1;

    private static final int FAIL = 0;

    /**
     * WEIXIN_FRIEND reports TYPE_WECHAT (2) and WEIXIN_CIRCLE reports TYPE_WECHAT_FRIEND (3).
     */
    private static final int TYPE_QQ = 0;
    private static final int TYPE_QZONE = 1;
    private static final int TYPE_WECHAT = 2;//微信好友
    private static final int TYPE_WECHAT_FRIEND = 3;
    private static final int TYPE_WEIBO = 4;

    /**
     * 点击事件
     *
     * @param channel
     */
    public void onShareChannelClick(ShareUtils.ShareChannel channel) {

    }

    /**
     * May be null, in which case callResult only logs.
     */
    ResultCallback<JSONObject> call;

    public ShareResultUtil(ResultCallback<JSONObject> call) {
        this.call = call;
    }

    /**
     * All three result handlers use one mapping, and a channel missing from the switch produces no
     * callback.
     */
    public ShareUtils.ShareStatusListener listener = new ShareUtils.ShareStatusListener() {
        @Override
        public void onShareChannelClick(ShareUtils.ShareChannel channel) {
            ShareResultUtil.this.onShareChannelClick(channel);
        }

        @Override
        public void onShareSuccess(ShareUtils.ShareChannel channel) {
            // For example, a QQ_CIRCLE success calls callResult(1, 1), giving
            // {"result":1,"shareType":1}.
            switch (channel) {
                case WEIBO:
                    callResult(TYPE_WEIBO, SUCCESS);
                    break;
                case QQ_CIRCLE:
                    callResult(TYPE_QZONE, SUCCESS);
                    break;
                case QQ_FRIEND:
                    callResult(TYPE_QQ, SUCCESS);
                    break;
                case WEIXIN_CIRCLE:
                    callResult(TYPE_WECHAT_FRIEND, SUCCESS);
                    break;
                case WEIXIN_FRIEND:
                    callResult(TYPE_WECHAT, SUCCESS);
                    break;
            }
        }

        @Override
        public void onShareCancel(ShareUtils.ShareChannel channel) {
            switch (channel) {
                case WEIBO:
                    callResult(TYPE_WEIBO, FAIL);
                    break;
                case QQ_CIRCLE:
                    callResult(TYPE_QZONE, FAIL);
                    break;
                case QQ_FRIEND:
                    callResult(TYPE_QQ, FAIL);
                    break;
                case WEIXIN_CIRCLE:
                    callResult(TYPE_WECHAT_FRIEND, FAIL);
                    break;
                case WEIXIN_FRIEND:
                    callResult(TYPE_WECHAT, FAIL);
                    break;
            }
        }

        @Override
        public void onShareFail(ShareUtils.ShareChannel channel, int errorCode, String msg) {
            // errorCode and msg are dropped, so a failure is reported exactly like a cancel.
            switch (channel) {
                case WEIBO:
                    callResult(TYPE_WEIBO, FAIL);
                    break;
                case QQ_CIRCLE:
                    callResult(TYPE_QZONE, FAIL);
                    break;
                case QQ_FRIEND:
                    callResult(TYPE_QQ, FAIL);
                    break;
                case WEIXIN_CIRCLE:
                    callResult(TYPE_WECHAT_FRIEND, FAIL);
                    break;
                case WEIXIN_FRIEND:
                    callResult(TYPE_WECHAT, FAIL);
                    break;
            }
        }

    };

    /**
     * 通过回调返回分享结果
     *
     * @param shareType
     * @param result
     */
    protected void callResult(int shareType, int result) {
        // Any exception from building the JSON or from the callback is caught and printed, so it
        // never reaches the share listener's caller.
        JSONObject obj = new JSONObject();
        try {
            obj.put("result", result);
            obj.put("shareType", shareType);
            Log.e("logger", obj.toString());
            if (call != null) {
                call.callback(obj);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
