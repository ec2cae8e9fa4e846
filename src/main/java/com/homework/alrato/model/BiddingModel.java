package com.homework.alrato.model;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.INoProguard;
import com.google.gson.Gson;
import com.homework.fastad.model.CodePos;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The answer of a server bidding request: the bid code positions with their prices and the
 * smart-drop results of the request by code position.
 */
public class BiddingModel implements Serializable, INoProguard {
    public List<CodePos> codePosList;
    public Map<String, SmartDropResult> bidReqMap;

    /**
     * The server bidding request of an ad position: its flow groups, the networks' tokens and the
     * position's request and cache ids. No caller names its endpoint, so it carries no __url.
     */
    public static class BiddingTrace extends InputBase {
        public int flowGroupId;
        public int expGroupId;
        public String adnList;
        public String adPosReqId;
        public Object clientInfo;
        public int requestFrom;
        public int adPosCacheId;
        public String frequencyParam;

        public static BiddingTrace create(int flowGroupId, int expGroupId, String adnList, String adPosReqId,
                                          Object clientInfo, int requestFrom, int adPosCacheId, String frequencyParam) {
            BiddingTrace request = new BiddingTrace();
            request.__aClass = BiddingModel.class;
            request.__pid = "alrato";
            request.__method = 1;
            request.flowGroupId = flowGroupId;
            request.expGroupId = expGroupId;
            request.adnList = adnList;
            request.adPosReqId = adPosReqId;
            request.clientInfo = clientInfo;
            request.requestFrom = requestFrom;
            request.adPosCacheId = adPosCacheId;
            request.frequencyParam = frequencyParam;
            return request;
        }

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> params = new HashMap<>();
            params.put("flowGroupId", flowGroupId);
            params.put("expGroupId", expGroupId);
            params.put("adnList", adnList);
            params.put("adPosReqId", adPosReqId);
            params.put("clientInfo", clientInfo == null ? null : new Gson().toJson(clientInfo));
            params.put("requestFrom", requestFrom);
            params.put("adPosCacheId", adPosCacheId);
            params.put("frequencyParam", frequencyParam);
            return params;
        }
    }
}
