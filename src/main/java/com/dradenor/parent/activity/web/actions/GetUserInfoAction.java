/*
 * Handles "getuserinfo" by building a JSON description of the current user and then passing it to
 * the callback. A logged-in user gets uid, name, grade, identity, phone, avatar, textbook,
 * anticheat and VIP fields from UserManager, plus the login type. A logged-out user gets an empty
 * uid and uname and, if a cached user exists, grade, semester and textbook ids. Both branches add
 * the enrollment year, the location city and the fixed eduSystem value.
 */
package com.dradenor.parent.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.annotation.FeAction;
import com.dradenor.parent.activity.user.UserUtil;
import com.dradenor.parent.base.CommonPreference;
import com.dradenor.parent.common.net.model.v1.UserInfo;
import com.dradenor.parent.user.UserManager;
import com.dradenor.parent.utils.ImageUrlUtils;
import com.dradenor.parent.utils.LocationPrefs;

import app.prefs.PreferenceHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取用户信息，协议中的方法 getuserinfo
 */
@FeAction(name = "getuserinfo")
public class GetUserInfoAction extends WebAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.JsCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, params, callback}, this, changeQuickRedirect, false, 26792, new Class[]{Activity.class, JSONObject.class, HybridWebView.JsCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Fields are added one by one. If a put throws, the exception is logged and the callback
        // still receives whatever was added before the failure.
        JSONObject json = new JSONObject();
        UserManager userManager = UserManager.getInstance();
        try {
            if (userManager.isLogin()) {
                // A uid of -1 is reported as an empty string; any other uid becomes its decimal
                // string, so 12345 becomes "12345".
                if (userManager.getUid() != -1) {
                    json.put("uid", "" + userManager.getUid());
                } else {
                    json.put("uid", "");
                }
                // A null name and an empty name both become "" in the reply.
                if (userManager.getUser().uname == null || userManager.getUser().uname.equals("")) {
                    json.put("uname", "");
                } else {
                    json.put("uname", userManager.getUser().uname);
                }
                UserInfo.User user = userManager.getUser();
                if (user != null) {
                    String identityName;
                    int identity = user.identity;
                    // The name of the user's identity; an unknown identity takes the first
                    // entry's name.
                    identityName = UserUtil.identityList.get(0).getName();
                    // The loop does not stop at the first match, so if several entries share an
                    // id, the last one's name wins. For example, identity 2 matching the third
                    // entry yields that entry's name, while identity 99 with no match keeps the
                    // first entry's name.
                    for (UserUtil.IdentityInfo info : UserUtil.identityList) {
                        if (info.getIdentityId() == identity) {
                            identityName = info.getName();
                        }
                    }

                    json.put("gradeId", user.grade);
                    json.put("gradeTxt", UserUtil.INSTANCE.getGradeName(user.grade));
                    json.put("identityName", identityName);
                    // bindPhone carries the masked number for display, while originBindPhone
                    // carries the number unmasked.
                    json.put("bindPhone", UserUtil.INSTANCE.maskPhone(user.phone));
                    json.put("originBindPhone", user.phone);
                    // Avatar paths go through ImageUrlUtils before being sent, both here and in
                    // the anticheat block.
                    json.put("avatar", ImageUrlUtils.getImageUrl(user.avatar));
                    json.put("semester", user.semester);
                    // playRole repeats the raw identity number alongside the resolved
                    // identityName.
                    json.put("playRole", user.identity);
                    // Textbook fields appear only when bookInfo exists. The English book name is
                    // sent only in this logged-in branch.
                    UserInfo.User.BookInfo bookInfo = user.bookInfo;
                    if (bookInfo != null) {
                        json.put("ywBookId", bookInfo.ywBook);
                        json.put("mathBookId", bookInfo.mathBook);
                        json.put("engBookName", bookInfo.englishBookName);
                        json.put("englishBookId", bookInfo.englishBook);
                    }

                    // The anticheat object is nested and added only when the user has one.
                    if (user.anticheat != null) {
                        JSONObject anticheatJson = new JSONObject();
                        anticheatJson.put("avatarStatus", user.anticheat.avatarStatus);
                        anticheatJson.put("avatar", ImageUrlUtils.getImageUrl(user.anticheat.avatar));
                        anticheatJson.put("unameStatus", user.anticheat.unameStatus);
                        anticheatJson.put("uname", user.anticheat.uname);
                        json.put("anticheat", anticheatJson);
                    }
                }
                // VIP fields are left out entirely when there is no VIP info. vipExpireTime is
                // taken from stopTime.
                UserInfo.VipInfo vipInfo = userManager.getVipInfo();
                if (vipInfo != null) {
                    json.put("vipStatus", vipInfo.status);
                    json.put("vipStartTime", vipInfo.startTime);
                    json.put("vipExpireTime", vipInfo.stopTime);
                }

                // loginType is the stored preference value for the third-party login type.
                json.put("loginType", PreferenceHelper.getInt(CommonPreference.THIRD_PARTY_LOGIN_TYPE));
                json.put("enrollmentYear", UserUtil.INSTANCE.getSchoolYearGrade());
                json.put("cityId", LocationPrefs.INSTANCE.getLocationCityCode());
                json.put("cityName", LocationPrefs.INSTANCE.getLocationCity());
                // eduSystem is the same fixed string in both branches.
                json.put("eduSystem", "63-edu-system");
            } else {
                json.put("uid", "");
                json.put("uname", "");

                //未登录时使用缓存的用户信息
                UserInfo.User user = UserUtil.INSTANCE.loadCachedUser();
                // With no cached user, only the empty uid and uname plus the year and location
                // fields are sent.
                if (user != null) {
                    json.put("gradeId", user.grade);
                    json.put("semester", user.semester);
                    UserInfo.User.BookInfo bookInfo = user.bookInfo;
                    if (bookInfo != null) {
                        json.put("ywBookId", bookInfo.ywBook);
                        json.put("mathBookId", bookInfo.mathBook);
                        json.put("englishBookId", bookInfo.englishBook);
                    }
                }

                //获取入学年份
                json.put("enrollmentYear", UserUtil.INSTANCE.getSchoolYearGrade());
                json.put("cityId", LocationPrefs.INSTANCE.getLocationCityCode());
                json.put("cityName", LocationPrefs.INSTANCE.getLocationCity());
                json.put("eduSystem", "63-edu-system");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply is sent after the try block, so it goes out even after a JSON failure.
        callback.call(json);
    }

}
