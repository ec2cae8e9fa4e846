/*
 * Serves as the one entry point that live pages use to reach the host app. init stores an
 * Application and a LiveRoomConfig in static fields once per process. Every query then delegates
 * to the provider's roomHost (user, login, room, navigation) or appHost (app info, JSON, strings).
 * Nearly every method checks the provider and the host it needs for null and falls back to a
 * default instead: an empty string, 0, false, null, UNKNOWN or a new empty LiveUser. The singleton
 * instance holds no state of its own; static and instance methods read the same static fields, so
 * init must run before any call.
 */
package com.baidu.homework.livecommon;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import androidx.fragment.app.Fragment;
import android.util.Log;

import com.baidu.homework.livecommon.base.LiveRoomConfig;
import com.baidu.homework.livecommon.base.LiveUser;
import com.baidu.homework.livecommon.callback.EventCallback;
import com.baidu.homework.livecommon.widget.gender.Gender;

public class LiveCommonManager {
    /**
     * This is set only by init. isAirClassApp, isBaiduHomeworkApp and isParentApp dereference it
     * without a check.
     */
    private static Application application;
    /**
     * The instance is created eagerly when the class loads. getInstance and getUserManager return
     * this same object.
     */
    private static LiveCommonManager instance = new LiveCommonManager();
    private static LiveRoomConfig hostProvider;
    /**
     * Nothing resets this, so only the first successful init takes effect.
     */
    private static boolean initialized = false;
    public static Application getApplication() {
        return application;
    }
    private static String cachedKey=null;
    private LiveCommonManager() {

    }

    public static LiveCommonManager getInstance() {
        return instance;
    }

    /** The live pages' user manager: this manager, which asks the host for the user. */
    public static LiveCommonManager getUserManager() {
        return instance;
    }

    /**
     * Because getConfig never returns null, neither does this.
     */
    public LiveUser getUser() {
        return getConfig();
    }

    public boolean isLogin() {
        return isLoggedIn();
    }

    public String getGradeName() {
        // The gradeId comes from getConfig, so without a room host it is the default of a new
        // LiveUser.
        return com.dradenor.parent.qiyu.GradeCourseHelper.INSTANCE.getGradeName(getConfig().gradeId);
    }

    /** Asks the host to open the page of the given id (the live grade), then calls back. */
    public void openPage(Activity activity, int id, EventCallback callback) {
        // Without a room host nothing happens and the callback is never handed on.
        if (hostProvider != null && hostProvider.roomHost != null) {
            hostProvider.roomHost.enterRoomWithCallback(activity, id, callback);
        }
    }

    /**
     * The current live user's gender; LiveUser.gender holds the codes 0, 1 and 2 of Gender (unknown,
     * male, female), and any other code counts as unknown.
     */
    public com.baidu.homework.livecommon.widget.gender.Gender getUserGender() {
        com.baidu.homework.livecommon.widget.gender.Gender[] genders = com.baidu.homework.livecommon.widget.gender.Gender.values();
        int code = getConfig().gender;
        // The bounds check keeps out-of-range codes from indexing the array. With three constants,
        // a code of 5 or -1 gives UNKNOWN, while 2 gives genders[2].
        return code >= 0 && code < genders.length ? genders[code] : com.baidu.homework.livecommon.widget.gender.Gender.UNKNOWN;
    }

    /**
     * A fresh LiveUser is built whenever the host is absent or returns null, and it is not stored.
     * Callers get a non-null object, but changes to that fallback are lost on the next call.
     */
    public LiveUser getConfig() {
        LiveUser config = null;
        if (hostProvider != null && hostProvider.roomHost != null) {
            config = hostProvider.roomHost.getUser2();
        }

        if (config == null) {
            config = new LiveUser();
        }
        return config;
    }

    public Gender getNetworkType() {
        if (hostProvider != null && hostProvider.roomHost != null) {
            return hostProvider.roomHost.getRoomWidget();
        }
        // The fallback without a room host.
        return Gender.UNKNOWN;
    }

    /***
     * 初始化
     */
    public void init(Application app, LiveRoomConfig provider) {
        // The call is accepted only when both arguments are non-null and no earlier init
        // succeeded. A second call with another provider logs "isInit=true" and keeps the first
        // provider and application.
        if (!initialized && provider != null && app != null) {
            application = app;
            hostProvider = provider;
            initialized = true;
        } else
            Log.e("LiveCommon", " init fail: isInit=" + initialized + "  ,Application=" + app + "  ,MainAppFun=" + provider);

    }

    /**
     * 判断外面是否已经登录
     *
     * @return
     */
    public boolean isLoggedIn() {
        // This is true only when a room host exists and reports isRoomOpen.
        if (hostProvider != null && hostProvider.roomHost != null
                && hostProvider.roomHost.isRoomOpen()) {
            return true;
        }
        return false;
    }

    public long getUid() {
        if (hostProvider != null && hostProvider.roomHost != null) {
            return hostProvider.roomHost.getRoomId();
        }
        // Returns 0 when no room host has been provided.
        return 0;
    }

    /***
     * 调起登录
     *
     * @param activity
     * @param requestCode
     */
    public void startLoginForResult(Activity activity, int requestCode) {
        if (hostProvider != null) {
            hostProvider.roomHost.enterRoom(activity, requestCode);
        }
    }
    public void startLoginForResultFragment(Fragment fragment, int requestCode) {
        // This reads roomHost with no null check, so it needs init to have stored a provider with
        // a room host.
        hostProvider.roomHost.showFragment(fragment, requestCode);
    }

    /**
     * 判断是否为空中课堂
     * @return
     */
    public static boolean isAirClassApp() {
        // Needs a successful init first, because application is assigned nowhere else.
        return application.getPackageName().equals("com.syronix.airclass");
    }

    /***
     * 判断是否是作业帮主APP
     *
     * @return
     */
    public static boolean isBaiduHomeworkApp() {
        return application.getPackageName().equals("com.baidu.homework");
    }

    /***
     * 判断是否是家长APP
     *
     * @return
     */
    public static boolean isParentApp() {
        return application.getPackageName().equals("com.dradenor.parent");
    }
    /***
     *
     * 取AppKey
     *
     * @return
     */
    public static String getAppKey() {
        // Like the app-host getters after it, this checks both the provider and appHost. When
        // either is missing it returns a neutral value (empty string, 0, false or null) instead of
        // throwing.
        if (hostProvider != null ) {
            if(hostProvider.appHost != null){
                return hostProvider.appHost.getToken();
            }
        }
        return "";
    }
    /***
     * 获取安装包的版本号
     *
     * @return
     */
    public static int getAppVersionCode() {
        if (hostProvider != null ) {
            if(hostProvider.appHost != null){
                return hostProvider.appHost.getAppVersionCode();
            }
        }
        return 0;
    }

    /***
     * 判断Debug包还是release包
     *
     * @return
     */
    public static boolean isDebug() {
        if (hostProvider != null ) {
            if(hostProvider.appHost != null){
                return hostProvider.appHost.isLoggedIn();
            }
        }
        return false;
    }

    /***
     * 返回安装包的渠道号
     *
     * @return
     */
    public static String getChannel() {
        if (hostProvider != null ) {
            if(hostProvider.appHost != null){
                return hostProvider.appHost.getUserId();
            }
        }
        return "";
    }

    /***
     * 返回设备号
     *
     * @return
     */
    public static String getDeviceId() {
        if (hostProvider != null ) {
            if(hostProvider.appHost != null){
                return hostProvider.appHost.getUserName();
            }
        }
        return "";
    }
    /***
     * 返回TopActivity
     *
     * @return
     */
    public static Activity getTopActivity(){
        if (hostProvider != null ) {
            if(hostProvider.appHost != null){
                return hostProvider.appHost.getCurrentActivity();
            }
        }
        return null;
    }

    /**
     * 转换Json字符串为Java对象
     */
    public static <T> T parseJson(String json, Class<T> t) {
        if (hostProvider != null ) {
            if(hostProvider.appHost != null){
                // Returns null when no app host is present, so callers must allow a null result.
                return hostProvider.appHost.getService(json,t);
            }
        }
        return null;
    }

    /**
     * 把对象转成 Json
     *
     * @param object
     * @return
     */
    public static String toJson(Object object) {
        if (hostProvider != null ) {
            if(hostProvider.appHost != null){
                return  hostProvider.appHost.toJson(object);
            }
        }
        return "";
    }
    /**
     * UA信息
     */
    public static String getUserAgent() {
        if (hostProvider != null ) {
            if(hostProvider.appHost != null){
                return hostProvider.appHost.getDeviceId();
            }
        }
        return "";
    }
    public static String encrypt(String str) {
        if (hostProvider != null ) {
            if(hostProvider.appHost != null){
                return hostProvider.appHost.getHeader(str);
            }
        }
        return "";
    }

    /**
     * 取直播间类型
     */
    public static int getLiveType(){
        if (hostProvider != null && hostProvider.roomHost != null) {
            // With a room host, the room host decides the type. Without one, the result depends on
            // the package: 0x10 for the parent-app package, 0x0 for any other.
            return hostProvider.roomHost.getRoomType();
        } else {
            if (isParentApp()) {
                return 0x10;
            }
            return 0x0;
        }
    }
    public static String getPlatform(){
        if (hostProvider != null ) {
            if(hostProvider.appHost != null){
                return hostProvider.appHost.getBuildTag();
            }
        }
        return "";
    }
    public static String getSecret(){
        if (hostProvider != null ) {
            if(hostProvider.appHost != null){
                return hostProvider.appHost.getChannel();
            }
        }
        return "";
    }
    public static String getClientId(){
        if (hostProvider != null ) {
            if(hostProvider.appHost != null){
                return hostProvider.appHost.getAppName();
            }
        }
        return "";
    }
    public void setLiveStatus(int status) {
        if (hostProvider != null && hostProvider.roomHost != null) {
            // The status is forwarded only while the room is open; otherwise it is dropped.
            if (hostProvider.roomHost.isRoomOpen()) {
                hostProvider.roomHost.notifyStatus(status);
            }
        }
    }
    /**
     * 获取外面登录成功的token
     * @return
     */
    public String getToken() {
        if (hostProvider != null && hostProvider.roomHost != null) {
            return hostProvider.roomHost.getRoomTitle();
        }
        return "";
    }

    /**
     * 打开外部页面
     */
    public void openPage(Context activity, int requestCode, EventCallback callback) {
        if (hostProvider != null && hostProvider.roomHost != null) {
            hostProvider.roomHost.enterRoomWithCallback(activity, requestCode, callback);
        }
    }

    public static String localize(String target) {
        // Without an app host, the input string comes back unchanged.
        if (hostProvider != null && hostProvider.appHost != null) {
            if(hostProvider.appHost != null){
                return hostProvider.appHost.getSetting(target);
            }
        }
        return target;
    }

}
