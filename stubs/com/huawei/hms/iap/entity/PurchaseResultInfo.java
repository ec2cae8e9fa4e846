// Stand-in for the Huawei HMS In-App Purchases SDK (not served by any registry): called members only.
package com.huawei.hms.iap.entity;

public class PurchaseResultInfo {
    private int returnCode = 1; // not paid until the purchase answer sets it
    private String errMsg;
    private String inAppPurchaseData;
    private String inAppDataSignature;

    public int getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public String getInAppPurchaseData() {
        return inAppPurchaseData;
    }

    public void setInAppPurchaseData(String inAppPurchaseData) {
        this.inAppPurchaseData = inAppPurchaseData;
    }

    public String getInAppDataSignature() {
        return inAppDataSignature;
    }

    public void setInAppDataSignature(String inAppDataSignature) {
        this.inAppDataSignature = inAppDataSignature;
    }

}
