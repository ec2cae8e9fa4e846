/*
 * Converts ZPMBean objects to and from JSON with a new Gson instance per call, turning every
 * failure into a null bean or an empty string instead of an exception. Both methods first let
 * PatchProxy.proxy return a replacement result.
 */
package app.stats;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.zpm.bean.ZPMBean;

public final class ZpmBeanJson {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Nullable
    public static ZPMBean parseBean(String str) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 10919, new Class[]{String.class}, ZPMBean.class);
        if (proxy.isSupported) {
            return (ZPMBean) proxy.result;
        }
        // A second redirect check, on the generic string-to-class parse, can also supply the bean
        // before Gson runs.
        PatchProxyResult parseProxy = PatchProxy.proxy(new Object[]{str, ZPMBean.class}, null, changeQuickRedirect, true, 10923, new Class[]{String.class, Class.class}, Object.class);
        ZPMBean result;
        if (parseProxy.isSupported) {
            result = (ZPMBean) parseProxy.result;
        } else if (str != null && str.length() != 0) {
            try {
                result = new Gson().fromJson(str, ZPMBean.class);
            } catch (Throwable t) {
                result = null;
            }
        } else {
            result = null;
        }

        return result;
    }

    /**
     * Returns "" for a null object or a serialization failure, never null.
     */
    public static String toJson(Object bean) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bean}, null, changeQuickRedirect, true, 10924, new Class[]{Object.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }

        if (bean != null) {
            try {
                return new Gson().toJson(bean);
            } catch (Throwable t) {
                return "";
            }
        }

        return "";
    }

}
