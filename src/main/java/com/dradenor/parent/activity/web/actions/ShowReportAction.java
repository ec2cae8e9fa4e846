/*
 * Turns a web page's report-share request into the share button of the hosting ZybWebActivity. It
 * acts only when the activity is a ZybWebActivity and the JSON is present. Each share setting is
 * read with its own default, and the style number is clamped into the ShareHelper2.ShareType
 * range. The mini program object is parsed as well. Everything is packed into one
 * ShowShareBtnWebAction.ShareBean, which goes to setupShareButton together with the type and aid
 * values.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.parent.R;
import com.dradenor.parent.activity.web.ZybWebActivity;
import app.share.ShareHelper2;
import com.dradenor.parent.utils.share.WxMiniProgramData;
import com.dradenor.parent.utils.share.WxMiniProgramUtil;

import org.json.JSONObject;

public final class ShowReportAction extends WebAction {
    /**
     * These key names match the literals that onAction reads directly.
     */
    private static final String ACTION_PARAM_QID = "aid";
    private static final String ACTION_PARAM_REPORT_PROJECT = "type";
    private static final String ACTION_SHARE_PARAM_CAP_MODE = "share_cap_mode";
    private static final String ACTION_SHARE_PARAM_CAP_WEB_HEIGHT = "share_cap_web_height";
    private static final String ACTION_SHARE_PARAM_CAP_WEB_WIDTH = "share_cap_web_width";
    private static final String ACTION_SHARE_PARAM_IMG = "share_img";
    private static final String ACTION_SHARE_PARAM_IMG_DATA = "share_img_data";
    private static final String ACTION_SHARE_PARAM_MINIPROGRAM = "share_miniprogram";
    private static final String ACTION_SHARE_PARAM_ORIGIN = "share_origin";
    public static final String ACTION_SHARE_PARAM_POSTER_CONFIG = "poster_config";
    public static final String ACTION_SHARE_PARAM_POSTER_ICON = "poster_icon";
    public static final String ACTION_SHARE_PARAM_POSTER_QRCODE = "poster_qrcode";
    public static final String ACTION_SHARE_PARAM_POSTER_TEXT = "poster_text";
    public static final String ACTION_SHARE_PARAM_POSTER_TITLE = "poster_title";
    private static final String ACTION_SHARE_PARAM_PROMPT = "share_prompt";
    private static final String ACTION_SHARE_PARAM_STYLE = "share_style";
    private static final String ACTION_SHARE_PARAM_TEXT = "share_text";
    private static final String ACTION_SHARE_PARAM_TEXT_WEIBO = "share_text_weibo";
    private static final String ACTION_SHARE_PARAM_TITLE = "share_title";
    private static final String ACTION_SHARE_PARAM_URL = "share_url";
    private static final String ACTION_SHOW_SHARE = "is_share";
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    @Override // com.baidu.homework.activity.web.actions.WebAction
    public void onAction(Activity activity, JSONObject jSONObject, HybridWebView.ActionCallback actionCallback) {
        if (!(activity == null || jSONObject == null || !(activity instanceof ZybWebActivity))) {
            // -1 when the page omits type.
            int optInt = jSONObject.optInt("type", -1);
            String optString = jSONObject.optString("aid");
            // is_share is later compared with the exact text "true", so any other value, such as
            // "1" or "TRUE", turns sharing off.
            String optString2 = jSONObject.optString("is_share", "true");
            String optString3 = jSONObject.optString("share_prompt", "");
            // The title and text fall back to fixed app strings when the page omits them.
            String optString4 = jSONObject.optString("share_title", "示例应用");
            String optString5 = jSONObject.optString("share_text", "为人父母,教子有方");
            String optString6 = jSONObject.optString("share_img", "");
            String optString7 = jSONObject.optString("share_img_data", "");
            // The default share URL comes from the app's string resources, which is why the
            // activity is needed here.
            String optString8 = jSONObject.optString("share_url", activity.getResources().getString(R.string.common_share_load_url));
            String optString9 = jSONObject.optString("share_origin", "Native_Web_Share");
            // Defaults to the share text followed directly by the share URL with no separator; for
            // example, text "A" and URL "u" give "Au".
            String optString10 = jSONObject.optString("share_text_weibo", optString5 + optString8);
            // The style index defaults to SHARE_NG's ordinal and is clamped into
            // 0..values().length-1, so out-of-range numbers pick the first or last type. With five
            // types, for example, 9 becomes 4 and -2 becomes 0.
            int min = Math.min(Math.max(jSONObject.optInt("share_style", ShareHelper2.ShareType.SHARE_NG.ordinal()), 0), ShareHelper2.ShareType.values().length - 1);
            ShareHelper2.ShareType shareType = ShareHelper2.ShareType.values()[min];
            // Capture mode, width and height all default to 0 when absent.
            int optInt2 = jSONObject.optInt("share_cap_mode", 0);
            int optInt3 = jSONObject.optInt("share_cap_web_width", 0);
            int optInt4 = jSONObject.optInt("share_cap_web_height", 0);
            // The share bean takes the page's mini program as app.share.MiniProgramData, which
            // MiniProgramParser reads from the same keys.
            app.share.MiniProgramData parseMiniProgramData = app.share.MiniProgramParser.parseShareParams(jSONObject.optJSONObject("share_miniprogram"));
            boolean isShare = Intrinsics.areEqual("true", optString2);
            // Poster settings default to 0 and empty strings, so a page without them still builds
            // a complete bean.
            int optInt5 = jSONObject.optInt("poster_config", 0);
            String optString11 = jSONObject.optString("poster_icon", "");
            String optString12 = jSONObject.optString("poster_title", "");
            String optString13 = jSONObject.optString("poster_text", "");
            String optString14 = jSONObject.optString("poster_qrcode", "");
            ZybWebActivity zybWebActivity = (ZybWebActivity) activity;
            // Passed in bean order: the share_img value (str2) comes before share_img_data (str).
            String str = optString7;
            String str2 = optString6;
            // aid is passed both as the button's id and inside the bean, and the literal true
            // before the poster fields is the same for every request from this action.
            zybWebActivity.setupShareButton(optInt, optString, new ShowShareBtnWebAction.ShareBean(isShare, optString3, optString4, optString, optString5, str2, str, optString10, optString8, optString9, shareType, optInt2, optInt3, optInt4, parseMiniProgramData, true, optInt5, optString11, optString12, optString13, optString14));
        }
    }
}
