package app.qqpay.request;

import android.text.TextUtils;

/**
 * Stands in for the QQ wallet SDK's pay request (not served): the order fields the caller fills
 * from the server's pay parameters.
 */
public class QQPayRequest {
    public String appId;
    public String channel;
    public String pf;
    public String tokenId;
    public String pubAcc;
    public String pubAccHint;
    public String nonce;
    public long timeStamp;
    public String bargainorId;
    public String sig;
    public String sigType;

    /** A request can be sent once every field the order needs is set. */
    public boolean isValid() {
        return !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(tokenId) && !TextUtils.isEmpty(nonce)
                && timeStamp > 0 && !TextUtils.isEmpty(bargainorId) && !TextUtils.isEmpty(sig)
                && !TextUtils.isEmpty(sigType);
    }
}
