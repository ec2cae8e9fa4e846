package z3;

import java.util.HashMap;
import java.util.Map;

/**
 * app.AppHolder under the name this package's callers use, with the app's identity as request
 * parameters.
 */
public class AppHolder extends app.AppHolder {

    protected AppHolder() {
    }

    /** The app's identity sent with a request: app id, version name and code, cuid, channel, os. */
    public static Map<String, Object> getRequestParam() {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", getAppId());
        params.put("vcname", getVersionName());
        params.put("vc", getVersionCode());
        params.put("cuid", getCuid());
        params.put("channel", getChannel());
        params.put("os", "android");
        return params;
    }
}
