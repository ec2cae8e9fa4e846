/*
 * Generic request that takes its path, parameters, method code and result class from the caller.
 * The constructor stores them in the InputBase fields, getParams hands back the stored map, and
 * toString rebuilds a URL from them.
 */
package com.baidu.homework.common.net.model.v1;

import android.text.TextUtils;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.StringUtils;
import com.syronix.common.AppContext;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 通用的请求参数封装
 */
public class PostRequestModelInput extends InputBase{
    /**
     * 请求的参数，会拼接到链接后,key-value的形式
     */
    private Map<String,Object> mParams;

    /**
     * 构造函数
     * @param url        请求的地址，如果传过来的url为全链接，会直接使用url，否则会拼接base后
     * @param params     请求的参数
     * @param method     请求的方法
     * @param clazz      返回结果对应的class，可以传null，
     *                   不传则直接返回原型的String类型
     */
    public PostRequestModelInput(String url,Map<String,Object> params, int method,Class clazz){
        __aClass = String.class;
        __method = 1;

        mParams = params;
        __url = url;
        __method = method;
        // A null clazz leaves __aClass at the String.class set above.
        if (null != clazz){
            __aClass = clazz;
        }
    }

    @Override
    public Map<String, Object> getParams() {
        // Returns the caller's own map, not a copy, so later changes by the caller show up in the
        // request; a null map gives a new empty map on each call.
        if (null != mParams){
            return mParams;
        }
        return new HashMap<>();
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        // Adds the base address when the path is empty or StringUtils.isHttpUrl rejects it.
        if (TextUtils.isEmpty(__url) || !StringUtils.isHttpUrl(__url)) {
            stringBuilder.append(AppContext.getBaseUrl());
        }

        // Uses an ampersand if the path already has a query, and every parameter also adds its
        // own. Example: path /a?b=2 with {x=1} gives /a?b=2&&x=1, and path /a gives /a?&x=1.
        String context = "?";
        if (__url.contains("?")) {
            context = "&";
        }
        stringBuilder.append(__url).append(context);

        if (mParams != null && !mParams.isEmpty()) {
            Set<Map.Entry<String, Object>> entries = mParams.entrySet();
            for (Map.Entry<String, Object> entry : entries) {
                stringBuilder.append("&").append(entry.getKey());
                stringBuilder.append("=");
                stringBuilder.append(StringUtils.urlEncode(entry.getValue().toString()));
            }
        }
        return stringBuilder.toString();
    }

}
