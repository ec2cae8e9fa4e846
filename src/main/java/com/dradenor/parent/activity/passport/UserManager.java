package com.dradenor.parent.activity.passport;

import android.text.TextUtils;

import com.baidu.homework.base.ResultCallback;
import com.baidu.homework.common.net.ApiRequest;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.dradenor.api.ApiCore;
import com.dradenor.api.entity.CommonStatus;
import com.dradenor.parent.base.BaseApplication;
import com.dradenor.parent.base.CommonPreference;
import com.dradenor.parent.user.LoginUtils;

/**
 * 用户级别数据的管理类
 */

public class UserManager {

    /**
     * Eagerly created singleton. ZYBUSS stays empty until init loads it from preferences.
     */
    private static UserManager ourInstance = new UserManager();

    private String ZYBUSS;

    private UserManager() {
        ZYBUSS = "";
    }

    public static  UserManager getInstance() {
        return ourInstance;
    }

    public void init() {
        ZYBUSS = PreferenceUtils.getString(CommonPreference.KEY_PASSPORT_ZYBUSS);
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
        ZYBUSS = "";
        PreferenceUtils.setString(CommonPreference.KEY_PASSPORT_ZYBUSS, "");
    }

    public boolean isLogin() {
        // Logged in needs both a ZYBUSS and stored user info; a ZYBUSS alone is what hasZYBUSS
        // checks.
        return !TextUtils.isEmpty(ZYBUSS) && LoginUtils.getInstance().hasUserInfo();
    }

    public boolean hasZYBUSS(){
        return  !TextUtils.isEmpty(ZYBUSS);
    }

    public void setZYBUSS(String zybuss) {
        // The field and the stored preference are updated together, so init later restores the
        // same value.
        this.ZYBUSS = zybuss;
        PreferenceUtils.setString(CommonPreference.KEY_PASSPORT_ZYBUSS, zybuss);
    }

    public String getZYBUSS() {
        // Never returns null, even if setZYBUSS was given null.
        return ZYBUSS == null ? "" : ZYBUSS;
    }

}
