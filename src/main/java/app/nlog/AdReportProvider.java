package app.nlog;

/**
 * 广告等数据上报配置接口
 */
public interface AdReportProvider {

    /**
     * 获取上报链接
     */
    String getAdReportUrl();

}
