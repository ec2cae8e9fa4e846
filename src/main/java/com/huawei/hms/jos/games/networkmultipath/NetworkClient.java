package com.huawei.hms.jos.games.networkmultipath;

/**
 * 加速通道操作类
 */
public interface NetworkClient {

    /**
     * getMultiPathSupported
     *
     * @return int
     */
    int getMultiPathSupported();

    /**
     * getMultiPathSwitch
     *
     * @return int
     */
    int getMultiPathSwitch();

    /**
     * setMultiPathGuide
     *
     * @param callback 回调
     * @return int
     */
    int setMultiPathGuide(IMultiPathCallback callback);

    /**
     * enableMultiPathPolicy
     *
     * @param policyId 网络策略ID
     * @param info    信息
     * @param callback 回调
     * @return int
     */
    int enableMultiPathPolicy(String policyId, String info, IMultiPathCallback callback);

    /**
     * disableMultiPathPolicy
     *
     * @param policyId 网络策略ID
     * @return int
     */
    int disableMultiPathPolicy(String policyId);

    /**
     * updateMultiPathAppRtt
     *
     * @param rtt rtt
     */
    void updateMultiPathAppRtt(int rtt);

    /**
     * updateMultiPathAppReconnectTimes
     *
     * @param times 次数
     */
    void updateMultiPathAppReconnectTimes(int times);

    /**
     *  updateMultiPathAppBandWidth
     *
     * @param bandWidth 带宽
     */
    void updateMultiPathAppBandWidth(int bandWidth);

    /**
     * setMultiPathApp
     *
     * @param appParam 应用参数
     * @param callback 回调
     * @return int
     */
    int setMultiPathApp(String appParam, IMultiPathCallback callback);
}
