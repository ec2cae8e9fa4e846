package com.dradenor.parent.activity.passport;

import android.text.TextUtils;

import com.baidu.homework.base.ResultCallback;
import com.baidu.homework.common.net.ApiRequest;
import com.baidu.homework.common.net.NetError;
import com.dradenor.api.ApiCore;
import com.dradenor.api.entity.CommonStatus;
import com.dradenor.parent.base.BaseApplication;
import com.dradenor.parent.user.LoginUtils;

/**
 * 用户级别数据的管理类
 */

public class UserManager {

    /**
     * Eagerly created singleton. The ZYBUSS session token is the one PassportSessionManager keeps (and the logins
     * save), loaded from preferences on first use.
     */
    private static UserManager ourInstance = new UserManager();

    private UserManager() {
    }

    public static  UserManager getInstance() {
        return ourInstance;
    }

    public void init() {
        PassportSessionManager.INSTANCE.loadToken();
    }

    /**
     * The server logout result and any error are both ignored. Local state is cleared right away,
     * whether or not there is a network.
     */
    public void logout(boolean hasNet) {
        if (hasNet) {
            ApiCore.getInstance().logout(BaseApplication.getApplication(), new ResultCallback<CommonStatus>() {
                @Override
                public void callback(CommonStatus status) {

                }
            }, new ApiRequest.ErrorListener() {
                @Override
                public void onErrorResponse(NetError error) {

                }
            });
        }
        PassportSessionManager.INSTANCE.saveToken("");
    }

    public boolean isLogin() {
        // Logged in needs both a ZYBUSS and stored user info; a ZYBUSS alone is what hasZYBUSS
        // checks.
        return !TextUtils.isEmpty(getZYBUSS()) && LoginUtils.getInstance().hasUserInfo();
    }

    public boolean hasZYBUSS(){
        return  !TextUtils.isEmpty(getZYBUSS());
    }

    public void setZYBUSS(String zybuss) {
        // Memory and the stored preference are updated together, so init later restores the same value.
        PassportSessionManager.INSTANCE.saveToken(zybuss);
    }

    public String getZYBUSS() {
        // Never returns null, even if setZYBUSS was given null.
        PassportSessionManager.INSTANCE.loadToken();
        String ZYBUSS = PassportSessionManager.INSTANCE.token;
        return ZYBUSS == null ? "" : ZYBUSS;
    }

}
