package app.nlog;

import stats.StatsConfigBuilder;

/**
 * 应用信息提供接口
 */
public interface AppInfoProvider {

    /**
     * 获取StatsConfigBuilder
     *
     * @return StatsConfigBuilder
     */
    StatsConfigBuilder getStatsConfig();

    /**
     * 获取AppName
     *
     * @return appName 字符串
     */
    String getAppName();

    /**
     * 获取DeviceID
     *
     * @return deviceId
     */
    String getDeviceId();

    /**
     * 获取Uid
     *
     * @return uid
     */
    String getUid();

    /**
     * 获取SessionID
     *
     * @return sessionId
     */
    String getSessionId();

    /**
     * 获取渠道信息
     *
     * @return channel
     */
    String getChannel();

    /**
     * 获取app版本号
     *
     * @return versionCode
     */
    String getAppVersion();

    /** The app's id, which the tracker reports (logger.TaskRunnable's analytics start). */
    String getAppId();

    /** Where the stats rules are fetched from. */
    String getRuleUrl();

    /** The device's cuid. */
    String getCuid();

}
