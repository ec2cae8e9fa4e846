/*
 * Converts a JSON object into a ShareInfo by reading shareType, shareDetailType and
 * shareContentType.
 */
package app.share;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public final class ShareInfoParser {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static ShareInfo parse(JSONObject jSONObject) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jSONObject}, null, changeQuickRedirect, true, 30729, new Class[]{JSONObject.class}, ShareInfo.class);
        if (result.isSupported) {
            return (ShareInfo) result.result;
        }
        // A null object yields null rather than an empty ShareInfo, so callers must handle null.
        if (jSONObject == null) {
            return null;
        }
        ShareInfo shareInfo = new ShareInfo();
        // optString does not return null for a missing key; it gives an empty string instead, so
        // all three fields are set to non-null values.
        shareInfo.shareType = jSONObject.optString("shareType");
        shareInfo.shareDetailType = jSONObject.optString("shareDetailType");
        shareInfo.shareContentType = jSONObject.optString("shareContentType");
        return shareInfo;
    }
}
