/*
 * Collects log entries into one comma-separated StringBuffer and renders it after the keys of a
 * parameter map. log passes its text to appendEntry with an empty key. appendEntry appends the
 * entry, trims the buffer once it passes 10000 characters, and then makes one more PatchProxy
 * call. Each method first asks PatchProxy whether a redirect takes the call. When isSupported is
 * true, the method returns early or returns the redirect's result.
 */
package com.dradenor.infra.step;

import app.collections.CollectionUtils2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.LinkedHashMap;

/**
 * logBuffer日志记录器
 */
public final class LogBuffer {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * log存储
     */
    public final StringBuffer buffer = new StringBuffer();
    /**
     * Held only while the buffer is trimmed; the append itself runs outside this monitor.
     */
    public final Object lock = new Object();
    /**
     * 参数存储
     */
    public final LinkedHashMap<String, Object> parts = new LinkedHashMap<String, Object>();


    /**
     * 存储日志
     *
     * @param log 日志体
     */
    public final void log(String log) {
        // Two redirects are checked: an instance one, and a static one given this and log. If
        // either handles the call, nothing is appended here.
        if (PatchProxy.proxy(new Object[]{log}, this, changeQuickRedirect, false, 18012, new Class[]{String.class}, Void.TYPE).isSupported
                || PatchProxy.proxy(new Object[]{this, log, null, new Integer(2), null}, null, changeQuickRedirect, true, 18011,
                new Class[]{LogBuffer.class, String.class, String.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        appendEntry(log, "");
    }

    /**
     * 存储日志
     *
     * @param track 埋点
     * @param key   参数标识
     */
    public final void appendEntry(String track, String key) {
        if (PatchProxy.proxy(new Object[]{track, key}, this, changeQuickRedirect, false, 18010, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A comma goes before every entry except the first, so there is never a leading or
        // trailing comma; the trim below cuts at these commas.
        if (buffer.length() > 0) {
            buffer.append(',');
        }
        buffer.append(track);
        // 超过10000字符需要截断
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18007, new Class[0], Void.TYPE).isSupported
                && buffer.length() > 10000) {
            synchronized (lock) {
                // Checked again inside the lock, so a trim another thread has already made is not
                // repeated. Example: at 10010 characters the search starts at 5005; if the next
                // comma is at 5012, characters 0 to 5012 are deleted, leaving 4997 that start with
                // a whole entry. With no comma past the midpoint, indexOf gives -1 and nothing is
                // cut.
                if (buffer.length() > 10000) {
                    int index = buffer.indexOf(",", buffer.length() / 2);
                    if (index > 0) {
                        buffer.delete(0, index + 1);
                    }
                }
            }
        }
        // A further redirect hook runs after the append; its result is not used.
        PatchProxy.proxy(new Object[]{track, key}, this, changeQuickRedirect, false, 18009, new Class[]{String.class, String.class}, Void.TYPE);
    }

    /**
     * 获取存储日志
     *
     * @return 存储日志
     */
    @Override
    public final String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18015, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            PatchProxyResult partsResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18014, new Class[0], String.class);
            // Only the keys of parts are listed, with a null entry shown as empty. They are
            // followed by the marker _|_ and then the buffered entries.
            return "" + (partsResult.isSupported ? (String) partsResult.result
                    : CollectionUtils2.joinToString(parts.entrySet(), String.valueOf(','), null, null,
                    next -> next == null ? "" : next.getKey(), 30)) + "_|_" + buffer;
        }
    }

}
