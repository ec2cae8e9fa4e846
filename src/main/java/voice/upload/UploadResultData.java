/*
 * Carries the raw reply text from an upload together with a type code: createEmpty() gives type 1
 * with an empty message, and createWithMessage() gives type 2 with the given text.
 */
package voice.upload;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class UploadResultData {
    public final int dataType;
    /**
     * Mutable, unlike dataType, so a result created empty can have its text filled in afterwards.
     */
    public String rawMsg;
    public static ChangeQuickRedirect changeQuickRedirect;

    public UploadResultData(String rawMsg, int type) {
        this.rawMsg = rawMsg;
        this.dataType = type;
    }

    public static UploadResultData createEmpty() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{""}, null, changeQuickRedirect, true, 34893, new Class[]{String.class}, UploadResultData.class);
        return !result.isSupported ? new UploadResultData("", 1) : (UploadResultData) result.result;
    }

    public static UploadResultData createWithMessage(String rawMsg) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rawMsg}, null, changeQuickRedirect, true, 34894, new Class[]{String.class}, UploadResultData.class);
        return !result.isSupported ? new UploadResultData(rawMsg, 2) : (UploadResultData) result.result;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34896, new Class[0], String.class);
        // isFinal is always printed as false; the object keeps no such field.
        return !result.isSupported ? "UploadResultData{rawMsg='" + this.rawMsg + '\'' + ", dataType=" + this.dataType + ", isFinal=" + false + '}' : (String) result.result;
    }
}
