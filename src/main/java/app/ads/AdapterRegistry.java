/*
 * Loads ad-network adapter classes by name through reflection and keeps the adapter function each
 * one produces in a static volatile field for each network. registerAdapter creates an instance of
 * the class and calls it once with a small parameter map. If the result is itself a Function, it
 * is stored in the field chosen by the network name; otherwise nothing is stored and false is
 * returned.
 */
package app.ads;

import android.util.SparseArray;

import com.lorradex.meta.ClassMeta;
import com.lorradex.log.ErrorLog;

import java.util.function.Function;

@ClassMeta(codes = {0, 76, 77, 78, 79, 301, 80, 689})
public final class AdapterRegistry {
    // Written by registerAdapter and read without locking, so volatile makes a function stored on
    // one thread visible to others. Each field stays null until a registration for its name
    // succeeds.
    public static volatile Function<SparseArray<Object>, Object> baiduFactory;
    public static volatile Function<SparseArray<Object>, Object> gdtFactory;
    public static volatile Function<SparseArray<Object>, Object> ksFactory;
    public static volatile Function<SparseArray<Object>, Object> mintegralFactory;
    public static volatile Function<SparseArray<Object>, Object> sigmobFactory;
    public static volatile Function<SparseArray<Object>, Object> unityFactory;
    public static volatile Function<SparseArray<Object>, Object> xiaomiFactory;

    /**
     * Instantiates the given class, asks it for an adapter function and stores that
     * function under the given network name. Returns false if no function was produced.
     */
    public static boolean registerAdapter(String className, String adapterName) {
        try {
            // Needs a public no-argument constructor; a missing class or a failing constructor
            // throws, and the catch below turns that into false.
            Object factory = Class.forName(className).newInstance();
            if (factory instanceof Function) {
                SparseArray<Object> params = new SparseArray<>();
                // The factory gets a fresh map holding these two fixed keys, and its answer must
                // itself be a Function to be kept.
                params.put(-99999987, 9000);
                params.put(-99999985, Object.class);
                Object created = ((Function) factory).apply(params);
                if (created instanceof Function) {
                    Function<SparseArray<Object>, Object> adapter = (Function<SparseArray<Object>, Object>) created;
                    // A null name makes the String switch throw NullPointerException, which the
                    // catch logs and turns into false.
                    switch (adapterName) {
                        case "baidu":
                            baiduFactory = adapter;
                            break;
                        case "gdt":
                            gdtFactory = adapter;
                            break;
                        case "ks":
                            ksFactory = adapter;
                            break;
                        case "mintegral":
                            mintegralFactory = adapter;
                            break;
                        case "sigmob":
                            sigmobFactory = adapter;
                            break;
                        case "unity":
                            unityFactory = adapter;
                            break;
                        case "xiaomi":
                            xiaomiFactory = adapter;
                            break;
                    }
                    return true;
                }
            }
            return false;
        } catch (Throwable th) {
            ErrorLog.log(th);
            return false;
        }
    }
}
