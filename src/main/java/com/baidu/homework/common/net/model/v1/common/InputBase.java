package com.baidu.homework.common.net.model.v1.common;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of every request model's Input: the reply class, the path, the method (0 GET, 1 POST),
 * the server id that picks the host, whether the reply may be cached, and the parameters.
 */
public abstract class InputBase {

    public Class<?> __aClass;
    public String __url;
    public int __method;
    public String __pid;
    public boolean __needCache;

    public Map<String, Object> getParams() {
        return new HashMap<String, Object>();
    }
}
