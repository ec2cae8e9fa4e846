package app.nlog;

/**
 * nlog事件上报监听器
 */
public interface NlogStatListener {

    /**
     * 数字直报统计
     * eventName 统计名称
     * count 计数
     * tags 统计维度
     */
    public void onNlogStatEvent(String eventName, int count, String... tags);

    /**
     * tag统计
     */
    public void onNlogStatEventWithTag(String category, String tag, int count);
}
