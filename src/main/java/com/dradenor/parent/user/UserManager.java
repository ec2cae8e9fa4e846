/*
 * Holds the signed-in user for the app. Login state comes from PassportSessionManager, while the
 * profile is cached in the volatile user field and kept encrypted in preferences. VIP data is
 * stored in preferences as an object. setUser writes the profile and getUser reads it back,
 * decrypting and parsing it under userLock when the cache is empty. The login entry points funnel
 * into launchLogin or launchLoginForResult, which debounce taps, wipe the session through
 * clearLoginState and open one of two passport screens. Most methods first offer their call to
 * PatchProxy and return the patched result instead when the proxy reports it as supported.
 */
package com.dradenor.parent.user;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.os.SystemClock;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Base64;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import logger.ErrorReporter;

import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.utils.DirectoryManager;
import com.baidu.sapi2.social.config.Sex;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.gson.GsonFactory;
import com.dradenor.parent.activity.passport.SytaRexManager;
import com.dradenor.parent.activity.passport.PassportSessionManager;
import com.dradenor.parent.activity.passport.UserPassportActivity;
import com.dradenor.parent.activity.passport.UserPassportCommonActivity;
import com.dradenor.parent.activity.passport.UserPhoneBindActivity;
import com.dradenor.parent.activity.web.ZybWebActivity;
import com.dradenor.parent.base.BaseApplication;
import com.dradenor.parent.base.CommonPreference;
import com.dradenor.parent.base.ProxyApplication;
import com.dradenor.parent.common.net.model.v1.UserInfo;
import com.dradenor.parent.common.net.model.v1.UserLoginSyncAllData;
import com.dradenor.parent.utils.PreferenceRegistry;
import com.dradenor.parent.utils.ToastUtils;

import analytics.Analytics;
import app.config.AppConfigHelper;
import app.eventbus.EventBusProvider;
import json.JsonParser2;
import app.photograph.PhotographListener;
import com.baidu.homework.common.utils.FileUtils;
import app.prefs.PreferenceHelper;
import app.push2.PushMessageLogger;
import decrypt.ParentKeyDecryptor;
import ui.span.ActivityLinkSpan;

public final class UserManager {
    /**
     * Redirect handed to this class's own PatchProxy.proxy calls, together with a per-method
     * number.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Singleton, created on the first getInstance call.
     */
    public static UserManager instance;

    // time of the last login / phone bind launch, used to ignore repeated taps
    public long lastStartTime = 0L;

    /**
     * Cached profile. It is volatile so that a value set by setUser on one thread is seen by the
     * unlocked fast path in getUser on another. Null means either not loaded yet or no user.
     */
    public volatile UserInfo.User user = null;

    /**
     * Guards the loading of the stored profile in getUser.
     */
    public final Object userLock = new Object();

    public static UserManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 29722, new Class[0],
                UserManager.class);
        if (result.isSupported) {
            return (UserManager) result.result;
        }
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    /**
     * Broadcasts a login-state change and runs the side work for it. The EVENT_LOGIN_STATE_CHANGE
     * listener gets z only if it exists and is active. On true, a sync request is posted and the
     * app config is requested. On false, a notification is cancelled, the network cache is deleted
     * and the registered preference classes are cleared.
     */
    public static void notifyLoginStateChanged(boolean z) {
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, 29723, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        PhotographListener photographListenerGetEvent = EventBusProvider.INSTANCE.getEvent(Boolean.class, "EVENT_LOGIN_STATE_CHANGE");
        if (photographListenerGetEvent != null && photographListenerGetEvent.isActive()) {
            photographListenerGetEvent.dispatch(z);
        }
        if (z) {
            UserManager manager = getInstance();
            ProxyApplication application = (ProxyApplication) BaseApplication.getApplication();
            // The sync post sits behind its own patch check on the manager; a supported patch
            // replaces it, but the config request still runs.
            if (!PatchProxy.proxy(new Object[]{application}, manager, changeQuickRedirect, false, 29749,
                    new Class[]{Context.class}, Void.TYPE).isSupported) {
                // Sends the device cuid. The response goes to LoginSyncResponseCallback and errors
                // go to NoopErrorCallback.
                NetRequest.post(application, UserLoginSyncAllData.Input.buildInput(BaseApplication.getCuid()),
                        new LoginSyncResponseCallback(), new NoopErrorCallback());
            }
            AppConfigHelper.requestAppConfig(BaseApplication.getApplication());
        } else {
            if (!PatchProxy.proxy(new Object[0], null, PushMessageLogger.changeQuickRedirect, true, 29157, new Class[0],
                    Void.TYPE).isSupported) {
                // A failure to cancel is swallowed so that the rest of the logout cleanup still
                // runs.
                try {
                    ((NotificationManager) BaseApplication.getApplication().getSystemService("notification")).cancel(2131298540);
                } catch (Exception e) {
                }
            }
            if (!PatchProxy.proxy(new Object[0], null, PreferenceRegistry.changeQuickRedirect, true, 29762, new Class[0],
                    Void.TYPE).isSupported) {
                if (!PatchProxy.proxy(new Object[0], null, NetRequest.changeQuickRedirect, true, 320, new Class[0],
                        Void.TYPE).isSupported) {
                    FileUtils.deleteDir(DirectoryManager.getDirectory(DirectoryManager.DirectoryType.NET_CACHE));
                }
                // Walks the first four entries of preferenceClasses. Each clear is caught on its
                // own, so one failing class does not stop the others.
                for (int i = 0; i < 4; i++) {
                    Class cls = PreferenceRegistry.preferenceClasses[i];
                    try {
                        PreferenceRegistry.clearEnumPreferences(cls);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // touches the analytics class so that it gets initialized
        ChangeQuickRedirect analyticsRedirect = Analytics.changeQuickRedirect;
    }

    /**
     * Puts a clickable agreement line into textView for operator type i, which must be 1, 2 or 3.
     * Any other i, or a null activity or view, leaves the view untouched. The text is a
     * type-specific string followed by a shared string. Four links are laid over fixed character
     * ranges of it, each tinted with colour resource i2 and opening an in-app web page.
     */
    public static void setProtocolText(Activity activity, TextView textView, int i, @ColorRes int i2) {
        Object[] objArr = {activity, textView, new Integer(i), new Integer(i2)};
        if (PatchProxy.proxy(objArr, null, changeQuickRedirect, true, 29725,
                new Class[]{Activity.class, TextView.class, Integer.TYPE, Integer.TYPE},
                Void.TYPE).isSupported || activity == null || textView == null) {
            return;
        }
        if (i == 1 || i == 2 || i == 3) {
            String protocolName;
            PatchProxyResult protocolResult = PatchProxy.proxy(new Object[]{activity, new Integer(i)}, null,
                    changeQuickRedirect, true, 29726, new Class[]{Activity.class, Integer.TYPE}, String.class);
            if (protocolResult.isSupported) {
                protocolName = (String) protocolResult.result;
            } else {
                String string;
                if (i == 1) {
                    string = activity.getString(2131821434);
                } else if (i == 2) {
                    string = activity.getString(2131821435);
                } else {
                    string = i != 3 ? activity.getString(2131821434) : activity.getString(2131821433);
                }
                protocolName = string + activity.getString(2131821432);
            }
            // Only the first link's page depends on i; the starting value covers i == 1.
            String url = "https://wap.cmpassport.com/resources/html/contract.html";
            if (i != 1) {
                if (i == 2) {
                    url = "https://msv6.wosms.cn/html/oauth/protocol2.html";
                } else if (i == 3) {
                    url = "https://e.189.cn/sdk/agreement/detail.do?hidetop=true";
                }
            }
            // Html.fromHtml decodes any markup in the resource strings, so the offsets below count
            // characters of the decoded text.
            Spanned spannedFromHtml = Html.fromHtml(protocolName);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(spannedFromHtml);
            // For type 3, every range after the start of the first is shifted one later. i == 1
            // gives [2,12), [12,19), [19,26) and [27,end); i == 3 gives [2,13), [13,20), [20,27)
            // and [28,end). A decoded text shorter than the last start makes setSpan throw. The
            // flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
            int i3 = i == 3 ? 1 : 0;
            spannableStringBuilder.setSpan(new ActivityLinkSpan(activity, ContextCompat.getColor(activity, i2),
                    ZybWebActivity.createIntent(activity, url)), 2, i3 + 12, 33);
            // The last three links open fixed legal pages. The fourth link starts one character
            // after the third ends, leaving that character unlinked, and runs to the end of the
            // text.
            spannableStringBuilder.setSpan(new ActivityLinkSpan(activity, ContextCompat.getColor(activity, i2), ZybWebActivity.createIntent(activity, "https://legal.example/perform/privacy/service")), i3 + 12, i3 + 19, 33);
            spannableStringBuilder.setSpan(new ActivityLinkSpan(activity, ContextCompat.getColor(activity, i2), ZybWebActivity.createIntent(activity, "https://legal.example/perform/privacy/children")), i3 + 19, i3 + 26, 33);
            spannableStringBuilder.setSpan(new ActivityLinkSpan(activity, ContextCompat.getColor(activity, i2), ZybWebActivity.createIntent(activity, "https://legal.example/perform/privacy/policy")), i3 + 26 + 1, spannedFromHtml.length(), 33);
            textView.setText(spannableStringBuilder);
            // LinkMovementMethod makes the spans respond to taps. A highlight colour of -1 is
            // opaque white in ARGB.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setHighlightColor(-1);
        }
    }

    /**
     * Delegates to PassportSessionManager. Any throwable there is read as logged out, so callers
     * never get an exception from this check.
     */
    public final boolean isLoggedIn() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29735, new Class[0],
                Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        boolean z = false;
        try {
            z = PassportSessionManager.INSTANCE.isLoggedIn();
        } catch (Throwable unused) {
        }
        return z;
    }

    /** The login state under the name most callers read it by: the same as isLoggedIn. */
    public final boolean isLogin() {
        return isLoggedIn();
    }

    /**
     * UserManager's own half of the login state that PassportSessionManager.isLoggedIn checks beside
     * the passport token: a user profile is stored. Read straight from preferences, since getUser
     * itself asks isLoggedIn.
     */
    public final boolean isLoginSync() {
        return !TextUtils.isEmpty(PreferenceHelper.getString(CommonPreference.KEY_USER_INFO));
    }

    /** The user's sex; UNKNOWN without a user. */
    public final Sex getSex() {
        UserInfo.User user = getUser();
        return user != null ? user.sex : Sex.UNKNOWN;
    }

    /**
     * Returns -1 when logged out or when no profile can be loaded. Because getUser checks
     * isLoggedIn again, the check here only avoids the call.
     */
    public final Long getUid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29741, new Class[0],
                Long.class);
        if (result.isSupported) {
            return (Long) result.result;
        }
        UserInfo.User user = null;
        if (isLoggedIn()) {
            user = getUser();
        }
        return user != null ? user.uid : -1L;
    }

    /**
     * Returns 0 when there is no user.
     */
    public final int getGrade() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29742, new Class[0],
                Integer.TYPE);
        if (!result.isSupported) {
            UserInfo.User user = getUser();
            return user != null ? user.grade : 0;
        }
        return ((Integer) result.result).intValue();
    }

    /**
     * Returns the profile only while logged in. The cached field answers first. Otherwise the
     * stored string is loaded under userLock, decrypted when needed, parsed with Gson and cached.
     * An empty stored string, a parse failure or any other throwable gives null.
     */
    public final UserInfo.User getUser() {
        UserInfo.User user;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29737, new Class[0],
                UserInfo.User.class);
        if (result.isSupported) {
            return (UserInfo.User) result.result;
        }
        if (!isLoggedIn()) {
            return null;
        }
        try {
            if (this.user != null) {
                return this.user;
            }
            synchronized (this.userLock) {
                String string = PreferenceHelper.getString(CommonPreference.KEY_USER_INFO);
                if (!TextUtils.isEmpty(string)) {
                    // stored encrypted unless it is plain JSON
                    if (!string.contains("{") && !string.contains("}")) {
                        // The Base64 text written by setUser contains no braces, so it takes this
                        // path. A string holding either brace is parsed as it stands.
                        string = ParentKeyDecryptor.INSTANCE.decrypt(string);
                    }
                    try {
                        // On success the profile is cached, so later calls return before reaching
                        // the lock.
                        this.user = (UserInfo.User) GsonFactory.getGson().fromJson(string, UserInfo.User.class);
                    } catch (Throwable th) {
                        th.printStackTrace();
                        // The parse error is reported rather than rethrown, and this.user keeps
                        // whatever value it had.
                        ErrorReporter.report(new RuntimeException("stored user info failed to parse\n" + th));
                    }
                }
            }
            user = this.user;
        } catch (Throwable unused) {
            user = null;
        }
        return user;
    }

    /** The stored user, as getUser gives it (the name the photo and settings screens read it by). */
    public final UserInfo.User getUserInfo() {
        return getUser();
    }

    /**
     * Returns null when logged out. Otherwise it returns whatever object is stored under
     * KEY_VIP_INFO, which setVipInfo writes.
     */
    public final UserInfo.VipInfo getVipInfo() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29739, new Class[0],
                UserInfo.VipInfo.class);
        if (!result.isSupported) {
            return !isLoggedIn() ? null : (UserInfo.VipInfo) PreferenceHelper.getObject(CommonPreference.KEY_VIP_INFO, UserInfo.VipInfo.class);
        }
        return (UserInfo.VipInfo) result.result;
    }

    /**
     * Opens login without a tip; the result comes back to activity under request code i.
     */
    public final void startLoginForResult(Activity activity, int i) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(i)}, this, changeQuickRedirect, false, 29730, new Class[]{Activity.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        launchLoginForResult(i, activity, (String) null, (String) null);
    }

    /**
     * Same as startLoginForResult, but str is passed as the tip.
     */
    public final void startLoginForResultWithTip(Activity activity, int i, String str) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(i), str}, this, changeQuickRedirect, false, 29731, new Class[]{Activity.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        launchLoginForResult(i, activity, (String) null, str);
    }

    public final void startLogin(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 29727, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        launchLogin(context, (String) null);
    }

    /** Opens the login screen, as startLogin does (the name the screens call). */
    public final void login(Context context) {
        startLogin(context);
    }

    /** Opens the login screen with a tip, as startLoginWithTip does (the form the home tabs call). */
    public final void login(Context context, String tip) {
        startLoginWithTip(context, tip);
    }

    /** Opens the login screen for a result, as startLoginForResult does. */
    public final void login(Activity activity, int requestCode) {
        startLoginForResult(activity, requestCode);
    }

    public final void startLoginWithTip(Context context, String str) {
        if (PatchProxy.proxy(new Object[]{context, str}, this, changeQuickRedirect, false, 29728, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        launchLogin(context, str);
    }

    /**
     * Shared by the for-result entry points. str and str2 go unchanged to the chosen screen's
     * createIntent; the callers here pass null for str and the tip, if any, as str2.
     */
    public final void launchLoginForResult(int i, Activity activity, String str, String str2) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(i), str, str2}, this, changeQuickRedirect, false, 29732, new Class[]{Activity.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Debounce. lastStartTime is shared with launchLogin and startPhoneBind, so a launch by
        // any of them less than 1000 ms ago drops this one. Example: after a launch at 5000 ms, a
        // tap at 5600 is dropped (600 < 1000) and one at 6100 goes through. elapsedRealtime does
        // not jump when the wall clock is changed.
        if (SystemClock.elapsedRealtime() - this.lastStartTime < 1000) {
            return;
        }
        this.lastStartTime = SystemClock.elapsedRealtime();
        // The session and stored user are wiped before the screen opens, which also broadcasts a
        // logged-out state.
        clearLoginState();
        // isSytaRexEnabled chooses which of the two passport screens opens; both take the same
        // arguments.
        if (SytaRexManager.isSytaRexEnabled(activity)) {
            activity.startActivityForResult(UserPassportActivity.createIntent(activity, str, str2), i);
        } else {
            activity.startActivityForResult(UserPassportCommonActivity.createIntent(activity, str, str2), i);
        }
    }

    /**
     * The plain-start counterpart of launchLoginForResult: it uses the same debounce, the same
     * clearing and the same screen choice, but returns no result. str is the tip.
     */
    public final void launchLogin(Context context, String str) {
        if (PatchProxy.proxy(new Object[]{context, null, str}, this, changeQuickRedirect, false, 29729, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (SystemClock.elapsedRealtime() - this.lastStartTime < 1000) {
            return;
        }
        this.lastStartTime = SystemClock.elapsedRealtime();
        clearLoginState();
        if (SytaRexManager.isSytaRexEnabled(context)) {
            context.startActivity(UserPassportActivity.createIntent(context, null, str));
        } else {
            context.startActivity(UserPassportCommonActivity.createIntent(context, null, str));
        }
        // The custom enter animation is applied only when the context is an Activity; any other
        // context opens the screen with the default transition.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(2130772020, 0);
        }
    }

    /**
     * Logs out of the passport session if one is active, swallowing any throwable from it. It then
     * empties the stored user and VIP data and broadcasts the logged-out state. Because the data
     * is cleared before the broadcast, listeners that read the user find it gone.
     */
    public final void clearLoginState() {
        if (PatchProxy.proxy(new Object[]{new Byte((byte) 1)}, this, changeQuickRedirect, false, 29734, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            PassportSessionManager sessionManager = PassportSessionManager.INSTANCE;
            if (sessionManager.isLoggedIn()) {
                sessionManager.logout();
            }
        } catch (Throwable unused) {
        }
        setUser(null);
        setVipInfo(null);
        notifyLoginStateChanged(false);
    }

    /** Logs out: the session, user and VIP data are cleared, as clearLoginState does. */
    public final void logout() {
        clearLoginState();
    }

    /**
     * Stores the object as given; clearLoginState passes null here.
     */
    public final void setVipInfo(UserInfo.VipInfo vipInfo) {
        if (PatchProxy.proxy(new Object[]{vipInfo}, this, changeQuickRedirect, false, 29740, new Class[]{UserInfo.VipInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        PreferenceHelper.putObject(CommonPreference.KEY_VIP_INFO, vipInfo);
    }

    /**
     * Persists the profile as the Base64 text (flag 2 is Base64.NO_WRAP) of the cipher output for
     * its JSON, then caches it. Null stores an empty string, which isLoginSync and getUser both
     * treat as no user.
     */
    public final void setUser(UserInfo.User user) {
        if (PatchProxy.proxy(new Object[]{user}, this, changeQuickRedirect, false, 29738, new Class[]{UserInfo.User.class},
                Void.TYPE).isSupported) {
            return;
        }
        String strEncrypt = "";
        if (user == null) {
            PreferenceHelper.putString(CommonPreference.KEY_USER_INFO, "");
        } else {
            String strD = JsonParser2.toJson(user);
            CommonPreference commonPreference = CommonPreference.KEY_USER_INFO;
            ParentKeyDecryptor parentKeyDecryptor = ParentKeyDecryptor.INSTANCE;
            // The encrypt step carries its own patch check on ParentKeyDecryptor; a patched result
            // is stored exactly as returned.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{strD}, parentKeyDecryptor,
                    ParentKeyDecryptor.changeQuickRedirect, false, 30658, new Class[]{String.class},
                    String.class);
            if (result.isSupported) {
                strEncrypt = (String) result.result;
            } else if (strD != null) {
                // If strD is null, strEncrypt stays empty and the stored value matches a cleared
                // user.
                strEncrypt = Base64.encodeToString(parentKeyDecryptor.cipher.encrypt(strD.getBytes()), 2);
            }
            PreferenceHelper.putString(commonPreference, strEncrypt);
        }
        // The cache is updated after the write, so after a clear it also holds null.
        this.user = user;
    }

    /**
     * Opens the phone-bind screen for a result, under the same shared 1000 ms debounce. Unlike the
     * login launches, it leaves the session and stored user as they are.
     */
    public final void startPhoneBind(Activity activity, int i) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(i)}, this, changeQuickRedirect, false, 29748, new Class[]{Activity.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (SystemClock.elapsedRealtime() - this.lastStartTime < 1000) {
            return;
        }
        this.lastStartTime = SystemClock.elapsedRealtime();
        activity.startActivityForResult(UserPhoneBindActivity.createIntent(activity, 2), i);
    }

    /**
     * Handles an expired login. str is sent as the LOGIN_EXPIRE event value, str2 is the toast
     * text (a built-in message when empty), and z decides whether a toast shows. With no top
     * activity, only the toast can run and the session is not cleared. Otherwise the session is
     * cleared and login is reopened, unless UserPassportActivity is already on top.
     */
    public final void handleLoginExpired(String str, String str2, boolean z) {
        if (PatchProxy.proxy(new Object[]{str, str2, new Byte(z ? (byte) 1 : (byte) 0), new Byte((byte) 1)}, this,
                changeQuickRedirect, false, 29747,
                new Class[]{String.class, String.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Analytics.onEvent("LOGIN_EXPIRE", str);
        Activity currentActivity = BaseApplication.getTopActivity();
        if (currentActivity == null) {
            if (z) {
                if (TextUtils.isEmpty(str2)) {
                    str2 = "登录过期，请重新登录";
                }
                ToastUtils.showToastWithContext(str2, BaseApplication.getApplication());
                return;
            }
            return;
        }
        getInstance().clearLoginState();
        // Already on the passport screen, so clearing the state is enough.
        if (currentActivity instanceof UserPassportActivity) {
            return;
        }
        // The common passport screen is replaced instead of stacked: a new login opens on top and
        // the current screen finishes.
        if (currentActivity instanceof UserPassportCommonActivity) {
            getInstance().startLogin(currentActivity);
            currentActivity.finish();
        } else {
            if (z) {
                if (TextUtils.isEmpty(str2)) {
                    str2 = "登录过期，请重新登录";
                }
                ToastUtils.showToastWithContext(str2, BaseApplication.getApplication());
            }
            // Any other screen stays beneath the new login screen.
            getInstance().startLogin(currentActivity);
        }
    }
}
