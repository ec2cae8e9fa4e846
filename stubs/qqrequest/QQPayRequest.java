// Stand-in for the QQ Wallet open-pay SDK's pay request (an obfuscated copy, not served): called members only.
package qqrequest;

import android.text.TextUtils;

/**
 * A QQ Wallet pay order; valid when every field the wallet signs is present.
 */
public class QQPayRequest {
    public String appId;
    public String serialNumber;
    public String callbackScheme;
    public String tokenId;
    public String pubAcc;
    public String pubAccHint;
    public String nonce;
    public long timeStamp;
    public String bargainorId;
    public String sig;
    public String sigType;

    public boolean isValid() {
        return !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(callbackScheme) && !TextUtils.isEmpty(tokenId)
                && !TextUtils.isEmpty(nonce) && timeStamp > 0 && !TextUtils.isEmpty(bargainorId)
                && !TextUtils.isEmpty(sig) && !TextUtils.isEmpty(sigType);
    }
}
