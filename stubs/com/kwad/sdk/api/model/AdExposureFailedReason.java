package com.kwad.sdk.api.model;

/**
 * Stand-in for the Kuaishou ad SDK's bidding-loss report (ad service, not served): the winner's
 * facts the app sets are kept.
 */
public class AdExposureFailedReason {
    public int winEcpm;
    public int adnType;
    public int isShow;
    public int isClick;
    public int adnMaterialType;
    public String adnName;
    public String adRequestId;

    public AdExposureFailedReason setWinEcpm(int winEcpm) {
        this.winEcpm = winEcpm;
        return this;
    }

    public AdExposureFailedReason setAdnType(int adnType) {
        this.adnType = adnType;
        return this;
    }

    public AdExposureFailedReason setIsShow(int isShow) {
        this.isShow = isShow;
        return this;
    }

    public AdExposureFailedReason setIsClick(int isClick) {
        this.isClick = isClick;
        return this;
    }

    public AdExposureFailedReason setAdnMaterialType(int adnMaterialType) {
        this.adnMaterialType = adnMaterialType;
        return this;
    }

    public AdExposureFailedReason setAdnName(String adnName) {
        this.adnName = adnName;
        return this;
    }

    public AdExposureFailedReason setAdRequestId(String adRequestId) {
        this.adRequestId = adRequestId;
        return this;
    }
}
