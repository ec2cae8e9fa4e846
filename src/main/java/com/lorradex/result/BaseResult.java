/*
 * Abstract base for result constants: each instance carries a numeric code and a message, held in
 * public fields and read through the getters.
 */
package com.lorradex.result;

import com.lorradex.annotation.ClassMeta;

/**
 * 基础结果类，定义所有结果类型共有的字段
 */
@ClassMeta(values = {0, 1, 1046, 18})
public abstract class BaseResult {
    /**
     * 详细错误码
     */
    public int code;

    /**
     * 详细错误信息
     */
    public String message;

    /**
     * 获取错误码
     */
    public int getCode() {
        return code;
    }

    /**
     * 获取错误信息
     */
    public String getMessage() {
        return message;
    }
}
