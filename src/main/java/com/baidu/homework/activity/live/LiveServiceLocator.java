/*
 * Lazily builds one LiveRoomConfig for the live module from three adapters. AppInfoProvider
 * answers app and device questions by forwarding to BaseApplication, Config, Gson and preference
 * helpers, and its getSetting adds device parameters to marked URLs. UserLiveCallback answers room
 * and user questions from the LoginUtils login state and user record, and starts a login or a
 * grade update on request. EmptyLiveCallback supplies LiveExtras without adding anything.
 */
package com.baidu.homework.activity.live;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;

import com.baidu.homework.activity.live.index.LivePreference;
import com.baidu.homework.activity.live.util.ConnectionUtil;
import com.baidu.homework.framework.AppInitHelper;
import com.baidu.homework.common.net.ApiRequest;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.core.a.GsonProvider;
import com.baidu.homework.common.net.model.v1.UserGradeUpdate;
import com.baidu.homework.common.ui.util.ScreenUtil;
import com.baidu.homework.common.utils.NetworkUtils;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.baidu.homework.common.utils.StringUtils;
import com.baidu.homework.livecommon.LiveCommonManager;
import com.baidu.homework.livecommon.base.LiveAppBridge;
import com.baidu.homework.livecommon.base.LiveExtras;
import com.baidu.homework.livecommon.base.LiveRoomConfig;
import com.baidu.homework.livecommon.base.LiveRoomHost;
import com.baidu.homework.livecommon.base.LiveUser;
import com.baidu.homework.livecommon.callback.EventCallback;
import com.baidu.homework.livecommon.widget.gender.Gender;
import com.baidu.sapi2.social.config.Sex;
import com.dradenor.parent.activity.passport.UserManager;
import com.dradenor.parent.activity.user.UserUtil;
import com.dradenor.parent.base.BaseApplication;
import com.dradenor.parent.base.CommonPreference;
import com.dradenor.parent.base.Config;
import com.dradenor.parent.common.net.model.v1.UserInfo;
import com.dradenor.parent.user.LoginUtils;
import com.dradenor.parent.utils.AppUtils;

import app.prefs.DeviceInfo;

public class LiveServiceLocator {

    private static LiveRoomConfig provider;

    public static LiveRoomConfig getLiveService(){
        // Built on the first call and reused afterwards.
        if(provider == null){
            LiveAppBridge  appInfoProvider = new AppInfoProvider();
            UserLiveCallback userLiveCallback = new UserLiveCallback();
            LiveExtras liveExtras = new EmptyLiveCallback();
        provider = new LiveRoomConfig(appInfoProvider,userLiveCallback,liveExtras);
        }
        return provider;
    }


    private static final class AppInfoProvider implements LiveAppBridge {

        /**
         * Each method below forwards to a single app-level getter and returns its value unchanged.
         */
        @Override
        public String getHeader(String url) {
            return Config.getWebViewUrl(url);
        }

        @Override
        public String getToken() {
            return BaseApplication.getVersionName();
        }

        @Override
        public int getAppVersionCode() {
            return BaseApplication.getVersionCode();
        }

        @Override
        public boolean isLoggedIn() {
            return BaseApplication.isQaOrDebug();
        }

        @Override
        public String getUserId() {
            return BaseApplication.getCuid();
        }

        @Override
        public String getUserName() {
            return BaseApplication.getChannel();
        }

        @Override
        public Activity getCurrentActivity() {
            return BaseApplication.getTopActivity();
        }

        @Override
        public <T> T getService(String clazz, Class<T> superClass) {
            // clazz is parsed as JSON text, not looked up as a class name; the shared Gson turns
            // it into an instance of superClass.
            return GsonProvider.getGson().fromJson(clazz, superClass);
        }

        @Override
        public String toJson(Object data) {
            return GsonProvider.getGson().toJson(data);
        }

        @Override
        public String getDeviceId() {
            return Config.getHost();
        }

        @Override
        public String getChannel() {
            return BaseApplication.getChannel();
        }

        @Override
        public String getAppName() {
            return DeviceInfo.getAppName();
        }

        @Override
        public String getBuildTag() {
            return com.dradenor.parent.BuildConfig.FLAVOR;
        }

        @Override
        public String getSetting(String url) {
            String newUrl = url;
            // Only non-empty URLs containing impneed=1 are extended; any other URL, null included,
            // comes back unchanged.
            if(!TextUtils.isEmpty(newUrl)&&newUrl.contains("impneed=1")){
                StringBuilder urlBuilder = new StringBuilder(url);
                // Joins with & when the URL already has a query and with ? otherwise. For example,
                // /ad?impneed=1 becomes /ad?impneed=1&devicebrand=..., with the other pairs
                // following.
                if(newUrl.contains("?")){
                    urlBuilder.append("&");
                }else{
                    urlBuilder.append("?");
                }
                // Of these values only cuid goes through StringUtils.encode; the rest, such as
                // brand, model and the stored coordinates, are appended as returned. pm, a and
                // platform are fixed strings.
                urlBuilder.append("devicebrand=").append(Build.BRAND)
                        .append("&devicemodel=").append(Build.MODEL)
                        .append("&pm=").append("2")
                        .append("&v=").append(AppInitHelper.getVersion())
                        .append("&conn=").append(ConnectionUtil.getConnectionType(BaseApplication.getApplication()))
                        .append("&networkid=").append(ConnectionUtil.getNetworkId(NetworkUtils.getNetworkType()))
                        .append("&screen_width=").append(ScreenUtil.getScreenWidth())
                        .append("&screen_hight=").append(ScreenUtil.getScreenHeight())
                        .append("&pkgname=").append(AppInitHelper.getContext().getPackageName())
                        .append("&screen_orientation=").append(AppInitHelper.getContext().getResources().getConfiguration().orientation)
                        .append("&lng=").append(PreferenceUtils.getString(CommonPreference.KEY_LOCATION_LON))
                        .append("&lat=").append(PreferenceUtils.getString(CommonPreference.KEY_LOCATION_LAT))
                        .append("&screen_density=").append(BaseApplication.getApplication().getResources().getDisplayMetrics().density)
                        .append("&deviceid=").append(AppUtils.getDeviceId())
                        .append("&cuid=").append( StringUtils.encode(BaseApplication.getCuid()))
                        .append("&a=").append("4")
                        .append("&platform=").append("2")
                        .append("&gradeid=").append(LiveCommonManager.getLiveType())
                        .append("&os_version=").append(Build.VERSION.RELEASE);
                return urlBuilder.toString();
            }
            return newUrl;
        }
    }

    private static final class UserLiveCallback implements LiveRoomHost {

        @Override
        public boolean isRoomOpen() {
            // The LoginUtils logged-in state serves as the room-open state that getRoomId checks.
            return LoginUtils.getInstance().isLogin();
        }

        @Override
        public long getRoomId() {
           // Returns 0 while logged out and the logged-in uid otherwise.
           return !isRoomOpen()?0:LoginUtils.getInstance().getUid();
        }

        @Override
        public void enterRoom(Activity activity, int requestCode) {
            // Both enter paths hand the caller and the request code to LoginUtils.login, one for
            // an activity and one for a fragment.
            LoginUtils.getInstance().login(activity, requestCode);
        }

        @Override
        public void showFragment(Fragment fragment, int requestCode) {
            LoginUtils.getInstance().login(fragment, requestCode);
        }

        /**
         * The status id is ignored.
         */
        @Override
        public void notifyStatus(int id) {
        }

        @Override
        public Gender getRoomWidget() {
            Gender gender = Gender.UNKNOWN;
            UserInfo.User user = LoginUtils.getInstance().getUser();
            // A missing user or sex value yields the unknown gender, as getUser2 yields null.
            if (user == null || user.sex == null) {
                return gender;
            }
            Sex sex = user.sex;
            // Only MALE and FEMALE are mapped; any other Sex value keeps UNKNOWN.
            switch (sex){
                case MALE:
                    gender = Gender.MALE;
                    break;
                case FEMALE:
                    gender = Gender.FEMALE;
                    break;
                default:
                    break;
            }


            return gender;
        }

        @Override
        public int getRoomType() {
            return 6;
        }

        @Override
        public LiveUser getUser2() {
            // Null when LoginUtils has no user. Otherwise a new LiveUser copies uid, name, avatar
            // and phone, with the grade converted by transformGradeId.
            LiveUser liveUser = null;
            UserInfo.User user = LoginUtils.getInstance().getUser();
            if(user  != null){
                liveUser = new LiveUser();
                liveUser.uid = user.uid;
                liveUser.uname = user.uname;
                liveUser.avatar = user.avatar;
                liveUser.gradeId = UserUtil.INSTANCE.transformGradeId(user.grade);
                liveUser.phone = user.phone;
            }
            return liveUser;
        }

        @Override
        public String getRoomTitle() {
            // The title is the grade name stored under the live preference key, as getString
            // returns it.
            return PreferenceUtils.getString(LivePreference.KEY_LIVE_GRADE_NAME);
        }

        @Override
        public void enterRoomWithCallback(Context context, int grade, final EventCallback eventCallback) {
            // Login state here comes from UserManager rather than LoginUtils. When logged out
            // nothing is sent and eventCallback is never called, so a caller waiting for success
            // or failure gets neither.
            if(UserManager.getInstance().isLogin()) {
                ApiRequest.request(context, UserGradeUpdate.Input.buildInput(grade), new ApiRequest.ResponseListener<UserGradeUpdate>() {
                    @Override
                    public void onResponse(UserGradeUpdate response) {
                        // Any parsed response counts as success; its contents are not read.
                        eventCallback.onSuccess();
                    }
                }, new ApiRequest.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetError error) {
                        // Any NetError maps to onFailure without passing the error on.
                        eventCallback.onFailure();
                    }
                });
            }
        }
    }

    /**
     * Declares no members of its own.
     */
    private static final  class EmptyLiveCallback implements LiveExtras {
    }
}
