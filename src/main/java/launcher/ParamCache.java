/*
 * A process-wide string map kept in a static ConcurrentHashMap, which refuses null keys and
 * values; the singleton instance holds no state itself.
 */
package launcher;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.concurrent.ConcurrentHashMap;

/**
 *
 * 介绍: 参数缓存
 *
 */
public final class ParamCache {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final ParamCache instance = new ParamCache();// 单例

    public static final ConcurrentHashMap<String, String> entries = new ConcurrentHashMap<>();

}
