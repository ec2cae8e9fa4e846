package com.homework.alrato.model;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.INoProguard;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The answer to an ad feedback: the upload addresses of the feedback's pictures, one for each
 * picture that the request announced.
 */
public class FeedbackSubmitModel implements Serializable, INoProguard {
    public List<String> dwURLs = new ArrayList<>();

    /** An ad feedback: the ad it is about, its type (1 a listed reason, 2 typed text), text and picture count. */
    public static class Input extends InputBase {
        public final Map<String, Object> params = new HashMap<>();

        private Input() {
            this.__aClass = FeedbackSubmitModel.class;
            this.__url = "/adx/feedback/submit";
            this.__method = 1;
        }

        public static Input buildInput(String adnId, String adId, String codePosId, int feedbackType, String content,
                                       String contact, String extra, String codePosEcpm, String adTitle, String adDesc,
                                       String url, String deepLink, String adOwnerName, String renderType,
                                       String targetUrl, String materialContent, int picCount) {
            Input input = new Input();
            Map<String, Object> p = input.params;
            p.put("adnId", adnId);
            p.put("adId", adId);
            p.put("codePosId", codePosId);
            p.put("feedbackType", feedbackType);
            p.put("content", content);
            p.put("contact", contact);
            p.put("extra", extra);
            p.put("codePosEcpm", codePosEcpm);
            p.put("adTitle", adTitle);
            p.put("adDesc", adDesc);
            p.put("url", url);
            p.put("deepLink", deepLink);
            p.put("adOwnerName", adOwnerName);
            p.put("renderType", renderType);
            p.put("targetUrl", targetUrl);
            p.put("materialContent", materialContent);
            p.put("picCount", picCount);
            return input;
        }

        @Override
        public Map<String, Object> getParams() {
            return params;
        }
    }
}
