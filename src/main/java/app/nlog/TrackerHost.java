package app.nlog;

import android.app.Activity;

import com.dradenor.doraemon.tracker.config.EventConfiguration;

/**
 * Tracker 配置
 */
public interface TrackerHost {
    /**
     * 存储全局数据
     */
    public void putGlobalDataMap(String deviceName, String deviceId);

    /**
     * 设置界面的context
     */
    public void setContextsDataPool(Activity activity, String workerPool);

    /**
     * 添加埋点事件
     *
     * @param event 埋点事件对象
     */
    public void addTrackerEvent(EventConfiguration event);

    /**
     * 获取测试环境信息
     */
    String getTestState();

}
