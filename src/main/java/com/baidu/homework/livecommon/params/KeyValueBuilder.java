/*
 * Accumulates key/value pairs into one readable string for logging.
 */
package com.baidu.homework.livecommon.params;

/**
 * 键值构建器
 */
public class KeyValueBuilder {
    private StringBuilder params = new StringBuilder();

    public KeyValueBuilder addParam(String key, Object value) {
        params.append(key).append(" = [").append(value).append("], ");
        return this;
    }

    public String build() {
        // Removes the trailing ", " left by the last addParam, so two pairs give "a = [1], b =
        // [2]".
        if (params.length() > 2) {
            params.delete(params.length() - 2, params.length());
        }
        return params.toString();
    }
}
