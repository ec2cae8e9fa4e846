/*
 * Loads an identifier-provider class by name through reflection once, when this class initialises.
 * It creates an instance and keeps the getOAID(Context) method in a static field for callers to
 * invoke on that instance. If any step throws, the error is logged and the fields not yet assigned
 * stay null.
 */
package app.identifier;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Method;

/**
 * @Description: 匿名标识方法
 */
public final class IdentifierProvider {

    public static Class<?> idProviderClass;
    public static Object idProviderInstance;

    public static Method oaidMethod;

    static {
        try {
            idProviderClass
                = Class.forName("com.android.id.impl.IdProviderImpl");
            // newInstance needs an accessible no-argument constructor; if it fails,
            // idProviderInstance and oaidMethod both stay null.
            idProviderInstance = idProviderClass.newInstance();

            // the other identifier methods are only looked up, not kept
            idProviderClass.getMethod("getUDID", Context.class);
            oaidMethod = idProviderClass.getMethod("getOAID", Context.class);
            idProviderClass.getMethod("getVAID", Context.class);
            idProviderClass.getMethod("getAAID", Context.class);
        } catch (Exception e) {
            Log.e("IdentifierManager", "reflect exception!", e);
        }
    }
}
