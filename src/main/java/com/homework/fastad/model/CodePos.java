package com.homework.fastad.model;

import com.baidu.homework.common.utils.INoProguard;
import com.homework.alrato.flow.AlraToExtraInfo;
import com.homework.fastad.common.model.RenderModel;

import java.io.Serializable;
import java.util.List;

/**
 * A code position: one ad network slot (adnId, codePosId) that can fill an ad position, with its
 * price and render settings from the strategy server and the load state that the mediation keeps
 * while it runs.
 */
public class CodePos implements Serializable, INoProguard {
    /** the ad position that this code position fills */
    public String adId;
    public String codePosId;
    /** the ad network: "api", "csj", "ks", "ylh", "baidu" */
    public String adnId;
    public String cpId;
    public int flowGroupId;
    public int expGroupId;
    /** 1 waterfall, 2 API material, 3 client bidding, 4 server bidding */
    public int action;
    /** 1 self render, 3 template */
    public int renderType;
    /** adconfig.AdType's adType that the position was first made for */
    public int originAdType;
    public int priority;
    public int price;
    public int bidMaxPrice;
    public int biddingReBackPrice;
    public String adTemplateId;
    public List<Integer> renderInteractionType;
    /** 1 once loaded */
    public int adStatus;
    public int isApiCache;
    public int isSafetyReward;
    public int rewardType;
    public int approvalType;
    public String materialsId;
    public String materialContent;
    /** the request id of the ad network's answer for this position, where the network gives one */
    public String reqId;
    /** the material of an API ad */
    public RenderModel adMaterial;
    public ThirdInfoRes thirdInfoRes;
    public AlraToExtraInfo alraToExtraInfo = new AlraToExtraInfo();

    public transient boolean isDoubleExpress;
    /** the file type of the material that the ad shows: 1 image, 2 video */
    public transient int materialType;
    public transient boolean hasReportShow;
    public transient boolean gotNewUserRewardPeriod;
    public transient long adStartLoadTime;
    public transient long adLoadedCostTime;
    public transient long adExposureTime;

    /** the server bidding answer of the ad network */
    public static class ThirdInfoRes implements Serializable, INoProguard {
        public String bidKey;
        public String data;
    }

    public boolean isApi() {
        return "api".equals(adnId);
    }

    @Override
    public String toString() {
        return "CodePos{adId=" + adId + ",codePosId=" + codePosId + ",adnId=" + adnId + ",action=" + action
                + ",price=" + price + ",priority=" + priority + ",adStatus=" + adStatus + "}";
    }
}
