package com.component.theme;

import org.json.JSONObject;

/**
 * 组件主题，各主题实现本接口，
 * 将主题配置应用到响应的json上。
 */
public interface Theme {

    /**
     * 这个主题的名字，用于匹配配置中theme字段的name字段。
     * 如 : bookmark_9_16
     *
     * @return 名字字符串
     */
    String getName();


    /**
     * 这个主题的json配置
     *
     * @return 主题json
     */
    JSONObject getConfig();


    /**
     * 应用配置项，实现主题
     *
     * @param origin 响应的json
     */
    void applyProps(JSONObject origin);


    /**
     * 应用组件动态行为，在 applyProps 之后调用
     *
     * @param origin 响应的json
     */
    void applyExtras(JSONObject origin);
}
