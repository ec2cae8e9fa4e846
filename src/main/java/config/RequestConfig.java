/*
 * Mutable request settings held in public fields that callers set directly, with no validation or
 * defaults beyond Java's own. Its only behaviour is toString, which builds a one-line debug
 * description; a Robust patch can replace that text entirely.
 */
package config;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class RequestConfig {

    public static ChangeQuickRedirect changeQuickRedirect;
    public String bosDir;
    public boolean useWebSocket;
    public long connectTime;
    public String uid;
    public String cuid;
    public String evaluateUrl;
    public String recognitionUrl;
    public boolean enableWss;
    public boolean ageDetect;
    public int realScore;
    public boolean selectV2;

    /**
     * Only bosDir, useWebSocket, connectTime, uid, cuid, evaluateUrl, recognitionUrl, ageDetect,
     * realScore and selectV2 come from fields; every other entry, such as serverTimeout=60 or
     * nativeTimeout=300, is a fixed literal and does not change with the object.
     */
    @Override
    public final String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34862, new Class[0], String.class);
        if (result.isSupported) {
            // A supported patch supplies the whole string, so none of the fields below are read.
            return (String) result.result;
        }
        StringBuilder builder = new StringBuilder();
        builder.append("ZYBRequestConfig{");
        builder.append("serverTimeout=").append(60);
        builder.append(", connectTimeout=").append(20);
        builder.append(", isEnableWSS=").append(false);
        builder.append(", testServer=").append(false);
        builder.append(", mExtraHeaders=").append("null");
        builder.append(", mExtraParams=").append("null");
        builder.append(", mBosBucket='").append("null").append("'");
        // Field strings are wrapped in single quotes and a null one prints as the text null, so
        // bosDir = null gives mBosDir='null', which reads the same as the literal mBosBucket
        // entry.
        builder.append(", mBosDir='").append(bosDir).append("'");
        builder.append(", useWebSocket=").append(useWebSocket);
        builder.append(", httpConnectTimeout=").append(0);
        builder.append(", httpReadTimeout=").append(0);
        builder.append(", connectTime=").append(connectTime);
        builder.append(", mUid='").append(uid).append("'");
        builder.append(", mCuid='").append(cuid).append("'");
        builder.append(", mEvaluateUrl='").append(evaluateUrl).append("'");
        builder.append(", mRecognitionUrl='").append(recognitionUrl).append("'");
        builder.append(", mAkString=''");
        builder.append(", mAgeDetect=").append(ageDetect);
        builder.append(", realScore=").append(realScore);
        builder.append(", isSelectV2=").append(selectV2);
        builder.append(", isTipsUrl=").append(false);
        builder.append(", debugV2=").append(0);
        builder.append(", nativeResultWaitTime=").append(500);
        builder.append(", nativeTimeout=").append(300);
        builder.append("}");
        return builder.toString();
    }
}
