package com.syronix.pay.support.huawei;

import android.text.TextUtils;
import android.util.Base64;

import com.syronix.pay.log.PayLogger;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks a Huawei IAP purchase against the store's signature: SHA256withRSA over the purchase
 * data, with the app's IAP public key (Base64 X.509) and the Base64 signature the store returned.
 */
public class SignatureVerifier {

    /**
     * The app's AppGallery IAP public key. The first commit does not carry it, so it is empty here
     * and every purchase fails the check (nothing is delivered without a key).
     */
    private static final String PUBLIC_KEY = "";

    public static String getPublicKey() {
        return PUBLIC_KEY;
    }

    /** True only when the signature of the content checks out against the key. */
    public static boolean verify(String content, String sign, String publicKey) {
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(sign) || TextUtils.isEmpty(publicKey)) {
            PayLogger.logError("verify fail, content, sign or public key is empty");
            return false;
        }
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PublicKey key = keyFactory.generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
            Signature signature = Signature.getInstance("SHA256WithRSA");
            signature.initVerify(key);
            signature.update(content.getBytes(StandardCharsets.UTF_8));
            return signature.verify(Base64.decode(sign, Base64.DEFAULT));
        } catch (Exception e) {
            PayLogger.logError("verify fail, " + e.getMessage());
            return false;
        }
    }
}
