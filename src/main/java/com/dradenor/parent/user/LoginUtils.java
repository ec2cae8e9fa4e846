/*
 * Central login helper, created lazily as a single shared instance. It opens the login screen,
 * logs out, reads cached user and VIP data from preferences, and handles login-expired events by
 * logging out and reopening login. Every login entry point and phoneBind share one clickTime
 * debounce. Each login entry point calls logout(true) first, so a login flow starts by clearing
 * the stored user and VIP info and running the onLoginStatusChange(false) cleanup. The static
 * setUserProtocol builds a clickable consent text for carrier ids 1 to 3, and the static getters
 * supply the in-app page addresses its links open.
 */
package com.dradenor.parent.user;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import androidx.fragment.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.baidu.homework.base.AppInitHelper;
import com.baidu.homework.common.event.FragmentEventBus;
import com.baidu.homework.common.net.ApiRequest;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.zybloginunion.LoginUnionUtils;
import com.dradenor.parent.R;
import com.dradenor.parent.activity.passport.JiguangApproveUtil;
import com.dradenor.parent.activity.passport.UserManager;
import com.dradenor.parent.activity.passport.UserPassportActivity;
import com.dradenor.parent.activity.passport.UserPassportCommonActivity;
import com.dradenor.parent.activity.passport.UserPhoneBindActivity;
import com.dradenor.parent.activity.web.ZybWebActivity;
import com.dradenor.parent.base.BaseApplication;
import com.dradenor.parent.base.BuglyUtil;
import com.dradenor.parent.base.CommonPreference;
import com.dradenor.parent.common.net.model.v1.UserInfo;
import com.dradenor.parent.common.net.model.v1.UserLoginSyncAllData;
import com.dradenor.parent.common.push.NotificationHelper;
import com.dradenor.parent.qiyu.service.QiYuCustomServiceImpl;
import com.dradenor.parent.utils.AccountChangeCleaner;
import com.dradenor.parent.utils.ToastUtil;
import com.dradenor.parent.widget.span.WeakClickableSpan;

public class LoginUtils {
    /**
     * Guard read by init; init returns early only when this is true.
     */
    private boolean mIsInited = false;
    /**
     * Elapsed-realtime millisecond stamp of the last accepted login or phoneBind call. All of them
     * share it, so a phoneBind within one second of an accepted login is dropped, and the reverse.
     */
    private long clickTime = 0;
    private static LoginUtils instance;

    private LoginUtils() {
    }


    /**
     * Created on first use and reused for every later call.
     */
    public static LoginUtils getInstance() {
        if (instance == null) {
            instance = new LoginUtils();
        }
        return instance;
    }

    /**
     * On login, it sends the sync-all-data request and passes the current token and uid to
     * LoginUnionUtils. On logout, it clears notifications, account-bound data and union login
     * data. Both paths drop FragmentEventBus's sticky event and refresh the crash-report user id.
     */
    public static void onLoginStatusChange(boolean isLogin) {
        if (isLogin) {
            getInstance().userLoginSyncAllData(BaseApplication.getApplication());
            LoginUnionUtils.doUpdateLoginData(AppInitHelper.getContext(),UserManager.getInstance().getZYBUSS(),getInstance().getUid());
        } else {
            NotificationHelper.clearNotification();
            AccountChangeCleaner.onLogout();
            LoginUnionUtils.unLoginClearUnion();
        }
        FragmentEventBus.stickyEvent = null;
        BuglyUtil.setBuglyUserId();
    }


    /**
     * Starts UserManager unless the guard flag is already set.
     */
    public void init() {
        if (mIsInited) {
            return;
        }
        UserManager.getInstance().init();
    }

    /**
     * 设置用户协议
     */

    public static void setUserProtocol(Activity ctx, TextView text, int id) {
        // Null activity or TextView, or a carrier id outside 1 to 3, leaves the text untouched.
        // Because of that, the default branches of the two helpers below are never reached from
        // here.
        if (ctx == null) {
            return;
        }
        if (text == null) {
            return;
        }
        if (!legalOperator(id)) {
            return;
        }
        // The content is the carrier hint followed by the shared consent line. The spans below
        // index into the text after HTML parsing, so they rely on the string resources having
        // fixed lengths.
        String content = getDeviceProvider(ctx, id);
        final String providerLink = getDeviceProviderLinkUrl(id);
        Spanned info = Html.fromHtml(content);
        SpannableStringBuilder builder = new SpannableStringBuilder(info);
        WeakClickableSpan link = new WeakClickableSpan(
                ContextCompat.getColor(ctx, R.color.main_color), ctx, ZybWebActivity.createIntent(ctx, providerLink));
        // 电信的提示文案多一个字符
        int length = id == 3 ? 1 : 0;
        // Worked offsets for ids 1 and 2: carrier link 24 to 35, user agreement 44 to 51,
        // children's privacy 52 to 60, user privacy 61 to the end. For id 3, every offset except
        // the first start shifts by one, so the carrier link ends at 36 and user privacy starts at
        // 62. If the text is shorter than these ends, setSpan throws IndexOutOfBoundsException.
        builder.setSpan(link, 24, 36 + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new WeakClickableSpan(ContextCompat.getColor(ctx, R.color.main_color),
                        ctx, ZybWebActivity.createIntent(ctx, getUserAgreement())), 44 + length, 52 + length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new WeakClickableSpan(ContextCompat.getColor(ctx, R.color.main_color),
                        ctx, ZybWebActivity.createIntent(ctx, getChildrenPrivacy())), 52 + length, 61 + length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new WeakClickableSpan(ContextCompat.getColor(ctx, R.color.main_color),
                        ctx, ZybWebActivity.createIntent(ctx, getUserPrivacy())), 61 + length, info.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setText(builder);
        text.setMovementMethod(LinkMovementMethod.getInstance());
        // Opaque white replaces the default tap highlight shown on the links.
        text.setHighlightColor(0xffffffff);
    }

    private static boolean legalOperator(int combine) {
        return combine == 1 || combine == 2 || combine == 3;
    }

    /**
     * Maps carrier id 1, 2 or 3 to its agreement page; any other id keeps the id-1 page.
     */
    private static String getDeviceProviderLinkUrl(int carrier) {
        String providerLink = "http://wap.cmpassport.com/resources/html/contract.html";
        switch (carrier) {
            //移动
            case 1:
                providerLink = "http://wap.cmpassport.com/resources/html/contract.html";
                break;
            //联通
            case 2:
                providerLink = "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true";
                break;
            //电信
            case 3:
                providerLink = "https://e.189.cn/sdk/agreement/detail.do?hidetop=true";
                break;
        }
        return providerLink;
    }

    /**
     * Unknown ids fall back to the id-1 hint. The shared consent line is appended after a br tag,
     * which Html.fromHtml turns into a line break.
     */
    private static String getDeviceProvider(Context ctx, int id) {
        String content = "";
        switch (id) {
            case 1:
                content = ctx.getString(R.string.third_party_login_hint_new_mobile);
                break;
            case 2:
                content = ctx.getString(R.string.third_party_login_hint_new_unicom);
                break;
            case 3:
                content = ctx.getString(R.string.third_party_login_hint_new_dianxin);
                break;
            default:
                content = ctx.getString(R.string.third_party_login_hint_new_mobile);
        }
        content = content + "<br>" + ctx.getString(R.string.third_party_login_hint_new);
        return content;
    }

    /**
     * Convenience overloads pass null for the missing from and welfareId values.
     */
    public void login(Context context) {
        login(context, null, null);
    }

    public void login(Context context, String welfareId) {
        login(context, null, welfareId);
    }

    /**
     * Returns silently if fewer than 1000 ms have passed since the last accepted login or
     * phoneBind call. Otherwise it logs out first, picks the login screen by
     * JiguangApproveUtil.isUseJiguangLogin, and slides it in from the bottom only when context is
     * an Activity.
     */
    public void login(Context context, String from, String welfareId) {
        //限制每秒钟只能点击一次
        if ((SystemClock.elapsedRealtime() - clickTime) < 1000) {
            return;
        }
        this.clickTime = SystemClock.elapsedRealtime();
        //保证登录前进行一次注销,防止初始化登录页由于状态问题卡主
        logout(true);
        if (JiguangApproveUtil.isUseJiguangLogin(context)) {
            context.startActivity(UserPassportActivity.createIntent(context, from, welfareId));
        } else {
            context.startActivity(UserPassportCommonActivity.createIntent(context, from, welfareId));
        }
        if (context instanceof Activity) {
            ((Activity)context).overridePendingTransition(com.dradenor.parent.R.anim.common_activity_slide_in_bottom, 0);
        }
    }

    public void login(Activity activity, int requestCode) {
        login(activity, requestCode, null, null);
    }

    public void login(Activity activity, int requestCode, String welfareId) {
        login(activity, requestCode, null, welfareId);
    }

    /**
     * Same flow as the Context variant, but the result returns to requestCode and no transition
     * animation is applied.
     */
    public void login(Activity activity, int requestCode, String from, String welfareId) {
        //限制每秒钟只能点击一次
        if ((SystemClock.elapsedRealtime() - clickTime) < 1000) {
            return;
        }
        clickTime = SystemClock.elapsedRealtime();
        //保证登录前进行一次注销,防止初始化登录页由于状态问题卡主
        logout(true);
        if (JiguangApproveUtil.isUseJiguangLogin(activity)) {
            activity.startActivityForResult(UserPassportActivity.createIntent(activity, from, welfareId), requestCode);
        } else {
            activity.startActivityForResult(UserPassportCommonActivity.createIntent(activity, from, welfareId), requestCode);
        }
    }

    /**
     * Checks the login mode with the application context and builds the intents without from or
     * welfareId. fragment.getActivity() returns null if the fragment is detached.
     */
    public void login(Fragment fragment, int requestCode) {
        //限制每秒钟只能点击一次
        if ((SystemClock.elapsedRealtime() - clickTime) < 1000) {
            return;
        }
        clickTime = SystemClock.elapsedRealtime();
        //保证登录前进行一次注销,防止初始化登录页由于状态问题卡主
        logout(true);
        if (JiguangApproveUtil.isUseJiguangLogin(BaseApplication.getApplication())) {
            fragment.startActivityForResult(UserPassportActivity.createIntent(
                    fragment.getActivity()), requestCode);
        } else {
            fragment.startActivityForResult(UserPassportCommonActivity.createIntent(
                    fragment.getActivity()), requestCode);
        }
    }


    /**
     * Logs out of customer service, then logs out of UserManager only when logged in. Any
     * Throwable from UserManager is swallowed, so clearing the cached user and VIP info and the
     * onLoginStatusChange(false) cleanup still run.
     */
    public void logout(boolean inApp) {
        //退出七鱼客服
        QiYuCustomServiceImpl.INSTANCE.logout();
        try {
            if (UserManager.getInstance().isLogin()) {
                UserManager.getInstance().logout(inApp);
            }
        } catch (Throwable e) {

        }
        setUser(null);
        setVipInfo(null);
        onLoginStatusChange(false);
    }


    /**
     * Any Throwable from UserManager counts as logged out.
     */
    public boolean isLogin() {
        try {
            return UserManager.getInstance().isLogin();
        } catch (Throwable e) {
        }
        return false;
    }


    /**
     * True only when the user-info key exists and holds a non-empty string.
     */
    public boolean hasUserInfo() {
        return PreferenceUtils.hasKey(CommonPreference.KEY_USER_INFO) && !TextUtils.isEmpty(PreferenceUtils.getString(CommonPreference.KEY_USER_INFO));
    }


    /**
     * Reads from com.dradenor.parent.user.UserManager, not the passport UserManager that isLogin
     * checks. Returns null when logged out.
     */
    public UserInfo.User getUser() {
        if (isLogin()) {
            return com.dradenor.parent.user.UserManager.getInstance().getUser();
        }
        return null;
    }


    public void setUser(UserInfo.User user) {
        PreferenceUtils.setObject(CommonPreference.KEY_USER_INFO, user);
    }


    public UserInfo.VipInfo getVipInfo() {
        if (isLogin()) {
            return PreferenceUtils.getObject(CommonPreference.KEY_VIP_INFO, UserInfo.VipInfo.class);
        }
        return null;
    }


    public void setVipInfo(UserInfo.VipInfo vipInfo) {
        PreferenceUtils.setObject(CommonPreference.KEY_VIP_INFO, vipInfo);
    }


    /**
     * Returns -1 when logged out or when no user is stored.
     */
    public Long getUid() {
        if (isLogin()) {
            UserInfo.User user = getUser();
            if (user != null) {
                return user.uid;
            }
        }
        return -1L;
    }


    /**
     * Returns grade 0 when getUser gives null, which includes the logged-out case.
     */
    public int getGradeId() {
        UserInfo.User user = getUser();
        if (user != null) {
            return user.grade;
        }
        return 0;
    }

    /**
     * @param isFinish：是否完成forResult="LOGIN_EXPIRE"动作
     * @param tipStr：提示文案
     * @param isShowTip：是否示提示
     * @param isKickOff：是否为kickoff
     */
    public void reLogin(String isFinish, String tipStr, boolean isShowTip, boolean isKickOff) {
        // LOGIN_EXPIRE is posted before anything else, so it goes out even when no activity is in
        // front. With no top activity, only the optional toast shows and no logout runs.
        FragmentEventBus.post("LOGIN_EXPIRE", isFinish);
        Activity topActivity = BaseApplication.getTopActivity();
        //无论pc端互踢，退出当前app，重新登录
        if (topActivity == null) {
            if (isShowTip) {
                ToastUtil.showToast(BaseApplication.getApplication(), TextUtils.isEmpty(
                        tipStr) ? "登录过期，请重新登录" : tipStr, false);
            }
            return;
        }
        // Logs out, passing isKickOff as the inApp flag. On the fallback login screen, it opens
        // login again and finishes the old screen, without a toast. On UserPassportActivity,
        // nothing more happens. Each login call here still passes through the one-second debounce.
        LoginUtils.getInstance().logout(isKickOff);
        // 已在极光登录页时不再重复打开登录页
        if (!(topActivity instanceof UserPassportActivity)) {
            if (!(topActivity instanceof UserPassportCommonActivity)) {
                if (isShowTip) {
                    ToastUtil.showToast(BaseApplication.getApplication(), TextUtils.isEmpty(
                            tipStr) ? "登录过期，请重新登录" : tipStr, false);
                }
                LoginUtils.getInstance().login(topActivity);
            } else {
                LoginUtils.getInstance().login(topActivity);
                topActivity.finish();
            }
        }
    }

    /**
     * 跳转绑定手机号页面，事件防抖
     *
     * @param activity    父级activity，控制跳转
     * @param requestCode 请求码
     */
    public void phoneBind(Activity activity, int requestCode) {
        //限制每秒钟只能点击一次
        if ((SystemClock.elapsedRealtime() - clickTime) < 1000) {
            return;
        }
        // Uses the same clickTime as login, so login and phone binding debounce each other.
        clickTime = SystemClock.elapsedRealtime();
        activity.startActivityForResult(UserPhoneBindActivity.createIntent(activity, 2),
                requestCode);
    }

    /**
     * 登录后同步用户全部数据
     */
    public void userLoginSyncAllData(Context context) {
        // Sends the sync request built from the device cuid.
        ApiRequest.request(context,
                UserLoginSyncAllData.Input.buildInput(BaseApplication.getCuid()),
                new ApiRequest.ResponseListener<UserLoginSyncAllData>() {
                    @Override
                    public void onResponse(UserLoginSyncAllData object) {
                    }
                },
                new ApiRequest.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetError error) {
                    }
                });
    }

    /**
     * 获取《儿童隐私》webview跳转地址
     */
    public static String getChildrenPrivacy() {
        // In-app route strings. The first three are opened through ZybWebActivity.createIntent by
        // setUserProtocol's links.
        return "zyb://parent-expand/page/ksChildPrivacy";
    }

    /**
     * 获取《用户服务协议》webview跳转地址
     */
    public static String getUserAgreement() {
        return "zyb://parent-expand/page/ksAgreement";
    }

    /**
     * 获取用户隐私webview跳转地址
     */
    public static String getUserPrivacy() {
        return "zyb://parent-expand/page/ksPrivacy";
    }

    /**
     * 获取家长资料页面跳转地址
     */
    public static String getUserProfile() {
        return "zyb://parent-expand/page/profile";
    }
}
