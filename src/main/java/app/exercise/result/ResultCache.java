/*
 * Process-wide store of question results keyed by an int, held in one least-recently-used cache
 * that all callers share through the static field. Writes go through putResult, reads go through
 * getResult, and clear empties the cache. putResult and getResult each offer the call to their
 * patch hook first.
 */
package app.exercise.result;

import androidx.collection.LruCache;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxyResult;

import app.welvirex.Book;

public final class ResultCache {

    public static final ResultCache INSTANCE = new ResultCache();
    /**
     * With the default size of one per entry, at most six results are kept; a seventh distinct key
     * evicts the least recently used one.
     */
    public static final LruCache<Integer, Book.QuestionCache> cache = new LruCache<>(6);

    public static ChangeQuickRedirect changeQuickRedirect;

    public final void putResult(int i, Book.QuestionCache questionCache) {
        Object[] objArr = {new Integer(i), questionCache};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = {Integer.TYPE, Book.QuestionCache.class};
        Class cls = Void.TYPE;
        if (com.meituan.robust.PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 13740, clsArr, cls).isSupported) {
            return;
        }
        // Putting an existing key replaces its value; LruCache throws NullPointerException for a
        // null value.
        cache.put(Integer.valueOf(i), questionCache);
    }

    public final Book.QuestionCache getResult(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = {Integer.TYPE};
        Class cls = Book.QuestionCache.class;
        PatchProxyResult proxy = com.meituan.robust.PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 13741, clsArr, cls);
        // A miss returns null, and a hit marks the key as the most recently used.
        return proxy.isSupported ? (Book.QuestionCache) proxy.result : cache.get(Integer.valueOf(i));
    }

    /** Drops every cached tab, when the book page closes. */
    public static void clear() {
        cache.evictAll();
    }
}
