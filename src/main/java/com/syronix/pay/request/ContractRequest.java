package com.syronix.pay.request;

import com.baidu.homework.common.net.model.v1.common.InputBase;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Request of the finish-contract call: the server takes up a subscription (signing) that a store
 * channel confirmed, from the purchase content the store handed back.
 */
public class ContractRequest implements Serializable {

    /** Tells the server that a subscription of a store channel (e.g. "huawei") has been signed. */
    public static class FinishContractRequest extends InputBase {
        public String channel;
        public String content;

        public static FinishContractRequest create(String channel, String content) {
            return new FinishContractRequest(channel, content);
        }

        private FinishContractRequest(String channel, String content) {
            this.__aClass = ContractRequest.class;
            this.__method = 1;
            this.__url = "/support/pay/finishcontract";
            this.channel = channel;
            this.content = content;
        }

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> params = new HashMap<>();
            params.put("channel", channel);
            params.put("content", content);
            return params;
        }

        @Override
        public String toString() {
            return __url + "?&channel=" + channel + "&content=" + content;
        }
    }
}
