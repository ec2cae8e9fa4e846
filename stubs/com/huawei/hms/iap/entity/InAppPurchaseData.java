// Stand-in for the Huawei HMS In-App Purchases SDK (not served by any registry): called members only.
package com.huawei.hms.iap.entity;

import org.json.JSONException;
import org.json.JSONObject;

/** One purchase, read from its inAppPurchaseData JSON text. */
public class InAppPurchaseData {
    private final String productId;
    private final String developerPayload;
    private final String purchaseToken;
    private final int purchaseState;

    public InAppPurchaseData(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        productId = object.optString("productId");
        developerPayload = object.optString("developerPayload");
        purchaseToken = object.optString("purchaseToken");
        purchaseState = object.optInt("purchaseState", -1);
    }

    public String getProductId() {
        return productId;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public int getPurchaseState() {
        return purchaseState;
    }
}
