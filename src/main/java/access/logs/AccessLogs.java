/*
 * Builds the access-logs page address by appending an sdkVersion parameter to a fixed in-app
 * route. A patch installed on changeQuickRedirect can replace the returned string.
 */
package access.logs;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.activity.web.WebUrlUtil;

public final class AccessLogs {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getSdkVersion() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 30870, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return WebUrlUtil.appendParam("zyb://home/page/access-logs", "sdkVersion", "2");
    }
}
