/*
 * Turns a page's share request into a ShareBean for the cached live web activity. Each field has a
 * fallback: title, text, url and origin get fixed defaults, and the Weibo text is built from the
 * text, the url and a fixed suffix. The "share_type" array becomes a list of ints or stays null.
 * The bean goes to handleShareBean with the page's callback. Any exception while reading or
 * handing off is printed and swallowed, so the page then gets no reply.
 */
package com.baidu.homework.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.live.web.LiveCacheWebActivity;
import com.baidu.homework.common.ui.widget.HybridWebView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveShowCacheActivityShareAction extends WebAction {

    /**
     * Only the exact text "true" turns sharing on when the bean is built; an absent key counts as
     * "true".
     */
    private static final String ACTION_SHOW_SHARE = "is_share";

    // 分享内容
    private static final String ACTION_SHARE_PARAM_TITLE = "share_title";
    private static final String ACTION_SHARE_PARAM_TEXT = "share_text";
    private static final String ACTION_SHARE_PARAM_TEXT_WEIBO = "share_text_weibo";
    private static final String ACTION_SHARE_PARAM_IMG = "share_img";
    private static final String ACTION_SHARE_PARAM_URL = "share_url";
    private static final String ACTION_SHARE_PARAM_ORIGIN = "share_origin";
    private static final String ACTION_SHARE_PARAM_SHARE_TYPE = "share_type";

    @Override
    public void onAction(Activity context, JSONObject jsonObject, HybridWebView.ActionCallback returnCallback) throws JSONException {

        // Returning here never calls the callback, so a page hosted by any other activity gets no
        // answer.
        if (context == null || jsonObject == null || !(context instanceof LiveCacheWebActivity)) {
            return;
        }
        try {
            LiveCacheWebActivity myActivity = (LiveCacheWebActivity) context;

            // optString renders a JSON boolean true as "true", so both true and "true" enable
            // sharing, while values such as "1" or "TRUE" disable it.
            String isShare = jsonObject.optString(ACTION_SHOW_SHARE, "true");// default is true
            String title = jsonObject.optString(ACTION_SHARE_PARAM_TITLE, "学习宝");
            String text = jsonObject.optString(ACTION_SHARE_PARAM_TEXT, "学习宝直播课,在线学习就用学习宝");
            String img = jsonObject.optString(ACTION_SHARE_PARAM_IMG);

            // A present key is used as given, even when empty; only an absent key gets the
            // default.
            String origin = jsonObject.has(ACTION_SHARE_PARAM_ORIGIN) ? jsonObject.getString(ACTION_SHARE_PARAM_ORIGIN) : "Native_Share_WebActivity_Show_Share_Btn";
            String url = jsonObject.has(ACTION_SHARE_PARAM_URL) ? jsonObject.getString(ACTION_SHARE_PARAM_URL)
                    : "http://a.app.qq.com/o/simple.jsp?pkgname=com.baidu.homework&g_f=991653";

            // Example: with no Weibo key, text "T" and url "U", the Weibo text is "TU" followed by
            // the fixed note; text and url may themselves be their defaults here.
            String weiboSuffix = jsonObject.has(ACTION_SHARE_PARAM_TEXT_WEIBO) ? jsonObject.getString(ACTION_SHARE_PARAM_TEXT_WEIBO)
                    : text +
                    url +
                    " (想了解更多?@学习宝App ,下载App: http://www.learnapp.example )";

            JSONArray shareTypeArray = jsonObject.optJSONArray(ACTION_SHARE_PARAM_SHARE_TYPE);
            List<Integer> shareTypeList = null;
            // An absent or empty array leaves shareTypeList null rather than an empty list, so the
            // bean carries null in both cases.
            if (shareTypeArray != null && shareTypeArray.length() > 0) {
                shareTypeList = new ArrayList<>(shareTypeArray.length());

                for (int i = 0; i < shareTypeArray.length(); i++) {
                    // optInt yields 0 for entries that are not numbers.
                    shareTypeList.add(shareTypeArray.optInt(i));
                }
            }

            // fromZhibo is always true when the bean comes from this action; text and url fill
            // text2 and url2.
            ShareBean shareBean = new ShareBean("true".equals(isShare), title, text, img, weiboSuffix, url, origin, true, shareTypeList);
            myActivity.handleShareBean(shareBean, returnCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Holder with public mutable fields, set only through the constructor. Six of its parameters
     * are Strings, so the argument order (title, text, img, weiboSuffix, url, origin) must match
     * at every call site.
     */
    public static class ShareBean {
        public boolean isShare;
        public String title;
        public String text2;
        public String img;
        public String weiboSuffix;
        public String url2;
        public String origin;
        public boolean fromZhibo;
        public List<Integer> typeList;

        public ShareBean(boolean isShare, String title, String text2, String img, String weiboSuffix, String url2, String origin, boolean fromZhibo, List<Integer> typeList) {
            this.isShare = isShare;
            this.title = title;
            this.text2 = text2;
            this.img = img;
            this.weiboSuffix = weiboSuffix;
            this.url2 = url2;
            this.origin = origin;
            this.fromZhibo = fromZhibo;
            this.typeList = typeList;
        }
    }
}
