/*
 * Two static reflection helpers, each first offering the call to the Robust redirect held in the
 * shared changeQuickRedirect field and returning the patch's result when it reports the call as
 * supported. findMethod searches declared methods up the class chain and returns the Method
 * without invoking it. callNoArgMethod looks up a public no-argument method and invokes it,
 * turning any failure into null.
 */
package app.reflect;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Method;

public final class ReflectUtils {
    /**
     * obj must be non-null because obj.getClass() is called directly. getDeclaredMethod sees
     * private members of one class only, so each miss moves to the superclass. The loop stops
     * before reaching Object, so methods declared only on Object are never returned, and a method
     * found nowhere yields null.
     */
    public static Method findMethod(Object obj, String name, Class<?>... paramTypes) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj, name, paramTypes}, null, changeQuickRedirect, true, 7284, new Class[]{Object.class, String.class, Class[].class}, Method.class);
        if (proxyResult.isSupported) {
            return (Method)proxyResult.result;
        } else {
            Class clazz = obj.getClass();

            // Walk up the class hierarchy until the method is found
            while(clazz != Object.class && clazz != null) {
                try {
                    return clazz.getDeclaredMethod(name, paramTypes);
                } catch (Exception e) {
                    clazz = clazz.getSuperclass();
                }
            }

            return null;
        }
    }

    public static Object callNoArgMethod(Object target, String methodName) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{target, methodName}, null, changeQuickRedirect, true, 7282, new Class[]{Object.class, String.class}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        } else {
            // A second redirect check uses a four-argument signature with null parameter types and
            // an empty argument array, so a patch on that form can also take over.
            PatchProxyResult invokeResult = PatchProxy.proxy(new Object[]{target, methodName, null, new Object[0]}, null, changeQuickRedirect, true, 7283, new Class[]{Object.class, String.class, Class[].class, Object[].class}, Object.class);
            if (invokeResult.isSupported) {
                return invokeResult.result;
            } else if (target == null) {
                return null;
            } else {
                try {
                    // getMethod finds only public methods, inherited ones included. Any exception,
                    // whether from the lookup or thrown by the method itself, is printed and
                    // becomes null, so a null result can also mean the method returned null.
                    Method method = target.getClass().getMethod(methodName, null);
                    method.setAccessible(true);
                    return method.invoke(target);
                } catch (Throwable e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
