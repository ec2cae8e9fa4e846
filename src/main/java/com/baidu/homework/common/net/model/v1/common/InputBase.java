package com.baidu.homework.common.net.model.v1.common;

import java.util.HashMap;
import java.util.Map;

/**
 * A request of the app's API. Each model's Input sets the reply model class, the path, the
 * server id and the method in its constructor; toString() gives the full URL (host from the
 * server id, path and query) and getParams() the parameters sent in a POST body.
 */
public abstract class InputBase {
    /** The model class the reply's "data" is read into. */
    public Class<?> __aClass;
    /** Path of the endpoint on its host. */
    public String __url;
    /** Id of the server (host) the endpoint lives on. */
    public String __pid;
    /** 0 = GET, 1 = POST. */
    public int __method;
    /** Whether a successful reply is kept in the cache. */
    public boolean __needCache;

    public Map<String, Object> getParams() {
        return new HashMap<String, Object>();
    }

    public InputBase setNeedCache(boolean needCache) {
        __needCache = needCache;
        return this;
    }
}
