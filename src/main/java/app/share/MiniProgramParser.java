/*
 * Turns a JSON object of share parameters into a MiniProgramData, copying seven string fields by
 * key and deriving a share-ticket flag.
 */
package app.share;

import com.dradenor.parent.utils.share.WxMiniProgramData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public final class MiniProgramParser {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static MiniProgramData parseShareParams(JSONObject jSONObject) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{jSONObject}, null, changeQuickRedirect, true, 30799, new Class[]{JSONObject.class}, WxMiniProgramData.class);
        if (proxy.isSupported) {
            return (MiniProgramData) proxy.result;
        }
        // A null object gives null, so callers must check the result before use.
        if (jSONObject == null) {
            return null;
        }
        MiniProgramData miniProgramData = new MiniProgramData();
        // optString does not throw for a missing key, so an object holding any subset of these
        // keys still parses.
        miniProgramData.title = jSONObject.optString("title");
        miniProgramData.description = jSONObject.optString("description");
        miniProgramData.imgUrl = jSONObject.optString("imgUrl");
        miniProgramData.webpageUrl = jSONObject.optString("webpageUrl");
        miniProgramData.imgBase64 = jSONObject.optString("imgBase64");
        miniProgramData.userName = jSONObject.optString("userName");
        miniProgramData.path = jSONObject.optString("path");
        boolean z = true;
        // Only the integer 1 sets withShareTicket. For example, 1 gives true, while 0 or 2 gives
        // false, and an absent key takes the default 0 and so gives false.
        if (jSONObject.optInt("withShareTicket", 0) != 1) {
            z = false;
        }
        miniProgramData.withShareTicket = z;
        return miniProgramData;
    }
}
