/*
 * Gives typed read and write access to SharedPreferences, keyed by enum constants. Each constant's
 * enum supplies a namespace that picks the preference file, the constant's name is the key inside
 * that file, and DefaultedKey supplies the value returned when the key is absent. Every getter and
 * setter goes through getSharedPreferences, which opens each namespace's file once and caches it
 * in the shared map under the class lock. Writes use apply(), and reads check contains() before
 * falling back to the default. Objects are stored as JSON strings and string sets are stored
 * natively; each method first defers to the PatchProxy hook.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.doraemon.utils.DoraemonPreference;
import com.dradenor.parent.base.CommonPreference;
import com.dradenor.parent.base.ProxyApplication;
import json2.JsonUtils;
import java.util.Set;
import app.base.AppContextHolder;

public final class PreferenceHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Maps a namespace to its opened SharedPreferences. It is read and filled only inside
     * getSharedPreferences' synchronized block, so one instance per namespace is reused.
     */
    public static final ArrayMap<String, SharedPreferences> cache = new ArrayMap<>();

    /**
     * Implemented by enum types whose constants are preference keys. The default methods cast this
     * to Enum, so a non-enum implementation fails with ClassCastException.
     */
    public interface DefaultedKey extends NameSpaced, com.baidu.homework.common.utils.PreferenceUtils.PreferenceKey {
        /** The stored value read as the given type: Boolean, Integer, Long, Float, String or an object. */
        @SuppressWarnings({"unchecked", "rawtypes"})
        default <T> T get(Class cls) {
            // The class token picks the typed getter. Any class not listed, including Set, goes
            // through getObject, which returns a stored string set unchanged or decodes JSON into
            // cls.
            Enum key = (Enum) this;
            if (cls == Boolean.class) {
                return (T) Boolean.valueOf(getBoolean(key));
            } else if (cls == Integer.class) {
                return (T) Integer.valueOf(getInt(key));
            } else if (cls == Long.class) {
                return (T) getLong(key);
            } else if (cls == Float.class) {
                return (T) Float.valueOf(getFloat(key));
            } else if (cls == String.class) {
                return (T) getString(key);
            }
            return (T) getObject(key, cls);
        }

        /**
         * Returned when the key is absent. The typed getters cast it to their own type, so it must
         * match that type or be null; null reads as 0, false or null.
         */
        Object getDefaultValue();

        /** The key's enum's name. */
        @NonNull
        @Override
        default String getNameSpace() {
            // getDeclaringClass keeps constants with their own bodies in their enum's namespace,
            // so all constants of an enum named UserPrefs share one file ending in UserPrefs.
            return ((Enum<?>) this).getDeclaringClass().getSimpleName();
        }
    }

    /**
     * Anything that can name a preference file; getSharedPreferences accepts any implementation,
     * not only enum keys.
     */
    public interface NameSpaced {
        @NonNull
        String getNameSpace();
    }

    /**
     * Writes the key's default value, choosing the storage type from the value's class.
     */
    public static <T extends Enum<T>> void putDefault(T key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 1885, new Class[]{Enum.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // Dispatch follows the default's runtime class in this order. A null default, or any
        // unlisted type, goes to putObject, where null removes the key and anything else is stored
        // as JSON.
        Object defaultValue = ((DefaultedKey) key).getDefaultValue();
        if (defaultValue instanceof Boolean) {
            putBoolean(key, ((Boolean) defaultValue).booleanValue());
        } else if (defaultValue instanceof Integer) {
            putInt(key, ((Integer) defaultValue).intValue());
        } else if (defaultValue instanceof Long) {
            putLong(key, ((Long) defaultValue).longValue());
        } else if (defaultValue instanceof String) {
            putString(key, (String) defaultValue);
        } else if (defaultValue instanceof Float) {
            putFloat(key, ((Float) defaultValue).floatValue());
        } else if (defaultValue instanceof Set) {
            putStringSet(key, (Set) defaultValue);
        } else {
            putObject(key, defaultValue);
        }
    }

    /**
     * Opens the file through the given application rather than the shared context. The result is
     * not added to the cache, so getSharedPreferences still opens and caches its own reference on
     * first use.
     */
    public static void init(@NonNull ProxyApplication application, @NonNull NameSpaced outType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{application, outType}, null, changeQuickRedirect, true, 1851, new Class[]{Context.class, NameSpaced.class}, Void.TYPE);
        if (!proxy.isSupported) {
            String nameSpace = outType.getNameSpace();
            // The step that works from the namespace string has a separate patch hook of its own.
            if (!PatchProxy.proxy(new Object[]{application, nameSpace}, null, changeQuickRedirect, true, 1852, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
                // Opens the namespace's preference file ahead of first use
                try {
                    // Any failure while opening is swallowed, so init never throws.
                    application.getSharedPreferences("com.baidu.homework.Preference." + nameSpace, Context.MODE_PRIVATE);
                } catch (Throwable th) {
                }
            }
        }
    }

    /**
     * This setter, like putInt and putLong, holds the class lock that getSharedPreferences also
     * takes. The float, boolean, set and object setters do not hold it.
     */
    public static synchronized <T extends Enum<T>> void putString(T key, String value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, value}, null, changeQuickRedirect, true, 1864, new Class[]{Enum.class, String.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        SharedPreferences.Editor edit = getSharedPreferences((NameSpaced) key).edit();
        edit.putString(getKey(key), value);
        // apply() updates the in-memory map at once and writes to disk in the background, so a
        // read straight after this call already sees the value.
        edit.apply();
    }

    public static <T extends Enum<T>> void putFloat(T key, float value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, new Float(value)}, null, changeQuickRedirect, true, 1872, new Class[]{Enum.class, Float.TYPE}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        SharedPreferences.Editor edit = getSharedPreferences((NameSpaced) key).edit();
        edit.putFloat(getKey(key), value);
        edit.apply();
    }

    /**
     * Returns the stored float, else the default cast to Float, else 0.0f. A value stored under
     * this key with another type makes SharedPreferences.getFloat throw ClassCastException.
     */
    public static <T extends Enum<T>> float getFloat(T key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 1870, new Class[]{Enum.class}, Float.TYPE);
        if (proxy.isSupported) {
            return ((Float) proxy.result).floatValue();
        }
        SharedPreferences sharedPreferences = getSharedPreferences((NameSpaced) key);
        String key2 = getKey(key);
        // contains() tells an absent key apart from a stored zero, so the default applies only
        // when nothing was written.
        if (sharedPreferences.contains(key2)) {
            return sharedPreferences.getFloat(key2, 0.0f);
        }
        Object defaultValue = ((DefaultedKey) key).getDefaultValue();
        return defaultValue != null ? ((Float) defaultValue).floatValue() : 0.0f;
    }

    public static synchronized <T extends Enum<T>> void putInt(T key, int value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, new Integer(value)}, null, changeQuickRedirect, true, 1860, new Class[]{Enum.class, Integer.TYPE}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        SharedPreferences.Editor edit = getSharedPreferences((NameSpaced) key).edit();
        edit.putInt(getKey(key), value);
        edit.apply();
    }

    /**
     * For example, with nothing stored and a default of Integer 5 this returns 5; after
     * putInt(key, 0) it returns 0.
     */
    public static <T extends Enum<T>> int getInt(T key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 1858, new Class[]{Enum.class}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        SharedPreferences sharedPreferences = getSharedPreferences((NameSpaced) key);
        String key2 = getKey(key);
        if (sharedPreferences.contains(key2)) {
            return sharedPreferences.getInt(key2, 0);
        }
        Object defaultValue = ((DefaultedKey) key).getDefaultValue();
        return defaultValue != null ? ((Integer) defaultValue).intValue() : 0;
    }

    public static synchronized <T extends Enum<T>> void putLong(T key, long value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, new Long(value)}, null, changeQuickRedirect, true, 1856, new Class[]{Enum.class, Long.TYPE}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        SharedPreferences.Editor edit = getSharedPreferences((NameSpaced) key).edit();
        edit.putLong(getKey(key), value);
        edit.apply();
    }

    /**
     * Returns a boxed value: an absent key with a null default gives 0L, never null.
     */
    public static <T extends Enum<T>> Long getLong(T key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 1853, new Class[]{Enum.class}, Long.class);
        if (proxy.isSupported) {
            return (Long) proxy.result;
        }
        SharedPreferences sharedPreferences = getSharedPreferences((NameSpaced) key);
        String key2 = getKey(key);
        if (sharedPreferences.contains(key2)) {
            return Long.valueOf(sharedPreferences.getLong(key2, 0));
        }
        Object defaultValue = ((DefaultedKey) key).getDefaultValue();
        return defaultValue != null ? (Long) defaultValue : Long.valueOf(0);
    }

    /**
     * The set is stored natively, and getObject hands it back as the stored Set rather than
     * decoding JSON.
     */
    public static <T extends Enum<T>> void putStringSet(T key, Set<String> value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, value}, null, changeQuickRedirect, true, 1876, new Class[]{Enum.class, Set.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        SharedPreferences.Editor edit = getSharedPreferences((NameSpaced) key).edit();
        edit.putStringSet(getKey(key), value);
        edit.apply();
    }

    /**
     * Stores the value as JSON; a null value removes the key.
     */
    public static <T extends Enum<T>> void putObject(T key, Object value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, value}, null, changeQuickRedirect, true, 1878, new Class[]{Enum.class, Object.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        SharedPreferences sharedPreferences = getSharedPreferences((NameSpaced) key);
        if (value == null) {
            remove(key);
            return;
        }
        // JsonUtils serializes the value here; getObject reverses this with fromJson and the class
        // it is given.
        String json = JsonUtils.toJson(value);
        String key2 = getKey(key);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(key2, json);
        edit.apply();
    }

    /**
     * An absent key with a null default reads as false; a value of another stored type makes the
     * read throw.
     */
    public static <T extends Enum<T>> boolean getBoolean(T key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 1866, new Class[]{Enum.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        SharedPreferences sharedPreferences = getSharedPreferences((NameSpaced) key);
        String key2 = getKey(key);
        if (sharedPreferences.contains(key2)) {
            return sharedPreferences.getBoolean(key2, false);
        }
        Object defaultValue = ((DefaultedKey) key).getDefaultValue();
        return defaultValue != null ? ((Boolean) defaultValue).booleanValue() : false;
    }

    public static <T extends Enum<T>> String getString(T key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 1862, new Class[]{Enum.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Unlike the numeric getters, an absent key with a null default returns null.
        SharedPreferences sharedPreferences = getSharedPreferences((NameSpaced) key);
        String key2 = getKey(key);
        if (sharedPreferences.contains(key2)) {
            return sharedPreferences.getString(key2, null);
        }
        Object defaultValue = ((DefaultedKey) key).getDefaultValue();
        return defaultValue != null ? (String) defaultValue : null;
    }

    /**
     * After removal the typed getters report the key's default again, since they check contains()
     * first.
     */
    public static <T extends Enum<T>> void remove(T key) {
        if (!PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 1882, new Class[]{Enum.class}, Void.TYPE).isSupported) {
            SharedPreferences sharedPreferences = getSharedPreferences((NameSpaced) key);
            String key2 = getKey(key);
            SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.remove(key2);
            edit.apply();
        }
    }

    public static <T extends Enum<T>> void putBoolean(T key, boolean value) {
        // The boolean is boxed as a Byte, 1 or 0, for the proxy's argument array, while the
        // declared parameter type stays boolean.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, new Byte(value ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 1868, new Class[]{Enum.class, Boolean.TYPE}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        SharedPreferences.Editor edit = getSharedPreferences((NameSpaced) key).edit();
        edit.putBoolean(getKey(key), value);
        edit.apply();
    }

    /**
     * The constant's name is the stored key, so renaming a constant leaves values stored under the
     * old name unread.
     */
    public static <T extends Enum<T>> String getKey(T key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 1848, new Class[]{Enum.class}, String.class);
        return proxy.isSupported ? (String) proxy.result : key.name();
    }

    /**
     * Returns the cached preferences for the key's namespace, opening them on first use.
     */
    public static <T extends NameSpaced> SharedPreferences getSharedPreferences(T key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 1849, new Class[]{NameSpaced.class}, SharedPreferences.class);
        if (proxy.isSupported) {
            return (SharedPreferences) proxy.result;
        }
        String nameSpace = key.getNameSpace();
        SharedPreferences sharedPreferences;
        // The lookup and insert run under the class lock, so concurrent first calls for one
        // namespace open the file once and then share the cached instance.
        synchronized (PreferenceHelper.class) {
            sharedPreferences = cache.get(nameSpace);
            if (sharedPreferences == null) {
                if (cache.get(nameSpace) == null) {
                    // Opened with MODE_PRIVATE under a fixed prefix plus the namespace; only this
                    // branch adds entries to the cache.
                    sharedPreferences = AppContextHolder.app.getSharedPreferences("com.baidu.homework.Preference." + nameSpace, Context.MODE_PRIVATE);
                    cache.put(nameSpace, sharedPreferences);
                } else {
                    sharedPreferences = cache.get(nameSpace);
                }
            }
        }
        return sharedPreferences;
    }

    /**
     * Like {@link #getBoolean}, but falls back to the key's default value if reading fails.
     */
    public static boolean getBooleanSafe(DoraemonPreference key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 1867, new Class[]{Enum.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        try {
            return getBoolean(key);
        } catch (Throwable th) {
            Object value = Boolean.FALSE;
            // The fallback step has its own patch hook, which receives FALSE as the value to use
            // when no default applies.
            PatchProxyResult defaultProxy = PatchProxy.proxy(new Object[]{key, value}, null, changeQuickRedirect, true, 1855, new Class[]{Object.class, Object.class}, Object.class);
            if (defaultProxy.isSupported) {
                value = defaultProxy.result;
            } else {
                Object defaultValue = key.getDefaultValue();
                if (defaultValue != null) {
                    value = defaultValue;
                }
            }
            return ((Boolean) value).booleanValue();
        }
    }

    /**
     * Reports only whether a value was stored; a default value does not count.
     */
    public static boolean contains2(CommonPreference key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 1884, new Class[]{Enum.class}, Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : getSharedPreferences(key).contains(getKey(key));
    }

    /**
     * The class argument, named set, is the JSON target type. A Set stored by putStringSet is
     * returned unchanged, any other value is read as a string and decoded, and an absent key
     * returns the default without a check.
     */
    public static <E, T extends Enum<T>> E getObject(T key, Class<E> set) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key, set}, null, changeQuickRedirect, true, 1880, new Class[]{Enum.class, Class.class}, Object.class);
        if (proxy.isSupported) {
            return (E) proxy.result;
        }
        SharedPreferences sharedPreferences = getSharedPreferences((NameSpaced) key);
        String key2 = getKey(key);
        if (sharedPreferences.contains(key2)) {
            // getAll() exposes the raw stored type; getString on a stored set would throw
            // ClassCastException.
            Object stored = sharedPreferences.getAll().get(key2);
            if (stored instanceof Set) {
                return (E) stored;
            }
            return (E) JsonUtils.fromJson(set, sharedPreferences.getString(key2, null));
        }
        return (E) ((DefaultedKey) key).getDefaultValue();
    }

    /**
     * Wraps owner in a NameSpaced whose namespace is "out." plus owner, so each owner gets its own
     * cached file. For example, owner "abc" maps to namespace "out.abc".
     */
    public static SharedPreferences getOutPreferences(final String owner) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{owner}, null, changeQuickRedirect, true, 1850, new Class[]{String.class}, SharedPreferences.class);
        return proxy.isSupported ? (SharedPreferences) proxy.result : getSharedPreferences(new NameSpaced() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            @NonNull
            public final String getNameSpace() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1886, new Class[0], String.class);
                return proxy.isSupported ? (String) proxy.result : "out." + owner;
            }
        });
    }
}
