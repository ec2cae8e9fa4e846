package app.nlog;

import com.dradenor.nlog.core.EventType;

/**
 * nlog事件上报监听器
 */
public interface NlogEventListener {

    /**
     * 事件统计
     */
    public void onNlogEvent(String eventName, EventType params);

    /**
     * 带统计维度的事件统计
     */
    public void onNlogEvent(String eventName, EventType params, String... tags);

    /**
     * 数字直报统计
     */
    public void onNlogStatEvent(String eventName, int count, String... tags);

    /**
     * 数字直报统计
     */
    public void onNlogStatEvent(String eventName, String... tags);
}
