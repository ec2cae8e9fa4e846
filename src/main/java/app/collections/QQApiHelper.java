/*
 * Bundles unrelated static helpers: an external storage check, key=value parsing, a download
 * checked against an MD5 hash, mobile or WiFi network classification, a QQPayApi factory, radix
 * and character checks, and dispatch of a coroutine exception through registered handlers to the
 * thread's uncaught handler. The static helpers share no state and can be called in any order. As
 * an instance the class also implements mu_2 and FileCache, and its a(CacheEntry) creates an
 * object from a class name held in a cache entry.
 */
package app.collections;

import android.app.Activity;
import android.content.Context;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.TextUtils;

import app.cache.FileCache;
import app.codec.StringTransformer;
import app.config3.CacheEntry;
import kotlin.coroutines.CoroutineContext;
import app.coroutine.ExceptionHandler;
import app.datepicker.DatePickerChangeListener;
import app.exceptionhandling.ContextDiagnosticException;
import app.exceptionhandling.HandledException;
import app.exceptionhandling.HandlerRegistry;
import app.logging.LogProxy;
import app.netinfo.CachedCallHelper;
import app.netinfo.CallFallback;
import app.netinfo.NetworkInfoCall;
import app.network.NetworkType;
import qqpay.QQPayApi;
import app.ranges.IntSpan;
import app.resource.Resource;

import com.tencent.bugly.proguard.mu_2;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * As an instance, onReport does nothing and getCacheFile always returns null, so no resource is
 * ever served from a cache file here.
 */
public class QQApiHelper implements mu_2, FileCache {
    public static QQApiHelper instance;

    @Override
    public void onReport(Resource resource, DatePickerChangeListener listener) {
    }

    @Override
    public File getCacheFile(Resource resource) {
        return null;
    }

    /**
     * True only when the storage state is "mounted" or "mounted_ro" and a storage directory
     * exists, so a read-only mount also counts as available.
     */
    public static boolean isExternalStorageAvailable() {
        boolean result = false;
        String path = Environment.getExternalStorageState();

        if (path != null && path.length() > 0) {
            if (path.equals("mounted") || path.equals("mounted_ro")) {

                File file = Environment.getExternalStorageDirectory();
                result = file != null;
            }

        }

        return result;
    }

    /**
     * Returns the text after the first '=' up to any second '=', with every double quote removed:
     * key="abc" gives abc. Null comes back when there is no '=' or nothing after it, because split
     * drops trailing empty strings, so "key=" yields one element.
     */
    public static String extractQuotedValue(String strWithQuotes) {

        String[] strArray = strWithQuotes.split("=");

        if (strArray.length > 1) {
            String value = strArray[1];
            if (value.contains("\"")) {
                return value.replaceAll("\"", "");
            }
            return value;
        }
        return null;
    }

    /**
     * Downloads url into file and returns true only when the HTTP status is 200 and the written
     * file's MD5 equals expoectMd5. Any other status, any exception or a hash mismatch returns
     * false.
     */
    public static boolean downloadFile(String url, File file, String expoectMd5) {
        HttpURLConnection connection = null;
        InputStream input = null;
        OutputStream output = null;
        try {
            URL urlt = new URL(url);

            connection = (HttpURLConnection) urlt.openConnection();
            // Connecting and reading each give up after 15 seconds.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.connect();
            if (connection.getResponseCode() == 200) {
                // 使用Buffered类提高读写效率

                input = new BufferedInputStream(connection.getInputStream());

                output = new BufferedOutputStream(new FileOutputStream(file));

                byte[] data = new byte[4096];
                int length
                        = -1;

                while ((length = input.read(data)) != -1) {
                    output.write(data, 0, length);
                }
                // Flushing pushes the buffered tail into the file before it is hashed; hashing
                // first would miss the last buffered bytes.
                output.flush();
                String fileMd5 = StringTransformer.getFileMd5(file);
                return expoectMd5.equals(fileMd5);
            }
        } catch (Throwable throwable) {
        } finally {

            // Streams are closed and the connection dropped on every path, and close failures are
            // ignored so they cannot change the result.
            try {
                if (output != null) {
                    output.close();
                }
                if (input != null) {
                    input.close();
                }
            } catch (Exception e) {

            }
            if (connection != null) {

                connection.disconnect();
            }

        }
        return false;
    }

    /**
     * Classifies the connection. Type 0 (mobile) is matched against each NetworkType's subtype,
     * type 1 is WIFI, and anything else, a null NetworkInfo or an exception gives NONE.
     */
    public static NetworkType getNetworkType(Context context) {
        try {
            ConcurrentHashMap cache = CachedCallHelper.cache;
            // Only the application context is passed on; a null context stays null.
            Context appContext = context == null ? null : context.getApplicationContext();
            TimeUnit unit = TimeUnit.SECONDS;
            NetworkInfo networkInfo = CachedCallHelper.call(2, 10L, unit, new CallFallback(), new NetworkInfoCall(appContext), false, 10L, unit, null, false);

            if (networkInfo != null && networkInfo.getType() == 0) {
                int subType = networkInfo.getSubtype();
                for (NetworkType networkType : NetworkType.values()) {
                    if (networkType.subtype == subType) {

                        return networkType;
                    }
                }
                // A mobile subtype with no matching constant also maps to NONE.
                return NetworkType.NONE;
            }

            if (networkInfo != null && networkInfo.getType() == 1) {
                return NetworkType.WIFI;
            } else {
                return NetworkType.NONE;
            }
        } catch (Exception e) {
            return NetworkType.NONE;
        }
    }

    /**
     * Returns null for a null activity or a null or empty appId. Otherwise appId is only checked
     * here and is not passed to QQPayApi.
     */
    public static QQPayApi createHelper(Activity activity, String appId) {
        if (activity == null || TextUtils.isEmpty(appId)) {
            return null;
        }

        return new QQPayApi(activity);
    }

    /**
     * Accepts radix 2 through 36 inclusive; 1 or 37 throws IllegalArgumentException, with an
     * IntSpan(2, 36, 1) appended to the message.
     */
    public static final void checkRadix(int radix) {
        if (2 > radix || radix >= 37) {
            throw new IllegalArgumentException(android.support.v4.media.a_2.g(radix, "radix ", " was not in valid range ")
                    .append(new IntSpan(2, 36, 1)).toString());
        }
    }

    /**
     * An exact match wins first. With ignoreCase, 'a' and 'A' both uppercase to 'A' and match. The
     * lowercase check after uppercasing also equates characters whose uppercase forms differ but
     * whose lowercase forms agree.
     */
    public static final boolean charEquals(char first, char second, boolean ignoreCase) {
        if (first == second) {
            return true;
        }
        if (!ignoreCase) {
            return false;
        }
        char upperFirst = Character.toUpperCase(first);
        char upperSecond = Character.toUpperCase(second);
        return upperFirst == upperSecond || Character.toLowerCase(upperFirst) == Character.toLowerCase(upperSecond);
    }

    /**
     * Offers the exception to each registered handler in order. A HandledException from a handler
     * stops all further handling. Any other handler failure is reported to the current thread's
     * uncaught handler, and the loop continues. After all handlers, the context is attached as a
     * suppressed diagnostic and the exception goes to the uncaught handler.
     */
    public static final void handleCoroutineException(CoroutineContext context, Throwable exception) {
        for (ExceptionHandler handler : HandlerRegistry.handlers) {
            try {
                if (false) {
                    throw (HandledException) null;
                }
                handler.handleException(exception);
            } catch (HandledException handled) {
                return;
            } catch (Throwable handlerError) {
                Throwable reported;
                // If the handler rethrew the original exception, it is reported as is. Otherwise
                // the handler's error is wrapped with the original added as suppressed, so both
                // reach the uncaught handler.
                if (exception == handlerError) {
                    reported = exception;
                } else {
                    reported = new RuntimeException("Exception while trying to handle coroutine exception", handlerError);
                    ThrowableUtils.attachSuppressed(reported, exception);
                }
                Thread thread = Thread.currentThread();
                Thread.UncaughtExceptionHandler uncaughtExceptionHandler = thread.getUncaughtExceptionHandler();
                try {
                    uncaughtExceptionHandler.uncaughtException(thread, reported);
                } catch (Throwable ignored) {
                }
            }
        }
        // Attaching the diagnostic and calling the uncaught handler are each guarded, so a failure
        // in either cannot escape this method.
        try {
            ThrowableUtils.attachSuppressed(exception, new ContextDiagnosticException(context));
        } catch (Throwable ignored) {
        }
        Thread thread = Thread.currentThread();
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = thread.getUncaughtExceptionHandler();
        try {
            uncaughtExceptionHandler.uncaughtException(thread, exception);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Broader than Character.isWhitespace alone: a no-break space (U+00A0) is a space char but not
     * whitespace, and it counts here.
     */
    public static final boolean isWhitespace(char c) {
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }

    /**
     * Builds an instance from the class named by the entry's value. It first calls a static
     * no-argument getInstance() and uses the result if it has the expected type; otherwise it
     * creates one through the public no-argument constructor. An empty value returns null at once.
     */
    @Override
    public com.tencent.rmonitor.base.plugin.monitor.d a(CacheEntry cacheEntry) {
        String s;
        com.tencent.rmonitor.base.plugin.monitor.d defd2 = null;
        s = cacheEntry.key;
        String s1 = cacheEntry.value;
        if (TextUtils.isEmpty(s1)) {
            return null;
        }
        com.tencent.rmonitor.base.plugin.monitor.d defd = null;
        try {
            Class<?> clas = Class.forName(s1);
            defd = null;

            try {
                Method getinstance = clas.getDeclaredMethod("getInstance");
                Object obj = getinstance.invoke(null);
                defd2 = obj instanceof com.tencent.rmonitor.base.plugin.monitor.d ? (com.tencent.rmonitor.base.plugin.monitor.d) obj : null;
            } catch (Throwable throwable) {
                // 没有可用的单例入口时改用无参构造创建
            }
            if (defd2 != null) return defd2;
            Constructor<?> constructor = clas.getConstructor(new Class[0]);
            defd2 = defd;
            if (constructor != null) {
                defd2 = (com.tencent.rmonitor.base.plugin.monitor.d) constructor.newInstance(new Object[0]);
            }
        } catch (ClassNotFoundException classNotFoundException) {
            // A missing class is logged at info level and yields null.
            LogProxy.logger.info("RMonitor_manager", "can not find plugin {name: " + s + ", entrance: " + s1 + "}");
            defd2 = defd;
        } catch (Throwable throwable) {
            // Any other failure, such as no public constructor or a wrong type, is logged as an
            // error and also yields null.
            LogProxy.logger.error("RMonitor_manager", "fail to register plugin {name: " + s + ", entrance: " + s1 + "}", throwable);
        }
        return defd2;
    }
}
