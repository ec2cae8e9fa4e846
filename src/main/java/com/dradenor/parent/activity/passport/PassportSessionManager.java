/*
 * Singleton that caches the passport token in memory, backed by the preference key
 * KEY_PASSPORT_ZYBUSS. loadToken reads the token from preferences lazily and only once. isLoggedIn
 * needs both a non-empty token and UserManager reporting a synchronous login. saveToken and logout
 * write memory and preferences together so the two stay in step, and logout also starts a sign-out
 * through AuthApi.
 */
package com.dradenor.parent.activity.passport;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.base.AppInitializer2;
import com.dradenor.parent.base.CommonPreference;
import com.dradenor.parent.user.UserManager;
import login.AuthApi;
import app.prefs.PreferenceHelper;

/**
 * 缓存 passport 会话 token，负责登录态判断与退出登录
 */
public final class PassportSessionManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String token = "";
    /**
     * Set once loadToken has read preferences and never cleared again, so later reads rely on
     * saveToken and logout keeping token current.
     */
    public boolean tokenLoaded = false;
    public static final PassportSessionManager INSTANCE = new PassportSessionManager();


    public PassportSessionManager() {}

    public final void loadToken() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20742, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reads preferences only on the first call; after that the in-memory value wins, even over
        // values stored elsewhere.
        if (!tokenLoaded) {
            this.token = PreferenceHelper.getString(CommonPreference.KEY_PASSPORT_ZYBUSS);
            this.tokenLoaded = true;
        }
    }

    public final boolean isLoggedIn() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20744, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Loads lazily before checking; a null or empty token counts as logged out whatever
        // UserManager reports.
        loadToken();
        return !TextUtils.isEmpty(this.token) && UserManager.getInstance().isLoginSync();
    }

    public final void logout() {
        if (PatchProxy.proxy(new Object[]{(byte) 1}, this, changeQuickRedirect, false, 20743, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        AuthApi.getInstance().logout(
                AppInitializer2.application,
                new PassportCallbackReceiver(),
                new PassportNoOpErrorCallback()
        );
        // The local token and stored preference are cleared as soon as the AuthApi call returns,
        // whatever its callbacks later report.
        this.token = "";
        PreferenceHelper.putString(CommonPreference.KEY_PASSPORT_ZYBUSS, "");
    }

    public final void saveToken(String value) {
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 20746, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Passing null stores null; isLoggedIn then returns false because TextUtils.isEmpty treats
        // null as empty.
        this.token = value;
        PreferenceHelper.putString(CommonPreference.KEY_PASSPORT_ZYBUSS, value);
    }


}
