/*
 * Builds the share settings for a web page from the JSON the page sends and hands them to the
 * hosting ZybWebActivity as one ShareBean. onAction fills a default for every absent key, turns
 * the numeric style into a ShareHelper2.ShareType, and parses the optional mini program block. It
 * then passes everything positionally into the ShareBean constructor. Hosts other than
 * ZybWebActivity read the values and drop them. returnCallback is never called, and any exception
 * raised while reading or setting up is printed and swallowed, so the page gets no reply either
 * way.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;

import app.share.MiniProgramData;
import app.share.MiniProgramParser;
import app.share.ShareHelper2;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.R;
import com.dradenor.parent.activity.web.ZybWebActivity;

import org.json.JSONObject;

public class ShowShareBtnWebAction extends WebAction {
    /**
     * Hook passed to every PatchProxy.proxy call in this class; when a patch reports isSupported,
     * the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * JSON keys the page may send; each is read below with a fallback, so none is required.
     */
    private static final String ACTION_SHARE_PARAM_AID = "share_aid";

    private static final String ACTION_SHOW_SHARE = "is_share";
    private static final String ACTION_SHARE_PARAM_PROMPT = "share_prompt";
    private static final String ACTION_SHARE_PARAM_TITLE = "share_title";
    private static final String ACTION_SHARE_PARAM_TEXT = "share_text";
    //微博分享的文字和ACTION_SHARE_PARAM_TEXT分开取
    private static final String ACTION_SHARE_PARAM_TEXT_WEIBO = "share_text_weibo";
    private static final String ACTION_SHARE_PARAM_IMG = "share_img";
    private static final String ACTION_SHARE_PARAM_URL = "share_url";
    private static final String ACTION_SHARE_PARAM_ORIGIN = "share_origin";
    private static final String ACTION_SHARE_PARAM_STYLE = "share_style";

    /**
     * Capture mode, width and height are read as ints defaulting to 0 and passed on without any
     * range check.
     */
    private static final String ACTION_SHARE_PARAM_CAP_MODE = "share_cap_mode";
    private static final String ACTION_SHARE_PARAM_CAP_WEB_WIDTH = "share_cap_web_width";
    private static final String ACTION_SHARE_PARAM_CAP_WEB_HEIGHT = "share_cap_web_height";
    private static final String ACTION_SHARE_PARAM_IMG_DATA = "share_img_data";
    private static final String ACTION_SHARE_PARAM_MINIPROGRAM = "share_miniprogram";
    /**
     * Poster keys default to 0 or empty text and are copied into ShareBean unchanged.
     */
    private static final String ACTION_SHARE_PARAM_POSTER_QRCODE = "poster_qrcode";
    private static final String ACTION_SHARE_PARAM_POSTER_CONFIG = "poster_config";
    private static final String ACTION_SHARE_PARAM_POSTER_ICON = "poster_icon";
    private static final String ACTION_SHARE_PARAM_POSTER_TITLE = "poster_title";
    private static final String ACTION_SHARE_PARAM_POSTER_TEXT = "poster_text";

    @Override
    public void onAction(Activity activity, JSONObject data, HybridWebView.JsCallback returnCallback) {
        // Stops early when a patch has handled the call or there is no activity to set up.
        if (PatchProxy.proxy(new Object[]{activity, data, returnCallback}, this, changeQuickRedirect, false, 27007, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported || activity == null) {
            return;
        }
        try {
            // Read as a string, so only the exact text "true" later makes isShare true; "false",
            // "1" or "TRUE" all give false.
            String text = data.optString(ACTION_SHOW_SHARE, "true");
            String prompt = data.optString(ACTION_SHARE_PARAM_PROMPT, "");
            String title = data.optString(ACTION_SHARE_PARAM_TITLE, "示例应用");
            String aid = data.optString(ACTION_SHARE_PARAM_AID, "");
            String share_text = data.optString(ACTION_SHARE_PARAM_TEXT, "为人父母,教子有方");
            String share_img = data.optString(ACTION_SHARE_PARAM_IMG, "");
            // Without share_url, the link comes from the share_suffix_url_text string resource of
            // the activity.
            String share_url = data.optString(ACTION_SHARE_PARAM_URL, activity.getResources().getString(R.string.share_suffix_url_text));
            // This default depends on share_text and share_url read just above, so those two reads
            // must stay first. Example: with neither key sent, it is the default text directly
            // followed by the resource URL, with no separator.
            String share_text_weibo = data.optString(ACTION_SHARE_PARAM_TEXT_WEIBO, share_text + share_url);
            String share_origin = data.optString(ACTION_SHARE_PARAM_ORIGIN, "Native_Web_Share");
            String share_img_data = data.optString(ACTION_SHARE_PARAM_IMG_DATA, "");

            // A page that sends no style gets SHARE_NG.
            int styleType = data.optInt(ACTION_SHARE_PARAM_STYLE, ShareHelper2.ShareType.SHARE_NG.ordinal());
            // The value is clamped into the enum's index range. With n constants, -2 becomes 0 and
            // n+3 becomes n-1, so any int selects some type.
            styleType = Math.min(Math.max(styleType, 0), ShareHelper2.ShareType.values().length - 1);// 防止越界
            // Selection is by ordinal, so reordering ShareType constants changes which type a
            // given page number picks.
            ShareHelper2.ShareType type = ShareHelper2.ShareType.values()[styleType];

            int capMode = data.optInt(ACTION_SHARE_PARAM_CAP_MODE, 0);
            int webWidth = data.optInt(ACTION_SHARE_PARAM_CAP_WEB_WIDTH, 0);
            int webHeight = data.optInt(ACTION_SHARE_PARAM_CAP_WEB_HEIGHT, 0);
            // optJSONObject yields null when the key is missing or is not an object, and that null
            // is what MiniProgramParser receives.
            MiniProgramData miniProgramData = MiniProgramParser.parseShareParams(data.optJSONObject(ACTION_SHARE_PARAM_MINIPROGRAM));
            int posterConfig = data.optInt(ACTION_SHARE_PARAM_POSTER_CONFIG, 0);
            String posterIcon = data.optString(ACTION_SHARE_PARAM_POSTER_ICON, "");
            String posterTitle = data.optString(ACTION_SHARE_PARAM_POSTER_TITLE, "");
            String posterText = data.optString(ACTION_SHARE_PARAM_POSTER_TEXT, "");
            String posterQrcode = data.optString(ACTION_SHARE_PARAM_POSTER_QRCODE, "");
            // The constructor takes 21 arguments, many of them Strings, in positional order. img
            // comes before img_data, then weibo text, then url, and width comes before height, so
            // a swapped pair would compile silently. fromZhibo is passed as true here.
            if (activity instanceof ZybWebActivity) {
                ((ZybWebActivity) activity).setupShareEntry(new ShareBean("true".equals(text), prompt, title, aid, share_text, share_img, share_img_data, share_text_weibo, share_url, share_origin, type, capMode, webWidth, webHeight, miniProgramData,true, posterConfig, posterIcon, posterTitle, posterText, posterQrcode));
            }
        } catch (Exception exception) {
            // Any failure, including one inside setupShareEntry, ends here and is printed; the
            // page is not told.
            exception.printStackTrace();
        }
    }

    /**
     * Mutable holder with public fields; the constructor only copies each argument and does no
     * checking.
     */
    public static class ShareBean {
        public boolean isShare;
        public String prompt;
        public String title;
        public String aId;
        /**
         * Holds the share_text value.
         */
        public String text2;
        public String img;
        /**
         * Holds the full Weibo text, share_text_weibo or its default, not only a suffix.
         */
        public String weiboSuffix;
        /**
         * Holds the share_url value or its resource default.
         */
        public String url2;
        public String origin;
        public ShareHelper2.ShareType shareType;
        public int capMode;
        public int capWebHeight;
        public int capWebWidth;
        public String imgData;
        public MiniProgramData miniProgramData;
        /**
         * Set to true by onAction.
         */
        public boolean fromZhibo;
        public int posterConfig;
        public String posterIcon;
        public String posterTitle;
        public String posterText;
        public String posterQrcode;

        /**
         * Parameter order differs from the field order: imgData follows img, and capWebWidth
         * precedes capWebHeight. Callers must follow this signature.
         */
        public ShareBean(boolean isShare, String prompt, String title, String aId, String text2, String img, String imgData, String weiboSuffix, String url2, String origin, ShareHelper2.ShareType shareType, int capMode, int capWebWidth, int capWebHeight, MiniProgramData miniProgramData, boolean fromZhibo, int posterConfig, String posterIcon, String posterTitle, String posterText, String posterQrcode) {
            this.isShare = isShare;
            this.prompt = prompt;
            this.title = title;
            this.aId = aId;
            this.text2 = text2;
            this.img = img;
            this.imgData = imgData;
            this.weiboSuffix = weiboSuffix;
            this.url2 = url2;
            this.origin = origin;
            this.shareType = shareType;
            this.capMode = capMode;
            this.capWebWidth = capWebWidth;
            this.capWebHeight = capWebHeight;
            this.miniProgramData = miniProgramData;
            this.fromZhibo = fromZhibo;
            this.posterConfig = posterConfig;
            this.posterIcon = posterIcon;
            this.posterTitle = posterTitle;
            this.posterText = posterText;
            this.posterQrcode = posterQrcode;
        }
    }
}
