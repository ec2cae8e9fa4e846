// Stand-in for the Huawei HMS In-App Purchases SDK (not served by any registry): called members only.
package com.huawei.hms.iap.entity;

public class OwnedPurchasesResult {
    private int returnCode;
    private java.util.List<String> inAppPurchaseDataList;
    private java.util.List<String> inAppSignature;

    public int getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }

    public java.util.List<String> getInAppPurchaseDataList() {
        return inAppPurchaseDataList;
    }

    public void setInAppPurchaseDataList(java.util.List<String> inAppPurchaseDataList) {
        this.inAppPurchaseDataList = inAppPurchaseDataList;
    }

    public java.util.List<String> getInAppSignature() {
        return inAppSignature;
    }

    public void setInAppSignature(java.util.List<String> inAppSignature) {
        this.inAppSignature = inAppSignature;
    }

}
